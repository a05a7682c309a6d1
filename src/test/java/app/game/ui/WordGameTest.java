/*
 * Plays the word game activity through Robolectric. A game starts from the menu with a difficulty,
 * and the level's NewGameFragment is read from activity.currentFragment. Letters go into the
 * target boxes by tapping or dragging keyboard keys, found by a tag equal to their letter. Boxes,
 * score, found words, hint counters and saved scores are then compared with values worked out from
 * wordLength, answerLength, wordGoal and wordList. Boxes that already hold a child are given by
 * the level, so the helpers fill only the empty ones.
 */
package app.game.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.os.Looper;
import android.view.DragEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import net.welvivan.turkishdictionary.Game.GameActivity;
import net.welvivan.turkishdictionary.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import app.dictionary.TurkishDictionaryDb;
import app.model.Word;
import app.util.AdHelper;

@RunWith(RobolectricTestRunner.class)
public class WordGameTest {
    GameActivity activity;

    @Before
    public void setUp() {
        // Cleared before the activity is built so it gets a new database instance; a test may
        // install its own instance afterwards.
        TurkishDictionaryDb.instance = null;
        // progress is static; clearing it keeps a value left by another test from being seen here.
        AdHelper.progress = null;
        activity = Robolectric.buildActivity(GameActivity.class).setup().get();
    }

    /** "Yeni Oyun", pick a difficulty: the level fragment appears. */
    private NewGameFragment newGame(int difficulty) {
        activity.findViewById(R.id.button_new_game).performClick();
        // The difficulty list starts at position 0, so difficulty 1 is position 0; a null view and
        // id 0 are enough for the click.
        ShadowAlertDialog.getLatestAlertDialog().getListView().performItemClick(null, difficulty - 1, 0);
        // 200 ms of looper time lets the fragment transaction commit before currentFragment is
        // read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        // Null when the activity returned to its menu instead of showing a level.
        return (NewGameFragment) activity.currentFragment;
    }

    @Test
    public void eachDifficultyShowsALevelMatchingItsWords() {
        for (int difficulty = 1; difficulty <= 3; difficulty++) {
            NewGameFragment game = newGame(difficulty);
            ViewGroup boxes = game.rootView.findViewById(R.id.letter_target_container);
            // One box for each letter of the level's word length.
            assertEquals(game.wordLength, boxes.getChildCount());
            assertTrue(game.wordList.size() > 2);
            // word lengths 3-4, 4-6 and 7-12; an easy level has fewer than 15 words
            int[][] lengths = {{3, 4}, {4, 6}, {7, 12}};
            // The row for the difficulty gives inclusive bounds; for example, difficulty 2 allows
            // lengths 4, 5 or 6.
            assertTrue(game.wordLength >= lengths[difficulty - 1][0] && game.wordLength <= lengths[difficulty - 1][1]);
            // Only difficulty 1 has an upper bound on the word count.
            assertTrue(difficulty > 1 || game.wordList.size() < 15);
            assertEquals("Toplam Kelime: " + game.wordList.size(),
                    ((TextView) game.rootView.findViewById(R.id.total_word_count)).getText().toString());
            for (Word word : game.wordList) {
                assertEquals(game.wordLength, word.getText().length());
                for (int i = 0; i < game.wordLength; i++) {
                    ViewGroup box = (ViewGroup) boxes.getChildAt(i);
                    // A box with a child is a given letter, which every level word must have at
                    // that index; empty boxes are not checked.
                    if (box.getChildCount() > 0) {
                        assertEquals(word.getText().charAt(i) + "", ((TextView) box.getChildAt(0)).getText().toString());
                    }
                }
            }
            // Back to the menu so the next iteration can start another game.
            activity.showMenu();
        }
    }

    @Test
    public void anUnreadableDictionaryLeavesTheGameForTheMenu() {
        // Replaces the shared instance with one whose every attempt to open the database for
        // reading throws SQLiteException.
        TurkishDictionaryDb.instance = new TurkishDictionaryDb(activity) {
            int opened;

            @Override
            public synchronized SQLiteDatabase getReadableDatabase() {
                // Counts the attempts; the 100th fails the test, so endless retrying ends in an
                // assertion rather than a hang.
                assertTrue("the game keeps trying", ++opened < 100);
                throw new SQLiteException("unable to open database file");
            }
        };
        // newGame returns null because currentFragment is not a level after the failure.
        assertEquals(null, newGame(1));
        assertEquals(View.VISIBLE, activity.menuLayout.getVisibility());
        assertEquals("Kelimeler okunamadı!", ShadowToast.getTextOfLatestToast());
    }

    /** Taps the keyboard letters of the text into the free boxes, in box order. */
    private void type(NewGameFragment game, String text) {
        ViewGroup boxes = game.rootView.findViewById(R.id.letter_target_container);
        ViewGroup keys = game.rootView.findViewById(R.id.letter_keyboard);
        for (int i = 0; i < boxes.getChildCount(); i++) {
            if (((ViewGroup) boxes.getChildAt(i)).getChildCount() == 0) {
                // The text must be at least as long as the boxes; characters at given positions
                // are skipped, and each other character's key is clicked.
                keys.findViewWithTag("" + text.charAt(i)).performClick();
            }
        }
    }

    /** The fixed letters with one keyboard letter in every free box, making no word of the level. */
    private String wrongWord(NewGameFragment game) {
        ViewGroup boxes = game.rootView.findViewById(R.id.letter_target_container);
        // Tries one alphabet letter in every free box at once: given "k" followed by two free
        // boxes, the letter "a" gives "kaa". The first string not in wordList is returned.
        for (char letter : game.alphabet) {
            StringBuilder text = new StringBuilder();
            for (int i = 0; i < boxes.getChildCount(); i++) {
                ViewGroup box = (ViewGroup) boxes.getChildAt(i);
                text.append(box.getChildCount() > 0 ? ((TextView) box.getChildAt(0)).getText() : "" + letter);
            }
            boolean known = false;
            // |= keeps known true once any word matches.
            for (Word word : game.wordList) known |= word.getText().equals(text.toString());
            if (!known) return text.toString();
        }
        // Reached only when every alphabet letter, repeated in the free boxes, spells a level
        // word.
        throw new AssertionError("every letter makes a word");
    }

    private DragEvent drag(int action) {
        // A drag event that carries only its action; coordinates are 0 and clip data and local
        // state are null.
        return DragEvent.obtain(action, 0, 0, 0, 0, 0, null, null, null, null, null, false);
    }

    private String text(NewGameFragment game, int id) {
        return ((TextView) game.rootView.findViewById(id)).getText().toString();
    }

    @Test
    public void placedLettersOfAWordMarkItFoundAndScoreIt() {
        NewGameFragment game = newGame(1);
        View add = game.rootView.findViewById(R.id.add_word);
        Word first = game.wordList.get(0), second = game.wordList.get(1);
        // Letter points for one word are 10 times wordLength minus answerLength; for example, 4
        // and 1 give 30.
        int letters = (game.wordLength - game.answerLength) * 10;

        // a long drag puts its letter into the box it is dropped on; taps fill the other boxes
        ViewGroup boxes = game.rootView.findViewById(R.id.letter_target_container);
        int last = boxes.getChildCount() - 1;
        while (((ViewGroup) boxes.getChildAt(last)).getChildCount() > 0) last--;
        String letter = "" + first.getText().charAt(last);
        ViewGroup keys = game.rootView.findViewById(R.id.letter_keyboard);
        // Touch down on the key, start the drag over the box and let 500 ms of looper time pass
        // before the drop; the drop must put the key's letter into that box.
        keys.findViewWithTag(letter).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        boxes.getChildAt(last).dispatchDragEvent(drag(DragEvent.ACTION_DRAG_STARTED));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        boxes.getChildAt(last).dispatchDragEvent(drag(DragEvent.ACTION_DROP));
        assertEquals(letter, ((TextView) ((ViewGroup) boxes.getChildAt(last)).getChildAt(0)).getText().toString());
        // type then fills only the boxes still free, leaving the dropped letter in place.
        type(game, first.getText());
        assertTrue(add.isEnabled());
        add.performClick();
        ViewGroup found = game.rootView.findViewById(R.id.found_words_container);
        assertEquals(first.getText(), ((TextView) found.getChildAt(0)).getText().toString());
        // first word in a row: its letters plus the streak bonus
        assertEquals("" + (letters + 10), text(game, R.id.current_score));
        // wordGoal, the number of words that finishes the level, is shown after the found count.
        assertEquals("Bulunan: 1 / " + game.wordGoal, text(game, R.id.found_word_statistics));

        // the same word again is not offered
        type(game, first.getText());
        // A word already found keeps the add button disabled.
        assertFalse(add.isEnabled());
        game.rootView.findViewById(R.id.clear_word).performClick();

        // a wrong word breaks the streak: the next word scores its letters only
        type(game, wrongWord(game));
        assertFalse(add.isEnabled());
        game.rootView.findViewById(R.id.clear_word).performClick();
        type(game, second.getText());
        add.performClick();
        // Worked total: the first word gave letters + 10, and the second, after the broken streak,
        // adds letters only. That makes 2 * letters + 10, so 30 letter points give 70.
        assertEquals("" + (2 * letters + 10), text(game, R.id.current_score));
        assertEquals(2, found.getChildCount());
        // a found word shows its meaning when tapped
        found.getChildAt(0).performClick();
        // The meaning dialog is titled with the tapped word.
        assertEquals(first.getText(), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
    }

    @Test
    public void finishedLevelSavesTheScoreThatScoresShows() {
        NewGameFragment game = newGame(1);
        View add = game.rootView.findViewById(R.id.add_word);
        // Adds the first wordGoal words of wordList one after another, so each one counts toward
        // the streak.
        for (int i = 0; i < game.wordGoal; i++) {
            type(game, game.wordList.get(i).getText());
            add.performClick();
        }
        assertEquals(View.VISIBLE, game.rootView.findViewById(R.id.congrats_container).getVisibility());
        // every word with a streak, and the time bonus (the clock stands still)
        int total = game.wordGoal * ((game.wordLength - game.answerLength) * 10 + 10) + 50;
        assertEquals("" + total, text(game, R.id.total_score));

        // the next level carries the score; giving up there keeps the game's one scores row
        game.rootView.findViewById(R.id.congrats_next_level).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        NewGameFragment next = (NewGameFragment) activity.currentFragment;
        // The level 2 fragment shows the carried total, not zero.
        assertEquals("Seviye 2", text(next, R.id.current_level));
        assertEquals("" + total, text(next, R.id.current_score));
        next.rootView.findViewById(R.id.give_up).performClick();
        // Confirms giving up; the full idle lets the return to the menu finish.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.content_menu).getVisibility());

        activity.findViewById(R.id.button_my_scores).performClick();
        ShadowAlertDialog scores = shadowOf(ShadowAlertDialog.getLatestAlertDialog());
        // One row only: the game counts once although it covered two levels.
        assertEquals(1, scores.getItems().length);
        // The row starts with the rank, the total and the name of the difficulty chosen at the
        // start.
        assertTrue(scores.getItems()[0].toString().startsWith("1. " + total + " puan - Kolay - "));
    }

    @Test
    public void hintsShowAMeaningAndALetterAndAVideoGivesOneMore() {
        NewGameFragment game = newGame(2);
        View hint = game.rootView.findViewById(R.id.give_hint);
        hint.performClick();
        ShadowAlertDialog dialog = shadowOf(ShadowAlertDialog.getLatestAlertDialog());
        assertEquals("İpucu", dialog.getTitle().toString());
        boolean meaning = false;
        for (Word word : game.wordList) {
            // The message must equal formatWordHtml(word, false) for some level word; which word
            // it is remains open.
            meaning |= game.formatWordHtml(word, false).toString().equals(dialog.getMessage().toString());
        }
        assertTrue(meaning);
        // Two hints remain after one; two more taps below use them up.
        assertEquals("2", text(game, R.id.give_hint_available_count));

        // a bought letter goes into the first free box and fits a word of the level
        ViewGroup boxes = game.rootView.findViewById(R.id.letter_target_container);
        int index = 0;
        while (((ViewGroup) boxes.getChildAt(index)).getChildCount() > 0) index++;
        game.rootView.findViewById(R.id.buy_letter).performClick();
        // The bought-letter counter shows 4 after one use.
        assertEquals("4", text(game, R.id.buy_letter_available_count));
        String letter = ((TextView) ((ViewGroup) boxes.getChildAt(index)).getChildAt(0)).getText().toString();
        boolean fits = false;
        for (Word word : game.wordList) {
            // The bought letter must match at least one level word at that index.
            fits |= word.getText().charAt(index) == letter.charAt(0);
        }
        assertTrue(fits);

        // no hints left: the rewarded video gives one
        hint.performClick();
        hint.performClick();
        // With no hints left the counter shows "+", and the next tap opens the video dialog
        // instead of a hint.
        assertEquals("+", text(game, R.id.give_hint_available_count));
        hint.performClick();
        Dialog ad = ShadowDialog.getLatestDialog();
        // The video button closes the dialog and, once the looper runs, credits one hint.
        ad.findViewById(R.id.ad_show_video).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(ad.isShowing());
        assertEquals("1", text(game, R.id.give_hint_available_count));
    }
}
