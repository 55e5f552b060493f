/* Stand-in for the host's recycler adapter base: holds the item list and binds item holders. */
package com.zaltatro.shortvideorecord.base.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

public abstract class BaseRecyclerAdapter<T, VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    protected List<T> dataList;
    protected BaseRecyclerHolder.OnItemClickListener itemClickListener;

    public void setData(List<T> data) {
        this.dataList = data;
    }

    public T getItem(int position) {
        return dataList == null || position < 0 || position >= dataList.size() ? null : dataList.get(position);
    }

    @Override
    public int getItemCount() {
        return dataList == null ? 0 : dataList.size();
    }

    public void setOnItemClickListener(BaseRecyclerHolder.OnItemClickListener listener) {
        this.itemClickListener = listener;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof AdapterBase.Holder) {
            ((AdapterBase.Holder<T>) holder).setItemClickListener(adapterItemClickListener);
        }
        if (holder instanceof BaseRecyclerHolder.ItemHolder) {
            ((BaseRecyclerHolder.ItemHolder<T>) holder).bind(getItem(position));
        }
    }

    /** Hears a tap on an item row. */
    public interface OnItemEventListener {
        void onItemClick(View view, int position);
    }

    public interface OnItemListener extends OnItemEventListener {
    }

    /** A holder bound to one item; it hands taps on its row to the adapter's listener. */
    public static class BaseViewHolder<T> extends RecyclerView.ViewHolder {
        private OnItemEventListener listener;

        public BaseViewHolder(View itemView) {
            super(itemView);
        }

        public void bind(T item) {
            bindData(item);
        }

        public void bindData(T item) {
        }

        @SuppressWarnings("unchecked")
        public <L extends OnItemEventListener> L getListener() {
            return (L) listener;
        }
    }

    private OnItemEventListener listener;

    public void setListener(OnItemEventListener listener) {
        this.listener = listener;
    }

    public OnItemEventListener getListener() {
        return listener;
    }

    public boolean isDataEmpty() {
        return dataList == null || dataList.isEmpty();
    }

    public boolean isEmpty() {
        return isDataEmpty();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new BaseViewHolder<T>(new View(parent.getContext()));
    }

    /** Binds a BaseViewHolder to its item; a row without a tap handler of its own reports taps to the listener. */
    @SuppressWarnings("unchecked")
    public void bindHolder(VH holder, int position) {
        if (holder instanceof BaseViewHolder) {
            final BaseViewHolder<T> h = (BaseViewHolder<T>) holder;
            h.listener = listener;
            if (!h.itemView.hasOnClickListeners()) {
                h.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (h.listener != null && h.getAdapterPosition() != RecyclerView.NO_POSITION) {
                            h.listener.onItemClick(v, h.getAdapterPosition());
                        }
                    }
                });
            }
            h.bind(getItem(position));
        }
    }

    private AdapterBase.OnItemClickListener adapterItemClickListener;

    public void setItemClickListener(AdapterBase.OnItemClickListener listener) {
        this.adapterItemClickListener = listener;
    }

    public void addData(List<T> data) {
        if (dataList == null) {
            dataList = new java.util.ArrayList<>();
        }
        if (data != null) {
            dataList.addAll(data);
        }
        notifyDataSetChanged();
    }
}
