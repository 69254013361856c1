/*
 * Robolectric tests that drive the task screens starting from the list. Each test builds a
 * TaskScreens app, sometimes seeded with tasks, and clicks through the list and the add, edit and
 * details modes of AddActivity. It then checks toasts, the tasks stored through DBManager and the
 * events in the calendar provider. The helpers type into fields, press the title-bar action, grant
 * calendar access and read back a task's events. The last tests fix the weekday counting and the
 * seven-day reminder window.
 */
package com.example.moduleeasyjob;

import android.Manifest;
import android.app.Dialog;
import android.database.Cursor;
import android.graphics.Color;
import android.provider.CalendarContract;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.example.applibrary.utils.DateUtils;
import com.example.moduleeasyjob.activity.AddActivity;
import com.example.moduleeasyjob.entity.DBManager;
import com.example.moduleeasyjob.entity.TaskInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import static com.example.moduleeasyjob.TaskScreens.list;
import static com.example.moduleeasyjob.TaskScreens.task;
import static com.example.moduleeasyjob.TaskScreens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class TaskJobsTest {

    /**
     * Sets a field's text at once, as if typed, so each save sees exactly this text.
     */
    private static void type(AddActivity add, int id, String text) {
        ((EditText) add.findViewById(id)).setText(text);
    }

    private static void save(AddActivity add) {
        // The title bar's right-hand button: on the add and edit screens it saves, and on the
        // details screen it reads 删除 and asks to delete.
        add.findViewById(R.id.action_title_other).performClick();
    }

    private static void grantCalendar() {
        // Both permissions are granted together because reminders need calendar read and write
        // access; until then the reminder switch won't turn on.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR);
    }

    /** The start times of the calendar events of a task, with their alarms' minutes. */
    private static List<long[]> events(String name) {
        List<long[]> events = new ArrayList<>();
        // The second column is a subquery for each event's reminder minutes, so one row gives the
        // start time and the alarm lead. Events are matched by the title 任务： plus the task name
        // and sorted by start.
        Cursor cursor = RuntimeEnvironment.getApplication().getContentResolver().query(CalendarContract.Events.CONTENT_URI,
                new String[]{"dtstart", "(SELECT minutes FROM reminders WHERE event_id = events._id)"},
                "title = ?", new String[]{"任务：" + name}, "dtstart");
        while (cursor.moveToNext()) {
            events.add(new long[]{cursor.getLong(0), cursor.getLong(1)});
        }
        cursor.close();
        return events;
    }

    @Test
    public void emptyListHintAndAddIconOpenTheAddScreen() {
        // No tasks are seeded, so the list page shows the hint instead of rows.
        TaskScreens app = new TaskScreens();
        View page = app.page(0).getView();
        TextView hint = page.findViewById(R.id.mybase_hint);
        assertEquals(View.VISIBLE, hint.getVisibility());
        assertEquals(Color.parseColor("#32CD32"), hint.getCurrentTextColor());
        // Both the hint and the add icon open the add screen, titled 添加任务.
        assertEquals("添加任务", text(app.open(hint, AddActivity.class), R.id.action_title_text));
        AddActivity add = app.open(page.findViewById(R.id.action_title_add), AddActivity.class);
        assertEquals("添加任务", text(add, R.id.action_title_text));
    }

    @Test
    public void addSavesTheTaskWithItsPictureAndTheListShowsIt() {
        TaskScreens app = new TaskScreens();
        View page = app.page(0).getView();
        AddActivity add = app.open(page.findViewById(R.id.mybase_hint), AddActivity.class);
        add.findViewById(R.id.addactivity_image).performClick();
        View grid = add.findViewById(R.id.addactivity_imagesrl);
        assertEquals(View.VISIBLE, grid.getVisibility());
        RecyclerView pictures = add.findViewById(R.id.addactivity_recyclerview);
        // Runs pending main-thread work so the picture grid lays out its rows before child 3 is
        // read.
        ShadowLooper.idleMainLooper();
        // Child 3 is the fourth picture in MyApplication.getImages order, so the stored task must
        // carry easyjob_04.
        pictures.getChildAt(3).findViewById(R.id.item_image_bg).performClick();
        assertEquals(View.GONE, grid.getVisibility());
        TextView workday = add.findViewById(R.id.addactivity_workday);
        workday.performClick();
        assertEquals(Color.parseColor("#483D8B"), workday.getCurrentTextColor());
        // Workday is picked first (its text color changes) and then everyday, so the saved task is
        // an everyday one that getTaskInfos(0) returns.
        add.findViewById(R.id.addactivity_everyday).performClick();

        type(add, R.id.addactivity_name, "读书");
        type(add, R.id.addactivity_duration, "30");
        save(add);
        assertEquals("添加成功！", ShadowToast.getTextOfLatestToast());
        // 4113 is the result code the add screen sets after a successful save.
        assertEquals(4113, shadowOf(add).getResultCode());
        // Returning to the list must refresh it: the new row appears and the hint hides.
        app.back(add);

        View row = list(page).getChildAt(0);
        assertEquals("读书", text(row, R.id.item_task_name));
        assertEquals("30 分钟", text(row, R.id.item_task_time));
        assertEquals(View.GONE, page.findViewById(R.id.mybase_hint).getVisibility());
        assertEquals(R.mipmap.easyjob_04, DBManager.getDbManager().getTaskInfos(0).get(0).getImage());
    }

    @Test
    public void addFormChecks() {
        TaskScreens app = new TaskScreens(task("读书", 0, "30"));
        grantCalendar();
        AddActivity add = app.open(app.page(0).getView().findViewById(R.id.action_title_add), AddActivity.class);
        // Each save fails with one toast. The checks run in a set order: duration, reminder time,
        // lead time, then the name and whether it is unique.
        save(add);
        assertEquals("请输入工作时长", ShadowToast.getTextOfLatestToast());
        // Zero passes the empty check but is refused as too short.
        type(add, R.id.addactivity_duration, "0");
        save(add);
        assertEquals("您的工作时长太短", ShadowToast.getTextOfLatestToast());
        // Eleven digits exceed the int range; the screen reports a bad duration rather than
        // failing.
        type(add, R.id.addactivity_duration, "99999999999");
        save(add);
        assertEquals("请正确输入工作时长", ShadowToast.getTextOfLatestToast());
        type(add, R.id.addactivity_duration, "20");
        add.findViewById(R.id.addactivity_remind).performClick();
        // Only the hour is filled, so the reminder time counts as missing.
        type(add, R.id.addactivity_remindtimeh, "8");
        save(add);
        assertEquals("请输入提醒时间", ShadowToast.getTextOfLatestToast());
        // Hour 24 with a valid minute is refused; the hour must be 0 to 23.
        type(add, R.id.addactivity_remindtimeh, "24");
        type(add, R.id.addactivity_remindtimem, "0");
        save(add);
        assertEquals("请正确输入提醒时间", ShadowToast.getTextOfLatestToast());
        type(add, R.id.addactivity_remindtimeh, "23");
        // Hour 23 is valid and minute 60 is not: minutes run from 0 to 59.
        type(add, R.id.addactivity_remindtimem, "60");
        save(add);
        assertEquals("请正确输入提醒时间", ShadowToast.getTextOfLatestToast());
        type(add, R.id.addactivity_remindtimem, "99999999999");
        save(add);
        assertEquals("请正确输入提醒时间", ShadowToast.getTextOfLatestToast());
        type(add, R.id.addactivity_remindtimem, "59");
        add.findViewById(R.id.addactivity_ahead).performClick();
        // The lead time gets the same overflow check and the same reminder-time toast.
        type(add, R.id.addactivity_aheadtime, "99999999999");
        save(add);
        assertEquals("请正确输入提醒时间", ShadowToast.getTextOfLatestToast());
        type(add, R.id.addactivity_aheadtime, "5");
        // A name made only of spaces is refused like an empty one.
        type(add, R.id.addactivity_name, "  ");
        save(add);
        assertEquals("名称不能为空或空格", ShadowToast.getTextOfLatestToast());
        type(add, R.id.addactivity_name, "读书");
        // The seeded task already uses this name, so the save is refused, the screen stays open
        // and the store still holds one task.
        save(add);
        assertEquals("该任务名称已存在", ShadowToast.getTextOfLatestToast());
        assertFalse(add.isFinishing());
        assertEquals(1, DBManager.getDbManager().getTaskInfos(0).size());
    }

    @Test
    public void editSavesTheChangedForm() {
        TaskScreens app = new TaskScreens(task("读书", 0, "30"));
        View page = app.page(0).getView();
        // The row's edit button opens the screen in edit mode, filled from the stored task, with
        // the name and picture locked.
        AddActivity edit = app.open(list(page).getChildAt(0).findViewById(R.id.item_task_edit), AddActivity.class);
        assertEquals("修改任务", text(edit, R.id.action_title_text));
        assertEquals("读书", text(edit, R.id.addactivity_name));
        assertEquals("30", text(edit, R.id.addactivity_duration));
        assertFalse(edit.findViewById(R.id.addactivity_name).isEnabled());
        assertFalse(edit.findViewById(R.id.addactivity_image).isEnabled());

        // The changed duration and explain are saved to the same task, and the list row shows the
        // new minutes.
        type(edit, R.id.addactivity_duration, "45");
        type(edit, R.id.addactivity_explain, "第三章");
        save(edit);
        assertEquals("修改成功！", ShadowToast.getTextOfLatestToast());
        app.back(edit);
        assertEquals("45 分钟", text(list(page).getChildAt(0), R.id.item_task_time));
        assertEquals("第三章", DBManager.getDbManager().getTaskInfos(0).get(0).getExplain());
    }

    @Test
    public void detailsAreReadOnlyAndDeleteAsksFirst() {
        TaskScreens app = new TaskScreens(task("读书", 0, "30"));
        View page = app.page(0).getView();
        // Tapping the row body opens a read-only details view whose title-bar action deletes.
        AddActivity details = app.open(list(page).getChildAt(0).findViewById(R.id.item_task_rl), AddActivity.class);
        assertEquals("任务详情", text(details, R.id.action_title_text));
        assertEquals("删除", text(details, R.id.action_title_other));
        assertFalse(details.findViewById(R.id.addactivity_duration).isEnabled());

        // The first press only shows a two-button dialog; cancel closes it and the task stays.
        save(details);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("您是否要删除当前任务？", text(dialog.getWindow().getDecorView(), R.id.dialog_buttontwo_text));
        dialog.findViewById(R.id.dialog_buttontwo_cancel).performClick();
        assertFalse(dialog.isShowing());
        assertEquals(1, DBManager.getDbManager().getTaskInfos(0).size());

        save(details);
        // Confirming removes the task; on return the list is empty and shows the hint again.
        dialog.findViewById(R.id.dialog_buttontwo_sure).performClick();
        assertEquals(0, DBManager.getDbManager().getTaskInfos(0).size());
        app.back(details);
        assertEquals(0, list(page).getChildCount());
        assertEquals(View.VISIBLE, page.findViewById(R.id.mybase_hint).getVisibility());
    }

    @Test
    public void remindersNeedCalendarPermissionAndFollowTheTaskInTheCalendar() {
        TaskScreens app = new TaskScreens();
        View page = app.page(0).getView();
        AddActivity add = app.open(page.findViewById(R.id.action_title_add), AddActivity.class);
        TextView remind = add.findViewById(R.id.addactivity_remind);
        // Without calendar access the switch stays 关闭, and a toast asks the user to allow it in
        // settings.
        remind.performClick();
        assertEquals("请到设置中开启允许权限", ShadowToast.getTextOfLatestToast());
        assertEquals("关闭", remind.getText().toString());

        grantCalendar();
        remind.performClick();
        assertEquals("开启", remind.getText().toString());
        type(add, R.id.addactivity_name, "读书");
        type(add, R.id.addactivity_duration, "30");
        type(add, R.id.addactivity_remindtimeh, "9");
        type(add, R.id.addactivity_remindtimem, "30");
        add.findViewById(R.id.addactivity_ahead).performClick();
        type(add, R.id.addactivity_aheadtime, "10");
        // A 09:30 reminder with a 10-minute lead writes one event per day for seven days.
        save(add);
        app.back(add);

        List<long[]> events = events("读书");
        assertEquals(7, events.size());
        for (int i = 0; i < 7; i++) {
            // Event i starts at midnight i days after today plus 9*60+30 = 570 minutes, which is
            // 34,200,000 ms, and alerts 10 minutes before.
            assertEquals(DateUtils.getAfterToday(DateUtils.getToday("yyyy-MM-dd"), i, "yyyy-MM-dd") + (9 * 60 + 30) * 60000L, events.get(i)[0]);
            assertEquals(10, events.get(i)[1]);
        }

        AddActivity edit = app.open(list(page).getChildAt(0).findViewById(R.id.item_task_edit), AddActivity.class);
        type(edit, R.id.addactivity_remindtimeh, "10");
        // Changing the hour to 10 replaces the events rather than adding more: there are still
        // seven, and the first starts at today's midnight plus 630 minutes.
        save(edit);
        app.back(edit);
        events = events("读书");
        assertEquals(7, events.size());
        assertEquals(DateUtils.getToday("yyyy-MM-dd") + (10 * 60 + 30) * 60000L, events.get(0)[0]);

        AddActivity details = app.open(list(page).getChildAt(0).findViewById(R.id.item_task_rl), AddActivity.class);
        save(details);
        // Confirming the delete also removes the task's events and leaves the reminders table
        // empty.
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_buttontwo_sure).performClick();
        assertEquals(0, events("读书").size());
        Cursor reminders = add.getContentResolver().query(CalendarContract.Reminders.CONTENT_URI, null, null, null, null);
        assertEquals(0, reminders.getCount());
        reminders.close();
    }

    @Test
    public void remindersOlderThanSevenDaysAreSwitchedOffWhenTheListLoads() {
        TaskInfo old = task("读书", 0, "30");
        old.setRemind(true);
        old.setRemindHour("08");
        old.setRemindMinute("00");
        old.setUpdataDate(DateUtils.getBeforeToday(System.currentTimeMillis(), 8, "yyyy-MM-dd"));
        TaskInfo recent = task("跑步", 0, "30");
        recent.setRemind(true);
        recent.setRemindHour("08");
        recent.setRemindMinute("00");
        recent.setUpdataDate(DateUtils.getBeforeToday(System.currentTimeMillis(), 6, "yyyy-MM-dd"));
        // Building the app loads the list, which checks each task's date: the task dated 8 days
        // back loses its reminder, and the one dated 6 days back keeps it.
        new TaskScreens(old, recent);
        List<TaskInfo> tasks = DBManager.getDbManager().getTaskInfos(0);
        assertFalse(tasks.get(0).isRemind());
        assertTrue(tasks.get(1).isRemind());
    }

    @Test
    public void weekdayRulesForTheListAndTheReminderDays() {
        // 12 Dec 2026 is a Saturday, so it counts 7 when Sunday comes first, followed by Sunday 1
        // and Monday 2. Monday-first counting gives 6, 7 and 1 for the same days via (day + 5) % 7
        // + 1.
        assertEquals(7, DateUtils.getTodayByWeek(true, "2026-12-12 09:00:00"));
        assertEquals(1, DateUtils.getTodayByWeek(true, "2026-12-13 09:00:00"));
        assertEquals(2, DateUtils.getTodayByWeek(true, "2026-12-14 09:00:00"));

        // Task types 0, 1 and 2, each with a 09:00 reminder.
        TaskInfo[] tasks = {task("每天", 0, "10"), task("工作日", 1, "10"), task("周末", 2, "10")};
        for (TaskInfo task : tasks) {
            task.setRemind(true);
            task.setRemindHour("09");
            task.setRemindMinute("00");
        }
        TaskScreens app = new TaskScreens(tasks);
        int today = Calendar.getInstance().get(Calendar.DAY_OF_WEEK);
        boolean weekend = today == Calendar.SATURDAY || today == Calendar.SUNDAY;
        RecyclerView rows = list(app.page(0).getView());
        // The list shows the everyday task plus only the type that matches today, so its second
        // row depends on the day the test runs.
        assertEquals(2, rows.getChildCount());
        assertEquals("每天", text(rows.getChildAt(0), R.id.item_task_name));
        assertEquals(weekend ? "周末" : "工作日", text(rows.getChildAt(1), R.id.item_task_name));

        // Any seven days in a row hold five weekdays and two weekend days, so the reminder events
        // split 7, 5 and 2, each on a matching day.
        assertEquals(7, events("每天").size());
        assertEquals(5, events("工作日").size());
        assertEquals(2, events("周末").size());
        Calendar day = Calendar.getInstance();
        for (long[] event : events("工作日")) {
            day.setTimeInMillis(event[0]);
            assertFalse(day.get(Calendar.DAY_OF_WEEK) == Calendar.SATURDAY || day.get(Calendar.DAY_OF_WEEK) == Calendar.SUNDAY);
        }
        for (long[] event : events("周末")) {
            day.setTimeInMillis(event[0]);
            assertTrue(day.get(Calendar.DAY_OF_WEEK) == Calendar.SATURDAY || day.get(Calendar.DAY_OF_WEEK) == Calendar.SUNDAY);
        }
    }
}
