/*
 * Shows a short-video feed as rows of two cells, each built once with a cover and two text lines
 * and rebound on reuse. The adapter owns the item list: setItems, addItems and clearItems change
 * it, and the owner notifies the list view. A cover tap hands the listener a copy of the items and
 * the tapped index; an author tap hands it the item.
 */
package com.zaltatro.shortvideoplay.shortvideo.adapter;

import android.app.Activity;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.zaltatro.fanxing.entity.ShortVideoItemEntity;
import com.zaltatro.shortvideoplay.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Short-video feed rows of two items: cover, title, and the author (or, in same-city mode, the
 * distance). A cover tap plays from that item; an author tap opens the author.
 */
public class ShortVideoAdapter extends BaseAdapter {

    private static final int COLUMNS = 2;
    private final Activity activity;
    /**
     * One flat list of items; the rows are computed from it, two items to a row.
     */
    private final ArrayList<ShortVideoItemEntity> items = new ArrayList<>();
    private boolean sameCityMode;
    private ItemActionListener listener;

    public interface ItemActionListener {
        void onItemClick(ArrayList<ShortVideoItemEntity> items, int position);

        void onUserClick(ShortVideoItemEntity item);
    }

    public ShortVideoAdapter(Activity activity) {
        this.activity = activity;
    }

    public void setSameCityMode(boolean sameCityMode) {
        this.sameCityMode = sameCityMode;
    }

    public void setItemActionListener(ItemActionListener listener) {
        this.listener = listener;
    }

    public ArrayList<ShortVideoItemEntity> getItems() {
        // Returns the adapter's own list, not a copy.
        return items;
    }

    public void setItems(List<ShortVideoItemEntity> list) {
        items.clear();
        // A null list leaves the adapter empty.
        addItems(list);
    }

    public void addItems(List<ShortVideoItemEntity> list) {
        if (list != null) {
            items.addAll(list);
        }
    }

    public void clearItems() {
        items.clear();
    }

    @Override
    public int getCount() {
        // The row count is rounded up: 5 items give (5 + 1) / 2 = 3 rows, and the last row has one
        // visible cell.
        return (items.size() + COLUMNS - 1) / COLUMNS;
    }

    @Override
    public Object getItem(int row) {
        // A row stands for its left item: row 1 returns item 2.
        return items.get(row * COLUMNS);
    }

    @Override
    public long getItemId(int row) {
        return row;
    }

    @Override
    public View getView(int row, View convertView, ViewGroup parent) {
        // The cast assumes convertView is a row made by this adapter; the list view hands back
        // rows only to the adapter that made them.
        LinearLayout rowView = (LinearLayout) convertView;
        if (rowView == null) {
            rowView = new LinearLayout(activity);
            for (int i = 0; i < COLUMNS; i++) {
                rowView.addView(createCell(), new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
            }
        }
        for (int i = 0; i < COLUMNS; i++) {
            // The cells of row r bind items 2r and 2r + 1.
            bindCell((LinearLayout) rowView.getChildAt(i), row * COLUMNS + i);
        }
        return rowView;
    }

    private LinearLayout createCell() {
        LinearLayout cell = new LinearLayout(activity);
        cell.setOrientation(LinearLayout.VERTICAL);
        int pad = dp(2);
        cell.setPadding(pad, pad, pad, pad);
        ImageView cover = new ImageView(activity);
        cover.setScaleType(ImageView.ScaleType.CENTER_CROP);
        cover.setBackgroundResource(R.color.image_placeholder);
        // Every cover has the same fixed height, so the rows are the same height whatever the
        // images are.
        cell.addView(cover, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(240)));
        // The title comes first and the author second; bindCell reads the children at 0, 1 and 2
        // in this order.
        for (int i = 0; i < 2; i++) {
            TextView text = new TextView(activity);
            text.setSingleLine(true);
            text.setGravity(Gravity.CENTER_VERTICAL);
            text.setTextColor(i == 0 ? 0xFF222222 : 0xFF3D7BE0);
            cell.addView(text);
        }
        return cell;
    }

    private void bindCell(LinearLayout cell, final int position) {
        if (position >= items.size()) {
            // INVISIBLE keeps the empty right cell's half of the width, so a lone last item does
            // not stretch.
            cell.setVisibility(View.INVISIBLE);
            return;
        }
        cell.setVisibility(View.VISIBLE);
        final ShortVideoItemEntity item = items.get(position);
        ImageView cover = (ImageView) cell.getChildAt(0);
        TextView title = (TextView) cell.getChildAt(1);
        TextView author = (TextView) cell.getChildAt(2);
        // The placeholder colour shows while the cover loads or when it fails.
        Glide.with(activity).load(item.gif).placeholder(R.color.image_placeholder).into(cover);
        title.setText(item.title);
        // In same-city mode the distance replaces the author's name, but only when the item has
        // one.
        author.setText(sameCityMode && item.distance != null ? item.distance : item.nick_name);
        cover.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // The listener gets a copy of the items as they are at tap time, so later
                    // changes to the feed do not alter the list it was given.
                    listener.onItemClick(new ArrayList<>(items), position);
                }
            }
        });
        author.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onUserClick(item);
                }
            }
        });
    }

    private int dp(int value) {
        // Converts dp to pixels by screen density: at density 3, the 240 dp cover is 720 pixels
        // high.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, activity.getResources().getDisplayMetrics());
    }
}
