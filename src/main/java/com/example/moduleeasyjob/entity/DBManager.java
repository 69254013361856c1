/*
 * Wraps LitePal DataSupport queries for TaskInfo and RecordInfo rows and keeps system calendar
 * reminder events in step with task changes. A lazily created shared instance serves all callers.
 * Task updates and deletes all match by name, so name acts as the task key. Adding, updating or
 * deleting a task also adds or removes calendar events titled with that name, covering the seven
 * days from today. Record rows are matched by name together with recordDate, a long passed to the
 * query as text.
 */
package com.example.moduleeasyjob.entity;

import android.content.ContentValues;

import com.example.applibrary.BaseApplication;
import com.example.applibrary.utils.DateUtils;
import com.example.applibrary.utils.sys.SysCalendar;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.litepal.crud.DataSupport;

/**
 * 数据库操作类
 */
public class DBManager {

    /**
     * Created on the first call to getDbManager and reused afterwards.
     */
    private static DBManager dbManager;

    public static DBManager getDbManager() {
        if (dbManager == null) {
            dbManager = new DBManager();
        }
        return dbManager;
    }

    /* Task */
    /**
     * 增加任务
     */
    public boolean addTaskInfo(TaskInfo taskInfo)
    {
        // Saves the task only when no row with the same name exists. A duplicate name returns
        // false and adds no calendar events.
        if(DataSupport.where("name = ?", taskInfo.getName() + "").count(TaskInfo.class) == 0) {
            taskInfo.save();
            // isEdit is false here, so no old events are deleted before the new ones are added.
            addRemind(taskInfo,false);
            return true;
        }else{
            return false;
        }
    }

    /**
     * 获取任务
     */
    public List<TaskInfo> getTaskInfos(int taskType)
    {
        // Type 0 rows match every day type, plus rows whose type equals the argument. For example,
        // taskType 2 returns rows of type 0 and type 2.
        List<TaskInfo> listTaskInfos = DataSupport.where("taskType = 0 or taskType = ?", taskType + "").find(TaskInfo.class);
        // A null or empty query result becomes a fresh empty list, so the method never returns
        // null.
        if(listTaskInfos != null && listTaskInfos.size() > 0)
        {
            return listTaskInfos;
        }else {
            return new ArrayList<>();
        }
    }

    /**
     * 更新任务
     */
    public boolean updataTaskInfo(TaskInfo taskInfo, boolean isEdit)
    {
        // Only these columns are written. Name is the lookup key and is not changed, so a task
        // cannot be renamed through this method.
        ContentValues contentValues = new ContentValues();
        contentValues.put("taskType", taskInfo.getTaskType());
        contentValues.put("planTime", taskInfo.getPlanTime());
        contentValues.put("explain", taskInfo.getExplain());
        contentValues.put("isRemind", taskInfo.isRemind());
        contentValues.put("remindHour", taskInfo.getRemindHour());
        contentValues.put("remindMinute", taskInfo.getRemindMinute());
        contentValues.put("isAhead", taskInfo.isAhead());
        contentValues.put("aheadTime", taskInfo.getAheadTime());
        contentValues.put("updataDate", taskInfo.getUpdataDate());
        DataSupport.updateAll(TaskInfo.class, contentValues, "name = ?", taskInfo.getName());
        // With isEdit true, the task's existing calendar events are removed first, then added
        // again if reminders are still on.
        addRemind(taskInfo,isEdit);
        return true;
    }

    /**
     * 自动更新任务提醒状态
     */
    public boolean autoUpdataTaskInfoRemind()
    {
        // Selects reminder-on tasks whose updataDate text is less than the yyyy-MM-dd string
        // DateUtils.getBeforeToday returns for now and 7. The comparison is on text, so updataDate
        // must use the same layout to order correctly.
        List<TaskInfo> listTaskInfos = DataSupport.where("isRemind = ? AND updataDate < ?","1" ,DateUtils.getBeforeToday(new Date().getTime(),7 , "yyyy-MM-dd") + "").find(TaskInfo.class);
        if(listTaskInfos != null && listTaskInfos.size() > 0)
        {
            for(TaskInfo taskInfo : listTaskInfos)
            {
                ContentValues contentValues = new ContentValues();
                // Only the stored flag is cleared; this method does not touch the calendar events
                // already created for the task.
                contentValues.put("isRemind", false);
                DataSupport.updateAll(TaskInfo.class, contentValues, "name = ?", taskInfo.getName());
            }
        }
        // Always returns true, so the check in FirstPageFragment.getData always proceeds to load.
        return true;
    }

    /**
     * 删除任务
     */
    public boolean delectTaskInfo(TaskInfo taskInfo)
    {
        DataSupport.deleteAll(TaskInfo.class, "name = ?", taskInfo.getName());
        // Calendar cleanup depends on the isRemind value of the object passed in, not on the
        // stored row.
        if(taskInfo.isRemind())
        {
            delectRemind(taskInfo.getName());
        }
        return true;
    }

    /**
     * 删除提醒
     */
    private void delectRemind(String name)
    {
        // Events are found by the title addRemind builds, the task prefix plus the name, so both
        // methods must produce the same string.
        SysCalendar.deleteSchedule(BaseApplication.getContext(), "任务："+name);
    }

    /**
     * 添加提醒
     */
    private void addRemind(TaskInfo taskInfo, boolean isEdit){
        // When editing, the old events go first so that a changed time or type does not leave
        // earlier entries behind.
        if(isEdit)
        {
            delectRemind(taskInfo.getName());
        }
        // With reminders off, an edit still clears the old events but adds none.
        if(!taskInfo.isRemind())
            return;
        String title = "任务："+taskInfo.getName();
        String description = "";
        String date = DateUtils.getNowDateTime("yyyy-MM-dd");
        // No zero padding is added: hour 8 and minute 5 give 8:5:00, which is joined with today's
        // date and parsed with pattern yyyy-MM-dd HH:mm:ss.
        String time = taskInfo.getRemindHour()+":"+taskInfo.getRemindMinute()+":00";
        long start = DateUtils.getDateToLong(date+" "+time, "yyyy-MM-dd HH:mm:ss");
        long afterStart = 0;
        switch (taskInfo.getTaskType())
        {
            case 0:
                //每天
                for(int i = 0; i < 7; i++){
                    afterStart = DateUtils.getAfterToday(start,i,"yyyy-MM-dd HH:mm:ss");
                    SysCalendar.addSchedule(BaseApplication.getContext(), title, description, afterStart,taskInfo.getAheadTime()); //开始时间
                }
                break;
            case 1:
                //工作日
                int position = DateUtils.getTodayByWeek(true,date+" "+time);
                for(int i = position; i < position+7 ; i++)
                {
                    int week = i % 7;
                    // Values 1 and 0 (7 mod 7) are skipped, the same weekend numbering
                    // FirstPageFragment uses with 1 and 7. For example, with position 6, i=6 adds
                    // offset 0, i=7 and i=8 are skipped, and i=9 to i=12 add offsets 3 to 6.
                    if(week == 1 || week == 0)
                    {
                        continue;
                    }else {
                        afterStart = DateUtils.getAfterToday(start,i-position,"yyyy-MM-dd HH:mm:ss");
                        SysCalendar.addSchedule(BaseApplication.getContext(), title, description, afterStart,taskInfo.getAheadTime()); //开始时间
                    }
                }
                break;
            case 2:
                //周末
                int position1 = DateUtils.getTodayByWeek(true,date+" "+time);
                for(int i = position1; i < position1+7 ; i++)
                {
                    int week = i % 7;
                    // This is the inverse test: only the two values 0 and 1 in the seven-day
                    // window get events.
                    if(week == 1 || week == 0)
                    {
                        afterStart = DateUtils.getAfterToday(start,i-position1,"yyyy-MM-dd HH:mm:ss");
                        SysCalendar.addSchedule(BaseApplication.getContext(), title, description, afterStart,taskInfo.getAheadTime()); //开始时间
                    }else {
                        continue;
                    }
                }
                break;
        }
    }

    /* Record */
    /**
     * 增加任务记录
     */
    public boolean addRecordInfo(RecordInfo recordInfo)
    {
        // Records are saved without any duplicate check, unlike tasks.
        recordInfo.save();
        return true;
    }

    /**
     * 更新任务记录
     */
    public boolean updataRecordInfo(RecordInfo recordInfo)
    {
        ContentValues contentValues = new ContentValues();
        contentValues.put("planTime", recordInfo.getPlanTime());
        contentValues.put("endTime", recordInfo.getEndTime());
        contentValues.put("realityTime", recordInfo.getRealityTime());
        contentValues.put("status", recordInfo.getStatus());
        // Updates every row with this name on this recordDate, with the date compared in its
        // string form.
        DataSupport.updateAll(RecordInfo.class, contentValues, "name = ? and recordDate = ?", recordInfo.getName(), recordInfo.getRecordDate() + "");
        return true;
    }

    /**
     * 获取任务记录
     */
    public List<RecordInfo> getRecordInfos(long date)
    {
        // Exact match on the stored long, so callers must pass the same value the record was saved
        // with. RecordFragment passes the result of getDateToLong.
        List<RecordInfo> listRecordInfos = DataSupport.where("recordDate = ?", date + "").find(RecordInfo.class);
        if(listRecordInfos != null && listRecordInfos.size() > 0)
        {
            return listRecordInfos;
        }else {
            return new ArrayList<>();
        }
    }

    /**
     * 获取任务记录
     */
    public List<RecordInfo> getRecordInfos(long date, String name)
    {
        // Same empty-list rule as above, narrowed to one task name.
        List<RecordInfo> listRecordInfos = DataSupport.where("recordDate = ? and name = ?", date + "", name).find(RecordInfo.class);
        if(listRecordInfos != null && listRecordInfos.size() > 0)
        {
            return listRecordInfos;
        }else {
            return new ArrayList<>();
        }
    }
}
