/*
 * Shows the ColorEntry list as a grid of buttons, each filled with its color and showing a check
 * mark when its entry is selected. Each holder reads the adapter's public layout fields (margins,
 * sizes, background, text color) once, when it is created, so a change to them only reaches
 * holders made later. A tap clears the old mark, marks the tapped entry and records its position
 * and color. When both a listener and a dialog reference were given, the tap also reports the
 * color and closes the dialog. The list object is the builder's own, so the selected flags set
 * here are still there in a later show().
 */
package app.colorpicker;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Build;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatButton;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

import net.welvivan.turkishdictionary.R;

/**
 * Grid adapter over ColorEntry items. selectedPosition stays -1 until the first tap, unless the
 * builder sets it to an entry picked before.
 */
public class ColorPaletteAdapter extends RecyclerView.Adapter {

    public ArrayList<ColorEntry> colors;
    /**
     * onClick clears the mark at this index before it marks a new one, and setting it to a valid
     * index is how an earlier choice gets cleared on the next tap.
     */
    public int selectedPosition = -1;
    public int selectedColor;
    /**
     * -1 means no fixed color: binding then picks white or black per swatch from its brightness.
     */
    public int textColor = -1;
    /**
     * A drawable resource id; 0 means none, and binding then paints a flat background color
     * instead of tinting a drawable.
     */
    public int itemBackground;
    public int buttonLeftMargin = 0;
    public int buttonRightMargin = 0;
    /**
     * These are pixels; the builder overwrites all four with dp-converted values whenever any of
     * its own margins is nonzero.
     */
    public int buttonTopMargin = 3;
    public int buttonBottomMargin = 3;
    public int innerTopMargin;
    public int innerLeftMargin;
    public int innerRightMargin;
    public int innerBottomMargin;
    /**
     * MATCH_PARENT is the "unset" value: the holder then keeps the size given by the item layout.
     */
    public int itemHeight = ViewGroup.LayoutParams.MATCH_PARENT;
    public int itemWidth = ViewGroup.LayoutParams.MATCH_PARENT;
    public ColorPickerBuilder.OnColorSelectedListener listener;
    /**
     * Weak, so the adapter does not keep the dialog alive by itself; get() may return null once it
     * has been collected.
     */
    public WeakReference<ColorPaletteDialog> dialogRef;

    /**
     * Without a listener or dialog, a tap only moves the check mark.
     */
    public ColorPaletteAdapter(ArrayList<ColorEntry> list) {
        colors = list;
    }

    public ColorPaletteAdapter(ArrayList<ColorEntry> list, ColorPickerBuilder.OnColorSelectedListener listener, WeakReference<ColorPaletteDialog> dialogRef) {
        colors = list;
        this.dialogRef = dialogRef;
        this.listener = listener;
    }


    @Override
    public int getItemCount() {
        return colors.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ColorViewHolder h = (ColorViewHolder) holder;
        int v = colors.get(position).color;

        int red = Color.red(v);
        int green = Color.green(v);
        int blue = Color.blue(v);
        // Weighted brightness with weights of 299, 587 and 114 per thousand, and white text below
        // 192. Red (255,0,0) gives 76245/1000 = 76, so the text is white. Yellow (255,255,0) gives
        // 225930/1000 = 225, so the text is black.
        int swatchTextColor = ((red * 299 + green * 587 + blue * 114) / 1000 < 192) ? Color.WHITE : Color.BLACK;
        if (colors.get(position).selected) {
            // Below API 23 a literal heavy check mark is used; newer versions parse an HTML entity
            // for the check mark.
            if (Build.VERSION.SDK_INT < 23) {
                h.colorButton.setText("\u2714");
            } else {
                h.colorButton.setText(Html.fromHtml("&#x2713;"));
            }
        } else {
            // Holders are recycled, so the text has to be cleared explicitly or an old mark would
            // remain.
            h.colorButton.setText("");
        }
        h.colorButton.setTextColor(textColor != -1 ? textColor : swatchTextColor);
        // With a drawable, SRC_IN tints only its opaque pixels, so a shape such as a round button
        // keeps its outline and takes the color. Without one, the whole background becomes the
        // flat color.
        if (itemBackground != 0) {
            h.colorButton.getBackground().setColorFilter(v, PorterDuff.Mode.SRC_IN);
        } else {
            h.colorButton.setBackgroundColor(v);
        }
        // The tag carries the color, so onClick reads it straight from the view.
        h.colorButton.setTag(v);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.palette_item, parent, false);
        return new ColorViewHolder(view);
    }


    public class ColorViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public AppCompatButton colorButton;

        public ColorViewHolder(View v) {
            super(v);
            colorButton = v.findViewById(R.id.color);
            // Runs once per holder with the adapter's values at that moment; the -1 default means
            // white here until binding sets the real text color.
            colorButton.setTextColor(textColor);
            colorButton.setBackgroundResource(itemBackground);
            colorButton.setOnClickListener(this);
            // The cast requires the button's parent in palette_item to be a LinearLayout; the
            // existing params object is changed in place.
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) colorButton.getLayoutParams();
            params.setMargins(ColorPaletteAdapter.this.buttonLeftMargin, ColorPaletteAdapter.this.buttonTopMargin, ColorPaletteAdapter.this.buttonRightMargin, ColorPaletteAdapter.this.buttonBottomMargin);

            if (itemWidth != LinearLayout.LayoutParams.MATCH_PARENT)
                params.width = itemWidth;

            if (itemHeight != LinearLayout.LayoutParams.MATCH_PARENT)
                params.height = itemHeight;

            LinearLayout linearLayout = v.findViewById(R.id.linearLayout);
            // The cast requires this LinearLayout to be the item's root, since only the root gets
            // the grid's LayoutParams.
            GridLayoutManager.LayoutParams layoutParams = (GridLayoutManager.LayoutParams) linearLayout.getLayoutParams();
            layoutParams.setMargins(innerLeftMargin, innerTopMargin, innerRightMargin, innerBottomMargin);
        }

        @Override
        public void onClick(View v) {

            // Only a different, earlier position is cleared; tapping the entry that is already
            // selected keeps it marked and just rebinds it.
            if (selectedPosition != -1 && selectedPosition != getLayoutPosition()) {
                colors.get(selectedPosition).selected = false;
                notifyItemChanged(selectedPosition);
            }
            // Layout position is the index as currently drawn, which is also the index into
            // colors.
            selectedPosition = getLayoutPosition();
            selectedColor = (int) v.getTag();

            colors.get(getLayoutPosition()).selected = true;
            notifyItemChanged(selectedPosition);


            // Only the three-argument constructor sets both fields.
            if (listener != null && dialogRef != null) {
                listener.onColorSelected(selectedPosition, selectedColor);
                if (dialogRef != null) {
                    Dialog dialog = dialogRef.get();
                    // The dialog may already be collected or closed, so it is dismissed only when
                    // it is still on screen.
                    if (dialog != null && dialog.isShowing())
                        dialog.dismiss();
                }
            }
        }
    }
}
