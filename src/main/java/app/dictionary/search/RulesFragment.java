/*
 * Shows the rows of the database's rules table in a filterable list. After inflation it wires the
 * search field, a letter keyboard toggled from a button added to the search bar, and app-bar
 * scrolling. Every change of query text calls searchRules, which attaches a fresh adapter and
 * starts a background RulesSearchTask. The task reads matching rows off the main thread and, back
 * on the main thread, adds them to the list shared with that adapter and tells it to refresh.
 */
package app.dictionary.search;

import android.content.Context;
import android.database.Cursor;
import android.os.AsyncTask;
import android.os.Bundle;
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
import java.util.Objects;

import app.dialogs.AppBarScrollConfigurator;
import app.dialogs.TextFormatter;
import app.dictionary.TurkishDictionaryDb;
import app.listeners.RulesAdapter;
import app.model.Tag;
import net.welvivan.turkishdictionary.MainActivity;
import net.welvivan.turkishdictionary.R;

public class RulesFragment extends Fragment {

    public static final int DEFAULT_FLAG = 0;
    /**
     * A context set before onViewCreated is kept; getContext() only fills it when it is still
     * null.
     */
    public Context context;
    public View rootView;
    public RecyclerView recyclerView;

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        return layoutInflater.inflate(R.layout.frag_rules, viewGroup, false);
    }

    /**
     * Wires up the views after inflation. The context comes from getContext() only when it is not
     * already set.
     */
    @Override
    public void onViewCreated(View view, Bundle bundle) {
        if (this.context == null) {
            context = getContext();
        }
        this.rootView = view;
        recyclerView = view.findViewById(R.id.list_RecyclerView);
        // This may be null in a layout without the keyboard, and the toggle button then does
        // nothing.
        final ViewGroup letterKeyboard = rootView.findViewById(R.id.letter_keyboard);
        AppBarLayout appBar = rootView.findViewById(R.id.AppBarLayout_search);
        Toolbar toolbar = rootView.findViewById(R.id.Toolbar_search);
        SearchView searchView = view.findViewById(R.id.filter_name);
        searchView.setSubmitButtonEnabled(false);
        AppBarScrollConfigurator.configureScrolling(appBar, toolbar, letterKeyboard, new View[]{recyclerView});

        // The search bar is the SearchView's first child, and the keyboard button is appended at
        // its end.
        ViewGroup bar = (ViewGroup) searchView.getChildAt(0);
        ImageButton keyButton = TextFormatter.createKeyboardButton(context);
        bar.addView(keyButton);

        keyButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View clickedView) {
                if (letterKeyboard != null) {
                    // Hiding the keyboard resets the margin to 0.
                    if (letterKeyboard.getVisibility() == View.VISIBLE) {
                        letterKeyboard.setVisibility(View.GONE);
                        ((MainActivity) RulesFragment.this.requireActivity()).adjustFabMargin(0);
                    } else {
                        // The letter buttons are added each time the keyboard is shown, wired to
                        // type into searchView.
                        TextFormatter.addLetterButtons(letterKeyboard, RulesFragment.this.getLayoutInflater(), searchView);
                        // The one-shot layout listener is registered before the view is made
                        // visible, so the layout pass that follows sets the floating button margin
                        // from the real keyboard height, or 120 if the height is still 0. Removing
                        // itself stops later layouts from moving the margin again.
                        letterKeyboard.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                            public void onGlobalLayout() {
                                ((MainActivity) RulesFragment.this.requireActivity()).adjustFabMargin((letterKeyboard.getHeight() > 0) ? letterKeyboard.getHeight() : 120);
                                ViewTreeObserver obs = letterKeyboard.getViewTreeObserver();
                                obs.removeOnGlobalLayoutListener(this);
                            }
                        });
                        letterKeyboard.setVisibility(View.VISIBLE);
                    }
                }
            }
        });

        // onQueryTextChange starts a new search for every query it receives. onQueryTextSubmit
        // returns false and does nothing else.
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            public boolean onQueryTextChange(String query) {
                searchRules(query);
                return true;
            }

            public boolean onQueryTextSubmit(String query) {
                return false;
            }
        });
        // An empty query applies no filter, so the whole table is listed when the view opens.
        searchRules("");
    }

    /**
     * Every call builds a new empty list, adapter and task, and attaches the adapter at once; rows
     * appear when the task finishes. An older task that finishes late fills only its own adapter,
     * which is no longer attached, so its rows are not shown.
     */
    public final void searchRules(String query) {
        AppBarLayout appBar = rootView.findViewById(R.id.AppBarLayout_search);
        recyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        ArrayList<Tag> result = new ArrayList<>();
        RulesAdapter rulesAdapter = new RulesAdapter(this.getActivity(), result, appBar);
        RulesSearchTask task = new RulesSearchTask(context, rulesAdapter, result);
        task.execute(query);
        recyclerView.setAdapter(rulesAdapter);
        recyclerView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            public void onGlobalLayout() {
                recyclerView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        });
    }

    /**
     * Runs the rules query on a background thread. The context is held weakly so a pending task
     * does not keep it alive.
     */
    public static class RulesSearchTask extends AsyncTask<String, String, ArrayList<Tag>> {
        public final WeakReference<Context> contextRef;
        public final RulesAdapter adapter;
        public final ArrayList<Tag> results;

        public RulesSearchTask(Context context, RulesAdapter rulesAdapter, ArrayList<Tag> result) {
            this.contextRef = new WeakReference<>(context);
            this.adapter = rulesAdapter;
            this.results = result;
        }

        public ArrayList<Tag> doInBackground(String... params) {
            // Only the first parameter is read.
            String searchTerm = params[0];
            TurkishDictionaryDb searchHelper = TurkishDictionaryDb.getInstance(contextRef.get());
            Objects.requireNonNull(searchHelper);
            ArrayList<Tag> result = new ArrayList<>();
            String trimmedTerm = searchTerm.replace("\"", "");
            // With a null selection and null arguments the query has no filter and returns every
            // row.
            String selection = null;
            String[] selectionArgs = null;
            if (!trimmedTerm.isEmpty()) {
                // prefix match on every word of the query
                selection = "word MATCH ?";
                // Each space becomes "* " and a star is appended, so "ab cd" becomes the MATCH
                // pattern "ab* cd*"; any double quotes were already stripped.
                selectionArgs = new String[]{trimmedTerm.replace(" ", "* ") + "*"};
            }
            try {
                // Rows are sorted by word under the localized collation.
                Cursor cursor = searchHelper.getReadableDatabase().query("rules", null, selection, selectionArgs, null, null, "word COLLATE LOCALIZED ASC");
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
            // Any failure while querying or reading is swallowed, so an error returns only the
            // rows collected before it, possibly none.
            return result;
        }

        /**
         * This runs on the main thread; appending to the list that was also given to the adapter
         * and notifying it is what puts the rows on screen.
         */
        public void onPostExecute(ArrayList<Tag> result) {
            results.addAll(result);
            adapter.notifyDataSetChanged();
        }
    }
}
