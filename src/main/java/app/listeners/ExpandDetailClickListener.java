/*
 * Toggles a synonym row between expanded and collapsed. It collapses the adapter's app bar when
 * one is set, flips the visibility of the meaning and the action buttons, swaps the arrow icon and
 * stores the new state on the Tag entry.
 */
package app.listeners;

import android.view.View;

import app.model.Tag;

import com.google.android.material.appbar.AppBarLayout;

import net.welvivan.turkishdictionary.R;

/** Ilgili detaylari acip kapatmak icin */
public final class ExpandDetailClickListener implements View.OnClickListener {

  public final OppositeSynonymsAdapter owner;
  public final OppositeSynonymsAdapter.OppositeSynonymsViewHolder holder;
  public final Tag entry;

  @Override public final void onClick(View v) {
    OppositeSynonymsAdapter o = owner;
    OppositeSynonymsAdapter.OppositeSynonymsViewHolder h = holder;
    Tag entry = this.entry;

    final AppBarLayout appBar = o.appBar;
    // The adapter's appBar may be null; in that case the row still toggles and no bar is touched.
    if (appBar != null) {
      appBar.setExpanded(false, true);
    }
    // 0 is View.VISIBLE and 8 is View.GONE. The meaning view's current visibility decides the
    // direction, so the row's look, not entry.selected, chooses which branch runs.
    if (h.meaning.getVisibility() == 0) {
      h.meaning.setVisibility(8);
      h.collapseIcon.setImageResource(R.drawable.di_icon_down);
      h.actionButtons.setVisibility(8);
      // The selected flag records the expanded state on the data, so it survives view recycling,
      // and the adapter is told after every change.
      entry.selected = false;
      o.notifyDataSetChanged();
    } else {
      h.meaning.setVisibility(0);
      h.collapseIcon.setImageResource(R.drawable.di_icon_up);
      h.actionButtons.setVisibility(0);
      entry.selected = true;
      o.notifyDataSetChanged();
    }
  }

  public ExpandDetailClickListener(OppositeSynonymsAdapter owner, OppositeSynonymsAdapter.OppositeSynonymsViewHolder holder, Tag entry) {
    this.owner = owner;
    this.holder = holder;
    this.entry = entry;
  }
}
