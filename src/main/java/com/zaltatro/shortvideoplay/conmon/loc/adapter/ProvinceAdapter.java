/*
 * Builds the province wheel's rows with the same text style as the city wheel, darkening only the
 * selected index.
 */
package com.zaltatro.shortvideoplay.conmon.loc.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.zaltatro.shortvideoplay.conmon.loc.location.Province;

import java.util.List;

/** Rows of the province wheel: each province's name, the selected one dark. */
public class ProvinceAdapter extends BaseAdapter {

    private final Context context;
    private final List<Province> provinces;
    private int selectedIndex;

    public ProvinceAdapter(Context context, List<Province> provinces) {
        this.context = context;
        this.provinces = provinces;
    }

    public void setSelectedIndex(int index) {
        selectedIndex = index;
    }

    public List<Province> getProvinces() {
        // Returns the list given to the constructor, so changes to it show in the wheel at its
        // next redraw.
        return provinces;
    }

    /** The province at the index, or null out of range. */
    public Province getProvince(int index) {
        // This bounds check lets getItem return null for a bad position instead of throwing.
        return index >= 0 && index < provinces.size() ? provinces.get(index) : null;
    }

    /** The list index of a wheel position; this wheel does not wrap, so they are the same. */
    public int getRealIndex(int index) {
        return index;
    }

    @Override
    public int getCount() {
        return provinces.size();
    }

    @Override
    public Object getItem(int position) {
        return getProvince(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Uses CityAdapter's row style; this wheel has no located-province colour and makes a new
        // view each time.
        return CityAdapter.row(context, provinces.get(position).getAreaName(), position == selectedIndex ? Color.BLACK : Color.GRAY);
    }
}
