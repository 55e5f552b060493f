/*
 * Builds plain centred text rows for the city wheel, colouring each row by selection and by the
 * located city's code.
 */
package com.zaltatro.shortvideoplay.conmon.loc.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zaltatro.shortvideoplay.conmon.loc.location.City;

import java.util.List;

/** Rows of the city wheel: each city's name, the selected one dark, the located city blue. */
public class CityAdapter extends BaseAdapter {

    private final Context context;
    private final List<City> cities;
    private final String currentCityCode;
    private int selectedIndex;

    public CityAdapter(Context context, List<City> cities, String currentCityCode, String currentCityName) {
        this.context = context;
        this.cities = cities;
        this.currentCityCode = currentCityCode;
    }

    public void setSelectedIndex(int index) {
        // The selection changes colours only at the next getView, because nothing is notified
        // here.
        selectedIndex = index;
    }

    /** The city at the index, or null out of range. */
    public City getCity(int index) {
        return index >= 0 && index < cities.size() ? cities.get(index) : null;
    }

    @Override
    public int getCount() {
        return cities.size();
    }

    @Override
    public Object getItem(int position) {
        return getCity(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        City c = cities.get(position);
        // Selection wins over location: the located city, once selected, is black. A city with a
        // null code is never blue.
        int color = position == selectedIndex ? Color.BLACK : c.cityCode != null && c.cityCode.equals(currentCityCode) ? Color.BLUE : Color.GRAY;
        // convertView is ignored, and a new TextView is made for every row.
        return row(context, c.cityName, color);
    }

    /**
     * Package-level helper that ProvinceAdapter uses too, so both wheels have the same text style.
     */
    static TextView row(Context context, String text, int color) {
        TextView v = new TextView(context);
        v.setGravity(Gravity.CENTER);
        v.setTextSize(16);
        v.setTextColor(color);
        v.setText(text);
        return v;
    }
}
