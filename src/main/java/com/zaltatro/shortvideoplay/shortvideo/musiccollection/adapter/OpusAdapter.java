/*
 * Adapts a list of OpusInfo works into RecyclerView rows, in a two-column grid or a single-column
 * list, plus full-size empty, error and loading pages and an optional end-of-list row. Callers
 * switch state with setEmptyState, setErrorState and setLoadingState, and load data with
 * replaceData and appendData. getItemCount and getItemViewType both read the same boolean flags,
 * so they always agree on what each position shows. onAttachedToRecyclerView records the grid span
 * count, and onCreateViewHolder later uses it to pick the grid or list item layout. Clicks are
 * logged through DataCollector first and then passed to an OpusActionListener.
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
import com.zaltatro.common.environment.DateTime;
import com.zaltatro.common.utils.DisplayUtils;
import com.zaltatro.common.utils.DisplayUtil;
import com.zaltatro.fanxing.entity.OpusInfo;
import com.zaltatro.fanxing.shortvideo.config.ShortVideoConfig;
import com.zaltatro.fanxing.util.ImageUrlUtils;
import com.zaltatro.fanxing.util.ImageUrlBuilder;
import com.zaltatro.glide.AvatarTransformation;
import com.zaltatro.ktv.framework.common.utils.CollectionUtils;
import com.zaltatro.shortvideoplay.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * 歌曲页作品列表Adapter，支持列表和网格两种布局
 */
public class OpusAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    //作品Item
    private static final int TYPE_PLAYBACK_LIST = 1;
    //加载错误(网络原因，载入失败)
    private static final int TYPE_LOAD_ERROR = 2;
    //作品为空
    private static final int TYPE_OPUS_EMPTY = 3;
    //作品列表载入中
    private static final int TYPE_LOADING = 4;
    //作品列表载入Footer
    private static final int TYPE_FOOTER_LOADING = 5;
    //作品列表到达底部
    private static final int TYPE_IMAGE_LIST = 6;
    /**
     * Used by Glide as its lifecycle owner, so image loads started in the item holders follow the
     * fragment's lifecycle.
     */
    private DelegateFragment fragment;

    //无数据,默认文案；同时显示排名图标
    public static final int EMPTY_MODE_DEFAULT = 0;

    /**
     * Taken from fragment.getActivity() in the constructor, so the adapter must be built while the
     * fragment is attached to an activity; it is used for the inflater and for drawable lookups.
     */
    private Context context;
    /**
     * EMPTY_MODE_DEFAULT picks the default empty-page text and turns on the top-three rank icons;
     * any other value shows the recommendation text and clears the rank icons.
     */
    private int emptyMode;
    //设置事件监听
    private OpusActionListener listener;

    /*RecyclerView 中Item的列数*/
    private int spanCount;
    //作品列表
    private ArrayList<OpusInfo> opusList;
    //底部状态管理
    private boolean emptyState = false, errorState = false, loadingState = false, footerState = false, hasNoMore = false;

    /**
     * Built once from the activity context and shared by every onCreateViewHolder call.
     */
    private LayoutInflater inflater;

    //错误类型
    private int errorCode;
    /**
     * Stored together with errorCode by setErrorState; only errorCode is checked when the error
     * page is bound.
     */
    private String errorMessage;

    /**
     * Starts with an empty list and all state flags false, so getItemCount returns 0 until data or
     * a state is set.
     */
    public OpusAdapter(DelegateFragment fragment) {
        context = fragment.getActivity();
        this.fragment = fragment;
        this.inflater = LayoutInflater.from(context);
        this.opusList = new ArrayList<>();
    }

    /**
     * Read only at bind time, so a change shows up only on rows bound after it.
     */
    public void setEmptyMode(int emptyMode) {
        this.emptyMode = emptyMode;
    }

    /**
     * 获取当前是否属于空状态
     */
    public boolean isEmptyState() {
        // True while the whole list is replaced by the single empty page.
        return emptyState;
    }

    /**
     * 设置列表空状态
     */
    public void setEmptyState(boolean emptyState) {
        // The three page flags exclude each other: turning one on clears the other two. The
        // RecyclerView is not notified here, so the caller must refresh it after the change.
        this.emptyState = emptyState;
        this.loadingState = false;
        this.errorState = false;
    }

    /**
     * 设置列表错误状态
     *
     * @param errorState 开启关闭错误状态
     * @param errorCode  错误类型编码
     * @param msg        错误类型描述
     */
    public void setErrorState(boolean errorState, int errorCode, String msg) {
        // errorCode 0 together with a working network gives the "tap the icon" text; any other
        // code gives the network-error text and icon (see onBindViewHolder).
        this.errorState = errorState;
        this.loadingState = false;
        this.emptyState = false;
        this.errorCode = errorCode;
        this.errorMessage = msg;
    }

    /**
     * 设置列表loading状态
     */
    public void setLoadingState(boolean loadingState) {
        // Clears the empty and error flags so that the loading page wins. Like the other state
        // setters it does not notify the RecyclerView.
        this.loadingState = loadingState;
        this.errorState = false;
        this.emptyState = false;
    }

    /**
     * 是否显示列表到底的尾部
     */
    public void setHasNoMore(boolean hasNoMore) {
        // Refreshes only on a real change, because this flag adds or removes the extra row after
        // the last work in getItemCount.
        if (this.hasNoMore != hasNoMore) {
            this.hasNoMore = hasNoMore;
            notifyDataSetChanged();
        }
    }

    /**
     * 监听设置
     */
    public void setListener(OpusActionListener listener) {
        // May be null; every click path checks for null before calling the listener.
        this.listener = listener;
    }

    /**
     * Only a GridLayoutManager is handled; with any other layout manager spanCount stays 0 and
     * onCreateViewHolder builds list rows.
     */
    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        // The RecyclerView must already have its layout manager when the adapter is attached, or
        // spanCount is never recorded.
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        if (layoutManager instanceof GridLayoutManager) {
            GridLayoutManager gridLayoutManager = (GridLayoutManager) layoutManager;
            //单独处理部分布局的宽度
            spanCount = gridLayoutManager.getSpanCount();
            // The lookup asks getItemViewType for each position, so the span changes as soon as
            // the state flags change. The empty, error, loading and end-of-list rows fill the full
            // row width; works and the footer-loading row take one column.
            gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int pos) {
                    // For example, with spanCount 2 and hasNoMore set after 5 works, positions 0
                    // to 4 each take 1 span and position 5 takes 2.
                    int type = getItemViewType(pos);
                    //到底了、错误、空状态、加载中占满一行
                    return (type == TYPE_OPUS_EMPTY || type == TYPE_LOADING || type == TYPE_LOAD_ERROR || type == TYPE_IMAGE_LIST) ? spanCount : 1;
                }
            });
        }
    }

    //判定这个位置应该是作品列表，还是footer
    @Override
    public int getItemViewType(int position) {
        // The page flags apply to any position and are checked in order empty, error, loading; the
        // extra row after the works is footer-loading if footerState is set, else end-of-list if
        // hasNoMore is set.
        int itemType = TYPE_PLAYBACK_LIST;
        if (emptyState) {
            itemType = TYPE_OPUS_EMPTY;
        } else if (errorState) {
            itemType = TYPE_LOAD_ERROR;
        } else if (loadingState) {
            // getItemCount returns 1 in these three states, so only position 0 is asked for.
            itemType = TYPE_LOADING;
        } else if (position == getOpusCount()) {
            if (footerState)
                itemType = TYPE_FOOTER_LOADING;
            else if (hasNoMore)
                itemType = TYPE_IMAGE_LIST;
        }
        // With 4 works and hasNoMore set, position 4 is TYPE_IMAGE_LIST and positions 0 to 3 are
        // TYPE_PLAYBACK_LIST.
        return itemType;
    }

    /**
     * 初始化或替换Adapter数据
     *
     * @param opusList   作品数据列表
     * @param isLastPage true:最后一页 false 非最后一页
     * @return 是否切换为空状态
     */
    public boolean replaceData(List<OpusInfo> opusList, boolean isLastPage) {
        // Returns true only when a non-null, empty list arrives on the last page and the empty
        // page is switched on.
        boolean emptyShown = true;
        // A null list leaves the data and all flags unchanged and sends no refresh, so the caller
        // can skip an update.
        if (opusList != null) {
            this.opusList.clear();
            this.opusList.addAll(opusList);
            emptyState = false;
            errorState = false;
            loadingState = false;
            footerState = false;
            //页面数据为空，并且是最后一页的话，则显示空状态
            if (isLastPage && CollectionUtils.isEmpty(this.opusList)) {
                // Goes through setEmptyState so that the mutual exclusion of the page flags is
                // kept.
                setEmptyState(true);
            } else {
                // An empty list that is not the last page leaves no rows (or only the end-of-list
                // row if hasNoMore is set) rather than the empty page.
                emptyShown = false;
            }
            // hasNoMore is not reset by a replace, so the end-of-list row stays if it was set
            // before.
            notifyDataSetChanged();
        } else {
            // The null case reports false and keeps the current contents.
            emptyShown = false;
        }
        // For example, replaceData(emptyList, true) returns true and getItemCount then returns 1;
        // replaceData(emptyList, false) returns false.
        return emptyShown;
    }

    /**
     * 追加作品数据
     *
     * @param opusList 作品数据列表
     */
    public void appendData(List<OpusInfo> opusList) {
        // Null or empty pages are ignored entirely, with no refresh and no change to footerState.
        if (opusList != null && !opusList.isEmpty()) {
            footerState = false;
            this.opusList.addAll(opusList);
            notifyDataSetChanged();
        }
    }

    /**
     * 当前作品列表
     *
     * @return 作品列表
     */
    public ArrayList<OpusInfo> getOpusList() {
        // Returns the adapter's own list, not a copy, so changes made through it alter the rows
        // without any refresh.
        return opusList;
    }

    /**
     * 获取具备作品类型的Header数量
     *
     * @return Header Item的Data数量
     */
    public int getHeaderCount() {
        // Always 0 here, so works start at adapter position 0.
        int count = 0;
        return count;
    }

    /**
     * 格式化播放次数
     *
     * @param count 播放次数数量级，long
     * @return 格式化后字符串
     */
    private String formatCount(long count) {
        // Negative counts are shown as 0.
        if (count < 0) {
            count = 0;
        }
        // Below ten thousand the plain number is shown, e.g. 9999 gives "9999".
        if (count < 10000) {
            return String.valueOf(count);
        } else {
            // Divides by ten thousand, keeps one decimal, drops a ".0" and adds the 万 suffix:
            // 12345 gives "1.2万" and 20000 gives "2.0", then "2", then "2万".
            return String.format(Locale.getDefault(), "%.1f", count / 10000.0d).replace(".0", "") + "万";
        }
    }

    /**
     * 获得作品列表数量
     *
     * @return 作品数量
     */
    public int getOpusCount() {
        // Counts works only; the extra footer or end-of-list row is added in getItemCount.
        return opusList.size();
    }

    /**
     * 获取OpusInfo
     *
     * @return OpusInfo
     */
    public OpusInfo getOpusInfo(int position) {
        // Clamps out-of-range positions to the nearest work: -3 reads item 0 and, with 5 works,
        // position 7 reads item 4.
        if (position < 0) {
            position = 0;
        } else if (position >= getOpusCount()) {
            position = getOpusCount() - 1;
        }
        // On an empty list the clamp gives -1, so null is returned instead of throwing.
        return (position >= 0 && position < getOpusCount()) ? opusList.get(position) : null;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The full-page views get the layout manager's current height, so an empty, error or
        // loading page fills the visible area. This assumes parent is the RecyclerView and that it
        // already has a layout manager.
        RecyclerView.LayoutParams layoutParams = new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, ((RecyclerView) parent).getLayoutManager().getHeight());
        RecyclerView.ViewHolder viewHolder = null;
        // Each view type gets its own holder class, and onBindViewHolder picks its branch by view
        // type or holder class.
        if (viewType == TYPE_OPUS_EMPTY) {
            View view = inflater.inflate(R.layout.sv_empty_layout, parent, false);
            view.setLayoutParams(layoutParams);
            viewHolder = new EmptyHolder(view);
        } else if (viewType == TYPE_LOAD_ERROR) {
            View view = inflater.inflate(R.layout.sv_error_layout, parent, false);
            view.setLayoutParams(layoutParams);
            viewHolder = new ErrorHolder(view);
        } else if (viewType == TYPE_LOADING) {
            View view = inflater.inflate(R.layout.sv_loading_layout, parent, false);
            view.setLayoutParams(layoutParams);
            viewHolder = new LoadingHolder(view);
        }else if (viewType == TYPE_FOOTER_LOADING) {
            viewHolder = new ImageHolder(inflater.inflate(R.layout.sv_opus_footer_layout, parent, false));
        }else if (viewType == TYPE_IMAGE_LIST) {
            viewHolder = new FooterHolder(inflater.inflate(R.layout.sv_item_video_list_image_layout, parent, false));
        } else {
            // Exactly 2 columns chooses the grid item; spanCount 0 (no grid layout manager) or any
            // other count chooses the list item.
            if (spanCount == 2) {
                // GridView布局
                viewHolder = new GridItemHolder(inflater.inflate(R.layout.sv_item_opus_grid_layout, parent, false));
            } else {
                //listView布局
                View view = inflater.inflate(R.layout.sv_item_opus_list_layout, parent, false);
                viewHolder = new ListItemHolder(view);
            }
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        // The hint line is hidden on the empty page, and only the message text changes with
        // emptyMode.
        if (getItemViewType(position) == TYPE_OPUS_EMPTY) {
            EmptyHolder emptyHolder = (EmptyHolder) holder;
            emptyHolder.hintView.setVisibility(View.GONE);
            if (emptyMode == EMPTY_MODE_DEFAULT) {
                emptyHolder.messageView.setText("暂时没人用这首歌拍摄短视频");
                emptyHolder.emptyIcon.setImageResource(R.drawable.sv_common_empty_icon);
            } else {
                emptyHolder.messageView.setText("暂时无相关推荐");
                emptyHolder.emptyIcon.setImageResource(R.drawable.sv_common_empty_icon);
            }
        } else if (getItemViewType(position) == TYPE_LOAD_ERROR) {
            ErrorHolder errorHolder = (ErrorHolder) holder;
            // The listener is set again on every bind, so the newest listener field is read when
            // the click happens.
            errorHolder.retryIcon.setOnClickListener(new View.OnClickListener() {
                public void handleClick(View v) {
                    if (listener != null) {
                        listener.onRetryClick();
                    }
                }

                @Override
                public void onClick(View v) {
                    //点击数据采集，异常不影响点击处理
                    try {
                        DataCollector.getInstance().trackClick(v);
                    } catch (Throwable ignored) {
                    }
                    handleClick(v);
                }
            });
            // All three must hold for the "tap the icon" text and empty-style icon; otherwise the
            // network-error icon and "tap the screen" text are shown.
            if (DisplayUtil.isNetworkAvailable(errorHolder.itemView.getContext()) && DateTime.isOnline() && errorCode == 0) {
                errorHolder.messageView.setText("加载失败，点击图标重试");
                errorHolder.retryIcon.setImageResource(R.drawable.sv_common_empty_icon);
            } else {
                errorHolder.messageView.setText("加载失败，轻触屏幕重试");
                errorHolder.retryIcon.setImageResource(R.drawable.sv_common_net_error);
            }
            errorHolder.hintView.setVisibility(View.GONE);
        } else if (holder != null && holder instanceof ListItemHolder) {
            // Through getOpusInfo, so a position past the end still reads the last work.
            final OpusInfo opusInfo = getOpusInfo(position);
            if (opusInfo != null) {
                // The click reports holder.getAdapterPosition() at click time rather than the
                // bound position, so inserts or removals since binding are taken into account.
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    public void handleClick(View v) {
                        if (listener != null) {
                            listener.onItemClick(v, holder.getAdapterPosition());
                        }
                    }

                    @Override
                    public void onClick(View v) {
                        //点击数据采集，异常不影响点击处理
                        try {
                            DataCollector.getInstance().trackClick(v);
                        } catch (Throwable ignored) {
                        }
                        handleClick(v);
                    }
                });
            } else {
                // Clears a listener left by an earlier bind of this recycled holder, so a row with
                // no data is not clickable.
                holder.itemView.setOnClickListener(null);
            }
            ((ListItemHolder) holder).bindData(opusInfo, position, emptyMode);
        } else if (holder != null && holder instanceof GridItemHolder) {
            final OpusInfo opusInfo = getOpusInfo(position);
            if (opusInfo != null) {
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    public void handleClick(View v) {
                        if (listener != null) {
                            listener.onItemClick(v, holder.getAdapterPosition());
                        }
                    }

                    @Override
                    public void onClick(View v) {
                        //点击数据采集，异常不影响点击处理
                        try {
                            DataCollector.getInstance().trackClick(v);
                        } catch (Throwable ignored) {
                        }
                        handleClick(v);
                    }
                });
            } else {
                holder.itemView.setOnClickListener(null);
            }
            ((GridItemHolder) holder).bindData(opusInfo, position, emptyMode);
        } else if (holder != null && holder instanceof ImageHolder) {
            // Footer clicks report only the position; no work is looked up.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                public void handleClick(View v) {
                    if (listener != null) {
                        listener.onFooterClick(holder.getAdapterPosition());
                    }
                }

                @Override
                public void onClick(View v) {
                    //点击数据采集，异常不影响点击处理
                    try {
                        DataCollector.getInstance().trackClick(v);
                    } catch (Throwable ignored) {
                    }
                    handleClick(v);
                }
            });
            ((ImageHolder) holder).bindPosition(position);
        }
    }

    @Override
    public long getItemId(int position) {
        // Ids equal the adapter position, so an item's id changes when items before it are added
        // or removed.
        return position;
    }

    @Override
    public int getItemCount() {
        int size = 0;
        // A page state replaces all works with one row.
        if (emptyState || errorState || loadingState) {
            size += 1;
        } else if (hasNoMore || footerState) {
            // One extra row after the works: with 10 works and hasNoMore set, the count is 11.
            size += getOpusCount() + 1;
        } else {
            // No footer flags means the count equals the number of works, which is 0 for a fresh
            // adapter.
            size += getOpusCount();
        }
        return size;
    }

    /**
     * 空状态 holder
     */
    class EmptyHolder extends RecyclerView.ViewHolder {
        /**
         * The empty page uses the same view ids as the error page.
         */
        private ImageView emptyIcon;
        private TextView messageView;
        private TextView hintView;

        public EmptyHolder(View item) {
            super(item);
            this.emptyIcon = (ImageView) item.findViewById(R.id.ktv_error_icon);
            this.messageView = (TextView) item.findViewById(R.id.ktv_error_message);
            this.hintView = (TextView) item.findViewById(R.id.ktv_error_hint);
        }
    }




    /**
     * 错误状态 Holder
     */
    class ErrorHolder extends RecyclerView.ViewHolder {
        /**
         * The icon doubles as the retry button; onBindViewHolder puts the retry click on it.
         */
        private ImageView retryIcon;
        private TextView messageView;
        private TextView hintView;

        public ErrorHolder(View item) {
            super(item);
            this.retryIcon = (ImageView) item.findViewById(R.id.ktv_error_icon);
            this.messageView = (TextView) item.findViewById(R.id.ktv_error_message);
            this.hintView = (TextView) item.findViewById(R.id.ktv_error_hint);
        }
    }

    /**
     * loading Holder
     */
    class LoadingHolder extends RecyclerView.ViewHolder {

        public LoadingHolder(View view) {
            super(view);
        }
    }

    /**
     * FooterView Holder
     */
    class FooterHolder extends RecyclerView.ViewHolder {

        public FooterHolder(View itemView) {
            super(itemView);
        }
    }

    protected static class ImageHolder extends RecyclerView.ViewHolder {

        /**
         * Spacing is 5dp turned into pixels once per holder.
         */
        private ImageView icon;
        private int spacing;

        public ImageHolder(View itemView) {
            super(itemView);
            icon = (ImageView) itemView.findViewById(R.id.sv_video_list_image);
            spacing = DisplayUtils.dipToPx(icon.getContext(), 5.0F);
        }

        public void bindPosition(int position) {
            // Margins are set only if the icon already has margin layout params.
            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) icon.getLayoutParams();
            if (layoutParams != null) {
                // Three-column spacing by position: column 0 gets 10dp on the left, column 1 gets
                // 5dp on each side, column 2 gets 10dp on the right (with spacing at 5dp).
                if (position % 3 == 0) {
                    layoutParams.setMargins(spacing * 2, 0, 0, 0);
                } else if (position % 3 == 1) {
                    layoutParams.setMargins(spacing, 0, spacing, 0);
                } else if (position % 3 == 2) {
                    layoutParams.setMargins(0, 0, spacing * 2, 0);
                }
                icon.setLayoutParams(layoutParams);
            }
        }
    }
    /**
     * 作品列表GridItem
     */
    private class GridItemHolder extends RecyclerView.ViewHolder {

        /**
         * Also reused for rank icons in the grid; shown only for the first three positions in the
         * default mode.
         */
        ImageView rankIcon;
        public ImageView coverImage;
        public ImageView avatarImage, labelIcon;
        public TextView nicknameView;
        public TextView titleView;
        public TextView likesView;
        public TextView viewsView;
        private int spacing;

        public GridItemHolder(View itemView) {
            super(itemView);
            rankIcon = (ImageView) itemView.findViewById(R.id.ktv_opus_rank_icon);
            coverImage = (ImageView) itemView.findViewById(R.id.ktv_opus_cover);
            avatarImage = (ImageView) itemView.findViewById(R.id.ktv_grid_opus_avatar);
            nicknameView = (TextView) itemView.findViewById(R.id.ktv_grid_opus_nickname);
            titleView = (TextView) itemView.findViewById(R.id.ktv_grid_opus_title);
            likesView = (TextView) itemView.findViewById(R.id.ktv_grid_opus_likes);
            viewsView = (TextView) itemView.findViewById(R.id.ktv_grid_opus_views);
            labelIcon = (ImageView) itemView.findViewById(R.id.ktv_grid_opus_label_icon);
            // 5dp in pixels, reused for every margin in bindData.
            spacing = DisplayUtils.dipToPx(coverImage.getContext(), 5.0F);
        }

        public void bindData(OpusInfo opusInfo, int position, int mode) {

            //根据位置设置左右间距
            RecyclerView.LayoutParams lp = new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT);
            // Even positions are treated as the left column and odd as the right. With spacing
            // 15px, an even row gets margins 30, 15, 7, 0 (15/2 rounds down), so two columns meet
            // with a 14px gap.
            if (position % 2 == 0) {
                lp.setMargins(spacing * 2, spacing, spacing / 2, 0);
            } else if (position % 2 == 1) {
                lp.setMargins(spacing / 2, spacing, spacing * 2, 0);
            }
            itemView.setLayoutParams(lp);

            // The avatar comes from img at 85x85 with a round avatar transform, and the cover
            // comes from gif at 373x497. Both are full URLs built from partial paths.
            String facePath = ImageUrlBuilder.buildFaceUrl(ImageUrlUtils.getFullUrl(opusInfo.img), "85x85");
            String imagePath = ImageUrlBuilder.buildCoverUrl(ImageUrlUtils.getFullUrl(opusInfo.gif), "373x497");
            com.bumptech.glide.Glide.with(fragment).load(imagePath).placeholder(R.color.ktv_bannerhead_imagebg).into(coverImage);
            com.bumptech.glide.Glide.with(itemView.getContext()).load(facePath).transform(new AvatarTransformation(itemView.getContext())).placeholder(R.drawable.sv_common_default_avatar_big_bg).into(avatarImage);
            likesView.setText(formatCount(opusInfo.likes));
            viewsView.setText(formatCount(opusInfo.views));
            nicknameView.setText(opusInfo.nick_name);
            titleView.setText(opusInfo.title);
            // Without an audio id or song, only label type 3 shows an icon. With both, type 4 and
            // type 5 show their own icons and every other type hides the label.
            if (TextUtils.isEmpty(opusInfo.audio_id) || TextUtils.isEmpty(opusInfo.getSong())) {
                labelIcon.setVisibility(View.GONE);
                if (opusInfo.getLableType() == 3) {
                    labelIcon.setImageResource(R.drawable.sv_story_important);
                    labelIcon.setVisibility(View.VISIBLE);
                }
            } else {

                if (opusInfo.getLableType() == 4) {
                    labelIcon.setImageResource(R.drawable.sv_opus_multi_tag_icon);
                    labelIcon.setVisibility(View.VISIBLE);
                } else if (opusInfo.getLableType() == 5) {
                    labelIcon.setImageResource(R.drawable.sv_opus_kge_song_tag_icon);
                    labelIcon.setVisibility(View.VISIBLE);
                } else {
                    labelIcon.setVisibility(View.GONE);
                }

            }
            // In the default mode positions 0, 1 and 2 get the first, second and third rank icons;
            // other positions and other modes clear and hide the icon.
            if (mode == EMPTY_MODE_DEFAULT) {
                rankIcon.setVisibility(View.VISIBLE);
                if (position == 0) {
                    rankIcon.setImageResource(R.drawable.sv_opus_rank_first);
                } else if (position == 1) {
                    rankIcon.setImageResource(R.drawable.sv_opus_rank_second);
                } else if (position == 2) {
                    rankIcon.setImageResource(R.drawable.sv_opus_rank_third);
                } else {
                    rankIcon.setImageResource(0);
                    rankIcon.setVisibility(View.GONE);
                }
            } else {
                rankIcon.setImageResource(0);
                rankIcon.setVisibility(View.GONE);
            }
        }
    }


    /**
     * 作品列表普通Item
     */
    private class ListItemHolder extends RecyclerView.ViewHolder {
        /**
         * rankIcon here has its image changed but its visibility is never touched, so clearing the
         * image is what hides it.
         */
        ImageView rankIcon, coverImage;
        TextView  viewsView;
        ImageView labelIcon;
        private int spacing;

        public ListItemHolder(View itemView) {
            super(itemView);
            rankIcon = (ImageView) itemView.findViewById(R.id.ktv_opus_rank_icon);
            coverImage = (ImageView) itemView.findViewById(R.id.sv_opus_grid_cover_image);
            viewsView = (TextView) itemView.findViewById(R.id.sv_opus_grid_tag_view);
            labelIcon = (ImageView) itemView.findViewById(R.id.sv_opus_grid_label_icon);
            spacing = DisplayUtils.dipToPx(coverImage.getContext(), 5.0F);
        }

        public void bindData(OpusInfo opusInfo, int position, int mode) {

            // Assumes the cover sits in a RelativeLayout; the same three-column margin pattern as
            // ImageHolder is applied to the cover image.
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) coverImage.getLayoutParams();
            if (position % 3 == 0) {
                layoutParams.setMargins(spacing * 2, 0, 0, 0);
            } else if (position % 3 == 1) {
                layoutParams.setMargins(spacing, 0, spacing, 0);
            } else if (position % 3 == 2) {
                layoutParams.setMargins(0, 0, spacing * 2, 0);
            }
            coverImage.setLayoutParams(layoutParams);

            // The animated cover is used only when gif_cover is set and the config enables it;
            // otherwise the static cover URL is built as in the grid item.
            if (!TextUtils.isEmpty(opusInfo.gif_cover) && ShortVideoConfig.isGifCoverEnabled()) {
                //先显示默认图，再加载动图封面
                coverImage.setImageDrawable(context.getResources().getDrawable(R.drawable.sv_opus_list_loading_bg));
                // The loading drawable is set first so a recycled row never shows the previous
                // work's cover. DiskCacheStrategy.SOURCE keeps the downloaded source data on disk.
                com.bumptech.glide.Glide.with(fragment).load(opusInfo.gif_cover).asGif().skipMemoryCache(false).diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.SOURCE).placeholder(R.drawable.sv_opus_list_loading_bg).into(coverImage);
            } else {
                coverImage.setImageDrawable(context.getResources().getDrawable(R.drawable.sv_opus_list_loading_bg));
                String imagePath = ImageUrlBuilder.buildCoverUrl(ImageUrlUtils.getFullUrl(opusInfo.gif), "373x497");
                com.bumptech.glide.Glide.with(fragment).load(imagePath).placeholder(R.color.ktv_bannerhead_imagebg).into(coverImage);
            }
            // Only the view count is shown in list rows, formatted by formatCount.
            viewsView.setText(formatCount(opusInfo.views));
            if (TextUtils.isEmpty(opusInfo.audio_id) || TextUtils.isEmpty(opusInfo.getSong())) {
                labelIcon.setVisibility(View.GONE);
                if (opusInfo.getLableType() == 3) {
                    labelIcon.setImageResource(R.drawable.sv_story_important);
                    labelIcon.setVisibility(View.VISIBLE);
                }
            } else {

                if (opusInfo.getLableType() == 4) {
                    labelIcon.setImageResource(R.drawable.sv_opus_multi_tag_icon);
                    labelIcon.setVisibility(View.VISIBLE);
                } else if (opusInfo.getLableType() == 5) {
                    labelIcon.setImageResource(R.drawable.sv_opus_kge_song_tag_icon);
                    labelIcon.setVisibility(View.VISIBLE);
                } else {
                    labelIcon.setVisibility(View.GONE);
                }

            }
            // Same rank rule as the grid for the first three positions, but only the image is
            // cleared for the rest.
            if (mode == EMPTY_MODE_DEFAULT) {
                if (position == 0) {
                    rankIcon.setImageResource(R.drawable.sv_opus_rank_first);
                } else if (position == 1) {
                    rankIcon.setImageResource(R.drawable.sv_opus_rank_second);
                } else if (position == 2) {
                    rankIcon.setImageResource(R.drawable.sv_opus_rank_third);
                } else {
                    rankIcon.setImageResource(0);
                }
            } else {
                rankIcon.setImageResource(0);

            }
        }
    }

    /**
     * 列表交互Listener
     */
    public interface OpusActionListener {

        /**
         * 列表中作品Item点击监听
         *
         * @param itemView
         * @param position
         */
        void onItemClick(View itemView, int position);

        /**
         * 列表中错误状态重试按钮点击监听
         */
        void onRetryClick();

        /**
         * 列表底部Item点击监听
         *
         * @param position 点击位置
         */
        void onFooterClick(int position);
    }

}
