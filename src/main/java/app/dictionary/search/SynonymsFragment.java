/*
 * Lists entries from the database's synonyms table that match what is typed in the search field.
 * View setup follows the rules screen, with a letter keyboard toggled from a search-bar button and
 * app-bar scrolling, plus a history button handled by SearchHistoryPopupListener. Each text change
 * starts a SynonymsSearchTask with a fresh adapter and also schedules a SearchRunnable six seconds
 * later, cancelling the one from the previous change. Focus changes of the search field go to
 * SynonymsSearchFocusListener.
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
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Locale;
import java.util.Objects;

import app.dialogs.AppBarScrollConfigurator;
import app.dialogs.TextFormatter;
import app.dictionary.DictionaryDbHelper;
import app.dictionary.TurkishDictionaryDb;
import app.listeners.OppositeSynonymsAdapter;
import app.model.Tag;
import net.welvivan.turkishdictionary.MainActivity;
import net.welvivan.turkishdictionary.R;

public class SynonymsFragment extends Fragment {

    public Context context;
    public View rootView;
    /**
     * This holds the delayed SearchRunnable for the latest query and stays null until the first
     * text change.
     */
    public Handler searchHandler = null;
    public RecyclerView recyclerView;
    public SearchView searchView;
    public DictionaryDbHelper searchHelper;

    public SynonymsFragment() {
    }

    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        return layoutInflater.inflate(R.layout.frag_opposite_synonyms, viewGroup, false);
    }

    public void onViewCreated(View view, Bundle bundle) {
        // A context set earlier is kept; getContext() only fills it when it is null.
        if (this.context == null) {
            this.context = getContext();
        }

        this.rootView = view;
        this.searchHelper = new DictionaryDbHelper(this.context);
        this.recyclerView = this.rootView.findViewById(R.id.list_RecyclerView);
        this.searchView = view.findViewById(R.id.filter_name);
        this.searchView.setSubmitButtonEnabled(false);
        final ViewGroup letterKeyboard = this.rootView.findViewById(R.id.letter_keyboard);
        AppBarLayout appBar = this.rootView.findViewById(R.id.AppBarLayout_search);
        Toolbar toolbar = this.rootView.findViewById(R.id.Toolbar_search);
        AppBarScrollConfigurator.configureScrolling(appBar, toolbar, letterKeyboard, new View[]{recyclerView});

        ViewGroup bar = (ViewGroup) this.searchView.getChildAt(0);
        ImageButton keyButton = TextFormatter.createKeyboardButton(this.context);
        bar.addView(keyButton);
        keyButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                if (letterKeyboard != null) {
                    // Hiding the keyboard also resets the floating button margin to 0.
                    if (letterKeyboard.getVisibility() == View.VISIBLE) {
                        letterKeyboard.setVisibility(View.GONE);
                        ((MainActivity) SynonymsFragment.this.requireActivity()).adjustFabMargin(0);
                    } else {
                        TextFormatter.addLetterButtons(letterKeyboard, SynonymsFragment.this.getLayoutInflater(), searchView);
                        // The listener is registered before the keyboard becomes visible, so the
                        // next layout pass gives its real height as the margin, or 120 if the
                        // height is still 0. It then removes itself.
                        letterKeyboard.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                            public void onGlobalLayout() {
                                ((MainActivity) SynonymsFragment.this.requireActivity()).adjustFabMargin((letterKeyboard.getHeight() > 0) ? letterKeyboard.getHeight() : 120);
                                ViewTreeObserver obs = letterKeyboard.getViewTreeObserver();
                                obs.removeOnGlobalLayoutListener(this);
                            }
                        });
                        letterKeyboard.setVisibility(View.VISIBLE);
                    }
                }
            }
        });

        ImageButton historyButton = TextFormatter.createHistoryButton(this.context);
        bar.addView(historyButton);
        historyButton.setOnClickListener(new SearchHistoryPopupListener(this, historyButton));

        this.searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            public boolean onQueryTextChange(String query) {
                AppBarLayout appBar = rootView.findViewById(R.id.AppBarLayout_search);
                // Clearing the old handler's queue before replacing it leaves only the latest
                // query's runnable pending. For example, typing "a" then "ab" within six seconds
                // leaves just the "ab" runnable, due six seconds after the second change.
                if (SynonymsFragment.this.searchHandler != null) {
                    SynonymsFragment.this.searchHandler.removeCallbacksAndMessages(null);
                }
                // new Handler() binds to the calling thread's looper, here the main thread.
                SynonymsFragment.this.searchHandler = new Handler();
                SynonymsFragment.this.searchHandler.postDelayed(new SearchRunnable(SynonymsFragment.this, query), 6000L);
                // Each change gets its own list, adapter and task, so an earlier, slower task only
                // fills an adapter that is no longer attached.
                ArrayList<Tag> result = new ArrayList<>();
                OppositeSynonymsAdapter opposite_synonymsAdapter = new OppositeSynonymsAdapter(SynonymsFragment.this.getActivity(), result, appBar);
                SynonymsSearchTask task = new SynonymsSearchTask(context, opposite_synonymsAdapter, result);
                task.execute(new String[]{query});
                recyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
                recyclerView.setAdapter(opposite_synonymsAdapter);
                // A new self-removing layout listener is added on each change and runs once after
                // the next layout.
                recyclerView.getViewTreeObserver().addOnGlobalLayoutListener(new ScrollLayoutListener(SynonymsFragment.this));
                return true;
            }

            public boolean onQueryTextSubmit(String query) {
                return false;
            }
        });
        this.searchView.setOnQueryTextFocusChangeListener(new SynonymsSearchFocusListener(this));
    }

    /**
     * Runs the synonyms query on a background thread. The context is held weakly so a pending task
     * does not keep it alive.
     */
    public static class SynonymsSearchTask extends AsyncTask<String, String, ArrayList<Tag>> {
        public final WeakReference<Context> contextRef;
        public final OppositeSynonymsAdapter adapter;
        public final ArrayList<Tag> results;

        public SynonymsSearchTask(Context context, OppositeSynonymsAdapter adapter, ArrayList<Tag> results) {
            this.contextRef = new WeakReference<>(context);
            this.adapter = adapter;
            this.results = results;
        }

        public ArrayList<Tag> doInBackground(String... params) {
            String searchTerm = params[0];
            TurkishDictionaryDb searchHelper = TurkishDictionaryDb.getInstance(contextRef.get());
            Objects.requireNonNull(searchHelper);
            ArrayList<Tag> result = new ArrayList<>();
            String trimmedTerm = searchTerm.replace("\"", "");

            // A term that is empty after quote removal runs no query, so an empty field lists
            // nothing.
            if (trimmedTerm.length() < 1) {
                return result;
            }

            // prefix match on every word of the query
            String lowerCaseTerm = trimmedTerm.toLowerCase(new Locale("tr", "TR"));
            String query = lowerCaseTerm.replace(" ", "* ") + "*";
            // Shorter words come first, and words of the same length sort by the localized
            // collation.
            String ORDER_BY = "length(word), word COLLATE LOCALIZED ASC";
            // Any failure in the query or while reading rows is swallowed, leaving only the rows
            // read so far.
            try {
                Cursor cursor = searchHelper.getReadableDatabase().query("synonyms", null, "word MATCH ?", new String[]{query}, null, null, ORDER_BY);

                if (cursor != null) {
                    try {
                        if (cursor.getCount() > 0) {
                            while (cursor.moveToNext()) {
                                Tag tag = new Tag();
                                tag.name = cursor.getString(cursor.getColumnIndex("word"));
                                tag.value = cursor.getString(cursor.getColumnIndex("wdata"));
                                result.add(tag);
                            }
                        }
                    } finally {
                        cursor.close();
                    }
                }
            } catch (Exception ignored) {
            }

            // The first and shortest match is marked selected; with no rows nothing is marked.
            if (!result.isEmpty()) {
                result.get(0).selected = true;
            }

            return result;
        }

        /**
         * This runs on the main thread, adding the rows to the list the adapter was built with and
         * then refreshing the adapter.
         */
        public void onPostExecute(ArrayList<Tag> result) {
            results.addAll(result);
            adapter.notifyDataSetChanged();
        }
    }
}
