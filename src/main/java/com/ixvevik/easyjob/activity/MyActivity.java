/*
 * Builds a two-tab main screen on top of BaseMainActivity. init looks up the radio group and its
 * two buttons, fills the inherited fraList with two fragments before setView, and then wires the
 * group to the inherited pager layoutmain_vp. Checking a button recolors both labels and moves the
 * pager to the matching index. setColor also records that index in fragmentIndex, which
 * onActivityResult reads to pick which fragment receives a returned result.
 */
package com.ixvevik.easyjob.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.example.hao91.baoceshi001.activity.BaseMainActivity;
import com.example.moduleeasyjob.fragment.FirstPageFragment;
import com.example.moduleeasyjob.fragment.RecordFragment;
import com.ixvevik.easyjob.R;

public class MyActivity extends BaseMainActivity {

    RadioGroup layoutmain_rg;
    RadioButton layoutmain_3_one,layoutmain_3_two;

    @Override
    protected int getLayoutId() {
        return R.layout.layout_myactivity;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        super.init(savedInstanceState);

        layoutmain_rg=findViewById(R.id.layoutmain_rg);
        layoutmain_3_one=findViewById(R.id.layoutmain_3_one);
        layoutmain_3_two=findViewById(R.id.layoutmain_3_two);

        // The views must be found first, because viewListener and setColor use layoutmain_rg and
        // both buttons.
        fragmentList();
        viewListener();
    }

    @Override
    protected void onCreate( Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    private void fragmentList(){
        fraList.add(new FirstPageFragment());
        fraList.add(new RecordFragment());
        // Runs only after both fragments are in fraList, so setView sees the full two-item list.
        setView();
    }

    /**
     * Passing true removes layoutmain_btf from layout with GONE, and false makes it visible again.
     */
    private void isHide(boolean is){
        findViewById(R.id.layoutmain_btf).setVisibility(is?View.GONE:View.VISIBLE);
    }

    private void viewListener(){
        layoutmain_rg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Any id other than layoutmain_3_two, including the first button, falls back to 0,
                // while checking the second button gives 1.
                int index=0;
                switch (checkedId){

                    case R.id.layoutmain_3_two:
                        index=1;
                        break;
                        default: break;
                }
                // Recoloring first also updates fragmentIndex before the page changes.
                setColor(index);
                layoutmain_vp.setCurrentItem(index);
            }
        });
    }

    /**
     * Starts at 0 to match the first tab, and only setColor changes it.
     */
    int fragmentIndex=0;
    private void setColor(int index){
        fragmentIndex=index;
        // The selected label gets #1296db and the other gets #707070.
        layoutmain_3_one.setTextColor(Color.parseColor(fragmentIndex==0?"#1296db":"#707070"));
        layoutmain_3_two.setTextColor(Color.parseColor(fragmentIndex==1?"#1296db":"#707070"));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // forward the result to the fragment currently shown
        if (requestCode==4112&&data!=null){
            fraList.get(fragmentIndex).onActivityResult(requestCode,resultCode,data);
        }
    }
}
