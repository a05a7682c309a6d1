/*
 * Runs one level of a Turkish word-building game: it picks a word length and a few fixed letters
 * at random positions, queries the dictionary for every word that fits that pattern, and retries
 * until the word list suits the difficulty. Keyboard keys are dragged or tapped into empty boxes,
 * and each placement updates the shared targetLetters array, indexed by box id minus 101. Once
 * every box is filled, placeLetter compares the letters with wordList. addFoundWordView then
 * credits the word, and reaching the goal calls showLevelComplete, which saves the cumulative
 * score. onAttach and onCreate must run before onViewCreated, because the level is built from the
 * stored context and arguments.
 */
package app.game.ui;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipDescription;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.text.Html;
import android.text.Spanned;
import android.view.DragEvent;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityManager;
import android.widget.Button;
import android.widget.Chronometer;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.gridlayout.widget.GridLayout;

import com.google.android.flexbox.FlexboxLayout;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Random;

import app.util.AdHelper;
import app.dialogs.TextFormatter;
import app.dictionary.TurkishDictionaryDb;
import app.export.CloseDialogListener;
import app.model.QuizScore;
import app.model.Word;

import net.welvivan.turkishdictionary.Game.GameActivity;
import net.welvivan.turkishdictionary.R;

/**
 * Holds the state of a single level, so the next level needs a new instance built from fresh
 * arguments.
 */
public class NewGameFragment extends Fragment {

    /**
     * Zero used as "no value": addFoundWordView skips the text color when given it, and
     * setBackgroundResource(0) clears a view's background.
     */
    public static final int NONE_VALUE = 0;

    public Context context;
    public View rootView;
    /**
     * Source of both the keyboard keys and the fixed letters, including the three circumflex
     * letters that describeLetter names separately.
     */
    public char[] alphabet = {
            'A', 'B', 'C', 'Ç', 'D', 'E', 'F', 'G', 'Ğ', 'H', 'I', 'İ', 'J', 'K', 'L', 'M',
            'N', 'O', 'Ö', 'P', 'R', 'S', 'Ş', 'T', 'U', 'Ü', 'V', 'Y', 'Z', 'Â', 'Î', 'Û'};
    /**
     * Fixed letters of the level, parallel to fixedPositions: answerLetters[k] sits at position
     * fixedPositions[k].
     */
    public char[] answerLetters;
    public FlexboxLayout targetContainer;
    /**
     * Only the boxes without a fixed letter, added in position order, so placeLetter's automatic
     * placement fills the leftmost empty box first.
     */
    public List<FlexboxLayout> dropTargets;
    /**
     * Letters currently in each box, where slot i belongs to box id 101+i; empty slots hold a
     * space, and fixed letters stay in place across resets.
     */
    public char[] targetLetters;
    public TextView clearWordButton, hintButton, hintCountBadge, buyLetterButton, buyLetterCountBadge, foundWordStatistics;
    public ImageButton addWordButton;
    /**
     * wordLength is the number of boxes, and answerLength is the number of fixed letters (also the
     * count of fixedPositions and answerLetters).
     */
    public int wordLength, answerLength, currentLevel, foundCount, wordGoal, difficulty,
            previousScore, leftHintCount, leftBuyLetterCount, adType = 0;
    /**
     * True until a full-length guess misses in placeLetter, so a word found without a miss since
     * the previous find earns the 10-point streak bonus.
     */
    public boolean gameStarted, streakActive;

    public Handler handler = null;
    public FlexboxLayout.LayoutParams dropTargetParams;
    public FlexboxLayout.LayoutParams smallLetterParams;
    public FlexboxLayout.LayoutParams letterParams;
    public FlexboxLayout.LayoutParams targetLetterParams;
    public QuizScore score;
    public Chronometer gameTimer;
    /**
     * One-based box positions stored as strings, looked up with indexOf("" + i) to find which
     * answer letter a box holds.
     */
    public String[] fixedPositions;
    public TurkishDictionaryDb wordDatabase;
    public ArrayList<Word> wordList;
    public ProgressBar progressBar;
    public Word selectedWord = null;

    public char[] shuffledLetters = {
            'F', 'G', 'Ğ', 'I', 'O', 'D', 'R', 'N', 'H', 'P', 'U', 'İ', 'E', 'A', 'Ü', 'T',
            'K', 'M', 'L', 'Y', 'Ş', 'J', 'Ö', 'V', 'C', 'Ç', 'Z', 'S', 'B'};
    public char[] keyboardLetters = {
            'E', 'R', 'T', 'Y', 'U', 'I', 'O', 'P', 'Ğ', 'Ü',
            'A', 'S', 'D', 'F', 'G', 'H', 'J', 'K', 'L', 'Ş', 'İ',
            'Z', 'C', 'V', 'B', 'N', 'M', 'Ö', 'Ç'};
    public final View.OnClickListener letterClickListener = new LetterClickListener(this);
    public long lastDragTime;
    /**
     * The letter view last touched; DropListener reads its text instead of the drag's clip data.
     */
    public TextView draggedView = null;
    public boolean accessibilityEnabled = false;

    /**
     * Adds a word to the two-column grid and opens its definition on tap. During play
     * (fromLevelEnd false) it also scores and marks the word, clears the boxes, and may end the
     * level. At level end it only lists a word that was not found.
     */
    @SuppressLint("SetTextI18n")
    public void addFoundWordView(Word word, GridLayout container, int targetTxtColorId, boolean fromLevelEnd) {
        if (word == null) {
            return;
        }
        if (!fromLevelEnd) {
            // Points only for the letters the player supplied: a 6-letter word with 3 fixed
            // letters gives (6 - 3) * 10 = 30.
            score.correct += (word.getText().length() - answerLength) * 10;
            // The bonus goes into score.wrong, which showLevelComplete shows as the one-shot
            // score; the flag is then re-armed for the next word.
            if (streakActive) {
                score.wrong += 10;
            }
            streakActive = true;
            updateScoreDisplay();
            progressBar.setProgress(++foundCount);
            // marked serves as the "already found" marker. placeLetter rejects repeats with it,
            // and showLevelComplete lists the words without it.
            word.marked = true;
        }
        TextView foundWord = (TextView) getLayoutInflater().inflate(R.layout.ng_word_template, null);
        foundWord.setShadowLayer(2, 2, 2, ContextCompat.getColor(context, R.color.colorText));
        foundWord.setText(word.getText());
        if (targetTxtColorId > NONE_VALUE) {
            foundWord.setTextColor(getResources().getColor(targetTxtColorId));
        }
        // childCount is the new child's one-based count; the row count grows first so the spec
        // below never points past the last row.
        int childCount = container.getChildCount() + 1;
        container.setRowCount((childCount / container.getColumnCount()) + 1);
        GridLayout.LayoutParams layoutParams = new GridLayout.LayoutParams();
        int childIndexForTextView = childCount - 1;
        // Two columns fixed by the math: index 3 (the fourth word) goes to row 3 / 2 = 1 and
        // column 3 % 2 = 1.
        int rowIndex = childIndexForTextView / 2;
        layoutParams.rowSpec = GridLayout.spec(rowIndex, GridLayout.FILL);
        layoutParams.columnSpec = GridLayout.spec(childIndexForTextView % 2, GridLayout.FILL, 1f);
        layoutParams.setGravity(Gravity.CENTER_HORIZONTAL);
        foundWord.setLayoutParams(layoutParams);
        foundWord.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ng_bg_written_words, 0);
        foundWord.setCompoundDrawablePadding(20);
        container.addView(foundWord, layoutParams);
        foundWord.setClickable(true);
        foundWord.setOnClickListener(new WordDefinitionListener(this, word));
        if (!fromLevelEnd) {
            // Clearing the boxes after a find also resets the background and disables the add
            // button, ready for the next guess.
            foundWordStatistics.setText("Bulunan: " + foundCount + (wordGoal > 0 ? " / " + wordGoal : ""));
            resetDropTargets();
            // The level ends when either all listed words or the goal are found; since wordGoal
            // never exceeds the list size after onViewCreated, the goal is normally reached first.
            if (foundCount >= wordList.size()) {
                showLevelComplete();
            } else if (wordGoal > 0 && foundCount >= wordGoal) {
                showLevelComplete();
            }
        }
    }

    /**
     * Empties every non-fixed box and its slot in targetLetters while keeping the fixed letters,
     * so the next guess starts from the bare pattern.
     */
    public void resetDropTargets() {
        for (FlexboxLayout dt
                : dropTargets) {
            dt.removeAllViews();
        }
        setButtonState(addWordButton, false);
        targetContainer.setBackgroundColor(ContextCompat.getColor(context, R.color.colorGameDropTargetContainerBg));
        // Only positions missing from fixedPositions are blanked; wiping a fixed slot would make
        // wordStr in placeLetter too short to ever complete.
        for (int i = 1; i <= wordLength; i++) {
            int fixedIndex = Arrays.asList(fixedPositions).indexOf("" + i);
            if (fixedIndex < 0) {
                targetLetters[i - 1] = ' ';
            }
        }
        if (accessibilityEnabled) {
            Toast.makeText(getActivity(), "Harfler temizlendi!", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Builds a letter tile in one of two roles: a small removable tile inside a box, or a
     * full-size keyboard key that starts a drag. The tag keeps the letter for the drag clip data.
     */
    @SuppressLint("ClickableViewAccessibility")
    public TextView createLetterView(String letter, boolean removable) {
        TextView letterItem = (TextView) getLayoutInflater().inflate(R.layout.ng_letter_template, null);
        letterItem.setLayoutParams(removable ? smallLetterParams : letterParams);
        letterItem.setText(letter);
        letterItem.setTag(letter);
        // A placed tile is removed on touch down by LetterRemoveListener; a keyboard key starts a
        // drag through DragStartListener instead.
        if (removable) {
            letterItem.setLayoutParams(smallLetterParams);
            letterItem.setOnClickListener(letterClickListener);
            letterItem.setOnTouchListener(new NewGameFragment.LetterRemoveListener());
        } else {
            letterItem.setLayoutParams(letterParams);
            letterItem.setOnTouchListener(new NewGameFragment.DragStartListener());
            letterItem.setOnClickListener(new SpeakWordListener(this));
        }
        letterItem.setClickable(true);
        letterItem.setFocusable(true);
        letterItem.setContentDescription(describeLetter(letter));
        return letterItem;
    }

    /**
     * Clears the box that holds the touched tile and blanks its targetLetters slot; any removal
     * also resets the success state, since the word is now incomplete.
     */
    public final void removeLetterFromTarget(View view) {
        setButtonState(addWordButton, false);
        targetContainer.setBackgroundColor(ContextCompat.getColor(context, R.color.colorGameDropTargetContainerBg));
        ViewGroup dt = (ViewGroup) view.getParent();

        // Box ids run from 101 to 100 + wordLength (at most 112), so this range check rejects any
        // parent that is not a box and keeps id - 101 inside the 20-slot array.
        if (dt != null && dt.getId() > 100 && dt.getId() < 120) {
            dt.removeAllViews();
            targetLetters[dt.getId() - 101] = ' ';
        }
    }

    /**
     * Ends the level: stops the timer, computes the time bonus, shows the score breakdown, adds
     * the level total to previousScore and saves it, then lists the words never found. The host
     * context must be a GameActivity, or the cast throws ClassCastException.
     */
    @SuppressLint("SetTextI18n")
    public void showLevelComplete() {
        // User panel'ı gizle
        View userPanel = rootView.findViewById(R.id.ng_user_panel);
        userPanel.setVisibility(View.GONE);

        // Congrats container'ı göster
        View congratsContainer = rootView.findViewById(R.id.congrats_container);
        congratsContainer.setVisibility(View.VISIBLE);

        // Timer'ı durdur ve süreyi hesapla
        gameTimer.stop();
        // The chronometer counts from its base in elapsedRealtime, so this difference is the play
        // time; integer division drops partial seconds.
        long elapsedMillis = SystemClock.elapsedRealtime() - gameTimer.getBase();
        long secondsSpent = elapsedMillis / 1000;

        // Tebrik mesajı
        TextView congrats = rootView.findViewById(R.id.congrats_message);
        congrats.setText(Html.fromHtml("<strong>Tebrikler</strong>" + "<br>"
                + "Seviyeyi tamamladınız"));

        if (accessibilityEnabled) {
            Toast.makeText(getActivity(), "Tebrikler. Seviyeyi tamamladınız", Toast.LENGTH_LONG).show();
        }

        // Zaman bonusu (zamanında bitirdiyse +50)
        int timeBonus = (secondsSpent <= score.timeSpent) ? 50 : 0;
        // The time bonus is stored in score.skipped: with 12 words the budget is 120 s, so
        // finishing in 119 s earns 50 and 121 s earns 0.
        score.skipped = timeBonus;

        // Skorları göster
        TextView wordScore = rootView.findViewById(R.id.word_score);
        wordScore.setText("" + score.correct);

        TextView oneShotScore = rootView.findViewById(R.id.one_shot_score);
        oneShotScore.setText("" + score.wrong);

        TextView timeScore = rootView.findViewById(R.id.time_score);
        timeScore.setText("" + score.skipped);

        TextView totalScore = rootView.findViewById(R.id.total_score);
        totalScore.setText("" + score.total());

        // Toplam skoru güncelle
        previousScore += score.total();

        // Oyun aktivitesini al
        GameActivity gameActivity = (GameActivity) context;

        // Skoru kaydet
        gameActivity.saveScore(previousScore, difficulty);

        // Sonraki seviye butonu
        Button nextLevel = rootView.findViewById(R.id.congrats_next_level);
        // The button shows the next level number; building that level is left to
        // NextLevelListener.
        nextLevel.setText((currentLevel + 1) + ". Seviyeye Geç");
        nextLevel.setOnClickListener(new NextLevelListener(this));

        // Bulunamayan kelimeleri göster
        GridLayout foundWords = rootView.findViewById(R.id.words_container);
        int notFoundWordCount = 0;

        // Unmarked words are the ones never found; passing fromLevelEnd true keeps them from
        // scoring or being marked.
        for (Word word : wordList) {
            if (!word.marked) {
                addFoundWordView(word, foundWords, R.color.colorGameText, true);
                notFoundWordCount++;
            }
        }

        // Kazanılmayan kelimeler paneli
        View additionalWordsPanel = rootView.findViewById(R.id.words_container_panel);
        // With every word found, the panel for missed words stays hidden.
        additionalWordsPanel.setVisibility(notFoundWordCount == 0 ? View.GONE : View.VISIBLE);
    }

    /**
     * Enables or disables the button and greys its icon by setting saturation to 0; passing null
     * restores the original colors.
     */
    public static void setButtonState(ImageButton ib, boolean state) {
        ib.setEnabled(state);
        // mutate gives this button its own drawable state, so the grey filter does not leak to
        // other views using the same drawable resource.
        Drawable drawable = ib.getDrawable().mutate();
        if (state) {
            drawable.setColorFilter(null);
        } else {
            ColorMatrix matrix = new ColorMatrix();
            matrix.setSaturation(0f);
            ColorMatrixColorFilter colorFilter = new ColorMatrixColorFilter(matrix);
            drawable.setColorFilter(colorFilter);
        }
    }

    /**
     * Spoken text for a letter: the circumflex letters get a phrase naming the hat ("şapkalı") and
     * the base vowel, and every other letter is simply lowercased.
     */
    public final String describeLetter(String letter) {
        if ("Â".equals(letter)) {
            return "Şapkalı a.";
        } else if ("Î".equals(letter)) {
            return "Şapkalı ı.";
        } else if ("Û".equals(letter)) {
            return "Şapkalı u.";
        } else {
            return letter.toLowerCase();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.ng_new_game, container, false);

        // A fallback for when onAttach has not set the context; the normal lifecycle attaches the
        // fragment before its view is created.
        if (context == null) {
            context = this.getContext();
        }

        return rootView;
    }

    /**
     * Keeps the host context that every later step uses for colors, system services and the
     * GameActivity cast.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        this.context = context;
    }

    /**
     * Builds the level in two phases: a retry loop picks a pattern and word list, then the views,
     * counters, score budget, keyboard, boxes and button listeners are set up. A database failure
     * returns early and skips the whole second phase.
     */
    @SuppressLint("SetTextI18n")
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        AccessibilityManager am
                = (AccessibilityManager) context.getSystemService(Context.ACCESSIBILITY_SERVICE);

        // When a screen reader or similar service is active, toasts read out clears, placements
        // and results.
        if (am.isEnabled()) {
            accessibilityEnabled = true;
        }

        wordDatabase = TurkishDictionaryDb.getInstance(context);
        int attemptCount = 0;
        boolean levelAccepted = false;
        // Each pass draws a new length, fixed letters and positions, and queries again, until the
        // acceptance check near the end of the loop passes.
        do {
            Random rnd = new Random();
            // onCreate clamps difficulty to 1..3, so one case always sets wordLength and
            // answerLength; answerLength never exceeds wordLength, so the positions loop can
            // finish.
            switch (difficulty) {
                case 1:
                    wordLength = 3 + (rnd.nextBoolean() ? 1 : 0);
                    answerLength = 2;
                    break;
                case 2:
                    wordLength = 4 + rnd.nextInt(3);
                    answerLength = 3;
                    if (wordLength < 5) {
                        answerLength = 2;
                    }
                    // After 20 failed passes the pattern drops to 2 fixed letters, which matches
                    // more words; difficulty 3 relaxes to 3 letters after 20 passes and to 2 after
                    // 40.
                    if (attemptCount > 20) {
                        answerLength = 2;
                    }
                    break;
                case 3:
                    wordLength = 7 + rnd.nextInt(6);
                    answerLength = 4;
                    if (attemptCount > 40) {
                        answerLength = 2;
                    } else if (attemptCount > 20) {
                        answerLength = 3;
                    }
                    break;
            }

            // Cevap harflerini olustur
            char[] alphabetForAnswer = alphabet.clone();
            // Draws distinct letters by blanking each picked slot in a copy of the alphabet; a
            // pick that lands on a blank is simply redrawn.
            final char[] ansHolder = new char[answerLength];
            int ansResultIdx = 0;
            java.util.Random rScrambler = new java.util.Random();
            do {
                int selected = rScrambler.nextInt(alphabetForAnswer.length);
                if (alphabetForAnswer[selected] != ' ') {
                    ansHolder[ansResultIdx] = alphabetForAnswer[selected];
                    alphabetForAnswer[selected] = ' ';
                    ansResultIdx++;
                }
            } while (ansResultIdx < answerLength);
            answerLetters = ansHolder;

            // Sabit pozisyonları belirle
            String[] positions = new String[answerLength];
            java.util.Random rPositions = new java.util.Random();
            int positionCount = 0;
            int position;

            // Draws distinct positions from 1 to wordLength; contains tolerates the null slots
            // that are not yet filled.
            do {
                position = 1 + rPositions.nextInt(wordLength);
                if (!Arrays.asList(positions).contains("" + position)) {
                    positions[positionCount++] = "" + position;
                }
            } while (positionCount < answerLength);

            fixedPositions = positions;

            StringBuilder pattern = new StringBuilder();

            // Builds a SQL LIKE pattern where '_' matches any single character: positions
            // {"3","1"} with letters {K, A} and length 4 give "A_K_".
            for (int i = 1; i <= wordLength; i++) {
                int fixedIndex = Arrays.asList(positions).indexOf("" + i);
                if (fixedIndex > -1) {
                    pattern.append(ansHolder[fixedIndex]);
                } else {
                    pattern.append('_');
                }
            }

            // Veritabanını oku
            Locale trLocale = new Locale("tr", "TR");
            ArrayList<Word> myWords = new ArrayList<>();
            try {
                SQLiteDatabase db = wordDatabase.getReadableDatabase();
                Cursor cursor = db.query("w", null, "word LIKE ? AND word NOT LIKE ?",
                        new String[]{pattern.toString().toLowerCase(trLocale), "% %"}, null, null, null);
                if (cursor != null) {
                    try {
                        // A read that throws ends in the catch below.
                        myWords.addAll(wordDatabase.readWords(cursor, myWords));
                    } finally {
                        cursor.close();
                    }
                }
                db.close();
            } catch (Exception e) {
                // An unreadable dictionary fails every pass alike, so the game goes back to its menu
                AdHelper.hideProgress();
                Toast.makeText(getActivity(), "Kelimeler okunamadı!", Toast.LENGTH_LONG).show();
                ((GameActivity) context).showMenu();
                return;
            }
            ArrayList<Word> plainWordList = new ArrayList<>();
            if (myWords.size() > 0) {
                // Tekrarlayanları ele ve büyük harfe dönüştür
                for (Word word : myWords) {
                    // Uppercasing with the Turkish locale matches the keyboard letters (i becomes
                    // İ), so placeLetter's equals check can succeed; the first copy of each
                    // duplicate is kept.
                    word.text = word.getText().toUpperCase(trLocale);
                    String wordText = word.getText();
                    boolean isUniq = true;
                    for (Word plainWord : plainWordList) {
                        String plainWordText = plainWord.getText();
                        if (wordText.equals(plainWordText)) {
                            isUniq = false;
                            break;
                        }
                    }
                    if (isUniq) {
                        plainWordList.add(word);
                    }
                }
            }

            wordList = plainWordList;
            attemptCount++;
            // Zorluk seviyesine göre kelime listesinin uygunluğunu kontrol et
            if (plainWordList.size() > 2) {
                if (difficulty == 1) {
                    levelAccepted = wordList.size() < 15;
                } else if (difficulty == 2) {
                    levelAccepted = wordLength >= 5 || wordList.size() > 15;
                } else {
                    levelAccepted = difficulty == 3;
                }
            }
        } while (!levelAccepted);

        // Resets the count and sets up 20 blank slots, more than the 12 boxes the longest level
        // uses.
        foundCount = 0;

        // Hedef harflerin ilk değerlerini güncelle
        targetLetters = new char[]{' ', ' ', ' ', ' ', ' ', ' ', ' ', ' ', ' ', ' ', ' ', ' ', ' ',
                ' ', ' ', ' ', ' ', ' ', ' ', ' '};
        dropTargets = new ArrayList<>();

        // Temizle düğmesini al
        clearWordButton = rootView.findViewById(R.id.clear_word);
        hintButton = rootView.findViewById(R.id.give_hint);
        hintCountBadge = rootView.findViewById(R.id.give_hint_available_count);
        buyLetterButton = rootView.findViewById(R.id.buy_letter);
        buyLetterCountBadge = rootView.findViewById(R.id.buy_letter_available_count);

        // Runs only after the badge and button views are looked up above, since it writes to them.
        updateHintBadges();

        // Ekle düğmesini al
        addWordButton = rootView.findViewById(R.id.add_word);
        setButtonState(addWordButton, false);
        targetContainer = rootView.findViewById(R.id.letter_target_container);
        targetContainer.setBackgroundColor(ContextCompat.getColor(context, R.color.colorGameDropTargetContainerBg));
        gameStarted = true;
        // Goal is half the list rounded up, clamped to 3..15: 8 words give 4, 4 words give 2 then
        // 3, and 40 words give 20 then 15. Accepted lists have at least 3 words, so the goal never
        // exceeds the list.
        wordGoal = (wordList.size() + 1) / 2;
        int target = 3;
        if (wordGoal < target) {
            wordGoal = target;
        }
        int maxTarget = 15;
        if (wordGoal > maxTarget) {
            wordGoal = maxTarget;
        }
        foundWordStatistics = rootView.findViewById(R.id.found_word_statistics);
        foundWordStatistics.setText("Bulunan: " + "0"
                + (wordGoal > 0 ? (" / " + wordGoal) : ""));
        progressBar = rootView.findViewById(R.id.progressBar);
        // Progress advances once per found word in addFoundWordView, so its maximum is the same
        // goal that ends the level.
        progressBar.setMax(wordGoal > 0 ? wordGoal : wordList.size());
        streakActive = true;

        // Skoru sifirla
        score = new QuizScore();
        // Time budget of 10 seconds per listed word, compared against the elapsed seconds in
        // showLevelComplete.
        score.timeSpent = wordList.size() * 10;
        this.updateScoreDisplay();
        gameTimer = rootView.findViewById(R.id.gameChronometer);
        gameTimer.start();

        TextView currentLevelTxt = rootView.findViewById(R.id.current_level);
        currentLevelTxt.setText("Seviye " + currentLevel);

        // Toplam kelime saysini yaz
        TextView totalWordCount = rootView.findViewById(R.id.total_word_count);
        totalWordCount.setText("Toplam Kelime: " + wordList.size());

        // Sürükle bırak işlemi için olacaklar
        View dropTargetPanel = rootView.findViewById(R.id.ng_container);
        // The surrounding panel also listens, so quick drags dropped anywhere on it still place a
        // letter through DropListener's timing rule.
        dropTargetPanel.setOnDragListener(new NewGameFragment.DropListener());

        // dropTargetParams oluştur
        dropTargetParams
                = new FlexboxLayout.LayoutParams(
                getResources().getDimensionPixelSize(R.dimen.dimen_drop_target_in_dp),
                getResources().getDimensionPixelSize(R.dimen.dimen_drop_target_in_dp));
        dropTargetParams.setMargins(0, 0, 4, 10);


        // smallLetterParams oluştur
        smallLetterParams
                = new FlexboxLayout.LayoutParams(
                getResources().getDimensionPixelSize(R.dimen.dimen_letter_moved_in_dp),
                getResources().getDimensionPixelSize(R.dimen.dimen_letter_moved_in_dp)
        );


        // normalLetterParams oluştur
        letterParams
                = new FlexboxLayout.LayoutParams(
                getResources().getDimensionPixelSize(R.dimen.dimen_letter_in_dp),
                getResources().getDimensionPixelSize(R.dimen.dimen_letter_in_dp)
        );
        letterParams.setMargins(0, 0, 10, 10);

        // targetLetterParams oluştur
        targetLetterParams
                = new FlexboxLayout.LayoutParams(
                getResources().getDimensionPixelSize(R.dimen.dimen_letter_in_dp),
                getResources().getDimensionPixelSize(R.dimen.dimen_letter_in_dp)
        );
        targetLetterParams.setMargins(0, 0, 10, 10);
        targetLetterParams.setWrapBefore(true);
        // Klavye harflerini yerleştir
        FlexboxLayout keyArea = rootView.findViewById(R.id.letter_keyboard);
        if (keyArea.getChildCount() > 0) {
            keyArea.removeAllViews();
        }
        // Keys are built from alphabet in its listed order, each as a non-removable tile that
        // starts a drag.
        for (char ltr : alphabet) {
            TextView letterItem = createLetterView("" + ltr, false);
            keyArea.addView(letterItem);
        }

        // Hedef harflerin pozisyonlarını belirle ve yerleş
        FlexboxLayout centerArea = targetContainer;
        if (centerArea.getChildCount() > 0) {
            centerArea.removeAllViews();
        }
        StringBuilder helpStr = new StringBuilder();
        for (int j = 1; j <= wordLength; j++) {
            FlexboxLayout targetArea = (FlexboxLayout) getLayoutInflater()
                    .inflate(R.layout.ng_drop_target_template, null);
            // The 100 + j ids are the link between boxes and targetLetters: placeLetter and
            // removeLetterFromTarget subtract 101 to get the slot.
            targetArea.setId(100 + j);
            targetArea.setLayoutParams(dropTargetParams);
            centerArea.addView(targetArea);

            int fixedIndex = Arrays.asList(fixedPositions).indexOf("" + j);
            if (fixedIndex > -1) {
                String fixedLetter = "" + answerLetters[fixedIndex];
                // Sabit harf ekle
                TextView letterItem = (TextView) getLayoutInflater()
                        .inflate(R.layout.ng_letter_template_static, null);
                letterItem.setLayoutParams(smallLetterParams);
                letterItem.setShadowLayer(2, 1, 1, ContextCompat.getColor(context, R.color.colorLetter));
                // A background resource of 0 clears the template's background, so a fixed letter
                // looks different from a movable tile.
                letterItem.setBackgroundResource(NONE_VALUE);
                letterItem.setText(fixedLetter);
                letterItem.setClickable(true);
                letterItem.setFocusable(true);
                letterItem.setContentDescription(j
                        + ". kutudaki sabit harf:" + describeLetter(fixedLetter)
                        + " . Toplam kutu sayısı:" + wordLength);
                targetArea.addView(letterItem);
                // Fixed letters are written into targetLetters now, so a guess only needs the
                // empty boxes filled to reach wordLength letters.
                targetLetters[j - 1] = answerLetters[fixedIndex];
                if (accessibilityEnabled) {
                    String letter = ("" + answerLetters[fixedIndex]).toLowerCase();
                    helpStr.append(j).append(". kutudaki sabit harf:").append(letter).append(". ");
                }
            } else {
                // Drag&Drop dinleyicisi tanımla
                targetArea.setOnDragListener(new NewGameFragment.DropListener());
                dropTargets.add(targetArea);
            }
        }
        if (accessibilityEnabled) {
            Toast.makeText(getActivity(), helpStr.toString(), Toast.LENGTH_LONG).show();
        }
        // Vazgeç butonuna dinleyici tanımla
        rootView.findViewById(R.id.give_up).setOnClickListener(new GiveUpListener(this));

        // Add butonuna dinleyici tanımla
        addWordButton.setOnClickListener(new ClearWrittenListener(this));

        // Temizle butonuna dinleyici tanımla
        clearWordButton.setOnClickListener(new ResetBoardListener(this));

        // Ipucu butonuna dinleyici tanımla
        hintButton.setOnClickListener(new HintListener(this));

        // Harf satın al butonuna dinleyici tanımla
        buyLetterButton.setOnClickListener(new HintLetterListener(this));

        // Closes the loading indicator on success; the database failure path closes it in its own
        // catch.
        AdHelper.hideProgress();
    }

    /**
     * Reads the level setup from arguments. Missing keys read as 0 through Bundle.getInt, and an
     * exception falls back to level 1 with 3 hints and 5 letters.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        // Argümanlardan gelen seviye bilgisini al
        Bundle arguments = getArguments();
        if (arguments != null) {
            try {
                difficulty = arguments.getInt("difficulty");
                currentLevel = getArguments().getInt("currentLevel");
                previousScore = getArguments().getInt("previousScore");
                leftHintCount = getArguments().getInt("leftHintCount");
                leftBuyLetterCount = getArguments().getInt("leftBuyLetterCount");
            } catch (Exception e) {
                difficulty = 1;
                currentLevel = 1;
                previousScore = 0;
                leftHintCount = 3;
                leftBuyLetterCount = 5;
            }
        }

        // Without this clamp, no case of the switch in onViewCreated would run and the level would
        // start with zero boxes.
        if (difficulty < 1 || difficulty > 3) {
            difficulty = 1;
        }

    }

    /**
     * Places a letter in the given box, or in the first empty box when none is given, then checks
     * the word once every box is filled. A matching unmarked word enables the add button, and any
     * other full guess breaks the streak.
     */
    @SuppressLint("DefaultLocale")
    public void placeLetter(String letter, FlexboxLayout dropTarget) {
        FlexboxLayout availableDropTarget = dropTarget;
        //  Tercihli dt olmadığı durumlarda (keyboard-dropTarget örneği gibi) otomatik yerleştirme
        if (availableDropTarget == null) {
            // Eger dropTarget yoksa bul kendin yerleştir
            Iterator<FlexboxLayout> it = dropTargets.iterator();
            // With every non-fixed box filled, no target is found and the method returns below
            // without changing anything.
            while (it.hasNext()) {
                FlexboxLayout dt = it.next();
                if (dt.getChildCount() < 1) {
                    availableDropTarget = dt;
                    break;
                }
            }
        }


        if (availableDropTarget == null) {
            // Hepsi dolu
            return;
        }
        // A chosen box may already hold a tile; it is replaced, and its slot is overwritten below.
        availableDropTarget.removeAllViews();
        availableDropTarget.addView(createLetterView(letter, true));
        // Cevabı kontrol et
        int dtViewId = availableDropTarget.getId();
        targetLetters[dtViewId - 101] = letter.charAt(0);
        // Blank slots are dropped, so the length equals the number of filled boxes: length 4 with
        // slots "ALK " gives "ALK", 3 letters, and the check below waits for one more.
        String wordStr = new String(targetLetters).replace(" ", "").trim();
        if (wordStr.length() >= wordLength) {
            boolean found = false;
            Iterator<Word> it = wordList.iterator();
            while (it.hasNext()) {
                Word word = it.next();
                if (word.getText().equals(wordStr)) {
                    selectedWord = word;
                    found = true;
                    break;
                }
            }
            if (found) {
                // Seçilen kelimeyi önceden bulmuş mu kontrol et
                if (selectedWord.marked) { // bulduğu işaretlenmiş ise
                    found = false;
                    selectedWord = null;
                    Toast.makeText(getActivity(),
                            "'" + wordStr.toLowerCase() + "'" + " daha önce bulundu",
                            Toast.LENGTH_LONG).show();
                }
            }
            if (found) {
                targetContainer.setBackgroundColor(ContextCompat.getColor(context,
                        R.color.colorGameDropTargetContainerBgSuccess));
                setButtonState(addWordButton, true);
                if (accessibilityEnabled) {
                    handler = new Handler();
                    // The delay lets the toast for the placed letter start before the found-word
                    // announcement runs.
                    handler.postDelayed(new WordFoundRunnable(this, wordStr), 500);
                }
            } else {
                targetContainer.setBackgroundColor(ContextCompat.getColor(context,
                        R.color.colorGameDropTargetContainerBgFail));
                setButtonState(addWordButton, false);
                // Only a full-length miss resets the streak; partial placements never affect it.
                streakActive = false;
                if (accessibilityEnabled) {
                    Toast.makeText(getActivity(),
                            "'" + wordStr.toLowerCase() + "'" + " sözlükte yok",
                            Toast.LENGTH_LONG).show();
                    // In accessible mode a wrong word is cleared at once, so the next attempt
                    // starts from the fixed letters only.
                    resetDropTargets();
                }
            }
        } else {
            if (accessibilityEnabled) {
                Toast.makeText(getActivity(), wordStr, Toast.LENGTH_LONG).show();
            }
        }
    }


    /**
     * Shows earlier levels' total plus the current level's score, and sets the same text as the
     * content description.
     */
    @SuppressLint("SetTextI18n")
    public void updateScoreDisplay() {
        String scoreTxt = "" + (previousScore + score.total());
        TextView scoreText = rootView.findViewById(R.id.current_score);
        scoreText.setText(scoreTxt);
        scoreText.setContentDescription("Puan:" + scoreTxt);
    }

    /**
     * Stores adType on the fragment before the dialog appears (1 for a hint, 2 for a letter); any
     * other value leaves the title unchanged.
     */
    public void showRewardedAdDialog(final int adType) {
        this.adType = adType;
        Dialog dialog = new Dialog(context);
        dialog.setContentView(R.layout.ng_rewarded_ad);

        TextView adTitle = (TextView) dialog.findViewById(R.id.ad_title);

        if (adType == 1) {
            adTitle.setText(getResources().getString(R.string.game_ad_title_hint));
            adTitle.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ng_hint, 0, 0);
        } else if (adType == 2) {
            adTitle.setText(getResources().getString(R.string.game_ad_title_letter));
            adTitle.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ng_buy_word, 0, 0);
        }

        dialog.findViewById(R.id.ad_show_video).setOnClickListener(new LoadAdListener(this, dialog));

        dialog.findViewById(R.id.cancel_dialog).setOnClickListener(new CloseDialogListener(dialog));

        // A non-cancelable dialog ignores Back and outside touches, so it closes only through its
        // own buttons.
        dialog.setCancelable(false);
        dialog.show();
    }

    /**
     * Each badge shows the remaining count, or a bold "+" on a different background once the count
     * reaches 0, together with a matching spoken description.
     */
    public void updateHintBadges() {
        if (leftHintCount > 0) {
            hintCountBadge.setText(String.valueOf(leftHintCount));
            hintCountBadge.setBackgroundResource(R.drawable.ng_badge_circle);
            hintCountBadge.setTextColor(ContextCompat.getColor(context, R.color.colorTextDark));
            hintCountBadge.setTypeface(null, Typeface.NORMAL);
            hintButton.setContentDescription("İpucu al. Kalan " + leftHintCount);
        } else {
            hintCountBadge.setText("+");
            hintCountBadge.setBackgroundResource(R.drawable.ng_badge_circle_plus);
            hintCountBadge.setTextColor(Color.parseColor("#FFFFFF"));
            hintCountBadge.setTypeface(null, Typeface.BOLD);
            hintCountBadge.setPadding(16, 2, 16, 2);
            hintButton.setContentDescription("İpucu alma hakkınız bitti!");
        }
        if (leftBuyLetterCount > 0) {
            buyLetterCountBadge.setText(String.valueOf(leftBuyLetterCount));
            buyLetterCountBadge.setBackgroundResource(R.drawable.ng_badge_circle);
            buyLetterCountBadge.setTextColor(ContextCompat.getColor(context, R.color.colorTextDark));
            buyLetterCountBadge.setTypeface(null, Typeface.NORMAL);
            buyLetterButton.setContentDescription("Harf al. Kalan " + leftBuyLetterCount);
        } else {
            buyLetterCountBadge.setText("+");
            buyLetterCountBadge.setBackgroundResource(R.drawable.ng_badge_circle_plus);
            buyLetterCountBadge.setTextColor(Color.parseColor("#FFFFFF"));
            buyLetterCountBadge.setTypeface(null, Typeface.BOLD);
            buyLetterCountBadge.setPadding(16, 2, 16, 2);
            buyLetterButton.setContentDescription("Harf alma hakkınız bitti!");
        }
    }

    /**
     * Adds an extra line break before every bold run that follows a break, leaving a blank line
     * between sections of the formatted entry.
     */
    public final Spanned formatWordHtml(Word word, boolean includeExample) {

        return Html.fromHtml(TextFormatter.getInstance()
                .toHtml(word, includeExample, false, true)
                .replaceAll("<br><b>", "<br><br><b>"));
    }

    /**
     * Touch handler for tiles placed in boxes: pressing a tile removes it from its box at once.
     */
    public final class LetterRemoveListener implements View.OnTouchListener {

        @SuppressLint("ClickableViewAccessibility")
        @Override
        public boolean onTouch(View view, MotionEvent motionEvent) {
            draggedView = (TextView) view;
            if ((motionEvent.getAction() & MotionEvent.ACTION_MASK) == MotionEvent.ACTION_DOWN) {
                removeLetterFromTarget(view);
            }

            // Consuming every touch stops the view's own touch handling, so its click listener
            // runs only through performClick, for example from an accessibility action.
            return true;
        }
    }

    /**
     * Touch handler for keyboard keys: touch down starts a drag that carries the letter, and a
     * mouse or stylus button press acts as a click.
     */
    public final class DragStartListener implements View.OnTouchListener {

        @Override
        public boolean onTouch(View view, MotionEvent motionEvent) {
            // Setup drag
            draggedView = (TextView) view;
            if ((motionEvent.getAction() & MotionEvent.ACTION_MASK) == MotionEvent.ACTION_DOWN) {
                // Label and item both carry the tag letter as plain text, though DropListener
                // reads the letter from draggedView instead.
                ClipData clipData = new ClipData(
                        view.getTag().toString(),
                        new String[]{ClipDescription.MIMETYPE_TEXT_PLAIN},
                        new ClipData.Item(view.getTag().toString()));
                View.DragShadowBuilder shadowBuilder = new View.DragShadowBuilder(view);
                view.startDrag(clipData, shadowBuilder, null, 0);
            } else if (motionEvent.getAction() == MotionEvent.ACTION_BUTTON_PRESS) {
                view.performClick();
            }
            return true;
        }
    }

    /**
     * Shared drop logic for the panel and every empty box: a drop within 300 ms of the drag start
     * is treated as a tap and fills the first empty box. A slower drop places the letter only in
     * the box it lands on.
     */
    public class DropListener implements View.OnDragListener {

        @Override
        public boolean onDrag(View v, DragEvent event) {
            TextView view = draggedView;
            switch (event.getAction()) {

                case DragEvent.ACTION_DRAG_STARTED:
                    // The drag start is sent to every listening view, so each one records about
                    // the same start time for the interval below.
                    lastDragTime = SystemClock.elapsedRealtime();
                    break;

                case DragEvent.ACTION_DROP: {
                    // Rengini eski haline getir
                    targetContainer.setBackgroundColor(ContextCompat.getColor(context,
                            R.color.colorGameDropTargetContainerBg));

                    // Kısa süren sürüklemede harf ilk boş kutuya yerleştirilir
                    long interval = SystemClock.elapsedRealtime() - lastDragTime;
                    // A drop at 120 ms places the letter in the leftmost empty box even if it
                    // lands on another box; a drop at 500 ms goes to the box under the finger.
                    if (interval < 300) {
                        placeLetter(view.getText().toString(), null);
                    } else {
                        // A slow drop outside a box (for example on the panel) is ignored, and the
                        // letter stays on the keyboard.
                        if (v.getId() > 100 && v.getId() < 120
                                && view != null) {
                            FlexboxLayout dt = (FlexboxLayout) v;
                            placeLetter(view.getText().toString(), dt);
                        }
                    }

                    break;
                }
                default:
                    break;
            }
            return true;
        }
    }
}
