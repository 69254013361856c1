/*
 * Starts the main activity and checks its two tabs. The pager opens on page 0, with the task-list
 * fragment resumed. A tap on the second radio button moves it to page 1, the records fragment, and
 * colours that button #1296db while the first turns #707070.
 */
package com.ixvevik.easyjob.activity;

import android.graphics.Color;
import android.support.v4.app.FragmentPagerAdapter;
import android.widget.RadioButton;

import com.example.applibrary.custom.NoScrollViewPager;
import com.example.moduleeasyjob.fragment.FirstPageFragment;
import com.example.moduleeasyjob.fragment.RecordFragment;
import com.ixvevik.easyjob.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class MyActivityTest {

    @Test
    public void startsOnTheTaskListAndTheSecondTabShowsTheRecords() {
        MyActivity activity = Robolectric.buildActivity(MyActivity.class).setup().get();
        NoScrollViewPager pager = activity.findViewById(R.id.layoutmain_vp);
        FragmentPagerAdapter adapter = (FragmentPagerAdapter) pager.getAdapter();
        assertEquals(0, pager.getCurrentItem());
        assertTrue(adapter.getItem(0) instanceof FirstPageFragment);
        // This holds only if getItem hands back the fragment the pager already added, since a
        // fresh instance would not be resumed.
        assertTrue(adapter.getItem(0).isResumed());

        RadioButton records = activity.findViewById(R.id.layoutmain_3_two);
        records.performClick();
        assertEquals(1, pager.getCurrentItem());
        assertTrue(adapter.getItem(1) instanceof RecordFragment);
        assertEquals(Color.parseColor("#1296db"), records.getCurrentTextColor());
        assertEquals(Color.parseColor("#707070"), ((RadioButton) activity.findViewById(R.id.layoutmain_3_one)).getCurrentTextColor());
    }
}
