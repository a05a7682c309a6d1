/*
 * Runs a timed quiz built from a QuizState that arrives as JSON in the "quiz_data" extra; each
 * Section is one question. showQuestion renders the section at currentIndex, then moves
 * currentIndex to the next unanswered section, wrapping to the start, or to -1 when none remain.
 * answerClickListener records the user's answer on currentQuestion and shows a right/wrong dialog.
 * Its button listener receives this activity. A CountdownTimer runnable is posted at start and
 * receives the progress ring, the time label and two mode flags. showResult counts right, wrong
 * and empty sections and shows the totals with elapsedSeconds as mm:ss.
 */
package net.welvivan.turkishdictionary.Quiz;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.github.lzyzsd.circleprogress.DonutProgress;
import com.google.gson.Gson;

import app.dialogs.TextFormatter;
import app.model.QuizState;
import app.model.Section;
import app.model.Word;
import app.quiz.listener.CountdownTimer;
import app.quiz.listener.QuizConfirmExitListener;
import app.quiz.listener.QuizEndDialogListener;
import app.quiz.listener.QuizExitListener;
import app.quiz.listener.QuizHintListener;
import app.quiz.listener.QuizNextListener;
import app.quiz.listener.QuizResumeListener;
import app.quiz.listener.QuizShareListener;
import app.quiz.listener.QuizSkipListener;

import java.util.ArrayList;
import java.util.Locale;

import net.welvivan.turkishdictionary.R;

public class QuizActivity extends AppCompatActivity {
	public Handler timerHandler;
	public Runnable timerTask;
    public QuizState quizData;
	/**
	 * currentIndex is the next section to show, or -1 when no unanswered section is left;
	 * questionCount is the number of sections.
	 */
	public int currentIndex = 0, questionCount = 0;
	/**
	 * totalTime is 0 when there is no countdown. elapsedSeconds is reset to 0 in onCreate and read
	 * by showResult.
	 */
	public int totalTime = 0, elapsedSeconds = 0;
    public Section currentQuestion;
	/**
	 * finished turns true once the result dialog is shown. answerShown turns true when an answer
	 * dialog or the stop confirmation opens.
	 */
	public boolean finished = false, answerShown = false;


	/**
	 * Back never leaves directly; it always asks for confirmation.
	 */
	@Override
	public void onBackPressed(){
		confirmStop();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_quiz);

        Gson gson = new Gson();
        Bundle bundle = getIntent().getExtras();
        // With no extras, or JSON that gives null, onCreate returns right after setting the
        // layout: no question is shown and no timer runs.
        if (bundle != null) {
            quizData = gson.fromJson(bundle.getString("quiz_data"), QuizState.class);
        }
		else
			quizData = null;

        if(quizData == null)
            return;

		questionCount = quizData.sections.size();
		showQuestion();

		DonutProgress mProgress = (DonutProgress) findViewById(R.id.donut_timer);
		TextView mTimeSum = (TextView) findViewById(R.id.quiz_time_sum);

		boolean countDown = false, wrongPenalty = false;

		// A positive wrongCount turns on the countdown and becomes the time limit. For example,
		// 300 sets totalTime and the ring maximum to 300. A positive skippedCount only sets the
		// wrongPenalty flag passed to the timer.
		if(quizData.wrongCount > 0)
			countDown = true;

		if(quizData.skippedCount > 0)
			wrongPenalty = true;

		if(countDown) {
			totalTime = quizData.wrongCount;
			mProgress.setMax(totalTime);
		}
		else {
			totalTime = 0;
			mProgress.setMax(1);
			mProgress.setProgress(1f);
		}
		mProgress.setProgress(0f);
		elapsedSeconds = 0;

		timerHandler = new Handler();
		timerTask = new CountdownTimer(this, mProgress, countDown, mTimeSum, wrongPenalty);

		timerHandler.post(timerTask);

		findViewById(R.id.question_next).setOnClickListener(new QuizNextListener(this));
		findViewById(R.id.quiz_stop).setOnClickListener(new QuizSkipListener(this));
	}

	public final void confirmStop() {
		// The dialog cannot be cancelled, so only its two buttons close it.
		answerShown = true;
		new AlertDialog.Builder(this)
			.setTitle(getString(R.string.stop_quiz))
			.setMessage("Sınavı bitirmek istediğinize emin misiniz?")
			.setPositiveButton("Evet, bitir", new QuizEndDialogListener(this))
			.setNegativeButton("Hayır", new QuizResumeListener(this))
			.setCancelable(false)
			.setIcon(R.drawable.ic_warning)
			.show();
	}

	public final void showResult(int resultType) {
		// No dialog is built for an activity that is already finishing.
		if(isFinishing())
			return;

		Dialog dialog = new Dialog(this);
		dialog.setContentView(R.layout.dialog_quiz_result);

		switch (resultType){
			case 1: // time is up
				((TextView) dialog.findViewById(R.id.result_title)).setText(getString(R.string.quiz_over_time));
				break;
			case 2: // user stopped the test
				((TextView) dialog.findViewById(R.id.result_title)).setText(getString(R.string.quiz_over_by_user));
				break;
			default:
				((TextView) dialog.findViewById(R.id.result_title)).setText(getString(R.string.quiz_over_title));
		}

		// An unanswered section counts as empty, an answered one as right or wrong by isCorrect,
		// so the three counts add up to questionCount.
		int rightC = 0, falseC = 0, emptyC = 0;
        for (Section item : quizData.sections) {
            if (!item.done)
                emptyC++;
            else if (item.isCorrect())
                rightC++;
            else
                falseC++;
        }
		// calculate time
		int minutes = elapsedSeconds / 60;
		int seconds = elapsedSeconds % 60;
		// For example, 125 elapsed seconds gives 2 and 5, shown as "02:05".
		String timeStr = String.format(Locale.getDefault(), "%02d", minutes) + ":" + String.format(Locale.getDefault(), "%02d", seconds);

		((TextView) dialog.findViewById(R.id.question_count)).setText(String.valueOf(questionCount));
		((TextView) dialog.findViewById(R.id.answer_right)).setText(String.valueOf(rightC));
		((TextView) dialog.findViewById(R.id.answer_false)).setText(String.valueOf(falseC));
		((TextView) dialog.findViewById(R.id.answer_empty)).setText(String.valueOf(emptyC));
		((TextView) dialog.findViewById(R.id.time)).setText(timeStr);

		dialog.findViewById(R.id.finish_quiz).setOnClickListener(new QuizExitListener(this, dialog));
		dialog.findViewById(R.id.export_quiz).setOnClickListener(new QuizShareListener(this));

		dialog.setCancelable(false);
		dialog.show();
		// The flag is set only after the dialog has been shown.
		finished = true;
	}

	@SuppressLint("SetTextI18n")
	public final void showQuestion(){
		initTime();
		// -1 means no unanswered question is left, so the result dialog opens with type 0 and the
		// default title.
		if(currentIndex < 0){
			showResult(0);
			return;
		}
		// the question at the current index is shown; currentIndex then moves on to the next unanswered one
		final int index = currentIndex;
		// Scan forward from the next index for the first unanswered section; running past the end
		// gives -1.
		int tmpIndex = currentIndex;
		while (true){
			tmpIndex++;
			if(tmpIndex >= questionCount){
				tmpIndex = -1;
				break;
			}

            if (!quizData.sections.get(tmpIndex).done)
				break;
		}

		// Wrap around: search from the start, skipping the section being shown. With 4 sections,
		// index 2 current and done flags [F,T,F,T], the forward scan hits the end, and this loop
		// picks index 0.
		if(tmpIndex < 0){
			Section item;
			for(int i = 0; i < questionCount; i++){
                item = quizData.sections.get(i);
				if((currentIndex != i) && (!item.done)){
					tmpIndex = i;
					break;
				}
			}
		}

		// If the shown section is the only unanswered one, currentIndex becomes -1, so answering
		// it leads to the result.
		currentIndex = tmpIndex;

		// no need to show "next question" button when only one unanswered question is left
		tmpIndex = 0;
        // This count includes the section about to be shown, since it is not yet marked done.
        for (Section section : quizData.sections) {
            if (!section.done) {
                tmpIndex++;
            }
        }

		if(tmpIndex < 2){
			findViewById(R.id.question_next).setVisibility(View.GONE);
		}

        // The shown question is the saved index, not the advanced currentIndex.
        currentQuestion = quizData.sections.get(index);

		View choiceLayout = findViewById(R.id.multi_choose);
		View writeLayout = findViewById(R.id.write_answer);

		TextView questionT = (TextView) findViewById(R.id.question);

		// The word, when present, is rendered as HTML above the section's answer text in bold.
		questionT.setText(Html.fromHtml(
				(currentQuestion.word != null ? (TextFormatter.getInstance().toHtml(currentQuestion.word, false, false, true) + "<br /><br /><b>") : "")
						+ currentQuestion.answer + "</b>"));

		questionT.setOnClickListener(new QuizHintListener(this));

		((TextView) findViewById(R.id.quiz_question_count)).setText((index + 1) + " / " + questionCount);

		EditText editT = (EditText) findViewById(R.id.edit_answer);
		editT.setError(null);

		// currentQuestion.index picks the layout: 1 to 3 are multiple choice on up to five
		// buttons, 4 is true/false and 5 is a typed answer. Any other value leaves both layouts as
		// they were.
		switch (currentQuestion.index){
			case 1:
			case 2:
			case 3:
				choiceLayout.setVisibility(View.VISIBLE);
				writeLayout.setVisibility(View.GONE);

				ArrayList<Word> choices = currentQuestion.words;
				Button okButton;

				for(int i=0; i<5; i++){
					// The buttons are found by resource name option0 to option4. Each tag is the
					// choice position, which the click listener stores as lastIndex; buttons past
					// the number of choices are hidden.
					okButton = (Button) findViewById(getResources().getIdentifier("option" + i, "id", getPackageName()));
					if(i >= choices.size()){
						okButton.setVisibility(View.GONE);
						continue;
					}

					okButton.setVisibility(View.VISIBLE);
					Word word = choices.get(i);
					okButton.setTag(i);
					okButton.setText(word.getText());
					okButton.setOnClickListener(answerClickListener);
				}
				break;
			case 4:
				choiceLayout.setVisibility(View.VISIBLE);
				writeLayout.setVisibility(View.GONE);

				Button btn = (Button) findViewById(R.id.option0);
				// Tag 0 is "Doğru" and tag 1 is "Yanlış", matching firstIndex 0 or 1 when the
				// correct answer is shown.
				btn.setTag(0);
				btn.setText("Doğru");
				btn.setOnClickListener(answerClickListener);

				btn = (Button) findViewById(R.id.option1);
				btn.setTag(1);
				btn.setText("Yanlış");
				btn.setOnClickListener(answerClickListener);

				for(int i=2; i<5; i++){
					btn = (Button) findViewById(getResources().getIdentifier("option" + i, "id", getPackageName()));
					btn.setVisibility(View.GONE);
				}
				break;
			case 5:
				choiceLayout.setVisibility(View.GONE);
				writeLayout.setVisibility(View.VISIBLE);

				((Button) findViewById(R.id.edit_answer_button)).setOnClickListener(answerClickListener);
				editT.requestFocus();
				break;
		}
	}

	/**
	 * Recomputed before every question, from the same wrongCount rule used in onCreate.
	 */
	public final void initTime() {
		boolean useTime = false;

        if (quizData.wrongCount > 0)
            useTime = true;

		if(useTime)
			totalTime = quizData.wrongCount;
		else
			totalTime = 0;
	}

	/**
	 * A single listener serves every question type. It marks currentQuestion done and stores the
	 * answer, then shows a dialog that cannot be cancelled. An empty typed answer only shows an
	 * error and records nothing.
	 */
	public View.OnClickListener answerClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			String userAnswer = null;
			String word;
			switch (QuizActivity.this.currentQuestion.index){
				case 1:
				case 2:
				case 3:
				case 4:
					// The tag is the position set in showQuestion, so it indexes the same choices
					// list.
					int index = (Integer) v.getTag();
                    QuizActivity.this.currentQuestion.done = true;
                    QuizActivity.this.currentQuestion.lastIndex = index;
					break;
				case 5:
                    EditText t = (EditText) QuizActivity.this.findViewById(R.id.edit_answer);
					userAnswer = t.getText().toString();
					if ("".equals(userAnswer)) {
						t.requestFocus();
						t.setError("Lütfen cevap yazınız!");
						return;
					}
					t.setText("");
					// Lower-casing uses the Turkish locale, so "I" becomes "ı" and "İ" becomes
					// "i"; for example "KIŞ" becomes "kış".
					word = userAnswer.toLowerCase(new Locale("tr"));
                    QuizActivity.this.currentQuestion.done = true;
                    QuizActivity.this.currentQuestion.expected = (word == null ?
                            "" : word);
					break;
			}
			answerShown = true;
			// Custom Dialog
			final Dialog dialog = new Dialog(QuizActivity.this);
			dialog.setContentView(R.layout.dialog_quiz_answer);
			TextView mdTitle = (TextView) dialog.findViewById(R.id.message);
			TextView rightAnswer = (TextView) dialog.findViewById(R.id.right_answer);
			Button nextQuestionB = (Button) dialog.findViewById(R.id.next_question);

			if(QuizActivity.this.currentQuestion.isCorrect()){
				mdTitle.setText(R.string.answer_right);
				mdTitle.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.quiz_answer_true, 0, 0);
				rightAnswer.setVisibility(View.GONE);
			} else {
				mdTitle.setText(R.string.answer_false);
				mdTitle.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.quiz_answer_false, 0, 0);
				rightAnswer.setVisibility(View.VISIBLE);
				// The right answer is the choice at firstIndex for types 1 to 3, true/false by
				// firstIndex for type 4, and the word's text for type 5.
				word = "Doğru cevap: <b>";
				switch (QuizActivity.this.currentQuestion.index){
					case 1:
					case 2:
					case 3:
						word += QuizActivity.this.currentQuestion.words.get(QuizActivity.this.currentQuestion.firstIndex).getText();
						break;
					case 4:
						word += QuizActivity.this.currentQuestion.firstIndex == 0 ? "Doğru" : "Yanlış";
						break;
					case 5:
						word += QuizActivity.this.currentQuestion.word.getText();
						break;
				}
				word += "</b>";
				rightAnswer.setText(Html.fromHtml(word));
			}

			nextQuestionB.setOnClickListener(new QuizConfirmExitListener(QuizActivity.this, dialog));
			// currentIndex was already advanced when this question was shown, so -1 here means
			// this was the last unanswered question.
			if(QuizActivity.this.currentIndex < 0)
				nextQuestionB.setText(R.string.show_result);

			dialog.setCancelable(false);
			dialog.show();
		}
	};
}
