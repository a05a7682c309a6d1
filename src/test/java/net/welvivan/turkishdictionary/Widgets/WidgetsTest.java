/*
 * Robolectric tests for the home-screen widgets: the word widget's settings screen, the
 * RemoteViews factory behind its rows, the activity that adds the last shown word to favourites,
 * the colour picker, and the spelling mistakes widget. Each test writes settings through AdHelper
 * or the database, then drives the real component and checks what it saved or rendered. Rendered
 * views come either from ShadowAppWidgetManager.getViewFor or from applying the factory's
 * RemoteViews to a parent. The colour and text helpers turn a palette index into its colour value
 * and a view id into its displayed string.
 */
package net.welvivan.turkishdictionary.Widgets;

import static app.dictionary.search.MainScreen.addList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RemoteViewsService;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.core.graphics.ColorUtils;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAppWidgetManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import app.colorpicker.ColorPickerBuilder;
import app.dictionary.DictionaryDbHelper;
import app.dictionary.TurkishDictionaryDb;
import app.util.AdHelper;
import net.welvivan.turkishdictionary.R;
import net.welvivan.turkishdictionary.Widgets.SpellingMistakesWidget.SpellingMistakesWidget;
import net.welvivan.turkishdictionary.Widgets.WordWidget.TurkishDictionaryWidget;
import net.welvivan.turkishdictionary.Widgets.WordWidget.TurkishDictionaryWidgetConfigureActivity;
import net.welvivan.turkishdictionary.Widgets.WordWidget.WidgetAddToFavActivity;
import net.welvivan.turkishdictionary.Widgets.WordWidget.WidgetService;

@RunWith(RobolectricTestRunner.class)
public class WidgetsTest {
    private Application app;
    private ShadowAppWidgetManager widgets;

    @Before
    public void setUp() {
        // Clears the static database instance so each test starts without one left over from an
        // earlier test, whose application Robolectric has replaced.
        TurkishDictionaryDb.instance = null;
        app = RuntimeEnvironment.getApplication();
        widgets = shadowOf(AppWidgetManager.getInstance(app));
    }

    /**
     * Maps a palette index, as stored in the settings, to its colour from R.array.default_colors,
     * falling back to 0; the TypedArray is recycled before returning.
     */
    private int color(int index) {
        TypedArray colors = app.getResources().obtainTypedArray(R.array.default_colors);
        int color = colors.getColor(index, 0);
        colors.recycle();
        return color;
    }

    /**
     * Reads a TextView's text as a String, so it can be compared with database values and used as
     * an assertion message.
     */
    private String text(View parent, int id) {
        return String.valueOf(((TextView) parent.findViewById(id)).getText());
    }

    // the factory's first row, applied to a parent as the launcher does
    private View row() {
        // Drives the factory in the order the launcher uses: onCreate, then onDataSetChanged,
        // which loads the rows from the current settings, then getCount and getViewAt.
        RemoteViewsService.RemoteViewsFactory factory = Robolectric.setupService(WidgetService.class)
                .onGetViewFactory(new Intent(app, WidgetService.class));
        factory.onCreate();
        factory.onDataSetChanged();
        // Every caller sets up a source that yields exactly one row, so any other count means the
        // settings were read wrongly.
        assertEquals(1, factory.getCount());
        // Applying the RemoteViews inflates real views under a throwaway FrameLayout, so
        // findViewById works on the row.
        return factory.getViewAt(0).apply(app, new FrameLayout(app));
    }

    // the settings screen of a word widget just placed
    private Activity wordWidgetSettings(int id) {
        // Passes the widget id as EXTRA_APPWIDGET_ID, as the launcher does when a widget is
        // placed; setup() runs the activity through create, start and resume.
        return Robolectric.buildActivity(TurkishDictionaryWidgetConfigureActivity.class,
                new Intent().putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, id)).setup().get();
    }

    @Test
    public void configuringWordWidgetSavesChoicesAndUpdatesWidget() {
        // Registers a widget of this provider and layout, and returns the id that both the
        // settings screen and getViewFor use.
        int id = widgets.createWidget(TurkishDictionaryWidget.class, R.layout.widget_word);
        Activity activity = wordWidgetSettings(id);

        // background colour 5 from the picker, 40 % transparency; the only favourite list is preselected
        activity.findViewById(R.id.color_bg).performClick();
        // Clicking color_bg opened the picker dialog, which is fetched here as the most recent
        // dialog.
        Dialog picker = ShadowDialog.getLatestDialog();
        RecyclerView palette = picker.findViewById(R.id.color_palette);
        // A RecyclerView creates no view holders until it is measured and laid out. In a 1000 by
        // 2000 box, position 5 gets a holder; without this, findViewHolderForAdapterPosition would
        // return null.
        palette.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        palette.layout(0, 0, 1000, 2000);
        palette.findViewHolderForAdapterPosition(5).itemView.findViewById(R.id.color).performClick();
        // Choosing a colour must also close the picker.
        assertTrue(!picker.isShowing());
        ((SeekBar) activity.findViewById(R.id.widget_transparency)).setProgress(40);
        activity.findViewById(R.id.add_button).performClick();

        // Source 0 is the favourite-list source, chosen because a list exists.
        assertEquals(0, AdHelper.getInt(app, "source", -1));
        // The preselected list is the first one findFavorites returns, saved as its id in string
        // form.
        assertEquals(String.valueOf(new DictionaryDbHelper(app).findFavorites(null, "").get(0).id), AdHelper.getString(app, "selectedFavListIds", null));
        // The background is saved as palette index 5, not as a colour value.
        assertEquals(5, AdHelper.getInt(app, "color_bg", -1));
        assertEquals(40, AdHelper.getInt(app, "widget_transparency", -1));
        // RESULT_OK with the same widget id tells the launcher to keep the widget.
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals(id, shadowOf(activity).getResultIntent().getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, 0));
        assertTrue(activity.isFinishing());
        ColorDrawable bg = (ColorDrawable) widgets.getViewFor(id).findViewById(R.id.widget_container).getBackground();
        // 40 % transparency leaves 60 % opacity: 255 × 60 / 100 = 153 as the alpha over palette
        // colour 5.
        assertEquals(ColorUtils.setAlphaComponent(color(5), 153), bg.getColor());
    }

    @Test
    public void withNoFavouriteListTheWordWidgetOffersTheFilters() {
        // Emptying the favs table leaves no favourite list, so the screen must fall back to the
        // filter options.
        new DictionaryDbHelper(app).getWritableDatabase().delete("favs", null, null);
        Activity activity = wordWidgetSettings(widgets.createWidget(TurkishDictionaryWidget.class, R.layout.widget_word));
        assertEquals(View.GONE, activity.findViewById(R.id.fav_list_container).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.filter_container).getVisibility());
    }

    @Test
    public void colourPickerShowsAgainFromTheSameBuilder() {
        // A plain Activity is enough as the context for the builder.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ColorPickerBuilder builder = new ColorPickerBuilder(activity);
        builder.show();
        builder.dismiss();
        // A second show after dismiss, on the same builder, must open the dialog again.
        builder.show();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void factoryRowsHoldWordsFromChosenSource() {
        // filters: proverbs only
        AdHelper.putInt(app, "source", 1);
        // The first of the three category flags is the proverb filter, matching the types='1'
        // query below.
        AdHelper.putString(app, "category", "[true,false,false]");
        AdHelper.putString(app, "word_items", "");
        View row = row();
        List<String> proverbs = new ArrayList<>();
        // The row may hold any proverb, so the test collects them all and checks membership rather
        // than a fixed word.
        Cursor c = TurkishDictionaryDb.getInstance(app).getReadableDatabase().rawQuery("SELECT word FROM w WHERE types='1'", null);
        while (c.moveToNext()) proverbs.add(c.getString(0));
        c.close();
        // The shown word doubles as the failure message.
        assertTrue(text(row, R.id.widget_row_word), proverbs.contains(text(row, R.id.widget_row_word)));
        assertTrue(text(row, R.id.widget_row_meaning).length() > 0);

        // favourite list holding "kitap"
        long listId = addList(app, "Liste", "kitap");
        AdHelper.putInt(app, "source", 0);
        AdHelper.putString(app, "selectedFavListIds", String.valueOf(listId));
        row = row();
        // A list holding one word can only yield that word.
        assertEquals("kitap", text(row, R.id.widget_row_word));
        assertTrue(text(row, R.id.widget_row_meaning), text(row, R.id.widget_row_meaning).contains("ciltlenerek"));
        // Building the row records its word under last_word, which the add-to-favourites activity
        // reads.
        assertEquals("kitap", AdHelper.getString(app, "last_word", null));
    }

    @Test
    public void addToFavouritesStoresLastWord() {
        // Sets the word that the add-to-favourites activity will store.
        AdHelper.putString(app, "last_word", "kalem");
        Activity activity = Robolectric.buildActivity(WidgetAddToFavActivity.class).setup().get();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_ok).performClick();
        // Runs anything the OK click posted to the main looper before the database is checked.
        ShadowLooper.idleMainLooper();
        assertTrue(new DictionaryDbHelper(app).isFavoriteWord("kalem"));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void spellingWidgetShowsThreeMistakesWithRightForms() {
        // The wrong forms' text colour is set as palette index 13 before the widget is created, so
        // the first update uses it.
        AdHelper.putInt(app, "color_text_spelling_mistakes_wrong", 13);
        int id = widgets.createWidget(SpellingMistakesWidget.class, R.layout.widget_spelling_mistakes);
        // Creating the widget ran the provider's update, so these are the views it rendered.
        View view = widgets.getViewFor(id);
        int[] wrong = {R.id.spelling_mistakes_wrong1, R.id.spelling_mistakes_wrong2, R.id.spelling_mistakes_wrong3};
        int[] right = {R.id.spelling_mistakes_correct1, R.id.spelling_mistakes_correct2, R.id.spelling_mistakes_correct3};
        SQLiteDatabase db = TurkishDictionaryDb.getInstance(app).getReadableDatabase();
        HashSet<String> shown = new HashSet<>();
        for (int i = 0; i < 3; i++) {
            String w = text(view, wrong[i]);
            String r = text(view, right[i]);
            assertNotEquals(w, r);
            // Each shown wrong form must exist in x_spelling_mistakes, and its stored correct form
            // must match the one shown beside it.
            Cursor c = db.rawQuery("SELECT r FROM x_spelling_mistakes WHERE w=?", new String[]{w});
            assertTrue(w, c.moveToFirst());
            assertEquals(c.getString(0), r);
            c.close();
            shown.add(w);
            assertEquals(color(13), ((TextView) view.findViewById(wrong[i])).getCurrentTextColor());
        }
        // Three distinct wrong forms show that no mistake is repeated.
        assertEquals(3, shown.size());
    }
}
