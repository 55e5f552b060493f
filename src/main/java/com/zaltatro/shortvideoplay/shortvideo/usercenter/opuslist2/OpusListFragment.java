/*
 * Shows a user's short-video works in a two-column staggered grid inside a pull-to-refresh view,
 * and acts as the view side of an SvOpusContract presenter. The first load runs once through
 * loadIfVisible, only after the page is both attached and visible. Results come back through
 * onPageLoaded, which replaces or appends data and picks the allowed pull directions.
 * setRefreshing switches the adapter into edit mode and shows a bottom bar whose buttons are
 * handled by OpusListClickListener; deletion results return through onDeleteResult. Scroll rests
 * feed the visible range to a BrowseReporter, and tabListener is kept told of totals and loading
 * state.
 */
package com.zaltatro.shortvideoplay.shortvideo.usercenter.opuslist2;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.zaltatro.android.R;
import com.zaltatro.common.datacollect.view.KgDataRecylerView;
import com.zaltatro.common.skinpro.drawable.SkinDrawable;
import com.zaltatro.common.skinpro.keys.SkinColorKeys;
import com.zaltatro.common.skinpro.manager.SkinManager;
import com.zaltatro.common.utils.DisplayUtil;
import com.zaltatro.common.utils.ToastUtil;
import com.zaltatro.common.widget.ViewUtils;
import com.zaltatro.common.widget.listview.extra.PullToRefreshBase;
import com.zaltatro.fanxing.entity.OpusInfo;
import com.zaltatro.fanxing.shortvideo.browse.BrowseReporter;
import com.zaltatro.fanxing.shortvideo.download.DownloadManager;
import com.zaltatro.fanxing.shortvideo.entity.BrowesDepthEntity;
import com.zaltatro.fanxing.shortvideo.event.SvOpusEditEvent;
import com.zaltatro.fanxing.ums.UmsReporter;
import com.zaltatro.fanxing.util.FanxingLog;
import com.zaltatro.fanxing.widget.PullToRefreshRecyclerView;
import com.zaltatro.ktv.framework.common.FastClickChecker;
import com.zaltatro.shortvideo.util.SvDialogUtil;
import com.zaltatro.shortvideoplay.base.BaseDelegate;
import com.zaltatro.shortvideoplay.shortvideo.usercenter.adapter.ShortVideoOpusAdapter;
import com.zaltatro.shortvideoplay.shortvideo.usercenter.entity.SvpSvOpus;
import com.zaltatro.shortvideoplay.shortvideo.usercenter.opuslist.SvOpusContract;
import com.zaltatro.shortvideoplay.shortvideo.usercenter.opuslist.UserOpusContract;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

public class OpusListFragment extends BaseDelegate
        implements ShortVideoOpusAdapter.OnOpusItemActionListener,
        SvOpusContract.SvOpusView<SvOpusContract.SvOpusPresenter>{

    /**
     * Total from the last refresh page, passed to tabListener as the position-change total;
     * appended pages leave it unchanged.
     */
    private int total;
    private final int from;
    private boolean visible;
    SvOpusContract.SvOpusPresenter presenter;
    ShortVideoOpusAdapter adapter;
    /**
     * Pull mode chosen by the last onPageLoaded, kept so setRefreshing(false) can restore it after
     * edit mode disabled pulling.
     */
    private PullToRefreshBase.Mode refreshMode = PullToRefreshBase.Mode.BOTH;
    private boolean loaded = false; //是否已经加载过, 防止加载多次
    private Dialog loadingDialog;
    private PullToRefreshRecyclerView refreshView;
    private LinearLayout bottomBar;
    private UserOpusContract.View2 tabListener;
    /**
     * One instance serves both bottom-bar buttons; it reads adapter and selectAllButton directly
     * off this object, which is why those fields are package-visible.
     */
    private final View.OnClickListener clickListener = new OpusListClickListener(this);
    Button selectAllButton;
    private BrowseReporter browseReporter;
    private StaggeredGridLayoutManager layoutManager;

    /**
     * Creating the adapter here means setVisible and presenter callbacks that run before
     * attachView never meet a null adapter; arguments must not be null.
     */
    public OpusListFragment(Activity context, Bundle arguments) {
        super(context);
        adapter = new ShortVideoOpusAdapter();
        adapter.setListener(this);
        from = arguments.getInt("from", 0);
    }

    /**
     * Visibility is one of the two gates for the first load; when shown, the tab is told whether
     * there is content and the current total.
     */
    public void setVisible(boolean visible) {
        this.visible = visible;
        loadIfVisible();
        if (visible && tabListener != null) {
            tabListener.showLoading(!adapter.isEmpty());
            tabListener.onPositionChanged(0, total);
        }
    }

    @Override
    public void attachView(View rootView) {
        super.attachView(rootView);
        refreshView = (PullToRefreshRecyclerView) rootView.findViewById(R.id.main_fragment_container);
        refreshView.setFriction(1.8F);
        // Pulling stays off until the first page arrives, when onPageLoaded picks the real mode.
        refreshView.setMode(PullToRefreshBase.Mode.DISABLED);
        refreshView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<KgDataRecylerView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<KgDataRecylerView> refreshView) {
                if (presenter != null) {
                    presenter.loadData(true);
                }
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<KgDataRecylerView> refreshView) {
                // With no more pages the pull-up gesture is ended at once rather than left
                // spinning.
                if (presenter != null && presenter.hasMore()) {
                    presenter.loadData(false);
                } else {
                    OpusListFragment.this.refreshView.onRefreshComplete();
                }
            }
        });
        RecyclerView listView = (RecyclerView) refreshView.getRefreshableView();
        // A 1dp base unit that SpacingDecoration multiplies per edge.
        listView.addItemDecoration(new SpacingDecoration(DisplayUtil.dipToPx(getActivity(), 1.0F)));
        layoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        listView.setLayoutManager(layoutManager);
        adapter.setShowLoading(true);
        listView.setAdapter(adapter);
        listView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // Browsing is reported once each time scrolling settles, not on every scroll step.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    reportBrowse();
                }
            }
        });
        initBrowseReporter();
        initViews(rootView);
        // This is the other gate for the first load, so it fires here if setVisible(true) came
        // earlier.
        loadIfVisible();
    }

    @Override
    public void onResume() {
        super.onResume();
        UmsReporter.onEvent(getActivity(), "fx_short_video_opus_list_main_show");
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void setPresenter(SvOpusContract.SvOpusPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onPageLoaded(boolean isRefresh, boolean hasMore, boolean isResume, int total, List<SvpSvOpus> opusList) {
        // A null page counts as empty: a refresh clears the list and an append adds nothing.
        if (opusList == null) opusList = new ArrayList<>();
        adapter.setShowLoading(false);
        adapter.setResume(isResume);
        refreshView.onRefreshComplete();
        if (isRefresh) {
            this.total = total;
            adapter.setData(opusList);
        } else {
            // Works already in the adapter, compared by equals, are removed from the incoming list
            // itself before appending. For example, existing [A,B] plus page [B,C] appends only C.
            Iterator<SvpSvOpus> itr = opusList.iterator();
            List allOpus = adapter.getData();
            while (itr.hasNext()) {
                SvpSvOpus opus = itr.next();
                if (opus != null && allOpus.contains(opus)) {
                    itr.remove();
                }
            }
            adapter.addData(opusList);
        }
        // Pull-up is offered only when the list has items and the presenter reported more; empty
        // or final pages allow pull-down only.
        if (adapter.isEmpty()) {
            refreshMode = PullToRefreshBase.Mode.PULL_FROM_START;
            refreshView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        }
        else if (!hasMore) {
            refreshMode = PullToRefreshBase.Mode.PULL_FROM_START;
            refreshView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        }
        else {
            refreshMode = PullToRefreshBase.Mode.BOTH;
            refreshView.setMode(PullToRefreshBase.Mode.BOTH);
        }
        // Only a refresh updates the tab, because only a refresh changes total.
        if (isRefresh && tabListener != null) {
            tabListener.onPositionChanged(0, total);
            tabListener.showLoading(!adapter.isEmpty());
        }
        updateSelectState();
    }

    @Override
    public void onDeleteResult(boolean success, String message, Set<SvpSvOpus> deleteOpusSet) {
        // Stale or malformed results after the page is gone are ignored silently.
        if (isHostInvalid() || adapter == null || deleteOpusSet == null) {
            return;
        }
        if (!success) {
            ToastUtil.show(mActivity, "作品删除失败！");
            return;
        }
        ToastUtil.show(mActivity, "作品删除成功");
        // Count taken before removal and passed to tabListener.
        int count = deleteOpusSet.size();
        List allOpus = adapter.getData();
        Iterator<SvpSvOpus> itr = deleteOpusSet.iterator();
        while (itr.hasNext()) {
            allOpus.remove(itr.next());
        }
        // Removal is by equals against the adapter's data; the selection is then cleared so no
        // deleted work stays selected.
        adapter.clearSelection();
        UmsReporter.onEvent(getActivity(), "fx_short_video_opus_list_main_del_success");
        if (tabListener != null) {
            tabListener.onLoginStateChanged(success, count);
        }
        // Leaves edit mode, hiding the bar. The posted SvOpusEditEvent is the one onEvent answers
        // with a full reload of the owner's list.
        setRefreshing(false);
        EventBus.getDefault().post(new SvOpusEditEvent());
    }

    /**
     * Runs the first load at most once, whichever of attachView or setVisible(true) comes second.
     * loaded is set even when presenter is still null, so no later call retries.
     */
    public void loadIfVisible() {
        if (!loaded && visible && refreshView != null) {
            loaded = true;
            adapter.setShowLoading(true);
            if (presenter != null) {
                presenter.loadData(true);
            }
        }
    }

    /**
     * EventBus handler: it reloads from the first page only while the host is alive and only for
     * the user's own works.
     */
    public void onEvent(SvOpusEditEvent event) {
        if (event != null && !isHostInvalid() && presenter != null && presenter.isSelf()) {
            presenter.loadData(true);
        }
    }

    @Override
    public void onItemChecked(View v, boolean isChecked) {
        // Unchecking reloads the whole list from the first page, with the loading indicator.
        if (!isChecked) {
            if (presenter != null) {
                adapter.setShowLoading(true);
                presenter.loadData(true);
            }
            return;
        }
        // Repeats within 1000 ms are ignored.
        if (FastClickChecker.isFastClick(1000)) return;
        if (tabListener != null && presenter.isSelf()) {
            if (DownloadManager.getInstance().isQuietDownloadEnabled(6)) {
                String sourceName = "" + DownloadManager.getInstance().getState();
                UmsReporter.onEventWithParams(getContext(), "dk_quietdownload_start", "", 6 + "", sourceName);
            }
            tabListener.onTimeUpdated("svp_tab_fragment", 6);
        }
    }

    @Override
    public void onItemClick(View v, int position) {
        if (presenter != null && adapter != null) {
            presenter.openOpus(position, adapter.getData());
        }
    }

    @Override
    public SvpSvOpus getOpus(int position) {
        // Returns null only when adapter is null; the cast assumes every item is an SvpSvOpus.
        return adapter != null ? ((SvpSvOpus) adapter.getItem(position)) : null;
    }

    @Override
    public void showLoading(boolean show) {
        // The dialog is built on the first call and reused. It cannot be cancelled by back or by
        // touching outside, so only showLoading(false) or onDestroy closes it.
        if (loadingDialog == null) {
            loadingDialog = SvDialogUtil.createLoadingDialog(getContext());
            loadingDialog.setCancelable(false);
            loadingDialog.setCanceledOnTouchOutside(false);
        }
        if (show) {
            if (!loadingDialog.isShowing()) {
                loadingDialog.show();
            }
        } else {
            loadingDialog.dismiss();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
        if (browseReporter != null) {
            browseReporter.release();
        }
    }

    /**
     * Toggles the adapter's edit mode. While true, pulling is disabled and the bottom bar is
     * shown; on false the mode saved in refreshMode comes back. An empty list never shows the bar
     * and allows pull-down only.
     */
    @Override
    public void setRefreshing(boolean refreshing) {
        if (adapter != null) {
            adapter.setEditMode(refreshing);
            if (!adapter.isEmpty()) {
                if (refreshView != null) {
                    refreshView.setMode(refreshing ? PullToRefreshBase.Mode.DISABLED : refreshMode);
                }
                if (bottomBar != null) {
                    bottomBar.setVisibility(refreshing ? View.VISIBLE : View.GONE);
                    // Leave room below the list for the bottom bar while it is shown
                    refreshView.post(new Runnable() {
                        @Override
                        public void run() {
                            // The padding is set in a posted task so bottomBar has been laid out
                            // and getHeight is real; isAlive skips the work if the page died in
                            // the meantime.
                            if (isAlive && refreshView != null) {
                                KgDataRecylerView listView = (KgDataRecylerView) refreshView.getRefreshableView();
                                if (listView != null) {
                                    listView.setPadding(listView.getPaddingLeft(), listView.getPaddingTop(), listView.getPaddingRight(), refreshing ? bottomBar.getHeight() : 0);
                                }
                            }
                        }
                    });
                }
            } else {
                if (refreshView != null) {
                    refreshView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                }
                if (bottomBar != null) {
                    bottomBar.setVisibility(View.GONE);
                }
            }
            updateSelectState();
        }
    }

    @Override
    public void setPresenter(UserOpusContract.View2 listener) {
        tabListener = listener;
    }

    @Override
    public void onSelectionChanged() {
        updateSelectState();
    }

    /**
     * Acts only while the bottom bar is on screen. The button reads 全选 until the selection covers
     * every item or reaches 100, then reads 取消选择, which OpusListClickListener uses to decide what
     * a press does. For example, 30 items with 30 selected, or 150 items with 100 selected, both
     * give 取消选择.
     */
    final void updateSelectState() {
        if (adapter != null && bottomBar != null && bottomBar.isShown()) {
            if (adapter.getSelectedSet() != null) {
                if (adapter.getSelectedSet().size() < adapter.getItemCount() && adapter.getSelectedSet().size() < 100) {
                    selectAllButton.setText("全选");
                } else {
                    selectAllButton.setText("取消选择");
                }
            }
            // An empty list keeps the bar's space as INVISIBLE. After that isShown is false, so
            // only setRefreshing makes the bar visible again.
            bottomBar.setVisibility(adapter.isEmpty() ? View.INVISIBLE : View.VISIBLE);
        }
    }

    /**
     * button1 and button3 must match the ids OpusListClickListener switches on; selectAllButton
     * must be set before updateSelectState runs with the bar shown.
     */
    private void initViews(View root) {
        bottomBar = (LinearLayout) root.findViewById(R.id.bottom_bar);
        // The skin background is applied only when the skin supplies one; otherwise the layout's
        // background stays.
        SkinDrawable skinDrawable = SkinManager.getInstance().getDrawable(SkinColorKeys.BOTTOM_BAR_BACKGROUND);
        if (skinDrawable != null) {
            bottomBar.setBackground(skinDrawable);
        }
        root.findViewById(android.R.id.button1).setOnClickListener(clickListener);
        selectAllButton = (Button) root.findViewById(android.R.id.button3);
        selectAllButton.setOnClickListener(clickListener);
    }

    private void reportBrowse() {
        if (browseReporter != null && adapter != null) {
            browseReporter.report(adapter.getData());
        }
    }

    /**
     * The reporter pulls the visible range and per-item entities from this provider, and is
     * released in onDestroy.
     */
    private void initBrowseReporter() {
        browseReporter = new BrowseReporter("fx3_short_video_list_browse", new BrowseReporter.BrowseDataProvider<OpusInfo>() {
            @Override
            public int[] getBrowseRange() {
                // Scans inward from the layout manager's first and last positions for the first
                // views ViewUtils accepts as visible. For example, first=3 and last=8 with only
                // 4..7 accepted gives [4,7]; no accepted view gives null.
                int[] range = null;
                if (layoutManager != null) {
                    range = new int[]{-1, -1};
                    int first = BrowseReporter.findFirstVisiblePosition(layoutManager);
                    int last = BrowseReporter.findLastVisiblePosition(layoutManager);
                    int firstPos = -1, lastPos = -1;

                    for (int i = first; i <= last; i++) {
                        final View view = layoutManager.findViewByPosition(i);
                        if (view != null && ViewUtils.isViewVisible(view)) {
                            firstPos = i;
                            break;
                        }
                    }
                    for (int i = last; i >= first; --i) {
                        final View view = layoutManager.findViewByPosition(i);
                        if (view != null && ViewUtils.isViewVisible(view)) {
                            lastPos = i;
                            break;
                        }
                    }
                    range[0] = firstPos;
                    range[1] = lastPos;
                    if (range[0] > range[1] || range[0] == -1 || range[1] == -1) {
                        return null;
                    }
                }
                // range is also null when layoutManager has not been created yet.
                FanxingLog.debug(" getBrowesRange " + Arrays.toString(range));
                return range;
            }

            @Override
            public boolean isPageInvalid() {
                return isHostInvalid();
            }

            @Override
            public BrowesDepthEntity createEntity(OpusInfo data, int refreshType) {
                BrowesDepthEntity etp = null;
                if (data != null) {
                    etp = new BrowesDepthEntity();
                    etp.videoId = data.getId();
                    etp.videoFrom = data.videoFrom;
                    // keyFrom is 8 for the owner's own list and 7 for someone else's.
                    etp.keyFrom = presenter.isSelf() ? 8 : 7;
                    etp.recommendId = data.recommendId;
                }
                return etp;
            }

            @Override
            public List<BrowesDepthEntity> createEntities(OpusInfo data, int refreshType, int index, int size) {
                return null;
            }
        });
    }

    /**
     * Offsets are multiples of spacing. Even adapter positions get 10 on the left and 2 on the
     * right, odd positions the mirror image, so the gap between neighbours is 4. For example,
     * spacing 3px gives an even item 30px left and 6px right. Every item gets 4x top and 1x
     * bottom, and the last item gets 4x bottom.
     */
    public static class SpacingDecoration extends RecyclerView.ItemDecoration {

        private int spacing;
        private int columns = 2;

        public SpacingDecoration(int spacing) {
            this.spacing = spacing;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            outRect.bottom = spacing;
            outRect.top = spacing * 4;
            int position = parent.getChildAdapterPosition(view);
            if (position % columns == 0) {
                outRect.left = spacing * 10;
                outRect.right = spacing * 2;
            } else {
                outRect.left = spacing * 2;
                outRect.right = spacing * 10;
            }
            if (position == parent.getAdapter().getItemCount() - 1) {
                outRect.bottom = spacing * 4;
            }
        }
    }
}
