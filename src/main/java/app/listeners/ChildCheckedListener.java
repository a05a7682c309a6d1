/*
 * Records one child checkbox's state in the adapter's shared JSON filter data. The child is found
 * by its index inside its group's "v" array, and the adapter is not told to redraw.
 */
package app.listeners;

import android.widget.CompoundButton;

import org.json.JSONException;

/** Kategori  altindaki gruplarin ayri ayri onay kutulari icin *tiklama* islemini takip eder. */
public final class ChildCheckedListener implements CompoundButton.OnCheckedChangeListener {

   public final FilterListAdapter adapter;
   public final int groupIndex, childIndex;

   @Override public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
      FilterListAdapter a = adapter;
      int groupIndex = this.groupIndex;
      int childIndex = this.childIndex;
      try {
         // An index out of range or a missing "v" key throws JSONException, which is only logged,
         // so the data stays as it was.
         a.data.getJSONObject(groupIndex).getJSONArray("v").getJSONObject(childIndex).put("isChecked", isChecked);
      } catch (JSONException e) {
         e.printStackTrace();
      }
   }

  public ChildCheckedListener(FilterListAdapter adapter, int groupIndex, int childIndex) {
    this.adapter = adapter;
    this.groupIndex = groupIndex;
    this.childIndex = childIndex;
  }
}
