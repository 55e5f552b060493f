/* Stand-in for the host's adapter parts: an item holder whose row taps go to the adapter's item listener. */
package com.zaltatro.shortvideorecord.base.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;

public class AdapterBase {

    public interface OnItemClickListener {
        void onVideoClick(View view, int position);
    }

    public abstract static class Holder<T> extends BaseRecyclerHolder.ItemHolder<T> {
        private OnItemClickListener itemClickListener;

        public Holder(View itemView) {
            super(itemView);
        }

        public abstract void bindData(T data);

        public OnItemClickListener getItemClickListener() {
            return itemClickListener;
        }

        public void setItemClickListener(OnItemClickListener listener) {
            this.itemClickListener = listener;
        }

        /** Binds the item; a row without a tap handler of its own reports taps as video clicks. */
        @Override
        public void bind(T item) {
            if (!itemView.hasOnClickListeners()) {
                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (itemClickListener != null && getAdapterPosition() != RecyclerView.NO_POSITION) {
                            itemClickListener.onVideoClick(v, getAdapterPosition());
                        }
                    }
                });
            }
            bindData(item);
        }
    }
}
