/*
 * Toggles a rule row's meaning between shown and hidden and swaps its arrow icon, collapsing the
 * adapter's app bar first when one is set.
 */
package app.listeners;

import android.view.View;

import com.google.android.material.appbar.AppBarLayout;

import net.welvivan.turkishdictionary.R;

/* Detaylari acip kapatma islemi */
public final class ExpandToggleClickListener implements View.OnClickListener {

  public final RulesAdapter owner;
  public final RulesAdapter.RulesViewHolder holder;

  @Override public final void onClick(View v) {
    RulesAdapter o = owner;
    RulesAdapter.RulesViewHolder h = holder;

    final AppBarLayout appBar = o.appBar;
    if (appBar != null) {
      appBar.setExpanded(false, true);
    }
    // 0 is View.VISIBLE and 8 is View.GONE. Unlike the synonym toggle, nothing is stored on the
    // data and the adapter is not notified; only this holder's views change.
    if (h.meaning.getVisibility() == 0) {
      h.meaning.setVisibility(8);
      h.collapseIcon.setImageResource(R.drawable.di_icon_down);
    } else {
      h.meaning.setVisibility(0);
      h.collapseIcon.setImageResource(R.drawable.di_icon_up);
    }
  }

  public ExpandToggleClickListener(RulesAdapter owner, RulesAdapter.RulesViewHolder holder) {
    this.owner = owner;
    this.holder = holder;
  }
}
