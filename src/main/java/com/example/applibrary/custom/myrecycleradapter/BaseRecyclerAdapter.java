/*
 * One holder type serves every row: onCreateViewHolder asks the subclass for a holder,
 * onBindViewHolder hands it the item at that position, and the row count follows whatever list is
 * current.
 */
package com.example.applibrary.custom.myrecycleradapter;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows the list given to setDataList, each row through the holder of setViewHolder.
 */
public abstract class BaseRecyclerAdapter<T> extends RecyclerView.Adapter<CommonHolder<T>> {

    private List<T> dataList = new ArrayList<>();

    public abstract CommonHolder<T> setViewHolder(ViewGroup parent);

    public void setDataList(List<T> dataList) {
        // Keeps the caller's list object itself, not a copy; notifyDataSetChanged then rebinds
        // every visible row.
        this.dataList = dataList;
        notifyDataSetChanged();
    }

    @Override
    public CommonHolder<T> onCreateViewHolder(ViewGroup parent, int viewType) {
        return setViewHolder(parent);
    }

    @Override
    public void onBindViewHolder(CommonHolder<T> holder, int position) {
        holder.bindData(dataList.get(position));
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }
}
