/*
 * Writes reminders into the device calendar through the CalendarContract provider. addSchedule
 * gets a calendar from getCalendarId, which takes the first calendar row or, when there is none,
 * creates a local calendar as a sync adapter. It then inserts a zero-length event and ties one
 * alert reminder to the new event's id. deleteSchedule finds events by exact title, so the title
 * is the only key that links a caller to its events.
 */
package com.example.applibrary.utils.sys;

import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.CalendarContract;

import java.util.TimeZone;

/**
 * Events in the phone's calendar, with their alarms.
 */
public class SysCalendar {

    private static final String ACCOUNT_NAME = "easyjob";

    /**
     * Writes one event at startTime, with an alarm aheadTime minutes before it.
     */
    public static void addSchedule(Context context, String title, String description, long startTime, int aheadTime) {
        ContentValues event = new ContentValues();
        // Looked up on every add; on a device without calendars the first add creates one, which
        // later queries then return.
        event.put(CalendarContract.Events.CALENDAR_ID, getCalendarId(context));
        event.put(CalendarContract.Events.TITLE, title);
        event.put(CalendarContract.Events.DESCRIPTION, description);
        event.put(CalendarContract.Events.DTSTART, startTime);
        event.put(CalendarContract.Events.DTEND, startTime);
        event.put(CalendarContract.Events.HAS_ALARM, 1);
        // The provider refuses events that have no time zone; with the device zone, startTime
        // stays an absolute instant in epoch milliseconds.
        event.put(CalendarContract.Events.EVENT_TIMEZONE, TimeZone.getDefault().getID());
        Uri eventUri = context.getContentResolver().insert(CalendarContract.Events.CONTENT_URI, event);

        ContentValues reminder = new ContentValues();
        // parseId takes the numeric id at the end of the inserted event's URI; this id is the
        // reminder's only link to its event.
        reminder.put(CalendarContract.Reminders.EVENT_ID, ContentUris.parseId(eventUri));
        // Counted back from DTSTART: an event at 09:30 with aheadTime 10 alerts at 09:20.
        reminder.put(CalendarContract.Reminders.MINUTES, aheadTime);
        reminder.put(CalendarContract.Reminders.METHOD, CalendarContract.Reminders.METHOD_ALERT);
        context.getContentResolver().insert(CalendarContract.Reminders.CONTENT_URI, reminder);
    }

    /**
     * Removes every event with that title.
     */
    public static void deleteSchedule(Context context, String title) {
        context.getContentResolver().delete(CalendarContract.Events.CONTENT_URI,
                CalendarContract.Events.TITLE + " = ?", new String[]{title});
    }

    /**
     * The phone's first calendar, or a new local one when it has none.
     */
    private static long getCalendarId(Context context) {
        Cursor cursor = context.getContentResolver().query(CalendarContract.Calendars.CONTENT_URI,
                new String[]{CalendarContract.Calendars._ID}, null, null, null);
        try {
            // A null or empty cursor falls through to creating a calendar, and the finally block
            // closes a non-null cursor before either return.
            if (cursor != null && cursor.moveToFirst()) {
                return cursor.getLong(0);
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        ContentValues calendar = new ContentValues();
        calendar.put(CalendarContract.Calendars.ACCOUNT_NAME, ACCOUNT_NAME);
        calendar.put(CalendarContract.Calendars.ACCOUNT_TYPE, CalendarContract.ACCOUNT_TYPE_LOCAL);
        calendar.put(CalendarContract.Calendars.NAME, ACCOUNT_NAME);
        calendar.put(CalendarContract.Calendars.CALENDAR_DISPLAY_NAME, ACCOUNT_NAME);
        calendar.put(CalendarContract.Calendars.CALENDAR_ACCESS_LEVEL, CalendarContract.Calendars.CAL_ACCESS_OWNER);
        calendar.put(CalendarContract.Calendars.OWNER_ACCOUNT, ACCOUNT_NAME);
        calendar.put(CalendarContract.Calendars.VISIBLE, 1);
        calendar.put(CalendarContract.Calendars.SYNC_EVENTS, 1);
        // The provider lets only sync adapters insert calendars, so the URI marks the caller as
        // one and names the same account and type as the row.
        Uri uri = CalendarContract.Calendars.CONTENT_URI.buildUpon()
                .appendQueryParameter(CalendarContract.CALLER_IS_SYNCADAPTER, "true")
                .appendQueryParameter(CalendarContract.Calendars.ACCOUNT_NAME, ACCOUNT_NAME)
                .appendQueryParameter(CalendarContract.Calendars.ACCOUNT_TYPE, CalendarContract.ACCOUNT_TYPE_LOCAL)
                .build();
        return ContentUris.parseId(context.getContentResolver().insert(uri, calendar));
    }
}
