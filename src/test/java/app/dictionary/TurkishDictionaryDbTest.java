/*
 * Runs lookups against the bundled dictionary through a fresh TurkishDictionaryDb and compares the
 * results by word text. As these tests call it, searchWords takes a query, a search type, the
 * group filters, the category checks, an offset and a count. The assertions fix types 1 to 5 as
 * starts-with, contains, quoted list, random and exact single word. A count of 0 returned all 246
 * words under K. Related-word lookups run under a time limit so that one that never ends fails the
 * test.
 */
package app.dictionary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.util.SparseBooleanArray;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

import app.model.Meaning;
import app.model.Sentence;
import app.model.Word;

/** The bundled dictionary read through TurkishDictionaryDb: search types, search modes and the detail markup. */
@RunWith(RobolectricTestRunner.class)
public class TurkishDictionaryDbTest {
    private TurkishDictionaryDb db;

    @Before
    public void setUp() {
        // Clearing the singleton makes getInstance open the database against the current
        // Robolectric application.
        TurkishDictionaryDb.instance = null;
        db = TurkishDictionaryDb.getInstance(RuntimeEnvironment.getApplication());
    }

    private List<String> search(String query, int type) {
        // This is the first page of up to 20 rows, with no group filters and no category checks.
        return texts(db.searchWords(query, type, null, null, 0, 20));
    }

    private static List<String> texts(List<Word> words) {
        List<String> texts = new ArrayList<>();
        for (Word w : words) texts.add(w.getText());
        return texts;
    }

    /**
     * Keys 0, 1 and 2 carry the proverb, idiom and other-word switches; the random tests below
     * find typeIds "1" and "2" for the first two.
     */
    private static SparseBooleanArray checks(boolean proverbs, boolean idioms, boolean others) {
        SparseBooleanArray checks = new SparseBooleanArray();
        checks.put(0, proverbs);
        checks.put(1, idioms);
        checks.put(2, others);
        return checks;
    }

    @Test
    public void startsWithAnchorsTheFirstWordAndPages() {
        // Type 1 anchors the query at the start of the entry, and the three matches come back in
        // alphabetical order.
        assertEquals(Arrays.asList("kitap", "kitapçı", "kitaplık"), search("kit", 1));
        // "^kulak*" finds the idiom starting with it, not the one that has it further in
        for (String text : search("kulak", 1)) assertTrue(text, text.startsWith("kulak"));
        // the A-Z list asks by capital letter, 20 rows a page
        assertEquals(246, db.searchWords("K", 1, null, null, 0, 0).size());
        // Offset 20 with count 20 is the second page, which starts at "kalkan", the row the A-Z
        // list shows at position 20.
        assertEquals("kalkan", db.searchWords("K", 1, null, null, 20, 20).get(0).getText());
    }

    @Test
    public void containsMatchesAnyWordOfTheEntryShortestFirst() {
        List<String> found = search("göz", 2);
        assertTrue(found.containsAll(Arrays.asList("göz", "gözden düşmek", "göz atmak")));
        // The shortest entry comes first, so the exact "göz" leads the phrases that contain it.
        assertEquals("göz", found.get(0));
        // each word of the query is a prefix of a word of the entry
        assertEquals(Arrays.asList("göz atmak"), search("göz at", 2));
        // A query that matches nothing yields an empty list, not null.
        assertEquals(0, search("zzzz", 2).size());
    }

    @Test
    public void exactListAndSingleWord() {
        // Type 3 takes a comma list of quoted words, and the match ignores case: 'KOL' finds
        // "kol".
        assertEquals(Arrays.asList("kitap", "kol"), search("'kitap','KOL'", 3));
        assertEquals(Arrays.asList("kitap"), search("kitap", 5));
        // Type 5 needs the whole word, so the prefix "kita" finds nothing.
        assertEquals(0, search("kita", 5).size());
    }

    @Test
    public void randomRowsFollowTheFilters() {
        // The query "x" does not restrict random rows here; the category checks alone decide what
        // comes back.
        List<Word> proverbs = db.searchWords("x", 4, null, checks(true, false, false), 0, 5);
        assertEquals(5, proverbs.size());
        for (Word w : proverbs) assertEquals("1", w.typeIds);

        List<Word> idioms = db.searchWords("x", 4, null, checks(false, true, false), 0, 30);
        // A count of 30 returns 12, so the count is an upper bound and every matching idiom is
        // returned.
        assertEquals(12, idioms.size());
        for (Word w : idioms) assertEquals("2", w.typeIds);

        // group filters apply with "other words" on: language group 0 and type groups
        HashMap<Integer, ArrayList<String>> groups = new HashMap<>();
        // Group 0 with id "2" yields 96 words, every one with the language Farsça.
        groups.put(0, new ArrayList<>(Arrays.asList("2")));
        List<Word> persian = db.searchWords("x", 4, groups, checks(false, false, true), 0, 200);
        assertEquals(96, persian.size());
        for (Word w : persian) assertEquals("Farsça", w.getLanguages());

        groups.clear();
        groups.put(1, new ArrayList<>(Arrays.asList("41")));
        // With a type group set, every returned word's labels contain "fiil", as the assertion
        // checks row by row.
        List<Word> verbs = db.searchWords("x", 4, groups, checks(false, false, true), 0, 10);
        assertEquals(10, verbs.size());
        for (Word w : verbs) assertTrue(w.getTypeLabels(), w.getTypeLabels().contains("fiil"));
    }

    @Test
    public void searchModes() {
        // Prefixes set the mode under type 2: "benzer:" gives words similar to "kol", "atasözü:"
        // gives proverbs and "deyim:" gives idioms containing the term.
        assertEquals(Arrays.asList("kel", "kil", "kul", "kül", "kale", "kola", "kule"), search("benzer:kol", 2));
        assertEquals(Arrays.asList("damlaya damlaya göl olur"), search("atasözü:göl", 2));
        assertEquals(Arrays.asList("göz atmak", "gözden düşmek"), search("deyim:göz", 2));
    }

    @Test
    public void readWordsExpandsTheDetailMarkup() {
        // An exact lookup with count 1 fetches one entry to show how its stored detail markup
        // becomes Meaning and Sentence objects.
        Word kitap = db.searchWords("kitap", 5, null, null, 0, 1).get(0);
        assertEquals("Arapça", kitap.getLanguages());
        assertEquals("isim", kitap.getTypeLabels());
        assertEquals(1, kitap.meanings.size());
        Meaning meaning = kitap.meanings.get(0);
        assertEquals("Arapça", meaning.origin);
        assertEquals("-bı", meaning.suffix);
        Sentence first = meaning.sentences.get(0);
        assertEquals("Basılı ya da yazılı sayfaların ciltlenerek bir araya getirilmiş hâli.", first.turkish);
        assertEquals("Her akşam yatmadan önce kitap okurum.", first.examples);
        Sentence second = meaning.sentences.get(1);
        assertEquals("Bir konuda temel sayılan eser.", second.turkish);
        assertEquals("mecaz", second.typeLabels);

        // homonyms are separate meaning blocks; "343" reads "Bakınız"; proverbs are labelled as such
        Word yuz = db.searchWords("yüz", 5, null, null, 0, 1).get(0);
        assertEquals(2, yuz.meanings.size());
        assertEquals("sıfat", yuz.meanings.get(1).sentences.get(0).typeLabels);
        assertEquals("<i>Bakınız</i> zehir.", db.searchWords("ağı", 5, null, null, 0, 1).get(0).meanings.get(0).sentences.get(0).turkish);
        assertEquals("Düzeltme işaretiyle yazılır.", db.searchWords("hâlâ", 5, null, null, 0, 1).get(0).meanings.get(0).spelling);
        assertEquals("Atasözü", db.searchWords("damlaya damlaya göl olur", 5, null, null, 0, 1).get(0).getTypeLabels());
    }

    /** Runs a lookup on a daemon thread, so that one that never ends fails the test. */
    private static <T> T within60s(Callable<T> lookup) throws Exception {
        // FutureTask allows get to time out after 60 seconds; as a daemon thread, a lookup that
        // never ends does not keep the test JVM alive.
        FutureTask<T> task = new FutureTask<>(lookup);
        Thread thread = new Thread(task);
        thread.setDaemon(true);
        thread.start();
        return task.get(60, TimeUnit.SECONDS);
    }

    @Test
    public void relatedWordsStopWhenTheDictionaryHasNoMore() throws Exception {
        // 12 proverbs: the 11 others, each once
        Word proverb = db.searchWords("ağaç yaşken eğilir", 5, null, null, 0, 1).get(0);
        // Twenty are asked for but only 11 come back, so the lookup stops when the dictionary runs
        // out and leaves out the proverb itself.
        List<String> others = texts(within60s(() -> db.findRelatedWords(proverb, 20)));
        assertEquals(11, new HashSet<>(others).size());
        assertEquals(11, others.size());
        assertTrue(!others.contains(proverb.getText()));
        // 1685 words: every other word, once
        Word kitap = db.searchWords("kitap", 5, null, null, 0, 1).get(0);
        // A count of 2000 is more than the 1684 other words; the set size shows that every one of
        // them is reached.
        assertEquals(1684, new HashSet<>(texts(within60s(() -> db.findRelatedWords(kitap, 2000)))).size());
    }
}
