/*
 * Wraps a one-item-per-row adapter so a ListView shows it as rows of columnCount equal-width
 * cells. Each row is a LinearLayout whose children are the wrapped adapter's views, and these are
 * handed back to it as convertView for reuse. A change in the wrapped adapter is forwarded through
 * a DataSetObserver, so its owner only notifies the wrapped adapter.
 */
package com.zaltatro.shortvideoplay.base;

import android.content.Context;
import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;

/**
 * Shows the items of a wrapped adapter as rows of columnCount cells, so a ListView can show a
 * grid. A tap on a cell reports the row and the item's position in the wrapped adapter.
 */
public class GridAdapterWrapper<T extends BaseAdapter> extends BaseAdapter {

    private final Context context;
    private final T adapter;
    /**
     * Starts at one column, so until setColumnCount is called the grid is a plain list.
     */
    private int columnCount = 1;
    private OnGridItemClickListener listener;

    public interface OnGridItemClickListener {
        void onVideoItemClick(int row, int position);
    }

    public GridAdapterWrapper(Context context, T adapter) {
        this.context = context;
        this.adapter = adapter;
        adapter.registerDataSetObserver(new DataSetObserver() {
            @Override
            public void onChanged() {
                // Forwards the wrapped adapter's change, so the row count and cells are recomputed
                // from its new items.
                notifyDataSetChanged();
            }
        });
    }

    public void setColumnCount(int columnCount) {
        // The value is clamped to at least 1, which keeps the divisions in getCount from dividing
        // by zero. The change shows only at the next getCount and getView, because nothing is
        // notified here.
        this.columnCount = Math.max(1, columnCount);
    }

    public void setOnGridItemClickListener(OnGridItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int getCount() {
        // The row count is rounded up: 7 items in 3 columns give (7 + 2) / 3 = 3 rows, the last
        // holding one item.
        return (adapter.getCount() + columnCount - 1) / columnCount;
    }

    @Override
    public Object getItem(int row) {
        // A row stands for its first item: row 2 of a 3-column grid returns item 6.
        return adapter.getItem(row * columnCount);
    }

    @Override
    public long getItemId(int row) {
        return row;
    }

    @Override
    public View getView(final int row, View convertView, ViewGroup parent) {
        LinearLayout rowView = convertView instanceof LinearLayout ? (LinearLayout) convertView : new LinearLayout(context);
        for (int column = 0; column < columnCount; column++) {
            final int position = row * columnCount + column;
            // The cell this row showed in this column before, handed to the wrapped adapter for
            // reuse.
            View old = rowView.getChildAt(column);
            if (position >= adapter.getCount()) {
                if (old != null) {
                    // Cells past the last item stay in the row but INVISIBLE, so the remaining
                    // cells keep their equal share of the width.
                    old.setVisibility(View.INVISIBLE);
                }
                continue;
            }
            View cell = adapter.getView(position, old, rowView);
            // When the wrapped adapter returned a new view, it replaces the old one at the same
            // index, so the column order holds.
            if (cell != old) {
                if (old != null) {
                    rowView.removeViewAt(column);
                }
                // Width 0 with weight 1 gives each column the same width.
                rowView.addView(cell, column, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
            }
            cell.setVisibility(View.VISIBLE);
            // This click listener replaces any that the wrapped adapter put on the cell. It reads
            // listener when tapped, so a listener set later applies to cells already shown.
            cell.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onVideoItemClick(row, position);
                    }
                }
            });
        }
        return rowView;
    }
}
