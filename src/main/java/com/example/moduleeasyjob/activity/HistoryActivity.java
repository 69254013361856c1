/*
 * Shows a history screen as a NoScrollViewPager that holds a single RecordFragment built with the
 * argument 1. init sets up the action bar and finds the pager, then setView fills fraList and
 * attaches a FragmentPagerAdapter that serves its pages straight from that list.
 */
package com.example.moduleeasyjob.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;

import com.example.applibrary.base.BaseActivity;
import com.example.applibrary.custom.NoScrollViewPager;
import com.example.moduleeasyjob.R;
import com.example.moduleeasyjob.fragment.RecordFragment;

import java.util.ArrayList;
import java.util.List;

public class HistoryActivity extends BaseActivity{


    protected List<Fragment> fraList = new ArrayList<>();
    protected NoScrollViewPager layout_history_vp;


    @Override
    protected int getLayoutId() {
        return R.layout.layout_history;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        setActionBar(this, R.id.action_linear_bar);
        layout_history_vp = findViewById(R.id.layout_history_vp);
        setView();

    }

    protected void setView(){
        // The list must be filled before the adapter is attached, because getCount and getItem
        // read fraList directly.
        fraList.add(new RecordFragment(1));

        layout_history_vp.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return fraList.get(position);
            }

            @Override
            public int getCount() {
                return fraList.size();
            }
        });
    }



}
