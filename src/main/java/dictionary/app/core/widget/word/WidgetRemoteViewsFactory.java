package dictionary.app.core.widget.word;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.Html;
import android.widget.RemoteViews;
import android.widget.RemoteViewsService;

import app.util.AdHelper;

import app.dialogs.TextFormatter;
import app.dictionary.DictionaryDbHelper;
import app.dictionary.TurkishDictionaryDb;
import app.model.Question;
import app.model.Word;

import java.util.ArrayList;

import net.welvivan.turkishdictionary.R;

/**
 * Supplies the row of the word widget's list: one word, picked like the word notification, from
 * the favourite lists (source 0) or with the filters (source 1) saved by the configure screen.
 */
public class WidgetRemoteViewsFactory implements RemoteViewsService.RemoteViewsFactory {

    public final Context context;
    public Word word;

    public WidgetRemoteViewsFactory(Context context) {
        this.context = context;
    }

    @Override
    public void onCreate() {
    }

    /**
     * Called on every widget update (and the refresh button), so each update shows a new word.
     */
    @Override
    public void onDataSetChanged() {
        TurkishDictionaryDb db = TurkishDictionaryDb.getInstance(context);
        // Cleared first, so when no word is found the list is empty (getCount returns 0) instead
        // of showing the previous word.
        word = null;

        // kelimeyi tespit et
        if (AdHelper.getInt(context, "source", 0) == 1) {
            // Random search at offset 0 with limit 1, narrowed by the saved group filters and
            // category checks.
            ArrayList<Word> words = db.searchWords("random", 4, AdHelper.getWordItems(context), AdHelper.getCategoryChecks(context), 0, 1);
            if (words.size() >= 1)
                word = words.get(0);
        } else {
            // Without saved list ids, no word is picked.
            String listIds = AdHelper.getString(context, "selectedFavListIds", null);
            if (listIds != null) {
                // Picks one favourite reference from the comma-separated list ids.
                ArrayList<Question> refs = new DictionaryDbHelper(context).queryFavorites(listIds, true, 1);
                if (refs.size() >= 1) {
                    ArrayList<Word> words = db.loadWordsByRefs(refs);
                    if (words.size() >= 1)
                        word = words.get(0);
                }
            }
        }

        // The widget's favourite button adds this word (WidgetAddToFavActivity reads it).
        if (word != null) {
            // Written only when a word was found; otherwise the previous value stays.
            AdHelper.putString(context, "last_word", word.getText());
        }
    }

    @Override
    public void onDestroy() {
        word = null;
    }

    @Override
    public int getCount() {
        return word == null ? 0 : 1;
    }

    @Override
    public RemoteViews getViewAt(int position) {
        RemoteViews row = new RemoteViews(context.getPackageName(), R.layout.widget_word_row);
        if (word == null) {
            // Returns an empty row if the word is gone by the time the row is requested.
            return row;
        }
        // "color_text" is an index into default_colors, like the configure screen's buttons.
        TypedArray colorArray = context.getResources().obtainTypedArray(R.array.default_colors);
        // Falls back to 0 if the saved index has no colour in the array.
        int textColor = colorArray.getColor(AdHelper.getInt(context, "color_text", 20), 0);
        // The TypedArray must be recycled after use and not read again.
        colorArray.recycle();

        row.setTextViewText(R.id.widget_row_word, word.getText());
        row.setTextViewText(R.id.widget_row_meaning, Html.fromHtml(TextFormatter.getInstance().toHtml(word, true, false, true)));
        row.setTextColor(R.id.widget_row_word, textColor);
        row.setTextColor(R.id.widget_row_meaning, textColor);
        return row;
    }

    @Override
    public RemoteViews getLoadingView() {
        // Null lets the widget host show its default loading view.
        return null;
    }

    @Override
    public int getViewTypeCount() {
        return 1;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public boolean hasStableIds() {
        // Ids are positions, and there is never more than one row.
        return false;
    }
}
