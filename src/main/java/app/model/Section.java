/*
 * One quiz question: the asked word, an expected text, the user's answer and two index bounds. It
 * renders itself as HTML for the hint and judges whether it was answered correctly.
 */
package app.model;

import app.dialogs.TextFormatter;

import common.text.StringUtils;

import java.io.Serializable;
import java.util.ArrayList;

public class Section implements Serializable {
    public int index;
    public int firstIndex = -1;
    public int lastIndex = -1;
    public Word word;
    public boolean done = false;
    public String expected;
    public String answer;
    public ArrayList<Word> words;

    public void setAnswer(String text) {
        // A null answer is stored as empty text, so answer is never null after this call.
        this.answer = text == null ? "" : text;
    }

    public String toHtml() {
        StringBuilder text = new StringBuilder();
        // With a word set, its formatted HTML comes first and two line breaks separate it from the
        // bold answer; without a word only the bold answer is produced.
        return StringUtils.concat(text.append(word != null ? TextFormatter.getInstance().toHtml(word, false, false, true)
                + "<br /><br /><b>" : "<b>"), answer, "</b>");
    }

    public boolean isCorrect() {
        // With no expected text the question counts as correct only when firstIndex equals
        // lastIndex, for example both still -1; otherwise expected must equal getText, which gives
        // "" for a null text.
        return expected == null ? firstIndex == lastIndex
                : expected.equals(word.getText());
    }
}
