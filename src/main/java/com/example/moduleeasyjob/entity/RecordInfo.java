/*
 * Plain LitePal row: extending DataSupport maps each private field to a column and gives instances
 * LitePal's save, update and delete calls. The accessors below only get and set.
 */
package com.example.moduleeasyjob.entity;

import org.litepal.crud.DataSupport;

/**
 * 任务记录: one task's run on one day; the columns are the names DBManager writes.
 */
public class RecordInfo extends DataSupport {

    private String name;
    private int image;
    /**
     * Minutes held as text, unlike realityTime's int seconds, so compare only after converting: a
     * plan of "30" matches 1800 seconds.
     */
    private String planTime; // 分钟
    /**
     * The kind of value DateUtils.getToday("yyyy-MM-dd") returns, which is local midnight, so all
     * records of one day hold the same number.
     */
    private long recordDate; // the day's "yyyy-MM-dd" in milliseconds
    private long startTime;
    private long endTime;
    private int realityTime; // 实际用时, 秒
    private int status; // 0 正常 1 提早 2 超出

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

    public String getPlanTime() {
        return planTime;
    }

    public void setPlanTime(String planTime) {
        this.planTime = planTime;
    }

    public long getRecordDate() {
        return recordDate;
    }

    public void setRecordDate(long recordDate) {
        this.recordDate = recordDate;
    }

    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public int getRealityTime() {
        return realityTime;
    }

    public void setRealityTime(int realityTime) {
        this.realityTime = realityTime;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
