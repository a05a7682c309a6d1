/*
 * Drives the favourites tab (tab 6) of MainActivity: it creates, renames, fills, deletes and
 * exports lists, adds words with the star on dictionary cards, and starts a quiz from a list.
 * Unlike MainScreen.startOnTab, setUp runs async tasks inline on the calling thread, so a fill or
 * load finishes during the click that starts it. setUp also clears static database, ad and paging
 * fields that would otherwise keep values from the test before. The helpers read the laid-out
 * RecyclerView rows as text and find rows by their word. They reach dialogs and popups through
 * Robolectric's latest-dialog and latest-popup shadows, so each helper must run right after the
 * action that opens them.
 */
package app.dictionary.search;

import static app.dictionary.search.MainScreen.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.OpenableColumns;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.PopupMenu;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;

import net.welvivan.turkishdictionary.MainActivity;
import net.welvivan.turkishdictionary.Quiz.QuizActivitySetup;
import net.welvivan.turkishdictionary.R;

import org.apache.pdfbox.Loader;
import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.text.PDFTextStripper;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowPopupMenu;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import app.dictionary.DictionaryDbHelper;
import app.dictionary.TurkishDictionaryDb;
import app.model.QuizState;
import app.model.Section;
import app.util.AdHelper;

/**
 * The fixed 360 by 800 dp screen sets how many rows the RecyclerView lays out, and the row helpers
 * see only laid-out children.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h800dp")
public class FavoritesTest {
    /**
     * Kept so a test can take the activity through pause, stop and destroy.
     */
    ActivityController<MainActivity> controller;
    MainActivity activity;

    @Before
    public void setUp() {
        // The database singleton and the favourites paging offset and flag are static, so they are
        // reset here by hand.
        TurkishDictionaryDb.instance = null;
        AdHelper.progress = null;
        FavoritesFragment.pageOffset = 0;
        FavoritesFragment.isLoadingMore = false;
        // With tasks run inline rather than after a delay, a fill's words are written before the
        // click that starts it returns.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
    }

    /**
     * Selects the tab every time, because star moves to the dictionary tab, and takes the fragment
     * from the pager adapter at the same index.
     */
    private FavoritesFragment favorites() {
        activity.tabLayout.getTabAt(6).select();
        idle();
        return (FavoritesFragment) activity.pagerAdapter.getItem(6);
    }

    /** The rows the tab shows: "name count" for lists, "word" for the words of a list. */
    private List<String> rows(FavoritesFragment fav) {
        // Idles first so pending list changes are laid out. An empty type adds nothing: an empty
        // list reads "Okunacaklar", and the same list holding one word reads "Okunacaklar 1".
        idle();
        RecyclerView list = fav.rootView.findViewById(R.id.list_RecyclerView);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            String type = ((TextView) row.findViewById(R.id.list_type)).getText().toString();
            rows.add(((TextView) row.findViewById(R.id.list_word)).getText() + (type.isEmpty() ? "" : " " + type));
        }
        return rows;
    }

    /**
     * Returns the first laid-out row whose word text equals name exactly, and throws
     * AssertionError when none is on screen; rows is called first only for its idle.
     */
    private View row(FavoritesFragment fav, String name) {
        rows(fav);
        RecyclerView list = fav.rootView.findViewById(R.id.list_RecyclerView);
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (((TextView) row.findViewById(R.id.list_word)).getText().toString().equals(name)) return row;
        }
        throw new AssertionError(name + " not shown");
    }

    /**
     * Taps the add button, types the name into the dialog it opens and confirms with OK.
     */
    private void newList(FavoritesFragment fav, String name) {
        fav.rootView.findViewById(R.id.fav_add).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.fav_name)).setText(name);
        dialog.findViewById(R.id.dialog_ok).performClick();
    }

    /** Picks an item of a list's "⋮" menu. */
    private void menu(FavoritesFragment fav, String list, int item) {
        // Opens the row's popup, then calls its click listener directly with the menu item instead
        // of tapping the popup's views.
        row(fav, list).findViewById(R.id.list_collapse).performClick();
        PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
        shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(popup.getMenu().findItem(item));
    }

    /** Searches the dictionary tab and taps the star of the result at this position. */
    private Dialog star(String query, int position) {
        // Switches to the dictionary tab, applies the query and taps the star on the laid-out
        // result at position, then returns the latest dialog.
        activity.tabLayout.getTabAt(0).select();
        idle();
        DictionaryFragment dictionary = (DictionaryFragment) activity.pagerAdapter.getItem(0);
        dictionary.applyQuery(query);
        idle();
        dictionary.resultsList.getChildAt(position).findViewById(R.id.button_fav).performClick();
        return ShadowDialog.getLatestDialog();
    }

    private String text(FavoritesFragment fav, int id) {
        return ((TextView) fav.rootView.findViewById(id)).getText().toString();
    }

    @Test
    public void newListAppearsAndHoldsAWordAddedWithTheStar() {
        FavoritesFragment fav = favorites();
        newList(fav, "Okunacaklar");
        assertEquals(List.of("Favori Listem", "Okunacaklar"), rows(fav));

        // the star of a dictionary card: the dialog lists both lists, the word goes to the chosen one
        Dialog add = star("kitap", 0);
        Spinner spinner = add.findViewById(R.id.fav_spinner);
        // Two lists give three spinner entries; index 2 is the entry for Okunacaklar, as the count
        // shown after OK confirms.
        assertEquals(3, spinner.getCount());
        spinner.setSelection(2);
        add.findViewById(R.id.dialog_ok).performClick();
        assertTrue(!add.isShowing());

        // The tab is selected again because star left it; Okunacaklar now shows a count of 1.
        fav = favorites();
        assertEquals(List.of("Favori Listem", "Okunacaklar 1"), rows(fav));
        // Tapping a list's header opens it in place: the rows become its words with their type,
        // and the title and detail describe the list.
        row(fav, "Okunacaklar").findViewById(R.id.list_header).performClick();
        assertEquals(List.of("kitap isim - Arapça"), rows(fav));
        assertEquals("Okunacaklar", text(fav, R.id.fav_title));
        assertEquals("Listede 1 kayıt var", text(fav, R.id.fav_detail));
        // the word opens with its meaning
        row(fav, "kitap").findViewById(R.id.list_header).performClick();
        assertTrue(((TextView) row(fav, "kitap").findViewById(R.id.list_meaning)).getText().toString()
                .contains("Basılı ya da yazılı sayfaların ciltlenerek"));
        // the title goes back to the lists
        fav.rootView.findViewById(R.id.fav_title).performClick();
        assertEquals("Listelerim", text(fav, R.id.fav_title));
        assertEquals(List.of("Favori Listem", "Okunacaklar 1"), rows(fav));
    }

    @Test
    public void renameRandomFillAndDeleteChangeTheLists() {
        FavoritesFragment fav = favorites();
        newList(fav, "Liste A");

        // The rename dialog opens filled with the current name.
        menu(fav, "Liste A", R.id.edit_name);
        Dialog rename = ShadowDialog.getLatestDialog();
        assertEquals("Liste A", ((EditText) rename.findViewById(R.id.fav_name)).getText().toString());
        ((EditText) rename.findViewById(R.id.fav_name)).setText("Liste B");
        rename.findViewById(R.id.dialog_ok).performClick();
        assertEquals(List.of("Favori Listem", "Liste B"), rows(fav));

        menu(fav, "Liste B", R.id.fill);
        Dialog fill = ShadowDialog.getLatestDialog();
        ((EditText) fill.findViewById(R.id.word_count)).setText("25");
        fill.findViewById(R.id.dialog_ok).performClick();
        assertEquals(List.of("Favori Listem", "Liste B 25"), rows(fav));
        assertEquals("Liste B adlı listeye 25 adet kelime eklendi.",
                ((TextView) activity.findViewById(com.google.android.material.R.id.snackbar_text)).getText().toString());
        // the list opens with its first 20 words, the rest come at the end of the scroll
        row(fav, "Liste B").findViewById(R.id.list_header).performClick();
        rows(fav);
        RecyclerView words = fav.rootView.findViewById(R.id.list_RecyclerView);
        // 20 rows on opening; scrolling to index 19, the last of that page, loads the other 5, so
        // the adapter holds 25.
        assertEquals(20, words.getAdapter().getItemCount());
        words.smoothScrollToPosition(19);
        idle();
        idle();
        assertEquals(25, words.getAdapter().getItemCount());
        assertEquals("Listede 25 kayıt var", text(fav, R.id.fav_detail));
        // Returns to the lists, because menu finds its row by the list's name.
        fav.rootView.findViewById(R.id.fav_title).performClick();

        menu(fav, "Liste B", R.id.delete);
        // Deleting asks for confirmation first, and the positive button removes the list.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertEquals(List.of("Favori Listem"), rows(fav));
    }

    @Test
    public void leavingTheAppWhileAListFillsKeepsTheWordsAndDoesNotCrash() {
        FavoritesFragment fav = favorites();
        // Fills the default list with 5 words while the tasks run inline.
        menu(fav, "Favori Listem", R.id.fill);
        Dialog fill = ShadowDialog.getLatestDialog();
        ((EditText) fill.findViewById(R.id.word_count)).setText("5");
        fill.findViewById(R.id.dialog_ok).performClick();
        // the user leaves the app before the task reports
        controller.pause().stop().destroy();
        idle();
        // The words are counted through a new database helper rather than through the destroyed
        // screen.
        assertEquals(5, new DictionaryDbHelper(activity).getFavorites().size());
    }

    @Test
    public void checkedWordsAreDeletedAndTheStarRemovesAWord() {
        // with one list the star's dialog has it chosen already
        star("kit", 0).findViewById(R.id.dialog_ok).performClick();
        // Position 1 of the kit results; after both stars the list holds two words.
        star("kit", 1).findViewById(R.id.dialog_ok).performClick();
        FavoritesFragment fav = favorites();
        row(fav, "Favori Listem").findViewById(R.id.list_header).performClick();
        assertEquals(2, rows(fav).size());

        // The first tap switches the list to selection mode and relabels the button. Checking
        // kitap's row and tapping again asks for confirmation, and the positive button deletes it.
        TextView delete = fav.rootView.findViewById(R.id.fav_delete);
        delete.performClick();
        assertEquals("Seçilenleri Sil", delete.getText().toString());
        row(fav, "kitap").findViewById(R.id.list_delete).performClick();
        delete.performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertEquals(List.of("kitapçı isim"), rows(fav));
        assertEquals("Listede 1 kayıt var", text(fav, R.id.fav_detail));
        // the search box filters the list
        fav.searchView.setQuery("zz", false);
        // A filter with no match leaves no rows and switches the detail to the empty text;
        // clearing the query brings the row back.
        assertEquals(List.of(), rows(fav));
        assertEquals("Liste boş!", text(fav, R.id.fav_detail));
        fav.searchView.setQuery("", false);
        assertEquals(List.of("kitapçı isim"), rows(fav));

        // a starred word's star takes it out again
        star("kit", 1);
        fav = favorites();
        // The list is now empty, and the detail shows the same empty text as a filter with no
        // match.
        assertEquals(List.of(), rows(fav));
        assertEquals("Liste boş!", text(fav, R.id.fav_detail));
    }

    @Test
    public void listMenuQuizAsksTheWordsOfTheList() {
        // Stars the first three kit results into the only list, which the dialog has already
        // chosen.
        for (int i = 0; i < 3; i++) {
            star("kit", i).findViewById(R.id.dialog_ok).performClick();
        }
        FavoritesFragment fav = favorites();
        menu(fav, "Favori Listem", R.id.quiz);
        // The quiz item starts QuizActivitySetup; the intent it started is replayed into a new
        // instance so the setup screen can be driven.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        QuizActivitySetup setup = Robolectric.buildActivity(QuizActivitySetup.class, intent).setup().get();
        assertEquals(View.VISIBLE, setup.findViewById(R.id.fav_list_container).getVisibility());
        setup.findViewById(R.id.start_quiz).performClick();
        idle();
        // The quiz screen receives its state as JSON in the quiz_data extra; decoding it with Gson
        // gives the word of every section.
        QuizState quiz = new Gson().fromJson(shadowOf(setup).getNextStartedActivity().getStringExtra("quiz_data"), QuizState.class);
        List<String> asked = new ArrayList<>();
        for (Section section : quiz.sections) {
            asked.add(section.word.getText());
        }
        // The set check together with the size check means each of the three words is asked
        // exactly once, in any order.
        assertEquals(Set.of("kitap", "kitapçı", "kitaplık"), Set.copyOf(asked));
        assertEquals(3, asked.size());
    }

    /** Opens the list's export dialog, picks the type and presses save or share. */
    private void export(FavoritesFragment fav, int type, boolean meanings, int button) {
        menu(fav, "Favori Listem", R.id.export);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("Favori Listem (3 kelime)", ((TextView) dialog.findViewById(R.id.textview_list_name)).getText().toString());
        ((CheckBox) dialog.findViewById(R.id.checkbox_include_notes)).setChecked(meanings);
        ((RadioGroup) dialog.findViewById(R.id.radio_file_type)).check(type);
        dialog.findViewById(button).performClick();
        idle();
    }

    /** The file the save's message names, in the download folder. */
    private File saved() {
        // Takes the text after the message's last line break as the file name; a message with no
        // line break gives lastIndexOf -1, so the whole message is used.
        String message = shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
        return new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS),
                message.substring(message.lastIndexOf('\n') + 1));
    }

    @Test
    public void listExportsAsTxtCsvAndPdfAndIsShared() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // as on a device, the public folders lie in the external storage (Robolectric keeps them apart)
        ShadowEnvironment.setExternalStoragePublicDirectory(Environment.getExternalStorageDirectory().toPath());
        for (int i = 0; i < 3; i++) {
            star("kit", i).findViewById(R.id.dialog_ok).performClick();
        }
        FavoritesFragment fav = favorites();
        // the export dialog asks for the storage permission, and the user grants it
        menu(fav, "Favori Listem", R.id.export);
        // The first export tap only asks for permissions, so that dialog is dismissed and the
        // asked permissions are granted before the exports below.
        String[] asked = shadowOf(activity).getLastRequestedPermission().requestedPermissions;
        assertTrue(List.of(asked).contains(Manifest.permission.WRITE_EXTERNAL_STORAGE));
        ShadowDialog.getLatestDialog().dismiss();
        shadowOf(app).grantPermissions(asked);
        List<String> words = List.of("kitap", "kitapçı", "kitaplık");

        // txt with meanings: each word becomes a starred line followed by a blank line with CRLF
        // line ends, and its meaning text appears as well.
        export(fav, R.id.radio_txt, true, R.id.button_save);
        File txt = saved();
        assertEquals("Sozluk_Favori_Listem.txt", txt.getName());
        String text = new String(Files.readAllBytes(txt.toPath()), StandardCharsets.UTF_8);
        assertTrue(text.contains("* kitap\r\n\r\n") && text.contains("Basılı ya da yazılı sayfaların"));
        assertTrue(words.stream().allMatch(text::contains));
        // "open file" hands the file to a viewer through the FileProvider
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        Intent view = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("content://net.welvivan.turkishdictionary.provider/external_files/Download/Sozluk_Favori_Listem.txt",
                view.getData().toString());

        // csv without meanings: every field is quoted, and the first line is the single header
        // column.
        export(fav, R.id.radio_csv, false, R.id.button_save);
        List<String> csv = Files.readAllLines(saved().toPath(), StandardCharsets.UTF_8);
        assertEquals("\"Kelime\"", csv.get(0));
        assertTrue(csv.containsAll(List.of("\"kitap\"", "\"kitapçı\"", "\"kitaplık\"")));

        // The pdf is checked by its four-byte %PDF header and by the text PDFBox extracts, which
        // must hold every word.
        export(fav, R.id.radio_pdf, false, R.id.button_save);
        File pdf = saved();
        byte[] bytes = Files.readAllBytes(pdf.toPath());
        assertEquals("%PDF", new String(bytes, 0, 4, StandardCharsets.US_ASCII));
        try (PDDocument document = Loader.loadPDF(pdf)) {
            String pdfText = new PDFTextStripper().getText(document);
            assertTrue(pdfText, words.stream().allMatch(pdfText::contains));
        }

        // Share wraps an ACTION_SEND intent of the csv type in a chooser, and its stream is a
        // content URI of the app's provider.
        export(fav, R.id.radio_csv, false, R.id.button_share);
        Intent chooser = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("application/csv", send.getType());
        Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("content", stream.getScheme());
        assertEquals("net.welvivan.turkishdictionary.provider", stream.getAuthority());
        // the provider serves the exported file behind the URI
        try (Cursor served = app.getContentResolver().query(stream, null, null, null, null)) {
            served.moveToFirst();
            assertEquals("Sozluk_FavoriListem.csv", served.getString(served.getColumnIndex(OpenableColumns.DISPLAY_NAME)));
            File shared = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "Sozluk_FavoriListem.csv");
            assertEquals(shared.length(), served.getLong(served.getColumnIndex(OpenableColumns.SIZE)));
            assertTrue(Files.readAllLines(shared.toPath(), StandardCharsets.UTF_8).contains("\"kitaplık\""));
        }
    }
}
