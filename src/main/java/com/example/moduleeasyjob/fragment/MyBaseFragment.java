/*
 * Base fragment for the task list and record pages. It binds a title bar, a date line, an
 * empty-state hint and a RecyclerView from one layout, styles the title bar, and routes title bar
 * clicks. Subclasses call super.initView first so these fields are set before they adjust text and
 * visibility. The right-hand title text acts as a switch: when it reads the history label it opens
 * HistoryActivity, and otherwise it calls dialog(), an empty hook that subclasses override.
 */
package com.example.moduleeasyjob.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.applibrary.base.BaseFragment;
import com.example.moduleeasyjob.R;
import com.example.moduleeasyjob.activity.AddActivity;
import com.example.moduleeasyjob.activity.HistoryActivity;

/**
 * 基类
 */
public class MyBaseFragment extends BaseFragment {

    //content
    LinearLayout action_title_bg;
    ImageView action_title_goback;
    TextView action_title_text;
    TextView action_title_other;
    ImageView action_title_add;

    RecyclerView recyclerview;
    TextView mybase_date;
    TextView mybase_hint;//无数据提示

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_mybase;
    }

    @Override
    protected void initView(View rootView, LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        action_title_bg = rootView.findViewById(R.id.action_title_bg);
        action_title_goback = rootView.findViewById(R.id.action_title_goback);
        action_title_text = rootView.findViewById(R.id.action_title_text);
        action_title_other = rootView.findViewById(R.id.action_title_other);
        action_title_add = rootView.findViewById(R.id.action_title_add);

        mybase_date = rootView.findViewById(R.id.mybase_date);
        mybase_hint = rootView.findViewById(R.id.mybase_hint);
        recyclerview = rootView.findViewById(R.id.recyclerview);


        //设置
        action_title_bg.setBackgroundColor(Color.parseColor("#0000CD"));///MediumBlue
        action_title_text.setTextColor(Color.parseColor("#FFFFFF"));//White
        action_title_other.setTextColor(Color.parseColor("#FFFFFF"));
        // Gives the list a vertical linear layout manager here, so subclasses only need to set an
        // adapter.
        recyclerview.setLayoutManager(new LinearLayoutManager(getContext()));


        //监听
        action_title_goback.setOnClickListener(onClickListener);
        action_title_other.setOnClickListener(onClickListener);
        action_title_add.setOnClickListener(onClickListener);
    }

    View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            if(view.getId() == R.id.action_title_goback)
            {
                // Closes the whole host activity, not just this fragment.
                getActivity().finish();
            }
            else if(view.getId() == R.id.action_title_add)
            {
                Intent intent = new Intent(getContext(), AddActivity.class);
                // Started from the fragment, so onActivityResult is delivered to the subclass;
                // FirstPageFragment reloads on result 4113.
                startActivityForResult(intent, 4112);
            }
            else if(view.getId() == R.id.action_title_other)
            {
                // The choice depends on the displayed text, so the label set in
                // RecordFragment.viewInit must match this string exactly.
                if(action_title_other.getText().toString().equals("历史")) {
                    Intent intent = new Intent(getContext(), HistoryActivity.class);
                    startActivity(intent);
                }
                else
                {
                    dialog();
                }
            }
        }
    };

    /**
     * Does nothing here; RecordFragment overrides it to show a date picker.
     */
    protected void dialog()
    {

    }
}
