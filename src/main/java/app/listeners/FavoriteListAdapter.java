/*
 * Binds the favourites screen, where each entry in items is a favourite list, a saved word, or
 * null, which shows a loading spinner. List rows open a FavMenuClickListener menu and load the
 * list when tapped. Word rows expand into formatted meanings with share, copy, web search and
 * speech buttons, each wired to a listener that calls back into this adapter. The adapter also
 * owns the text-to-speech engine, the delete-mode flag read during binding, a link handler that
 * opens tapped cross-references, and RandomWordsTask, which fills a list with random words in the
 * background.
 */
package app.listeners;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;
import android.os.Build;
import android.speech.tts.TextToSpeech;
import android.text.Html;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import app.dialogs.FilterDialog;
import app.dialogs.TextFormatter;
import app.dialogs.UrlSelectionListener;
import app.dialogs.WordDetailsDialog;
import app.dictionary.DictionaryDbHelper;
import app.dictionary.TurkishDictionaryDb;
import app.dictionary.search.FavoritesFragment;
import app.util.AdHelper;
import app.model.Question;
import app.model.Word;
import common.text.StringUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;

import net.welvivan.turkishdictionary.MainActivity;
import net.welvivan.turkishdictionary.R;

public class FavoriteListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Filter choices keyed by an integer category, null until something sets it. It has the same
     * shape as RandomWordsTask's filter argument.
     */
    public HashMap<Integer, ArrayList<String>> filterMap=null;
    public FilterDialog scopeFilter;
    public final TurkishDictionaryDb wordDb;
    public final DictionaryDbHelper favDb;
    /**
     * Read on every bind to show or hide row checkboxes. Change it through toggleDeleteMode so
     * that the rows are redrawn.
     */
    public boolean deleteMode = false;
    public TextToSpeech tts = null;

    /**
     * Starts at 0, so speakText speaks as soon as tts exists unless another code is stored here.
     */
    public int ttsStatus = 0;

    public final ArrayList<Question> items;


    public final FavoritesFragment listener;

    public SparseBooleanArray selected;

    public FavoriteListAdapter(Context context, ArrayList<Question> items,  FavoritesFragment listener) {
        this.items = items;
        this.context = context;
        this.listener = listener;
        // The engine starts at once. FavoriteTtsInitListener sets Turkish unless initialisation
        // reports -1.
        tts = new TextToSpeech(context, new FavoriteTtsInitListener(this));
        // wordDb comes from TurkishDictionaryDb.getInstance, while favDb is a helper created for
        // this adapter.
        this.wordDb = TurkishDictionaryDb.getInstance(context);
        this.favDb = new DictionaryDbHelper(context);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // A null entry stands for the loading row. Type 0 gives a LoadingViewHolder in
        // onCreateViewHolder, and type 1 gives the word card.
        return items.get(position) == null ? 0 : 1;
    }

    public static class WordCardViewHolder extends RecyclerView.ViewHolder {

        public TextView word;
        public TextView type;
        public TextView meaning;
        public ImageView collapseIcon;
        public ViewGroup header,detail;
        public TextView shareButton;
        public TextView copyButton;
        public TextView externalButton;
        public TextView speakAllButton;
        public CheckBox deleteBox;

        public WordCardViewHolder(View v) {
            super(v);
            header = v.findViewById(R.id.list_header);
            detail = v.findViewById(R.id.list_detail);
            word = v.findViewById(R.id.list_word);
            type = v.findViewById(R.id.list_type);
            meaning = v.findViewById(R.id.list_meaning);
            collapseIcon = v.findViewById(R.id.list_collapse);
            shareButton = v.findViewById(R.id.button_share);
            copyButton = v.findViewById(R.id.button_copy);
            externalButton = v.findViewById(R.id.button_external);
            speakAllButton = v.findViewById(R.id.button_speak_all);
            TextView favButton = v.findViewById(R.id.button_fav);
            deleteBox = v.findViewById(R.id.list_delete);
        }
    }

    public static class LoadingViewHolder extends RecyclerView.ViewHolder {
        public LoadingViewHolder(View view) {
            super(view);
            ProgressBar progressBar = view.findViewById(R.id.progressBar);
        }
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder h, int position) {
        // Loading rows have nothing to bind.
        if (h instanceof LoadingViewHolder) {
            return;
        }

        final WordCardViewHolder holder = (WordCardViewHolder) h;

        // The row reads its entry by adapter position rather than by the position argument.
        final int p = h.getAdapterPosition();

        final Question item = items.get(p);

        // A list entry shows its name, a menu icon and its word count. Tapping the
        // header opens the list.
        if (item.isList()) {
            holder.word.setText(item.text);
            holder.collapseIcon.setImageResource(R.drawable.ic_more);
            holder.collapseIcon.setContentDescription("Liste menüsü");
            holder.collapseIcon.setOnClickListener(new FavMenuClickListener(this, holder.collapseIcon, item));
            // A count of 0 leaves the type field empty, while 12 shows "12".
            holder.type.setText(item.wordCount > 0 ? String.valueOf(item.wordCount) : "");
            holder.meaning.setVisibility(View.GONE);
            holder.deleteBox.setVisibility(View.GONE);
            // Each listener is cleared and replaced on every bind, so a view does not keep the
            // action of an earlier entry.
            holder.header.setOnClickListener(null);
            holder.header.setOnClickListener(new DownloadClickListener(this, item));
        } else {
            holder.word.setText(item.text);
            // An entry without a Word keeps only its text. Type, expansion, checkbox and buttons
            // are left as they were.
            if (item.word == null){
                return;
            }

            String desc = item.word.getTypeLabels();
            String root = item.word.getLanguages();

            // The subtitle joins type labels and languages, so "a" and "b" give "a - b". With only
            // languages it shows "b". With only type labels it shows them alone, and with
            // neither it shows "".
            if (!desc.isEmpty() && !root.isEmpty()){
                desc =  StringUtils.join(desc, " - ", root);
            }
            else{
                if (!root.isEmpty()) {
                    desc = root;
                }
            }

            holder.type.setText(desc);
            holder.header.setOnClickListener(null);
            holder.header.setOnClickListener(new ItemExpandClickListener(this, item, holder, item.word));
            // Word rows are marked not recyclable, so an expanded card's visible meaning and
            // detail panel are not reused for another entry.
            holder.setIsRecyclable(false);
            if (item.expanded) {
                // This first expanded branch fills the meaning from TextFormatter's HTML. The
                // branch below then sets it again through AdHelper.setTextWithLinks, with
                // wordLinkHandler receiving the link taps.
                holder.meaning.setText(Html.fromHtml(TextFormatter.getInstance().toHtml(item.word, true, true, true)));
                holder.meaning.setVisibility(View.VISIBLE);
                holder.collapseIcon.setImageResource(R.drawable.di_icon_up);
            }

            holder.setIsRecyclable(false);
            // An expanded row: its meaning is rendered as HTML with links to
            // other words, and the detail panel is shown.
            if (item.expanded) {
                AdHelper.setTextWithLinks(holder.meaning, item.word, wordLinkHandler);
                holder.collapseIcon.setImageResource(R.drawable.di_icon_up);
                holder.detail.setVisibility(View.VISIBLE);
            }

            // Checkboxes show only in delete mode, and each click then goes to a
            // WordCheckClickListener for this entry.
            holder.deleteBox.setVisibility(deleteMode ? View.VISIBLE : View.GONE);
            if (deleteMode) {
                holder.deleteBox.setVisibility(View.VISIBLE);
                holder.deleteBox.setOnClickListener(null);
                holder.deleteBox.setOnClickListener(new WordCheckClickListener(item));
            } else {
                holder.deleteBox.setVisibility(View.GONE);
            }

            holder.shareButton.setOnClickListener(null);
            // The share listener also gets the holder; the copy, web search and speech listeners
            // get the adapter and the Word.
            holder.shareButton.setOnClickListener(new FavoriteShareClickListener(this, item.word, holder));
            holder.copyButton.setOnClickListener(null);

            holder.copyButton.setOnClickListener(new FavoriteCopyClickListener(this, item.word));

            holder.externalButton.setOnClickListener(null);
            holder.externalButton.setOnClickListener(new WordMenuClickListener(this, holder.externalButton, item.word));

            holder.speakAllButton.setOnClickListener(null);
            holder.speakAllButton.setOnClickListener(new SpeakPopupClickListener(this, holder.speakAllButton, item.word));
        }
    }

    public final Context context;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Any view type other than 1 inflates the loading layout.
        if (viewType == 1) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.frag_fav_card, parent, false);
            return new WordCardViewHolder(view);
        } else {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.frag_recyclerview_loading, parent, false);
            return new LoadingViewHolder(view);
        }
    }

    public UrlSelectionListener wordLinkHandler=new UrlSelectionListener() {
        @Override
        public void onUrlSelected(String url) {
            // Links arrive as a word and a start index joined by '~'. For example, 'kitap~2' opens
            // the first match for 'kitap' at index 2, 'kitap~-3' clamps the index to 0, and a link
            // without '~' is ignored.
            String[] res=url.split("~");
            if (res.length<2){
                return;
            }

            String wordText=res[0];
            int startIndex=TextFormatter.parseIntOrZero(res[1]);
            startIndex=startIndex>0 ? startIndex : 0;

            // Only the first result is used, with a limit of 1. When nothing matches, no dialog
            // opens.
            ArrayList<Word> match=wordDb.searchWords(wordText, 5, null, null, 0, 1);
            if (match.size()<1){
                return;
            }

            Word w=match.get(0);
            WordDetailsDialog dialog=new WordDetailsDialog(context, w, startIndex);
            dialog.show();
        }
    };

    /**
     * Creates the engine lazily when tts is null; FavoriteSpeakInitListener gets the text to speak
     * once ready. If construction throws, tts stays null and the next call tries again.
     */
    public final void speakWord(String text) {
        if (tts == null) {
            try {
                AdHelper.showProgress(context, "Hazırlanıyor...");
                // The engine is built on the application context rather than on the adapter's
                // context, and a progress message is shown first.
                tts = new TextToSpeech(context.getApplicationContext(), new FavoriteSpeakInitListener(this, text));
            } catch (Exception e) {
                tts = null;
            }
        } else {
            speakText(text);
        }
    }

    public final void speakText(String text) {
        // 0: ready, 1: Turkish not supported, 2: no text-to-speech on the device
        switch (ttsStatus) {
            case 0:
                // Only the ' Örn: ' marker is removed, spaces included, so 'git Örn: gel' becomes
                // 'gitgel'.
                final String htmlFreeWord = text.replaceAll(" Örn: ", "");
                // A running utterance is stopped first, and QUEUE_FLUSH also drops anything still
                // queued.
                if (tts.isSpeaking()) {
                    tts.stop();
                }
                // API 21 and later take the four-argument speak with an utterance id; older
                // versions use the three-argument form.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    tts.speak(htmlFreeWord, TextToSpeech.QUEUE_FLUSH, null, "");
                } else {
                    tts.speak(htmlFreeWord, TextToSpeech.QUEUE_FLUSH, null);
                }
                break;
            case 1:
                // These two cases cast the context to MainActivity, so they need the adapter to
                // have been created with that activity.
                AdHelper.showMessage((MainActivity)context,"Cihazınızdaki 'Metin okuma' işlevi Türkçe'yi desteklemiyor!");
                break;
            case 2:
                AdHelper.showMessage((MainActivity)context,"Cihazınızda 'Metin okuma' işlevi yok!");
                break;
        }
    }

    public boolean toggleDeleteMode() {
        deleteMode = !deleteMode;
        // notifyDataSetChanged rebinds every row, so checkboxes appear or vanish at once.
        notifyDataSetChanged();
        return deleteMode;
    }

    /**
     * Adds up to n random words to one list off the main thread. It skips any word whose text
     * matches an entry returned by getFavorites, then reports the count when done.
     */
    public static class RandomWordsTask extends AsyncTask {
        public final WeakReference<Fragment> fragment;
        public final Question list;
        public final HashMap<Integer, ArrayList<String>> filter;
        public final SparseBooleanArray selected;

        /**
         * Loaded for the first result and then reused for the rest of the run.
         */
        public ArrayList<Question> existing=null;

        public RandomWordsTask(Fragment fragment, Question list, HashMap<Integer, ArrayList<String>> filter, SparseBooleanArray selected) {
            this.fragment = new WeakReference<>(fragment);
            this.list = list;
            this.filter=filter;
            this.selected=selected;
        }

        @Override
        public Object doInBackground(Object[] params) {
            Integer added=0;
            // The task must be started with an Integer array whose first element is the number of
            // words to request.
            Integer n=((Integer[])params)[0];

            // The fragment is read through the weak reference without a null check, so it must
            // still be alive when the task starts.
            final TurkishDictionaryDb dictionaryDb= TurkishDictionaryDb.getInstance(fragment.get().getContext());
            final DictionaryDbHelper dbHelper = new DictionaryDbHelper(fragment.get().getContext());

            ArrayList<Word> result=dictionaryDb.searchWords("random", 4, filter, selected, 0, n);
            for (Word w : result){
                boolean flag=false;
                String text = w.getText();
                if (existing==null){
                    existing=dbHelper.getFavorites();
                }

                // Matching uses exact text, so a form that differs only in letter case counts as a
                // new word.
                for (Question in : existing) {
                    if (text.equals(in.text)) {
                        flag=true;
                        break;
                    }
                }

                if (!flag){
                    String word=w.getText();
                    int listId=list.id;
                    // Each new word becomes one favs row, holding the word text in wrd and the
                    // target list id in own.
                    SQLiteDatabase db= dbHelper.getWritableDatabase();
                    try {
                        ContentValues values = new ContentValues();
                        values.put("wrd", word);
                        values.put("own", listId);
                        db.insertOrThrow("favs", null, values);
                        // A failed insert is swallowed and not counted. So with 10 results, 2
                        // already saved and 1 failing insert, the task reports 7.
                        added++;
                    } catch (Exception e) {
                        e.getMessage();
                    }
                }
            }

            // The helper is closed before the count goes back to the main thread.
            dbHelper.close();
            return added;
        }

        /**
         * Runs on the main thread: hides the progress indicator, reloads the fragment and reports
         * how many words were added; a screen left (or collected) meanwhile is not touched.
         */
        @Override
        public void onPostExecute(Object result) {
            Integer added=(Integer) result;

            AdHelper.hideProgress();
            Fragment screen = fragment.get();
            if (screen == null || screen.getActivity() == null) return;
            ((FavoritesFragment)screen).reloadResults();

            // For 5 added words, the message names the list followed by '... 5 adet kelime
            // eklendi.'
            AdHelper.showMessage(screen.requireActivity(),list.text+" adlı listeye " + added + " adet kelime eklendi." );
        }
    }
}
