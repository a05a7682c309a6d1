/*
 * Applies a category checkbox change to the shared JSON filter data, setting isChecked on the
 * category and on each child in its "v" array, then notifies the adapter so the child boxes
 * redraw.
 */
package app.listeners;

import android.widget.CompoundButton;

import org.json.JSONException;

/** Kategori onay kutusu degisince kategoriyi ve altindaki tum gruplari isaretler. */
public final class JsonCheckedListener implements CompoundButton.OnCheckedChangeListener {

   public final FilterListAdapter adapter;
   public final int position;

   @Override public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
      FilterListAdapter a = adapter;
      int position = this.position;
      try {
         a.data.getJSONObject(position).put("isChecked", isChecked);
         /// Kategori altindaki tum gruplari isaretliyoruz
         for (int i = 0; i < a.data.getJSONObject(position).getJSONArray("v").length(); i++) {
           a.data.getJSONObject(position).getJSONArray("v").getJSONObject(i).put("isChecked", isChecked);
         }
      } catch (JSONException e) {
         e.printStackTrace();
      }
      // The notify runs even when a JSONException ends the loop early, so children changed before
      // the error are still shown.
      a.notifyDataSetChanged();
   }

  public JsonCheckedListener(FilterListAdapter adapter, int position) {
     this.adapter = adapter;
     this.position = position;
  }
}
