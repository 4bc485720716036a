/*
 * Creates and opens the app's SQLite file, whose two tables, pages and notes, are both keyed by
 * publication code and page id. It also hands out loaders that run a raw query. QueryLoader.load
 * runs synchronously on the caller's thread, and onStartLoading delivers that same result straight
 * away, so each start runs the query again. Whoever receives a cursor owns it and must close it.
 */
package app.data;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.support.v4.content.Loader;

/** The app's database: the pages of each publication and the notes on them. */
public class Database extends SQLiteOpenHelper {
    private final Context context;

    public Database(Context context) {
        // Version 1 with an empty onUpgrade: onCreate runs only when the file does not yet exist,
        // so an existing file keeps whatever tables it already has.
        super(context, "learning.db", null, 1);
        this.context = context;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Neither table has a key or a uniqueness rule, so duplicate rows are accepted, and
        // readers order rows by rowid to keep them in insertion order.
        db.execSQL("CREATE TABLE pages (publication_code TEXT NOT NULL, page_id TEXT NOT NULL, title TEXT, url TEXT)");
        db.execSQL("CREATE TABLE notes (publication_code TEXT NOT NULL, page_id TEXT NOT NULL, note TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /**
     * The args bind the ? marks in sql, in order.
     */
    public QueryLoader queryLoader(String sql, String[] args) {
        return new QueryLoader(this, sql, args);
    }

    /** Delivers its query's rows as soon as it starts. */
    public static class QueryLoader extends Loader<Cursor> {
        private final Database database;
        private final String sql;
        private final String[] args;

        QueryLoader(Database database, String sql, String[] args) {
            super(database.context);
            this.database = database;
            this.sql = sql;
            this.args = args;
        }

        /**
         * Each call returns a new cursor from a new query.
         */
        public Cursor load() {
            return database.getReadableDatabase().rawQuery(sql, args);
        }

        @Override
        protected void onStartLoading() {
            deliverResult(load());
        }
    }
}
