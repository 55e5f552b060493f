/*
 * Drives a two-column staggered-grid pull-to-refresh list of SvpSvOpus entries. It serves as both
 * the adapter's listener and the view side of an SvOpusContract presenter. The first page is
 * requested once, after attachView has run and setUserVisible(true) has been called. showList then
 * replaces or appends data, dropping duplicates on append, and sets which pull gestures are live.
 * Edit mode shows a bar whose buttons select items and pass them to the presenter after
 * confirmation, and onSubmitResult removes them on success. Each time scrolling stops, a
 * BrowseDepthReporter gets the data and asks back for the range of visible positions.
 */
package com.zaltatro.shortvideoplay.shortvideo.usercenter.opuslist;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.zaltatro.common.datacollect.DataCollector;
import com.zaltatro.common.datacollect.view.KgDataRecylerView;
import com.zaltatro.common.utils.DensityUtils;
import com.zaltatro.common.utils.ToastUtils;
import com.zaltatro.common.widget.ViewUtils;
import com.zaltatro.common.widget.listview.extra.PullToRefreshBase;
import com.zaltatro.fanxing.entity.OpusInfo;
import com.zaltatro.fanxing.shortvideo.entity.BrowesDepthEntity;
import com.zaltatro.fanxing.shortvideo.event.SvOpusEditEvent;
import com.zaltatro.fanxing.shortvideo.report.BrowseDepthReporter;
import com.zaltatro.fanxing.util.DialogUtil;
import com.zaltatro.fanxing.util.FxLog;
import com.zaltatro.fanxing.util.FxToastUtil;
import com.zaltatro.fanxing.widget.PullToRefreshRecyclerView;
import com.zaltatro.shortvideoplay.R;
import com.zaltatro.shortvideoplay.base.BasePresenter;
import com.zaltatro.shortvideoplay.shortvideo.usercenter.adapter.SvOpusAdapter;
import com.zaltatro.shortvideoplay.shortvideo.usercenter.entity.SvpSvOpus;
import com.zaltatro.shortvideoplay.shortvideo.usercenter.presenter.SvOpusContract;
import com.zaltatro.shortvideoplay.shortvideo.usercenter.presenter.ViewContract;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

public class SvOpusListPresenter extends BasePresenter implements SvOpusAdapter.SvOpusListener, SvOpusContract.SvOpusView<SvOpusContract.SvOpusPresenter> {
    /**
     * Set through setPresenter; most call sites null-check it because loads and gestures can
     * arrive before it is set.
     */
    SvOpusContract.SvOpusPresenter presenter;
    SvOpusAdapter adapter;
    private PullToRefreshRecyclerView pullRefreshView;
    /**
     * Kept as a field so the browse reporter's callback can read the visible positions from the
     * grid.
     */
    private StaggeredGridLayoutManager layoutManager;
    /**
     * Latches to true on the first page-one request, so loadDataIfNeeded never issues it twice.
     */
    private boolean dataRequested = false;
    private boolean visible;
    /**
     * Shared by both edit-bar buttons and branches on view id; it reads selectAllButton, which
     * initViews sets.
     */
    private View.OnClickListener clickListener = new View.OnClickListener() {
        public void handleClick(View v) {
            int id = v.getId();
            // A non-empty selection opens a confirm dialog whose OK passes the current selection
            // to presenter.shareItems; an empty selection only shows a prompt toast.
            if (id == android.R.id.button1 && adapter != null) { //删除
                if(!adapter.getSelectedItems().isEmpty()){
                    if(adapter != null){
                        DialogUtil.showConfirmDialog(getActivity(), "确定删除作品吗?", "确定", "取消", new DialogUtil.OnDialogClickListener() {
                            @Override
                            public void onOKClick(Dialog dialog) {
                                dialog.dismiss();
                                Set<SvpSvOpus> items = adapter.getSelectedItems();
                                if(items.size() > 0){
                                    presenter.shareItems(items);
                                }
                            }

                            @Override
                            public void onCancelClick(Dialog dialog) {
                                dialog.dismiss();
                            }
                        });
                    }
                }else{
                    FxToastUtil.show(getActivity(), "请选择作品");
                }
            } else if (id == android.R.id.button3 && adapter != null) { //全选
                // The label records the next action: "取消选择" clears the selection and resets it to
                // "全选", and any other label selects all, with updateSelectAllText rewriting the
                // label from the adapter's selection.
                if(selectAllButton.getText().equals("取消选择")){
                    adapter.clearSelection();
                    selectAllButton.setText("全选");
                }else{
                     adapter.selectAll();
                }
            }
        }

        public void onClick(View v) {
            // A Throwable from the click collector is dropped so the click is still handled.
            try {
                DataCollector.getInstance().collectClick(v);
            } catch (Throwable t) {
            }

            handleClick(v);
        }
    };
    private Dialog loadingDialog;
    private int pageIndex;
    private LinearLayout editBar;
    Button selectAllButton;
    /**
     * Created in attachView and released in onDestroy.
     */
    private BrowseDepthReporter browseReporter;
    private ViewContract.ViewListener listener;

    public SvOpusListPresenter(Activity activity) {
        super(activity);
        adapter = new SvOpusAdapter();
        adapter.setOpusListener(this);
    }

    /**
     * Records visibility and tries the first load; on becoming visible it replays data state and
     * the stored page to the listener.
     */
    public void setUserVisible(boolean visible) {
        this.visible = visible;
        loadDataIfNeeded();
        if(visible && listener != null){
            listener.onRefresh(!adapter.isDataEmpty());
            listener.onPageChanged(0,pageIndex);

        }
    }

    @Override
    public void attachView(View rootView) {
        super.attachView(rootView);
        pullRefreshView = (PullToRefreshRecyclerView) rootView.findViewById(R.id.fj);
        pullRefreshView.setFriction(1.8f);
        // Pulling stays disabled until the first showList call picks a mode from the data.
        pullRefreshView.setMode(PullToRefreshBase.Mode.DISABLED);

        pullRefreshView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<KgDataRecylerView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<KgDataRecylerView> refreshView) {
                if(presenter != null){
                    presenter.loadPage(true);
                }
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<KgDataRecylerView> refreshView) {
                // Pull-up loads more only when the presenter reports more data; otherwise the
                // indicator is ended at once so the gesture does not hang.
                if(presenter != null && presenter.hasMore()){
                    presenter.loadPage(false);
                }else{
                    pullRefreshView.onRefreshComplete();
                }
            }
        });
        RecyclerView recyclerView = (RecyclerView) pullRefreshView.getRefreshableView();
        // The spacing unit is 1dp converted to pixels, and SpacingItemDecoration multiplies it for
        // each edge.
        recyclerView.addItemDecoration(new SpacingItemDecoration(DensityUtils.dipToPx(getActivity(),1.0f)));
        layoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        adapter.setLoadingState(true);
        recyclerView.setAdapter(adapter);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // Browse depth is reported only when scrolling comes to rest, not on every scroll
                // frame.
                if(newState == RecyclerView.SCROLL_STATE_IDLE){
                    reportBrowse();
                }
            }
        });
        // The reporter exists before any idle scroll can call reportBrowse, and initViews binds
        // the edit bar before the first load is tried.
        initBrowseReporter();
        initViews(rootView);
        loadDataIfNeeded();
    }

    @Override
    public void onResume() {
        super.onResume();
        com.zaltatro.ktv.framework.KtvStatistics.onEvent(getActivity(), "fx_short_video_opus_list_main_show");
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
    public void showList(boolean isRefresh, boolean hasMore,boolean isOwner, int page, List<SvpSvOpus> opusList) {
        if(opusList == null){
            opusList  = new ArrayList<>();
        }
        adapter.setLoadingState(false);
        adapter.setOwner(isOwner);
        // Ends any refresh indicator left running by a pull gesture.
        pullRefreshView.onRefreshComplete();
        if(isRefresh){
            pageIndex =  page;
            adapter.setData(opusList);
        }else{
            // On append, incoming items already shown are removed from the incoming list before it
            // is added. Existing [A, B] plus a page of [B, C] appends only C; null entries skip
            // the check and are kept.
            Iterator<SvpSvOpus> iterator = opusList.iterator();
            List<SvpSvOpus> items = adapter.getData();
            while (iterator.hasNext()){
                OpusInfo info = iterator.next();
                if(info == null){
                    continue;
                }
                // contains relies on the items' equals to decide that an item is already in the
                // list.
                if(items.contains(info)){
                    //去除已在列表中的作品
                    iterator.remove();
                }
            }
            adapter.addData(opusList);
        }

        // Empty data or no more pages allow only pull-down refresh; otherwise pull-up for more is
        // enabled too.
        if(adapter.isDataEmpty()){
            pullRefreshView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        }else if(!hasMore){
            pullRefreshView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        }else{
            pullRefreshView.setMode(PullToRefreshBase.Mode.BOTH);
        }

        if(isRefresh){
            if (listener != null) {
                listener.onPageChanged(0,pageIndex);
                listener.onRefresh(!adapter.isDataEmpty());
            }
        }
    }

    @Override
    public void onSubmitResult(boolean succeed, String message, Set<SvpSvOpus> svOpusList) {
        // Returns without any effect when the host is gone, there is no adapter or there is no
        // item set.
        if(isHostInvalid() || adapter == null || svOpusList == null){
            return;
        }

        if(succeed == false){
            ToastUtils.showShort(mActivity, "作品删除失败！");
        }else{

            // Removes each item from the list adapter.getData() returns and clears the selection.
            // The listener gets the set's size, so 2 removed items gives onSelected(true, 2).
            List<SvpSvOpus> items = adapter.getData();
            Iterator<SvpSvOpus> iterator = svOpusList.iterator();
            int count = svOpusList.size();
            while (iterator.hasNext()){
                SvpSvOpus item = iterator.next();
                items.remove(item);
            }
            adapter.clearSelection();
            com.zaltatro.ktv.framework.KtvStatistics.onEvent(getActivity(),"fx_short_video_opus_list_main_del_success");

            if (listener != null) {
                listener.onSelected(succeed, count);
            }

            // onEvent handles this event type by reloading page one when the presenter is the
            // owner.
            EventBus.getDefault().post(new SvOpusEditEvent());
        }
    }

    //首次加载作品
    public void loadDataIfNeeded() {
        // The flag is set before presenter is checked, so if presenter is still null here no later
        // call requests the first page; setPresenter must come first.
        if (dataRequested == false && visible && pullRefreshView != null) {
            dataRequested = true;
            adapter.setLoadingState(true);
            if(presenter != null){
                presenter.loadPage(true);
            }
        }
    }

    /**
     * 作品编辑后刷新列表
     */
    public void onEvent(SvOpusEditEvent eventEntity) {
        // Reloads page one after an edit event only while the host is valid and the presenter
        // reports the owner.
        if (eventEntity != null && !isHostInvalid() ) {
            if (presenter != null && presenter.isOwner()){
                presenter.loadPage(true);
            }
        }
    }



    @Override
    public void onVisibilityChanged(View view, boolean isLoadMore) {
        // A non-load-more footer tap retries page one with the loading state shown. A load-more
        // tap sends "svp_tab_fragment" to the listener for the owner, after passing the fast-click
        // guard.
        if (!isLoadMore) {
            if(presenter != null){
                adapter.setLoadingState(true);
                presenter.loadPage(true);
            }
        }else{
            // Taps that ClickUtil.isFastClick(1000) flags as too quick are ignored.
            if(com.zaltatro.ktv.framework.util.ClickUtil.isFastClick(1000)){
                return;
            }
            if( listener != null && presenter.isOwner() ){
                listener.onMessage("svp_tab_fragment");
            }
        }

    }


    @Override
    public void onItemClick(View view, int pos) {
        if(presenter != null && adapter != null){
            // The position and the adapter's whole data list go to presenter.openOpus, so the
            // presenter can work with the items around the clicked one.
            presenter.openOpus(pos,adapter.getData());
        }
    }

    @Override
    public SvpSvOpus getOpusAt(int pos) {
        // Returns the adapter item at pos cast to SvpSvOpus, or null when there is no adapter.
        return adapter != null ? (SvpSvOpus) adapter.getItem(pos) : null;
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        if(loadingDialog != null){
            loadingDialog.dismiss();
        }
        // Releases the browse reporter along with the dialog when the host is destroyed.
        if (browseReporter != null) {
            browseReporter.release();
        }
    }

    //进入或退出编辑模式
    @Override
    public void setLoading(boolean loading) {
        // Toggles edit mode. With data, editing disables pulling and shows the edit bar, and
        // leaving restores both directions; with no data, only pull-down is allowed and the bar
        // stays hidden.
        if(adapter != null){
            adapter.setEditMode(loading);
            if(!adapter.isDataEmpty()){
                if(pullRefreshView != null){
                    pullRefreshView.setMode(loading ?PullToRefreshBase.Mode.DISABLED : PullToRefreshBase.Mode.BOTH);
                }
                if(editBar != null){
                    editBar.setVisibility(loading ? View.VISIBLE:View.GONE);
                }
            }else{
                if(pullRefreshView != null){
                    pullRefreshView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                }
                if(editBar != null){
                    editBar.setVisibility(View.GONE);
                }
            }
        }
    }

    @Override
    public void setListener(ViewContract.ViewListener listener) {
        this.listener = listener;
    }

    @Override
    public void updateSelectAllText() {
        // Sets the label to "全选" when nothing is selected and "取消选择" otherwise; the click listener
        // reads this label to choose its action.
        if(adapter != null && adapter.getSelectedItems()!= null){
            if( adapter.getSelectedItems().isEmpty()){
                selectAllButton.setText("全选");
            }else{
                selectAllButton.setText("取消选择");
            }
        }
    }


    /**
     * Binds the edit bar and its buttons; selectAllButton must be set here before the click
     * listener or updateSelectAllText use it.
     */
    private void initViews(View view) {
        editBar = (LinearLayout) view.findViewById(R.id.gtc);
        view.findViewById(android.R.id.button1).setOnClickListener(clickListener);
        selectAllButton = (Button) view.findViewById(android.R.id.button3);
        selectAllButton.setOnClickListener(clickListener);
    }

    /**
     * Gives grid cells an asymmetric margin from one spacing unit, with the wide side on the outer
     * edge of each column.
     */
    public static class SpacingItemDecoration extends RecyclerView.ItemDecoration {
        private int spacing;
        private int spanCount = 2;

        public SpacingItemDecoration(int spacing) {
            this.spacing = spacing;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {

            // With a unit of 3px, every cell gets 12px above and 3px below; even positions get
            // 30px left and 6px right, and odd positions the mirror.
            outRect.bottom = spacing;
            outRect.top = spacing * 4;
            int position = parent.getChildAdapterPosition(view);
            // Column side is chosen from adapter-position parity. A position of -1 gives -1 % 2 ==
            // -1, so such a view takes the odd branch.
            if (position % 2 == 0) {
                outRect.left = spacing * 10;
                outRect.right = spacing * 2;
            } else {
                outRect.left = spacing * 2;
                outRect.right = spacing * 10;
            }
        }
    }

    /**
     * 初始化上报流程
     */
    private void initBrowseReporter() {
        // The reporter is given an event name and a callback. The callback supplies the visible
        // range, host validity and one entity for each reported item.
        browseReporter = new BrowseDepthReporter("fx3_short_video_list_browse", new BrowseDepthReporter.Callback<OpusInfo>() {

            @Override
            public int[] getBrowseRange() {
                // range stays null without a layout manager, and null is returned.
                int[] range = null;
                if (layoutManager != null) {
                    range = new int[]{-1, -1};
                    int firstVisiblePosition = BrowseDepthReporter.findFirstVisiblePosition(layoutManager);
                    int lastVisiblePosition = BrowseDepthReporter.findLastVisiblePosition(layoutManager);
                    // Scans inward from both ends of the positions the layout manager reports,
                    // keeping the first and last whose views exist and pass isViewVisible. With
                    // reported positions 2 to 7, where only 3 to 6 are visible, the range is [3,
                    // 6].
                    for (int i = firstVisiblePosition; i <= lastVisiblePosition; i++) {
                        View view = layoutManager.findViewByPosition(i);
                        if (view != null && ViewUtils.isViewVisible(view)) {
                            range[0] = i;
                            break;
                        }
                    }
                    for (int i = lastVisiblePosition; i >= firstVisiblePosition; i--) {
                        View view = layoutManager.findViewByPosition(i);
                        if (view != null && ViewUtils.isViewVisible(view)) {
                            range[1] = i;
                            break;
                        }
                    }
                    // Returns null when no visible view was found or the two ends are out of
                    // order.
                    if (range[0] > range[1] || range[0] == -1 || range[1] == -1){
                        return null;
                    }
                }
                FxLog.debug(" getBrowesRange " + Arrays.toString(range));
                return range;
            }

            @Override
            public boolean isInvalid() {
                return isHostInvalid();
            }

            @Override
            public BrowesDepthEntity createEntity(OpusInfo data, int position) {
                BrowesDepthEntity entity = null;
                if (data != null) {
                    entity = new BrowesDepthEntity();
                    entity.videoId = data.getId();
                    entity.videoFrom = data.videoFrom;
                    entity.keyFrom = presenter.isOwner() ? 8 : 7;
                    entity.recommendId = data.recommendId;
                }
                return entity;
            }

            @Override
            public List<BrowesDepthEntity> createEntities(OpusInfo data, int position, int index, int count) {
                return null;
            }
        });

    }

    /**
     * 上报浏览事件
     */
    private void reportBrowse() {
        // Hands the adapter's full data list to the reporter, which asks the callback for the
        // visible range.
        if (browseReporter != null && adapter != null) {
            browseReporter.report(adapter.getData());
        }
    }
}
