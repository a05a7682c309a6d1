/*
 * Lets the user choose the background, correct-text and wrong-text colours and the background
 * transparency for one spelling-mistakes widget, then saves them and redraws that widget. onCreate
 * reads the stored choices, shows them on three colour buttons and a seek bar, and wires the
 * listeners. Colour picks come back through applyColor, which keeps the chosen index in one field
 * per colour type. The save button writes those fields under the keys
 * SpellingMistakesWidget.updateWidget reads, redraws the widget and returns RESULT_OK with the
 * widget id.
 */
package net.welvivan.turkishdictionary.Widgets.SpellingMistakesWidget;

import android.app.Activity;
import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import app.util.AdHelper;

import com.google.android.material.button.MaterialButton;

import dictionary.app.core.widget.word.ColorButtonListener;

import net.welvivan.turkishdictionary.R;

public class SpellingMistakesConfigureActivity extends AppCompatActivity implements ColorButtonListener.ColorTarget {
    /**
     * Serves both as the default when the extra is missing and as the marker that makes onCreate
     * finish, so a host-supplied id of 0 is treated the same way.
     */
    public static final int INVALID_WIDGET_ID = 0;
    public int appWidgetId = INVALID_WIDGET_ID;

    public Activity activity;

    /**
     * Obtained in onCreate and recycled in onDestroy; applyColor reads colour state lists from it,
     * so applyColor must not be called after onDestroy.
     */
    public TypedArray colorArray;


    /**
     * The three colour fields hold indices into the default_colors array, not colour values; they
     * supply the defaults when nothing is stored, applyColor overwrites them, and the save handler
     * writes them as they stand.
     */
    public int bgColor = 3;
    public int wrongTextColor = 13;
    public int correctTextColor = 5;
    /**
     * A percentage taken from the seek bar; the widget turns it into an alpha value when it draws.
     */
    public int transparency = 0;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set before anything else so that leaving the screen without saving reports cancellation
        // to the widget host.
        setResult(RESULT_CANCELED);
        setContentView(R.layout.widget_spelling_mistakes_configure);
        this.activity = this;

        colorArray = getResources().obtainTypedArray(R.array.default_colors);

        MaterialButton colorBgBtn = findViewById(R.id.color_bg);
        // The local shadows the field, which only supplies the default; applyColor then stores the
        // loaded index back into the field.
        int bgColor = AdHelper.getInt(activity, "color_bg_spelling_mistakes", this.bgColor);
        applyColor(colorBgBtn, bgColor, 1);

        MaterialButton colorTextCorrectBtn = findViewById(R.id.color_text_correct);
        int textCorrectColor = AdHelper.getInt(activity, "color_text_spelling_mistakes_correct", this.correctTextColor);
        applyColor(colorTextCorrectBtn, textCorrectColor, 2);

        MaterialButton colorTextWrongBtn = findViewById(R.id.color_text_wrong);
        int textWrongColor = AdHelper.getInt(activity, "color_text_spelling_mistakes_wrong", this.wrongTextColor);
        applyColor(colorTextWrongBtn, textWrongColor, 3);

        // The listener receives the colour type, 1 = background, 2 = correct text, 3 = wrong text.
        // That type must match the one applyColor uses for the same button.
        bindColorButton(colorBgBtn, 1);
        bindColorButton(colorTextCorrectBtn, 2);
        bindColorButton(colorTextWrongBtn, 3);

        // Unlike the colours, transparency is assigned to the field directly, and each seek-bar
        // change updates both the field and the percent label.
        transparency = AdHelper.getInt(activity, "widget_transparency_spelling_mistakes", 0);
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
        // Releases the array obtained in onCreate.
        colorArray.recycle();
        super.onDestroy();
    }

    public View.OnClickListener saveClickListener = new View.OnClickListener() {
        public void onClick(View v) {
            // Writes under the same keys onCreate reads, so reopening this screen shows these
            // choices.
            AdHelper.putInt(activity, "color_bg_spelling_mistakes", bgColor);
            AdHelper.putInt(activity, "color_text_spelling_mistakes_correct", correctTextColor);
            AdHelper.putInt(activity, "color_text_spelling_mistakes_wrong", wrongTextColor);
            AdHelper.putInt(activity, "widget_transparency_spelling_mistakes", transparency);

            AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(SpellingMistakesConfigureActivity.this.activity);
            // Redraws this widget right away with the values just written.
            SpellingMistakesWidget.updateWidget(SpellingMistakesConfigureActivity.this.activity, appWidgetManager, appWidgetId);

            Intent resultValue = new Intent();
            resultValue.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId);
            // RESULT_OK together with the widget id tells the host that configuration finished.
            setResult(RESULT_OK, resultValue);
            finish();
        }
    };

    /**
     * Each call installs a new listener that carries this activity, the button and its colour
     * type.
     */
    public final void bindColorButton(MaterialButton btn, int colorType) {
        btn.setOnClickListener(new ColorButtonListener<>(this, btn, colorType));
    }

    /**
     * Tints the button's icon with entry colorId of default_colors and records the index in the
     * field the type selects; any other type only tints. Example: applyColor(btn, 7, 2) tints with
     * entry 7 and sets correctTextColor to 7.
     */
    public final void applyColor(MaterialButton btn, int colorId, int colorType) {
        btn.setIconTint(colorArray.getColorStateList(colorId));

        if (colorType == 1) {
            bgColor = colorId;
        } else if (colorType == 2) {
            correctTextColor = colorId;
        } else if (colorType == 3) {
            wrongTextColor = colorId;
        }
    }

}
