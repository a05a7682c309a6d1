/*
 * Holds one palette color and whether it shows a check mark; equals compares only the color, so
 * two entries with the same color match whatever their selected flags.
 */
package app.colorpicker;

public class ColorEntry {
    public boolean selected;
    public int color;

    public ColorEntry(int color, boolean selected) {
        this.color = color;
        this.selected = selected;
    }

    @Override
    public boolean equals(Object o) {
        return (o instanceof ColorEntry && ((ColorEntry) o).color == color);
    }
}
