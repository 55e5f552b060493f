/*
 * Feeds a RecyclerView with one header row holding a nested list, followed by one row per focus
 * video, or with a single full-height error or loading row in place of the whole list. Three flags
 * (hidden, errorShown, loadingShown) pick the mode: getItemCount and getItemViewType both read
 * them, error wins over loading, and each setter clears the flags it does not set. Adapter
 * positions are offset by headerCount, so getVideo, onBindViewHolder and the visible-row queries
 * subtract it to reach the video list. A scroll owner calls getPlayableItems and the getVisible
 * methods to find which video rows are on screen for playback.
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
import com.zaltatro.common.environment.UserEnvironment;
import com.zaltatro.common.utils.DensityUtils;
import com.zaltatro.common.utils.DisplayUtils;
import com.zaltatro.ktv.framework.common.util.CollectionUtils;
import com.zaltatro.shortvideo.play.playlist.SelectedPlayItem;
import com.zaltatro.shortvideoplay.R;
import com.zaltatro.shortvideoplay.shortvideo.musiccollection.callback.NestedListBinder;
import com.zaltatro.shortvideoplay.shortvideo.musiccollection.model.FxMusicSvFocusVideoEntity;
import com.zaltatro.shortvideoplay.shortvideo.musiccollection.widget.FocusVideoLayout;

import java.util.ArrayList;
import java.util.List;

public class FocusVideoAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private DelegateFragment fragment;
    private Context context;
    private LayoutInflater inflater;
    private ArrayList<FxMusicSvFocusVideoEntity> videos;
    private boolean hidden = false;
    private boolean errorShown = false;
    private boolean loadingShown = false;
    private FocusVideoListener libVideoListener;
    private boolean hasFooter = false;
    /**
     * Single header holder built once in bindNestedList and handed back for every request of view
     * type 7, so the header is always this one instance.
     */
    private NestedListViewHolder nestedListHolder;
    private NestedListBinder nestedListBinder;
    private int screenWidth;
    /**
     * Rows ahead of the first video, here only the header at position 0, so adapter position 1
     * maps to videos index 0.
     */
    private int headerCount = 1;

    /**
     * The fragment must already be attached, since the context, inflater and screen width all come
     * from its activity.
     */
    public FocusVideoAdapter(DelegateFragment fragment) {
        context = fragment.getActivity();
        this.fragment = fragment;
        inflater = LayoutInflater.from(context);
        videos = new ArrayList<>();
        screenWidth = DensityUtils.getScreenWidth(context);
    }

    /**
     * The binder is stored before the holder is built because the NestedListViewHolder constructor
     * passes its inner RecyclerView to nestedListBinder. This has to run before the list creates
     * its header row, because onCreateViewHolder returns nestedListHolder as it is.
     */
    public void bindNestedList(NestedListBinder nestedListBinder) {
        this.nestedListBinder = nestedListBinder;
        View nestedListView = inflater.inflate(R.layout.focus_video_header, null);
        nestedListHolder = new NestedListViewHolder(nestedListView);
    }

    public boolean isHidden() {
        return hidden;
    }

    /**
     * The flag setters here do not call notifyDataSetChanged, so the caller must refresh the list
     * for the new mode to show.
     */
    public void setHidden(boolean hidden) {
        this.hidden = hidden;
        this.loadingShown = false;
        this.errorShown = false;
    }

    /**
     * Enters error mode when errorShown is true; loadStatus is read later in onBindViewHolder to
     * choose the retry prompt.
     */
    public void setLoadStatus(boolean errorShown, int loadStatus, String key) {
        this.errorShown = errorShown;
        this.loadingShown = false;
        this.hidden = false;
        this.loadStatus = loadStatus;
        this.requestKey = key;
    }

    private int loadStatus;
    private String requestKey;

    public void setLoading(boolean showLoading) {
        this.loadingShown = showLoading;
        this.errorShown = false;
        this.hidden = false;
    }

    @Override
    public int getItemViewType(int position) {
        // Error and loading apply to every position, matching the single row getItemCount reports
        // in those modes; otherwise position 0 is the header (7) and the rest are videos (1).
        return errorShown ? 2 : (loadingShown ? 4 : (position == 0) ? 7 : 1);
    }

    /**
     * A null list is ignored, leaving data and flags unchanged; an empty list clears the data and,
     * with hideIfEmpty, hides the list so getItemCount returns 0.
     */
    public void setVideos(List<FxMusicSvFocusVideoEntity> videos, boolean hideIfEmpty) {
        if (videos != null) {
            this.videos.clear();
            this.videos.addAll(videos);
            this.hidden = false;
            this.errorShown = false;
            this.loadingShown = false;
            if (hideIfEmpty && CollectionUtils.isEmpty(this.videos)) {
                setHidden(true);
            }
            notifyDataSetChanged();
        }
    }

    /**
     * Appends without touching the mode flags, so while error or loading is active the new videos
     * stay out of view.
     */
    public void appendVideos(List<FxMusicSvFocusVideoEntity> videos) {
        if (videos != null && !videos.isEmpty()) {
            this.videos.addAll(videos);
            notifyDataSetChanged();
        }
    }

    /**
     * Returns the adapter's own list rather than a copy, so changes to it alter what the adapter
     * shows once notified.
     */
    public ArrayList<FxMusicSvFocusVideoEntity> getVideos() {
        return videos;
    }

    public int getVideoCount() {
        return videos.size();
    }

    /**
     * With headerCount 1, position 0 (the header) gives null, position 1 gives videos[0], and any
     * position past the last video gives null.
     */
    public FxMusicSvFocusVideoEntity getVideo(int position) {
        position = position - headerCount;
        return position >= 0 && position < getVideoCount() ? videos.get(position) : null;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if(viewType == 7){
            NestedListViewHolder nestedViewHolder = nestedListHolder;
            return nestedViewHolder;
        }
        // Error and loading rows take the layout manager's full height so their single row fills
        // the list; parent must be a RecyclerView with a layout manager.
        RecyclerView.LayoutParams params = new RecyclerView.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ((RecyclerView) parent).getLayoutManager().getHeight());
        RecyclerView.ViewHolder holder;
        View view;
        if (viewType == 2) {
            view = inflater.inflate(R.layout.libvideo_error_view, parent, false);
            view.setLayoutParams(params);
            holder = new ErrorViewHolder(view);
        } else if (viewType == 6){
            view = inflater.inflate(R.layout.libvideo_placeholder_view, parent, false);
            holder = new PlaceholderViewHolder(view);
        } else if (viewType == 4) {
            view = inflater.inflate(R.layout.libvideo_loading_view, parent, false);
            view.setLayoutParams(params);
            holder = new LoadingViewHolder(view);
        } else {
            view = inflater.inflate(R.layout.fx_music_sv_focus_item, parent, false);
            holder = new FocusItemViewHolder(view);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The type is recomputed from the current flags instead of being read from the holder.
        int viewType = getItemViewType(position);
        if (viewType == 2) {
            ErrorViewHolder errorHolder = (ErrorViewHolder) holder;
            errorHolder.retryIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // click statistics are best-effort and must not block the retry
                    try {
                        DataCollector.getInstance().trackClick(v);
                    } catch (Throwable ignored) {
                    }
                    retry(v);
                }

                public void retry(View v) {
                    if (libVideoListener != null) {
                        libVideoListener.onRetry();
                    }
                }
            });
            // Picks between two retry prompts and icons: the icon-tap variant needs an available
            // display, an online user and loadStatus 0; every other case shows the screen-tap
            // variant.
            if (DisplayUtils.isAvailable(errorHolder.itemView.getContext()) && UserEnvironment.isOnline() && this.loadStatus == 0) {
                errorHolder.retryText.setText("加载失败，点击图标重试");
                errorHolder.retryIcon.setImageResource(R.drawable.libvideo_ic_retry_pc);
            } else {
                errorHolder.retryText.setText("加载失败，轻触屏幕重试");
                errorHolder.retryIcon.setImageResource(R.drawable.libvideo_ic_retry);
            }
            errorHolder.hintText.setVisibility(View.GONE);
        } else if (holder != null && holder instanceof FocusItemViewHolder) {
            FxMusicSvFocusVideoEntity video = getVideo(position);
            // For a null video bind does nothing, so the old click listener is removed to keep a
            // recycled row from acting on stale data.
            if (video == null) {
                holder.itemView.setOnClickListener(null);
            }
            // Converted to a video index before binding, so the item view and its listener
            // callbacks see 0 for the first video.
            position -= headerCount;
            ((FocusItemViewHolder)holder).bind(video, position);
        }
    }


    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemCount() {
        // Hidden gives no rows, whatever the other flags say.
        if (hidden) {
            return 0;
        }

        // Error or loading collapses the list to one row; otherwise rows are the videos plus the
        // header, e.g. 5 videos give 6 rows, plus one more when hasFooter is set.
        if (hidden || errorShown || loadingShown) {
            return 1;
        } else {
            int count = getVideoCount() + headerCount;
            if (hasFooter) {
                return count + 1;
            }
            return count;
        }
    }

    public void setListener(FocusVideoListener listener) {
        this.libVideoListener = listener;
    }

    /**
     * Callbacks for the video rows and the error row; the adapter itself calls only onRetry and
     * passes the listener to each bound item view.
     */
    public static abstract interface FocusVideoListener {

        public abstract void onItemClick(FxMusicSvFocusVideoEntity video);

        public abstract void onMoreClick(FxMusicSvFocusVideoEntity video);

        public abstract void onFollowClick(FxMusicSvFocusVideoEntity video);

        public abstract void onLikeClick(FxMusicSvFocusVideoEntity video);

        public abstract void onLikeChanged(FxMusicSvFocusVideoEntity video, int position);

        public abstract void onCommentClick(FxMusicSvFocusVideoEntity.FocusComment comment);

        public abstract void onShareClick(FxMusicSvFocusVideoEntity video);

        public abstract void onItemSelected(FxMusicSvFocusVideoEntity video, int position);

        public abstract void onEmptyClick();

        void onRetry();

        void onRefresh();
    }


    class PlaceholderViewHolder extends RecyclerView.ViewHolder {
        public PlaceholderViewHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * The inner list starts out GONE and is handed to the binder only if bindNestedList stored one
     * before this holder was built.
     */
    class NestedListViewHolder extends RecyclerView.ViewHolder {

        private RecyclerView recyclerView;

        public NestedListViewHolder(View itemView) {
            super(itemView);
            recyclerView = (RecyclerView) itemView.findViewById(R.id.nested_list);
            recyclerView.setVisibility(View.GONE);
            if (nestedListBinder != null) {
                nestedListBinder.bindRecyclerView(recyclerView);
            }
        }
    }

    /**
     * The inflated item root must be a FxMusicSvFocusItemView, since the constructor casts
     * itemView to it.
     */
    private class FocusItemViewHolder extends RecyclerView.ViewHolder {

        FxMusicSvFocusItemView focusItemView;

        public FocusItemViewHolder(View itemView) {
            super(itemView);
            focusItemView = (FxMusicSvFocusItemView) itemView;
            adjustVideoLayout(focusItemView);
        }

        public void bind(FxMusicSvFocusVideoEntity data, int position){
            if (data != null) {
                focusItemView.bindData(data, position, libVideoListener);
            }
        }

        protected void adjustVideoLayout(FxMusicSvFocusItemView focusItemView) {
            // The video box is three fifths of the screen width with a 9:15 aspect ratio, rounded
            // to the nearest pixel: on a 1080-pixel screen, 1080*3/5.0 + 0.5 gives 648 wide and
            // 648*15/9.0 + 0.5 gives 1080 tall.
            int width = (int) (screenWidth * 3 / 5.0f + 0.5f);
            FocusVideoLayout layout = (FocusVideoLayout) focusItemView.getVideoLayout();
            ViewGroup.LayoutParams params = layout.getLayoutParams();
            params.width = width;
            params.height = (int) (width * 15.0f / 9.0f + 0.5f);
            layout.setLayoutParams(params);
        }
    }

    class ErrorViewHolder extends RecyclerView.ViewHolder {
        private ImageView retryIcon;
        private TextView retryText;
        private TextView hintText;

        public ErrorViewHolder(View itemView) {
            super(itemView);
            this.retryIcon = (ImageView) itemView.findViewById(R.id.libvideo_retry_icon);
            this.retryText = (TextView) itemView.findViewById(R.id.libvideo_retry_text);
            this.hintText = (TextView) itemView.findViewById(R.id.libvideo_hint_text);
        }
    }

    class LoadingViewHolder extends RecyclerView.ViewHolder {
        public LoadingViewHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * Walks visible positions in order, skipping the header, and stops at the first position past
     * the videos. It returns null when nothing is visible or there are no videos, an empty list
     * when no row qualifies, and otherwise a list with just the first video row whose view is laid
     * out and not out of sight.
     */
    public List<SelectedPlayItem> getPlayableItems(LinearLayoutManager layoutManager, int firstVisibleItem, int lastVisibleItem) {
        if (lastVisibleItem < 0) {
            return null;
        }
        if (firstVisibleItem < 0) {
            firstVisibleItem = 0;
        }
        int videoCount = getVideoCount();
        if (videoCount > 0) {
            List<SelectedPlayItem> selectedPlayItems = new ArrayList<SelectedPlayItem>(1);
            for (int visibleItem = firstVisibleItem; visibleItem <= lastVisibleItem; ++visibleItem) {
                int position = visibleItem - headerCount;
                if (position >= 0) {
                    if (position < videoCount) {
                        // In error or loading mode every position reports type 2 or 4, so those
                        // rows are skipped here.
                        if (getItemViewType(visibleItem) == 1) {
                            // A position without a laid-out view gives null, which fails the
                            // instanceof check below and is skipped.
                            View view = layoutManager.findViewByPosition(visibleItem);
                            if (view instanceof FxMusicSvFocusItemView) {
                                FxMusicSvFocusItemView itemView = (FxMusicSvFocusItemView) view;
                                if (!itemView.isOutOfSight()) {
                                    FxMusicSvFocusVideoEntity item = getVideo(visibleItem);
                                    SelectedPlayItem selectedPlayItem = new SelectedPlayItem();
                                    selectedPlayItem.mOpusInfo = item.getVideo();
                                    selectedPlayItem.itemView = (FxMusicSvFocusItemView) view;
                                    selectedPlayItem.position = visibleItem;
                                    selectedPlayItems.add(selectedPlayItem);
                                    // Stops after one match, so the earliest visible video that is
                                    // in sight wins.
                                    break;
                                }
                            }
                        }
                    } else {
                        break;
                    }
                }
            }
            return selectedPlayItems;
        }
        return null;
    }

    /**
     * 不一定可以播放
     */
    public List<FxMusicSvFocusVideoEntity> getVisibleVideos(LinearLayoutManager layoutManager) {
        if (layoutManager == null) {
            return null;
        }
        int firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition();
        int lastVisibleItemPosition = layoutManager.findLastVisibleItemPosition();
        if (lastVisibleItemPosition < 0) {
            return null;
        }
        if (firstVisibleItemPosition < 0) {
            firstVisibleItemPosition = 0;
        }

        int videoCount = getVideoCount();
        if (videoCount > 0) {
            List<FxMusicSvFocusVideoEntity> videoList = new ArrayList<FxMusicSvFocusVideoEntity>();
            for (int visibleItem = firstVisibleItemPosition; visibleItem <= lastVisibleItemPosition; ++visibleItem) {
                int position = visibleItem - headerCount;
                if (position >= 0) {
                    if (position >= videoCount) {
                        break;
                    }
                    FxMusicSvFocusVideoEntity item = getVideo(visibleItem);
                    if (item != null) {
                        videoList.add(item);
                    }
                }
            }
            return videoList;
        }
        return null;
    }

    /**
     * 不一定可以播放
     */
    public List<FxMusicSvFocusItemView> getVisibleItemViews(LinearLayoutManager layoutManager) {
        if (layoutManager == null) {
            return null;
        }
        int firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition();
        int lastVisibleItemPosition = layoutManager.findLastVisibleItemPosition();
        if (lastVisibleItemPosition < 0) {
            return null;
        }
        if (firstVisibleItemPosition < 0) {
            firstVisibleItemPosition = 0;
        }

        int videoCount = getVideoCount();
        if (videoCount > 0) {
            List<FxMusicSvFocusItemView> videoList = new ArrayList<>();
            for (int visibleItem = firstVisibleItemPosition; visibleItem <= lastVisibleItemPosition; ++visibleItem) {
                int position = visibleItem - headerCount;
                if (position >= 0) {
                    if (position >= videoCount) {
                        break;
                    }
                    if (getItemViewType(visibleItem) == 1) {
                        View view = layoutManager.findViewByPosition(visibleItem);
                        if (view instanceof FxMusicSvFocusItemView) {
                            videoList.add((FxMusicSvFocusItemView) view);
                        }
                    }
                }
            }
            return videoList;
        }
        return null;
    }
}
