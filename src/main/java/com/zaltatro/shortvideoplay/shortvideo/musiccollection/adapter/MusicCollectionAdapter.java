/*
 * Backs a grid of short-video entries in a RecyclerView, with a fixed nested list row and a title
 * row above the entries and an optional footer row. Callers load data through replaceOpusList or
 * appendOpusList and switch the empty, error and loading states with the setters. While one of
 * those states is on, a single full-width state row replaces the entries. onAttachedToRecyclerView
 * reads the grid's span count to pick the cell layout and height. Taps are reported to
 * DataCollector and then forwarded to an OnOpusActionListener.
 */
package com.zaltatro.shortvideoplay.shortvideo.musiccollection.adapter;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zaltatro.android.common.delegate.DelegateFragment;
import com.zaltatro.common.datacollect.DataCollector;
import com.zaltatro.common.utils.DisplayUtil;
import com.zaltatro.common.utils.DisplayUtils;
import com.zaltatro.fanxing.FanxingBootstrap;
import com.zaltatro.fanxing.entity.OpusInfo;
import com.zaltatro.fanxing.shortvideo.ShortVideoHelper;
import com.zaltatro.fanxing.shortvideo.config.GifPreviewConfig;
import com.zaltatro.fanxing.util.ImageUrlBuilder;
import com.zaltatro.fanxing.util.ImageUrlUtils;
import com.zaltatro.glide.AvatarTransformation;
import com.zaltatro.ktv.framework.common.utils.CollectionUtils;
import com.zaltatro.shortvideoplay.R;
import com.zaltatro.shortvideoplay.shortvideo.musiccollection.presenter.MusicCollectionListPresenter;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class MusicCollectionAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    private LayoutInflater inflater;
    private ArrayList<OpusInfo> opusList;
    /**
     * Read only when binding the error row: -1 picks the retry text, 0 picks the maintenance text
     * and drops the icon click, and any positive value takes the same branch as having no network.
     */
    private int loadState = -1;
    private OnOpusActionListener listener;
    private DelegateFragment fragment;
    private boolean showEmpty = false;
    private boolean showError = false;
    private boolean showLoading = false;
    private boolean showEndTip = false;
    private boolean showBottomPlaceholder = false;
    /**
     * Extra rows between the header and the entries; 0 until the first replaceOpusList or
     * resetList call sets it to 1, so entries then start at position headerCount + dataOffset = 2.
     */
    private int dataOffset = 0;
    /**
     * Rows that come before dataOffset, namely the nested list row at position 0.
     */
    private int headerCount = 1;
    private int spanCount;
    /**
     * Cover height in pixels for two-column cells, set by computeItemSize; 0 until the adapter is
     * attached to a grid.
     */
    private int itemHeight;
    private MusicCollectionListPresenter listBinder;
    /**
     * Passed unchanged to each cell's bind call.
     */
    private int layoutFlag;

    public MusicCollectionAdapter(DelegateFragment fragment) {
        this.context = fragment.getActivity();
        this.fragment = fragment;
        this.inflater = LayoutInflater.from(context);
        opusList = new ArrayList<>();
    }

    /**
     * Derives the cell width from the screen width minus 5dp gaps, one more gap than there are
     * columns, then makes the height 11/9 of that width. With a 1080px screen and 5dp = 15px: two
     * columns give (1080 - 75) / 2 = 502 wide and 502 * 11 / 9 = 613 high; three columns give
     * (1080 - 90) / 3 = 330 wide and 403 high. Any other span count leaves both at 0.
     */
    private void computeItemSize() {
        int displayWidth = 0;
        int[] screenMetrics = DisplayUtil.getScreenSize(context);
        if (spanCount == 2) {
            displayWidth = (screenMetrics[0] - DisplayUtils.dip2px(context, 5.0F) * 5) / 2;
        } else if (spanCount == 3) {
            displayWidth = (screenMetrics[0] - DisplayUtils.dip2px(context, 5.0F) * 6) / 3;
        }
        itemHeight = displayWidth * 11 / 9;
    }

    /**
     * 顶部嵌套列表的binder
     */
    public void setBinder(MusicCollectionListPresenter binder) {
        // Only used when the nested list row's holder is created, so it must be set before the
        // first layout reaches position 0.
        listBinder = binder;
    }

    /**
     * 是否显示空状态
     */
    public boolean isShowEmpty() {
        return showEmpty;
    }

    /**
     * 设置全屏空状态view
     */
    public void setShowEmpty(boolean showEmpty) {
        // These state setters only change flags and send no notification, so the caller has to
        // refresh the adapter afterwards.
        this.showEmpty = showEmpty;
        this.showLoading = false;
        this.showError = false;
    }

    public boolean isErrorShowing() {
        return showError;
    }

    /** Shows the full-screen error row. */
    public void showError() {
        this.showError = true;
        this.showEmpty = false;
        this.showLoading = false;
    }

    /**
     * 设置全屏加载view
     */
    public void setShowLoading(boolean showLoading) {
        // Clears both other states, so the three flags never end up on together through these
        // setters.
        this.showLoading = showLoading;
        this.showError = false;
        this.showEmpty = false;
    }

    /**
     * 设置底部占位view
     */
    public void setShowBottomPlaceholder(boolean showBottomPlaceholder) {
        // Only a real change is handled. The row count can still stay the same, for example while
        // the end tip already takes the footer slot or a state row is shown, and then nothing is
        // notified.
        if (this.showBottomPlaceholder != showBottomPlaceholder) {
            int oldCount = getItemCount();
            this.showBottomPlaceholder = showBottomPlaceholder;
            // Footer added: with 12 rows before, the new row sits at index 12.
            if (getItemCount() > oldCount) {
                notifyItemInserted(oldCount);
            } else if (getItemCount() < oldCount) {
                // Footer removed: the new count equals the index of the old last row, e.g. 13 rows
                // becoming 12 removes index 12.
                notifyItemRemoved(getItemCount());
            }
        }
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        // Span handling and cell size apply only to a GridLayoutManager; with any other manager
        // spanCount stays 0, itemHeight stays 0 and cells use the three-column layout.
        if (layoutManager instanceof GridLayoutManager) {
            GridLayoutManager gridLayoutManager = (GridLayoutManager) layoutManager;
            spanCount = gridLayoutManager.getSpanCount();
            computeItemSize();

            gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int pos) {
                    // Every row type except 1 (the entry cells) fills the whole width; entry cells
                    // take one span each.
                    return getItemViewType(pos) == 3 || getItemViewType(pos) == 4
                            || getItemViewType(pos) == 2 || getItemViewType(pos) == 6
                            || getItemViewType(pos) == 8 || getItemViewType(pos) == 5
                            || getItemViewType(pos) == 7 ? spanCount : 1;
                }
            });
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Type 1 is the default entry cell. Positions 0 and 1 are always the nested list and the
        // title, whatever the state flags are.
        int code = 1;
        if (position == 0) {
            code = 7;//顶部嵌套列表
        } else if (position == 1) {
            code = 8;//精彩推荐标题
        } else if (showEmpty) {
            code = 3;
        } else if (showError) {
            code = 2;
        } else if (showLoading) {
            code = 4;
        } else if (position == getOpusCount() + headerCount + dataOffset) {
            if (showEndTip)
                code = 5;
            else if (showBottomPlaceholder)
                code = 6;
        }
        return code;
    }

    public void resetList() {
        replaceOpusList(null, true);
    }

    /**
     * A null list counts as empty. dataOffset becomes 1 and the state flags and the end tip are
     * cleared. Returns true only when needEmpty is set and the list ends up empty; in that case
     * the empty row is shown under the title.
     */
    public boolean replaceOpusList(List<OpusInfo> list, boolean needEmpty) {
        // The existing list object is kept and refilled, so a reference taken earlier from
        // getOpusList sees the new contents.
        opusList.clear();
        if (list != null) {
            opusList.addAll(list);
        }

        showEmpty = false;
        showError = false;
        showLoading = false;
        showEndTip = false;

        dataOffset = 1;
        boolean noData = true;
        if (needEmpty && CollectionUtils.isEmpty(opusList)) {
            setShowEmpty(true);
        } else {
            noData = false;
        }
        notifyDataSetChanged();

        return noData;
    }

    public void appendOpusList(List<OpusInfo> list) {
        if (list != null && !list.isEmpty()) {
            // Entries begin at getItemOffset(), so new ones go right after the last: with 10
            // entries they occupy positions 12 to 12 + size - 1.
            int startRefreshPosition = getItemOffset() + getOpusCount();
            int refreshCount = list.size();
            showEndTip = false;
            opusList.addAll(list);
            notifyItemRangeInserted(startRefreshPosition, refreshCount);
        }
    }

    public ArrayList<OpusInfo> getOpusList() {
        return opusList;
    }

    /**
     * Counts below 10000 are shown as plain digits, and negative counts as 0. Larger counts are
     * divided by 10000, formatted to one decimal with the default locale, given a trailing "0"
     * removal and the 万 suffix: 12345 gives "1.2万", 20000 gives "2万" and 105000 gives "10.5万".
     */
    private String formatCount(long count) {
        String tempCount = "";
        if (count < 0) {
            count = 0;
        }
        if (count < 10000) {
            tempCount = String.valueOf(count);
        } else {
            double newVal = count / 10000.0;
            tempCount = String.format(Locale.getDefault(), "%.1f", newVal).replace(".0", "") + "万";
        }
        return tempCount;
    }

    public int getOpusCount() {
        return opusList.size();
    }

    /**
     * Adapter position of the first entry; for example, data index 0 is at position 2 once
     * dataOffset is 1.
     */
    public int getItemOffset() {
        return dataOffset + headerCount;
    }

    public OpusInfo getOpusInfo(int position) {
        // Out-of-range indexes are clamped to the first or last entry, and the method returns null
        // only when the list is empty. For example, position 1 maps to index -1 and is clamped to
        // 0.
        int index = position - dataOffset - headerCount;
        if (index < 0) {
            index = 0;
        } else if (index >= getOpusCount()) {
            index = getOpusCount() - 1;
        }

        OpusInfo opusInfo = null;
        if (index >= 0 && index < getOpusCount()) {
            opusInfo = opusList.get(index);
        }
        return opusInfo;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        if (viewType == 7) {
            // Inflated without a parent, unlike the other rows. The nested list is bound once,
            // when this holder is created.
            holder = new NestedListViewHolder(inflater.inflate(2130969455, null));
        } else if (viewType == 8) {
            holder = new TitleViewHolder(inflater.inflate(2130969450, parent, false));
        } else if (viewType == 3) {
            holder = new EmptyViewHolder(inflater.inflate(2130969446, parent, false));
        } else if (viewType == 2) {
            holder = new ErrorViewHolder(inflater.inflate(2130969452, parent, false));
        } else if (viewType == 4) {
            holder = new LoadingViewHolder(inflater.inflate(2130969451, parent, false));
        } else if (viewType == 5) {
            holder = new TipViewHolder(inflater.inflate(2130969454, parent, false));
        } else if (viewType == 6) {
            holder = new PlaceholderViewHolder(inflater.inflate(2130969448, parent, false));
        } else {
            // Entry cells use the two-column layout only for a span count of 2; any other count,
            // including 0 before attachment, gets R.layout.as.
            if (spanCount == 2) {
                holder = new DoubleOpusViewHolder(inflater.inflate(2130969431, parent, false));
            } else {
                holder = new TripleOpusViewHolder(inflater.inflate(R.layout.as, parent, false));
            }

        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Each state row re-sets its listeners and visibility on every bind, because holders are
        // reused.
        if (getItemViewType(position) == 3) {
            EmptyViewHolder emptyViewHolder = (EmptyViewHolder) holder;
            emptyViewHolder.emptyText.setText("暂时没人用这首歌拍摄短视频");
            emptyViewHolder.emptyIcon.setImageResource(2130841974);
            // The hint and the tappable icon only show when shooting is enabled; otherwise the
            // click is removed so a reused holder keeps no stale handler.
            if (ShortVideoHelper.getInstance().isShootEnabled()) {
                emptyViewHolder.emptyHint.setVisibility(View.VISIBLE);
                emptyViewHolder.emptyIcon.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            // Click tracking runs first with every Throwable swallowed, so a
                            // tracking failure cannot stop the listener call that follows.
                            DataCollector.getInstance().trackClick(v);
                        } catch (Throwable ignored) {
                        }
                        if (listener != null) {
                            listener.onActionClick();
                        }
                    }
                });
            } else {
                emptyViewHolder.emptyHint.setVisibility(View.GONE);
                emptyViewHolder.emptyIcon.setOnClickListener(null);
            }
        } else if (getItemViewType(position) == 2) {
            ErrorViewHolder errorViewHolder = (ErrorViewHolder) holder;
            // The icon retries by default; the maintenance branch below removes this click again.
            errorViewHolder.errorIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        DataCollector.getInstance().trackClick(v);
                    } catch (Throwable ignored) {
                    }
                    if (listener != null) {
                        listener.onRetry();
                    }
                }
            });
            // The text and icon depend on both the network and loadState: with a network and
            // loadState -1 the row asks the user to retry; with a network and loadState 0 it shows
            // a maintenance message and the icon is not clickable; with no network or loadState
            // above 0 it shows the tap-to-retry text with a different icon.
            if (DisplayUtil.isNetworkAvailable(errorViewHolder.itemView.getContext()) && loadState <= 0) {
                if (loadState == -1) {
                    errorViewHolder.errorText.setText("加载失败，点击图标重试");
                    errorViewHolder.errorIcon.setImageResource(2130838937);
                } else {
                    errorViewHolder.errorText.setText("模块维护中，请稍后再访问");
                    errorViewHolder.errorIcon.setImageResource(2130838937);
                    errorViewHolder.errorIcon.setOnClickListener(null);
                }
            } else {
                errorViewHolder.errorText.setText("加载失败，轻触屏幕重试");
                errorViewHolder.errorIcon.setImageResource(2130840714);
            }
            // The retry view goes to onActionClick, not onRetry, and it only shows when shooting
            // is enabled.
            errorViewHolder.retryView.setVisibility(ShortVideoHelper.getInstance().isShootEnabled() ? View.VISIBLE : View.GONE);
            errorViewHolder.retryView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        DataCollector.getInstance().trackClick(v);
                    } catch (Throwable ignored) {
                    }
                    if (listener != null) {
                        listener.onActionClick();
                    }
                }
            });
        } else if (holder != null && holder instanceof TripleOpusViewHolder) {
            // Can be null only for an empty list; in that case the click is cleared.
            OpusInfo opusInfo = getOpusInfo(position);
            if (opusInfo != null) {
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            DataCollector.getInstance().trackClick(v);
                        } catch (Throwable ignored) {
                        }
                        if (listener != null) {
                            // The position is read at click time and turned into a data index, so
                            // the index is still right after rows above have been inserted or
                            // removed.
                            listener.onItemClick(v, holder.getAdapterPosition() - headerCount - dataOffset);
                        }
                    }
                });
            } else {
                holder.itemView.setOnClickListener(null);
            }

            // Data index used for column placement, e.g. adapter position 5 gives index 3.
            int adpaterPos = position - headerCount - dataOffset;
            ((TripleOpusViewHolder) holder).bind(opusInfo, adpaterPos, layoutFlag);
        } else if (holder != null && holder instanceof DoubleOpusViewHolder) {
            OpusInfo opusInfo = getOpusInfo(position);
            if (opusInfo != null) {
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            DataCollector.getInstance().trackClick(v);
                        } catch (Throwable ignored) {
                        }
                        if (listener != null) {
                            listener.onItemClick(v, holder.getAdapterPosition() - headerCount - dataOffset);
                        }
                    }
                });
            } else {
                holder.itemView.setOnClickListener(null);
            }

            int adpaterPos = position - headerCount - dataOffset;
            ((DoubleOpusViewHolder) holder).bind(opusInfo, adpaterPos, layoutFlag);
        } else if (holder != null && holder instanceof TipViewHolder) {
            ((TipViewHolder) holder).tipView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        DataCollector.getInstance().trackClick(v);
                    } catch (Throwable ignored) {
                    }
                    if (listener != null) {
                        // Unlike onItemClick, this passes the raw adapter position.
                        listener.onBottomTipClick(holder.getAdapterPosition());
                    }
                }
            });
        }
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemCount() {
        int itemCount = 0;
        // A state row replaces all entries and the footer: nested list, title and one state row
        // give 3 rows. Otherwise, with 10 entries and a footer, the count is 1 + 10 + 1 + 1 = 13.
        if (showEmpty || showError || showLoading) {
            itemCount += headerCount + 1 + dataOffset;
        } else {
            itemCount += headerCount + getOpusCount() + dataOffset;
            if (showBottomPlaceholder || showEndTip) {
                itemCount++;
            }
        }
        return itemCount;
    }

    public void setListener(OnOpusActionListener listener) {
        this.listener = listener;
    }

    /**
     * onItemClick receives a data index. onActionClick comes from the empty icon and from the
     * error row's retry view. onRetry comes from the error icon.
     */
    public interface OnOpusActionListener {
        void onItemClick(View itemView, int position);

        void onActionClick();

        void onBottomTipClick(int position);

        void onRetry();
    }

    class NestedListViewHolder extends RecyclerView.ViewHolder {
        private RecyclerView recyclerView;

        public NestedListViewHolder(View itemView) {
            super(itemView);
            recyclerView = (RecyclerView) itemView.findViewById(2131895294);
            if (listBinder != null) {
                listBinder.bindRecyclerView(recyclerView);
            }
        }
    }

    class TitleViewHolder extends RecyclerView.ViewHolder {
        private TextView titleView;

        public TitleViewHolder(View itemView) {
            super(itemView);
            titleView = (TextView) itemView.findViewById(2131895286);
            // The title comes from a config value, with a built-in fallback when that value is
            // empty. It is set only here, so a reused holder keeps the text from when it was
            // created.
            String title = FanxingBootstrap.getConfig("dk_sv_musiccollection_second_column_title");
            titleView.setText(TextUtils.isEmpty(title) ? "精彩推荐" : title);
        }
    }

    class EmptyViewHolder extends RecyclerView.ViewHolder {
        private ImageView emptyIcon;
        private TextView emptyText;
        private TextView emptyHint;

        public EmptyViewHolder(View itemView) {
            super(itemView);
            emptyIcon = (ImageView) itemView.findViewById(2131891362);
            emptyText = (TextView) itemView.findViewById(2131891363);
            emptyHint = (TextView) itemView.findViewById(2131887835);
        }
    }

    class LoadingViewHolder extends RecyclerView.ViewHolder {
        public LoadingViewHolder(View itemView) {
            super(itemView);
        }
    }

    class ErrorViewHolder extends RecyclerView.ViewHolder {
        private ImageView errorIcon;
        private TextView errorText;
        private TextView retryView;

        public ErrorViewHolder(View itemView) {
            super(itemView);
            // Looks up the same three ids as EmptyViewHolder, so the two layouts share these child
            // ids.
            errorIcon = (ImageView) itemView.findViewById(2131891362);
            errorText = (TextView) itemView.findViewById(2131891363);
            retryView = (TextView) itemView.findViewById(2131887835);
        }
    }

    protected static class TipViewHolder extends RecyclerView.ViewHolder {
        private TextView tipView;

        public TipViewHolder(View itemView) {
            super(itemView);
            tipView = (TextView) itemView.findViewById(2131895293);
        }
    }

    /**
     * Three-column cell. bind sets the cover margins by column, picks an animated or static cover,
     * shows the view count and sets the label icon.
     */
    private class TripleOpusViewHolder extends RecyclerView.ViewHolder {
        ImageView badgeView;
        ImageView gifView;
        TextView viewsView;
        ImageView labelView;

        private int margin;

        public TripleOpusViewHolder(View itemView) {
            super(itemView);

            badgeView = (ImageView) itemView.findViewById(2131895245);
            gifView = (ImageView) itemView.findViewById(2131895359);
            viewsView = (TextView) itemView.findViewById(2131895361);
            labelView = (ImageView) itemView.findViewById(2131895362);

            margin = DisplayUtils.dip2px(gifView.getContext(), 5.0F);
        }

        public void bind(OpusInfo data, int position, int layoutFlag) {
            RelativeLayout.LayoutParams coverLayout = (RelativeLayout.LayoutParams) gifView.getLayoutParams();
            // Entry rows begin right after full-width rows, so data index % 3 gives the column.
            // With margin = 15px: column 0 gets 30 on the left, column 1 gets 15 on each side,
            // column 2 gets 30 on the right.
            if (position % 3 == 0) {
                coverLayout.setMargins(margin * 2, 0, 0, 0);
            } else if (position % 3 == 1) {
                coverLayout.setMargins(margin, 0, margin, 0);
            } else if (position % 3 == 2) {
                coverLayout.setMargins(0, 0, margin * 2, 0);
            }
            gifView.setLayoutParams(coverLayout);

            // An animated cover is used only when a gif URL exists and the preview config allows
            // it; it skips the memory cache and stores the source on disk. Otherwise a static
            // cover at a fixed size is built from data.gif.
            if (!TextUtils.isEmpty(data.gif_cover) && GifPreviewConfig.isEnabled()) {
                // The drawable is reset before loading so a reused cell does not briefly show its
                // previous cover.
                gifView.setImageDrawable(context.getResources().getDrawable(2130848457));
                com.bumptech.glide.Glide.with(fragment).load(data.gif_cover).asGif().skipMemoryCache(true)
                        .diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.SOURCE)
                        .placeholder(2130848457).into(gifView);

            } else {
                gifView.setImageDrawable(context.getResources().getDrawable(2130848457));
                String finalUrl = ImageUrlBuilder.buildCoverUrl(ImageUrlUtils.toFullUrl(data.gif), "373x497");
                com.bumptech.glide.Glide.with(fragment).load(finalUrl).placeholder(2131755473).into(gifView);
            }

            viewsView.setText(formatCount(data.views));

            // Without both an audio id and a song, only label type 3 gets an icon. With both,
            // types 4 and 5 get their own icons. Every branch sets visibility, so a recycled label
            // never stays visible by mistake.
            if (TextUtils.isEmpty(data.audio_id) ||
                    TextUtils.isEmpty(data.getSong())) {
                labelView.setVisibility(View.GONE);
                if (data.getLableType() == 3) {
                    labelView.setImageResource(2130838881);
                    labelView.setVisibility(View.VISIBLE);
                }
            } else {
                if (data.getLableType() == 4) {
                    labelView.setImageResource(2130839871);
                    labelView.setVisibility(View.VISIBLE);
                } else if (data.getLableType() == 5) {
                    labelView.setImageResource(2130839869);
                    labelView.setVisibility(View.VISIBLE);
                } else {
                    labelView.setVisibility(View.GONE);
                }
            }
            // Resource 0 clears any badge image left from an earlier bind.
            badgeView.setImageResource(0);
        }
    }

    /**
     * Two-column cell. Besides the cover it shows a round avatar, the nickname, the title and
     * formatted like and view counts.
     */
    private class DoubleOpusViewHolder extends RecyclerView.ViewHolder {
        ImageView tagView;
        public ImageView coverView;
        public ImageView gifView;
        public TextView nickView;
        public TextView titleText;
        public TextView likesView;
        public TextView viewsView;
        public ImageView labelView;

        private int margin;

        public DoubleOpusViewHolder(View itemView) {
            super(itemView);

            tagView = (ImageView) itemView.findViewById(2131895245);
            coverView = (ImageView) itemView.findViewById(2131895235);
            // The view stored here receives the avatar image in bind, not the cover.
            gifView = (ImageView) itemView.findViewById(2131895243);
            nickView = (TextView) itemView.findViewById(2131895244);
            titleText = (TextView) itemView.findViewById(2131895239);
            likesView = (TextView) itemView.findViewById(2131895247);
            viewsView = (TextView) itemView.findViewById(2131895248);
            labelView = (ImageView) itemView.findViewById(2131895236);

            margin = DisplayUtils.dip2px(coverView.getContext(), 5.0F);
        }

        public void bind(OpusInfo data, int position, int layoutFlag) {
            RelativeLayout.LayoutParams coverLayout = (RelativeLayout.LayoutParams) coverView.getLayoutParams();
            // Uses the shared height from computeItemSize, so every two-column cover is the same
            // size.
            coverLayout.height = itemHeight;
            RecyclerView.LayoutParams layoutParams = new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // Even data indexes are the left column: with margin = 15px the left edge gets 30 and
            // the inner edge 15 / 2 = 7; odd indexes mirror this. Every cell gets a 15px top
            // margin.
            if (position % 2 == 0) {
                layoutParams.setMargins(margin * 2, margin, margin / 2, 0);
            } else if (position % 2 == 1) {
                layoutParams.setMargins(margin / 2, margin, margin * 2, 0);
            }
            itemView.setLayoutParams(layoutParams);
            coverView.setLayoutParams(coverLayout);

            // The avatar is loaded at 85x85 through AvatarTransformation, bound to the item's
            // context instead of the fragment used for the cover.
            String finalUrl = ImageUrlBuilder.buildAvatarUrl(ImageUrlUtils.toFullUrl(data.img), "85x85");
            com.bumptech.glide.Glide.with(itemView.getContext())
                    .load(finalUrl)
                    .transform(new AvatarTransformation(itemView.getContext()))
                    .placeholder(2130840755).into(gifView);

            if (!TextUtils.isEmpty(data.gif_cover) && GifPreviewConfig.isEnabled()) {
                coverView.setImageDrawable(context.getResources().getDrawable(2130848457));
                com.bumptech.glide.Glide.with(fragment).load(data.gif_cover).asGif().skipMemoryCache(true)
                        .diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.SOURCE)
                        .placeholder(2130848457).into(coverView);

            } else {
                coverView.setImageDrawable(context.getResources().getDrawable(2130848457));
                String finalUrl2 = ImageUrlBuilder.buildCoverUrl(ImageUrlUtils.toFullUrl(data.gif), "373x497");
                com.bumptech.glide.Glide.with(fragment).load(finalUrl2).placeholder(2131755473).into(coverView);
            }

            likesView.setText(formatCount(data.likes));
            viewsView.setText(formatCount(data.views));

            nickView.setText(data.nick_name);
            titleText.setText(data.title);

            if (TextUtils.isEmpty(data.audio_id) ||
                    TextUtils.isEmpty(data.getSong())) {
                labelView.setVisibility(View.GONE);
                if (data.getLableType() == 3) {
                    labelView.setImageResource(2130838881);
                    labelView.setVisibility(View.VISIBLE);
                }
            } else {
                if (data.getLableType() == 4) {
                    labelView.setImageResource(2130839871);
                    labelView.setVisibility(View.VISIBLE);
                } else if (data.getLableType() == 5) {
                    labelView.setImageResource(2130839869);
                    labelView.setVisibility(View.VISIBLE);
                } else {
                    labelView.setVisibility(View.GONE);
                }
            }

            // Hidden on every bind, so it never shows for an entry.
            tagView.setVisibility(View.GONE);
        }
    }


    /**
     * Empty footer row used by setShowBottomPlaceholder; it takes the slot after the last entry
     * when the end tip is not shown.
     */
    class PlaceholderViewHolder extends RecyclerView.ViewHolder {
        public PlaceholderViewHolder(View itemView) {
            super(itemView);
        }
    }
}
