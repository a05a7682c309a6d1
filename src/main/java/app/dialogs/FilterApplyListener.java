/*
 * Turns the filter dialog's checkbox and tree state into arguments for FilterListener.onApply when
 * OK is clicked. The three category checkboxes go into a SparseBooleanArray keyed 0 to 2. The
 * adapter's JSON groups are scanned for partial child selections only when the word category is
 * checked. The dialog's onCreate must have run first, since the checkboxes and listAdapter read
 * here are created there.
 */
package app.dialogs;

import android.util.SparseBooleanArray;
import android.view.View;

import app.listeners.FilterListAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class FilterApplyListener implements View.OnClickListener {
   public final FilterDialog dialog;

   public FilterApplyListener(FilterDialog dialog) {
      this.dialog = dialog;
   }

   @Override
   public final void onClick(View view) {
      FilterDialog dialogInstance = this.dialog;
      // Dismissing first does not affect the reads below; the checkbox views keep their state.
      dialogInstance.dismiss();
      SparseBooleanArray checkedCategories = new SparseBooleanArray();
      checkedCategories.put(0, dialogInstance.proverbCheck.isChecked());
      checkedCategories.put(1, dialogInstance.expressionCheck.isChecked());
      checkedCategories.put(2, dialogInstance.wordCheck.isChecked());
      HashMap<Integer, ArrayList<String>> checkedChildren = null;
      if (checkedCategories.get(2)) {
         FilterListAdapter adapter = dialogInstance.listAdapter;
         Objects.requireNonNull(adapter);
         JSONArray groups = adapter.data;
         HashMap<Integer, ArrayList<String>> temp = new HashMap<>();

         for(int i = 0; i < groups.length(); ++i) {
            try {
                JSONObject group = groups.getJSONObject(i);
                ArrayList<String> selectedIds = new ArrayList<>();
                JSONArray children = group.getJSONArray("v");
                int checkedCount = 0;

                // checklilerin sayısını al, hepsinde bu kategoriye varsayılan davranılacak
                for(int ii = 0; ii < children.length(); ++ii) {
                    if (children.getJSONObject(ii).getBoolean("isChecked")) {
                        ++checkedCount;
                    }
                }

                // A group counts as a restriction only if some child is unchecked. Fully checked
                // groups and groups with no children are left out, and a group with nothing
                // checked maps to an empty list. Example: 2 of 3 children checked puts index i
                // with those 2 ids.
                if (checkedCount < children.length()) {
                    for(int ii = 0; ii < children.length(); ++ii) {
                        JSONObject child = children.getJSONObject(ii);
                        if (child.getBoolean("isChecked")) {
                            selectedIds.add(child.getString("i"));
                        }
                    }

                    temp.put(i, selectedIds);
                }
            } catch (JSONException e) {
                // A malformed group is skipped on its own; the loop carries on with the next
                // group.
                e.printStackTrace();
            }
         }

         // checkedChildren stays null unless at least one group is restricted.
         if (temp.size() > 0) {
            checkedChildren = temp;
         }
      }

      // An expanded dialog passes true as the third argument when anything differs from
      // all-selected; a collapsed one passes true when any category is checked. Example: expanded,
      // all three checked and no restricted group gives false.
      dialogInstance.listener.onApply(checkedCategories, checkedChildren,
              dialogInstance.expanded
                      ? (!checkedCategories.get(0) || !checkedCategories.get(1) || !checkedCategories.get(2) || checkedChildren != null)
                      : (checkedCategories.get(0) || checkedCategories.get(1) || checkedCategories.get(2)));
   }
}
