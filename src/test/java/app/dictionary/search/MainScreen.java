package app.dictionary.search;

import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.appcompat.widget.SearchView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowPopupMenu;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import app.dialogs.FilterData;
import app.dictionary.DictionaryDbHelper;
import app.dictionary.TurkishDictionaryDb;
import app.listeners.WordListAdapter;
import app.model.Word;
import net.welvivan.turkishdictionary.MainActivity;

/** Starts MainActivity as the app does, with earlier tests' static state reset, and reads its screens. */
public final class MainScreen {
    private MainScreen() {
    }

    /** Starts the app, selects the tab, lets it load and returns the tab's fragment. */
    @SuppressWarnings("unchecked")
    public static <T extends Fragment> T startOnTab(int tab) {
        // The database of an earlier test's app is closed and dropped.
        if (TurkishDictionaryDb.instance != null) TurkishDictionaryDb.instance.close();
        TurkishDictionaryDb.instance = null;
        FilterData.instance = null;
        // A loading flag left set by an earlier test would keep the next page from loading.
        DictionaryFragment.isLoadingMore = false;
        SearchResultsFragment.loading = false;
        // Task results arrive a moment later, after the screen's next frame, as on a device.
        ShadowPausedAsyncTask.overrideExecutor(r -> new Handler(Looper.getMainLooper()).postDelayed(r, 20));
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        activity.tabLayout.getTabAt(tab).select();
        // Lets the tab switch and its first load finish before the fragment is returned.
        idle();
        return (T) activity.pagerAdapter.getItem(tab);
    }

    /** Activities of earlier tests stay registered with AppCompat, which would recreate them on a night mode change. */
    public static void forgetEarlierActivities() throws Exception {
        // Reads a private static field by name. If AppCompat renames it, this throws
        // NoSuchFieldException.
        Field delegates = AppCompatDelegate.class.getDeclaredField("sActivityDelegates");
        delegates.setAccessible(true);
        ((Collection<?>) delegates.get(null)).clear();
    }

    public static void idle() {
        // 400 ms covers the 20 ms task delay many times over.
        idle(400);
    }

    public static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    public static View card(RecyclerView list, int position) {
        // Only laid-out positions have a holder; any other position throws a NullPointerException.
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    public static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /** The words of a word list, null for its loading row. */
    public static List<String> words(RecyclerView list) {
        List<String> texts = new ArrayList<>();
        // Nulls are kept so positions match the adapter's rows.
        for (Word word : ((WordListAdapter) list.getAdapter()).words) texts.add(word == null ? null : word.getText());
        return texts;
    }

    /** Taps the search box's history button and returns the popup it opens. */
    public static PopupMenu history(SearchView searchView) {
        ArrayList<View> historyButton = new ArrayList<>();
        searchView.findViewsWithText(historyButton, "Arama geçmişi", View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
        historyButton.get(0).performClick();
        return ShadowPopupMenu.getLatestPopupMenu();
    }

    /** The list inside a popup window's view (the shown popup menu's items). */
    public static ListView findList(View view) {
        // Depth-first, returning the first ListView found, or null if there is none.
        if (view instanceof ListView) return (ListView) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                ListView list = findList(((ViewGroup) view).getChildAt(i));
                if (list != null) return list;
            }
        }
        return null;
    }

    /** Stores a favourite list holding these words, as the favourites tab does; returns its id. */
    public static long addList(Context context, String name, String... words) {
        SQLiteDatabase db = new DictionaryDbHelper(context).getWritableDatabase();
        ContentValues list = new ContentValues();
        // Lists and words share the favs table. A list has own 0, and its words carry the list's
        // row id in own, e.g. own 7 for list 7.
        list.put("wrd", name);
        list.put("own", 0);
        long listId = db.insert("favs", null, list);
        for (String text : words) {
            ContentValues word = new ContentValues();
            word.put("wrd", text);
            word.put("own", listId);
            db.insert("favs", null, word);
        }
        db.close();
        return listId;
    }
}
