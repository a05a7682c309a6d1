/*
 * Searches the "opposite" table as the user types and lists the matches, with a letter keyboard
 * and a history popup added to the search bar. Each text change cancels any pending history write,
 * schedules a new one 6 seconds later, and starts an OppositeLoadTask that fills a fresh list
 * bound to a fresh adapter on the recycler view. The task runs a prefix MATCH query in the
 * background and appends the rows on the main thread. Searched text reaches history type 2 in
 * three ways: the delayed runnable, losing focus, and picking a history item.
 */
package app.dictionary.search;

import android.content.Context;
import android.database.Cursor;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageButton;

import androidx.appcompat.widget.SearchView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Locale;

import app.dialogs.AppBarScrollConfigurator;
import app.dialogs.TextFormatter;
import app.dictionary.DictionaryDbHelper;
import app.dictionary.TurkishDictionaryDb;
import app.listeners.OppositeSynonymsAdapter;
import app.model.Tag;
import net.welvivan.turkishdictionary.MainActivity;
import net.welvivan.turkishdictionary.R;

public class OppositeSynonymsFragment extends Fragment
{
    public Context context; //Uygulamanın context değeri
    public View rootView; //Fragment'ın kök görünümü
    public SearchView searchView; //Arama kutusu
    public DictionaryDbHelper dbHelper; //Arama geçmişi için veritabanı bağlantısı
    public RecyclerView recyclerView; // recyclerview
    /**
     * Replaced on each text change after its pending callbacks are removed, so at most one history
     * write is waiting.
     */
    public Handler handler = null; //Aranan metni gecikmeli olarak geçmişe eklemek için

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        return inflater.inflate(R.layout.frag_opposite_synonyms, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState)
    {
        if(context == null)
            context = getContext();
        rootView = view;

        searchView = view.findViewById(R.id.filter_name);
        recyclerView = rootView.findViewById(R.id.list_RecyclerView);

        final ViewGroup letterKeyboard = rootView.findViewById(R.id.letter_keyboard);
        AppBarScrollConfigurator.configureScrolling(rootView.findViewById(R.id.AppBarLayout_search), rootView.findViewById(R.id.Toolbar_search), letterKeyboard, new View[] { recyclerView });
        dbHelper = new DictionaryDbHelper(context);

        searchView.setSubmitButtonEnabled(false);
        // The keyboard and history buttons are appended into the SearchView's first child so they
        // sit inside the search bar.
        ViewGroup searchFrame = (ViewGroup) searchView.getChildAt(0);

        ImageButton keyboardButton = TextFormatter.createKeyboardButton(context);
        searchFrame.addView(keyboardButton);
        keyboardButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                if (letterKeyboard != null)
                {
                    if (letterKeyboard.getVisibility() == View.VISIBLE)
                    {
                        letterKeyboard.setVisibility(View.GONE);
                        ((MainActivity) requireActivity()).adjustFabMargin(0);
                        return;
                    }
                    TextFormatter.addLetterButtons(letterKeyboard, getLayoutInflater(), searchView);
                    // The FAB margin needs the laid-out height, so it is set once in a
                    // self-removing layout listener, with 120 when the height is still 0.
                    letterKeyboard.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener()
                    {
                        @Override
                        public void onGlobalLayout()
                        {
                            ((MainActivity) requireActivity()).adjustFabMargin(letterKeyboard.getHeight() > 0 ? letterKeyboard.getHeight() : 120);
                            letterKeyboard.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                        }
                    });
                    letterKeyboard.setVisibility(View.VISIBLE);
                }
            }
        });

        ImageButton historyButton = TextFormatter.createHistoryButton(context);

        searchFrame.addView(historyButton);
        // The popup lists history type 2 and is anchored to this button.
        historyButton.setOnClickListener(new WordListPopupClick(this, historyButton));

        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener()
        {
            // Returning false leaves submission to the SearchView; results already follow each
            // text change.
            @Override
            public boolean onQueryTextSubmit(String newText) { return false; }

            /**
             * Gönderilen metin için zıt ve eş anlamlılar aranır, metin bir süre sonra geçmişe eklenir.
             */
            @Override
            public boolean onQueryTextChange(String query)
            {
                AppBarLayout layout = rootView.findViewById(R.id.AppBarLayout_search);

                // Dropping the previous handler's pending runnable means only text left unchanged
                // for 6 seconds is stored, e.g. typing i, iy, iyi quickly stores just iyi.
                if(handler != null)
                    handler.removeCallbacksAndMessages(null);

                // Handler() binds to the calling thread's looper, here the main thread, where the
                // runnable later runs.
                handler = new Handler();
                handler.postDelayed(new DelayedQueryRunnable(OppositeSynonymsFragment.this, query), 6000);

                // Each change gets its own list and adapter; results of an earlier, slower task
                // fill a list that is no longer on screen.
                final ArrayList<Tag> resultList = new ArrayList<>();
                final OppositeSynonymsAdapter adapter = new OppositeSynonymsAdapter(context, resultList, layout);
                // The String[] becomes the whole argument array that doInBackground casts back.
                new OppositeLoadTask(context, adapter, resultList).execute(new String[] { query });

                recyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
                recyclerView.setAdapter(adapter);
                recyclerView.getViewTreeObserver().addOnGlobalLayoutListener(new RecyclerLayoutListener(OppositeSynonymsFragment.this));
                return true;
            }
        });
        searchView.setOnQueryTextFocusChangeListener(new SearchFocusListener(OppositeSynonymsFragment.this));
    }

    // Zıt anlamlı ve eş anlamlı işlemlerinin veritabanı isteği
    public static class OppositeLoadTask extends AsyncTask
    {
        /**
         * Held weakly so a pending task does not keep the context alive.
         */
        public final WeakReference<Context> contextRef;
        public final OppositeSynonymsAdapter adapter;
        public final ArrayList<Tag> resultList;

        public OppositeLoadTask(Context context, OppositeSynonymsAdapter adapter, ArrayList<Tag> resultList)
        {
            super();
            this.contextRef = new WeakReference<>(context);
            this.adapter = adapter;
            this.resultList = resultList;
        }

        // Arka planda "opposite" tablosunda eşleşen kelimeler aranır
        @Override
        public Object doInBackground(Object[] args)
        {
            String filter = ((String[]) args)[0];
            TurkishDictionaryDb db = TurkishDictionaryDb.getInstance(contextRef.get());
            ArrayList<Tag> entries = new ArrayList<>();
            // Double quotes are stripped before the text enters the MATCH expression; text made
            // only of quotes becomes empty.
            String cleanFilter = filter.replace("\"", "");

            // Empty text returns an empty list without running a query.
            if(cleanFilter.length() >= 1)
            {
                // Her kelime önek araması için * ile biter
                String[] selectionArgs = { cleanFilter.toLowerCase(new Locale("tr", "TR")).replace(" ", "* ") + "*" };
                // Any failure inside is swallowed, and entries read before it are still returned.
                try
                {
                    // Shortest matches come first, then localized alphabetical order, so an exact
                    // short word leads the list.
                    Cursor cursor = db.getReadableDatabase().query("opposite", null, "word MATCH ?", selectionArgs, null, null, "length(word), word COLLATE LOCALIZED ASC");
                    if(cursor != null)
                    {
                        try
                        {
                            if(cursor.getCount() > 0)
                            {
                                while(cursor.moveToNext())
                                {
                                    Tag tag = new Tag();
                                    tag.name = cursor.getString(cursor.getColumnIndex("word"));
                                    tag.value = cursor.getString(cursor.getColumnIndex("wdata"));
                                    entries.add(tag);
                                }
                            }
                        } finally {
                            cursor.close();
                        }
                    }
                } catch (Exception e) {}

                // The first, shortest match is marked selected.
                if(entries.size() > 0)
                    entries.get(0).selected = true;
            }
            return entries;
        }

        // Sorgu tamamlandığında etkilenen elemanlar listeye eklenir ve ekrandan güncellenir
        @SuppressWarnings("unchecked")
        @Override
        public void onPostExecute(Object result)
        {
            ArrayList<Tag> entries = (ArrayList<Tag>) result;
            // Appended to the list bound to the adapter created alongside this task, then the
            // adapter is told to redraw.
            resultList.addAll(entries);
            adapter.notifyDataSetChanged();
        }
    }
}
