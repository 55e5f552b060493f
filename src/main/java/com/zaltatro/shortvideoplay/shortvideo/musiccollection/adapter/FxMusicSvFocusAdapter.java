/*
 * Feeds a RecyclerView with one header row followed by a list of short-video entries, or with a
 * single full-height error or empty row in their place. The hidden, showError and showEmpty flags
 * choose what the list shows, and getItemCount and getItemViewType read them. Adapter positions
 * map to list indexes by subtracting headerCount, and the visibility helpers walk the layout
 * manager's visible range with that same mapping. Width changes in layout post a delayed task that
 * asks the fragment's play manager to play the current video.
 */
package com.zaltatro.shortvideoplay.shortvideo.musiccollection.adapter;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zaltatro.android.common.delegate.DelegateFragment;
import com.zaltatro.common.datacollect.DataCollector;
import com.zaltatro.common.environment.AppEnvironment;
import com.zaltatro.common.utils.DisplayUtil;
import com.zaltatro.common.utils.DisplayUtils;
import com.zaltatro.common.utils.CollectionUtil;
import com.zaltatro.shortvideo.play.playlist.ListSvPlayManager;
import com.zaltatro.shortvideo.play.playlist.SelectedPlayItem;
import com.zaltatro.shortvideoplay.R;
import com.zaltatro.shortvideoplay.shortvideo.musiccollection.model.FxMusicSvFocusVideoEntity;
import com.zaltatro.shortvideoplay.shortvideo.musiccollection.presenter.FocusHeadDelegate;
import com.zaltatro.shortvideoplay.shortvideo.musiccollection.ui.FxSvMusicCollectionFocusFragment;

import java.util.ArrayList;
import java.util.List;

public class FxMusicSvFocusAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnLayoutChangeListener {
    private boolean hasFooter;
    private boolean hidden;
    private HeaderViewHolder headerHolder;
    /**
     * Number of rows placed before the videos; set to 1 and not changed here, so position 0 is the
     * header and position p holds video p - 1.
     */
    private int headerCount;
    private LayoutInflater inflater;
    private FocusItemListener listener;
    /**
     * Status code from the last failed load; only a value of 0 picks the tap-the-icon retry
     * message.
     */
    private int loadStatus;
    private FocusHeadDelegate presenter;
    private int screenWidth;
    private boolean showEmpty;
    private boolean showError;
    private String requestTag;
    private DelegateFragment fragment;
    private Context context;
    private ArrayList<FxMusicSvFocusVideoEntity> videoList;
    /**
     * Posted by scheduleAutoPlay; it starts playback only if the fragment is still alive, is the
     * focus fragment and is not paused.
     */
    private Runnable autoPlayTask;

    class FooterViewHolder extends RecyclerView.ViewHolder {
        public FooterViewHolder(View view) {
            super(view);
        }
    }

    class EmptyViewHolder extends RecyclerView.ViewHolder {
        public EmptyViewHolder(View view) {
            super(view);
        }
    }

    /**
     * A single instance, built in attachPresenter, is handed out for every header row, so the
     * header view is never inflated again.
     */
    class HeaderViewHolder extends RecyclerView.ViewHolder {
        private RecyclerView headerRecyclerView;

        public HeaderViewHolder(View view) {
            super(view);
            this.headerRecyclerView = (RecyclerView) view.findViewById(2131895366);
            // The nested list starts hidden, and the presenter bound below takes it over from
            // here.
            this.headerRecyclerView.setVisibility(View.GONE);
            if (FxMusicSvFocusAdapter.this.presenter != null) {
                FxMusicSvFocusAdapter.this.presenter.bindRecyclerView(this.headerRecyclerView);
            }
        }
    }

    public interface FocusItemListener {
        void onCommentUserClick(FxMusicSvFocusVideoEntity.FocusComment comment);

        void onMoreClick(FxMusicSvFocusVideoEntity entity);

        void onAvatarClick(FxMusicSvFocusVideoEntity entity);

        void onCommentBarClick(FxMusicSvFocusVideoEntity entity, int position);

        void onHotCommentClick(FxMusicSvFocusVideoEntity entity);

        void onRetry();

        void onVideoUnliked();

        void onVideoLiked();

        void onShareClick(FxMusicSvFocusVideoEntity entity);

        void onVideoClick(FxMusicSvFocusVideoEntity entity);

        void onCommentClick(FxMusicSvFocusVideoEntity entity, int position);
    }

    class RetryViewHolder extends RecyclerView.ViewHolder {
        private TextView hintText;
        private ImageView retryIcon;
        private TextView retryText;

        public RetryViewHolder(View view) {
            super(view);
            this.retryIcon = (ImageView) view.findViewById(2131891362);
            this.retryText = (TextView) view.findViewById(2131891363);
            this.hintText = (TextView) view.findViewById(2131887835);
        }
    }

    private class VideoViewHolder extends RecyclerView.ViewHolder {
        FxMusicSvFocusItemView focusItemView;

        /**
         * The inflated root must itself be an FxMusicSvFocusItemView, since it is cast directly;
         * the fragment's root view is given to it as the anchor.
         */
        public VideoViewHolder(View view) {
            super(view);
            this.focusItemView = (FxMusicSvFocusItemView) view;
            this.focusItemView.setAnchorView(FxMusicSvFocusAdapter.this.getFragmentView());
        }

        public void bindVideo(FxMusicSvFocusVideoEntity entity, int position) {
            // A null entity leaves the item view showing whatever it was bound to last.
            if (entity != null) {
                this.focusItemView.bind(entity, position, FxMusicSvFocusAdapter.this.listener);
            }
        }
    }

    public FxMusicSvFocusAdapter(DelegateFragment fragment) {
        this.showError = false;
        this.showEmpty = false;
        this.hidden = false;
        this.hasFooter = false;
        this.headerCount = 1;
        // Built before fragment is assigned; it reads fragment only when it runs, by which time
        // the constructor has finished.
        this.autoPlayTask = new Runnable() {
            @Override
            public void run() {
                if (FxMusicSvFocusAdapter.this.fragment != null && FxMusicSvFocusAdapter.this.fragment.isAlive() && (FxMusicSvFocusAdapter.this.fragment instanceof FxSvMusicCollectionFocusFragment)) {
                    FxSvMusicCollectionFocusFragment focusFragment = (FxSvMusicCollectionFocusFragment) FxMusicSvFocusAdapter.this.fragment;
                    ListSvPlayManager playManager = focusFragment.getPlayManager();
                    if (playManager != null && !focusFragment.isPaused()) {
                        playManager.playCurrent();
                    }
                }
            }
        };
        // The context comes from the fragment's activity, so the fragment must already be attached
        // when the adapter is created.
        this.context = fragment.getActivity();
        this.fragment = fragment;
        this.inflater = LayoutInflater.from(this.context);
        this.videoList = new ArrayList();
        this.screenWidth = DisplayUtils.getScreenWidth(this.context);
    }

    /**
     * Must run before the list first lays out its header: onCreateViewHolder returns headerHolder
     * for type 7, and headerHolder is null until this runs.
     */
    public void attachPresenter(FocusHeadDelegate presenter) {
        this.presenter = presenter;
        this.headerHolder = new HeaderViewHolder(this.inflater.inflate(R.layout.av, null));
    }

    public boolean isHidden() {
        return this.hidden;
    }

    /**
     * None of the three state setters calls notify, so the caller must refresh the adapter
     * afterwards for a change to show.
     */
    public void setHidden(boolean hidden) {
        this.hidden = hidden;
        this.showEmpty = false;
        this.showError = false;
    }

    /**
     * Clears the empty and hidden states so the error row is the one shown; the load status is
     * kept for the retry message.
     */
    public void setErrorState(boolean error, int loadStatus, String tag) {
        this.showError = error;
        this.showEmpty = false;
        this.hidden = false;
        this.loadStatus = loadStatus;
        this.requestTag = tag;
    }

    public void setShowEmpty(boolean showEmpty) {
        this.showEmpty = showEmpty;
        this.showError = false;
        this.hidden = false;
    }

    // View types: 2 = error, 4 = empty, 7 = header, 1 = video item
    @Override
    public int getItemViewType(int position) {
        // The error and empty checks come before the position test, so in those states even
        // position 0 gets the full-screen row and not the header.
        if (this.showError) {
            return 2;
        }
        if (this.showEmpty) {
            return 4;
        }
        if (position == 0) {
            return 7;
        }
        return 1;
    }

    /**
     * A null list is ignored and leaves every flag as it was. An empty list with setHiddenIfEmpty
     * set hides the adapter, so getItemCount returns 0.
     */
    public void replaceVideos(List<FxMusicSvFocusVideoEntity> list, boolean setHiddenIfEmpty) {
        if (list != null) {
            this.videoList.clear();
            this.videoList.addAll(list);
            this.hidden = false;
            this.showError = false;
            this.showEmpty = false;
            if (setHiddenIfEmpty && CollectionUtil.isEmpty(this.videoList)) {
                setHidden(true);
            }
            notifyDataSetChanged();
        }
    }

    /**
     * Adds to the end and leaves the hidden, error and empty flags unchanged.
     */
    public void appendVideos(List<FxMusicSvFocusVideoEntity> list) {
        if (list != null && !list.isEmpty()) {
            this.videoList.addAll(list);
            notifyDataSetChanged();
        }
    }

    public ArrayList<FxMusicSvFocusVideoEntity> getVideoList() {
        return this.videoList;
    }

    public int getVideoCount() {
        return this.videoList.size();
    }

    /**
     * Maps an adapter position to a list entry. For example, position 3 gives index 2. Position 0
     * (the header) or any position past the end gives null.
     */
    public FxMusicSvFocusVideoEntity getEntity(int position) {
        int index = position - this.headerCount;
        if (index < 0 || index >= getVideoCount()) {
            return null;
        }
        return this.videoList.get(index);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == 7) {
            return this.headerHolder;
        }
        // Width -1 is MATCH_PARENT and the height is the layout manager's height, so the error or
        // empty row fills the visible area.
        RecyclerView.LayoutParams fullParams = new RecyclerView.LayoutParams(-1, ((RecyclerView) parent).getLayoutManager().getHeight());
        if (viewType == 2) {
            View view = this.inflater.inflate(2130969452, parent, false);
            view.setLayoutParams(fullParams);
            return new RetryViewHolder(view);
        } else if (viewType == 4) {
            View view = this.inflater.inflate(2130969451, parent, false);
            view.setLayoutParams(fullParams);
            return new EmptyViewHolder(view);
        } else if (viewType == 6) {
            return new FooterViewHolder(this.inflater.inflate(2130969448, parent, false));
        } else {
            return new VideoViewHolder(this.inflater.inflate(R.layout.a1, parent, false));
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The view type is worked out again from the current flags instead of from the holder, so
        // the cast is valid only while the state matches the one the holder was created for.
        if (getItemViewType(position) == 2) {
            RetryViewHolder retryHolder = (RetryViewHolder) holder;
            retryHolder.retryIcon.setOnClickListener(new View.OnClickListener() {
                public void onRetryClicked(View v) {
                    if (FxMusicSvFocusAdapter.this.listener != null) {
                        FxMusicSvFocusAdapter.this.listener.onRetry();
                    }
                }

                @Override
                public void onClick(View v) {
                    // Click tracking is wrapped so that any throwable it raises is dropped and the
                    // retry still reaches the listener.
                    try {
                        DataCollector.getInstance().trackClick(v);
                    } catch (Throwable th) {
                    }
                    onRetryClicked(v);
                }
            });
            // The tap-the-icon message is shown only when the network is up, the app environment
            // reports online, and the load status is 0; in every other case the message asks for a
            // tap on the screen.
            if (DisplayUtil.isNetworkAvailable(retryHolder.itemView.getContext()) && AppEnvironment.isOnline() && this.loadStatus == 0) {
                retryHolder.retryText.setText("加载失败，点击图标重试");
                retryHolder.retryIcon.setImageResource(2130838937);
            } else {
                retryHolder.retryText.setText("加载失败，轻触屏幕重试");
                retryHolder.retryIcon.setImageResource(2130840714);
            }
            retryHolder.hintText.setVisibility(View.GONE);
        } else if (holder != null && (holder instanceof VideoViewHolder)) {
            // The entity is looked up by adapter position, while the item view gets the list
            // index, which is the position minus the header count.
            FxMusicSvFocusVideoEntity entity = getEntity(position);
            if (entity == null) {
                holder.itemView.setOnClickListener(null);
            }
            ((VideoViewHolder) holder).bindVideo(entity, position - this.headerCount);
        }
    }

    /**
     * Each time a video row returns to the screen its item view is refreshed, including a row
     * reused from the cache without being bound again.
     */
    @Override
    public void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        if (holder != null) {
            View itemView = holder.itemView;
            if (itemView instanceof FxMusicSvFocusItemView) {
                ((FxMusicSvFocusItemView) itemView).refresh();
                getFragmentView();
            }
        }
    }

    public View getFragmentView() {
        return this.fragment == null ? null : this.fragment.getView();
    }

    @Override
    public void onViewDetachedFromWindow(RecyclerView.ViewHolder holder) {
        super.onViewDetachedFromWindow(holder);
        if (holder != null) {
            View itemView = holder.itemView;
            if (itemView instanceof FxMusicSvFocusItemView) {
                FxMusicSvFocusItemView focusItemView = (FxMusicSvFocusItemView) itemView;
                getFragmentView();
            }
        }
    }

    /**
     * The id is the position, so a row's id changes whenever rows are inserted or removed before
     * it.
     */
    @Override
    public long getItemId(int position) {
        return (long) position;
    }

    @Override
    public int getItemCount() {
        // Hidden always wins and shows nothing. The error and empty states show a single row.
        // Otherwise five videos give 6 rows: 5 plus the header, plus 1 more only when hasFooter is
        // set.
        if (this.hidden) {
            return 0;
        }
        if (this.hidden || this.showError || this.showEmpty) {
            return 1;
        }
        int count = getVideoCount() + this.headerCount;
        if (this.hasFooter) {
            return count + 1;
        }
        return count;
    }

    public void setListener(FocusItemListener listener) {
        this.listener = listener;
    }

    /**
     * Returns at most one item: the first video row in the range whose view is not out of sight.
     * It returns null when nothing is laid out or there are no videos, and an empty list when no
     * row qualifies.
     */
    public List<SelectedPlayItem> collectPlayItems(LinearLayoutManager linearLayoutManager, int firstPosition, int lastPosition) {
        if (lastPosition < 0) {
            return null;
        }
        if (firstPosition < 0) {
            firstPosition = 0;
        }
        int count = getVideoCount();
        if (count <= 0) {
            return null;
        }
        List<SelectedPlayItem> list = new ArrayList(1);
        int i = firstPosition;
        while (i <= lastPosition) {
            // For example, with first 0 and last 3, position 0 gives j = -1 and is skipped as the
            // header, and position 1 gives j = 0, the first video.
            int j = i - this.headerCount;
            if (j >= 0) {
                if (j < count) {
                    // This check also drops every row while the error or empty state is on, since
                    // those states report type 2 or 4 for every position.
                    if (getItemViewType(i) == 1) {
                        View view = linearLayoutManager.findViewByPosition(i);
                        if ((view instanceof FxMusicSvFocusItemView) && !((FxMusicSvFocusItemView) view).isOutOfSight()) {
                            FxMusicSvFocusVideoEntity entity = getEntity(i);
                            SelectedPlayItem playItem = new SelectedPlayItem();
                            playItem.mOpusInfo = entity.getVideo();
                            playItem.itemView = (FxMusicSvFocusItemView) view;
                            playItem.position = i;
                            list.add(playItem);
                            return list;
                        }
                    }
                } else {
                    // Positions past the last video (a footer, for instance) end the scan, because
                    // nothing after them can be a video.
                    break;
                }
            }
            i++;
        }
        return list;
    }

    /**
     * Returns the entities whose rows lie between the first and last visible positions, skipping
     * the header. It returns null when llm is null, nothing is laid out or the list is empty.
     */
    public List<FxMusicSvFocusVideoEntity> getVisibleVideos(LinearLayoutManager llm) {
        if (llm == null) {
            return null;
        }
        List<FxMusicSvFocusVideoEntity> visibleVideos = null;
        int firstPosition = llm.findFirstVisibleItemPosition();
        int lastPosition = llm.findLastVisibleItemPosition();
        if (lastPosition < 0) {
            return null;
        }
        // A negative first position is treated as 0, while a negative last position has already
        // returned null.
        if (firstPosition < 0) {
            firstPosition = 0;
        }
        int count = getVideoCount();
        if (count > 0) {
            visibleVideos = new ArrayList();
            for (int i = firstPosition; i <= lastPosition; i++) {
                int j = i - this.headerCount;
                if (j >= 0) {
                    if (j >= count) {
                        break;
                    }
                    FxMusicSvFocusVideoEntity entity = getEntity(i);
                    if (entity != null) {
                        visibleVideos.add(entity);
                    }
                }
            }
        }
        return visibleVideos;
    }

    /**
     * Works like getVisibleVideos but collects the laid-out item views. Only type-1 rows count,
     * and a position whose view is not an FxMusicSvFocusItemView is skipped.
     */
    public List<FxMusicSvFocusItemView> getVisibleItemViews(LinearLayoutManager llm) {
        if (llm == null) {
            return null;
        }
        List<FxMusicSvFocusItemView> visibleItemViews = null;
        int firstPosition = llm.findFirstVisibleItemPosition();
        int lastPosition = llm.findLastVisibleItemPosition();
        if (lastPosition < 0) {
            return null;
        }
        if (firstPosition < 0) {
            firstPosition = 0;
        }
        int count = getVideoCount();
        if (count > 0) {
            visibleItemViews = new ArrayList();
            for (int i = firstPosition; i <= lastPosition; i++) {
                int j = i - this.headerCount;
                if (j >= 0) {
                    if (j >= count) {
                        break;
                    } else if (getItemViewType(i) == 1) {
                        View v = llm.findViewByPosition(i);
                        if (v instanceof FxMusicSvFocusItemView) {
                            visibleItemViews.add((FxMusicSvFocusItemView) v);
                        }
                    }
                }
            }
        }
        return visibleItemViews;
    }

    @Override
    public void onLayoutChange(View view, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        // Only a change of the right edge, such as a change in width, triggers the work; a change
        // in height alone does not.
        if (right != oldRight) {
            scheduleAutoPlay();
        }
    }

    /**
     * Removing the pending task before posting it again means that layout changes in quick
     * succession lead to a single play call, 100 ms after the last one.
     */
    private void scheduleAutoPlay() {
        if (this.fragment instanceof FxSvMusicCollectionFocusFragment) {
            RecyclerView recycler = ((FxSvMusicCollectionFocusFragment) this.fragment).getRecyclerView();
            if (recycler != null) {
                recycler.removeCallbacks(this.autoPlayTask);
                recycler.postDelayed(this.autoPlayTask, 100);
                // Clears the recycled view pool and refreshes each bound item view, so that cached
                // and visible rows are laid out again for the new width.
                for (int i = 0; i < getItemCount(); i++) {
                    recycler.getRecycledViewPool().clear();
                    RecyclerView.ViewHolder holder = recycler.findViewHolderForAdapterPosition(i);
                    if (holder != null) {
                        View itemView = holder.itemView;
                        if (itemView instanceof FxMusicSvFocusItemView) {
                            ((FxMusicSvFocusItemView) itemView).refresh();
                        }
                    }
                }
            }
        }
    }
}
