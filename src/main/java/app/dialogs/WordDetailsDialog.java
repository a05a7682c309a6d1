/*
 * Full-width dialog showing one meaning of a word: the word text and its numbered senses, rendered
 * as HTML with coloured labels and examples. It also shows optional origin, pronunciation,
 * spelling and affix panels, and yes/no fields for plural and proper noun. The meaning is picked
 * by index from the word's meanings when the dialog is created.
 */
package app.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Html;
import android.view.WindowManager;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Objects;

import net.welvivan.turkishdictionary.R;
import app.model.Meaning;
import app.model.Sentence;
import app.model.Word;

public class WordDetailsDialog extends Dialog {
    public final Word wordSource;
    /**
     * Index into wordSource.meanings; it is read in onCreate, so an out-of-range value fails only
     * when the dialog is shown.
     */
    public final int wordIndex;

    public WordDetailsDialog(Context context, Word word, int i) {
        super(context);
        this.wordSource = word;
        this.wordIndex = i;
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Feature 1 is Window.FEATURE_NO_TITLE, which must be requested before setContentView.
        requestWindowFeature(1);
        setContentView(R.layout.dialog_word_details);
        // Copying the current attributes first keeps the window's other settings; only the size
        // changes, to width -1 (MATCH_PARENT) and height -2 (WRAP_CONTENT).
        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
        if (getWindow() != null) {
            layoutParams.copyFrom(getWindow().getAttributes());
        }
        layoutParams.width = -1;
        layoutParams.height = -2;
        if (getWindow() != null) {
            getWindow().setAttributes(layoutParams);
        }
        findViewById(R.id.cancel_dialog).setOnClickListener(new DialogDismissListener(this));
        Meaning meaning = this.wordSource.meanings.get(this.wordIndex);
        ((TextView) findViewById(R.id.word)).setText(this.wordSource.getText());
        TextView meaningView = (TextView) findViewById(R.id.meaning);
        TextFormatter formatter = TextFormatter.getInstance();
        ArrayList sentences = meaning.sentences;
        Objects.requireNonNull(formatter);
        String html = "";
        // With null sentences the HTML stays empty and the meaning view is blank.
        if (sentences != null) {
            // Numbered list of senses with optional labels and examples
            StringBuilder builder = new StringBuilder();
            int number = 0;
            for (Sentence sentence : (ArrayList<Sentence>) sentences) {
                if (++number > 1) {
                    builder.append("<br>");
                }
                // Numbers appear only when there is more than one sentence. Example: senses a and
                // b with no labels or examples give <strong>1. </strong>a<br><strong>2.
                // </strong>b, while a lone sense gives just a.
                builder.append(sentences.size() > 1 ? "<strong>" + number + ". </strong>" : "");
                builder.append(sentence.turkish);
                String labels = sentence.typeLabels;
                // Null and empty labels or examples are left out, so no empty parentheses are
                // shown.
                builder.append(labels != null && !"".equals(labels)
                        ? " (<font color='#0BA812'>" + sentence.typeLabels + "</font>)" : "");
                String example = sentence.examples;
                builder.append(example != null && !"".equals(example)
                        ? "<br><font color='#A86E0B'>" + sentence.examples + "</font>" : "");
            }
            html = builder.toString();
        }
        // Html.fromHtml parses the whole built string, so markup inside the sentence text is
        // rendered as HTML too.
        meaningView.setText(Html.fromHtml(html));
        // Each optional field hides its whole panel (8 is View.GONE) when null; an empty string
        // still shows the panel, with blank text.
        if (meaning.origin != null) {
            ((TextView) findViewById(R.id.word_origin)).setText(meaning.origin);
        } else {
            findViewById(R.id.panel_origin).setVisibility(8);
        }
        if (meaning.pronunciation != null) {
            ((TextView) findViewById(R.id.word_pronounce)).setText(meaning.pronunciation);
        } else {
            findViewById(R.id.panel_pronounce).setVisibility(8);
        }
        if (meaning.spelling != null) {
            ((TextView) findViewById(R.id.word_writing_notes)).setText(meaning.spelling);
        } else {
            findViewById(R.id.panel_writing_notes).setVisibility(8);
        }
        if (meaning.suffix != null) {
            ((TextView) findViewById(R.id.word_affix_end)).setText(meaning.suffix);
        } else {
            findViewById(R.id.panel_affix_end).setVisibility(8);
        }
        if (meaning.prefix != null) {
            ((TextView) findViewById(R.id.word_affix_start)).setText(meaning.prefix);
        } else {
            findViewById(R.id.panel_affix_start).setVisibility(8);
        }
        ((TextView) findViewById(R.id.word_is_plural)).setText(meaning.plural ? "Evet" : "Hayır");
        ((TextView) findViewById(R.id.word_is_special)).setText(meaning.properNoun ? "Evet" : "Hayır");
    }
}
