package dictionary.app.core.widget.word;

import android.app.Activity;
import android.view.View;

import com.google.android.material.button.MaterialButton;

import app.colorpicker.ColorPickerBuilder;

/**
 * Opens the colour picker for one colour button of a widget's configure screen; colorType is the
 * screen's own (word widget: 1 background, 2 text; spelling widget: 1 background, 2 correct text,
 * 3 wrong text).
 */
public final class ColorButtonListener<T extends Activity & ColorButtonListener.ColorTarget> implements View.OnClickListener {

    /** A configure screen that stores the picked colour index for one of its buttons. */
    public interface ColorTarget {
        void applyColor(MaterialButton button, int colorId, int colorType);
    }

    /**
     * Bounded by both Activity, for the picker, and ColorTarget, so one listener serves every
     * configure screen.
     */
    public final T activity;
    public final MaterialButton button;
    public final int colorType;

    public ColorButtonListener(T activity, MaterialButton button, int colorType) {
        this.activity = activity;
        this.button = button;
        this.colorType = colorType;
    }

    @Override
    public final void onClick(View v) {
        // The picker's positions are indexes into default_colors, the same array applyColor uses.
        new ColorPickerBuilder(activity).setListener(new ColorPickerBuilder.OnColorSelectedListener() {
            @Override
            public void onColorSelected(int position, int color) {
                // Only the position is stored; the colour value the picker reports is not used.
                activity.applyColor(button, position, colorType);
            }

            // Nothing to do on confirm, because each selection is applied as soon as it is made.
            @Override
            public void onConfirm() {
            }
        }).show();
    }
}
