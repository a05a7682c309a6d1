/*
 * Shows a paged list of dictionary words for a chosen letter, narrowed by the filter dialog's
 * filters and categories. Letter buttons built in onViewCreated show the progress bar and post the
 * reload. search resets the static paging state, starts the first SearchTask and wires in a fresh
 * adapter, a one-shot layout listener that reveals the list and a scroll listener that fetches
 * further pages. Each task reads 20 words at the static offset in the background, then appends
 * them on the main thread.
 */
package app.dictionary.search;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.flexbox.FlexboxLayout;
import com.google.android.material.appbar.AppBarLayout;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;

import app.dialogs.AppBarScrollConfigurator;
import app.dialogs.FilterDialog;
import app.dictionary.TurkishDictionaryDb;
import app.listeners.WordListAdapter;
import app.model.Word;
import net.welvivan.turkishdictionary.R;

/**
 * Search fragment/tab for displaying Turkish dictionary words starting with a specified letter
 */
public class SearchResultsFragment extends Fragment {
    public Context context;

    /**
     * The paging state is static, so every instance of this fragment, SearchTask and
     * ResultsScrollListener share it. loading is true while a page request is in flight.
     */
    public static boolean loading;
    public static int offset;
    /**
     * Becomes false once a page returns fewer than 20 words; search sets it back to true.
     */
    public static boolean hasMore = true;
    public View rootView;
    public RecyclerView list;
    public ProgressBar progress;
    public LinearLayout.LayoutParams letterParams;
    public FilterDialog filterDialog;
    /**
     * FilterResultListener writes filters and categories, and each new SearchTask reads them when
     * it is built.
     */
    public SparseBooleanArray filters;
    public HashMap<Integer, ArrayList<String>> categories;
    public String query = "";

    public SearchResultsFragment() {

    }

    /* Search the given query started again! */
    public static void search(final SearchResultsFragment fragment, final String query) {
        fragment.query = query;
        final AppBarLayout appBar = fragment.rootView.findViewById(R.id.AppBarLayout_search);


        // Reset before the first task, since each task reads at the offset and then raises it.
        offset = 0;
        hasMore = true;

        final ArrayList<Word> words = new ArrayList<>();
        final WordListAdapter adapter = new WordListAdapter(fragment.context, words, fragment, appBar);


        SearchTask task = new SearchTask(fragment.context, adapter,
                fragment.categories, fragment.filters, words);
        // The task starts before the adapter is attached below. Its results land in the same words
        // list the adapter holds, and onPostExecute notifies the adapter.
        task.execute(new String[]{query});

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(fragment.context, LinearLayoutManager.VERTICAL, false);
        linearLayoutManager.setRecycleChildrenOnDetach(true);
        fragment.list.setLayoutManager(linearLayoutManager);
        fragment.list.setAdapter(adapter);

        fragment.list.getViewTreeObserver().addOnGlobalLayoutListener(new ResultsLayoutListener(fragment));

        // The scroll listener gets the same words list and adapter, so the pages it loads are
        // appended to this search's results.
        fragment.list.addOnScrollListener(new ResultsScrollListener(fragment, words, adapter, query));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Defines the xml file for the fragment
        return inflater.inflate(R.layout.frag_az, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        if (context == null)
            context = this.getContext();

        rootView = view;
        progress = rootView.findViewById(R.id.progressBarLoading);
        list = rootView.findViewById(R.id.list_RecyclerView);

        AppBarLayout appbar = rootView.findViewById(R.id.AppBarLayout_search);
        Toolbar toolbar = rootView.findViewById(R.id.Toolbar_search);
        AppBarScrollConfigurator.configureScrolling(appbar, toolbar, null, progress, list);


        String abc = "ABCÇDEFGHIİJKLMNOÖPRSŞTUÜVYZ";

        FlexboxLayout letterPanel = rootView.findViewById(R.id.letter_keyboard);
        letterParams =  new LinearLayout.LayoutParams
                (LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        letterParams.setMargins(0, 10, 10, 0);

        // One tappable letter view is inflated per character of abc. All of them share
        // letterParams and letterClickListener, and the letter is carried only as the view's text.
        for (int i = 0; i < abc.length(); i++) {
            final String c = "" + abc.charAt(i);

            TextView t = (TextView)getLayoutInflater().inflate(R.layout.frag_az_letter_template, null);
            t.setLayoutParams(letterParams);
            t.setPadding(6, 6, 6, 6);
            t.setText(c);
            t.setOnClickListener(letterClickListener);
            letterPanel.addView(t);
        }

        /* Filter dialog set up */
        TurkishDictionaryDb.getInstance(context);

        TextView filterView = rootView.findViewById(R.id.filter);
        // The filter dialog is created once per view. Its FilterResultListener writes filters and
        // categories back into this fragment and swaps filterView's icon.
        filterDialog = new FilterDialog(context,context.getString(R.string.kapsam), true,
                new FilterResultListener(this, filterView));

        filterView.setOnClickListener(new DialogClickListener(this));
    }

    // Shows the selected letter results
    public final View.OnClickListener letterClickListener = new ResultsClickListener();

    public class ResultsClickListener implements View.OnClickListener {
        public final SearchResultsFragment outer = SearchResultsFragment.this;

        @Override
        public void onClick(final View v) {

            // Show the progress bar while loading
            progress.setVisibility(View.VISIBLE);
            list.setVisibility(View.GONE);

            // Reload the results with the given selected filters and categories
            Handler handler = new Handler();
            // Posting with a 1 ms delay lets onClick return first, so the visibility change is
            // applied before the posted SuggestionClickRunnable runs on the main thread.
            handler.postDelayed(new SuggestionClickRunnable(this, v), 1);
        }
    }

    /**
     * Fetches one page of up to 20 words off the main thread and appends it to the shared results
     * list. The context is held through a WeakReference, so a pending task does not keep it
     * reachable.
     */
    public static class SearchTask extends AsyncTask {
        public final WeakReference<Context> contextRef;
        public final HashMap<Integer, ArrayList<String>> categories;
        public final SparseBooleanArray filters;
        public final ArrayList<Word> results;
        public final WordListAdapter adapter;

        public SearchTask(Context context, WordListAdapter adapter,
                          HashMap<Integer, ArrayList<String>> categories,
                          SparseBooleanArray filters,
                          ArrayList<Word> results) {
            this.contextRef = new WeakReference<>(context);
            this.adapter = adapter;
            this.categories = categories;
            this.filters = filters;
            this.results = results;
        }

        @Override
        public Object doInBackground(Object[] args) {
            // The query is the only element of the String array passed to execute. It is
            // lowercased with the Turkish locale, so "I" becomes "ı" and "İ" becomes "i".
            String query = ((String[])args)[0];
            // The page is read at the current offset and the offset goes up after it, so the first
            // page after a reset reads from offset 0, the next from 20.
            ArrayList<Word> page = TurkishDictionaryDb
                    .getInstance(contextRef.get())
                    .searchWords(query.toLowerCase(new Locale("tr", "TR")), 1, categories, filters, offset, 20);
            offset += 20;
            return page;
        }

        @Override
        public void onPostExecute(final Object items) {
            ArrayList<Word> it = (ArrayList<Word>) items;
            // Example: a page of 20 leaves hasMore true. A page of 7 sets it false, so reaching
            // the bottom no longer starts a task.
            if (it.size() < 20) {
                hasMore = false;
            }

            // Removing loading footer
            if (results.size() > 0)
                results.remove(results.size() - 1);

            // On the first page results was empty, so nothing was removed. On later pages the
            // removed item was the null footer, e.g. 21 entries drop to 20 before the next page is
            // added.
            results.addAll(it);
            adapter.notifyDataSetChanged();

            // This is cleared last, after the adapter is notified, so another page can be
            // requested only once this one is shown.
            loading = false;
        }
    }
}
