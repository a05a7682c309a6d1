package app.game.ui;

import android.app.AlertDialog;
import android.view.View;

import java.util.ArrayList;
import java.util.Random;

import app.model.Word;

public final class HintListener implements View.OnClickListener {
    public final NewGameFragment fragment;

    public HintListener(NewGameFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Uses one hint to show the meaning of a word not found yet, without example sentences, which
     * could give the word away. With no hints left it offers a rewarded video for one (type 1).
     */
    @Override
    public final void onClick(View v) {
        if (fragment.leftHintCount < 1) {
            fragment.showRewardedAdDialog(1);
            return;
        }
        ArrayList<Word> notFound = new ArrayList<>();
        for (Word word : fragment.wordList) {
            // Unlike letter purchases, words of any length count here.
            if (!word.marked) {
                notFound.add(word);
            }
        }
        // Once every word is found, nothing is shown and no hint is used.
        if (notFound.size() < 1) {
            return;
        }
        Word word = notFound.get(new Random().nextInt(notFound.size()));
        // The count drops before the dialog shows, so the hint is used even if the dialog is
        // closed unread.
        fragment.leftHintCount--;
        fragment.updateHintBadges();
        new AlertDialog.Builder(fragment.context)
                .setTitle("İpucu")
                .setMessage(fragment.formatWordHtml(word, false))
                .setPositiveButton("Tamam", null)
                .show();
    }
}
