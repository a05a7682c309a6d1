/*
 * Dialog with no title that shows a view inflated by its caller; the no-title window feature is
 * requested in the constructor because window features must be requested before the content is set
 * in onCreate.
 */
package app.colorpicker;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;

import androidx.appcompat.app.AppCompatDialog;

public class ColorPaletteDialog extends AppCompatDialog {
    public View contentView;

    public ColorPaletteDialog(Context context, View view) {
        super(context, 0);
        this.contentView = view;
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(this.contentView);
    }
}
