/* Stand-in for the host's recycler holder base: a holder bound to one item, and the item click listener. */
package com.zaltatro.shortvideorecord.base.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;

public class BaseRecyclerHolder {

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    public abstract static class ItemHolder<T> extends RecyclerView.ViewHolder {
        public ItemHolder(View itemView) {
            super(itemView);
        }

        public abstract void bind(T item);
    }
}
