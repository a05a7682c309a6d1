package dictionary.app.core.widget.spelling;

import android.view.View;

import com.google.android.material.button.MaterialButton;

import app.colorpicker.ColorPickerBuilder;

import net.welvivan.turkishdictionary.Widgets.SpellingMistakesWidget.SpellingMistakesConfigureActivity;

/**
 * Opens the colour picker for one colour button of the spelling mistakes widget; colorType 1 is
 * the background, 2 the correct text and 3 the wrong text.
 */
public final class ColorButtonBinder implements View.OnClickListener {

    public final SpellingMistakesConfigureActivity activity;
    public final MaterialButton btn;
    public final int colorType;

    public ColorButtonBinder(SpellingMistakesConfigureActivity activity, MaterialButton btn, int colorType) {
        this.activity = activity;
        this.btn = btn;
        this.colorType = colorType;
    }

    @Override
    public final void onClick(View v) {
        // The picker's positions are indexes into default_colors, the same array applyColor uses.
        new ColorPickerBuilder(activity).setListener(new ColorPickerBuilder.OnColorSelectedListener() {
            @Override
            public void onColorSelected(int position, int color) {
                activity.applyColor(btn, position, colorType);
            }

            @Override
            public void onConfirm() {
            }
        }).show();
    }
}
