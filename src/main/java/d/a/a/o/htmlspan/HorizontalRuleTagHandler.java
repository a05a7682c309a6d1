package d.a.a.o.htmlspan;

import android.text.Editable;
import android.text.Html;
import android.text.Spannable;

import org.xml.sax.XMLReader;

/***
 * Handle <hr> tag correctly. Set up a HorizontalRuleSpan, and insert
 * some newlines to set it off.
 */
public class HorizontalRuleTagHandler implements Html.TagHandler {

    @Override
    public void handleTag(boolean opening, String tag, Editable output,
            XMLReader xmlReader) {
        if (tag.equals("hr")) {
            if (opening) { // Add some newlines to put <hr> on its own line
                // Inserts five characters; the closing branch depends on exactly that count.
                output.insert(output.length(), "\n---\n");
            } else { // Add a span that draws the horizontal rule line.
                // Covers the last five characters, which are the "\n---\n" inserted by the opening
                // tag only while <hr> has no content; changing the inserted text requires changing
                // this offset.
                output.setSpan(new HorizontalRuleSpan(), output.length()-5,
                        output.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
    }
}
