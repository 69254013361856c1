/*
 * Lists the tasks that apply today: tasks of today's weekday or weekend type plus type 0 tasks,
 * shown in the shared layout from MyBaseFragment. Setup runs in a fixed order: view text, adapter,
 * today's type, then data, because getData needs both the adapter and taskType. Adapter callbacks
 * mark the chosen task, then open AddActivity with flag 1 for edit or 2 for viewing, or open
 * RunTaskActivity to start the task. AddActivity is opened with request 4112, and a result code of
 * 4113 reloads the list.
 */
package com.example.moduleeasyjob.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.example.applibrary.utils.DateUtils;
import com.example.moduleeasyjob.activity.AddActivity;
import com.example.moduleeasyjob.activity.RunTaskActivity;
import com.example.moduleeasyjob.adapter.AdapterTaskInfo;
import com.example.moduleeasyjob.entity.DBManager;
import com.example.moduleeasyjob.entity.TaskInfo;

import java.util.List;

/**
 * 第一页任务清单
 */
public class FirstPageFragment extends MyBaseFragment {

    List<TaskInfo> listTaskInfos;
    AdapterTaskInfo adapterTaskInfo;
    int taskType;
    @Override
    protected int getLayoutId() {
        // Keeps the base layout; this override changes nothing.
        return super.getLayoutId();
    }

    @Override
    protected void initView(View rootView, LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.initView(rootView, inflater, container, savedInstanceState);
        viewInit();
        adapter();
        getTaskType();
        getData();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //接收AddActivity返回信息
        if(resultCode == 4113)
        {
            // Only result code 4113 triggers a reload. The request code is not checked, so any
            // child activity returning 4113 refreshes the list.
            getData();
        }
    }

    private void viewInit()
    {
        action_title_text.setText("任务清单");
        action_title_goback.setVisibility(View.INVISIBLE);
        action_title_add.setVisibility(View.VISIBLE);
        // The hint appears when the list is empty, and tapping it opens AddActivity.
        mybase_hint.setText("您今天没有任务，快去添加吧");
        mybase_hint.setTextColor(Color.parseColor("#32CD32"));//LimeGreen
        mybase_hint.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getContext(), AddActivity.class);
                // Request 4112 matches the code used by the base class add button.
                startActivityForResult(intent, 4112);
            }
        });
    }

    private void adapter()
    {
        adapterTaskInfo = new AdapterTaskInfo(new AdapterTaskInfo.OnChooseClick() {
            //开始
            @Override
            public void start(TaskInfo taskInfo) {
                intentStart(taskInfo);
            }

            //编辑
            @Override
            public void edit(TaskInfo taskInfo) {
                myIntent(taskInfo, 1);
            }

            //查看
            @Override
            public void details(TaskInfo taskInfo) {
                myIntent(taskInfo, 2);
            }
        });
        recyclerview.setAdapter(adapterTaskInfo);
    }

    private void myIntent(TaskInfo taskInfo, int flag)
    {
        // Sets the check flag on the chosen task before leaving, then pushes the list back to the
        // adapter.
        setUpdata(taskInfo);
        Intent intent = new Intent(getContext(), AddActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("info", taskInfo);
        intent.putExtras(bundle);
        intent.putExtra("flag", flag);
        startActivityForResult(intent, 4112);
    }

    //开始跳转
    private void intentStart(TaskInfo taskInfo)
    {
        setUpdata(taskInfo);
        Intent intent = new Intent(getContext(), RunTaskActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("info", taskInfo);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    //页面数据刷新
    private void setUpdata(TaskInfo taskInfo)
    {
        for(TaskInfo task : listTaskInfos){
            // Compares by reference, so only the same object taken from listTaskInfos is marked;
            // an equal copy would not be.
            if(task == taskInfo)
            {
                task.setCheck(true);
            }else {
                task.setCheck(false);
            }
        }
        adapterTaskInfo.setDataList(listTaskInfos);
    }


    /**
     * 类型
     */
    private void getTaskType()
    {
        //获取今天是星期几
        int day = DateUtils.getTodayByWeek(true,"");
        // Values 1 and 7 count as weekend (type 2) and every other value as a workday (type 1),
        // matching the numbering DBManager's reminder loops use.
        if(day == 1 || day == 7)
        {
            taskType = 2;//周末
        }else {
            taskType = 1;//工作日
        }
    }

    /**
     * 获取数据
     */
    private void getData()
    {
        // Clears stale reminder flags before loading, so the list shows the updated flags.
        if(DBManager.getDbManager().autoUpdataTaskInfoRemind())
        {
            // Replaces the list object, so later setUpdata calls work on this fresh set.
            listTaskInfos = DBManager.getDbManager().getTaskInfos(taskType);
            adapterTaskInfo.setDataList(listTaskInfos);
            mybase_hint.setVisibility(listTaskInfos.size() > 0 ? View.GONE : View.VISIBLE);
        }
    }
}
