package app.game.ui;

import android.view.View;

import com.google.android.flexbox.FlexboxLayout;

import java.util.ArrayList;
import java.util.Random;

import app.model.Word;

public final class HintLetterListener implements View.OnClickListener {
    public final NewGameFragment fragment;

    public HintLetterListener(NewGameFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Uses one letter purchase: a word not found yet that agrees with the letters already in the
     * boxes (any such word when none agrees) gets its letter in the first free box that does not
     * hold it yet. With no purchases left it offers a rewarded video for one (type 2).
     */
    @Override
    public final void onClick(View v) {
        if (fragment.leftBuyLetterCount < 1) {
            fragment.showRewardedAdDialog(2);
            return;
        }
        ArrayList<Word> notFound = new ArrayList<>();
        ArrayList<Word> agreeing = new ArrayList<>();
        for (Word word : fragment.wordList) {
            // Found words and words of another length are skipped. Only unfound words of the
            // board's length can fill the boxes.
            if (word.marked || word.getText().length() != fragment.wordLength) {
                continue;
            }
            notFound.add(word);
            boolean agrees = true;
            for (int i = 0; i < fragment.wordLength; i++) {
                char written = fragment.targetLetters[i];
                // A space is a free box and agrees with any letter. For example, k, space, space,
                // a agrees with "kaya".
                if (written != ' ' && written != word.getText().charAt(i)) {
                    agrees = false;
                    break;
                }
            }
            if (agrees) {
                agreeing.add(word);
            }
        }
        // Falling back to any unfound word still places a letter when the written letters fit no
        // word.
        ArrayList<Word> candidates = agreeing.size() > 0 ? agreeing : notFound;
        // With no unfound word left, nothing is placed and no purchase is used.
        if (candidates.size() < 1) {
            return;
        }
        String text = candidates.get(new Random().nextInt(candidates.size())).getText();
        for (FlexboxLayout dropTarget : fragment.dropTargets) {
            // Box ids start at 101, so id 101 is index 0.
            int index = dropTarget.getId() - 101;
            // Only a box whose letter differs is filled. If every box already matches, the loop
            // ends without using a purchase.
            if (fragment.targetLetters[index] != text.charAt(index)) {
                fragment.leftBuyLetterCount--;
                fragment.updateHintBadges();
                fragment.placeLetter("" + text.charAt(index), dropTarget);
                return;
            }
        }
    }
}
