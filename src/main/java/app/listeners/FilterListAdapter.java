/*
 * Backs an expandable checklist of filter categories held in a JSON array. Each group has a name
 * under "n" and children under "v", and each child has a label "v" and an id "i". The constructor
 * writes an "isChecked" flag onto every group and child of the passed array, so the caller's array
 * is changed in place. The views then read those flags and attach checked-change listeners that
 * carry the group and child positions.
 */
package app.listeners;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;

import net.welvivan.turkishdictionary.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FilterListAdapter extends BaseExpandableListAdapter {
    public final Context context;
    public final JSONArray data;

    public FilterListAdapter(Context context, JSONArray data, boolean isChecked, HashMap<Integer, ArrayList<String>> selected) {
        this.context = context;
        this.data = data;

        // With a selection map, a child is checked only if its "i" is listed for its group index;
        // a group missing from the map is a whole group, with all children checked.
        if (selected != null) {
            for (int i = 0; i < data.length(); i++) {
                try {
                    // Example: for a map {0: ["3"]}, group 0 with children whose i values are "1"
                    // and "3" ends with only the second child checked and the group unchecked. A
                    // group 1 absent from the map gets every child checked and so is checked
                    // itself.
                    ArrayList<String> selectedChildren = selected.get(i);

                    for (int j = 0; j < data.getJSONObject(i).getJSONArray("v").length(); j++) {
                        if (selectedChildren == null || selectedChildren.contains(data.getJSONObject(i).getJSONArray("v").getJSONObject(j).getString("i"))) {
                            data.getJSONObject(i).getJSONArray("v").getJSONObject(j).put("isChecked", true);
                        } else {
                            data.getJSONObject(i).getJSONArray("v").getJSONObject(j).put("isChecked", false);
                        }
                    }

                    // The group's own flag is set first, so the group flag follows its children
                    // alone and no earlier or missing flag is read.
                    data.getJSONObject(i).put("isChecked", true);
                    boolean stillChecked = isGroupChecked(i);
                    data.getJSONObject(i).put("isChecked", stillChecked);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        } else {
            for (int i = 0; i < data.length(); i++) {
                try {
                    data.getJSONObject(i).put("isChecked", isChecked);
                    for (int j = 0; j < data.getJSONObject(i).getJSONArray("v").length(); j++) {
                        data.getJSONObject(i).getJSONArray("v").getJSONObject(j).put("isChecked", isChecked);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        notifyDataSetChanged();
    }

    @Override
    public String getChild(int groupPosition, int childPosition) {
        try {
            // A malformed entry gives an empty label, so the checkbox shows no text.
            return this.data.getJSONObject(groupPosition).getJSONArray("v").getJSONObject(childPosition).getString("v");
        } catch (JSONException e) {
            e.printStackTrace();
            return "";
        }
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // The group position is packed above bit 12 and the child position into the low 12 bits:
        // group 2, child 5 gives 2*4096+5 = 8197. Ids stay distinct only while a group has fewer
        // than 4096 children.
        return childPosition | (groupPosition << 12 | 0L);
    }

    /**
     * Returns true only when the group's own flag and every child flag are true; a group with no
     * children follows its own flag alone. A JSONException, including a missing flag, is logged
     * and ends the check with true.
     */
    public final boolean isGroupChecked(int groupPosition) {
        try {
            JSONObject group = this.data.getJSONObject(groupPosition);
            boolean done = group.getBoolean("isChecked");
            if (!done) {
                return false;
            }
            JSONArray children = group.getJSONArray("v");
            for (int i = 0; i < children.length(); i++) {
                boolean checked = children.getJSONObject(i).getBoolean("isChecked");
                if (!checked) {
                    return false;
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return true;
    }

    @Override
    public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        final String title = getChild(groupPosition, childPosition);
        ChildViewHolder holder;
        if (null == convertView) {
            convertView = ((LayoutInflater) this.context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                    .inflate(R.layout.dialog_filter_list_item, parent, false);

            holder = new ChildViewHolder();
            holder.checkBox = (CheckBox) convertView.findViewById(R.id.lstcheckBox);
            convertView.setTag(R.layout.dialog_filter_list_item, holder);
        } else {
            holder = (ChildViewHolder) convertView.getTag(R.layout.dialog_filter_list_item);
        }

        holder.checkBox.setText(title);
        // A child labelled "-" keeps its space in the row but hides its checkbox.
        holder.checkBox.setVisibility(title.equals("-") ? View.INVISIBLE : View.VISIBLE);

        // The old listener is removed before setChecked, so setting a recycled view's state does
        // not fire a listener bound to another position.
        holder.checkBox.setOnCheckedChangeListener(null);
        boolean isChecked = false;
        try {
            isChecked = this.data.getJSONObject(groupPosition).getJSONArray("v").getJSONObject(childPosition).getBoolean("isChecked");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        holder.checkBox.setChecked(isChecked);
        holder.checkBox.setOnCheckedChangeListener(new ChildCheckedListener(this, groupPosition, childPosition));

        return convertView;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        try {
            return this.data.getJSONObject(groupPosition).getJSONArray("v").length();
        } catch (JSONException e) {
            e.printStackTrace();
            return 0;
        }
    }

    @Override
    public long getCombinedChildId(long groupId, long childId) {
        // The group id goes in the upper 32 bits and the child id, shifted left by one, sits below
        // it, with the lowest bit set to mark a child. Group 1, child 3 gives 0x100000007.
        return groupId << 32 | childId << 1 | 1;
    }

    @Override
    public long getCombinedGroupId(long groupId) {
        // Group ids keep the lowest bit at 0 and drop the sign bit before shifting, so group 2
        // gives 0x200000000 and can never equal a combined child id.
        return (groupId & 0x7FFFFFFF) << 32;
    }

    @Override
    public String getGroup(int groupPosition) {
        try {
            return this.data.getJSONObject(groupPosition).getString("n");
        } catch (JSONException e) {
            e.printStackTrace();
            return "";
        }
    }

    @Override
    public int getGroupCount() {
        return this.data.length();
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public View getGroupView(final int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        final String title = getGroup(groupPosition);
        GroupViewHolder holder;
        if (null == convertView) {
            convertView = ((LayoutInflater) this.context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                    .inflate(R.layout.dialog_filter_list_group, parent, false);

            holder = new GroupViewHolder();
            holder.titleView = (TextView) convertView.findViewById(R.id.lblListHeader);
            holder.checkBox = (CheckBox) convertView.findViewById(R.id.category_checkBox);
            convertView.setTag(holder);
        } else {
            holder = (GroupViewHolder) convertView.getTag();
        }

        // Category views
        holder.titleView.setText(title);
        // The order matches getChildView: clear the listener, set the computed state, then attach
        // a listener for this group.
        holder.checkBox.setOnCheckedChangeListener(null);
        holder.checkBox.setChecked(isGroupChecked(groupPosition));
        holder.checkBox.setOnCheckedChangeListener(new JsonCheckedListener(this, groupPosition));

        return convertView;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Children are not selectable as list items; interaction goes through each row's checkbox.
        return false;
    }

    public static final class ChildViewHolder {
        public CheckBox checkBox;
    }

    public static final class GroupViewHolder {
        public TextView titleView;
        public CheckBox checkBox;
    }
    
}
