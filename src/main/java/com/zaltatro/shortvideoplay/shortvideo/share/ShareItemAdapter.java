/*
 * Binds ShareItem entries into grid cells that show an icon and a title. Cell taps are forwarded,
 * with the adapter position, to the registered item click listener. Every holder is created
 * through createItemHolder from a single layout, and setting a listener rebinds the list.
 */
package com.zaltatro.shortvideoplay.shortvideo.share;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zaltatro.common.datacollect.DataCollector;
import com.zaltatro.common.share.ui.ShareItem;
import com.zaltatro.shortvideoplay.R;
import com.zaltatro.shortvideorecord.base.adapter.BaseRecyclerAdapter;
import com.zaltatro.shortvideorecord.base.adapter.BaseRecyclerHolder;

public class ShareItemAdapter extends BaseRecyclerAdapter<ShareItem, BaseRecyclerHolder.ItemHolder<ShareItem>> {

  @Override
  public BaseRecyclerHolder.ItemHolder<ShareItem> onCreateViewHolder(ViewGroup parent, int viewType) {
    return createItemHolder(parent, viewType);
  }

  public ShareItemViewHolder createItemHolder(ViewGroup parent, int viewType) {
    return new ShareItemViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.b2, parent, false));
  }

  class ShareItemViewHolder extends BaseRecyclerHolder.ItemHolder<ShareItem> {
    ImageView iconView;
    TextView titleView;

    public ShareItemViewHolder(final View itemView) {
      super(itemView);
      // itemClickListener is read at click time, so a listener set after the holder exists still
      // applies. getAdapterPosition can be -1 for a cell being removed, so receivers must
      // range-check the position.
      itemView.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          try {
            DataCollector.getInstance().onViewClick(v);
          } catch (Throwable e) {
          }
          if (itemClickListener!=null){
            itemClickListener.onItemClick(itemView,getAdapterPosition());
          }
        }
      });
      iconView = (ImageView) itemView.findViewById(R.id.f3);
      titleView = (TextView) itemView.findViewById(R.id.f4);
    }

    @Override
    public void bind(ShareItem item) {
      iconView.setImageResource(item.getIconResId());
      titleView.setText(item.getTitle());
    }

  }

  @Override
  public void setOnItemClickListener(BaseRecyclerHolder.OnItemClickListener callback) {
    super.setOnItemClickListener(callback);
    // Rebinds the visible cells after the listener changes.
    notifyDataSetChanged();
  }

}
