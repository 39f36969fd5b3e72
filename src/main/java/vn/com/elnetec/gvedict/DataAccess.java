/*
 * Wraps one read-write SQLite connection to the dictionary file and runs every word and web page
 * query and update through it. Word queries go through getWords, which turns each row's first two
 * columns (rowid, word) into a WordEntry. Web page queries go through getPages, which turns title
 * and url into a Bookmark, highest rowid first. Values are passed as bound parameters, and callers
 * identify words by the words table's rowid.
 */
package vn.com.elnetec.gvedict;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads and writes the dictionary database: words, their lookup history and bookmarks, and the
 * web browser's history and bookmarks.
 */
public class DataAccess {

    /**
     * Shared by all methods. Opening with OPEN_READWRITE alone requires the file to exist already,
     * so MainActivity installs it before any screen builds a DataAccess.
     */
    private SQLiteDatabase db;

    public DataAccess(String dbLocation) {
        db = SQLiteDatabase.openDatabase(dbLocation, null, SQLiteDatabase.OPEN_READWRITE);
    }

    /**
     * The varargs bind the ? placeholders in order. Rows are kept in cursor order, and no match
     * gives an empty list, not null.
     */
    private List<WordEntry> getWords(String sql, String... args) {
        List<WordEntry> entries = new ArrayList<WordEntry>();
        Cursor cursor = db.rawQuery(sql, args);
        while (cursor.moveToNext()) {
            entries.add(new WordEntry(cursor.getInt(0), cursor.getString(1)));
        }
        cursor.close();
        return entries;
    }

    /**
     * The table name becomes part of the SQL text, and both callers pass a fixed name. Sorting by
     * rowid descending puts the most recently inserted page first.
     */
    private List<Bookmark> getPages(String table) {
        List<Bookmark> pages = new ArrayList<Bookmark>();
        Cursor cursor = db.rawQuery("SELECT title, url FROM " + table + " ORDER BY rowid DESC", null);
        while (cursor.moveToNext()) {
            pages.add(new Bookmark(cursor.getString(0), cursor.getString(1)));
        }
        cursor.close();
        return pages;
    }

    /**
     * Exact match only; returns the first row, or null when nothing matches, so callers must check
     * for null.
     */
    public WordEntry findWord(String word) {
        List<WordEntry> entries = getWords("SELECT rowid, word FROM words WHERE word = ?", word);
        return entries.isEmpty() ? null : entries.get(0);
    }

    public List<WordEntry> searchWords(String prefix) {
        // The bound prefix is joined with % in SQL, so the prefix Ha becomes the pattern Ha% and
        // the results come back in alphabetical order.
        return getWords("SELECT rowid, word FROM words WHERE word LIKE ? || '%' ORDER BY word", prefix);
    }

    public List<WordEntry> getBookmarks() {
        // The join yields the word's own rowid and text, with the most recently bookmarked word
        // first.
        return getWords("SELECT w.rowid, w.word FROM bookmarks b JOIN words w ON w.rowid = b.wordid ORDER BY b.rowid DESC");
    }

    public void addBookmark(int id) {
        // OR IGNORE makes an insert that breaks a table constraint a no-op, so bookmarking a word
        // already stored under such a constraint does not throw.
        db.execSQL("INSERT OR IGNORE INTO bookmarks (wordid) VALUES (?)", new Object[]{id});
    }

    public void deleteBookmark(int id) {
        db.execSQL("DELETE FROM bookmarks WHERE wordid = ?", new Object[]{id});
    }

    public List<WordEntry> getHistoryWords() {
        return getWords("SELECT w.rowid, w.word FROM history h JOIN words w ON w.rowid = h.wordid ORDER BY h.rowid DESC");
    }

    /** A word looked up again moves to the top of the history. */
    public void addHistory(int id) {
        // When the new row clashes with an existing one on a uniqueness constraint, REPLACE
        // deletes the old row and inserts a fresh one with a higher rowid, which getHistoryWords
        // sorts first.
        db.execSQL("INSERT OR REPLACE INTO history (wordid) VALUES (?)", new Object[]{id});
    }

    public void clearHistory() {
        db.execSQL("DELETE FROM history");
    }

    public void addWebHistory(String url, String title) {
        // A plain insert, so each visit adds its own row, even for a url already in history.
        db.execSQL("INSERT INTO webhistory (url, title) VALUES (?, ?)", new Object[]{url, title});
    }

    public List<Bookmark> getWebHistory() {
        return getPages("webhistory");
    }

    public boolean isUrlBookmarked(String url) {
        Cursor cursor = db.rawQuery("SELECT 1 FROM webbookmarks WHERE url = ?", new String[]{url});
        // moveToFirst is false on an empty result, so any matching row means bookmarked.
        boolean bookmarked = cursor.moveToFirst();
        cursor.close();
        return bookmarked;
    }

    public void addWebBookmark(String title, String url) {
        // This method takes title first, but addWebHistory takes url first, and both bind url to
        // the first placeholder.
        db.execSQL("INSERT INTO webbookmarks (url, title) VALUES (?, ?)", new Object[]{url, title});
    }

    public void deleteWebBookmarkByUrl(String url) {
        // Removes every row with that exact url; nothing happens when there is none.
        db.execSQL("DELETE FROM webbookmarks WHERE url = ?", new Object[]{url});
    }

    public List<Bookmark> getWebBookmarks() {
        return getPages("webbookmarks");
    }
}
