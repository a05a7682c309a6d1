/*
 * Search screen of the dictionary. It builds a search bar with extra filter, letter keyboard and
 * history buttons, delays typed queries, and runs SearchWordTask off the main thread. It then
 * shows exactly one of four panels through showState: loading, result list, info side panels or
 * not-found. Paging state lives in the static fields resultOffset, hasMoreResults and
 * isLoadingMore. search() resets them, SearchWordTask reads and advances them, and
 * InfiniteScrollListener uses them to request further pages. When a first page comes back empty,
 * SearchWordTask gathers sound-alike suggestions for the not-found panel. When the query is empty,
 * loadSidePanels shows a spelling-mistake panel and a book-quote panel, each switched by a
 * preference.
 */
package app.dictionary.search;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.appcompat.widget.SearchView;
import androidx.fragment.app.Fragment;
import androidx.preference.PreferenceManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;

import app.dialogs.AppBarScrollConfigurator;
import app.dialogs.FilterDialog;
import app.dialogs.TextFormatter;
import app.dictionary.DictionaryDbHelper;
import app.dictionary.TurkishDictionaryDb;
import app.listeners.WordListAdapter;
import app.model.Translation;
import app.model.Word;
import app.model.WordRecord;
import net.welvivan.turkishdictionary.MainActivity;
import net.welvivan.turkishdictionary.R;

public class DictionaryFragment extends Fragment {
    /**
     * Stays null until FilterCallback.onApply assigns it together with filterSelections; every
     * SearchWordTask receives whatever value it holds at that moment.
     */
    public HashMap<Integer,ArrayList<String>> filterCategories;
    public SparseBooleanArray filterSelections;
    public SearchView searchView;
    public RecyclerView resultsList;
    public ProgressBar loadingIndicator;
    public AppBarLayout appBar;
    public ViewGroup infoPanels;
    public ViewGroup notFoundPanel;
    public View rootView;
    public FilterDialog filterDialog;
    /**
     * Set only by showState, true just for the "loading" state; search() reads it to decide
     * whether to show the spinner again.
     */
    public boolean isLoading;
    /**
     * A new Handler is made for each search, and the previous one's pending SaveQueryRunnable is
     * removed first, so only the latest query can be saved after its delay.
     */
    public Handler timeoutHandler = null;
    public Context context;
    public DictionaryDbHelper history;
    /**
     * Static, so every instance of the fragment and every task or scroll listener shares one
     * paging position; it counts rows already requested and grows by 20 per loaded page.
     */
    public static int resultOffset = 0;
    public static boolean hasMoreResults = true;
    public static boolean isLoadingMore = false;
    /**
     * Holds a query passed to applyQuery before the view existed; onViewCreated applies it and
     * then clears it.
     */
    public String pendingQuery = "";
    /**
     * Handler() binds to the looper of the thread that constructs the fragment; the typing
     * callbacks post their delayed runnables here.
     */
    public Handler debounceHandler = new Handler();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.frag_dictionary, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // A context assigned before the view was created is kept; getContext() is used only as the
        // fallback.
        if (context == null) {
            context = getContext();
        }
        rootView = view;
        searchView = rootView.findViewById(R.id.filter_name);
        loadingIndicator = rootView.findViewById(R.id.progressBarLoading);
        resultsList = rootView.findViewById(R.id.list_RecyclerView);
        infoPanels = rootView.findViewById(R.id.random_info_panels);
        notFoundPanel = rootView.findViewById(R.id.word_not_found_panel);
        history = new DictionaryDbHelper(context);
        appBar = rootView.findViewById(R.id.AppBarLayout_search);
        final ViewGroup letterKeyboard = rootView.findViewById(R.id.letter_keyboard);
        AppBarScrollConfigurator.configureScrolling(
                rootView.findViewById(R.id.AppBarLayout_search),
                rootView.findViewById(R.id.Toolbar_search),
                letterKeyboard,
                new View[]{loadingIndicator, resultsList, infoPanels, notFoundPanel}
        );
        searchView.setSubmitButtonEnabled(false);
        // The SearchView's first child is cast to a ViewGroup, and the filter, keyboard and
        // history buttons are appended inside it in that order.
        ViewGroup searchEditFrame = (ViewGroup) searchView.getChildAt(0);

        ImageButton filterButton = new ImageButton(context);
        filterButton.setImageDrawable(AppCompatResources.getDrawable(context, R.drawable.di_filters));
        // Resource id 0 removes the button's default background, so only the drawable shows.
        filterButton.setBackgroundResource(0);
        filterButton.setContentDescription("Filtrele");
        filterButton.setPadding(2, filterButton.getPaddingTop(), 12, filterButton.getPaddingBottom());
        searchEditFrame.addView(filterButton);
        // The callback keeps a reference to filterButton so it can switch the icon between its
        // normal and active drawables when a filter is applied.
        filterDialog = new FilterDialog(context, context.getString(R.string.kapsam), true,
                new FilterCallback(this, filterButton));
        filterButton.setOnClickListener(new ShowDialogClickListener(this));

        ImageButton keyboardButton = TextFormatter.createKeyboardButton(context);
        searchEditFrame.addView(keyboardButton);
        keyboardButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The layout may have no letter keyboard, in which case the button does nothing.
                if (letterKeyboard != null) {
                    if (letterKeyboard.getVisibility() == View.VISIBLE) {
                        letterKeyboard.setVisibility(View.GONE);
                        ((MainActivity)requireActivity()).adjustFabMargin(0);
                    } else {
                        // The letter buttons are added every time the keyboard is opened, before
                        // it is made visible.
                        TextFormatter.addLetterButtons(letterKeyboard, getLayoutInflater(), searchView);
                        // The keyboard's height is only known after layout, so the margin is set
                        // in a one-shot layout listener; when the height is still 0 the fixed
                        // value 120 is used instead.
                        letterKeyboard.getViewTreeObserver().addOnGlobalLayoutListener(
                                new ViewTreeObserver.OnGlobalLayoutListener() {
                                    @Override
                                    public void onGlobalLayout() {
                                        ((MainActivity)requireActivity()).adjustFabMargin((letterKeyboard.getHeight() > 0) ? letterKeyboard.getHeight() : 120);
                                        letterKeyboard.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                                    }
                                }
                        );
                        letterKeyboard.setVisibility(View.VISIBLE);
                    }
                }
            }
        });

        ImageButton historyButton = TextFormatter.createHistoryButton(context);
        searchEditFrame.addView(historyButton);
        historyButton.setOnClickListener(new HistoryPopupListener(this, historyButton));

        searchView.setOnQueryTextListener(new SearchQueryCallback());
        searchView.setOnQueryTextFocusChangeListener(new MainSearchFocusListener(this));

        // Replays a query that applyQuery stored before the SearchView existed; applyQuery now
        // finds searchView set, so it submits the query and records history.
        if (!pendingQuery.isEmpty()) {
            applyQuery(pendingQuery);
            pendingQuery = "";
        }

        // All panels are hidden first; loadSidePanels then switches to "info", or leaves them
        // hidden when both panels are turned off.
        showState("none");
        loadSidePanels();
    }

    /**
     * The search box's query listener; the posted runnables reach the fragment through it.
     */
    public class SearchQueryCallback implements SearchView.OnQueryTextListener {
        public final DictionaryFragment fragment = DictionaryFragment.this;

        @Override
        public boolean onQueryTextChange(String query) {
            // A cleared search box brings back the side panels instead of starting a search.
            if ("".equals(query)) {
                loadSidePanels();
            } else {
                // Removing all pending callbacks means that only the last change within 300 ms
                // triggers a search: typing "ev" and then "evi" within that time runs only the
                // "evi" search. The loading runnable is posted at 250 ms so it runs before the
                // search at 300 ms.
                debounceHandler.removeCallbacksAndMessages(null);
                debounceHandler.postDelayed(new DelayedSearchRunnable(this, query), 300);
                debounceHandler.postDelayed(new LoadingRunnable(this), 250);
            }
            return true;
        }

        @Override
        public boolean onQueryTextSubmit(String s) {
            // Returning false leaves submit handling to the SearchView's default behaviour.
            return false;
        }
    }

    /**
     * Exactly one of the four panels becomes visible for "loading", "list", "info" or "not_found";
     * any other string, such as "none", hides all four.
     */
    public final void showState(String state) {
        boolean isLoading = "loading".equals(state);
        boolean isList = "list".equals(state);
        boolean isInfo = "info".equals(state);
        boolean isNotFound = "not_found".equals(state);
        this.isLoading = isLoading;
        loadingIndicator.setVisibility(isLoading ? View.VISIBLE : View.GONE);
        resultsList.setVisibility(isList ? View.VISIBLE : View.GONE);
        infoPanels.setVisibility(isInfo ? View.VISIBLE : View.GONE);
        notFoundPanel.setVisibility(isNotFound ? View.VISIBLE : View.GONE);
    }

    /**
     * Both preferences default to true when they have never been stored. Each started task hides
     * its own panel if it gets no data, so "info" can end up showing only one panel or none.
     */
    public void loadSidePanels() {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext());
        boolean showSpelling = prefs.getBoolean("show_spelling_mistakes", true);
        boolean showBooks = prefs.getBoolean("show_from_books", true);

        if (showSpelling) {
            ViewGroup spellingPanel = rootView.findViewById(R.id.spelling_mistakes_panel);
            new SpellingMistakesTask(context, spellingPanel).execute();
            rootView.findViewById(R.id.spelling_mistakes_refresh).setOnClickListener(
                    new SpellingCheckClickListener(this));
            rootView.findViewById(R.id.spelling_mistakes_correct).setOnClickListener(
                    new WordClickListener(this));
        } else {
            rootView.findViewById(R.id.spelling_mistakes_panel).setVisibility(View.GONE);
        }

        if (showBooks) {
            ViewGroup booksPanel = rootView.findViewById(R.id.from_books_panel);
            new FromBooksTask(context, booksPanel).execute();
            rootView.findViewById(R.id.from_books_refresh).setOnClickListener(
                    new FromBooksClickListener(this));
            rootView.findViewById(R.id.from_books_suggest).setOnClickListener(
                    new QuoteDialogListener(this));
            rootView.findViewById(R.id.from_books_share).setOnClickListener(
                    new ShareClickListener(this));
        } else {
            rootView.findViewById(R.id.from_books_panel).setVisibility(View.GONE);
        }

        // If both panels are turned off, no panel is shown.
        showState(showSpelling || showBooks ? "info" : "none");
    }

    /**
     * When the view is not created yet, the query is parked in pendingQuery and nothing else
     * happens, so history is recorded only when the query is later replayed.
     */
    public void applyQuery(String query) {
        if (searchView == null) {
            pendingQuery = query;
            return;
        }
        // Passing true both sets the text and submits it, so onQueryTextChange fires and the
        // debounced search starts.
        searchView.setQuery(query, true);
        history.addHistory(query, 1);
    }

    /**
     * Loads one book quote into the "from books" panel. It keeps only weak references, so a
     * finished fragment's context and views are not held alive by the running task.
     */
    public static class FromBooksTask extends AsyncTask<Void, Void, ArrayList> {
        public final WeakReference<Context> contextRef;
        public final WeakReference<ViewGroup> panelRef;

        public FromBooksTask(Context context, ViewGroup panel) {
            this.contextRef = new WeakReference<>(context);
            this.panelRef = new WeakReference<>(panel);
        }

        @Override
        public ArrayList doInBackground(Void... voids) {
            if (contextRef.get() != null) {
                // Requests a single quote; only the first element of the returned list is
                // displayed.
                return TurkishDictionaryDb.getInstance(contextRef.get()).getQuotes(1);
            }
            return null;
        }

        @Override
        public void onPostExecute(ArrayList result) {
            ArrayList<WordRecord> quotes = result;
            ViewGroup panel = panelRef.get();
            // A null result (context already gone) and an empty list both hide the panel; nothing
            // is touched if the panel itself has been collected.
            if (quotes == null) {
                if (panel != null) {
                    panel.setVisibility(View.GONE);
                }
            } else if (panel != null) {
                if (quotes.size() < 1) {
                    panel.setVisibility(View.GONE);
                } else {
                    WordRecord quote = quotes.get(0);
                    panel.setVisibility(View.VISIBLE);
                    TextView quoteView = panel.findViewById(R.id.from_books_pr);
                    quoteView.setText(quote.text);
                    TextView bookView = panel.findViewById(R.id.from_books_book);
                    bookView.setText(quote.book);
                    TextView writerView = panel.findViewById(R.id.from_books_writer);
                    writerView.setText(quote.writer);
                }
            }
        }
    }

    /**
     * Loads one spelling-mistake pair into its panel; it follows the same weak-reference and
     * null/empty hiding rules as FromBooksTask.
     */
    public static class SpellingMistakesTask extends AsyncTask<Void, Void, ArrayList> {
        public final WeakReference<Context> contextRef;
        public final WeakReference<ViewGroup> panelRef;

        public SpellingMistakesTask(Context context, ViewGroup panel) {
            this.contextRef = new WeakReference<>(context);
            this.panelRef = new WeakReference<>(panel);
        }

        @Override
        public ArrayList doInBackground(Void... voids) {
            if (contextRef.get() != null) {
                return TurkishDictionaryDb.getInstance(contextRef.get()).getSpellingMistakes(1);
            }
            return null;
        }

        @Override
        public void onPostExecute(ArrayList result) {
            ArrayList<Translation> mistakes = result;
            ViewGroup panel = panelRef.get();
            if (mistakes == null) {
                if (panel != null) {
                    panel.setVisibility(View.GONE);
                }
            } else if (panel != null) {
                if (mistakes.size() < 1) {
                    panel.setVisibility(View.GONE);
                } else {
                    Translation mistake = mistakes.get(0);
                    panel.setVisibility(View.VISIBLE);
                    TextView wrongView = panel.findViewById(R.id.spelling_mistakes_wrong);
                    // source fills the wrong-spelling view and target fills the correct-spelling
                    // view, which also has a WordClickListener attached.
                    wrongView.setText(mistake.source);
                    TextView correctView = panel.findViewById(R.id.spelling_mistakes_correct);
                    correctView.setText(mistake.target);
                }
            }
        }
    }

    /**
     * Fetches one page of 20 words starting at the shared resultOffset. For an empty first page it
     * also collects up to 5 sound-alike suggestions. onPostExecute either shows the not-found
     * panel or appends the page to the shared results list and advances the offset.
     */
    public static class SearchWordTask extends AsyncTask<Void, Void, ArrayList> {
        public final WeakReference<Fragment> fragmentRef;
        public final WordListAdapter resultsAdapter;
        public final HashMap<Integer, ArrayList<String>> categories;
        public final SparseBooleanArray selections;
        public final ArrayList<Word> results;
        public final String query;
        public ArrayList<Word> suggestions = null;

        public SearchWordTask(Fragment fragment, WordListAdapter adapter,
                       HashMap<Integer, ArrayList<String>> cats, SparseBooleanArray sels,
                       ArrayList<Word> list, String query) {
            this.fragmentRef = new WeakReference<>(fragment);
            this.resultsAdapter = adapter;
            this.categories = cats;
            this.selections = sels;
            this.results = list;
            this.query = query;
        }

        @Override
        public ArrayList doInBackground(Void... voids) {
            int pageSize = 20;
            // fragmentRef is dereferenced without a null check here, so the fragment must still be
            // reachable when the task starts.
            TurkishDictionaryDb db = TurkishDictionaryDb.getInstance(fragmentRef.get().getContext());
            ArrayList<Word> found = db.searchWords(query, 2, categories, selections, resultOffset, pageSize);

            // Suggestions are looked up only for the first page (offset 0) when it returned no
            // words; later empty pages simply end paging.
            if (resultOffset == 0 && found.size() < 1) {
                String query_soundex = app.util.AdHelper.soundex(query);
                // An empty sound key skips the suggestion lookup, leaving suggestions null.
                if (query_soundex.length() >= 1) {
                    // Spaces are removed before measuring: for "ak su" the compared text is "aksu"
                    // and wl is 4.
                    String query_with_spaces_collapsed = query.replaceAll(" ", "");
                    int wl = query_with_spaces_collapsed.length();
                    suggestions = new ArrayList<>();
                    try {
                        SQLiteDatabase sqldb = db.getReadableDatabase();
                        // The first letter is kept as a filter only if it is one of the five
                        // listed letters. For "şeker" it is "Ş", and the query then also requires
                        // words starting with "ş" (compared without case). For "kalem" it becomes
                        // null and no first-letter clause is added.
                        String selected_letter = query_with_spaces_collapsed.toUpperCase().charAt(0) + "";
                        if (!Arrays.asList(new String[]{"Ü","İ","Ş","Ç","Ö"}).contains(selected_letter)) {
                            selected_letter = null;
                        }
                        int suggestion_limit = 5;
                        String query_like_pattern = "%" + query_with_spaces_collapsed + "%";
                        // Candidates share the sound key and have a space-free length from wl-1 to
                        // wl+3; for wl=5 that is 4 to 8. Substring matches sort first, then the
                        // closest lengths.
                        Cursor cursor = sqldb.rawQuery("SELECT *, replace(word, ' ', '')" +
                                " AS word_without_space FROM w " +
                                "WHERE sndx=? " +
                                (selected_letter != null ?
                                        "AND SUBSTR(word, 1, 1)=? COLLATE NOCASE " : "") +
                                "AND length(word_without_space) IN (" + wl + "," + (wl - 1) + "," + (wl + 1) + "," + (wl + 2) + "," + (wl + 3) + ") ORDER BY " +
                                "word_without_space LIKE ? DESC, ABS(length(word_without_space)-" + wl + ") ASC LIMIT " + suggestion_limit,
                                selected_letter != null
                                        ? new String[]{query_soundex, selected_letter.toLowerCase(), query_like_pattern}
                                        : new String[]{query_soundex, query_like_pattern});
                        if (cursor != null) {
                            try {
                                suggestions.addAll(db.readWords(cursor, suggestions));
                            } finally {
                                cursor.close();
                            }
                        }
                        // The fallback runs only when the first query found nothing. It drops the
                        // letter and length-window limits, keeps the sound key, requires a
                        // space-free length of at least wl, and prefers the shortest words, still
                        // capped at 5.
                        if (suggestions.size() < 1) {
                            cursor = sqldb.rawQuery("SELECT * FROM w WHERE sndx=? " +
                                            "AND length(replace(word, ' ', ''))>=" + wl + " " +
                                            "ORDER BY length(word) LIMIT " + suggestion_limit,
                                    new String[]{query_soundex});
                            if (cursor != null) {
                                try {
                                    suggestions.addAll(db.readWords(cursor, suggestions));
                                } finally {
                                    cursor.close();
                                }
                            }
                        }
                        sqldb.close();
                    } catch (Exception e) {
                    }
                }
            }
            // The page of words is returned whether or not the suggestion lookup succeeded.
            return found;
        }

        @Override
        public void onPostExecute(ArrayList result) {
            ArrayList<Word> found = result;
            int pageSize = 20;
            // Only a full page means more rows may exist: 20 rows keeps paging on, while 13 rows
            // turns it off and stops InfiniteScrollListener from asking again.
            hasMoreResults = found.size() >= pageSize;
            if (resultOffset == 0 && found.size() < 1) {
                // Queries ending in ":" produce no not-found panel, and the current state stays as
                // it is.
                if (!query.endsWith(":")) {
                    DictionaryFragment frag = (DictionaryFragment) fragmentRef.get();
                    frag.showState("not_found");
                    final String word = query;
                    ((TextView) frag.rootView.findViewById(R.id.not_found_word)).setText(Html.fromHtml("<strong>" + word + "</strong> bulunamadı!"));
                    // Each link is re-bound with the current word, so the buttons always search
                    // for the latest unfound query.
                    frag.rootView.findViewById(R.id.not_found_word_search_from_tdk).setOnClickListener(null);
                    frag.rootView.findViewById(R.id.not_found_word_search_from_tdk).setOnClickListener(new OfficialDictionaryClick(frag, word));
                    frag.rootView.findViewById(R.id.not_found_word_search_from_viki).setOnClickListener(null);
                    frag.rootView.findViewById(R.id.not_found_word_search_from_viki).setOnClickListener(new WiktionaryClick(frag, word));
                    frag.rootView.findViewById(R.id.not_found_word_search_from_kubbealti).setOnClickListener(null);
                    frag.rootView.findViewById(R.id.not_found_word_search_from_kubbealti).setOnClickListener(new LugatimLinkListener(frag, word));
                    frag.rootView.findViewById(R.id.not_found_word_search_from_google).setOnClickListener(null);
                    frag.rootView.findViewById(R.id.not_found_word_search_from_google).setOnClickListener(new GoogleSearchListener(frag, word));
                    // suggestions is null when the sound key was empty;
                    // showWordNotFoundSuggestions treats that as no suggestions.
                    frag.showWordNotFoundSuggestions(query, suggestions);

                }
            } else {
                // On later pages the last element is the null placeholder that
                // InfiniteScrollListener added; on the first page the list is still empty and
                // nothing is removed.
                if (results.size() > 0) {
                    results.remove(results.size() - 1);
                }
                results.addAll(found);
                resultsAdapter.notifyDataSetChanged();
                // The offset grows by the full page size even for a short page: after the first
                // page it goes from 0 to 20.
                isLoadingMore = false;
                resultOffset += pageSize;
            }
        }
    }

    /**
     * Hides the suggestions panel when there are none. Otherwise it rebuilds one clickable text
     * view per suggested word and offers "show all" only when 5 or more came back, which is the
     * lookup's limit.
     */
    private void showWordNotFoundSuggestions(final String query, ArrayList<Word> ws) {
        if ((ws==null) || (ws.size()<1))
            rootView.findViewById(R.id.word_not_found_suggestions_panel).setVisibility(View.GONE);
        else {
            rootView.findViewById(R.id.word_not_found_suggestions_panel).setVisibility(View.VISIBLE);
            ViewGroup wordSuggestionsLayout = rootView.findViewById(R.id.word_not_found_suggestions_container);
            // Clearing first keeps a previous search's suggestions from piling up under the new
            // ones.
            wordSuggestionsLayout.removeAllViews();
            LayoutInflater inflater = getLayoutInflater();
            for (Word w : ws) {
                TextView suggestedWordTx = (TextView) inflater.inflate(R.layout.frag_dictionary_suggested_word_template, wordSuggestionsLayout, false);
                suggestedWordTx.setShadowLayer(2, 2, 2, context.getResources().getColor(R.color.colorText));
                suggestedWordTx.setText(w.getText());
                wordSuggestionsLayout.addView(suggestedWordTx);
                suggestedWordTx.setClickable(true);
                suggestedWordTx.setOnClickListener(new SuggestionClickListener(this));
            }
            TextView seeAllSuggestions = rootView.findViewById(R.id.word_not_found_suggestions_show_all);
            if (ws.size()>=5) {
                seeAllSuggestions.setVisibility(View.VISIBLE);
                seeAllSuggestions.setOnClickListener(new SimilarWordClickListener(this, query));
            } else {
                seeAllSuggestions.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Starts a fresh search: it resets paging, creates a new results list and adapter, and starts
     * the first SearchWordTask. It then attaches listeners that switch to the list state after
     * layout and load more pages on scroll.
     */
    public static void search(final DictionaryFragment fragment, final String query) {
        if (fragment.isLoading) {
            // showState("loading") sets isLoading back to true, so the flag is cleared right after
            // it.
            fragment.showState("loading");
            fragment.isLoading = false;
        }
        if (fragment.timeoutHandler != null) {
            fragment.timeoutHandler.removeCallbacksAndMessages(null);
        }
        fragment.timeoutHandler = new Handler();
        // The query is saved to history and an ad is requested only if no other search starts
        // within 6 seconds, because each search cancels the previous pending save.
        fragment.timeoutHandler.postDelayed(new SaveQueryRunnable(fragment, query), 6000L);
        // Paging must be reset before the task starts, because the task reads resultOffset in
        // doInBackground.
        resultOffset = 0;
        hasMoreResults = true;
        final ArrayList<Word> results = new ArrayList<>();
        WordListAdapter adapter = new WordListAdapter(fragment.context, results, fragment, fragment.appBar);
        new SearchWordTask(fragment, adapter, fragment.filterCategories,
                fragment.filterSelections, results, query).execute();
        fragment.resultsList.setHasFixedSize(true);
        fragment.resultsList.setItemViewCacheSize(20);
        LinearLayoutManager layoutManager = new LinearLayoutManager(fragment.context, LinearLayoutManager.VERTICAL, false);
        layoutManager.setRecycleChildrenOnDetach(true);
        fragment.resultsList.setLayoutManager(layoutManager);
        fragment.resultsList.setAdapter(adapter);
        // ListLayoutListener removes itself after the first layout, so the list panel is shown
        // once per search.
        fragment.resultsList.getViewTreeObserver().addOnGlobalLayoutListener(
                new ListLayoutListener(fragment));
        fragment.resultsList.addOnScrollListener(new InfiniteScrollListener(fragment, results, adapter, query));
    }
}
