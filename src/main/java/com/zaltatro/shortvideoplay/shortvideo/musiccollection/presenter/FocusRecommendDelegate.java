/*
 * Runs a three-column grid of recommended users in the focus tab, plus a follow button. The
 * constructor builds a RecommPresenter. initView registers on EventBus, finds the list and button,
 * disables the button and calls setupList, which wires the adapter and scroll paging and requests
 * the first page. The presenter answers through showRecommendList, showNoMore, showLoading and
 * showError, which switch the adapter between items, a loading footer, an empty view and an error
 * view. Follow taps go to FollowManager, and FxFollowEvent broadcasts update each user's follow
 * state. The adapter's onFollowChanged enables or disables the button, and clicking it asks the
 * host to reload. release destroys the presenter and leaves EventBus.
 */
package com.zaltatro.shortvideoplay.shortvideo.musiccollection.presenter;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.zaltatro.android.common.delegate.AbstractDelegate;
import com.zaltatro.android.common.delegate.DelegateFragment;
import com.zaltatro.common.datacollect.DataCollector;
import com.zaltatro.common.widget.ViewUtils;
import com.zaltatro.fanxing.base.global.GlobalUser;
import com.zaltatro.fanxing.follow.FxFollowEvent;
import com.zaltatro.fanxing.livelist.FollowManager;
import com.zaltatro.fanxing.router.PageRouter;
import com.zaltatro.fanxing.widget.FixGridLayoutManager;
import com.zaltatro.shortvideoplay.R;
import com.zaltatro.shortvideoplay.conmon.util.AppStateChecker;
import com.zaltatro.shortvideoplay.shortvideo.musiccollection.adapter.FocusRecommAdapter;
import com.zaltatro.shortvideoplay.shortvideo.musiccollection.model.FxMusicSvFocusRecommEntity;
import com.zaltatro.shortvideoplay.shortvideo.musiccollection.presenter2.FocusContract;
import com.zaltatro.shortvideoplay.shortvideo.musiccollection.presenter2.LoadStateHolder;
import com.zaltatro.shortvideoplay.shortvideo.musiccollection.presenter2.RecommPresenter;
import com.zaltatro.shortvideoplay.shortvideo.musiccollection.presenter2.host.FocusParentFragment;
import com.zaltatro.shortvideoplay.shortvideo.musiccollection.ui.FxSvMusicCollectionFocusFragment;
import com.zaltatro.shortvideoplay.shortvideo.musiccollection.ui.FxSvMusicCollectionMainFragment;

import de.greenrobot.event.EventBus;

import java.util.List;

public class FocusRecommendDelegate extends AbstractDelegate
        implements View.OnClickListener, FocusContract.RecommendView {


    private RecyclerView recyclerView;
    private FocusRecommAdapter adapter;
    private RecyclerView.LayoutManager layoutManager;
    private Bundle args;
    private FocusContract.RecommendPresenter presenter;
    /**
     * Stays null unless the host is a FxSvMusicCollectionFocusFragment whose parent is a
     * FxSvMusicCollectionMainFragment.
     */
    private FocusParentFragment mainFragment;
    private TextView followButton;

    public FocusRecommendDelegate(DelegateFragment delegate) {
        super(delegate);
        if (delegate instanceof FxSvMusicCollectionFocusFragment) {
            if (delegate.getParentFragment() instanceof FxSvMusicCollectionMainFragment) {
                mainFragment = (FocusParentFragment) delegate.getParentFragment();
            }
        }
        args = getArguments();
        // Unlike the head delegate, nothing loads yet. The first request waits for initView to
        // reach setupList.
        presenter = new RecommPresenter(this, args);
    }

    public void initView(View view) {
        // Registration pairs with unregister in release. With this EventBus, a method named
        // onEventMainThread is the subscriber it picks up, and it receives FxFollowEvent on the
        // main thread.
        EventBus.getDefault().register(this);
        // The inflated layout must hold a RecyclerView under R.id.b3 and a TextView under R.id.b4.
        recyclerView = view.findViewById(R.id.b3);
        followButton = view.findViewById(R.id.b4);
        followButton.setOnClickListener(this);
        // The button starts disabled and stays so until the adapter reports onFollowChanged(true).
        setFollowButtonEnabled(false);
        setupList();
    }

    public void setupList() {
        adapter = createAdapter();
        layoutManager = createLayoutManager();
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setHasFixedSize(true);
        // Keeps up to 9 recycled holders of view type 1.
        recyclerView.getRecycledViewPool().setMaxRecycledViews(1, 9);
        adapter.setListener(new FocusRecommAdapter.ItemActionListener() {
            @Override
            public void onFollowClick(final FxMusicSvFocusRecommEntity entity) {
                // The toggle unfollows a user already followed and follows one who is not. It runs
                // at once when checkLogin returns true, and the same toggle is also packed into
                // the Runnable given to checkLogin. A null entity does nothing on either path.
                boolean logined = GlobalUser.checkLogin(true, new Runnable() {
                    @Override
                    public void run() {
                        if (entity != null) {
                            if (entity.isFollowing()) {
                                FollowManager.updateFollow(entity.getUser_id(), false, true);
                            } else {
                                FollowManager.updateFollow(entity.getUser_id(), true, true);
                            }
                        }
                    }

                });
                if (logined && entity != null) {
                    if (entity.isFollowing()) {
                        FollowManager.updateFollow(entity.getUser_id(), false, true);
                    } else {
                        FollowManager.updateFollow(entity.getUser_id(), true, true);
                    }
                }
            }

            @Override
            public void onRetry() {
            }

            @Override
            public void onAvatarClick(FxMusicSvFocusRecommEntity entity) {
                if (entity != null) {
                    openUserProfile(entity.getUser_id());
                }
            }

            @Override
            public void onFollowChanged(boolean hasFollowed) {
                // The button's enabled state simply mirrors the flag the adapter passes in.
                setFollowButtonEnabled(hasFollowed);
            }
        });
        ViewUtils.setupRecyclerView(recyclerView);
        recyclerView.setAdapter(adapter);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // This cast holds only while createLayoutManager returns a LinearLayoutManager
                // subclass. The positions it reports count items, not grid rows.
                LinearLayoutManager manager = (LinearLayoutManager) layoutManager;
                // Example: with a page size of 30, last visible item 47 and 60 items, 47 + 15 = 62
                // >= 60. The next page is then requested, but only if the presenter has more and
                // the adapter is not empty.
                int lastPosition = manager.findLastVisibleItemPosition();

                // load the next page once the list nears its end
                if (lastPosition + presenter.getPageSize() / 2 >= layoutManager.getItemCount() && presenter.hasMore()
                        && adapter.getItemCount() > 0) {
                    presenter.loadData(false);
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });
        // The first page is requested only after the adapter and listeners exist, so the
        // presenter's callbacks find an adapter to fill.
        presenter.loadData(true);
    }

    public void openUserProfile(long userId) {
        // The click is dropped when AppStateChecker refuses it or when the user id is 0.
        if (!AppStateChecker.isClickAllowed() || userId == 0) {
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putBoolean("flag_has_menu", false);
        bundle.putLong("cur_user_id", GlobalUser.getFanxingId());
        bundle.putLong("target_user_id", userId);
        bundle.putInt("KEY_TAB_SELECTED_INDEX", 1);
        // The router picks the page by this numeric id. The bundle carries the current and target
        // user ids and selects tab index 1.
        PageRouter.getInstance().openPage(getActivity(), 364476874, bundle);
    }

    private void setFollowButtonEnabled(boolean enabled) {
        if (enabled) {
            followButton.setAlpha(1.0f);
            followButton.setClickable(true);
            followButton.setEnabled(true);
        } else {
            // Disabled means half transparent and neither clickable nor enabled.
            followButton.setAlpha(0.5f);
            followButton.setClickable(false);
            followButton.setEnabled(false);
        }
    }


    public FocusRecommAdapter createAdapter() {
        return new FocusRecommAdapter(hostFragment);
    }

    public RecyclerView.LayoutManager createLayoutManager() {
        // Three columns per row.
        RecyclerView.LayoutManager manager = new FixGridLayoutManager(getActivity(), 3);
        return manager;
    }

    @Override
    public void onLoadState(LoadStateHolder.LoadStateListener listener) {

    }

    @Override
    public List<FxMusicSvFocusRecommEntity> getRecommendList() {
        return adapter.getEntities();
    }

    @Override
    public void showRecommendList(boolean isRefresh, List<FxMusicSvFocusRecommEntity> list) {
        // Any delivered page first removes the loading footer. A refresh then replaces the
        // entities and a later page appends to them.
        hideLoading();
        if (isRefresh) {
            adapter.setEntities(list, true);
        } else {
            adapter.appendEntities(list);
        }
    }

    @Override
    public void showNoMore() {
        // The empty view appears only when no entities are loaded and it is not already showing,
        // so repeated calls don't redraw the list.
        if (adapter != null && adapter.getEntityCount() <= 0 && !adapter.isEmptyShown()) {
            //list is empty
            adapter.setEmptyShown(true);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void showLoading() {
        // The loading footer shows only when some entities already exist, so a first load shows
        // nothing here.
        if (adapter != null && adapter.getEntityCount() > 0) {
            adapter.setEndShown(true);
        }
    }

    public void hideLoading() {
        if (adapter != null) {
            adapter.setEndShown(false);
        }
    }

    @Override
    public void showError(int errorCode, String errorMsg) {
        hideLoading();
        // The error view appears only when nothing is loaded. An error on a later page just hides
        // the footer and keeps the loaded items.
        if (adapter != null && adapter.getEntityCount() <= 0) {
            adapter.setErrorState(true, errorCode, errorMsg);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public boolean isActivityFinished() {
        return getActivity() == null || getActivity().isFinishing();
    }

    public void resumeLoad() {
        if (presenter != null) {
            presenter.resume();
        }
    }

    public void pauseLoad() {
        if (presenter != null) {
            presenter.pause();
        }
    }

    public void release() {
        if (presenter != null) {
            presenter.destroy();
        }
        // This clears every sticky event on the default bus, not only events tied to this
        // delegate, before unregistering.
        EventBus.getDefault().removeAllStickyEvents();
        EventBus.getDefault().unregister(this);
    }

    public void onEventMainThread(FxFollowEvent event) {
        if (event != null) {
            // Only followState 1 counts as following. 0 and any other value set the user to not
            // following.
            boolean follow = event.followState == 1;
            if (event.followState == 0) {
                follow = false;
            }
            // 更新关注状态
            adapter.updateFollowing(follow, event.userId);
        }

    }

    public void onFollowButtonClick(View v) {
        if (v.getId() == R.id.b4) {
            // Only a click on R.id.b4 reacts, and only when the host is a
            // FxSvMusicCollectionFocusFragment, which is asked to reload. Other hosts ignore the
            // click.
            if (hostFragment instanceof FxSvMusicCollectionFocusFragment) {
                ((FxSvMusicCollectionFocusFragment) hostFragment).reloadData();
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Any failure in click tracking is swallowed, so the button's handling below still runs.
        try {
            DataCollector.getInstance().trackClick(v);
        } catch (Throwable tr) {

        }
        onFollowButtonClick(v);
    }
}
