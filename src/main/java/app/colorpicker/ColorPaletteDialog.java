package app.colorpicker;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import b.b.c.s;

public class ColorPaletteDialog extends s {
    public View contentView;

    /**
     * Keeps the view inflated by the builder and sets it as content in onCreate.
     */
    public ColorPaletteDialog(Context context, View view) {
        super(context, 0);
        this.contentView = view;
        a().u(1);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(this.contentView);
    }
}
