/* Stand-in for the host app's list adapter base: keeps its own copy of the items in dataList. */
package com.zaltatro.fanxing.livelist.adapter;

import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseListAdapter<T> extends BaseAdapter {

    protected final List<T> dataList = new ArrayList<>();

    @Override
    public int getCount() {
        return dataList.size();
    }

    @Override
    public T getItem(int position) {
        return dataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public List<T> getItems() {
        return dataList;
    }

    public void setItems(List<T> items) {
        setData(items);
    }

    public void setData(List<T> items) {
        if (items != dataList) {
            dataList.clear();
            addData(items);
        }
    }

    public void addItems(List<T> items) {
        addData(items);
    }

    public void appendItems(List<T> items) {
        addData(items);
    }

    public void addData(List<T> items) {
        if (items != null && items != dataList) {
            dataList.addAll(items);
        }
    }

    public void clear() {
        dataList.clear();
    }

    public void clearItems() {
        dataList.clear();
    }

    public void clearData() {
        dataList.clear();
    }
}
