/*
 * Runs a horizontal strip of header items in the focus tab. The constructor builds a
 * FocusHeadPresenter and asks it for a first page right away. The host must then call
 * bindRecyclerView, which creates the adapter and wires the list. The presenter reports back
 * through showHeadList and showHeaderInfo, which fill the adapter and show or hide the strip, and
 * scrolling near the end requests more pages. A click either plays that single video and removes
 * it from the strip, or opens the follow list. resumeLoad, pauseLoad, release and refresh pass the
 * host's lifecycle on to the presenter.
 */
package com.zaltatro.shortvideoplay.shortvideo.musiccollection.presenter;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import com.zaltatro.android.common.delegate.AbstractDelegate;
import com.zaltatro.android.common.delegate.DelegateFragment;
import com.zaltatro.common.useraccount.app.KgUserLoginAndRegActivity;
import com.zaltatro.common.widget.HScrollFixRecyclerView;
import com.zaltatro.common.widget.ViewUtils;
import com.zaltatro.fanxing.base.global.GlobalUser;
import com.zaltatro.fanxing.entity.OpusInfo;
import com.zaltatro.fanxing.livelist.VideoPlayLauncher;
import com.zaltatro.fanxing.router.PageRouter;
import com.zaltatro.fanxing.widget.FixLinearLayoutManager;
import com.zaltatro.shortvideoplay.shortvideo.musiccollection.adapter.HeadListAdapter;
import com.zaltatro.shortvideoplay.shortvideo.musiccollection.model.FxMusicSvFocusHeadEntity;
import com.zaltatro.shortvideoplay.shortvideo.musiccollection.presenter2.FocusContract;
import com.zaltatro.shortvideoplay.shortvideo.musiccollection.presenter2.LoadStateHolder;
import com.zaltatro.shortvideoplay.shortvideo.musiccollection.presenter2.host.FocusParentFragment;
import com.zaltatro.shortvideoplay.shortvideo.musiccollection.ui.FxSvMusicCollectionFocusFragment;
import com.zaltatro.shortvideoplay.shortvideo.musiccollection.ui.FxSvMusicCollectionMainFragment;

import java.util.ArrayList;
import java.util.List;

public class FocusHeadDelegate extends AbstractDelegate
        implements FocusContract.HeadView {


    private HScrollFixRecyclerView headRecyclerView;
    private HeadListAdapter adapter;
    private RecyclerView.LayoutManager layoutManager;
    private Bundle args;
    private FocusContract.HeadPresenter presenter;
    /**
     * Stays null unless the host is a FxSvMusicCollectionFocusFragment whose parent is a
     * FxSvMusicCollectionMainFragment.
     */
    private FocusParentFragment mainFragment;

    public FocusHeadDelegate(DelegateFragment delegate) {
        super(delegate);
        if (delegate instanceof FxSvMusicCollectionFocusFragment) {
            if (delegate.getParentFragment() instanceof FxSvMusicCollectionMainFragment) {
                mainFragment = (FocusParentFragment) delegate.getParentFragment();
            }
        }
        args = getArguments();
        // Passing true asks for a reset load, which showHeadList treats as replacing the adapter's
        // items rather than appending to them.
        presenter = new FocusHeadPresenter(this, args);
        presenter.loadData(true);
    }

    public FocusContract.HeadPresenter getPresenter() {
        return presenter;
    }

    public void bindRecyclerView(RecyclerView recyclerView) {
        // The passed list must really be an HScrollFixRecyclerView, otherwise this cast throws
        // ClassCastException.
        headRecyclerView = (HScrollFixRecyclerView) recyclerView;
        setupList();
    }

    public void setupList() {
        // The adapter and layout manager are created here. showHeadList, getHeadList and the
        // scroll listener all depend on them, so this must run before the presenter delivers data.
        adapter = createAdapter();
        layoutManager = createLayoutManager();
        headRecyclerView.setLayoutManager(layoutManager);
        headRecyclerView.setHasFixedSize(true);
        headRecyclerView.setDisallowIntercept(true);
        // Keeps up to 9 recycled holders of view type 1, which is the type the click listener
        // treats as a video item.
        headRecyclerView.getRecycledViewPool().setMaxRecycledViews(1, 9);
        adapter.setItemClickListener(new HeadListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Type 1 opens that item's video and type 2 opens the follow list. Any other type
                // is ignored. Because opening a video removes its item, the strip hides itself
                // once that leaves the adapter empty.
                int type = adapter.getItemViewType(position);
                if (type == 1) {
                    openVideoList(position);
                    if (adapter.getItems() == null || adapter.getItems().isEmpty()) {
                        headRecyclerView.setVisibility(View.GONE);
                    }
                } else if (type == 2) {
                    openFollowList();
                }
            }
        });
        ViewUtils.setupRecyclerView(headRecyclerView);
        headRecyclerView.setAdapter(adapter);
        headRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // This cast holds only while createLayoutManager returns a LinearLayoutManager.
                // The check runs on scroll-state changes, not on every scrolled pixel.
                LinearLayoutManager manager = (LinearLayoutManager) layoutManager;
                // Example: with a page size of 20, last visible position 35 and 45 items, 35 + 10
                // = 45 >= 45. A non-reset page is then requested, but only if the presenter has
                // more and the adapter is not empty.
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
    }


    public HeadListAdapter createAdapter() {
        return new HeadListAdapter(hostFragment);
    }

    public RecyclerView.LayoutManager createLayoutManager() {
        LinearLayoutManager layoutManager = new FixLinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        return layoutManager;
    }

    @Override
    public void onLoadState(LoadStateHolder.LoadStateListener listener) {

    }

    @Override
    public List<FxMusicSvFocusHeadEntity> getHeadList() {
        return adapter.getItems();
    }

    @Override
    public void showHeadList(boolean reset, int totalCount, List<FxMusicSvFocusHeadEntity> headList) {
        // A reset replaces the items and shows the strip only if the new list is non-empty. A
        // later page is appended and leaves visibility as it is.
        if (reset) {
            adapter.setItems(headList);
            if (headList == null || headList.isEmpty()) {
                headRecyclerView.setVisibility(View.GONE);
            } else {
                headRecyclerView.setVisibility(View.VISIBLE);
            }
        } else {
            adapter.addItems(headList);
        }

        // Once the presenter has no more pages, the footer is turned on. This method never turns
        // it off again, even on a later reset.
        if (!presenter.hasMore()) {
            adapter.setFooterShown(true);
        }
        // The host fragment is told to refresh its own adapter so it picks up the strip's new
        // contents.
        if (hostFragment instanceof FxSvMusicCollectionFocusFragment) {
            ((FxSvMusicCollectionFocusFragment) hostFragment).notifyAdapterChanged();
        }
    }

    @Override
    public void showHeaderInfo(String desc, int distanceMeter) {
        // Header info is applied only when the distance is positive and the text is non-empty.
        // Otherwise the adapter keeps whatever header info it had.
        if (distanceMeter > 0 && !TextUtils.isEmpty(desc)) {
            adapter.setHeaderInfo(distanceMeter, desc);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void showError(int errorCode, String errorMsg) {

    }

    @Override
    public boolean isActivityFinished() {
        // A missing activity counts as finished, the same as one that is finishing.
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
    }

    public void refresh() {
        if (presenter != null) {
            presenter.loadData(true);
        }
    }
    private void openFollowList() {
    // A logged-out user is sent to the login screen and the follow list is not opened on this
    // click.
    if (!GlobalUser.isLogin()) {
        Intent intent = new Intent(context, KgUserLoginAndRegActivity.class);
        startActivity(intent);
        return;
    }
    Bundle bundle = new Bundle();
    bundle.putString("EXTRA_TYPE", "follow");
    bundle.putBoolean("EXTRA_FROM_ACTIVITY", true);
    bundle.putString("EXTRA_ENTER_ROOM_EVENT_ID", "fx_click_myconcern_artisttab_room");
    // The router picks the page by this numeric id. The bundle marks the request as a "follow"
    // list opened from an activity.
    PageRouter.getInstance().openPage(getActivity(), 627383472, bundle);
}

    private void openVideoList(int position) {
        FxMusicSvFocusHeadEntity headEntity = (FxMusicSvFocusHeadEntity) adapter.getItem(position);
        // Items without a video id do nothing: nothing is launched and nothing is removed.
        if (headEntity == null || TextUtils.isEmpty(headEntity.video_id)) {
            return;
        }
        // The player gets a one-element list built from the header entity, and starts at position
        // 0 of page 0.
        ArrayList<OpusInfo> list = new ArrayList<>();
        OpusInfo info = new OpusInfo();
        info.id = headEntity.video_id;
        info.setUser_id(headEntity.user_id);
        info.setImg(headEntity.img);
        info.kugou_id = headEntity.kugou_id;
        list.add(info);
        Bundle bundle = new Bundle();
        bundle.putInt("key.from", 21);
        bundle.putParcelableArrayList("key.videos.list", list);
        bundle.putLong("key.kugouid.code", headEntity.kugou_id);
        bundle.putInt("key.position", 0);
        bundle.putInt("key.page.index", 0);
        VideoPlayLauncher.start(getActivity(), bundle);
        if (presenter != null) {
            // The presenter is told which kugou_id was opened before the item is removed from the
            // adapter. After removal the entity can't be opened again until a reload brings it
            // back.
            presenter.onVideoOpened(headEntity.kugou_id);
        }
        adapter.removeItem(headEntity);
    }
}
