/*
 * Stand-in for the phone's calendar provider (CalendarContract's authority), which a phone has and
 * Robolectric doesn't: calendars, events and reminders in an in-memory SQLite database. Deleting
 * events deletes their reminders too. The launcher and the tests register it.
 */
package phone;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

public class CalendarProvider extends ContentProvider {

    private SQLiteDatabase database;

    @Override
    public boolean onCreate() {
        database = SQLiteDatabase.create(null);
        database.execSQL("CREATE TABLE calendars (_id INTEGER PRIMARY KEY AUTOINCREMENT, account_name, account_type, name,"
                + " calendar_displayName, calendar_access_level, ownerAccount, visible, sync_events)");
        database.execSQL("CREATE TABLE events (_id INTEGER PRIMARY KEY AUTOINCREMENT, calendar_id, title, description,"
                + " dtstart, dtend, hasAlarm, eventTimezone)");
        database.execSQL("CREATE TABLE reminders (_id INTEGER PRIMARY KEY AUTOINCREMENT, event_id, minutes, method)");
        return true;
    }

    private static String table(Uri uri) {
        return uri.getPathSegments().get(0);
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        return database.query(table(uri), projection, selection, selectionArgs, null, null, sortOrder);
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        long id = database.insert(table(uri), null, values);
        return ContentUris.withAppendedId(uri.buildUpon().clearQuery().build(), id);
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        if (table(uri).equals("events")) {
            database.delete("reminders", "event_id IN (SELECT _id FROM events WHERE " + selection + ")", selectionArgs);
        }
        // Rows are removed outright, whereas Android's provider only marks events deleted when the
        // caller is not a sync adapter.
        return database.delete(table(uri), selection, selectionArgs);
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return database.update(table(uri), values, selection, selectionArgs);
    }

    @Override
    public String getType(Uri uri) {
        // Returns null for every uri, unlike Android's calendar provider, which gives the MIME
        // type of events, calendars and reminders.
        return null;
    }
}
