/*
 * Runs a one-second countdown for a single task taken from the intent and records today's time
 * spent on it through DBManager. init binds the views, shows state 0, then loads the TaskInfo and
 * today's RecordInfo (matched on date and task name) so that used time carries on from earlier
 * sessions. The start button toggles between start, which inserts the record if needed and posts
 * the runnable, and pause, which saves. The stop button saves and resets the countdown. Each tick
 * in setTime adds one used second, removes one remaining second, and saves on every whole minute
 * and on completion. The click handlers, the runnable and the save methods all share status,
 * taskTime, taskRTime, isRun, isExist and recordInfo.
 */
package com.example.moduleeasyjob.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.applibrary.base.BaseActivity;
import com.example.applibrary.utils.DateUtils;
import com.example.moduleeasyjob.R;
import com.example.moduleeasyjob.entity.DBManager;
import com.example.moduleeasyjob.entity.RecordInfo;
import com.example.moduleeasyjob.entity.TaskInfo;

import java.util.List;

public class RunTaskActivity extends BaseActivity {

    TextView runtaskactivity_hint, runtaskactivity_countdown, runtaskactivity_tasktime,
            runtaskactivity_stop, runtaskactivity_start;
    ImageView action_title_goback;
    TextView action_title_text;
    /**
     * Comes from DateUtils.getToday("yyyy-MM-dd"). Together with the task name it is the key for
     * today's record, and it is stored on any new record.
     */
    long todayDate; // 当天的日期
    TaskInfo taskInfo;
    RecordInfo recordInfo;

    int sTaskTime = 0;  // 任务时间
    /**
     * taskTime holds the remaining seconds, starting at plan minutes × 60. taskRTime holds the
     * seconds actually used and is seeded from today's stored record, so it keeps growing across
     * pauses and stops.
     */
    int taskTime = 0, taskRTime = 0;  // 任务倒计时的时间   和   实际使用时间
    /**
     * chooseStatus(4) stores 3, so status never holds 4. A finished task therefore behaves like a
     * stopped one.
     */
    int status; // 当前任务的状态   0 未启动   1 任务开始   2 暂停任务   3 任务停止   4 已完成
    /**
     * Becomes true once today's record is loaded or inserted. pauseAndStop saves only when it is
     * set.
     */
    boolean isExist; // 当天是否存在该任务
    /**
     * Tells the runnable whether to post its next tick. pause, stop and completion clear it.
     */
    boolean isRun = false;
    /**
     * Time of the last accepted click, in milliseconds. It starts at 0, so the first click always
     * passes isOnClick.
     */
    long mLastClick;

    @Override
    protected int getLayoutId() {
        return R.layout.layout_runtaskactivity;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        setActionBar(this, R.id.action_linear_bar);
        findViewById(R.id.action_title_bg).setBackgroundColor(Color.parseColor("#0000CD"));
        findViewById(R.id.action_title_other).setVisibility(View.INVISIBLE);
        action_title_goback = findViewById(R.id.action_title_goback);
        action_title_text = findViewById(R.id.action_title_text);
        action_title_goback.setVisibility(View.VISIBLE);
        action_title_text.setText("我的工作记时");
        action_title_text.setTextColor(Color.parseColor("#FFFFFF"));
        viewInit();
        getIntentData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes any pending tick so it cannot fire after the activity is destroyed and update
        // its views.
        mHandler.removeCallbacks(runnable);

    }

    @Override
    public void onBackPressed() {
        // Uses the same debounce as the buttons, so a back press within 1500 ms of an accepted
        // click is ignored.
        if (!isOnClick()) return;
        // Only not-started or stopped tasks may leave; a completed task also qualifies because its
        // status is 3. A running or paused task must be stopped first.
        if (status == 0 || status == 3) {
            super.onBackPressed();
        } else {
            toast("请先停止后再返回。");
        }
    }

    View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.action_title_goback) {
                onBackPressed();
            } else if (v.getId() == R.id.runtaskactivity_stop) { // 停止
                if (!isOnClick()) return;
                // Nothing to stop or save in these states, so the click does nothing.
                if (status == 0 || status == 3) { // 未开始 或 已停止

                } else {
                    // status must be 3 before pauseAndStop so its save condition holds, and before
                    // resetTime so the countdown goes back to the full plan.
                    chooseStatus(3);
                    pauseAndStop();  // 结束    保存
                    resetTime();    // 重置时间

                }
            } else if (v.getId() == R.id.runtaskactivity_start) { // 启动
                if (!isOnClick()) return;
                // A running task pauses; from states 0, 2 or 3 it starts. After a stop the
                // countdown restarts at the full plan while taskRTime keeps its total.
                if (status == 1) {
                    chooseStatus(2);    // 暂停
                    pauseAndStop();    // 保存
                } else {
                    chooseStatus(1);    // 启动
                    start();
                }
            }
        }
    };


    private void viewInit() {
        runtaskactivity_hint = findViewById(R.id.runtaskactivity_hint);
        runtaskactivity_countdown = findViewById(R.id.runtaskactivity_countdown);
        runtaskactivity_tasktime = findViewById(R.id.runtaskactivity_tasktime);
        runtaskactivity_stop = findViewById(R.id.runtaskactivity_stop);
        runtaskactivity_start = findViewById(R.id.runtaskactivity_start);
        clickListener();
        // Initial state is 0, not started, before the task data is loaded.
        chooseStatus(0);
    }

    private void clickListener() {
        action_title_goback.setOnClickListener(onClickListener);
        runtaskactivity_stop.setOnClickListener(onClickListener);
        runtaskactivity_start.setOnClickListener(onClickListener);
    }


    /**
     * 选择状态
     *
     * @param state
     */
    private void chooseStatus(int state) {
        // 0 未启动   1 任务开始   2 暂停任务   3 任务停止  4 已完成
        status = state;
        // Each state picks a hint text and color, the stop button's text color and background, and
        // the start button's label. States 0 and 3 share the grey, inactive stop styling.
        String hintText;
        String hintColor;
        String btnColorText;
        int btnColorDr;
        String startText;
        if (state == 0) {
            hintText = "未启动";
            hintColor = "#696969";
            btnColorText = "#808080";
            btnColorDr = R.drawable.bg_rwn;
            startText = "开始";
        } else if (state == 1) {
            hintText = "任务开始";
            hintColor = "#32CD32";
            btnColorText = "#FFFFFF";
            btnColorDr = R.drawable.bg_b_stop;
            startText = "暂停";
        } else if (state == 2) {
            hintText = "暂停任务";
            hintColor = "#FFA500";
            btnColorText = "#FFFFFF";
            btnColorDr = R.drawable.bg_b_stop;
            startText = "开始";
        } else if (state == 3) {
            hintText = "任务停止";
            hintColor = "#696969";
            btnColorText = "#808080";
            btnColorDr = R.drawable.bg_rwn;
            startText = "开始";
        } else {
            // The finished case stores status 3, so back and start then behave as after a stop.
            // Only the blue "已完成" hint tells the two apart.
            status = 3;
            hintText = "已完成";
            hintColor = "#0000FF";
            btnColorText = "#FFFFFF";
            btnColorDr = R.drawable.bg_b_stop;
            startText = "开始";
        }
        runtaskactivity_hint.setText(hintText);
        runtaskactivity_hint.setTextColor(Color.parseColor(hintColor));
        runtaskactivity_stop.setTextColor(Color.parseColor(btnColorText));
        runtaskactivity_stop.setBackgroundResource(btnColorDr);
        runtaskactivity_start.setText(startText);
    }

    // 获取传递过来的数据   同时对该任务进行对比
    private void getIntentData() {
        todayDate = DateUtils.getToday("yyyy-MM-dd");
        // Precondition: the intent extras must carry a TaskInfo under "info", otherwise this line
        // throws.
        taskInfo = (TaskInfo) getIntent().getExtras().getSerializable("info");
        getDBData(taskInfo.getName());
    }

    // 对比数据
    private void getDBData(String taskName) {
        // Only the first matching record is used. With no match, isExist stays false and start()
        // inserts a new one.
        List<RecordInfo> recordList = DBManager.getDbManager().getRecordInfos(todayDate, taskName);
        String planTime = taskInfo.getPlanTime();    // 计划使用时间
        // 判断当天是否存在，存在则判断当前任务计划时间是否和当天的任务一致
        if (recordList.size() > 0) {     // 存在数据  则取数据库的原始数据
            isExist = true;
            recordInfo = recordList.get(0);
            // Resumes the used seconds so the total carries on from earlier sessions today.
            taskRTime = recordInfo.getRealityTime();
            // If the plan changed since the record was saved, the status is recomputed against the
            // new plan and stored. Example: plan "30" gives sTime 1800; stored time 1700 gives a
            // difference of −100, so status 1.
            if (!planTime.equals(recordInfo.getPlanTime())) {   // 不同  则进行重新设置该数据
                int sTime = Integer.parseInt(planTime) * 60;
                recordInfo.setStatus(setStatus(sTime, taskRTime));
                recordInfo.setPlanTime(planTime);
                DBManager.getDbManager().updataRecordInfo(recordInfo);  // 更新数据
            }
        }
        // planTime must parse as whole minutes, or Integer.parseInt throws.
        int time = Integer.parseInt(planTime);
        taskTime = time * 60;
        runtaskactivity_tasktime.setText("计划" + planTime + "分钟");
        // Pads single-digit minutes: plan "5" shows "05:00", while "45" shows "45:00".
        if (time < 10) {
            planTime = "0" + time;
        }
        runtaskactivity_countdown.setText(planTime + ":00");
    }


    // 任务开始
    private void start() {
        isRun = true;
        // The first tick runs one second after start, not immediately.
        mHandler.postDelayed(runnable, 1000);
        // Inserts at most one record per task per day per activity instance. Later starts reuse
        // recordInfo, and saveData updates it.
        if (!isExist) {
            isExist = true;
            recordInfo = new RecordInfo();
            recordInfo.setImage(taskInfo.getImage());
            recordInfo.setName(taskInfo.getName());
            recordInfo.setPlanTime(taskInfo.getPlanTime());
            recordInfo.setRecordDate(todayDate);
            recordInfo.setStartTime(DateUtils.getToday("MM/dd HH:mm"));
            recordInfo.setEndTime(DateUtils.getToday("MM/dd HH:mm"));
            recordInfo.setRealityTime(0);
            recordInfo.setStatus(1);
            DBManager.getDbManager().addRecordInfo(recordInfo);
        }
    }

    // 暂停  或者  停止   保存数据到数据库当中
    private void pauseAndStop() {
        isRun = false;
        // Cancels the already-posted tick so the countdown stops at once rather than after one
        // more decrement.
        mHandler.removeCallbacks(runnable);
        // Status 2 (pause) or 3 (stop) must already be set by the caller.
        if (isExist && (status == 2 || status == 3)) {  // 存在
            saveData();
        }
    }

    // 保存数据
    private void saveData() {
        recordInfo.setRealityTime(taskRTime);
        recordInfo.setEndTime(DateUtils.getToday("MM/dd HH:mm"));
        // The stored status is recomputed from the full plan in seconds and the used seconds on
        // every save.
        recordInfo.setStatus(setStatus(Integer.parseInt(taskInfo.getPlanTime()) * 60, taskRTime));
        DBManager.getDbManager().updataRecordInfo(recordInfo);
    }


    private boolean isOnClick() {
        long currentClick = System.currentTimeMillis();
        // Clicks 1500 ms or less after the last accepted click are rejected, and mLastClick only
        // moves on an accepted click.
        long i = currentClick - mLastClick;
        if (i <= 1500) return false;
        mLastClick = System.currentTimeMillis();
        return true;
    }


    /**
     * Created on the thread that builds the activity, the main thread, so the runnable can update
     * views directly.
     */
    Handler mHandler = new Handler();
    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            // setTime updates the counters and may finish the task. resetTime then restores the
            // full countdown only if status is 3, which completion sets.
            runtaskactivity_countdown.setText(setTime());
            resetTime();
            // isRun is cleared by completion, which ends the loop after this tick; pause and stop
            // also remove the tick already posted.
            if (isRun) {
                mHandler.postDelayed(this, 1000);
            }
        }
    };


    // 以一秒钟为周期 进行数据的更新设置
    private String setTime() {
        // Example: plan 1 minute gives taskTime 60. The first tick makes taskTime 59 and taskRTime
        // +1, shown as "00:59".
        taskRTime++;
        taskTime--;
        int min = taskTime / 60;
        int sec = taskTime % 60;
        String minStr = min + "";
        String secStr = sec + "";
        if (min < 10) {
            minStr = "0" + min;
        }
        if (sec < 10) {
            secStr = "0" + sec;
        }
        // 判断当前倒计时用完  显示 已完成
        if (taskTime <= 0) {
            isRun = false;
            chooseStatus(4);
            saveData();
        } else {
            // sec is 0 whenever the remaining time is a whole minute. For example, 1740 seconds
            // left shows "29:00" and saves, so at most a minute of progress is unsaved.
            if (sec == 0) {  // 60秒时候保存一次数据
                saveData();
            }
        }
        return minStr + ":" + secStr;
    }

    // 0 或者 负数的话就重置为初始    计划时间
    private void resetTime() {
        // In any other state the countdown text is left as is.
        if (status == 3 || status == 4) {   // 停止 或者 已完成
            String planTime = taskInfo.getPlanTime();
            int time = Integer.parseInt(planTime);
            taskTime = time * 60;
            if (time < 10) {
                planTime = "0" + time;
            }
            runtaskactivity_countdown.setText(planTime + ":00");
        }
    }


    /**
     * 设置状态   正常   提早  超出
     *
     * @param sTime 计划时间
     * @param rTime 实际用时
     * @return
     */
    private int setStatus(int sTime, int rTime) {
        // status 0 正常（提前1分钟内或超出5分钟内）   1 提前   2 超出
        int result = rTime - sTime;
        // Used time within 60 seconds under or 300 seconds over the plan counts as normal (0).
        // Example: plan 1800, used 1750 gives −50, so 0; used 2200 gives 400, so 2.
        if (result >= -60 && result <= 300) {
            return 0;
        } else if (result < -60) {
            return 1;
        } else if (result > 300) {
            return 2;
        } else {
            return 1;
        }
    }

}
