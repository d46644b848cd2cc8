/*
 * Opens the app's SQLite file "nn4nDatabase.db" at version 1. Its create and upgrade hooks are
 * empty, so a fresh file gets no tables, and queries see only the tables already present in the
 * file.
 */
package app.training;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public final class DatabaseHelper extends SQLiteOpenHelper {
    public DatabaseHelper(Context context) {
        super(context, "nn4nDatabase.db", (SQLiteDatabase.CursorFactory) null, 1);
    }

    public final void onCreate(SQLiteDatabase db) {
        // Nothing to create here.
    }

    public final void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Nothing to migrate here.
    }

    /**
     * Lets callers choose the name, cursor factory and version. TrainingResetAction uses it with
     * the same file name, a null factory and version 1.
     */
    public DatabaseHelper(Context context, String name, SQLiteDatabase.CursorFactory cursorFactory, int version) {
        super(context, name, cursorFactory, version);
    }
}
