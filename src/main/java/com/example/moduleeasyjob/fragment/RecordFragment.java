/*
 * Shows the task records stored for one day, in two modes chosen by flag: 0 lists today's records
 * with a history button, and 1 is a history view where a date picker chooses the day. Every date
 * string goes through getData, which converts it to the long that DBManager matches against
 * recordDate. isView is true only between onResume and onPause, so visibility changes reload
 * today's list only while the fragment is resumed.
 */
package com.example.moduleeasyjob.fragment;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.example.applibrary.utils.DateUtils;
import com.example.moduleeasyjob.adapter.AdapterRecordInfo;
import com.example.moduleeasyjob.dialog.DialogDateChoose;
import com.example.moduleeasyjob.entity.DBManager;
import com.example.moduleeasyjob.entity.RecordInfo;

import java.util.List;

import org.joda.time.LocalDate;

/**
 * 任务记录
 */
public class RecordFragment extends MyBaseFragment {

    AdapterRecordInfo adapterRecordInfo;
    List<RecordInfo> listRecordInfos;

    /**
     * Read by viewInit and setUserVisibleHint, and passed to the adapter.
     */
    int flag = 0;//0：记录    1：历史记录

    DialogDateChoose dialogDateChoose;

    String todayDate;

    boolean isView = false;

    public RecordFragment() {
        flag = 0;
    }

    /**
     * Sets the mode: 1 gives the history title, back button and date line.
     */
    @SuppressLint("ValidFragment")
    public RecordFragment(int flag)
    {
        this.flag = flag;
    }

    @Override
    protected int getLayoutId() {
        return super.getLayoutId();
    }

    @Override
    protected void initView(View rootView, LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.initView(rootView, inflater, container, savedInstanceState);
        viewInit();
        // Today's date is kept as text so that reloads from setUserVisibleHint reuse it.
        todayDate = DateUtils.getNowDateTime("yyyy-MM-dd");
        getData(todayDate);

    }

    @Override
    protected void dialog() {
        // The dialog is built once and shown again on later taps.
        if(dialogDateChoose == null)
        {
            dialogDateChoose = new DialogDateChoose(getContext(), new DialogDateChoose.OnClickOperation() {
                @Override
                public void onClick(LocalDate data) {
                    // LocalDate's string form is year-month-day, the same yyyy-MM-dd pattern that
                    // getData parses.
                    getData(data+"");
                }
            });
        }
        dialogDateChoose.show();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // setUserVisibleHint can arrive while the fragment is not resumed. isView restricts the
        // reload to the resumed state, and history mode is excluded so that a chosen date is not
        // replaced by today.
        if(isVisibleToUser && isView && flag == 0)
        {
            getData(todayDate);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        isView = true;
    }

    @Override
    public void onPause() {
        super.onPause();
        isView = false;
    }

    private void viewInit()
    {
        if(flag == 0){
            action_title_text.setText("任务记录");
            action_title_other.setText("历史");
            action_title_goback.setVisibility(View.INVISIBLE);
            action_title_other.setVisibility(View.VISIBLE);
        }else {
            action_title_text.setText("历史记录");
            action_title_other.setText("日期");
            action_title_goback.setVisibility(View.VISIBLE);
            action_title_other.setVisibility(View.VISIBLE);
            // Only history mode shows which day is listed.
            mybase_date.setVisibility(View.VISIBLE);
        }
        mybase_hint.setText("没有当前日期的任务记录！");
        mybase_hint.setTextColor(Color.parseColor("#FF0000"));//red
        // The adapter receives the mode as well.
        adapterRecordInfo = new AdapterRecordInfo(flag);
        recyclerview.setAdapter(adapterRecordInfo);
    }

    /**
     * 获取每天数据
     */
    private void getData(String date)
    {
        mybase_date.setText("日期："+date);
        // Parses the yyyy-MM-dd string to a long, which must equal the stored recordDate exactly
        // for rows to match.
        listRecordInfos = DBManager.getDbManager().getRecordInfos(DateUtils.getDateToLong(date,"yyyy-MM-dd"));
        adapterRecordInfo.setDataList(listRecordInfos);
        // An empty result shows the red no-records hint in place of the list.
        mybase_hint.setVisibility(listRecordInfos.size() > 0 ? View.GONE : View.VISIBLE);
    }
}
