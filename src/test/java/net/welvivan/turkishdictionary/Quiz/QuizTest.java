/*
 * Tests the quiz setup screen and the quiz itself. It covers the source, question types, count and
 * time limits, saved options and the filter, skipped words, answering, scoring and exporting an
 * exam sheet. setUp clears static state and builds a fresh setup activity. choose fills the
 * options with the clicks and dialogs a user would make, and startQuiz presses start and returns
 * the started intent, whose "quiz_data" extra is the quiz state as Gson JSON. Quiz tests build the
 * quiz activity from that intent and drive it by clicks and by moving the looper clock on.
 */
package net.welvivan.turkishdictionary.Quiz;

import static app.dictionary.search.MainScreen.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Environment;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.google.gson.Gson;

import net.welvivan.turkishdictionary.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import app.dialogs.FilterData;
import app.dialogs.FilterDialog;
import app.dictionary.DictionaryDbHelper;
import app.dictionary.TurkishDictionaryDb;
import app.model.QuizState;
import app.model.Section;
import app.model.Word;
import app.util.AdHelper;

@RunWith(RobolectricTestRunner.class)
public class QuizTest {
    /**
     * The setup activity under test; some tests rebuild it to check what the previous one saved.
     */
    QuizActivitySetup setup;

    @Before
    public void setUp() {
        TurkishDictionaryDb.instance = null;
        // Static state cleared before each test, together with the database instance.
        AdHelper.progress = null;
        setup = Robolectric.buildActivity(QuizActivitySetup.class).setup().get();
    }

    /** Words from the dictionary (else the favourite list), one question type, a count, a per-question limit. */
    private void choose(boolean dictionary, int type, int count, String questionSeconds) {
        // One click on the source toggle switches it to the dictionary; the later checks read that
        // as checked.
        if (dictionary) setup.findViewById(R.id.source).performClick();
        setup.findViewById(R.id.question_type).performClick();
        AlertDialog types = ShadowAlertDialog.getLatestAlertDialog();
        idle(0);
        // Clicks items 1 to 5 except the wanted type, leaving that one as the only type chosen.
        // For example, type 4 clicks 1, 2, 3 and 5, and type 0 clicks all five.
        for (int i = 1; i <= 5; i++) {
            if (i != type) shadowOf(types).clickOnItem(i);
        }
        types.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The count and limit fields are under the advanced options, which are opened first.
        setup.findViewById(R.id.advanced_options_textview).performClick();
        ((EditText) setup.findViewById(R.id.question_count)).setText("" + count);
        // Switches the per-question limit on before its field is filled; an empty string leaves
        // the field empty.
        setup.questionTimeLimitSwitch.performClick();
        ((EditText) setup.findViewById(R.id.question_time_limit)).setText(questionSeconds);
    }

    private Intent startQuiz() {
        setup.findViewById(R.id.start_quiz).performClick();
        // Lets the work posted by the click run, then returns the started intent, or null when
        // nothing started.
        idle(200);
        return shadowOf(setup).getNextStartedActivity();
    }

    @Test
    public void setupStartsAQuizWithTheChosenCountAndType() {
        choose(true, 4, 5, "30");
        Intent intent = startQuiz();
        assertEquals(QuizActivity.class.getName(), intent.getComponent().getClassName());
        QuizState quiz = new Gson().fromJson(intent.getStringExtra("quiz_data"), QuizState.class);
        // Five sections as asked; the 30-second per-question limit is carried in wrongCount.
        assertEquals(5, quiz.sections.size());
        assertEquals(30, quiz.wrongCount);
        for (Section section : quiz.sections) {
            assertEquals(4, section.index);
            // Each answer holds the right word after an italics tag. That is the section's word
            // when firstIndex is 0, else the first of its words.
            assertTrue(section.answer.contains("<i>" + (section.firstIndex == 0 ? section.word : section.words.get(0)).getText()));
        }

        // the next setup comes back with these options
        QuizActivitySetup again = Robolectric.buildActivity(QuizActivitySetup.class).setup().get();
        assertTrue(((ToggleButton) again.findViewById(R.id.source)).isChecked());
        assertEquals("5", ((EditText) again.findViewById(R.id.question_count)).getText().toString());
        assertTrue(again.questionTimeLimitSwitch.isChecked());
        assertEquals("30", ((EditText) again.findViewById(R.id.question_time_limit)).getText().toString());
        // Only type 4 is selected again.
        assertEquals(List.of(4), again.questionTypeSpinner.getSelectedIndicies());

        // the favourite list source with an empty list says so
        setup.findViewById(R.id.source).performClick();
        // The source is back on the favourite list, which is empty here, so start shows the
        // snackbar and starts nothing.
        setup.findViewById(R.id.start_quiz).performClick();
        idle(200);
        assertEquals("Favori kelimeler alınamadı! #2",
                ((TextView) setup.findViewById(com.google.android.material.R.id.snackbar_text)).getText().toString());
        assertEquals(null, shadowOf(setup).getNextStartedActivity());
    }

    private static CheckBox groupBox(FilterDialog filter, int group) {
        // Builds the group row fresh from the adapter, so its checkbox reflects the adapter's
        // current data.
        return filter.listAdapter.getGroupView(group, false, null, filter.expandableList).findViewById(R.id.category_checkBox);
    }

    @Test
    public void reopenedFilterKeepsTheWholeGroupsWhole() {
        // saved before: the origin group (0) narrowed to Arabic, every other group whole
        QuizState saved = new QuizState();
        // A finished state whose answersByWord holds the filter: group 0 narrowed to the single
        // child "1".
        saved.finished = true;
        saved.answersByWord = new HashMap<>(Map.of(0, new ArrayList<>(List.of("1"))));
        // Forgets any held filter data so the next dialog builds it again.
        FilterData.instance = null;
        // an earlier filter had the type group (1) unticked as a whole
        setup.findViewById(R.id.filter).performClick();
        // In the current setup, group 1 is unticked as a whole before the saved options are
        // replaced.
        groupBox(setup.filterDialog, 1).performClick();
        RuntimeEnvironment.getApplication().getSharedPreferences("quiz_options", 0).edit()
                .putString("details", new Gson().toJson(saved)).commit();
        // The new setup reads the options saved just above.
        setup = Robolectric.buildActivity(QuizActivitySetup.class).setup().get();
        setup.findViewById(R.id.filter).performClick();
        FilterDialog filter = setup.filterDialog;
        // Group 1 comes back ticked with every child, since the saved state narrows only group 0.
        assertTrue(groupBox(filter, 1).isChecked());
        for (int i = 0; i < filter.listAdapter.getChildrenCount(1); i++) {
            View row = filter.listAdapter.getChildView(1, i, false, null, filter.expandableList);
            assertTrue(((CheckBox) row.findViewById(R.id.lstcheckBox)).isChecked());
        }
        filter.findViewById(R.id.dialog_ok).performClick();
        // OK writes back the same group map it was given.
        assertEquals(saved.answersByWord, setup.quizOptions.answersByWord);
    }

    @Test
    public void wordsThatFitNoChosenTypeAreSkipped() {
        // typing the word takes no spaces: only "kitap" and "kalem" of the list can be asked
        SQLiteDatabase db = new DictionaryDbHelper(RuntimeEnvironment.getApplication()).getWritableDatabase();
        // Six of these eight contain a space, which typing cannot take.
        for (String word : new String[]{"deniz anası", "deve kuşu", "hamam böceği", "köpek balığı", "uğur böceği",
                "ağaç yaşken eğilir", "kitap", "kalem"}) {
            db.execSQL("INSERT INTO favs (wrd, own) VALUES (?, 1)", new Object[]{word});
        }
        // Asks for 8 questions of type 5, typing, with no per-question limit; only 2 sections
        // result.
        choose(false, 5, 8, "");
        QuizState quiz = new Gson().fromJson(startQuiz().getStringExtra("quiz_data"), QuizState.class);
        assertEquals(2, quiz.sections.size());
        assertEquals(Set.of("kitap", "kalem"), Set.of(quiz.sections.get(0).word.getText(), quiz.sections.get(1).word.getText()));
    }

    @Test
    public void withNoFavouriteListTheFilterIsOffered() {
        new DictionaryDbHelper(RuntimeEnvironment.getApplication()).getWritableDatabase().delete("favs", null, null);
        setup = Robolectric.buildActivity(QuizActivitySetup.class).setup().get();
        assertEquals(View.GONE, setup.findViewById(R.id.fav_list_container).getVisibility());
        assertEquals(View.VISIBLE, setup.findViewById(R.id.filter_container).getVisibility());
    }

    @Test
    public void thePromptLineIsNoQuestionType() {
        // Type 0 unticks all five types. Ticking item 0, the prompt line, below still leaves no
        // type chosen.
        choose(true, 0, 3, "");
        setup.findViewById(R.id.question_type).performClick();
        AlertDialog types = ShadowAlertDialog.getLatestAlertDialog();
        shadowOf(types).clickOnItem(0);
        types.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Nothing starts, and a snackbar asks for at least one type.
        assertEquals(null, startQuiz());
        assertEquals("En az bir soru tipi seçmelisiniz",
                ((TextView) setup.findViewById(com.google.android.material.R.id.snackbar_text)).getText().toString());
    }

    private String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    @Test
    public void rightWrongAndTimedOutAnswersGiveTheScore() {
        // Type 2 gives option views option0 to option3, and firstIndex names the right one.
        choose(true, 2, 3, "10");
        QuizActivity quiz = Robolectric.buildActivity(QuizActivity.class, startQuiz()).setup().get();

        // first question: the right option
        Section question = quiz.currentQuestion;
        assertEquals("1 / 3", ((TextView) quiz.findViewById(R.id.quiz_question_count)).getText().toString());
        // The view is looked up by the name "option" followed by the right index.
        quiz.findViewById(quiz.getResources().getIdentifier("option" + question.firstIndex, "id", quiz.getPackageName())).performClick();
        Dialog answer = ShadowDialog.getLatestDialog();
        assertEquals("Doğru cevap!", text(answer, R.id.message));
        answer.findViewById(R.id.next_question).performClick();

        // second question: a wrong option, the right one is shown
        question = quiz.currentQuestion;
        // (firstIndex + 1) % 4 is always another option, so a wrong one; firstIndex 3 picks
        // option0.
        quiz.findViewById(quiz.getResources().getIdentifier("option" + ((question.firstIndex + 1) % 4), "id", quiz.getPackageName())).performClick();
        answer = ShadowDialog.getLatestDialog();
        assertEquals("Yanlış cevap!", text(answer, R.id.message));
        assertEquals("Doğru cevap: " + question.word.getText(), text(answer, R.id.right_answer));
        answer.findViewById(R.id.next_question).performClick();

        // third question: left alone until its 10 seconds run out, which ends the quiz
        assertEquals("3 / 3", ((TextView) quiz.findViewById(R.id.quiz_question_count)).getText().toString());
        // After 9 of the 10 seconds the quiz still runs; 2 more pass the limit, and timing out on
        // the last question ends the quiz.
        idle(9000);
        assertTrue(!quiz.finished);
        idle(2000);
        Dialog result = ShadowDialog.getLatestDialog();
        assertEquals("Sınav tamamlandı", text(result, R.id.result_title));
        // Out of 3 questions: one right, one wrong and one left unanswered.
        assertEquals("3", text(result, R.id.question_count));
        assertEquals("1", text(result, R.id.answer_right));
        assertEquals("1", text(result, R.id.answer_false));
        assertEquals("1", text(result, R.id.answer_empty));
        // the result's export opens the exam export dialog
        result.findViewById(R.id.export_quiz).performClick();
        assertEquals("3 soruluk sınav", text(ShadowDialog.getLatestDialog(), R.id.textview_list_name));
    }

    @Test
    public void typedAnswerSkipAndTheQuizTimeLimit() {
        // the favourite list, which the user filled before (words only: typing takes no spaces)
        SQLiteDatabase db = new DictionaryDbHelper(RuntimeEnvironment.getApplication()).getWritableDatabase();
        for (String word : new String[]{"kitap", "kitapçı", "kitaplık"}) {
            db.execSQL("INSERT INTO favs (wrd, own) VALUES (?, 1)", new Object[]{word});
        }
        choose(false, 5, 3, "");
        // Switches the whole-quiz limit on with the value 1, which the result later shows as
        // 01:00.
        setup.quizTimeLimitSwitch.performClick();
        ((EditText) setup.findViewById(R.id.quiz_time_limit)).setText("1");
        QuizActivity quiz = Robolectric.buildActivity(QuizActivity.class, startQuiz()).setup().get();
        assertEquals(3, quiz.questionCount);

        // typed in capitals, lower-cased the Turkish way it is the word
        EditText typed = quiz.findViewById(R.id.edit_answer);
        // Upper-casing with the Turkish locale keeps dotted and dotless i apart, so matching needs
        // lower-casing the same way.
        typed.setText(quiz.currentQuestion.word.getText().toUpperCase(new Locale("tr")));
        quiz.findViewById(R.id.edit_answer_button).performClick();
        Dialog answer = ShadowDialog.getLatestDialog();
        assertEquals("Doğru cevap!", text(answer, R.id.message));
        answer.findViewById(R.id.next_question).performClick();

        // an empty answer is refused; the question is skipped, then the quiz's minute runs out
        quiz.findViewById(R.id.edit_answer_button).performClick();
        assertEquals("Lütfen cevap yazınız!", typed.getError().toString());
        // Skipping moves on without an answer, to question 3 of 3.
        quiz.findViewById(R.id.question_next).performClick();
        assertEquals("3 / 3", ((TextView) quiz.findViewById(R.id.quiz_question_count)).getText().toString());
        // 61 s passes the one-minute quiz limit; the reported time stops at the limit, 01:00.
        idle(61000);
        Dialog result = ShadowDialog.getLatestDialog();
        assertEquals("Süre doldu!", text(result, R.id.result_title));
        assertEquals("1", text(result, R.id.answer_right));
        assertEquals("0", text(result, R.id.answer_false));
        // Two are empty: the skipped question and the one the clock cut off.
        assertEquals("2", text(result, R.id.answer_empty));
        assertEquals("01:00", text(result, R.id.time));
    }

    @Test
    public void exportedExamHoldsTheQuestionsAndTheAnswerKey() throws Exception {
        // The sheet goes to the public downloads folder, which needs storage permission.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE);
        // Type 3 with four questions; the export runs from the setup screen without starting the
        // quiz.
        choose(true, 3, 4, "");
        setup.findViewById(R.id.export_quiz).performClick();
        idle(200);
        Dialog export = ShadowDialog.getLatestDialog();
        assertEquals("4 soruluk sınav", text(export, R.id.textview_list_name));
        ((EditText) export.findViewById(R.id.edit_file_name)).setText("deneme sınavı: 1");
        ((RadioGroup) export.findViewById(R.id.radio_file_type)).check(R.id.radio_txt);
        export.findViewById(R.id.button_save).performClick();
        idle(200);

        // In the file name the spaces become underscores and the colon a hyphen, with .txt for the
        // chosen type.
        File file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "deneme_sınavı-_1.txt");
        // The confirmation dialog's message ends with the file's name.
        assertTrue(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString().endsWith(file.getName()));
        String sheet = new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
        // The answer key follows the questions; splitting there keeps each check on its own part.
        int key = sheet.indexOf("CEVAP ANAHTARI");
        assertTrue(key > 0);
        String questions = sheet.substring(0, key), answers = sheet.substring(key);
        String[] letters = {"A", "B", "C", "D", "E"};
        for (int i = 0; i < 4; i++) {
            Section section = setup.quizOptions.sections.get(i);
            assertTrue(questions.contains("Soru " + (i + 1)));
            for (int j = 0; j < 5; j++) {
                // Type 3 questions list five options lettered A to E.
                assertTrue(questions.contains(letters[j] + ") " + section.words.get(j).getText()));
            }
            // Each key line is the question number, a colon and the letter at firstIndex; for
            // example, question 2 with firstIndex 2 gives "2:C".
            assertTrue(answers.contains((i + 1) + ":" + letters[section.firstIndex]));
        }
    }
}
