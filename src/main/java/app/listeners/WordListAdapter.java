/*
 * Binds a list of dictionary words into a RecyclerView, where a null entry stands for a loading
 * row and any other entry becomes an expandable card. Each bind attaches fresh listeners that
 * carry the adapter, the word and the holder. The adapter keeps state those listeners use: a
 * cached favorites list, the word database, an optional app bar, and a lazily created TextToSpeech
 * with its state code. Links inside meanings come back through ttsCallback, which opens a details
 * dialog for the linked word.
 */
package app.listeners;

import android.content.Context;
import android.os.Build;
import android.speech.tts.TextToSpeech;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import app.dialogs.TextFormatter;
import app.dialogs.UrlSelectionListener;
import app.dialogs.WordDetailsDialog;
import app.dictionary.DictionaryDbHelper;
import app.dictionary.TurkishDictionaryDb;
import app.model.Question;
import app.model.Word;
import app.util.AdHelper;

import com.google.android.material.appbar.AppBarLayout;

import java.util.ArrayList;

import net.welvivan.turkishdictionary.MainActivity;
import net.welvivan.turkishdictionary.R;

public class WordListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public final Context context;
    public final Fragment fragment;
    public final ArrayList<Word> words;
    /**
     * May be null; ExpandToggleListener collapses the app bar only when it is present.
     */
    public final AppBarLayout appBar;
    public final TurkishDictionaryDb wordDatabase;
    public final DictionaryDbHelper favoriteStore;
    /**
     * Loaded once in the constructor and reloaded by FavoriteToggleListener after a removal;
     * isFavorite reads only this list.
     */
    public ArrayList<Question> favorites;

    /**
     * Created on the first speak call and then reused for later ones.
     */
    public TextToSpeech tts = null;
    // 0: ready, 1: Turkish not supported, 2: no text-to-speech, 3: error
    public int ttsState = 0;

    public static class LoadingViewHolder extends RecyclerView.ViewHolder {
        public LoadingViewHolder(View view) {
            super(view);
            ProgressBar progressBar = view.findViewById(R.id.progressBar);
        }
    }

    public static class WordViewHolder extends RecyclerView.ViewHolder {
        public ViewGroup headerLayout;
        public ViewGroup detailLayout;
        public TextView wordView;
        public TextView typeView;
        public TextView meaningView;
        public ImageView collapseIcon;
        public TextView externalButton;
        public TextView speakAllButton;
        public TextView favButton;
        public TextView moreButton;

        public WordViewHolder(View view) {
            super(view);
            this.headerLayout = view.findViewById(R.id.list_header);
            this.detailLayout = view.findViewById(R.id.list_detail);
            this.wordView = view.findViewById(R.id.list_word);
            this.typeView = view.findViewById(R.id.list_type);
            this.meaningView = view.findViewById(R.id.list_meaning);
            this.collapseIcon = view.findViewById(R.id.list_collapse);
            this.externalButton = view.findViewById(R.id.button_external);
            this.speakAllButton = view.findViewById(R.id.button_speak_all);
            this.favButton = view.findViewById(R.id.button_fav);
            this.moreButton = view.findViewById(R.id.button_more);
        }
    }

    @Override
    public int getItemCount() {
        return words.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Type 0 marks a null entry, shown as a loading row, and type 1 is a word card, matching
        // the check in onCreateViewHolder.
        return words.get(position) == null ? 0 : 1;
    }

    /**
     * A linear scan compares the given text with each favorite's text, and an empty favorites list
     * gives false.
     */
    public final boolean isFavorite(String word) {
        for (Question fav : favorites) {
            if (word.equals(fav.text)) {
                return true;
            }
        }

        return false;
    }

    public final void speak(String content) {
        if (tts == null) {
            try {
                AdHelper.showProgress(context, "Haz\u0131rlan\u0131yor...");
                // Creation is asynchronous. TtsInitListener is given this adapter and the content,
                // and speakNow is not called here for the first request.
                tts = new TextToSpeech(context.getApplicationContext(), new TtsInitListener(this, content));
            } catch (Exception ttse) {
                // If the engine cannot be created, state 3 makes speakNow show its error message
                // instead of speaking.
                ttsState = 3;
                tts = null;
                speakNow(content);
            }
        } else {
            speakNow(content);
        }
    }

    public UrlSelectionListener ttsCallback = new UrlSelectionListener() {
        @Override
        public void onUrlSelected(String url) {
            // The link text has the form word~index: for "A~3" the word is "A" and the index is 3,
            // and text with no ~ is ignored.
            String[] urlParts = url.split("~");
            if (urlParts.length < 2) {
                return;
            }
            String word = urlParts[0];
            int index = TextFormatter.parseIntOrZero(urlParts[1]);
            if (index < 1) {
                index = 0;
            }

            ArrayList<Word> results = wordDatabase.searchWords(word, 5, null, null, 0, 1);
            // Only the first search result is used, and no match means no dialog opens.
            if (results.size() < 1) {
                return;
            }
            Word w = results.get(0);
            new WordDetailsDialog(context, w, index).show();
        }
    };

    public final void speakNow(String content) {
        // State 0 requires tts to be non-null; the other states only show a message and never
        // touch tts.
        switch (ttsState) {
            case 0:
                // Stopping first, together with QUEUE_FLUSH, means a new request always replaces
                // any speech in progress.
                if (tts.isSpeaking()) {
                    tts.stop();
                }

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    // Every occurrence of a fixed marker text is removed before speaking. The
                    // four-argument speak call exists from API 21, and older devices use the
                    // three-argument form.
                    tts.speak(content.replaceAll(" \u00d6rn: ", ""), TextToSpeech.QUEUE_FLUSH, null, "");
                } else {
                    tts.speak(content.replaceAll(" \u00d6rn: ", ""), TextToSpeech.QUEUE_FLUSH, null);
                }
                break;
            case 1:
                AdHelper.showMessage((MainActivity) context, "Cihaz\u0131n\u0131zdaki 'Metin okuma' i\u015flevi T\u00fcrk\u00e7e'yi desteklemiyor!");
                break;
            case 2:
                AdHelper.showMessage((MainActivity) context, "Cihaz\u0131n\u0131zda 'Metin okuma' i\u015flevi yok!");
                break;
            case 3:
                AdHelper.showMessage((MainActivity) context, "Bir hata olu\u015ftu! \u015eu anda 'Metin okuma' i\u015flevi kullan\u0131lam\u0131yor.");
                break;
        }
    }

    public WordListAdapter(Context context, ArrayList<Word> wordArrayList, Fragment fragment, AppBarLayout appBarLayout) {
        this.words = wordArrayList;
        this.context = context;
        this.appBar = appBarLayout;
        this.fragment = fragment;

        this.wordDatabase = TurkishDictionaryDb.getInstance(this.context);
        this.favoriteStore = new DictionaryDbHelper(this.context);
        this.favorites = this.favoriteStore.getFavorites();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder persistent, int i) {
        if (persistent instanceof LoadingViewHolder) return;

        final WordViewHolder viewHolder = (WordViewHolder) persistent;
        final Word word = this.words.get(viewHolder.getAdapterPosition());

        viewHolder.wordView.setText(word.getText());

        String meaningSummary = word.getTypeLabels();
        String translation = word.getLanguages();
        String inlineText;
        // Type labels and languages are joined as "labels - languages" when both exist, so "X" and
        // "Y" give "X - Y". Otherwise whichever one is non-empty is used, with languages checked
        // first.
        if (!(meaningSummary.isEmpty() || translation.isEmpty())) {
            StringBuilder stringBuilder = new StringBuilder();
            stringBuilder = stringBuilder.append(meaningSummary);
            stringBuilder = stringBuilder.append(" - ");
            stringBuilder = stringBuilder.append(translation);
            inlineText = stringBuilder.toString();
        } else {
            inlineText = !translation.isEmpty() ? translation : meaningSummary;
        }
        viewHolder.typeView.setText(inlineText);

        viewHolder.headerLayout.setOnClickListener(null);
        viewHolder.headerLayout.setOnClickListener(new ExpandToggleListener(this, word, viewHolder));

        // Holders are not reused for other rows, because this bind only expands the detail when
        // word.marked is true and never collapses it. A reused holder could otherwise keep another
        // word's expanded state.
        viewHolder.setIsRecyclable(false);
        if (word.marked) {
            AdHelper.setTextWithLinks(
                    viewHolder.meaningView,
                    word,
                    ttsCallback
            );
            viewHolder.collapseIcon.setImageResource(R.drawable.di_icon_up);
            viewHolder.detailLayout.setVisibility(View.VISIBLE);
        }

        viewHolder.externalButton.setOnClickListener(null);
        // Each button gets a new listener per bind that carries this word, so a row never acts on
        // an earlier word.
        viewHolder.externalButton.setOnClickListener(new SearchPopupClickListener(this, viewHolder.externalButton, word));

        viewHolder.speakAllButton.setOnClickListener(null);
        viewHolder.speakAllButton.setOnClickListener(new SpeakMenuClickListener(this, viewHolder.speakAllButton, word));

        viewHolder.moreButton.setOnClickListener(null);
        viewHolder.moreButton.setOnClickListener(new MorePopupClickListener(this, viewHolder.moreButton, word));

        // The icon reflects the cached favorites list at the time of binding.
        viewHolder.favButton.setCompoundDrawablesWithIntrinsicBounds(
                isFavorite(word.getText()) ?
                        R.drawable.di_button_fav_green
                        : R.drawable.di_button_fav,
                0, 0, 0);
        viewHolder.favButton.setOnClickListener(null);
        viewHolder.favButton.setOnClickListener(new FavoriteToggleListener(this, word, viewHolder));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int i) {
        if (i == 1) {
            View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.frag_dictionary_card, parent, false);
            return new WordViewHolder(inflate);
        }
        View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.frag_recyclerview_loading, parent, false);
        return new LoadingViewHolder(inflate);
    }
}
