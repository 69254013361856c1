/*
 * Checks the task-running screen, today's record list and the history screen through TaskScreens,
 * with record() writing RecordInfo rows straight into the database to set up each case. Time moves
 * by idling the main looper one second per step, and taps on the run screen go through tap() so
 * its click throttle lets them through. Each test reads back both what the screens show and the
 * rows DBManager returns for TODAY and a task name.
 */
package com.example.moduleeasyjob.activity;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.example.applibrary.utils.DateUtils;
import com.example.moduleeasyjob.R;
import com.example.moduleeasyjob.TaskScreens;
import com.example.moduleeasyjob.entity.DBManager;
import com.example.moduleeasyjob.entity.RecordInfo;

import org.joda.time.LocalDate;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.util.concurrent.TimeUnit;

import static com.example.moduleeasyjob.TaskScreens.list;
import static com.example.moduleeasyjob.TaskScreens.task;
import static com.example.moduleeasyjob.TaskScreens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class RecordJobsTest {

    /**
     * Today's date as the long DateUtils gives for the "yyyy-MM-dd" pattern. Records are stored
     * and looked up under this value, and the history test adds 8 and 9 hours to it to get the
     * start and end times it expects.
     */
    private static final long TODAY = DateUtils.getToday("yyyy-MM-dd");

    /** A tap 1.5 s after the last, so the screen's click throttle lets it through. */
    private static void tap(RunTaskActivity run, int id) {
        run.mLastClick = 0;
        run.findViewById(id).performClick();
    }

    /** The clock moves on second by second, as the countdown's ticks do. */
    private static void seconds(int seconds) {
        for (int i = 0; i < seconds; i++) {
            // Each step runs what is due at that second, so a count such as 1170 or 1800 becomes
            // that many separate one-second steps.
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        }
    }

    private static RecordInfo today(String name) {
        // Checks the first of today's records under that name, and fails on get(0) when there is
        // none.
        return DBManager.getDbManager().getRecordInfos(TODAY, name).get(0);
    }

    private static void record(String name, long day, String planTime, int realityTime, int status) {
        RecordInfo record = new RecordInfo();
        record.setName(name);
        record.setImage(R.mipmap.easyjob_01);
        record.setPlanTime(planTime);
        record.setRecordDate(day);
        // Start and end are 08:00 and 09:00 of the given day, offsets of 8 and 9 hours at 3600000
        // ms an hour.
        record.setStartTime(day + 8 * 3600000L);
        record.setEndTime(day + 9 * 3600000L);
        record.setRealityTime(realityTime);
        record.setStatus(status);
        DBManager.getDbManager().addRecordInfo(record);
    }

    /**
     * The search is depth-first in child order and returns the first TextView whose text equals
     * the given text exactly, or null when none does. In the month calendar the "<" arrow sits in
     * the header ahead of the day rows, and blank cells hold empty text, so "15" matches only the
     * 15th of the month shown.
     */
    private static View find(View view, String text) {
        if (view instanceof TextView && ((TextView) view).getText().toString().equals(text)) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private static RunTaskActivity run(TaskScreens app) {
        // Taps the start button in the first row of the task list page. list() idles the looper
        // first so the rows are laid out; otherwise getChildAt(0) would give null.
        return app.open(list(app.page(0).getView()).getChildAt(0).findViewById(R.id.item_task_start), RunTaskActivity.class);
    }

    @Test
    public void runCountsDownAndKeepsTodaysRecordOnly() {
        TaskScreens app = new TaskScreens(task("读书", 0, "30"));
        long yesterday = DateUtils.getAfterToday(TODAY, -1, "yyyy-MM-dd");
        // Yesterday's finished record is there only so the later asserts can show that the run
        // leaves it untouched.
        record("读书", yesterday, "30", 1800, 0);
        RunTaskActivity run = run(app);
        assertEquals("计划30分钟", text(run, R.id.runtaskactivity_tasktime));
        assertEquals("30:00", text(run, R.id.runtaskactivity_countdown));
        assertEquals("未启动", text(run, R.id.runtaskactivity_hint));

        tap(run, R.id.runtaskactivity_start);
        assertEquals("任务开始", text(run, R.id.runtaskactivity_hint));
        assertEquals("暂停", text(run, R.id.runtaskactivity_start));
        // Starting already writes today's record with status 1, before any time has passed.
        assertEquals(1, today("读书").getStatus());
        seconds(30);
        assertEquals("29:30", text(run, R.id.runtaskactivity_countdown));
        // onBackPressed is not called through tap(), so the throttle field is zeroed by hand, as
        // tap() does.
        run.mLastClick = 0;
        run.onBackPressed();
        assertEquals("请先停止后再返回。", ShadowToast.getTextOfLatestToast());
        assertFalse(run.isFinishing());

        tap(run, R.id.runtaskactivity_start);
        assertEquals("暂停任务", text(run, R.id.runtaskactivity_hint));
        // Pausing saves the 30 s counted so far, although no full minute has passed.
        assertEquals(30, today("读书").getRealityTime());
        seconds(2);
        // The reading is taken two seconds after the pause, and ten more seconds must leave it
        // unchanged.
        String paused = text(run, R.id.runtaskactivity_countdown);
        seconds(10);
        assertEquals(paused, text(run, R.id.runtaskactivity_countdown));
        tap(run, R.id.runtaskactivity_start);
        // The 30 s before the pause plus 1170 s now make 1200 s, which is 20 of the 30 minutes. So
        // 10:00 remains, and 1200 falls on a full minute.
        seconds(1170);
        assertEquals("10:00", text(run, R.id.runtaskactivity_countdown));
        assertEquals(run.taskRTime, today("读书").getRealityTime()); // saved at the full minute

        tap(run, R.id.runtaskactivity_stop);
        assertEquals("任务停止", text(run, R.id.runtaskactivity_hint));
        assertEquals("30:00", text(run, R.id.runtaskactivity_countdown));
        assertEquals(1, today("读书").getStatus()); // 20 of 30 minutes: 提早
        // Yesterday's record keeps its 1800 s and status 0, because the run changed only today's
        // row.
        RecordInfo earlier = DBManager.getDbManager().getRecordInfos(yesterday).get(0);
        assertEquals(1800, earlier.getRealityTime());
        assertEquals(0, earlier.getStatus());

        seconds(2);
        tap(run, R.id.runtaskactivity_start);
        // A fresh run of 1800 s reaches the plan, so the screen reports it done and resets to
        // 30:00.
        seconds(1800);
        assertEquals("已完成", text(run, R.id.runtaskactivity_hint));
        assertEquals("30:00", text(run, R.id.runtaskactivity_countdown));
        assertEquals(run.taskRTime, today("读书").getRealityTime());
        assertEquals(2, today("读书").getStatus());
        // Restarting after a stop reuses today's record instead of adding a second one.
        assertEquals(1, DBManager.getDbManager().getRecordInfos(TODAY).size());
        run.mLastClick = 0;
        run.onBackPressed();
        assertTrue(run.isFinishing());
    }

    @Test
    public void aClosedRunScreenStopsCounting() {
        // The screen is built straight from an intent whose "info" extra carries the task.
        // TaskScreens is not used, so no task is added to the database first.
        ActivityController<RunTaskActivity> screen = Robolectric.buildActivity(RunTaskActivity.class,
                new Intent().putExtra("info", task("读书", 0, "30"))).setup();
        tap(screen.get(), R.id.runtaskactivity_start);
        seconds(30);
        screen.pause().stop().destroy();
        seconds(60);
        // After the pause, stop and destroy, 60 more seconds add nothing to taskRTime. The 30 s
        // counted are not written either: today's record keeps 0, whereas the pause in the first
        // test wrote 30.
        assertEquals(30, screen.get().taskRTime);
        assertEquals(0, today("读书").getRealityTime());
    }

    @Test
    public void aChangedPlanRecomputesTodaysRecordAndSetStatusBounds() {
        TaskScreens app = new TaskScreens(task("读书", 0, "20"));
        // The task now plans 20 minutes, while today's record still says 30, with 1200 s done and
        // status 1.
        record("读书", TODAY, "30", 1200, 1);
        RunTaskActivity run = run(app);
        // Opening the run screen rewrites the record's plan to 20 and recomputes its status. 1200
        // s against 20 minutes gives 0.
        assertEquals("20", today("读书").getPlanTime());
        assertEquals(0, today("读书").getStatus());

        // Each pair is an offset in seconds from a 1800 s plan, then the expected status. 1739 s
        // (61 short) gives 1, 1740 gives 0, 2100 (300 over) gives 0 and 2101 gives 2. So 0 covers
        // everything from 60 s short to 300 s over, both ends included.
        int[][] cases = {{-61, 1}, {-60, 0}, {300, 0}, {301, 2}};
        for (int[] c : cases) {
            // setStatus is called by name through reflection, with 1800 as the first int argument
            // and 1800 plus the offset as the second.
            assertEquals(c[1], (int) ReflectionHelpers.callInstanceMethod(run, "setStatus",
                    ClassParameter.from(int.class, 1800), ClassParameter.from(int.class, 1800 + c[0])));
        }
    }

    @Test
    public void todaysRecordsReloadWhenTheTabIsShownAndGiveTheTimeSpent() {
        TaskScreens app = new TaskScreens();
        View page = app.page(1).getView();
        app.main.findViewById(com.ixvevik.easyjob.R.id.layoutmain_3_two).performClick();
        TextView hint = page.findViewById(R.id.mybase_hint);
        assertEquals(View.VISIBLE, hint.getVisibility());
        assertEquals(Color.parseColor("#FF0000"), hint.getCurrentTextColor());

        record("读书", TODAY, "60", 3725, 2);
        record("跑步", TODAY, "2", 120, 0);
        record("写字", TODAY, "5", 0, 1);
        // Records added after the tab was first shown appear only once the tab is shown again, so
        // the test switches to the first tab and back.
        app.main.findViewById(com.ixvevik.easyjob.R.id.layoutmain_3_one).performClick();
        app.main.findViewById(com.ixvevik.easyjob.R.id.layoutmain_3_two).performClick();
        RecyclerView rows = list(page);
        assertEquals(View.GONE, hint.getVisibility());
        // 3725 s is 1 h 2 min 5 s. 120 s shows only minutes, leaving out the zero hours and
        // seconds, and 0 s shows as "0". Rows come in the order the records were added.
        String[][] shown = {{"读书", "1时2分5秒"}, {"跑步", "2分"}, {"写字", "0"}};
        for (int i = 0; i < 3; i++) {
            View row = rows.getChildAt(i);
            // The detail part of each row starts collapsed.
            assertEquals(View.GONE, row.findViewById(R.id.item_record_ll).getVisibility());
            assertEquals(shown[i][0], text(row, R.id.item_record_nameh));
            assertEquals(shown[i][1], text(row, R.id.item_record_timeh));
        }
    }

    @Test
    public void historyShowsTheDayPickedInTheDateDialog() {
        TaskScreens app = new TaskScreens();
        // This is the 15th of last month, which the dialog reaches with one tap on "<" from the
        // current month.
        LocalDate day = new LocalDate().minusMonths(1).withDayOfMonth(15);
        record("读书", TODAY, "30", 1900, 2);
        record("跑步", DateUtils.getDateToLong(day.toString(), "yyyy-MM-dd"), "20", 600, 1);
        HistoryActivity history = app.open(app.page(1).getView().findViewById(R.id.action_title_other), HistoryActivity.class);
        assertEquals("历史记录", text(history, R.id.action_title_text));
        View row = list(history.getWindow().getDecorView()).getChildAt(0);
        assertEquals("读书", text(row, R.id.item_record_name));
        assertEquals("完美", text(row, R.id.item_record_status));
        assertEquals("30 分钟", text(row, R.id.item_record_tasktimecont));
        assertEquals(DateUtils.getLongToStringDate(TODAY + 8 * 3600000L, "MM/dd HH:mm"), text(row, R.id.item_record_starttimecont));
        assertEquals(DateUtils.getLongToStringDate(TODAY + 9 * 3600000L, "MM/dd HH:mm"), text(row, R.id.item_record_endtimecont));
        // 1900 s shows as 31 min 40 s, while the plan column shows the planned 30 minutes. Status
        // 2 shows as "完美".
        assertEquals("31分40秒", text(row, R.id.item_record_realitytimecont));

        history.findViewById(R.id.action_title_other).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        View calendar = dialog.findViewById(R.id.dialog_datechoose_calendar);
        assertEquals(new LocalDate().toString(), text(dialog.getWindow().getDecorView(), R.id.dialog_datechoose_date));
        // One tap on "<" turns the calendar back a month, then "15" selects that month's 15th. The
        // date label shows the picked day at once, before confirming.
        find(calendar, "<").performClick();
        find(calendar, "15").performClick();
        assertEquals(day.toString(), text(dialog.getWindow().getDecorView(), R.id.dialog_datechoose_date));
        dialog.findViewById(R.id.dialog_datechoose_confirm).performClick();
        assertFalse(dialog.isShowing());
        // Confirming puts the picked day in the page's date label and reloads the list. Its first
        // row is now the other day's record, with status 1 shown as "提早".
        assertEquals("日期：" + day, text(history, R.id.mybase_date));
        row = list(history.getWindow().getDecorView()).getChildAt(0);
        assertEquals("跑步", text(row, R.id.item_record_name));
        assertEquals("提早", text(row, R.id.item_record_status));

        history.findViewById(R.id.action_title_other).performClick();
        // Cancel also closes the dialog, and the title bar's back button then finishes the history
        // screen.
        dialog.findViewById(R.id.dialog_datechoose_cancel).performClick();
        assertFalse(dialog.isShowing());
        history.findViewById(R.id.action_title_goback).performClick();
        assertTrue(history.isFinishing());
    }
}
