package dictionary.app.core.widget.word;

import android.view.View;

import com.google.android.material.button.MaterialButton;

import app.colorpicker.ColorPickerBuilder;

import net.welvivan.turkishdictionary.Widgets.WordWidget.TurkishDictionaryWidgetConfigureActivity;

/**
 * Opens the colour picker for one colour button of the word widget; colorType 1 is the background,
 * 2 the text.
 */
public final class ColorButtonListener implements View.OnClickListener {

    public final TurkishDictionaryWidgetConfigureActivity activity;
    public final MaterialButton btn;
    public final int colorType;

    public ColorButtonListener(TurkishDictionaryWidgetConfigureActivity activity, MaterialButton btn, int colorType) {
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
