package com.example.moduleeasyjob;

import android.app.Activity;
import android.content.Intent;
import android.provider.CalendarContract;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.example.moduleeasyjob.entity.DBManager;
import com.example.moduleeasyjob.entity.TaskInfo;
import com.ixvevik.easyjob.activity.MyActivity;

import org.robolectric.Robolectric;

import phone.CalendarProvider;

import static org.robolectric.Shadows.shadowOf;

/**
 * Drives the app from its main screen as a user does: taps, the screens they open, and the
 * results those screens hand back.
 */
public class TaskScreens {

    public final MyActivity main;
    private Intent lastIntent;

    /** Starts the app with the phone's calendar and these tasks already saved. */
    public TaskScreens(TaskInfo... tasks) {
        // Robolectric has no calendar provider, so one is registered under CalendarContract's
        // authority before anything is built.
        Robolectric.setupContentProvider(CalendarProvider.class, CalendarContract.AUTHORITY);
        for (TaskInfo task : tasks) {
            // The tasks are saved before the main screen is built, so its first page can show them
            // when it is created.
            DBManager.getDbManager().addTaskInfo(task);
        }
        main = Robolectric.buildActivity(MyActivity.class).setup().get();
    }

    /**
     * Gives a task whose other fields are fixed: one image, an empty explanation, and an empty
     * reminder hour and minute.
     */
    public static TaskInfo task(String name, int taskType, String planTime) {
        TaskInfo task = new TaskInfo();
        task.setName(name);
        task.setImage(R.mipmap.easyjob_03);
        task.setTaskType(taskType);
        task.setPlanTime(planTime);
        task.setExplain("");
        task.setRemindHour("");
        task.setRemindMinute("");
        task.setUpdataDate("2026-01-01");
        return task;
    }

    public Fragment page(int index) {
        ViewPager pager = main.findViewById(com.ixvevik.easyjob.R.id.layoutmain_vp);
        // Callers use the view of what this returns, so getItem must give the fragment the pager
        // holds, not a new one.
        return ((FragmentPagerAdapter) pager.getAdapter()).getItem(index);
    }

    /** The list of that page, its rows laid out. */
    public static RecyclerView list(View root) {
        // Runs what is posted to the main looper first, so the rows are bound and laid out when
        // they are read.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        return root.findViewById(R.id.recyclerview);
    }

    public static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    public static String text(Activity screen, int id) {
        return text(screen.getWindow().getDecorView(), id);
    }

    /** Taps the view and builds the screen it starts. */
    public <T extends Activity> T open(View view, Class<T> screen) {
        view.performClick();
        // Kept for back: Robolectric's receiveResult finds the request code by the intent that
        // started the screen. This is null if the tap started nothing.
        lastIntent = shadowOf(main).getNextStartedActivity();
        return Robolectric.buildActivity(screen, lastIntent).setup().get();
    }

    /** Hands the result of the screen last opened back to the main screen. */
    public void back(Activity screen) {
        // Only right for the screen opened last, since lastIntent belongs to it.
        shadowOf(main).receiveResult(lastIntent, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }
}
