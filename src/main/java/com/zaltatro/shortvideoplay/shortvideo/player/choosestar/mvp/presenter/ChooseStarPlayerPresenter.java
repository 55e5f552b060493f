/*
 * Runs the choose-star player. init reads the video list, start position and page index from the
 * arguments, and MainView shows them in a pager of CSPlayerFragment pages made by createFragment.
 * Pages register their state by index, find this object through getController and report back with
 * messages. removeVideo followed by message 104 rebuilds the pager without a deleted video.
 */
package com.zaltatro.shortvideoplay.shortvideo.player.choosestar.mvp.presenter;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.SparseArray;

import com.zaltatro.fanxing.entity.OpusInfo;
import com.zaltatro.fanxing.shortvideo.player.mvp.base.PlayerViewFactory;
import com.zaltatro.fanxing.shortvideo.player.mvp.contract.MainContract;
import com.zaltatro.fanxing.shortvideo.player.mvp.controller.IControllerManager;
import com.zaltatro.fanxing.shortvideo.player.mvp.message.PlayerMessage;
import com.zaltatro.shortvideoplay.shortvideo.player.choosestar.mvp.view.MainView;
import com.zaltatro.shortvideoplay.shortvideo.player.choosestar.ui.CSPlayerFragment;
import com.zaltatro.shortvideoplay.shortvideo.player.mvp.presenter.IPlaybackController;
import com.zaltatro.shortvideoplay.shortvideo.player.mvp.presenter.IPlayerPresenter;
import com.zaltatro.shortvideoplay.shortvideo.player.page.PlayPageState;

import java.util.ArrayList;

/**
 * Presenter of the choose-star player page: takes the video list and start position from the page
 * arguments, shows them in the pager view (one CSPlayerFragment per video) and is the controller
 * the pages look up (page state and playback) and send their messages to.
 */
public class ChooseStarPlayerPresenter implements IControllerManager, MainContract.Presenter, IPlayerPresenter, IPlaybackController {
    private final MainView view;
    /**
     * Page states keyed by page index, present only between registerPage and releasePage.
     */
    private final SparseArray<PlayPageState> pages = new SparseArray<>();
    private ArrayList<OpusInfo> opusList = new ArrayList<>();
    /**
     * Index of the selected page in opusList; pulled back into range when message 104 follows a
     * shrinking of the list.
     */
    private int currentPosition;
    private int pageIndex;
    /**
     * Counts retries for the selected page and goes back to 0 whenever another page is selected.
     */
    private int retryCount;
    /**
     * Starts true, so pages see the mask as showing until one calls setMaskShowing(false).
     */
    private boolean maskShowing = true;
    private boolean bottomViewMasked;
    private long enterTime;

    public ChooseStarPlayerPresenter(PlayerViewFactory viewFactory) {
        view = new MainView(viewFactory);
        view.setPresenter(this);
    }

    public void init(Bundle args) {
        enterTime = System.currentTimeMillis();
        if (args != null) {
            ArrayList<OpusInfo> list = args.getParcelableArrayList("key.videos.list");
            opusList = list != null ? list : opusList;
            // Clamped into the list: with 5 videos a position of 7 becomes 4 and -3 becomes 0.
            // With no videos, min gives -1 and max lifts it to 0.
            currentPosition = Math.max(0, Math.min(args.getInt("key.position", 0), opusList.size() - 1));
            pageIndex = args.getInt("key.page.index", 0);
        }
        view.initView();
        view.showOpusList(opusList, currentPosition);
    }

    @Override
    public Object getController(Class<?> type) {
        // Hands out this presenter for any type it implements, such as IPlaybackController, and
        // null for others, so callers must check for null.
        return type.isInstance(this) ? this : null;
    }

    public void sendEmptyMessage(int what) {
        PlayerMessage message = new PlayerMessage();
        message.what = what;
        sendMessage(message);
    }

    /** 104: the page's video is gone; 105: first exit, show the guide; 303: the page closes. */
    @Override
    public void sendMessage(PlayerMessage message) {
        if (message.what == 104) {
            // Sent after removeVideo. With nothing left, the activity closes. Otherwise the
            // position is clamped, so removing the last of 3 videos while on index 2 leaves index
            // 1. The pager is then rebuilt from a copy, so later removals here leave the view's
            // list alone.
            if (opusList.isEmpty()) {
                view.finishActivity();
            } else {
                currentPosition = Math.min(currentPosition, opusList.size() - 1);
                view.resetOpusList(new ArrayList<>(opusList), currentPosition);
            }
        } else if (message.what == 105) {
            view.showGuideIfFirstExit();
        } else if (message.what == 303) {
            view.releasePlayback();
        }
    }

    public void onResume() {
        view.resumePlayback();
    }

    public void onPause() {
        view.pausePlayback();
    }

    public void onDestroy() {
        view.releasePlayback();
    }

    @Override
    public Fragment createFragment(OpusInfo opusInfo, int position) {
        Bundle args = new Bundle();
        args.putParcelable("video.fragment.player.info", opusInfo);
        args.putInt("video.fragment.index", position);
        CSPlayerFragment fragment = new CSPlayerFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        currentPosition = position;
        retryCount = 0;
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void registerPage(int index, PlayPageState state) {
        pages.put(index, state);
    }

    @Override
    public void releasePage(int index) {
        pages.remove(index);
    }

    @Override
    public void saveOpusInfo(int index, OpusInfo info) {
        // Updates both the registered page state, if any, and the list entry, if the index is in
        // range, so a rebuilt pager shows the newer info.
        PlayPageState state = pages.get(index);
        if (state != null) {
            state.opusInfo = info;
        }
        if (index >= 0 && index < opusList.size()) {
            opusList.set(index, info);
        }
    }

    @Override
    public String getCurrentVideoId() {
        // Null when currentPosition is past the end, as with an empty list.
        return currentPosition < opusList.size() ? opusList.get(currentPosition).getId() : null;
    }

    @Override
    public void removeVideo(String videoId) {
        // Walks backwards so removing an entry does not shift the one checked next. Every entry
        // with the id goes, and the position is only fixed when message 104 arrives.
        for (int i = opusList.size() - 1; i >= 0; i--) {
            if (videoId.equals(opusList.get(i).getId())) {
                opusList.remove(i);
            }
        }
    }

    @Override
    public int getPageIndex() {
        return pageIndex;
    }

    @Override
    public int getCurrentPosition() {
        return currentPosition;
    }

    @Override
    public long getEnterTime() {
        return enterTime;
    }

    @Override
    public int getRetryCount() {
        return retryCount;
    }

    @Override
    public void setRetryCount(int count) {
        retryCount = count;
    }

    @Override
    public boolean isMaskShowing() {
        return maskShowing;
    }

    @Override
    public void setMaskShowing(boolean showing) {
        maskShowing = showing;
    }

    @Override
    public void setBottomViewMasked(boolean masked) {
        bottomViewMasked = masked;
    }

    /** The page shown is built again, so its video plays from the start. */
    @Override
    public void replay() {
        // Uses the same rebuild as message 104, with a copy of the list and the current position.
        view.resetOpusList(new ArrayList<>(opusList), currentPosition);
    }
}
