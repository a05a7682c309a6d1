package common.text;

import android.net.Uri;
import android.text.SpannableString;
import android.text.style.StyleSpan;

import app.model.Word;

/**
 * Small string and span helpers shared by the lists, menus and exports.
 */
public class StringUtils {
    /**
     * Returns a fresh builder, so callers can append to it without changing the given text.
     */
    public static StringBuilder startText(String text) {
        return new StringBuilder(text);
    }

    // Appends the word to the address prefix, unencoded like the other site links
    public static Uri appendWord(Word word, StringBuilder prefix) {
        // The caller's prefix builder is extended in place, so reusing it afterwards keeps this
        // word at its end.
        return Uri.parse(prefix.append(word.getText()).toString());
    }

    // Colours the whole text with span and returns the style span (e.g. 3 = bold italic) for it
    public static Object wrapSpan(SpannableString text, Object span, int start, int flags, int style) {
        text.setSpan(span, start, text.length(), flags);
        // The returned style span is not set on the text; the caller has to apply it.
        return new StyleSpan(style);
    }

    public static String concat(String first, String second) {
        return first + second;
    }

    public static String concat(StringBuilder builder, String first, String second) {
        // Returns everything in the builder, so earlier content comes first: a builder holding
        // "a", with "x" and "y", gives "axy".
        return builder.append(first).append(second).toString();
    }

    public static String join(String first, String separator, String second) {
        return first + separator + second;
    }
}
