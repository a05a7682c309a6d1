/*
 * Adds the word stored under last_word to favourites; the word widget's favourite button launches
 * it. If no word is stored, or the word is already a favourite, it shows a short toast and
 * finishes at once. Otherwise it opens the add-favourite dialog for a new Word that carries only
 * that text.
 */
package net.welvivan.turkishdictionary.Widgets.WordWidget;

import android.os.Bundle;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import app.util.AdHelper;

import app.dialogs.FavoriteDialogs;
import app.dictionary.DictionaryDbHelper;
import app.model.Word;
import d.a.a.contextmenu.ActivityFinishListener;

import net.welvivan.turkishdictionary.R;

public class WidgetAddToFavActivity extends AppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(false);
        }

        setContentView(R.layout.activity_widget_add_to_fav);
        String keyword = AdHelper.getString(this, "last_word", null);

        if (keyword != null) {
            DictionaryDbHelper db = new DictionaryDbHelper(this);
            // Checked before the dialog so that a word already saved is not offered again.
            if (db.isFavoriteWord(keyword)) {
                // exists
                Toast.makeText(this, "'" + keyword + "' zaten favorilere eklenmiş!", Toast.LENGTH_SHORT).show();
                finish();
                return;
            }

            Word word = new Word();
            word.text = keyword;
            FavoriteDialogs.showAddFavoriteDialog(this, word, null, Boolean.TRUE, new ActivityFinishListener(this));
        } else {
            Toast.makeText(this, "Kelime alınamadı!", Toast.LENGTH_SHORT).show();
            finish();
        }
    }
}
