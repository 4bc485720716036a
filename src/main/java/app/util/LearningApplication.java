/*
 * Creates the shared Database once, at app start; SQLiteOpenHelper opens the file only on the
 * first getReadableDatabase or getWritableDatabase call.
 */
package app.util;

import android.app.Application;

import app.data.Database;

/** Opens the app's database once, when the app starts. */
public class LearningApplication extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        AppUtils.database = new Database(this);
    }
}
