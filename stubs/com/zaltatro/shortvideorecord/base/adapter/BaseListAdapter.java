/* Stand-in for the host's list adapter base: a recycler adapter over a replaceable, growable list. */
package com.zaltatro.shortvideorecord.base.adapter;

import android.support.v7.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseListAdapter<T, VH extends RecyclerView.ViewHolder> extends BaseRecyclerAdapter<T, VH> {

    @Override
    public void setData(List<T> data) {
        super.setData(data == null ? new ArrayList<T>() : new ArrayList<T>(data));
        notifyDataSetChanged();
    }

    public void addData(List<T> data) {
        if (dataList == null) {
            dataList = new ArrayList<>();
        }
        if (data != null) {
            dataList.addAll(data);
        }
        notifyDataSetChanged();
    }

    /** The adapter's own list: changes to it change the adapter. */
    public List<T> getData() {
        if (dataList == null) {
            dataList = new ArrayList<>();
        }
        return dataList;
    }

    public void onBindItem(VH holder, int position) {
        bindHolder(holder, position);
    }
}
