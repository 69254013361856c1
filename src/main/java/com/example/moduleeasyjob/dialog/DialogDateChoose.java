/*
 * Shows a month calendar in a dialog with cancel and confirm buttons, lets the user pick one day,
 * and hands that day to a callback when confirm is pressed. The calendar change listener stores
 * the latest reported day in a field and echoes it in a text view. The click listener reads that
 * field on confirm. Only the constructor taking an OnClickOperation sets the callback that confirm
 * calls.
 */
package com.example.moduleeasyjob.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.example.moduleeasyjob.R;
import com.necer.calendar.BaseCalendar;
import com.necer.calendar.MonthCalendar;
import com.necer.enumeration.SelectedModel;
import com.necer.listener.OnCalendarChangedListener;

import org.joda.time.LocalDate;

/**
 * 日期选择
 */
public class DialogDateChoose extends Dialog {

    //context
    Context context;

    //布局
    MonthCalendar dialog_datechoose_calendar;
    TextView dialog_datechoose_cancel;
    TextView dialog_datechoose_date;
    TextView dialog_datechoose_confirm;

    //操作
    OnClickOperation onClickOperation;

    //日期数据
    LocalDate localDates;

    //已选择日期
    String chooseDate = "";

    public DialogDateChoose(Context context) {
        super(context);
        this.context = context;
    }

    public DialogDateChoose(Context context, int themeResId) {
        super(context, themeResId);
        this.context = context;
    }

    protected DialogDateChoose(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        this.context = context;
    }

    /**
     * Uses the dialog style resource and stores the confirm callback; RecordFragment builds its
     * date picker through this constructor.
     */
    public DialogDateChoose(Context context, OnClickOperation onClickOperation) {
        super(context, R.style.dialog);
        this.context = context;
        this.onClickOperation = onClickOperation;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Back presses and outside touches cannot close the dialog, so it only closes through the
        // cancel or confirm button.
        setCancelable(false);
        setContentView(R.layout.dialog_datechoose);
        dialog_datechoose_cancel = findViewById(R.id.dialog_datechoose_cancel);
        dialog_datechoose_date = findViewById(R.id.dialog_datechoose_date);
        dialog_datechoose_confirm = findViewById(R.id.dialog_datechoose_confirm);
        dialog_datechoose_calendar = findViewById(R.id.dialog_datechoose_calendar);

        // Single selection keeps exactly one chosen day, which is the day the change listener
        // reports.
        dialog_datechoose_calendar.setSelectedMode(SelectedModel.SINGLE_SELECTED);
        dialog_datechoose_cancel.setOnClickListener(onClickListener);
        dialog_datechoose_confirm.setOnClickListener(onClickListener);
        dialog_datechoose_calendar.setOnCalendarChangedListener(new OnCalendarChangedListener() {
            @Override
            public void onCalendarChange(BaseCalendar baseCalendar, int year, int month, LocalDate localDate) {
                // Holds the most recent day the calendar reported. Until this listener first
                // fires, the field keeps its default of null.
                localDates = localDate;
                // String concatenation formats the Joda LocalDate through toString, which gives
                // ISO year-month-day text.
                dialog_datechoose_date.setText(""+localDate);
            }
        });
    }

    View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // Both buttons share this listener, so the view id decides which branch runs.
            if(view.getId() == R.id.dialog_datechoose_cancel)
            {
                dismiss();
            }
            else if(view.getId() == R.id.dialog_datechoose_confirm)
            {
                // The callback runs before dismiss, so the caller receives the date while the
                // dialog is still showing.
                onClickOperation.onClick(localDates);
                dismiss();
            }
        }
    };

    /* 操作 */

    public interface OnClickOperation{
        /**
         * Receives the day held in localDates when confirm is pressed.
         */
        void onClick(LocalDate data);
    }
}
