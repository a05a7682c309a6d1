/*
 * Settings screen for word notifications. It loads the stored WordInstructiveOptions once and
 * copies them into the toggles, the hour and count fields, the sound, vibration and light
 * switches, the filter dialog and the favourite list spinner. It then hands this activity and the
 * relevant views to separate listener objects for saving, showing a sample, filtering and closing.
 * The source toggle decides first which of the favourite list and filter sections is visible, but
 * the favourite list lookup runs afterwards and can override both.
 */
package net.welvivan.turkishdictionary.WordInstructive;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.switchmaterial.SwitchMaterial;

import app.dialogs.FilterDialog;
import app.dictionary.DictionaryDbHelper;
import app.util.AdHelper;
import app.model.Question;
import app.ui.wordinstructive.ShowFilterDialogListener;
import app.ui.wordinstructive.EnableNotificationsListener;
import app.ui.wordinstructive.CloseActivityListener;
import app.ui.wordinstructive.FilterChangeListener;
import app.ui.wordinstructive.SaveOptionsClickListener;
import app.ui.wordinstructive.WordInstructiveOptions;
import app.ui.wordinstructive.WordInstructiveToggleListener;

import java.util.ArrayList;

import net.welvivan.turkishdictionary.R;
import net.welvivan.turkishdictionary.UI.MultiSelectionSpinner;

public class WordInstructive extends AppCompatActivity {

    public WordInstructiveOptions options;
    public ArrayList<Question> favLists;
    public MultiSelectionSpinner favListSpinner;
    public FilterDialog filterDialog;
    public WordInstructiveOptions loadedOptions;

    @Override
    public void onCreate(Bundle _savedInstanceState) {
        super.onCreate(_savedInstanceState);
        setContentView(R.layout.activity_word_instructive);

        // Both fields point to one loaded object, not a copy, so a change to a field of options is
        // also seen through loadedOptions.
        options =loadedOptions=  AdHelper.loadOptions(this);


        final ToggleButton activeButton = findViewById(R.id.is_active);
        activeButton.setChecked(options.enabled);

        final ToggleButton sourceButton = findViewById(R.id.source);
        sourceButton.setOnClickListener(new WordInstructiveToggleListener(this));

        sourceButton.setChecked(options.useRandom);

        // A random source shows the filter section and hides the favourite list section; a
        // favourites source does the reverse.
        if(options.useRandom) {
            findViewById(R.id.fav_list_container).setVisibility(View.GONE);
            findViewById(R.id.filter_container).setVisibility(View.VISIBLE);
        }else{

            findViewById(R.id.fav_list_container).setVisibility(View.VISIBLE);
            findViewById(R.id.filter_container).setVisibility(View.GONE);
        }

        final MaterialButton filterButton = findViewById(R.id.filter);
        // The dialog reports changes through a FilterChangeListener bound to the filter button,
        // and it is seeded below with the saved filter state.
        this.filterDialog=new FilterDialog(this,getString(R.string.filter_content),true,new FilterChangeListener(this,filterButton));
        this.filterDialog.checkedItems = options.filterWords;
        this.filterDialog.savedChecked = options.selectedFilters;

        filterButton.setOnClickListener(new ShowFilterDialogListener(this));


        favListSpinner = findViewById(R.id.fav_list);

        // With no favourite lists the source is forced to random, with its filter, and locked,
        // since there is nothing to pick from.
        this.favLists= new DictionaryDbHelper(this).findFavorites(null, "");
        if ( favLists.size() < 1) {
            sourceButton.setChecked(true);
            sourceButton.setEnabled(false);
            findViewById(R.id.fav_list_container).setVisibility(View.GONE);
            findViewById(R.id.filter_container).setVisibility(View.VISIBLE);
        } else {

            // The array is one longer than the list: slot 0 holds the placeholder text, so
            // favourite i sits at spinner index i+1. For example, 3 lists give 4 items.
            String [] favItems = new String[favLists.size()+1];
            favItems[0] = getResources().getString(R.string.secin);
            for (int i = 0; i < favLists.size(); i++)
                favItems[i+1] = favLists.get(i).text+" ("+favLists.get(i).wordCount+" kayıt)";

            favListSpinner.setItems(favItems);
            // With exactly one list, index 1 (that list) is selected, and any saved listName is
            // ignored.
            if(favLists.size()<2){

                favListSpinner.setSelection(1);

            }else {
                // listName holds comma-separated favourite ids. For example, "7,12" with list ids
                // [12,7,5] yields selections [2,1]. Unknown ids are skipped, and a repeated id is
                // added twice.
                if (options.listName != null && !"".equals(options.listName)) {

                    String [] convert= options.listName.split(",");
                    ArrayList<Integer> favs = new ArrayList<>();

                    for (String s : convert) {

                        for (int i = 0; i < favLists.size(); i++) {

                            // Comparing as strings matches the split text whatever numeric type id
                            // has.
                            if (String.valueOf(favLists.get(i).id).equals(s)) {
                                favs.add(i + 1);
                                break;

                            }
                        }


                    }

                    favListSpinner.setSelection(favs.toArray(new Integer[0]));
                }
            }


        }


        // Hours and interval count are shown as plain numbers for the save listener to read back.
        final TextView startHour = findViewById(R.id.time_start);
        startHour.setText(String.valueOf(options.startHour));

        final TextView endHour = findViewById(R.id.time_end);
        endHour.setText(String.valueOf(options.endHour));

        final TextView count = findViewById(R.id.count);
        count.setText(String.valueOf(options.intervalCount));



        ((SwitchMaterial) findViewById(R.id.notification_with_sound)).setChecked(options.sound);

        ((SwitchMaterial) findViewById(R.id.notification_with_vibration)).setChecked(options.vibration);

        ((SwitchMaterial) findViewById(R.id.notification_with_light)).setChecked(options.light);

        // The save listener receives the views whose current values it needs, not the loaded
        // options.
        findViewById(R.id.save_all).setOnClickListener(new SaveOptionsClickListener(this,activeButton,sourceButton,startHour,endHour,count));


        findViewById(R.id.show_sample).setOnClickListener(new EnableNotificationsListener(this,sourceButton));

        findViewById(R.id.quit_).setOnClickListener(new CloseActivityListener(this));



    }

}
