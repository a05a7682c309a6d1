/*
 * Screen for setting up a word quiz, with the quiz built from either the dictionary or saved
 * favorite lists. onCreate restores the last options from JSON in shared preferences and fills the
 * source toggle, both multi-selection spinners, the filter dialog and the time and count fields.
 * It hands this activity to listener objects, which can reach the public fields. prepareQuiz reads
 * the widgets back into quizOptions, saves them, fetches words, builds one Section per question
 * and, when asked, starts QuizActivity with the result as JSON. quizOptions is the one state
 * object shared across all of these steps.
 */
package net.welvivan.turkishdictionary.Quiz;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.switchmaterial.SwitchMaterial;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import app.dialogs.TextFormatter;
import app.dialogs.FilterDialog;
import app.dictionary.DictionaryDbHelper;
import app.dictionary.TurkishDictionaryDb;
import app.model.Question;
import app.model.QuizState;
import app.model.Section;
import app.model.Word;
import app.quiz.listener.AdvancedOptionsToggleListener;
import app.quiz.listener.FavoritesToggleListener;
import app.quiz.listener.FilterCallback;
import app.quiz.listener.FinishClickListener;
import app.quiz.listener.QuestionTimeLimitCheckListener;
import app.quiz.listener.QuizStartClickListener;
import app.quiz.listener.QuizStartFallbackClickListener;
import app.quiz.listener.ShowDialogListener;
import app.quiz.listener.TimeLimitCheckListener;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Random;

import net.welvivan.turkishdictionary.R;
import net.welvivan.turkishdictionary.UI.MultiSelectionSpinner;

public class QuizActivitySetup extends AppCompatActivity {
    /**
     * Favorite lists loaded in onCreate. Spinner position i+1 maps to entry i, because position 0
     * is the prompt.
     */
    public ArrayList<Question> favLists;
    public MultiSelectionSpinner favListSpinner, questionTypeSpinner;
    public TextView advancedOptionsText;
    public SwitchMaterial quizTimeLimitSwitch, questionTimeLimitSwitch;
    /**
     * Holds both the user's choices and the outcome of prepareQuiz. finished marks dictionary
     * mode, correctIds holds the chosen favorite list ids and wrongIds the question types.
     * correctCount, wrongCount and skippedCount hold the question count, the per-question limit
     * and the quiz limit. currentWord holds an error message and timedOut flags it.
     */
    public QuizState quizOptions;
    public DictionaryDbHelper favListDb;
    public FilterDialog filterDialog;
    public TurkishDictionaryDb wordRepository;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_quiz_setup);

        favListDb = new DictionaryDbHelper(this);
        wordRepository = TurkishDictionaryDb.getInstance(this);

        Gson gson = new Gson();
        // Mode 0 is Context.MODE_PRIVATE. prepareQuiz writes to the same file and key, so each
        // session starts from the last saved choices.
        SharedPreferences settings = getSharedPreferences("quiz_options", 0);
        String json = settings.getString("details", "");
        // A missing entry or JSON that Gson cannot parse both fall back to a fresh QuizState, so a
        // corrupt saved value never blocks the screen.
        if ("".equals(json)) {
            quizOptions = new QuizState();
        } else {
            try {
                quizOptions = gson.fromJson(json, QuizState.class);
            } catch (JsonParseException e) {
                quizOptions = new QuizState();
            }
        }

        ToggleButton source = findViewById(R.id.source);
        source.setOnClickListener(new FavoritesToggleListener(this));
        // The toggle being checked means dictionary mode. Only one of the two containers is shown,
        // matching that mode.
        source.setChecked(quizOptions.finished);

        if (quizOptions.finished) {
            findViewById(R.id.fav_list_container).setVisibility(View.GONE);
            findViewById(R.id.filter_container).setVisibility(View.VISIBLE);
        } else {
            findViewById(R.id.fav_list_container).setVisibility(View.VISIBLE);
            findViewById(R.id.filter_container).setVisibility(View.GONE);
        }

        MaterialButton filter = findViewById(R.id.filter);
        filterDialog = new FilterDialog(this, getString(R.string.filter_content), true,
                new FilterCallback(this, filter));
        // The dialog starts from the saved filter values. The dictionary search in prepareQuiz
        // reads these same two quizOptions fields.
        filterDialog.savedChecked = quizOptions.selectedIds;
        filterDialog.checkedItems = quizOptions.answersByWord;

        filter.setOnClickListener(new ShowDialogListener(this));

        String[] types = getResources().getStringArray(R.array.quiz_question_types);

        questionTypeSpinner = findViewById(R.id.question_type);
        questionTypeSpinner.setItems(types);

        // wrongIds holds the selected question-type positions. It is null on a fresh QuizState,
        // and in that case every type is selected (position 0 is the prompt, not a type).
        if (quizOptions != null && quizOptions.wrongIds != null) {
            Integer[] ids = quizOptions.wrongIds.toArray(new Integer[0]);
            questionTypeSpinner.setSelection(ids);
        } else {
            questionTypeSpinner.setSelection(Arrays.copyOfRange(types, 1, types.length));
        }

        favListSpinner = findViewById(R.id.fav_list);
        // If this list is empty, the favorites path is disabled below.
        favLists = favListDb.findFavorites(null, "");

        // With no favorite lists, the source is forced to dictionary mode, with its panel, and
        // locked, because favorites mode would have nothing to pick from.
        if (favLists.size() < 1) {
            source.setChecked(true);
            source.setEnabled(false);
            findViewById(R.id.fav_list_container).setVisibility(View.GONE);
            findViewById(R.id.filter_container).setVisibility(View.VISIBLE);
        } else {
            String[] temp = new String[favLists.size() + 1];
            temp[0] = getResources().getString(R.string.secin);
            for (int i = 0; i < favLists.size(); i++) {
                // Each label is the list name plus its word count. For example, a list "Hayvanlar"
                // with 12 words shows "Hayvanlar (12 kayıt)".
                temp[i + 1] = favLists.get(i).text + " (" + favLists.get(i).wordCount + " kayıt)";
            }

            favListSpinner.setItems(temp);

            // With exactly one list, it is preselected at position 1, so the user need not pick
            // it.
            if (favLists.size() < 2) {
                favListSpinner.setSelection(1);
            } else if (this.quizOptions != null && this.quizOptions.correctIds != null) {
                List<Integer> correctIds = this.quizOptions.correctIds;
                ArrayList<Integer> correctIdPositions = new ArrayList<>();
                for (int i = 0; i < correctIds.size(); i++) {
                    for (int j = 0; j < favLists.size(); j++) {
                        if (favLists.get(j).id == correctIds.get(i)) {
                            correctIdPositions.add(j + 1);
                            break;
                        }
                    }
                }

                favListSpinner.setSelection(correctIdPositions.toArray(new Integer[0]));
            }

            // A caller can pass a favorite list as the "selected_fav" extra to open the screen
            // with that list already chosen.
            Bundle b = getIntent().getExtras();
            if (b != null) {
                Question fav = (Question) b.get("selected_fav");
                if (fav != null) {
                    for (int i = 0; i < favLists.size(); i++) {
                        if (favLists.get(i).id == fav.id) {
                            favListSpinner.setSelection(i + 1);
                            // ToggleButton.performClick flips the checked state. Setting it
                            // checked first therefore leaves it unchecked, which is favorites
                            // mode, and runs FavoritesToggleListener as a real tap would.
                            source.setChecked(true);
                            source.performClick();
                            break;
                        }
                    }
                }
            }
        }

        advancedOptionsText = findViewById(R.id.advanced_options_textview);
        advancedOptionsText.setOnClickListener(new AdvancedOptionsToggleListener(this));

        questionTimeLimitSwitch = findViewById(R.id.question_time_limit_switch);
        questionTimeLimitSwitch.setOnCheckedChangeListener(new QuestionTimeLimitCheckListener(this));

        quizTimeLimitSwitch = findViewById(R.id.quiz_time_limit_switch);
        quizTimeLimitSwitch.setOnCheckedChangeListener(new TimeLimitCheckListener(this));

        // Each saved value above zero is written back into its field. performClick then runs the
        // matching listener, so the restored value takes effect the same way a user tap would.
        if (quizOptions != null) {
            if (quizOptions.correctCount > 0) {
                ((EditText) findViewById(R.id.question_count)).setText(String.valueOf(quizOptions.correctCount));
                advancedOptionsText.performClick();
            }

            if (quizOptions.skippedCount > 0) {
                ((EditText) findViewById(R.id.quiz_time_limit)).setText(String.valueOf(quizOptions.skippedCount));
                // performClick toggles the switch and fires TimeLimitCheckListener. prepareQuiz
                // reads the quiz limit field only while this switch is checked.
                quizTimeLimitSwitch.performClick();
            }

            if (quizOptions.wrongCount > 0) {
                ((EditText) findViewById(R.id.question_time_limit)).setText(String.valueOf(quizOptions.wrongCount));
                questionTimeLimitSwitch.performClick();
            }
        }

        findViewById(R.id.start_quiz).setOnClickListener(new QuizStartClickListener(this));
        findViewById(R.id.export_quiz).setOnClickListener(new QuizStartFallbackClickListener(this));
        findViewById(R.id.quit_quiz).setOnClickListener(new FinishClickListener(this));
    }

    /**
     * Returns nothing. Any failure leaves a message in quizOptions.currentWord and sets timedOut
     * to true; success sets timedOut to false. When goToQuiz is false, the questions are built
     * into quizOptions.sections but no activity is started.
     */
    public final void prepareQuiz(boolean goToQuiz) {
        ToggleButton sourceButton = findViewById(R.id.source);
        quizOptions.finished = sourceButton.isChecked();

        // Options are only read when the favorite list selection is usable
        boolean optionsValid = true;
        // If the quiz on favorites
        if (!quizOptions.finished) {
            // These are spinner positions. Each is mapped back to a list id through favLists.get(i
            // - 1).
            List<Integer> selectedIndexes = favListSpinner.getSelectedIndicies();
            ArrayList<Integer> finalIndexes = new ArrayList<>();
            if (selectedIndexes.size() < 1) {
                quizOptions.currentWord = "En az bir favori listesi seçmelisiniz!";
                quizOptions.timedOut = true;
                optionsValid = false;
            } else {
                for (Integer i : selectedIndexes) {
                    // A position that has no list, such as the prompt at 0, makes get(-1) throw.
                    // That position is skipped, so only real list ids reach correctIds.
                    try {
                        int index = favLists.get(i - 1).id;
                        finalIndexes.add(index);
                    } catch (Exception ignored) {
                    }
                }
                if (finalIndexes.size() < 1) {
                    quizOptions.currentWord = "Sınav oluşturulamadı! #1";
                    quizOptions.timedOut = true;
                    optionsValid = false;
                } else {
                    quizOptions.correctIds = finalIndexes;
                }
            }
        }
        if (optionsValid) {
            List<Integer> selectedQuestionTypes = questionTypeSpinner.getSelectedIndicies();
            // position 0 is the prompt, not a type
            selectedQuestionTypes.remove((Integer) 0);
            if (selectedQuestionTypes.size() < 1) {
                quizOptions.currentWord = "En az bir soru tipi seçmelisiniz";
                quizOptions.timedOut = true;
                optionsValid = false;
            } else {
                int questionCount = 0;
                int timeLimit = 0;
                int quizTimeLimit = 0;

                String questionCountString = ((EditText) findViewById(R.id.question_count)).getText().toString();
                // An empty field leaves the count at 0. Later, 0 becomes the default of up to 20
                // questions.
                if (!"".equals(questionCountString)) {
                    questionCount = TextFormatter.parseIntOrZero(questionCountString);
                }

                // The per-question limit is read only while its switch is on. Otherwise it stays
                // 0.
                if (questionTimeLimitSwitch.isChecked()) {
                    String timeLimitString = ((EditText) findViewById(R.id.question_time_limit)).getText().toString();
                    if (!"".equals(timeLimitString)) {
                        timeLimit = TextFormatter.parseIntOrZero(timeLimitString);
                    }
                }

                if (quizTimeLimitSwitch.isChecked()) {
                    String quizTimeLimitString = ((EditText) findViewById(R.id.quiz_time_limit)).getText().toString();
                    if (!"".equals(quizTimeLimitString)) {
                        quizTimeLimit = TextFormatter.parseIntOrZero(quizTimeLimitString);
                    }
                }

                // Zero and negative limits are both stored as 0.
                if (timeLimit < 1) {
                    timeLimit = 0;
                }

                if (quizTimeLimit < 1) {
                    quizTimeLimit = 0;
                }

                if (selectedQuestionTypes.size() < 1) {
                    String[] types = getResources().getStringArray(R.array.quiz_question_types);
                    for (int i = 1; i < types.length; i++) {
                        selectedQuestionTypes.add(i);
                    }
                }

                quizOptions.wrongIds = selectedQuestionTypes;
                quizOptions.correctCount = questionCount;
                quizOptions.wrongCount = timeLimit;
                quizOptions.skippedCount = quizTimeLimit;

                // record the changes to use for the next session
                Gson gson = new Gson();
                SharedPreferences settings = getSharedPreferences("quiz_options", 0);
                // Options are saved before any words are fetched, so they persist even if building
                // the quiz fails below.
                settings.edit().putString("details", gson.toJson(quizOptions)).apply();
            }
        }

        // A validation error above (lists or question types) stops here, so its message in
        // currentWord is the one shown.
        if (!optionsValid) {
            return;
        }
        ArrayList<Word> quizWords;
        if (quizOptions.finished) {
            // If the quiz on dictionary, fetch randomly
            quizWords = wordRepository.searchWords("random", 4, quizOptions.answersByWord, quizOptions.selectedIds, 0, quizOptions.correctCount);
        } else {
            // If the quiz on favorites, get what is in the favorite lists
            ArrayList<Question> favoriteWords = favListDb.queryFavorites(
                    TextUtils.join(",", quizOptions.correctIds),
                    true, quizOptions.correctCount
            );
            if (favoriteWords.size() < 1) {
                quizOptions.currentWord = "Favori kelimeler alınamadı! #2";
                quizOptions.timedOut = true;
                return;
            }
            // The favorite entries are resolved into full Word records for building the questions.
            quizWords = wordRepository.loadWordsByRefs(favoriteWords);
        }

        if (quizWords.size() < 1) {
            quizOptions.currentWord = "Kelime bilgileri alınamadı! #3";
            quizOptions.timedOut = true;
        } else {
            // Shuffling first means that, when the count caps the quiz, a random subset of the
            // words is used.
            Collections.shuffle(quizWords);
            int correctCount = quizOptions.correctCount;
            int wrongCount = quizOptions.wrongCount;
            int skippedCount = quizOptions.skippedCount;
            // A count of 0 means up to 20. For example, with 35 words a count of 0 gives 20, and a
            // count of 50 gives 35.
            if (correctCount < 1) {
                correctCount = Math.min(quizWords.size(), 20);
            }
            if (correctCount > quizWords.size()) {
                correctCount = quizWords.size();
            }
            if (wrongCount < 1) {
                wrongCount = 0;
            }
            if (skippedCount < 1) {
                skippedCount = 0;
            }
            quizOptions.correctCount = correctCount;
            quizOptions.wrongCount = wrongCount;
            quizOptions.skippedCount = skippedCount;

            List<Integer> questionTypes = quizOptions.wrongIds;
            ArrayList<Section> quizData = new ArrayList<>();
            int index = 0;
            for (Word w : quizWords) {
                index++;
                // index counts only words that became questions, so the loop stops once
                // correctCount sections exist or the words run out.
                if (index > correctCount) {
                    break;
                }
                int iteration = 0;
                int selected;
                // Up to ten random draws are made to find a question type that fits the word. Type
                // 5 (typing the word) is only allowed for words of at most 25 characters with no
                // space. A word whose ten draws all fail is skipped and not counted.
                while (true) {
                    int randomIndex = new Random().nextInt(questionTypes.size());
                    selected = questionTypes.get(randomIndex);

                    iteration++;
                    if (iteration > 10) {
                        break;
                    }
                    // For example, "ev" can take type 5, but "göz atmak" cannot because it
                    // contains a space. When type 5 is drawn for a phrase like that, another type
                    // is drawn.
                    if (selected != 5 || w.getText().length() <= 25 && !w.getText().contains(" ")) {
                        Section s = new Section();
                        s.word = w;
                        s.index = selected;
                        String questionType = "kelime";
                        String questionType2 = "kelimeyi";
                        // The prompt noun changes for proverbs and idioms, based on the word's
                        // type labels.
                        if (w.getTypeLabels().equals("Atasözü")) {
                            questionType = "atasözü";
                            questionType2 = "atasözünü";
                        } else if (s.word.getTypeLabels().equals("Deyim")) {
                            questionType = "deyim";
                            questionType2 = "deyimi";
                        }
                        switch (s.index) {
                            case 1:
                            case 2:
                            case 3:
                                // Types 1 to 3 share the same multiple-choice prompt and differ
                                // only in how many options they get below.
                                s.setAnswer("Yukarıda anlamı verilen " + questionType + " aşağıdakilerden hangisidir?");
                                break;
                            case 4:
                                s.setAnswer("Yukarıda anlamı verilen " + questionType + ": ");
                                break;
                            case 5:
                                s.setAnswer("Yukarıda anlamı verilen " + questionType2 + " yazın.");
                                break;
                        }
                        switch (s.index) {
                            case 1:
                                ArrayList<Word> wordPair = wordRepository.findRelatedWords(s.word, 2);

                                // The correct word is inserted at a random slot, and firstIndex
                                // records that slot. For example, related words [a, b] with a draw
                                // of 1 become [a, w, b] with firstIndex 1. Types 2 and 3 do the
                                // same with 3 and 4 related words.
                                int correctOptionLocation = new Random().nextInt(3);
                                wordPair.add(correctOptionLocation, s.word);
                                s.words = wordPair;
                                s.firstIndex = correctOptionLocation;
                                break;
                            case 2:
                                ArrayList<Word> wordTriplet = wordRepository.findRelatedWords(s.word, 3);

                                int correctPosition = new Random().nextInt(4);
                                wordTriplet.add(correctPosition, s.word);
                                s.words = wordTriplet;
                                s.firstIndex = correctPosition;
                                break;
                            case 3:
                                ArrayList<Word> wordQuadruplet = wordRepository.findRelatedWords(s.word, 4);

                                int correctPoz = new Random().nextInt(5);
                                wordQuadruplet.add(correctPoz, s.word);
                                s.words = wordQuadruplet;
                                s.firstIndex = correctPoz;
                                break;
                            case 4:
                                boolean selection = new Random().nextBoolean();

                                // Type 4 shows a single candidate. Either it is the word itself,
                                // with firstIndex 0, or it is a related word, with firstIndex 1.
                                // The candidate is appended to the prompt in italics as HTML tags.
                                if (selection) {
                                    s.words = null;
                                    s.firstIndex = 0;
                                    s.setAnswer(s.answer + "<i>" + s.word.getText() + "</i>");
                                } else {
                                    s.words = wordRepository.findRelatedWords(s.word, 1);
                                    s.firstIndex = 1;
                                    s.setAnswer(s.answer + "<i>" + s.words.get(0).getText() + "</i>");
                                }
                                break;
                            case 5:
                                s.words = null;
                                break;
                        }
                        quizData.add(s);
                        break;
                    }
                }
                // The retry limit was used up: this word is skipped.
                if (iteration > 10) {
                    // Undoing the count lets a later word fill the slot this word could not use.
                    index--;
                }
            }

            // The sections list holds only words that got a question type, so it can be shorter
            // than correctCount.
            quizOptions.sections = quizData;
            if (quizOptions.sections.size() > 0) {
                quizOptions.timedOut = false;
                if (goToQuiz) {
                    Gson gson = new Gson();
                    Intent i = new Intent(QuizActivitySetup.this, QuizActivity.class);
                    // QuizActivity receives the whole QuizState, including options and sections,
                    // as JSON in the "quiz_data" extra.
                    i.putExtra("quiz_data", gson.toJson(quizOptions));
                    startActivity(i);
                }
            } else {
                // This is reached when every word was skipped, for example when type 5 is the only
                // selected type and every word is too long or contains a space.
                quizOptions.currentWord = "Sorular belirlenemedi! #4";
                quizOptions.timedOut = true;
            }
        }
    }
}
