package app.data;

import a.b.g.b.c_2;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/** The app's database: the pages of each publication and the notes on them. */
public class Database extends SQLiteOpenHelper {
    public Database(Context context) {
        super(context, "learning.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE pages (publication_code TEXT NOT NULL, page_id TEXT NOT NULL, title TEXT, url TEXT)");
        db.execSQL("CREATE TABLE notes (publication_code TEXT NOT NULL, page_id TEXT NOT NULL, note TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public c_2<Cursor> queryLoader(final String sql, final String[] args) {
        return new c_2<Cursor>() {
            @Override
            public Cursor load() {
                return getReadableDatabase().rawQuery(sql, args);
            }
        };
    }
}
