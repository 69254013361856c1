/*
 * Stand-in for NCalendar (com.necer), which no registry here serves: only what this app calls.
 * The selected day and the month shown; a subclass draws them.
 */
package com.necer.calendar;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.necer.enumeration.SelectedModel;
import com.necer.listener.OnCalendarChangedListener;

import org.joda.time.LocalDate;

/**
 * Extends LinearLayout in this stub, whereas NCalendar's BaseCalendar is a ViewPager of month
 * pages.
 */
public abstract class BaseCalendar extends LinearLayout {

    protected LocalDate selectedDate;
    protected LocalDate shownMonth = new LocalDate().withDayOfMonth(1);
    private OnCalendarChangedListener listener;

    public BaseCalendar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Draws shownMonth with selectedDate marked. */
    protected abstract void showMonth();

    public void setSelectedMode(SelectedModel selectedModel) {
        if (selectedModel == SelectedModel.SINGLE_SELECTED && selectedDate == null) {
            selectedDate = new LocalDate();
            showMonth();
        }
    }

    public void setOnCalendarChangedListener(OnCalendarChangedListener listener) {
        this.listener = listener;
        notifyChanged();
    }

    protected void turnMonth(int months) {
        shownMonth = shownMonth.plusMonths(months);
        showMonth();
    }

    protected void select(LocalDate date) {
        selectedDate = date;
        showMonth();
        notifyChanged();
    }

    private void notifyChanged() {
        if (listener != null && selectedDate != null) {
            listener.onCalendarChange(this, selectedDate.getYear(), selectedDate.getMonthOfYear(), selectedDate);
        }
    }
}
