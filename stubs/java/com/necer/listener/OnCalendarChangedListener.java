/*
 * Stand-in for NCalendar (com.necer), which no registry here serves: only what this app calls.
 */
package com.necer.listener;

import com.necer.calendar.BaseCalendar;

import org.joda.time.LocalDate;

public interface OnCalendarChangedListener {
    /** month: 1 to 12; localDate: the selected day */
    void onCalendarChange(BaseCalendar baseCalendar, int year, int month, LocalDate localDate);
}
