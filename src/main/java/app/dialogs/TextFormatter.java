/*
 * Formats dictionary data and builds small UI pieces for search. Static helpers strip quotes,
 * parse ints with a zero default, add a row of Turkish letter buttons to a view group, and create
 * history and keyboard image buttons. The instance methods are reached through a lazily created
 * singleton. They turn a word's meanings and their sentences into HTML or plain text, numbering
 * sentences continuously across all meanings.
 */
package app.dialogs;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.appcompat.widget.SearchView;

import app.model.Meaning;
import app.model.Sentence;
import app.model.Word;

import java.util.ArrayList;

import net.welvivan.turkishdictionary.R;

// verileri biçimlendirirken kullanacağımız sınıf
public class TextFormatter {
   /**
    * Created on the first getInstance call and never replaced.
    */
   public static TextFormatter instance;

    // tek ve çift tırnakları siliyoruz
    public static String stripQuotes(String text) {
        // Removes every single and double quote; for example, it's "x" becomes its x.
        return text.replaceAll("'", "").replaceAll("\"", "");
    }

    /**
     * Returns 0 for null, non-numeric or out-of-range input, so a result of 0 can also mean a real
     * zero. Example: "12" gives 12 and "12a" gives 0.
     */
    public static int parseIntOrZero(String numberString) {
        int retval = 0;
        try {
            retval = Integer.parseInt(numberString);
        } catch (NumberFormatException ignored) {
        }
        return retval;
    }

    // Türkçe harf düğmelerini ekliyoruz, sadece ilk seferde
    public static void addLetterButtons(ViewGroup viewGroup, LayoutInflater mInflater, SearchView mSearchView) {
        // A group that already has children is left as is, so repeated calls never duplicate the
        // buttons.
        if (viewGroup.getChildCount() > 0) return;

        char[] alphabet = {'ç', 'ğ', 'ı', 'ö', 'ş', 'ü', 'â', 'î', 'û'};

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
        );
        // One params object, with a right margin of 25, is shared by all nine letter views.
        params.setMargins(0, 0, 25, 0);

        for (char curChar : alphabet) {
            String letterStr = String.valueOf(curChar);
            TextView textView = (TextView) mInflater.inflate(
                    R.layout.frag_az_letter_template, null
            );
            textView.setLayoutParams(params);
            textView.setPadding(10, 10, 10, 10);
            textView.setText(letterStr);
            textView.setTextSize(18);
            textView.setMinWidth(50);
            // Each letter view gets its own listener, all holding the same SearchView.
            textView.setOnClickListener(new SearchSuggestionClickListener(mSearchView));
            viewGroup.addView(textView);
        }
    }

    public static ImageButton createHistoryButton(Context context) {
        ImageButton imageButton = new ImageButton(context);

        imageButton.setImageDrawable(AppCompatResources.getDrawable(context, R.drawable.di_history));
        imageButton.setBackgroundResource(0);
        // The right padding is 16 here and 12 on the keyboard button, so the two buttons differ in
        // width.
        imageButton.setPadding(12, imageButton.getPaddingTop(), 16, imageButton.getPaddingBottom());
        imageButton.setContentDescription("Arama geçmişi");

        return imageButton;
    }

    public static ImageButton createKeyboardButton(Context context) {
        ImageButton imageButton = new ImageButton(context);

        imageButton.setImageDrawable(AppCompatResources.getDrawable(context, R.drawable.di_keyboard));
        imageButton.setBackgroundResource(0);
        imageButton.setContentDescription("Türkçe karakter düğmelerini göster");
        imageButton.setPadding(12, imageButton.getPaddingTop(), 12, imageButton.getPaddingBottom());

        return imageButton;
    }

    public static TextFormatter getInstance() {
        if (instance == null) instance = new TextFormatter();
        return instance;
    }

    // anlam listesini html olarak biçimlendirir
    public String toHtml(Word word, boolean showNote, boolean showLinks, boolean newLines) {
        ArrayList<Meaning> meanings = word.meanings;
        // A word with no meanings gives an empty string.
        if (meanings == null) return "";

        StringBuilder stringBuilder = new StringBuilder();
        int sentenceNumber = 0;
        int meaningIndex = -1;
        for (Meaning meaning : meanings) {
            meaningIndex++;
            // The separator goes before a meaning only after some sentence has been written, so
            // leading meanings without sentences add none.
            if (sentenceNumber > 0) stringBuilder.append(showLinks ? "<hr>" : "<br>");

            // Links are left out when typeIds is "1" or "2".
            if (showLinks && !"1".equals(word.typeIds) && !"2".equals(word.typeIds) ) {
                stringBuilder.append("<div style='text-align:end'>");
                if (meaning.origin != null) {
                    stringBuilder.append(meaning.origin).append(" &nbsp; ");
                }

                final String uniqueLink = word.getText();
                // The link key is the word text, a tilde and the zero-based meaning index; for
                // example, the second meaning of "word" gives "word~1".
                final String key = uniqueLink + "~" + meaningIndex;
                stringBuilder.append("<a href='").append(key).append("'>");
                stringBuilder.append("<big>&#9679;&#9679;&#9679;</big></a>");
                stringBuilder.append("</div>");
            }

            // Numbers are shown when the word has several meanings or this meaning has several
            // sentences. sentenceNumber is not reset per meaning, so meanings with 1 and 2
            // sentences give 1., 2. and 3.
            int numberedList = meanings.size() > 1 || meaning.sentences.size() > 1 ? 1 : 0;
            int sentenceIndex = 0;
            for (Sentence sentence : meaning.sentences) {
                sentenceNumber++;
                // sentenceIndex restarts for each meaning, so these breaks separate sentences
                // inside one meaning, while the hr or br above separates meanings.
                if (++sentenceIndex > 1) {
                    stringBuilder.append(newLines ? "<br><br>" : "<br>");
                }
                if (numberedList == 1) {
                    stringBuilder.append("<strong>").append(sentenceNumber).append(". ").append("</strong>");
                }
                stringBuilder.append(sentence.turkish);
                if (sentence.typeLabels != null && !"".equals(sentence.typeLabels)) {
                    stringBuilder.append(" (<font color='#0BA812'>").append(sentence.typeLabels).append("</font>)");
                }
                if (showNote && sentence.examples != null && !"".equals(sentence.examples)) {
                    stringBuilder.append("<br /><font color='#A86E0B'>").append(sentence.examples).append("</font>");
                }
            }
        }

        return stringBuilder.toString();
    }

    // liste -> işaretsiz
    public String listToPlainText(ArrayList<Meaning> meanings, boolean showNote) {
        // Follows toHtml's numbering rule, but puts CRLF pairs between all sentences and indents
        // unnumbered ones with three spaces.
        if (meanings == null) return "";
        StringBuilder stringBuilder = new StringBuilder();
        int sentenceCount = 0;
        for (Meaning meaning : meanings) {
            int numberedList = meanings.size() > 1 || meaning.sentences.size() > 1 ? 1 : 0;
            for (Sentence sentence : meaning.sentences) {
                sentenceCount++;
                if (sentenceCount > 1) stringBuilder.append("\r\n\r\n");
                if (numberedList == 1) {
                    stringBuilder.append(sentenceCount).append(". ");
                } else {
                    stringBuilder.append("   ");
                }
                // Only italic tags are dropped; any other markup in the sentence is kept.
                stringBuilder.append(sentence.turkish.replaceAll("<i>", "").replaceAll("</i>", ""));
                stringBuilder.append(sentence.typeLabels != null && !"".equals(sentence.typeLabels) ? " (" + sentence.typeLabels + ")" : "");
                if (showNote) {
                    // Examples go on their own indented line after "Örn: ", with br tags turned
                    // into spaces and italic tags removed.
                    stringBuilder.append(sentence.examples != null && !"".equals(sentence.examples)
                            ? "\r\n   Örn: " + sentence.examples.replaceAll("<br>", " ").replaceAll("<i>", "").replaceAll("</i>", "") : "");
                }
            }
        }

        return stringBuilder.toString();
    }

    public String entryToPlainText(Word word, boolean showNote) {
        return listToPlainText(word.meanings, showNote);
    }
}
