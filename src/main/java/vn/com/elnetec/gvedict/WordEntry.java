/*
 * Holds a word's rowid and text. loadDefinition opens its own read-only connection to the given
 * file, reads the content column for that rowid, closes the cursor and the connection, and returns
 * the text.
 */
package vn.com.elnetec.gvedict;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

/**
 * A dictionary word; its definition is read from the database only when asked for.
 */
public class WordEntry {

    private int id;
    private String word;

    public WordEntry(int id, String word) {
        this.id = id;
        this.word = word;
    }

    public int getId() {
        return id;
    }

    public String getWord() {
        return word;
    }

    public String loadDefinition(String dbLocation) {
        SQLiteDatabase db = SQLiteDatabase.openDatabase(dbLocation, null, SQLiteDatabase.OPEN_READONLY);
        Cursor cursor = db.rawQuery("SELECT content FROM words WHERE rowid = ?", new String[]{String.valueOf(id)});
        // A rowid with no row gives an empty string rather than null.
        String definition = cursor.moveToFirst() ? cursor.getString(0) : "";
        cursor.close();
        db.close();
        return definition;
    }
}
