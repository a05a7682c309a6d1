/*
 * Stores favourites and search history in a local SQLite database. The favs table holds both lists
 * (owner 0) and words (owner set to the id of their list), shis holds per-tab search history, and
 * a scores table with score and difficulty columns is also created. Most methods open a database,
 * run their statements, swallow errors and close it before returning, so callers never hold a
 * connection. Reads map rows into Question objects, and countFavorites takes an already open
 * database so queryEntries can count list sizes inside its cursor loop.
 */
package app.dictionary;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;

import app.model.Question;
import common.text.StringUtils;

public class DictionaryDbHelper extends SQLiteOpenHelper {
    /**
     * Raising VERSION makes SQLiteOpenHelper call onUpgrade on existing installs; onUpgrade below
     * acts only when the new version is 2.
     */
    public static final int VERSION = 2;
    /**
     * The backup and restore listeners look up this same file name literally, so renaming it here
     * alone would make them copy a different file.
     */
    public static final String DB_NAME = "turkishdictionary2.db";
    public static final String TABLE_FAVS = "favs";
    public static final String TABLE_HIST = "shis";
    public static final String COL_ID = "id";
    public static final String COL_WORD_TEXT = "wrd";
    public static final String COL_WORD_ID = "wrd_id";
    /**
     * Holds 0 for a list row and the list's id for a word row; every favourites query below
     * depends on this split.
     */
    public static final String COL_OWNER = "own";
    /**
     * Filled by the column default with local time at insert; getHistory orders by it to put the
     * newest entries first.
     */
    public static final String COL_CREATED = "crd";
    public static final String COL_HISTORY_TEXT = "exp";
    public static final String COL_TAB = "tab";
    /**
     * Kept so the backup listeners can resolve the database path and queryEntries can reach
     * TurkishDictionaryDb.
     */
    public Context context;

    public DictionaryDbHelper(Context context) {
        super(context, DB_NAME, null, VERSION);
        this.context = context;
    }

    /**
     * Records a query for one tab; null or empty queries return at once, and any failed statement
     * is swallowed, so the caller gets no signal.
     */
    public void addHistory(String query, int tab) {
        if (query == null || "".equals(query)) return;
        SQLiteDatabase db = getWritableDatabase();
        try {
            // Drop the older entry so the query moves to the top of the history
            db.delete(TABLE_HIST, COL_HISTORY_TEXT + "=? AND " + COL_TAB + "=?", new String[]{query, String.valueOf(tab)});
            ContentValues cv = new ContentValues();
            cv.put(COL_HISTORY_TEXT, query);
            cv.put(COL_TAB, tab);
            // insertOrThrow sends a failure to the catch, which still falls through to closing the
            // database.
            db.insertOrThrow(TABLE_HIST, null, cv);
        } catch (Exception ex) {
        }
        db.close();
    }

    /**
     * Matches on text alone, so every row with this text goes, in any list, including a list row
     * of the same name.
     */
    public void removeFavoriteWord(String word) {
        SQLiteDatabase db = getWritableDatabase();
        try {
            db.delete(TABLE_FAVS, COL_WORD_TEXT + "=?", new String[]{word});
        } catch (Exception ex) {
        }
        db.close();
    }

    /**
     * Deleting by id removes the row; when q.isList() the words owned by that list go too.
     */
    public void removeFavorite(Question q) {
        SQLiteDatabase db = getWritableDatabase();
        try {
            db.delete(TABLE_FAVS, COL_ID + "=?", new String[]{String.valueOf(q.id)});
            if (q.isList()) {
                db.delete(TABLE_FAVS, COL_OWNER + "=?", new String[]{String.valueOf(q.id)});
            }
        } catch (Exception ex) {
        }
        db.close();
    }

    /**
     * Returns every word stored in any list (owner above 0), not the list rows themselves, with no
     * ordering.
     */
    public ArrayList<Question> getFavorites() {
        return queryFavorites(null, false, 0);
    }

    /**
     * Delegates to queryEntries with no parent and no limit, so it returns top-level list rows
     * whose text contains query, sorted by text.
     */
    public ArrayList<Question> findFavorites(Question q, String query) {
        return queryEntries(null, query, 0, 0);
    }

    /**
     * Loads word rows: a null idArr means words of all lists; otherwise idArr is placed inside
     * IN(...) as is and must be a comma-separated id list such as "1,4". A limit of 0 or below
     * means no limit.
     */
    public ArrayList<Question> queryFavorites(String idArr, boolean random, int limit) {
        ArrayList<Question> results = new ArrayList<>();
        SQLiteDatabase db;
        try {
            db = getReadableDatabase();
        } catch (NullPointerException e) {
            return results;
        }

        // Rows with a positive owner are words stored inside a list
        String sql;
        if (idArr == null) {
            sql = String.format("SELECT * FROM %s WHERE %s>0", TABLE_FAVS, COL_OWNER);
        } else {
            sql = String.format("SELECT * FROM %s WHERE %s IN(%s)", TABLE_FAVS, COL_OWNER, idArr);
        }
        if (random) sql = StringUtils.concat(sql, " ORDER BY RANDOM()");
        // For example random true and limit 5 gives SELECT * FROM favs WHERE own>0 ORDER BY
        // RANDOM() LIMIT 5, five words picked at random.
        if (limit > 0) sql += " LIMIT " + limit;

        Cursor cursor = db.rawQuery(sql, null);
        try {
            // An exception while reading stops the loop and returns the rows read so far.
            if (cursor.moveToFirst()) {
                do {
                    Question q = new Question();
                    q.id = cursor.getInt(cursor.getColumnIndex(COL_ID));
                    q.ownerId = cursor.getInt(cursor.getColumnIndex(COL_OWNER));
                    q.text = cursor.getString(cursor.getColumnIndex(COL_WORD_TEXT));
                    cursor.getString(cursor.getColumnIndex(COL_CREATED));
                    results.add(q);
                } while (cursor.moveToNext());
            }
        } catch (Exception ignored) {
        } finally {
            if (cursor != null && !cursor.isClosed()) cursor.close();
        }
        if (!cursor.isClosed()) cursor.close();
        db.close();
        return results;
    }

    /**
     * Reads one level of the favourites tree sorted by text. offset is used only when limit is
     * above 0: offset 20 with limit 10 appends LIMIT 20,10, skipping 20 rows and returning the
     * next 10.
     */
    public ArrayList<Question> queryEntries(Question parent, String filter, int offset, int limit) {
        SQLiteDatabase db = getReadableDatabase();
        // Owner 0 marks the lists themselves; otherwise the words of the given list
        boolean isTopLevel = (parent == null);
        String ownId = isTopLevel ? "0" : String.valueOf(parent.id);

        String sql = String.format("SELECT * FROM %s WHERE %s=%s", TABLE_FAVS, COL_OWNER, ownId);
        String[] args = null;
        // The filter is bound as a parameter and wrapped for a contains match, so "ev" matches any
        // text holding ev anywhere; % or _ typed in the filter still act as LIKE wildcards.
        if (filter != null & !"".equals(filter)) {
            sql = sql + " AND " + COL_WORD_TEXT + " LIKE ?";
            args = new String[]{"%" + filter + "%"};
        }
        // COLLATE LOCALIZED is Android's locale-aware collation, so ordering follows the device
        // language rather than raw character codes.
        sql = StringUtils.startText(sql).append(String.format(" ORDER BY %s COLLATE LOCALIZED ASC", COL_WORD_TEXT)).toString();
        if (limit > 0) sql += " LIMIT " + offset + "," + limit;

        Cursor cursor = db.rawQuery(sql, args);
        ArrayList<Question> results = new ArrayList<>();
        try {
            if (cursor.moveToFirst()) {
                do {
                    Question q = new Question();
                    q.id = cursor.getInt(cursor.getColumnIndex(COL_ID));
                    q.ownerId = cursor.getInt(cursor.getColumnIndex(COL_OWNER));
                    q.text = cursor.getString(cursor.getColumnIndex(COL_WORD_TEXT));
                    cursor.getString(cursor.getColumnIndex(COL_CREATED));
                    // For entries where isList() holds, wordCount carries the number of rows owned
                    // by that id.
                    q.wordCount = q.isList() ? countFavorites(db, q.id) : 0L;
                    results.add(q);
                } while (cursor.moveToNext());
                // markFavorites is given the list's words only after all rows are read, and never
                // for the top-level lists.
                if (!isTopLevel) {
                    TurkishDictionaryDb.getInstance(context).markFavorites(results);
                }
            }
        } catch (Exception ignored) {
        } finally {
            if (cursor != null && !cursor.isClosed()) cursor.close();
        }
        if (!cursor.isClosed()) cursor.close();
        db.close();
        return results;
    }

    /**
     * Returns at most the ten newest entries for the tab, newest first; because addHistory
     * re-inserts a repeated query, it comes back at the top.
     */
    public ArrayList<Question> getHistory(int tab) {
        SQLiteDatabase db = getReadableDatabase();
        Cursor cursor = db.rawQuery(String.format("SELECT * FROM %s WHERE %s=? ORDER BY %s DESC LIMIT 10;", TABLE_HIST, COL_TAB, COL_CREATED), new String[]{String.valueOf(tab)});
        ArrayList<Question> results = new ArrayList<>();
        try {
            if (cursor.moveToFirst()) {
                do {
                    Question q = new Question();
                    q.id = cursor.getInt(cursor.getColumnIndex(COL_ID));
                    // ownerId carries the tab number here.
                    q.ownerId = cursor.getInt(cursor.getColumnIndex(COL_TAB));
                    q.text = cursor.getString(cursor.getColumnIndex(COL_HISTORY_TEXT));
                    cursor.getString(cursor.getColumnIndex(COL_CREATED));
                    results.add(q);
                } while (cursor.moveToNext());
            }
        } catch (Exception ignored) {
        } finally {
            if (cursor != null && !cursor.isClosed()) cursor.close();
        }
        if (!cursor.isClosed()) cursor.close();
        db.close();
        return results;
    }

    /**
     * Runs on a database the caller opened and will close; queryEntries calls it inside its cursor
     * loop, so it must not close db.
     */
    public long countFavorites(SQLiteDatabase db, int ownId) {
        return DatabaseUtils.longForQuery(db, String.format("SELECT COUNT (*) FROM %s WHERE %s=?", TABLE_FAVS, COL_OWNER), new String[]{String.valueOf(ownId)});
    }

    /**
     * True when any favs row has exactly this text; list rows count too, since the owner is not
     * checked.
     */
    public Boolean isFavoriteWord(String word) {
        SQLiteDatabase db = getReadableDatabase();
        long count = DatabaseUtils.longForQuery(db, String.format("SELECT COUNT (*) FROM %s WHERE %s=?", TABLE_FAVS, COL_WORD_TEXT), new String[]{word});
        db.close();
        return count > 0L;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Runs only when the database file is first created; favs is built first so the seed row
        // below can be inserted before the other tables.
        db.execSQL(String.format("CREATE TABLE IF NOT EXISTS %s (%s INTEGER primary key, %s TEXT DEFAULT '', %s INTEGER DEFAULT 0, %s INTEGER DEFAULT 0, %s DATETIME DEFAULT (datetime('now','localtime')));", TABLE_FAVS, COL_ID, COL_WORD_TEXT, COL_WORD_ID, COL_OWNER, COL_CREATED));
        try {
            ContentValues cv = new ContentValues();
            cv.put(COL_WORD_TEXT, "Favori Listem");
            // The owner is given as the string "0", and the column's INTEGER affinity stores it as
            // integer 0, making this row a top-level list.
            cv.put(COL_OWNER, "0");
            // A failed seed insert is swallowed, so creation of shis and scores still goes ahead.
            db.insertOrThrow(TABLE_FAVS, null, cv);
        } catch (Exception ex) {
        }
        db.execSQL(String.format("CREATE TABLE IF NOT EXISTS %s (%s INTEGER primary key, %s TEXT DEFAULT '', %s INTEGER DEFAULT 0, %s DATETIME DEFAULT (datetime('now','localtime')));", TABLE_HIST, COL_ID, COL_HISTORY_TEXT, COL_TAB, COL_CREATED));
        db.execSQL(String.format("CREATE TABLE IF NOT EXISTS %s (%s INTEGER primary key, %s INTEGER DEFAULT 0, %s INTEGER DEFAULT 0, %s DATETIME DEFAULT (datetime('now','localtime')));", "scores", COL_ID, "score", "difficulty", "cr_date"));
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Only adds the scores table, leaving favs and shis rows in place; IF NOT EXISTS keeps
        // this harmless if the table is already there, and other target versions change nothing.
        if (newVersion == 2) {
            db.execSQL(String.format("CREATE TABLE IF NOT EXISTS %s (%s INTEGER primary key, %s INTEGER DEFAULT 0, %s INTEGER DEFAULT 0, %s DATETIME DEFAULT (datetime('now','localtime')));", "scores", COL_ID, "score", "difficulty", "cr_date"));
        }
    }
}
