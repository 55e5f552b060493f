/*
 * Connects PlayerState to the pager view. Player events rebuild or steer the view, and page
 * selection writes the index back into the state and announces the change. Reaching the last page
 * starts one background load, whose new videos go into both the state and the view. loadingMore
 * and loadSubscription hold the load state, and onDestroy ends the subscription before destroying
 * the view.
 */
package com.zaltatro.shortvideoplay.shortvideo.player.mvp.like;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.zaltatro.fanxing.entity.OpusInfo;
import com.zaltatro.fanxing.shortvideo.player.mvp.contract.MainContract;
import com.zaltatro.fanxing.shortvideo.player.mvp.event.PlayerEvent;
import com.zaltatro.shortvideoplay.shortvideo.player.mvp.model.OpusListLoader;
import com.zaltatro.shortvideoplay.shortvideo.player.mvp.presenter.PlayerPresenter;
import com.zaltatro.shortvideoplay.shortvideo.player.mvp.state.PlayerState;
import com.zaltatro.shortvideoplay.shortvideo.player.mvp.state.SessionModel;
import com.zaltatro.shortvideoplay.shortvideo.player.ui.SVPlayerFragment;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Presenter of the player's vertical pager: fills it from PlayerState, makes a page fragment per
 * video, keeps the state's index on the page selected, loads the next page of videos when the
 * last one is reached, and turns page events (load, enter, exit guide, auto-next, exit) into view
 * calls.
 */
public class MainViewPresenter extends SvBasePresenter implements MainContract.IPresenter, SessionModel {
    private final MainContract.IView view;
    private Subscription loadSubscription;
    private boolean loadingMore;

    public MainViewPresenter(PlayerPresenter presenter, MainContract.IView view) {
        super(presenter);
        this.view = view;
        // The view gets this presenter at construction, so its callbacks such as createFragment
        // and onPageSelected reach it from the start.
        view.setPresenter(this);
    }

    private PlayerState state() {
        return presenter.getModel(PlayerState.class);
    }

    @Override
    public void onPlayerEvent(PlayerEvent event) {
        PlayerState state = state();
        switch (event.type) {
            // Event 100 sets the whole list and the current index, then checks for more at once,
            // since the starting page may already be the last one.
            case 100:
                view.initView();
                view.setData(state.getOpusList(), state.getCurrentIndex());
                loadMoreIfAtEnd(state.getCurrentIndex());
                break;
            case 101:
                // Event 101 only resets the view's data from the state; it does not check for
                // more.
                view.resetData(state.getOpusList(), state.getCurrentIndex());
                break;
            case 105:
                view.showExitGuide();
                break;
            case 107:
                view.scrollToNext();
                break;
            case 300:
                view.onBackPressed();
                break;
            default:
                break;
        }
    }

    @Override
    public Fragment createFragment(OpusInfo opusInfo, int position) {
        SVPlayerFragment fragment = new SVPlayerFragment();
        Bundle bundle = new Bundle();
        // The opus and its position travel in the arguments bundle, so the fragment gets them back
        // if the system recreates it.
        bundle.putParcelable("video.fragment.player.info", opusInfo);
        bundle.putInt("video.fragment.index", position);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        PlayerState state = state();
        // Only a real change updates the state and sends 302, so selecting the current page again
        // sends nothing. The load check runs either way.
        if (state.getCurrentIndex() != position) {
            state.setCurrentIndex(position);
            presenter.sendEvent(302);
        }
        loadMoreIfAtEnd(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    /** On the last video, asks the loader for the next page and appends what is new. */
    private void loadMoreIfAtEnd(int position) {
        final PlayerState state = state();
        // Loads when position is the last index or beyond it: with 5 videos, position 4 loads and
        // position 3 returns. An empty list makes the bound -1, so any position loads. loadingMore
        // stops a second request from starting while one is in flight.
        if (loadingMore || position < state.getOpusList().size() - 1) {
            return;
        }
        Observable<List<OpusInfo>> next = new OpusListLoader(state).loadOpusList(presenter.getActivity());
        // A null observable from the loader means there is nothing to load, and loadingMore stays
        // false.
        if (next == null) {
            return;
        }
        loadingMore = true;
        // The load runs on the io scheduler and its result is handled on the main thread, where
        // the state and view change. A failure only clears loadingMore, so reaching the last page
        // again retries.
        loadSubscription = next.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(list -> {
                    loadingMore = false;
                    List<OpusInfo> fresh = new ArrayList<>();
                    // Videos already in the list are dropped by id: with ids a and b loaded and a
                    // result of b and c, only c is appended. A null result appends an empty list.
                    List<String> ids = new ArrayList<>();
                    for (OpusInfo info : state.getOpusList()) {
                        ids.add(info.getId());
                    }
                    for (OpusInfo info : list == null ? new ArrayList<OpusInfo>() : list) {
                        if (!ids.contains(info.getId())) {
                            fresh.add(info);
                        }
                    }
                    state.addOpusList(fresh);
                    view.appendData(fresh);
                }, error -> loadingMore = false);
    }

    /** A retry after a failed video info request reloads the visible pages. */
    @Override
    public void onRetry() {
        view.refreshVisibleFragments();
    }

    @Override
    public void setPosition(int position) {
        view.onPositionChanged(position);
    }

    @Override
    public void onResume() {
        view.onResume();
    }

    @Override
    public void onPause() {
        view.onPause();
    }

    @Override
    public void onDestroy() {
        if (loadSubscription != null) {
            // Unsubscribing keeps a pending result from touching the view after it is destroyed.
            loadSubscription.unsubscribe();
        }
        view.onDestroy();
    }
}
