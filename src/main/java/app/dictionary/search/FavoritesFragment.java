/*
 * Shows either the root list (when no word is chosen) or the entries of a chosen list word,
 * filtered by the search text and loaded 20 rows at a time. showSearchResults drives the screen:
 * it resets paging, starts a FavoritesLoadTask that fills a fresh list bound to a fresh adapter,
 * sets the header for the root view or for one list, and adds a scroll listener that requests the
 * next page at the bottom. Paging state sits in static fields shared by every instance and task.
 * Text changes come back into showSearchResults through onQueryTextChange.
 */
package app.dictionary.search;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

import app.dialogs.AppBarScrollConfigurator;
import app.dialogs.TextFormatter;
import app.dictionary.DictionaryDbHelper;
import app.listeners.FavoriteListAdapter;
import app.model.Question;
import app.util.AdHelper;
import net.welvivan.turkishdictionary.MainActivity;
import net.welvivan.turkishdictionary.R;

public class FavoritesFragment extends Fragment
{
    public Question currentWord = null; //Arama sonuçlarının çekileceği liste kelimesi
    public DictionaryDbHelper dbHelper; //Veritabanı bağlantısı
    public Context appContext; //Uygulamanın context değeri
    public View rootView; //Fragment'ın kök görünümü
    public SearchView searchView; //Liste filtrelemek için arama kutusu
    /**
     * Shared by all instances and tasks: FavoritesLoadTask reads it when it runs and adds 20 after
     * each page, so offsets go 0, 20, 40.
     */
    public static int pageOffset = 0; //Arama ekranında sayfalama için kullanılır
    /**
     * Recomputed from each page's size; a page shorter than 20 ends scroll loading.
     */
    public static boolean hasMoreResults = true; //Sayfalama için gerekli
    /**
     * Stays true from a next-page request until its results arrive, so scroll events while waiting
     * start no second task.
     */
    public static boolean isLoadingMore = false; //Çok yüklenmeyi engeller

    @Override
    public void onCreate(Bundle bundle)
    {
        super.onCreate(bundle);
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle)
    {
        return layoutInflater.inflate(R.layout.frag_fav, viewGroup, false);
    }

    @Override
    public void onViewCreated(View view, Bundle bundle)
    {
        if(appContext == null)
            appContext = getContext();

        rootView = view;
        searchView = view.findViewById(R.id.filter_name);
        final ViewGroup letterKeyboard = rootView.findViewById(R.id.letter_keyboard);
        dbHelper = new DictionaryDbHelper(appContext);
        AppBarScrollConfigurator.configureScrolling(rootView.findViewById(R.id.AppBarLayout_search), rootView.findViewById(R.id.Toolbar_search), letterKeyboard, new View[] { rootView.findViewById(R.id.fav_content) });

        searchView.setSubmitButtonEnabled(false);
        ViewGroup searchFrame = (ViewGroup) searchView.getChildAt(0);
        ImageButton keyboardButton = TextFormatter.createKeyboardButton(appContext);

        searchFrame.addView(keyboardButton);
        keyboardButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                if(letterKeyboard != null)
                {
                    // The button toggles: a visible keyboard is hidden and the FAB margin is reset
                    // to 0.
                    if(letterKeyboard.getVisibility() == View.VISIBLE)
                    {
                        letterKeyboard.setVisibility(View.GONE);
                        ((MainActivity) requireActivity()).adjustFabMargin(0);
                        return;
                    }
                    TextFormatter.addLetterButtons(letterKeyboard, getLayoutInflater(), searchView);
                    // The keyboard's height is only known after layout, so the FAB margin is set
                    // in a one-shot layout listener, falling back to 120 when the height is still
                    // 0.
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

        rootView.findViewById(R.id.fav_add).setOnClickListener(new SearchOpenListener(this));
        rootView.findViewById(R.id.quiz_start).setOnClickListener(new QuizSetupClickListener(this));

        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener()
        {
            @Override
            public boolean onQueryTextSubmit(String newText) { return false; }

            /**
             * Gönderilen metin ile geçerli liste filtrelenir.
             */
            @Override
            public boolean onQueryTextChange(String query)
            {
                showSearchResults(currentWord, query);
                return true;
            }
        });
        reloadResults();
    }

    /**
     * Reloads the open list; because the filter equals the box text, showSearchResults loads
     * directly instead of going through setQuery.
     */
    public void reloadResults()
    {
        showSearchResults(currentWord, searchView.getQuery().toString());
    }

    /**
     * Shows word's entries, or the root list when word is null, matching filter. When filter
     * differs from the box text, only the box is updated and onQueryTextChange performs the load,
     * calling back with currentWord.
     */
    public void showSearchResults(Question word, String filter)
    {
        pageOffset = 0;
        hasMoreResults = true;
        // Set before setQuery below, since the text listener reloads with currentWord; that nested
        // call finds equal text and loads.
        currentWord = word;
        //Arama kutusundaki metin farklıysa güncellenir
        if(!filter.equals(searchView.getQuery().toString()))
        {
            searchView.setQuery(filter,false);
            searchView.clearFocus();
            // The new text has already reached onQueryTextChange, which showed these results; a
            // second load here would advance the shared pageOffset twice.
            return;
        }

        // A fresh list and adapter for each search; the first load and every later page task
        // append to this same list.
        final ArrayList<Question> resultList = new ArrayList<>();
        final FavoriteListAdapter adapter = new FavoriteListAdapter(appContext, resultList, this);
        // The String[] is passed as the whole argument array, which doInBackground casts back
        // before reading element 0.
        new FavoritesLoadTask(appContext, adapter, word, resultList).execute(new String[] { filter });

        //Tüm listeler için başlıkta bir metin gösterilir
        boolean isRootList = word == null;
        TextView listLabel = rootView.findViewById(R.id.fav_title);
        ViewGroup listActions = rootView.findViewById(R.id.fav_info);

        if(isRootList)
        {
            listLabel.setText("Listelerim");
            listLabel.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            listActions.setVisibility(View.GONE);
            rootView.findViewById(R.id.fav_add).setVisibility(View.VISIBLE);
            rootView.findViewById(R.id.quiz_start).setVisibility(View.VISIBLE);
        }
        //Bir kelimenin favori listesi için başlıkta yazılacak olan metin
        else
        {
            listLabel.setText(word.text);
            listLabel.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_arrow_back, 0, 0, 0);
            listActions.setVisibility(View.VISIBLE);

            int entryCount = 0;
            SQLiteDatabase db = dbHelper.getReadableDatabase();
            // Counts favs rows whose own column equals the list's id; the id is formatted into the
            // text, while the filter below is bound as an argument.
            String sql = String.format("SELECT COUNT(*) as cnt FROM %s WHERE %s=%s", "favs", "own", word.id);
            String[] sqlArgs = null;

            // With an empty filter the whole list is counted; otherwise rows match by substring,
            // e.g. ev binds %ev% and counts every word containing ev.
            if(!"".equals(filter))
            {
                sql += " AND wrd LIKE ?";
                sqlArgs = new String[] { "%" + filter + "%" };
            }

            Cursor c = db.rawQuery(sql, sqlArgs);
            try
            {
                // No row, or any failure while reading, leaves the count at 0, which shows the
                // empty-list text.
                if (c.moveToFirst())
                    entryCount = c.getInt(c.getColumnIndex("cnt"));
            } catch (Exception e) {
                entryCount = 0;
            } finally {
                if(c != null && !c.isClosed())
                    c.close();
            }
            db.close();

            TextView listInfo = rootView.findViewById(R.id.fav_detail);
            listInfo.setText(entryCount > 0 ? "Listede " + entryCount + " kayıt var" : "Liste boş!");

            TextView deleteButton = rootView.findViewById(R.id.fav_delete);
            deleteButton.setOnClickListener(new DeleteClickListener(this, adapter, deleteButton));
            listLabel.setOnClickListener(new ButtonClickListener(this));

            rootView.findViewById(R.id.fav_add).setVisibility(View.GONE);
            rootView.findViewById(R.id.quiz_start).setVisibility(View.GONE);

            AdHelper.hideProgress();
        }
        // onPostExecute runs on the main thread after this method returns, so the list is still
        // empty here and this sets false; scroll loading stays off until the first page recomputes
        // the flag.
        hasMoreResults = resultList.size() >= 20;
        final RecyclerView recyclerView = rootView.findViewById(R.id.list_RecyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(appContext, LinearLayoutManager.VERTICAL, false));
        recyclerView.setAdapter(adapter);
        recyclerView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener()
        {
            @Override
            public void onGlobalLayout()
            {
                recyclerView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        });
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener()
        {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState)
            {
                // canScrollVertically(1) is false at the bottom; with both flags this allows one
                // page request at a time and none after a short page.
                if(!recyclerView.canScrollVertically(1) && hasMoreResults && !isLoadingMore)
                {
                    isLoadingMore = true;
                    // A null placeholder goes at the end; onPostExecute removes the last element
                    // before appending the page.
                    resultList.add(null);
                    adapter.notifyDataSetChanged();

                    new FavoritesLoadTask(appContext, adapter, word, resultList).execute(new String[] { filter });
                }
            }
        });
    }

    // Favori kaydı işlemlerinin veritabanı isteği
    public static class FavoritesLoadTask extends AsyncTask
    {
        public final WeakReference<Context> contextRef;
        public final FavoriteListAdapter adapter;
        public final Question wordFilter;
        public final ArrayList<Question> resultList;

        public FavoritesLoadTask(Context context, FavoriteListAdapter adapter, Question wordFilter, ArrayList<Question> resultList)
        {
            super();
            this.contextRef = new WeakReference<>(context);
            this.adapter = adapter;
            this.wordFilter = wordFilter;
            this.resultList = resultList;
        }

        // Arka planda bir sayfalık kayıt çekilir
        @Override
        public Object doInBackground(Object[] args)
        {
            String filter = ((String[]) args)[0];
            DictionaryDbHelper helper = new DictionaryDbHelper(contextRef.get());
            // pageOffset is read when the task runs, so the previous page's onPostExecute must
            // already have advanced it; 20 is the page size.
            return helper.queryEntries(wordFilter, filter, pageOffset, 20);
        }

        // Sorgu tamamlandığında etkilenen elemanlar listeye eklenir ve ekrandan güncellenir
        @SuppressWarnings("unchecked")
        @Override
        public void onPostExecute(Object results)
        {
            ArrayList<Question> entries = (ArrayList<Question>) results;
            // A full page of 20 may have more rows behind it; e.g. a page of 13 rows turns loading
            // off.
            hasMoreResults = entries.size() >= 20;

            // On the first page the list is empty and holds no placeholder; on later pages the
            // last element is the null placeholder.
            if(resultList.size() > 0)
                resultList.remove(resultList.size() - 1);

            resultList.addAll(entries);
            adapter.notifyDataSetChanged();
            // Clearing the flag and advancing the offset here, on the main thread, readies the
            // next request: 0 becomes 20, then 40.
            isLoadingMore = false;
            pageOffset += 20;
        }
    }
}
