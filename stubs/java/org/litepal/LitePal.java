/*
 * Stand-in for LitePal (org.litepal), which no registry here serves: only the members this app
 * calls, over Android's own SQLite. Tables are made from the models' fields when first used.
 */
package org.litepal;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

public class LitePal {

    private static Context context;
    private static SQLiteDatabase database;

    public static void initialize(Context context) {
        LitePal.context = context;
        if (database != null) {
            database.close();
        }
        database = null;
    }

    public static SQLiteDatabase getDatabase() {
        if (database == null) {
            // The name is fixed here; LitePal reads it from litepal.xml.
            database = context.openOrCreateDatabase("litepal.db", Context.MODE_PRIVATE, null);
        }
        return database;
    }
}
