/*
 * Loads the filter categories from the json/filters.json asset into a JSONArray and turns selected
 * tag ids into comma-separated labels. Each category is an object whose "v" array holds tags with
 * an id under "i" and a label under "v". One instance is kept in a static field and shared by all
 * callers.
 */
package app.dialogs;

import android.content.Context;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FilterData {
    public static FilterData instance;

    public JSONArray filters = null;

    /**
     * Created lazily with the first caller's context; contexts passed by later callers are
     * ignored.
     */
    public static FilterData getInstance(Context context) {
        if (instance == null) instance = new FilterData(context);
        return instance;
    }

    public FilterData(Context context) {
        String json = null;

        try {
            InputStream is = context.getAssets().open("json/filters.json");
            // The buffer is sized from available() and filled by a single read call.
            int size = is.available();
            byte[] buffer = new byte[size];
            is.read(buffer);
            is.close();
            json = new String(buffer, StandardCharsets.UTF_8);
        } catch (IOException ex) {
            ex.printStackTrace();
        }

        // If reading or parsing fails, the exception is printed and filters stays null.
        if (json != null) {
            try {
                this.filters = new JSONArray(json);
            } catch (JSONException ex) {
                ex.printStackTrace();
            }
        }
    }

    public String labelsForIds(String ids) {
        // Both "0" and the empty string mean no selection and give an empty label.
        if ("0".equals(ids) || "".equals(ids)) return "";

        // Ids are matched as exact strings, so spaces around the commas stop a match.
        List<String> selectedList = Arrays.asList(ids.split(","));

        StringBuilder narrowBuilder = new StringBuilder();
        JSONObject category;
        JSONArray tags;
        try {
            // Only the first category is searched, and labels follow the asset order, not the
            // order of the ids. Example: ids "5,3" with tag 3 listed before tag 5 give tag 3's
            // label, a comma, then tag 5's label.
            category = filters.getJSONObject(0);
            tags = category.getJSONArray("v");
            for (int ii = 0; ii < tags.length(); ++ii) { //get subjects
                JSONObject tag = tags.getJSONObject(ii);
                String tagId = tag.getString("i");
                if (selectedList.contains(tagId)) {
                    if (narrowBuilder.length() > 0) narrowBuilder.append(", ");
                    narrowBuilder.append(tags.getJSONObject(ii).getString("v"));
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return narrowBuilder.toString();
    }

    // seçili etiketleri düz metne çevir
    public String labelsForSelected(List<String> selectedList) {
        StringBuilder narrowBuilder = new StringBuilder();
        // Starts at index 1, so the first category, which labelsForIds covers, is left out here.
        for (int cs = 1; cs < this.filters.length(); ++cs) {
            JSONObject category;
            JSONArray tags;
            try {
                category = this.filters.getJSONObject(cs);
                tags = category.getJSONArray("v");
                for (int ii = 0; ii < tags.length(); ++ii) { //get subjects
                    JSONObject tag = tags.getJSONObject(ii);
                    String tagId = tag.getString("i");
                    // A non-numeric id parses to 0, which is not in the skip set, so it can still
                    // be labelled. Ids 30 to 38, 21, 22, 25, 26 and 83 are never labelled, even
                    // when selected.
                    int tagIdInt = TextFormatter.parseIntOrZero(tagId);
                    // 30-39 aralığındaki ve bazı özel kimlikler atlanıyor, gerisi işaretliyse başlıkta görünsün
                    if ((tagIdInt >= 30 && tagIdInt < 39) || tagIdInt == 83 ||
                            tagIdInt == 26 || tagIdInt == 21 || tagIdInt == 22 || tagIdInt == 25) {
                        continue;
                    }
                    if (selectedList.contains(tagId)) {
                        if (narrowBuilder.length() > 0) narrowBuilder.append(", ");
                        narrowBuilder.append(tags.getJSONObject(ii).getString("v"));
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        return narrowBuilder.toString();
    }
}
