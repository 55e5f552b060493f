/*
 * Adapts related short-video entries into rows for a RecyclerView. getItemViewType, getItemCount
 * and createItemHolder work as a set: when the showEmpty flag is set, or there are no entries, the
 * list has exactly one row (type 3 or type 2); otherwise it has one type-1 video row per entry.
 * The setters for showEmpty and showHint trigger a full rebind. The prompt holder reads the
 * adapter's showHint each time it binds. Every video holder receives the single RecycledViewPool
 * built in the constructor.
 */
package com.zaltatro.shortvideoplay.shortvideo.musiccollection.adapter;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zaltatro.android.app.player.rightpage.entity.RelatedChuanSvEntity;
import com.zaltatro.common.datacollect.DataCollector;
import com.zaltatro.common.environment.AppEnvironment;
import com.zaltatro.common.skinpro.color.SkinColorKeys2;
import com.zaltatro.common.skinpro.manager.SkinManager;
import com.zaltatro.common.skinpro.widget.SkinDrawableTextView;
import com.zaltatro.common.utils.CollectionUtils;
import com.zaltatro.common.utils.DisplayUtil;
import com.zaltatro.fanxing.core.common.utils.NumberFormatUtil;
import com.zaltatro.glide.AvatarTransformation;
import com.zaltatro.shortvideoplay.R;
import com.zaltatro.shortvideorecord.base.adapter.AdapterBase;
import com.zaltatro.shortvideorecord.base.adapter.BaseRecyclerAdapter;

import java.util.List;

public class RelatedVideoAdapter
        extends BaseRecyclerAdapter<RelatedChuanSvEntity.DataBean, RelatedVideoAdapter.BaseHolder> {

    /**
     * Receives the prompt row's click along with whether that row was last bound in its
     * create-prompt state.
     */
    public interface ItemClickListener extends AdapterBase.OnItemClickListener {

        void onItemClick(View view, boolean showsPlaceholder);
    }

    /**
     * When true, the list collapses to one type-3 row even if entries exist, and this takes
     * precedence over the no-data prompt.
     */
    private boolean showEmpty;
    /**
     * MvPromptHolder.bindData reads this flag; when it is true, the prompt row always uses the
     * fallback image and string resource.
     */
    private boolean showHint = false;

    private android.support.v7.widget.RecyclerView.RecycledViewPool recycledViewPool;

    public RelatedVideoAdapter() {
        recycledViewPool = new RecyclerView.RecycledViewPool();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemHolder(parent, viewType);
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        // Only a LinearLayoutManager is adjusted; any other layout manager is left as it is.
        if (layoutManager instanceof LinearLayoutManager) {
            LinearLayoutManager llm = (LinearLayoutManager) layoutManager;
            // Children go back to the pool when the RecyclerView detaches from its window, and
            // auto-measure lets the list size itself from its children.
            llm.setRecycleChildrenOnDetach(true);
            llm.setAutoMeasureEnabled(true);
        }
    }

    public void setShowEmpty(boolean showEmpty) {
        // The comparison skips a full rebind when the flag does not change.
        if (this.showEmpty != showEmpty) {
            this.showEmpty = showEmpty;
            notifyDataSetChanged();
        }
    }

    public boolean getShowEmpty() {
        return showEmpty;
    }

    public void setShowHint(boolean showHint) {
        if (this.showHint != showHint) {
            // The rebind makes the prompt row run bindData again so it picks up the new flag.
            this.showHint = showHint;
            notifyDataSetChanged();
        }
    }

    // 3: empty view, 2: prompt when there is no data, 1: video item
    @Override
    public int getItemViewType(int position) {
        // Examples: showEmpty true with 5 entries gives count 1 and type 3; showEmpty false with
        // no entries gives count 1 and type 2; 5 entries give count 5, each of type 1.
        if (showEmpty) {
            return 3;
        }
        if (isDataEmpty()) {
            return 2;
        }
        return 1;
    }

    @Override
    public int getItemCount() {
        // Must agree with getItemViewType so that the single placeholder row exists whenever type
        // 2 or 3 is returned.
        return showEmpty || isDataEmpty() ? 1 : super.getItemCount();
    }

    public BaseHolder createItemHolder(ViewGroup parent, int viewType) {
        BaseHolder holder;
        if (viewType == 1) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.b6, parent, false);
            holder = new VideoHolder(view, recycledViewPool);
        } else if (viewType == 2) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.b4, parent, false);
            holder = new MvPromptHolder(view, this);
        } else if (viewType == 3) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.b5, parent, false);
            holder = new EmptyHolder(view);
        } else {
            // Any other view type is handed to the base adapter, and its holder is cast to
            // BaseHolder.
            holder = (BaseHolder) super.onCreateViewHolder(parent, viewType);
        }
        return holder;
    }

    static class MvPromptHolder extends BaseHolder {

        private ImageView thumbView;
        private TextView hintText;

        /**
         * Set on every bind and read on click, so the listener receives the state from the most
         * recent bind.
         */
        private boolean showsPlaceholder;
        private RelatedVideoAdapter adapter;

        public MvPromptHolder(View itemView, RelatedVideoAdapter adapter) {
            super(itemView);
            this.adapter = adapter;
            thumbView = (ImageView) itemView.findViewById(R.id.ccy);
            hintText = (TextView) itemView.findViewById(R.id.ccz);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        DataCollector.getInstance().trackClick(v);
                    } catch (Throwable e) {
                        // statistics must not break the click
                    }
                    AdapterBase.OnItemClickListener clickListener = getItemClickListener();
                    // Only a listener of the ItemClickListener subtype is notified; a plain
                    // OnItemClickListener gets nothing from this row.
                    if (clickListener instanceof ItemClickListener) {
                        ((ItemClickListener) clickListener).onItemClick(v, showsPlaceholder);
                    }
                }
            });
        }

        @Override
        public void bindData(RelatedChuanSvEntity.DataBean data) {
            // The create prompt and its inline text appear only when the device supports creating,
            // the environment enables it, and the adapter is not in hint mode.
            if (DisplayUtil.isCreateSupported(itemView.getContext())
                    && AppEnvironment.isCreateEnabled()
                    && !adapter.showHint) {
                thumbView.setImageResource(R.drawable.an8);
                hintText.setText("暂无竖屏MV视频，立即制作第一个");
                showsPlaceholder = true;
            } else {
                thumbView.setImageResource(R.drawable.btx);
                hintText.setText(R.string.c);
                showsPlaceholder = false;
            }
        }
    }

    /**
     * Binds nothing; all of its content comes from layout b5.
     */
    static class EmptyHolder extends BaseHolder {

        public EmptyHolder(View itemView) {
            super(itemView);
        }
    }

    static class VideoHolder extends BaseHolder {

        ImageView coverView;
        ImageView avatarView;
        TextView nameText;
        SkinDrawableTextView viewsText;

        public LinearLayout thumbnailRow;
        public ImageView thumb1;
        public ImageView thumb2;
        public ImageView thumb3;
        public ImageView thumb4;

        public VideoHolder(View itemView, RecyclerView.RecycledViewPool recycledViewPool) {
            super(itemView);

            Context context = itemView.getContext();
            View layer = itemView.findViewById(R.id.f6);
            // The background is the skin's item background color at 0.04 alpha, applied once when
            // the holder is constructed.
            layer.setBackgroundColor(SkinManager.getInstance().getAlphaColor(SkinColorKeys2.ITEM_BACKGROUND, 0.04f));
            coverView = (ImageView) itemView.findViewById(R.id.ccv);

            avatarView = (ImageView) itemView.findViewById(R.id.f7);
            ViewGroup.MarginLayoutParams mlp = (ViewGroup.MarginLayoutParams) avatarView.getLayoutParams();
            // Width 23dp and right margin 4dp are written into the existing params object; when
            // there are no params, nothing changes.
            if (mlp != null) {
                mlp.width = DisplayUtil.dip2px(context, 23f);
                mlp.rightMargin = DisplayUtil.dip2px(context, 4f);
            }

            nameText = (TextView) itemView.findViewById(R.id.f8);
            viewsText = (SkinDrawableTextView) itemView.findViewById(R.id.ccw);

            thumbnailRow = (LinearLayout) itemView.findViewById(R.id.ccq);
            thumb1 = (ImageView) itemView.findViewById(R.id.ccr);
            thumb2 = (ImageView) itemView.findViewById(R.id.ccs);
            thumb3 = (ImageView) itemView.findViewById(R.id.cct);
            thumb4 = (ImageView) itemView.findViewById(R.id.ccu);
        }

        @Override
        public void bindData(RelatedChuanSvEntity.DataBean data) {
            // A null entry returns early, so a recycled holder keeps whatever it showed before.
            if (data == null) {
                return;
            }
            Context context = itemView.getContext();

            viewsText.setText(NumberFormatUtil.formatCount(data.views));
            nameText.setText(data.getUserName());
            // The avatar is loaded as a bitmap through AvatarTransformation, with drawable an
            // shown until it arrives.
            com.bumptech.glide.Glide.with(context)
                    .load(data.getUserPic())
                    .asBitmap()
                    .transform(new AvatarTransformation(context))
                    .placeholder(R.drawable.an)
                    .into(avatarView);

            List<String> list = data.video_img_list;

            // Fills at most four slots. Example: with 2 URLs, thumb1 and thumb2 load them, while
            // thumb3 and thumb4 receive an empty URL with placeholder bu2; entries past the fourth
            // are ignored.
            if (!CollectionUtils.isEmpty(list)) {
                loadThumb(thumb1, getUrlAt(list, 0), R.drawable.bu2);
                loadThumb(thumb2, getUrlAt(list, 1), R.drawable.bu2);
                loadThumb(thumb3, getUrlAt(list, 2), R.drawable.bu2);
                loadThumb(thumb4, getUrlAt(list, 3), R.drawable.bu2);
            } else {
                thumb1.setImageResource(R.drawable.bu2);
                thumb2.setImageResource(R.drawable.bu2);
                thumb3.setImageResource(R.drawable.bu2);
                thumb4.setImageResource(R.drawable.bu2);
            }
        }

        private String getUrlAt(List<String> list, int index) {
            // An index past the end gives an empty string rather than throwing.
            return list.size() > index ? list.get(index) : "";
        }

        private void loadThumb(ImageView view, String url, int placeholderId) {
            // A null URL taken from the list is replaced with an empty string before the load.
            if (url == null) {
                url = "";
            }
            com.bumptech.glide.Glide.with(view.getContext())
                    .load(url)
                    .placeholder(placeholderId)
                    .into(view);
        }
    }

    /**
     * The shared holder type for all three rows; its empty bindData lets EmptyHolder skip
     * overriding it.
     */
    static class BaseHolder extends AdapterBase.Holder<RelatedChuanSvEntity.DataBean> {

        public BaseHolder(View itemView) {
            super(itemView);
        }

        @Override
        public void bindData(RelatedChuanSvEntity.DataBean data) {
        }
    }
}
