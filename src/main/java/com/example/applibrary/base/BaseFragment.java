/*
 * Subclasses supply a layout id and an initView hook. onCreateView inflates that layout against
 * container without attaching it, lets initView find and wire its views, and then returns that
 * same root for the fragment to show.
 */
package com.example.applibrary.base;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Inflates the layout of getLayoutId and hands it to initView.
 */
public abstract class BaseFragment extends Fragment {

    protected abstract int getLayoutId();

    protected abstract void initView(View rootView, LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState);

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(getLayoutId(), container, false);
        initView(rootView, inflater, container, savedInstanceState);
        return rootView;
    }
}
