/* Stand-in for the host's data adapter base: a recycler adapter over a list it can replace, extend and shrink. */
package com.zaltatro.shortvideorecord.base.adapter;

import android.support.v7.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

public abstract class DataRecyclerAdapter<T, VH extends RecyclerView.ViewHolder> extends BaseRecyclerAdapter<T, VH> {

    @Override
    public void setData(List<T> data) {
        super.setData(data == null ? new ArrayList<T>() : new ArrayList<T>(data));
        notifyDataSetChanged();
    }

    public void setItems(List<T> items) {
        setData(items);
    }

    public void appendItems(List<T> items) {
        getItems().addAll(items);
        notifyDataSetChanged();
    }

    /** The adapter's own list: changes to it change the adapter. */
    public ArrayList<T> getItems() {
        if (!(dataList instanceof ArrayList)) {
            dataList = dataList == null ? new ArrayList<T>() : new ArrayList<T>(dataList);
        }
        return (ArrayList<T>) dataList;
    }

    public void removeItem(T item) {
        getItems().remove(item);
    }
}
