/*
 * Static helpers around one shared Database, which LearningApplication sets at start. They build
 * queries for pages and notes and turn cursor rows into Section and Note objects. They also store
 * the chosen server URL in the private preferences file "app".
 */
package app.util;

import android.content.Context;
import android.database.Cursor;

import app.data.Database;
import app.data.Note;
import app.data.NoteColumns;
import app.data.PageColumns;
import app.data.Section;
import app.reader.ReaderModule;
import app.reader.content.ModulePage;

public final class AppUtils {
    /**
     * Null until LearningApplication.onCreate sets it; the query helpers below throw
     * NullPointerException if called before then.
     */
    static Database database;

    private AppUtils() {
    }

    public static Database database() {
        return database;
    }

    /** Keeps the server chosen for the account; null clears it. */
    public static void setServerUrl(Context context, String serverUrl) {
        // apply updates the in-memory preferences at once and writes to disk in the background, so
        // a read right after sees the new value.
        context.getSharedPreferences("app", Context.MODE_PRIVATE).edit()
                .putString("server_url", serverUrl).apply();
    }

    /** Rows of the pages table, in the order they were stored. */
    public static Database.QueryLoader pagesLoader(String selection, String[] selectionArgs) {
        // The selection is put into the SQL text as given, while the values bind through
        // selectionArgs; e.g. "publication_code = ?" with {"m1"}.
        return database.queryLoader("SELECT * FROM pages WHERE " + selection + " ORDER BY rowid", selectionArgs);
    }

    public static String notesQuery() {
        return "SELECT * FROM notes";
    }

    /** The section of a pages row, or null when the page is not in the module. */
    public static Section sectionFromCursor(ReaderModule module, Cursor cursor) {
        // Scans the module's pages linearly, comparing ids with equals; the title comes from the
        // row, not from the module page.
        String pageId = string(cursor, PageColumns.PAGE_ID.columnName);
        for (ModulePage page : module.pages) {
            if (page.id.equals(pageId)) {
                return new Section(pageId, string(cursor, PageColumns.TITLE.columnName));
            }
        }
        return null;
    }

    public static Note noteFromCursor(Context context, Cursor cursor) {
        // The note text is null when the row's note column is SQL NULL.
        return new Note(string(cursor, NoteColumns.PAGE_ID.columnName), string(cursor, NoteColumns.NOTE.columnName));
    }

    public static String string(Cursor cursor, String columnName) {
        // getColumnIndexOrThrow throws IllegalArgumentException for an absent column, and
        // getString returns null for SQL NULL.
        return cursor.getString(cursor.getColumnIndexOrThrow(columnName));
    }
}
