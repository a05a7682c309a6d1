package d.a.a.o.htmlspan;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.style.ReplacementSpan;

/***
 * A span that shows a horizontal line in the place of the text. It is
 * intended to work only for an <hr> tag (see HorizontalRuleTagHandler).
 */
public class HorizontalRuleSpan extends ReplacementSpan {

    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end,
            Paint.FontMetricsInt fm) {
        // Reports zero width, so the replaced "---" text takes no horizontal room; the line is
        // drawn over the full canvas width anyway.
        return 0;
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end,
            float x, int top, int y, int bottom, Paint paint) {
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(2f);
        paint.setColor(Color.parseColor("#aaaaaa"));
        // Integer division before widening: top 10, bottom 25 gives 17, not 17.5.
        float lineY = (top + bottom) / 2;
        // Starts at 0 rather than x, so the rule always spans the whole canvas.
        canvas.drawLine(0, lineY, canvas.getWidth(), lineY, paint);
    }

}
