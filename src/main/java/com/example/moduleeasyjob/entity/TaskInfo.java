/*
 * LitePal row for a task that is also Serializable, so a whole task can be passed with Java
 * serialization. check is transient and stays out of that stream.
 */
package com.example.moduleeasyjob.entity;

import org.litepal.crud.DataSupport;

import java.io.Serializable;

/**
 * 任务: the columns are the names DBManager writes; check only marks the row chosen in the list.
 */
public class TaskInfo extends DataSupport implements Serializable {

    private String name;
    private int image;
    private int taskType; // 0：每天 1：工作日 2：周末
    /**
     * Minutes held as text; the task list shows "30" as "30 分钟".
     */
    private String planTime; // 分钟
    private String explain;
    private boolean isRemind;
    /**
     * Hour and minute of the reminder as text, such as "09" and "30". The add screen refuses hours
     * past 23 and minutes past 59.
     */
    private String remindHour;
    private String remindMinute;
    private boolean isAhead;
    /**
     * Used when isAhead is on, as each calendar alarm's lead time: 10 moves the alert for a 09:30
     * reminder to 09:20.
     */
    private int aheadTime; // 分钟
    /**
     * When the list loads, a task whose date lies more than seven days back has its reminder
     * switched off: a date eight days ago goes off, six days ago stays on.
     */
    private String updataDate; // yyyy-MM-dd
    private transient boolean check;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getImage() {
        return image;
    }

    public void setImage(int image) {
        this.image = image;
    }

    public int getTaskType() {
        return taskType;
    }

    public void setTaskType(int taskType) {
        this.taskType = taskType;
    }

    public String getPlanTime() {
        return planTime;
    }

    public void setPlanTime(String planTime) {
        this.planTime = planTime;
    }

    public String getExplain() {
        return explain;
    }

    public void setExplain(String explain) {
        this.explain = explain;
    }

    public boolean isRemind() {
        return isRemind;
    }

    public void setRemind(boolean remind) {
        isRemind = remind;
    }

    public String getRemindHour() {
        return remindHour;
    }

    public void setRemindHour(String remindHour) {
        this.remindHour = remindHour;
    }

    public String getRemindMinute() {
        return remindMinute;
    }

    public void setRemindMinute(String remindMinute) {
        this.remindMinute = remindMinute;
    }

    public boolean isAhead() {
        return isAhead;
    }

    public void setAhead(boolean ahead) {
        isAhead = ahead;
    }

    public int getAheadTime() {
        return aheadTime;
    }

    public void setAheadTime(int aheadTime) {
        this.aheadTime = aheadTime;
    }

    public String getUpdataDate() {
        return updataDate;
    }

    public void setUpdataDate(String updataDate) {
        this.updataDate = updataDate;
    }

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }
}
