/*
 * Configures one word widget: whether its words come from chosen favourite lists or from category
 * and word filters, plus background colour, text colour and background transparency. onCreate
 * restores the saved choices, fills the favourite-list spinner from the database and wires the
 * toggle, colour, filter and seek-bar listeners. Colour picks arrive through applyColor, which
 * keeps indices in bgColor and textColor. The save button checks the input and stores the chosen
 * source with its settings. It then writes the colour and transparency keys, redraws the widget
 * and returns RESULT_OK with its id.
 */
package net.welvivan.turkishdictionary.Widgets.WordWidget;

import android.app.Activity;
import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.SparseBooleanArray;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.appcompat.app.AppCompatActivity;

import app.util.AdHelper;

import com.google.android.material.button.MaterialButton;
import com.google.gson.Gson;

import app.dialogs.FilterDialog;
import app.dictionary.DictionaryDbHelper;
import app.model.Question;
import dictionary.app.core.widget.word.ColorButtonListener;
import dictionary.app.core.widget.word.FilterButtonListener;
import dictionary.app.core.widget.word.FilterSelectionListener;
import app.ui.wordinstructive.WordInstructiveToggleListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import net.welvivan.turkishdictionary.R;
import net.welvivan.turkishdictionary.UI.MultiSelectionSpinner;

public class TurkishDictionaryWidgetConfigureActivity extends AppCompatActivity implements ColorButtonListener.ColorTarget {
    /**
     * 0 serves both as the default for a missing extra and as the marker that makes onCreate
     * finish.
     */
    public static final int INVALID_WIDGET_ID = 0;
    public int appWidgetId = INVALID_WIDGET_ID;

    public Activity activity;

    public TypedArray colorArray;

    public FilterDialog filterDialog;
    /**
     * Category ticks and word items are loaded in onCreate and written as JSON on save when filter
     * mode is chosen.
     */
    public SparseBooleanArray categoryChecks;
    public HashMap<Integer, ArrayList<String>> wordItems;

    public ToggleButton sourceToggle;

    public MultiSelectionSpinner favListSpinner;
    /**
     * Spinner position p corresponds to favLists entry p - 1, because position 0 holds the prompt.
     */
    public ArrayList<Question> favLists;

    /**
     * Indices into default_colors, used as defaults when nothing is stored and overwritten by
     * applyColor.
     */
    public int bgColor = 3;
    public int textColor = 20;
    public int transparency = 0;

    public final Gson gson = new Gson();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set first so that leaving without saving reports cancellation to the widget host.
        setResult(RESULT_CANCELED);
        setContentView(R.layout.widget_word_configure);
        this.activity = this;

        colorArray = getResources().obtainTypedArray(R.array.default_colors);

        int source = AdHelper.getInt(activity, "source", 0);
        // Source 1 means filter mode, shown by a checked toggle.
        boolean useFilters = source == 1;

        wordItems = AdHelper.getWordItems(activity);
        categoryChecks = AdHelper.getCategoryChecks(activity);

        sourceToggle = findViewById(R.id.source);
        sourceToggle.setOnClickListener(new WordInstructiveToggleListener(this));
        sourceToggle.setChecked(useFilters);
        // Only one of the two panels is visible, matching the toggle state.
        if (useFilters) {
            findViewById(R.id.fav_list_container).setVisibility(View.GONE);
            findViewById(R.id.filter_container).setVisibility(View.VISIBLE);
        } else {
            findViewById(R.id.fav_list_container).setVisibility(View.VISIBLE);
            findViewById(R.id.filter_container).setVisibility(View.GONE);
        }


        // Load FAV lists
        DictionaryDbHelper db = new DictionaryDbHelper(this);
        favLists = db.findFavorites(null, "");

        // With no favourite lists, the toggle is forced into filter mode, with its panel, and locked.
        if (favLists.size() < 1) {
            // On this path favListSpinner stays null; the save handler reads it only when the
            // toggle is unchecked.
            sourceToggle.setChecked(true);
            sourceToggle.setEnabled(false);
            findViewById(R.id.fav_list_container).setVisibility(View.GONE);
            findViewById(R.id.filter_container).setVisibility(View.VISIBLE);
        } else {
            int listIndex = 0;
            // One extra slot for the prompt at position 0, so three lists give an array of four.
            String[] items = new String[favLists.size() + 1];
            items[listIndex++] = getResources().getString(R.string.secin);

            for (int i = 0; i < favLists.size(); i++) {
                // Each entry shows the list name and its word count.
                items[listIndex++] = favLists.get(i).text + " (" + favLists.get(i).wordCount + " kayıt)";
            }

            favListSpinner = findViewById(R.id.fav_list);
            favListSpinner.setItems(items);

            // Exactly one list is preselected at position 1, without consulting the stored ids.
            if (favLists.size() < 2) {
                favListSpinner.setSelection(1);
            } else {
                // A comma-separated string of list ids written by the save handler, such as 9,12.
                String selectedIds = AdHelper.getString(activity, "selectedFavListIds", null);
                if (selectedIds != null && !"".equals(selectedIds)) {
                    String[] selectedIdsArray = selectedIds.split(",");
                    ArrayList<Integer> selectedIndices = new ArrayList<>();

                    // Maps each stored id to spinner position index + 1, dropping ids whose list
                    // no longer exists. Example: lists with ids 7, 9 and 12 and stored 9,12 give
                    // positions 2 and 3.
                    for (String selectedIdItem: selectedIdsArray) {
                        for (int i = 0; i < favLists.size(); i++) {
                            if (String.valueOf(favLists.get(i).id).equals(selectedIdItem)) {
                                selectedIndices.add(i + 1);
                                break;
                            }
                        }
                    }

                    favListSpinner.setSelection(selectedIndices.toArray(new Integer[0]));
                }
            }
        }

        MaterialButton colorBgBtn = findViewById(R.id.color_bg);
        // The local only carries the loaded index into applyColor, which stores it in the field.
        int bgColor = AdHelper.getInt(activity, "color_bg", this.bgColor);
        applyColor(colorBgBtn, bgColor, 1);


        MaterialButton colorTextBtn = findViewById(R.id.color_text);
        int textColor = AdHelper.getInt(activity, "color_text", this.textColor);
        applyColor(colorTextBtn, textColor, 2);


        MaterialButton filterBtn = findViewById(R.id.filter);
        // The dialog is built once and kept in filterDialog; its selection listener receives the
        // filter button as well as this activity.
        filterDialog = new FilterDialog(activity, activity.getString(R.string.filter_content), true, new FilterSelectionListener(this, filterBtn));
        filterBtn.setOnClickListener(new FilterButtonListener(this));


        // Types 1 and 2 here match what applyColor treats as background and text.
        colorBgBtn.setOnClickListener(new ColorButtonListener<>(this, colorBgBtn, 1));
        colorTextBtn.setOnClickListener(new ColorButtonListener<>(this, colorTextBtn, 2));


        transparency = AdHelper.getInt(activity, "widget_transparency", 0);
        TextView transparencyTextView = findViewById(R.id.widget_transparency_value);
        SeekBar transparencySeekbar = findViewById(R.id.widget_transparency);

        transparencySeekbar.setProgress(transparency);
        transparencyTextView.setText("% " + transparency);
        transparencySeekbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                transparency = progress;
                transparencyTextView.setText("% " + progress);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        findViewById(R.id.add_button).setOnClickListener(saveClickListener);

        Intent intent = getIntent();
        if (intent != null) {
            Bundle extras = intent.getExtras();
            if (extras != null) {
                appWidgetId = extras.getInt(
                        AppWidgetManager.EXTRA_APPWIDGET_ID, INVALID_WIDGET_ID);
            }
        }

        // If they gave us an intent without the widget id, just bail.
        if (appWidgetId == INVALID_WIDGET_ID) {
            finish();
        }
    }

    @Override
    public void onDestroy() {
        // Releases the array obtained in onCreate; applyColor must not run after this.
        colorArray.recycle();
        super.onDestroy();
    }

    public View.OnClickListener saveClickListener = new View.OnClickListener() {
        public void onClick(View v) {
            // A checked toggle means filter mode (1) and an unchecked one means favourite lists
            // (0), the same encoding onCreate reads.
            int source = sourceToggle.isChecked() ? 1 : 0;

            if (source == 0) {
                List<Integer> selectedOptionsList = favListSpinner.getSelectedIndicies();
                // position 0 is the prompt, not a list
                selectedOptionsList.remove((Integer) 0);

                ArrayList<String> selectedListIds = new ArrayList<>();

                // With no real list picked, a dialog is shown and the handler returns before
                // anything is stored, so the activity stays open.
                if (selectedOptionsList.size() < 1) {
                    AdHelper.showDialog(activity, "Hata!", "En az bir favori listesi seçmelisiniz!", R.drawable.ic_warning);
                    return;
                }

                for (Integer selectedIndex: selectedOptionsList) {
                    try {
                        // This undoes the placeholder offset.
                        int index = selectedIndex - 1;
                        selectedListIds.add(String.valueOf(favLists.get(index).id));
                    } catch (Exception e) {

                    }
                }

                // The ids are joined with commas, for example 9,12, which onCreate splits back
                // apart.
                String selectedListIdsStr = TextUtils.join(",", selectedListIds);
                AdHelper.putString(activity, "selectedFavListIds", selectedListIdsStr);
            } else {
                SparseBooleanArray categoryChecks = TurkishDictionaryWidgetConfigureActivity.this.categoryChecks;
                // With no stored checks, all three categories are saved as unticked.
                if (categoryChecks == null) {
                    categoryChecks = new SparseBooleanArray();
                    categoryChecks.put(0, false);
                    categoryChecks.put(1, false);
                    categoryChecks.put(2, false);
                }
                // Only categories 0 to 2 are saved; Gson writes them as a JSON array such as
                // [true,false,false].
                boolean[] categoryCheckArray = new boolean[] {
                        categoryChecks.get(0),
                        categoryChecks.get(1),
                        categoryChecks.get(2)
                };

                String savedCategory = gson.toJson(categoryCheckArray);
                AdHelper.putString(activity, "category", savedCategory);
                // With no word items, an empty string is stored in place of JSON.
                String savedItems = wordItems != null ? gson.toJson(wordItems) : "";
                AdHelper.putString(activity, "word_items", savedItems);
            }

            // These four keys are written in both modes; color_bg and widget_transparency are the
            // ones TurkishDictionaryWidget.updateWidget reads.
            AdHelper.putInt(activity, "source", source);
            AdHelper.putInt(activity, "color_bg", bgColor);
            AdHelper.putInt(activity, "color_text", textColor);
            AdHelper.putInt(activity, "widget_transparency", transparency);

            AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(activity);
            // Redraws the widget at once with the stored settings, which also reloads its list.
            TurkishDictionaryWidget.updateWidget(activity, appWidgetManager, appWidgetId);

            Intent resultValue = new Intent();
            resultValue.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId);
            setResult(RESULT_OK, resultValue);
            finish();
        }
    };

    /**
     * Tints the button's icon with entry colorId of default_colors and stores the index: type 1
     * goes to bgColor and any other type to textColor.
     */
    public final void applyColor(MaterialButton btn, int colorId, int colorType) {
        btn.setIconTint(colorArray.getColorStateList(colorId));

        if (colorType == 1) {
            bgColor = colorId;
        } else {
            textColor = colorId;
        }
    }

}
