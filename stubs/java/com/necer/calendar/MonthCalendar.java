/*
 * Stand-in for NCalendar (com.necer), which no registry here serves: only what this app calls.
 * A month of days under a "<  yyyy-MM  >" row; a tap on a day selects it, the arrows turn the month.
 */
package com.necer.calendar;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.joda.time.LocalDate;

public class MonthCalendar extends BaseCalendar {

    private final TextView title;
    private final LinearLayout days;

    /**
     * The "<  yyyy-MM  >" header with its arrows exists only in this stub; NCalendar's month view
     * turns months by swiping.
     */
    public MonthCalendar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        LinearLayout header = new LinearLayout(context);
        header.addView(cell("<", new OnClickListener() {
            @Override
            public void onClick(View v) {
                turnMonth(-1);
            }
        }));
        title = cell("", null);
        header.addView(title);
        header.addView(cell(">", new OnClickListener() {
            @Override
            public void onClick(View v) {
                turnMonth(1);
            }
        }));
        addView(header);
        days = new LinearLayout(context);
        days.setOrientation(VERTICAL);
        addView(days);
        showMonth();
    }

    @Override
    protected void showMonth() {
        title.setText(shownMonth.toString("yyyy-MM"));
        days.removeAllViews();
        LinearLayout week = null;
        int blanks = shownMonth.getDayOfWeek() % 7; // weeks start on Sunday
        int count = blanks + shownMonth.dayOfMonth().getMaximumValue();
        for (int i = 0; i < (count + 6) / 7 * 7; i++) {
            if (i % 7 == 0) {
                week = new LinearLayout(getContext());
                days.addView(week);
            }
            if (i < blanks || i >= count) {
                week.addView(cell("", null));
                continue;
            }
            final LocalDate date = shownMonth.plusDays(i - blanks);
            TextView day = cell("" + date.getDayOfMonth(), new OnClickListener() {
                @Override
                public void onClick(View v) {
                    select(date);
                }
            });
            if (date.equals(selectedDate)) {
                day.setBackgroundColor(Color.parseColor("#1296db"));
                day.setTextColor(Color.WHITE);
            }
            week.addView(day);
        }
    }

    private TextView cell(String text, OnClickListener onClickListener) {
        TextView cell = new TextView(getContext());
        cell.setText(text);
        cell.setGravity(Gravity.CENTER);
        cell.setTextColor(Color.parseColor("#333333"));
        cell.setPadding(0, 16, 0, 16);
        cell.setOnClickListener(onClickListener);
        cell.setLayoutParams(new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        return cell;
    }
}
