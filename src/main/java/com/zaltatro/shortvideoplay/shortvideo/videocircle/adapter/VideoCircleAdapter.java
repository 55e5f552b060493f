/*
 * Feeds a RecyclerView with short-video cards, or with one full-height error, loading or
 * empty-following placeholder in place of the whole list, plus an optional footer row. Callers set
 * the display state through setLoading, setError, setEmpty, setShowFooter or showExploreHint, and
 * load data with setData or appendVideos. getItemCount and getItemViewType read those flags, so
 * one state row replaces every video. Nested holders inflate one layout per view type and forward
 * clicks to a VideoCircleListener set by the host. Helpers read the LinearLayoutManager's visible
 * range to return the visible cards, their data, or the single card that should play.
 */
package com.zaltatro.shortvideoplay.shortvideo.videocircle.adapter;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zaltatro.common.datacollect.DataCollector;
import com.zaltatro.common.environment.CommonEnvManager;
import com.zaltatro.common.utils.DisplayUtil;
import com.zaltatro.common.utils.ScreenUtils;
import com.zaltatro.fanxing.shortvideo.videocircle.entity.VideoInfo;
import com.zaltatro.fanxing.util.LogUtil;
import com.zaltatro.ktv.framework.common.utils.CollectionHelper;
import com.zaltatro.shortvideo.play.playlist.SelectedPlayItem;
import com.zaltatro.shortvideoplay.R;
import com.zaltatro.shortvideoplay.shortvideo.musiccollection.widget.FocusVideoLayout;

import java.util.ArrayList;
import java.util.List;

public class VideoCircleAdapter extends RecyclerView.Adapter<VideoCircleAdapter.BaseHolder> {

    private static final String TAG = VideoCircleAdapter.class.getSimpleName();

    private Context context;
    private LayoutInflater inflater;

    /**
     * These display-state flags are read by getItemCount and getItemViewType. Each setter clears
     * the others, so at most one of error, loading and empty is true at a time.
     */
    private volatile boolean loading = false;
    private volatile boolean error = false;
    private volatile boolean empty = false;
    private volatile boolean showFooter = false;
    private volatile boolean showExploreHint = false;

    /**
     * Cached once in the constructor and used only to size each video card in
     * VideoItemHolder.setupLayout.
     */
    private int screenWidth;

    private List<VideoInfo> videoList = new ArrayList<>();
    /**
     * Passed unchanged to every card's bindData.
     */
    private int playMode;

    private VideoCircleListener listener;

    public void setListener(VideoCircleListener listener) {
        this.listener = listener;
    }

    public VideoCircleAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        screenWidth = ScreenUtils.getScreenWidth(context);
    }

    /**
     * A null argument is ignored, leaving both the list and the flags as they were. Otherwise the
     * items are copied into the adapter's own list and the state flags are cleared. An empty
     * result then switches to the empty placeholder, and setEmpty also hides the footer. This is
     * the only setter here that calls notifyDataSetChanged itself.
     */
    public void setData(List<VideoInfo> data) {
        if (data != null) {
            videoList.clear();
            videoList.addAll(data);
            empty = false;
            loading = false;
            error = false;
            if (CollectionHelper.isEmpty(videoList)) {
                setEmpty(true);
            }
            notifyDataSetChanged();
        }
    }

    /**
     * Returns the backing list itself, so changes made through it reach the RecyclerView only
     * after a later notify call.
     */
    public List<VideoInfo> getVideoList() {
        return videoList;
    }

    /**
     * None of the state setters notify the RecyclerView, so the caller must refresh it before the
     * new row type appears.
     */
    public void setEmpty(boolean empty) {
        this.empty = empty;
        this.loading = false;
        this.error = false;
        this.showFooter = false;
    }

    public void setError(boolean error) {
        this.error = error;
        this.loading = false;
        this.empty = false;
        this.showFooter = false;
    }

    public void setLoading(boolean loading) {
        this.loading = loading;
        this.error = false;
        this.empty = false;
        this.showFooter = false;
    }

    /**
     * Turning the footer on this way also drops the explore hint, so the footer shows its divider
     * instead of the tip text.
     */
    public void setShowFooter(boolean showFooter) {
        this.loading = false;
        this.error = false;
        this.empty = false;
        this.showExploreHint = false;
        this.showFooter = showFooter;
    }

    /**
     * Unlike setShowFooter, this turns the footer on and selects the tip text over the divider.
     */
    public void showExploreHint() {
        this.loading = false;
        this.error = false;
        this.empty = false;
        this.showExploreHint = true;
        this.showFooter = true;
    }

    /**
     * Null or empty lists are ignored. State flags are left alone, so while a placeholder is
     * active the appended videos stay hidden until the flags are cleared.
     */
    public void appendVideos(List<VideoInfo> list) {
        if (list != null && !list.isEmpty()) {
            videoList.addAll(list);
            notifyDataSetChanged();
        }
    }

    public boolean isVideoListEmpty() {
        return CollectionHelper.isEmpty(videoList);
    }

    /**
     * Precedence is error, then loading, then empty, then footer. With 5 videos and showFooter on,
     * positions 0 to 4 give TYPE_VIDEO and position 5 gives TYPE_FOOTER. A null list entry falls
     * through to the default type 0, which equals TYPE_VIDEO.
     */
    @Override
    public int getItemViewType(int position) {
        if (error)
            return TYPE_ERROR;
        if (loading)
            return TYPE_LOADING;
        if (empty)
            return TYPE_EMPTY_FOLLOW;
        if (position == getVideoCount() && showFooter)
            return TYPE_FOOTER;
        VideoInfo video = videoList.get(position);
        if (video != null)
            return TYPE_VIDEO;
        return super.getItemViewType(position);
    }

    // RecyclerView.Adapter创建ViewHolder的同时也将对应的View创建出来
    public BaseHolder createItemHolder(ViewGroup parent, int viewType) {
        BaseHolder holder = null;
        // Placeholder height is the list's height minus the title-bar dimension, so a single state
        // row fills the visible area. It is computed on every call but applied only to the error,
        // loading and empty views.
        android.support.v7.widget.RecyclerView.LayoutParams layoutParams = new android.support.v7.widget.RecyclerView.LayoutParams(
                android.view.ViewGroup.LayoutParams.MATCH_PARENT,
                (int) (((RecyclerView)parent).getLayoutManager().getHeight() - context.getResources().getDimension(
                        R.dimen.kgtitle_default_height)));
        // Video and footer rows keep their inflated layout params. A viewType not listed here
        // yields a null holder.
        if (viewType == TYPE_VIDEO) {
            View view = inflater.inflate(R.layout.video_circle_item, parent, false);
            holder = new VideoItemHolder(view);
        } else if (viewType == TYPE_ERROR) {
            // The error and empty-following rows share one layout and differ only in how their
            // holders set it up.
            View view = inflater.inflate(R.layout.kg_refresh_layout, parent, false);
            view.setLayoutParams(layoutParams);
            holder = new RetryHolder(view);
        } else if (viewType == TYPE_LOADING) {
            View view = inflater.inflate(R.layout.layout_loading_layout, parent, false);
            view.setLayoutParams(layoutParams);
            holder = new LoadingHolder(view);
        } else if (viewType == TYPE_EMPTY_FOLLOW) {
            View view = inflater.inflate(R.layout.kg_refresh_layout, parent, false);
            view.setLayoutParams(layoutParams);
            holder = new EmptyFollowHolder(view);
        } else if (viewType == TYPE_FOOTER) {
            View view = inflater.inflate(R.layout.video_circle_footer,parent,false);
            holder = new FooterHolder(view);
        }
        return holder;
    }

    /**
     * TYPE_VIDEO is 0, matching the default type returned for null entries in getItemViewType.
     */
    protected static final int TYPE_VIDEO = 0;
    protected static final int TYPE_ERROR = 2;
    protected static final int TYPE_LOADING = 3;
    protected static final int TYPE_EMPTY_FOLLOW = 4;
    protected static final int TYPE_FOOTER = 1;

    public boolean isError() {
        return error;
    }

    // RecyclerView.Adapter把现有的ViewHolder和数据绑定起来
    public void bindHolder(BaseHolder holder, int position) {
        holder.bind(getVideo(position), position, this);
    }

    /**
     * Ids equal adapter positions, so an item's id changes whenever its position does.
     */
    public long getItemId(int position) {
        return position;
    }

    /**
     * Any state flag gives exactly one row. Otherwise the count is the number of videos plus one
     * for the footer, for example 5 videos with the footer on gives 6.
     */
    @Override
    public int getItemCount() {
        int count = 0;
        if (!empty && !error && !loading) {
            count = getVideoCount();
            if (showFooter) {
                count += 1;
            }
        } else {
            count = 1;
        }
        return count;
    }

    public int getVideoCount() {
        return videoList.size();
    }

    /**
     * The default bind does nothing, so holders without data, such as LoadingHolder, need not
     * override it.
     */
    public static abstract class BaseHolder<D> extends RecyclerView.ViewHolder {

        public BaseHolder(View itemView) {
            super(itemView);
        }

        public void bind(D data, int position, Object adapter) {
        };
    }

    @Override
    public void onBindViewHolder(BaseHolder holder, int position) {
		bindHolder(holder, position);
    }

    @Override
    public BaseHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemHolder(parent, viewType);
    }

    /**
     * Out-of-range positions are clamped rather than rejected. With 3 videos, -2 gives item 0 and
     * 7 gives item 2. With no videos the clamp lands on -1 and null is returned.
     */
    public VideoInfo getVideo(int position) {
        if (position < 0) {
            position = 0;
        } else if (position >= getVideoCount()) {
            position = getVideoCount() - 1;
        }
        if (position >= 0 && position < getVideoCount())
            return videoList.get(position);
        else
            return null;
    }

    /**
     * Returns null, not an empty list, in any state mode, without a layout manager, when nothing
     * is laid out (last position negative), or with no videos. The loop stops at the video count,
     * so the footer position is never examined.
     */
    public List<VideoItemView> getVisibleVideoViews(RecyclerView recyclerView,
            LinearLayoutManager linearLayoutManager) {
        if (empty || loading || error) {
            return null;
        }
        LinearLayoutManager layoutManager = linearLayoutManager;
        if (layoutManager == null)
            return null;
        int firstVisible = layoutManager.findFirstVisibleItemPosition();
        int lastVisible = layoutManager.findLastVisibleItemPosition();
        if (lastVisible < 0 ) {
            return null;
        }
        if (firstVisible < 0) {
            firstVisible = 0;
        }
        int count = getVideoCount();
        if (count <= 0) {
            return null;
        }
        List<VideoItemView> result = new ArrayList<>();
        for (int i = firstVisible; i <= lastVisible; i++) {
            if (i < 0) {
                continue;
            }
            if (i >= count) {
                break;
            }
            View view = layoutManager.findViewByPosition(i);
            if (view instanceof VideoItemView) {
                result.add((VideoItemView) view);
            }
        }
        return result;
    }

    /**
     * Uses the same visible-range rules as getVisibleVideoViews but collects the bound VideoInfo
     * items instead of views.
     */
    public List<VideoInfo> getVisibleVideos(RecyclerView recyclerView, LinearLayoutManager linearLayoutManager) {
        if (empty || loading || error) {
            return null;
        }
        LinearLayoutManager layoutManager = linearLayoutManager;
        if (layoutManager == null)
            return null;
        int firstVisible = layoutManager.findFirstVisibleItemPosition();
        int lastVisible = layoutManager.findLastVisibleItemPosition();
        if (lastVisible < 0 ) {
            return null;
        }
        if (firstVisible < 0) {
            firstVisible = 0;
        }
        int count = getVideoCount();
        if (count <= 0) {
            return null;
        }
        List<VideoInfo> result = new ArrayList<>();
        for (int i = firstVisible; i <= lastVisible; i++) {
            if (i < 0) {
                continue;
            }
            if (i >= count) {
                break;
            }
            VideoInfo playItem = getVideo(i);
            if (playItem != null) {
                result.add(playItem);
            }
        }
        return result;
    }

    /**
     * Returns at most one target. Scrolling up scans top-down and scrolling down scans bottom-up,
     * taking the first card still in sight. With positions 2 to 4 visible and 4 videos, a downward
     * scan skips footer position 4 and tries 3 then 2. An upward scan tries 2 and 3 and stops on
     * reaching 4.
     */
    public List<SelectedPlayItem> getPlayTargets(RecyclerView recyclerView, LinearLayoutManager linearLayoutManager,
            boolean isScrollUp) {
        if (empty || loading || error) {
            return null;
        }
        LinearLayoutManager layoutManager = linearLayoutManager;
        int firstVisible = layoutManager.findFirstVisibleItemPosition();
        int lastVisible = layoutManager.findLastVisibleItemPosition();
        LogUtil.debug(TAG, "getTargetTrackView-->firstVisible：" + firstVisible + " lastVisible=" + lastVisible + " headViewCount=" + isScrollUp + "+isScrollUp");
        if (lastVisible < 0) {
            return null;
        }
        if (firstVisible < 0) {
            firstVisible = 0;
        }
        int count = getVideoCount();
        if (count <= 0) {
            return null;
        }
        // Capacity 1, since collectPlayItem adds at most one item before the scan stops.
        List<SelectedPlayItem> list = new ArrayList<>(1);
        // 是否向上滚
        if (isScrollUp) { // 从上往下找第一个未移出视野的视频
            for (int i = firstVisible; i <= lastVisible; i++) {
                if (i>=0 && i < count) {
                    boolean collected = collectPlayItem(i, i, list, layoutManager);
                    if (collected)
                        break;
                } else if (i >= 0) {
                    break;
                }
            }
        } else { // 从下往上找第一个未移出视野的视频，跳过列表末尾之后的位置
            for (int i = lastVisible; i >= firstVisible; i--) {
                if (i>=0 && i < count) {
                    boolean collected = collectPlayItem(i, i, list, layoutManager);
                    if (collected)
                        break;
                } else if (i >= 0) {
                    continue;
                }
            }
        }
        return list;
    }

    /**
     * Only rows whose type is TYPE_VIDEO and whose view reports isOutOfSight() as false qualify.
     * The method returns true as soon as such a card is found, even if building the item throws.
     * In that case the scan stops and the list stays empty.
     */
    private boolean collectPlayItem(int i, int position, List<SelectedPlayItem> list,
            LinearLayoutManager layoutManager) {
        if (getItemViewType(position) == TYPE_VIDEO) {
            View view = layoutManager.findViewByPosition(position);
            if (view instanceof VideoItemView) {
                VideoItemView holder = (VideoItemView) view;
                if (!holder.isOutOfSight()) {
                    try {
                        VideoInfo item = getVideo(position);
                        SelectedPlayItem selectedPlayItem = new SelectedPlayItem();
                        selectedPlayItem.mOpusInfo = item.getVideo();
                        selectedPlayItem.itemView = holder;
                        selectedPlayItem.position = position;
                        list.add(selectedPlayItem);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * The inflated root must be a VideoItemView, because the constructor casts itemView to it.
     */
    class VideoItemHolder extends BaseHolder<VideoInfo> {
        VideoItemView videoView;

        public VideoItemHolder(View itemView) {
            super(itemView);
            videoView = ((VideoItemView) itemView);
            setupLayout(videoView);
        }

        @Override
        public void bind(VideoInfo item, int position, Object adapter) {
            super.bind(item, position, adapter);
            // A null item leaves the card showing whatever it was bound to before.
            if (item != null)
                videoView.bindData(item, position, playMode, listener);
        }

        protected void setupLayout(VideoItemView videoView) {
            // The card width is 280/375 of the screen width, rounded, and its height keeps a
            // 280:374 ratio. On a 1080-pixel screen, 302400 / 375f = 806.4 gives a width of 806,
            // and 806 × 374 / 280 ≈ 1076.6 gives a height of 1077.
            int videoLayoutWidth = (int) (screenWidth * 280 / 375f + 0.5f);
            FocusVideoLayout videoLayout = ((FocusVideoLayout) videoView.getVideoLayout());
            ViewGroup.LayoutParams layoutParams = videoLayout.getLayoutParams();
            layoutParams.width = videoLayoutWidth;
            layoutParams.height = (int) (videoLayoutWidth * 374f / 280f + 0.5f);
            videoLayout.setLayoutParams(layoutParams);
        }
    }

    /**
     * The action button is hidden, so tapping the icon is the only way to trigger onRetry. The
     * message and icon are chosen once when the holder is created, not on each bind.
     */
    class RetryHolder extends BaseHolder<VideoInfo> {
        private ImageView icon;
        private TextView title;
        private TextView actionButton;

        public RetryHolder(View itemView) {
            super(itemView);
            icon = (ImageView) itemView.findViewById(R.id.refresh_icon);
            title = (TextView) itemView.findViewById(R.id.refresh_title);
            actionButton = (TextView) itemView.findViewById(R.id.refresh_btn);

            icon.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					try {
						// The click is reported to DataCollector first. Any Throwable it raises is
						// swallowed so the retry callback still runs.
						DataCollector.getInstance().collectClick(v);
					} catch (Throwable t) {
					}
					onClick_proxy(v);
				}

				// The listener is read at click time, so a later setListener takes effect for
				// holders that already exist.
				public void onClick_proxy(View v) {
					if (listener != null)
                        listener.onRetry();
                }
            });
            // The failed-fetch text and no-data icon appear only when the network is available and
            // the environment is in online mode. Any other case shows the network-error text and
            // refresh icon.
            if (DisplayUtil.isNetworkAvailable(context) && CommonEnvManager.isOnlineMode()) {
                title.setText("数据获取失败，点击图标重试");
                icon.setImageResource(R.drawable.kg_orange_slt_nodata);
            } else {
                title.setText("网络错误，点击图标重试");
                icon.setImageResource(R.drawable.kg_orange_slt_refresh);
            }
            actionButton.setVisibility(View.GONE);
        }

    }

    /**
     * No fields and no bind override, so its row simply shows the loading layout.
     */
    class LoadingHolder extends BaseHolder<VideoInfo> {

        public LoadingHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * Reuses the refresh layout with the button visible, and the button calls onExploreClick. Its
     * texts are fixed and set once at creation.
     */
    class EmptyFollowHolder extends BaseHolder<VideoInfo> {

        private ImageView icon;
        private TextView title;
        private TextView actionButton;

        public EmptyFollowHolder(View itemView) {
            super(itemView);
            icon = (ImageView) itemView.findViewById(R.id.refresh_icon);
            title = (TextView) itemView.findViewById(R.id.refresh_title);
            actionButton = (TextView) itemView.findViewById(R.id.refresh_btn);

            actionButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					try {
						DataCollector.getInstance().collectClick(v);
					} catch (Throwable t) {
					}
					onClick_proxy(v);
				}

				public void onClick_proxy(View v) {
					if (listener != null)
                        listener.onExploreClick();
                }
            });

            title.setText("还没有关注的人，去发现更多有意思的人");
            icon.setImageResource(R.drawable.kg_orange_slt_nodata);
            actionButton.setText("探索一下");
        }
    }

    class FooterHolder extends BaseHolder<VideoInfo> {
        private View divider;
        private TextView tipText;

        public FooterHolder(View itemView) {
            super(itemView);
            divider = itemView.findViewById(R.id.footer_divider);
            tipText = (TextView) itemView.findViewById(R.id.listview_loading_view_id);
            tipText.setVisibility(View.GONE);
        }

        @Override
        public void bind(VideoInfo item, int position, Object adapter) {
            super.bind(item, position, adapter);
            tipText.setVisibility(showExploreHint ? View.VISIBLE : View.GONE);
            // The showExploreHint flag is read on every bind, so the footer shows either the tip
            // text or the divider, never both.
            divider.setVisibility(!showExploreHint ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * The adapter itself calls only onRetry and onExploreClick. The listener is also passed to
     * each card through bindData.
     */
    public interface VideoCircleListener {

        void onVideoClick(VideoInfo video);

        void onLikeClick(VideoInfo video);

        void onVideoPlay(VideoInfo video, int position);

        void onExploreClick();

        void onCommentClick(VideoInfo.Comment comment);

        void onLoadMore();

        void onRetry();

        void onRefresh();

        void onDownloadClick(VideoInfo video);

        void onShareClick(VideoInfo video);

        void onMoreClick(VideoInfo video);

        void onFollowClick(VideoInfo user);

        /**
         * Empty defaults, so implementers may skip these two callbacks.
         */
        default void onLike() {
        }

        default void onUnlike() {
        }
    }
}
