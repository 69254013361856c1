/*
 * Base for the main screen: init binds the layout's swipe-free pager, subclasses fill fraList, and
 * then setView installs an adapter that reads fraList by position. setView must run after init, or
 * the pager field is still null.
 */
package com.example.hao91.baoceshi001.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;

import com.example.applibrary.R;
import com.example.applibrary.base.BaseActivity;
import com.example.applibrary.custom.NoScrollViewPager;

import java.util.ArrayList;
import java.util.List;

/**
 * Main screen: the pages of fraList in the layout's pager layoutmain_vp.
 */
public abstract class BaseMainActivity extends BaseActivity {

    protected List<Fragment> fraList = new ArrayList<>();
    protected NoScrollViewPager layoutmain_vp;

    @Override
    protected void init(Bundle savedInstanceState) {
        layoutmain_vp = findViewById(R.id.layoutmain_vp);
    }

    protected void setView() {
        // FragmentPagerAdapter keeps a fragment once it is created, so getItem is asked for each
        // position only the first time.
        layoutmain_vp.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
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
