/*
 * Shows a dictionary entry for text the user selected in another app and passed in as a
 * process-text intent. The window sits at the top of the screen and does not dim what is behind
 * it. handleIntent looks up the selection and fills the word panel, or switches to the error
 * panel. It also binds the search, speak, more and favorite buttons to listeners that receive this
 * activity and the found word. Speech starts lazily: startSpeech creates the TextToSpeech engine
 * on first use, and speakText then acts on ttsState, either speaking or showing a message.
 */
package net.welvivan.turkishdictionary.ContextMenuAddon;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.speech.tts.TextToSpeech;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import app.util.AdHelper;

import app.dialogs.TextFormatter;
import app.dialogs.UrlSelectionListener;
import app.dialogs.WordDetailsDialog;
import d.a.a.contextmenu.FavoriteClickListener;
import d.a.a.contextmenu.MorePopupClickListener;
import d.a.a.contextmenu.SearchPopupClickListener;
import d.a.a.contextmenu.SpeakPopupClickListener;
import d.a.a.contextmenu.TtsInitListener;
import app.dictionary.DictionaryDbHelper;
import app.dictionary.TurkishDictionaryDb;
import app.model.Word;

import java.util.ArrayList;

import net.welvivan.turkishdictionary.R;

public class ContextMenuActivity extends AppCompatActivity {
    /**
     * Always this activity once onCreate has run; the link listener and the speech methods use it
     * as their context.
     */
    public Activity activity;
    public TurkishDictionaryDb dictionary;
    public DictionaryDbHelper favoritesDb;
    /**
     * Stays null until the first startSpeech call; onDestroy shuts it down only if it was created.
     */
    public TextToSpeech tts = null;
    /**
     * Chooses what speakText does: 0 speaks through tts, while 1, 2 and 3 each show a message
     * instead. Only 3 is assigned in this class, when the engine constructor throws.
     */
    public int ttsState = 0;
    public ViewGroup wordLayout, errorLayout;
	/**
	 * Handles links in the meaning text, which have the form "key~level". For example, "kitap~2"
	 * searches "kitap" and opens the details dialog for the first match at level 2. A link without
	 * "~" is ignored, and a level below 1 becomes 0.
	 */
	public UrlSelectionListener wordLinkListener = new UrlSelectionListener() {
		@Override
		public void onUrlSelected(String url) {
			String[] parts = url.split("~");
			if(parts.length < 2)
				return;
			String itemKey = parts[0];
			int level = TextFormatter.parseIntOrZero(parts[1]);
			if(level < 1)
				level = 0;
			// Only the first match is used; with no match, no dialog opens.
			ArrayList<Word> matches = dictionary.searchWords(itemKey, 5, null, null, 0, 1);
			if(matches.size() < 1)
				return;
			Word word = matches.get(0);
			new WordDetailsDialog(activity, word, level).show();
		}
	};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_context_menu);

			// Gravity TOP and a cleared FLAG_DIM_BEHIND keep the activity as a top panel over the
			// calling app, which stays undimmed.
			Window window = getWindow();
			WindowManager.LayoutParams windowParams = window.getAttributes();
			windowParams.gravity = Gravity.TOP;
			windowParams.flags &= ~WindowManager.LayoutParams.FLAG_DIM_BEHIND;
			window.setAttributes(windowParams);

		wordLayout = (ViewGroup) findViewById(R.id.layout_word);
		errorLayout = (ViewGroup) findViewById(R.id.layout_error);
		activity = this;
		dictionary = TurkishDictionaryDb.getInstance(this);
		// Both databases must be set before handleIntent, because it reads favoritesDb and the
		// link listener reads dictionary.
		favoritesDb = new DictionaryDbHelper(activity);
		Intent intent = getIntent();
		handleIntent(intent);
	}

	@Override
	public void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// A new selection arriving while this activity exists re-renders the same views in place.
		handleIntent(intent);
	}

	@Override
	public void onDestroy() {
		// The engine keeps its binding to the speech service until it is shut down.
		if (tts != null)
			tts.shutdown();
		super.onDestroy();
	}

	public final void handleIntent(Intent intent) {
		// sdk < 23
		if (Build.VERSION.SDK_INT < 23) {
			showError("Bu özelliği kullanabilmek için en az Android 6.0 (Marshmallow) sürümü gereklidir.");
			return;
		}

		// The text comes only from EXTRA_PROCESS_TEXT; a missing extra or a null sequence leads to
		// the error panel.
		String searchStringWithoutQuotes = null;
		if(intent.hasExtra(Intent.EXTRA_PROCESS_TEXT)){
			java.lang.CharSequence charSequence = intent.getCharSequenceExtra(Intent.EXTRA_PROCESS_TEXT);
			if(charSequence != null) {
				searchStringWithoutQuotes = charSequence.toString();
			}
		}

		if(searchStringWithoutQuotes == null) {
			showError("Seçilen kelime alınamadı!");
			return;
		}

		// The selection is wrapped in double quotes before searching, for example ab becomes "ab",
		// and only the first result is shown.
		ArrayList<Word> words = TurkishDictionaryDb.getInstance(activity).searchWords("\"" + searchStringWithoutQuotes + "\"", 3, null, null, 0, 1);
		if(words.size() < 1) {
			showError("Kelime bulunamadı: " + searchStringWithoutQuotes);
			return;
		}
		Word word = words.get(0);

		//UI
		wordLayout.setVisibility(View.VISIBLE);
		// Both panels are switched, because an earlier intent may have left the error panel
		// visible.
		errorLayout.setVisibility(View.GONE);

		TextView wordT = (TextView) findViewById(R.id.list_word);
		TextView typeT = (TextView) findViewById(R.id.list_type);
		TextView meaningT = (TextView) findViewById(R.id.list_meaning);

		wordT.setText(word.getText());
		// Despite their names, example holds the type labels and translation holds the languages.
		// Labels "isim" and languages "Arapça" give "isim - Arapça". If only one is non-empty,
		// that one is used; if both are empty, the text is empty.
		String type, example = word.getTypeLabels(), translation = word.getLanguages();
		type = example;

		if(!example.isEmpty() && !translation.isEmpty())
			type = example + " - " + translation;
		else
		if(!translation.isEmpty())
			type = translation;
		typeT.setText(type);

		AdHelper.setTextWithLinks(meaningT, word, wordLinkListener);

		View popupButton = findViewById(R.id.button_external);
		// Each button gets a new listener bound to the current word, since handleIntent can run
		// again for a new selection.
		popupButton.setOnClickListener(null);
		popupButton.setOnClickListener(new SearchPopupClickListener(this, popupButton, word));

		popupButton = findViewById(R.id.button_speak_all);
		popupButton.setOnClickListener(null);
		popupButton.setOnClickListener(new SpeakPopupClickListener(this, popupButton, word));

		popupButton = findViewById(R.id.button_more);
		popupButton.setOnClickListener(null);
		popupButton.setOnClickListener(new MorePopupClickListener(this, popupButton, word));

		// The favorite state is read once per render; it picks the green or plain icon and seeds
		// the listener.
		boolean fav = favoritesDb.isFavoriteWord(word.getText());
		TextView addFavT = (TextView) findViewById(R.id.button_fav);
		addFavT.setCompoundDrawablesWithIntrinsicBounds(fav ? R.drawable.di_button_fav_green : R.drawable.di_button_fav, 0,0,0);

		addFavT.setOnClickListener(null);
		addFavT.setOnClickListener(new FavoriteClickListener(this, fav, word, addFavT));
	}

	public final void showError(String errorMessage) {
		wordLayout.setVisibility(View.GONE);
		errorLayout.setVisibility(View.VISIBLE);

		TextView tv = (TextView)findViewById(R.id.error_text);
		tv.setText(errorMessage);
	}

	public final void startSpeech(String words){
		if(tts == null){
			try{
				AdHelper.showProgress(activity, "Hazırlanıyor...");
				tts = new TextToSpeech(activity.getApplicationContext(), new TtsInitListener(this, words));
			}
			catch (Exception e){
				AdHelper.hideProgress();
				ttsState = 3;
				// Resetting tts to null makes the next call try to create the engine again;
				// speakText in state 3 never touches tts.
				tts = null;
				speakText(words);
			}
		}
		else{
			speakText(words);
		}
	}

	public final void speakText(String words){
		// State 0 assumes tts is non-null.
		switch (ttsState){
			case 0:
				// Any utterance still playing is stopped before the new text is queued.
				if(tts.isSpeaking()){
					tts.stop();
				}
				if(android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP){
					// Every " Örn: " is removed before speaking, so "kitap Örn: okudum" is spoken
					// as "kitapokudum". The four-argument speak exists from API 21 and takes an
					// empty utterance id here.
					tts.speak(words.replaceAll(" Örn: ", ""), TextToSpeech.QUEUE_FLUSH, null, "");
				}
				else{
					tts.speak(words.replaceAll(" Örn: ", ""), TextToSpeech.QUEUE_FLUSH, null);
				}
				break;
			case 2:
				AdHelper.showMessage(activity, "Cihazınızda 'Metin okuma' işlevi yok!");
				break;
			case 1:
				AdHelper.showMessage(activity, "Cihazınızdaki 'Metin okuma' işlevi Türkçe'yi desteklemiyor!");
				break;
			case 3:
				AdHelper.showMessage(activity, "Bir hata oluştu! Şu anda 'Metin okuma' işlevi kullanılamıyor.");
				break;
		}
	}
}
