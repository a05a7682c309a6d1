/*
 * Configures and shows a color-choosing dialog built around one content view inflated in the
 * constructor. Callers set the public fields or call setListener, then call show(). show() loads
 * default colors when none were given, wraps the content view in a new ColorPaletteDialog and
 * builds the grid adapter with the settings copied into it. It then wires the OK and Cancel
 * buttons and shows the dialog sized to its content. The activity and the dialog are held by weak
 * references, and dismiss() acts on the dialog from the latest show(). Because the views and the
 * colors list are reused across shows, a selection carries over into the next one.
 */
package app.colorpicker;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.res.TypedArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

import net.welvivan.turkishdictionary.R;

public class ColorPickerBuilder {

    public View contentView;
    public ArrayList<ColorEntry> colors;
    public OnColorSelectedListener listener;
    public RecyclerView recyclerView;
    public WeakReference<ColorPaletteDialog> dialogRef;
    public AppCompatButton positiveButton;
    public AppCompatButton negativeButton;
    public LinearLayout buttonsLayout;
    /**
     * Once true, show() gives the adapter the listener and the dialog, so a single tap reports the
     * color and closes the dialog.
     */
    public boolean listenerSet;
    public WeakReference<Activity> activityRef;
    public ColorPaletteAdapter adapter;
    /**
     * Only used inside show(), where it is recycled as soon as the colors have been copied out.
     */
    public TypedArray defaultColors;

    // settings
    public boolean hideButtons;
    /**
     * When false, neither button does anything; OK then also skips onConfirm.
     */
    public boolean autoDismiss;
    public boolean useRoundButton;
    /**
     * Number of grid columns.
     */
    public int spanCount;
    /**
     * Drawable resource id for every swatch; 0 leaves the adapter's default, and useRoundButton
     * replaces any value set here.
     */
    public int buttonBackground;
    /**
     * The four margins are in dp and are converted to pixels in show().
     */
    public int leftMargin;
    public int topMargin;
    public int rightMargin;
    public int bottomMargin;
    public String title;
    public String cancelText;
    public String okText;

    public ColorPickerBuilder(Activity activity) {
        // Inflated once with no parent; every show() reuses these same views.
        contentView = LayoutInflater.from(activity).inflate(R.layout.color_palette_layout, null, false);
        recyclerView = contentView.findViewById(R.id.color_palette);
        buttonsLayout = contentView.findViewById(R.id.buttons_layout);
        positiveButton = contentView.findViewById(R.id.positive);
        negativeButton = contentView.findViewById(R.id.negative);
        activityRef = new WeakReference<>(activity);
        autoDismiss = true;
        // Default is 5 dp on every side.
        bottomMargin = rightMargin = topMargin = leftMargin = 5;

        // apply default strings
        title = activity.getString(R.string.colorpicker_dialog_title);
        cancelText = activity.getString(R.string.colorpicker_dialog_cancel);
        okText = activity.getString(R.string.colorpicker_dialog_ok);
        spanCount = 5;
    }

    /**
     * Does nothing before the first show() or after the dialog has been collected.
     */
    public void dismiss() {
        if (dialogRef == null)
            return;
        Dialog dialog = dialogRef.get();
        if (dialog != null && dialog.isShowing())
            dialog.dismiss();
    }

    /**
     * Hides the OK/Cancel row and closes any dialog already showing. The listener only reaches the
     * grid at the next show(), when the adapter is rebuilt.
     */
    public ColorPickerBuilder setListener(OnColorSelectedListener listener) {
        listenerSet = true;
        buttonsLayout.setVisibility(View.GONE);
        this.listener = listener;
        dismiss();
        return this;
    }

    public void show() {

        if (activityRef == null)
            return;
        Activity activity = activityRef.get();
        if (activity == null)
            return;

        // A non-empty list set by the caller is used as it is, and the adapter holds that same
        // object.
        if (colors == null || colors.isEmpty()) {
            if (activityRef != null) {
                Context context = activityRef.get();
                if (context != null) {
                    defaultColors = context.getResources().obtainTypedArray(R.array.default_colors);
                    colors = new ArrayList<>();
                    for (int i = 0; i < defaultColors.length(); i++) {
                        // A fallback of 0 is used for any array item that is not a color.
                        colors.add(new ColorEntry(defaultColors.getColor(i, 0), false));
                    }
                    defaultColors.recycle();
                }
            }
        }
        AppCompatTextView titleView = contentView.findViewById(R.id.title);
        if (title != null) {
            titleView.setText(title);
            // A padding of 0 dp, so the title gets zero padding on all sides.
            float m = 0;
            titleView.setPadding(dpToPx(m, activity), dpToPx(m, activity), dpToPx(m, activity), dpToPx(m, activity));
        }
        // The views are reused, so after an earlier show() they still sit in that dialog's window.
        if (contentView.getParent() != null)
            ((ViewGroup) contentView.getParent()).removeView(contentView);
        // Held here as well until it is shown: the weak reference alone would let it be collected.
        ColorPaletteDialog paletteDialog = new ColorPaletteDialog(activity, contentView);
        dialogRef = new WeakReference<>(paletteDialog);
        GridLayoutManager manager = new GridLayoutManager(activity, spanCount);
        recyclerView.setLayoutManager(manager);
        if (listenerSet)
            adapter = new ColorPaletteAdapter(colors, listener, dialogRef);
        else
            adapter = new ColorPaletteAdapter(colors);
        // the entry picked in an earlier show(), whose check mark the next tap clears
        for (int i = 0; i < colors.size(); i++)
            if (colors.get(i).selected)
                adapter.selectedPosition = i;


        // Setting the margin and background fields after setAdapter still takes effect, because
        // holders are only created when the grid is laid out, after the dialog is shown.
        recyclerView.setAdapter(adapter);

        // apply changes from settings
        if (bottomMargin != 0 || leftMargin != 0 || rightMargin != 0 || topMargin != 0) {
            adapter.buttonLeftMargin = dpToPx(leftMargin, activity);
            adapter.buttonRightMargin = dpToPx(rightMargin, activity);
            adapter.buttonTopMargin = dpToPx(topMargin, activity);
            adapter.buttonBottomMargin = dpToPx(bottomMargin, activity);
        }
        // This overrides any custom buttonBackground.
        if (useRoundButton) {
            buttonBackground = R.drawable.round_button;
        }
        if (buttonBackground != 0) {
            adapter.itemBackground = buttonBackground;
        }
        if (hideButtons) {
            positiveButton.setVisibility(View.GONE);
            negativeButton.setVisibility(View.GONE);
        }
        positiveButton.setText(okText);
        negativeButton.setText(cancelText);


        positiveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // listener stays null unless setListener was called, so onConfirm is optional.
                if (autoDismiss) {
                    dismiss();
                    if (listener != null)
                        listener.onConfirm();
                }
            }
        });
        negativeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (autoDismiss)
                    dismiss();
            }
        });


        if (dialogRef == null)
            return;
        // paletteDialog is the strong local reference that keeps the dialog alive until it is
        // shown.
        Dialog dialog = paletteDialog;
        // Nothing is shown while the activity is finishing.
        if (dialog != null && !activity.isFinishing()) {
            dialog.show();
            // Copies the window's current attributes and changes only the width and height, so the
            // dialog shrinks to fit the grid.
            WindowManager.LayoutParams newLayoutParams = new WindowManager.LayoutParams();
            newLayoutParams.copyFrom(dialog.getWindow().getAttributes());
            newLayoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
            newLayoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
            dialog.getWindow().setAttributes(newLayoutParams);
        }
    }


    // dp değerini piksele çevirir
    public static int dpToPx(float dp, Context context) {
        // Adding 0.5 before truncating rounds to the nearest pixel: 5 dp at density 1.5 gives 7.5
        // + 0.5 = 8 px.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * onColorSelected comes from a grid tap when setListener was used; onConfirm comes from the OK
     * button.
     */
    public interface OnColorSelectedListener {
        void onColorSelected(int position, int color);

        void onConfirm();
    }

}
