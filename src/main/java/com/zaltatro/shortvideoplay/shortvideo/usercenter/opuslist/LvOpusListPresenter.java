/*
 * Drives a one-column pull-to-refresh RecyclerView of SvpLvOpus.SvpLvItem entries. It serves as
 * both the adapter's listener and the view side of an LvOpusContract presenter. attachView builds
 * the list and setUserVisible records visibility; loadDataIfNeeded asks the presenter for page one
 * only once both have happened. Results come back through showList, which fills the adapter and
 * picks which pull gestures are live. setLoading switches edit mode and the edit bar, whose
 * buttons select items and, after a confirm dialog, hand them to the presenter; onSubmitResult
 * drops them on success, and page, data and selection state are pushed to a ViewContract listener.
 */
package com.zaltatro.shortvideoplay.shortvideo.usercenter.opuslist;

import android.app.Activity;
import android.app.Dialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.zaltatro.common.datacollect.DataCollector;
import com.zaltatro.common.datacollect.view.KgDataRecylerView;
import com.zaltatro.common.utils.ToastUtils;
import com.zaltatro.common.widget.listview.extra.PullToRefreshBase;
import com.zaltatro.fanxing.shortvideo.event.SvLvOpusEditEvent;
import com.zaltatro.fanxing.ums.UmsStatistics;
import com.zaltatro.fanxing.util.DialogUtil;
import com.zaltatro.fanxing.util.FxToastUtil;
import com.zaltatro.fanxing.widget.FixLinearLayoutManager;
import com.zaltatro.fanxing.widget.PullToRefreshRecyclerView;
import com.zaltatro.shortvideo.util.SvDialogUtil;
import com.zaltatro.shortvideoplay.R;
import com.zaltatro.shortvideoplay.base.BasePresenter;
import com.zaltatro.shortvideoplay.shortvideo.usercenter.adapter.LvOpusAdapter;
import com.zaltatro.shortvideoplay.shortvideo.usercenter.entity.SvpLvOpus;
import com.zaltatro.shortvideoplay.shortvideo.usercenter.presenter.LvOpusContract;
import com.zaltatro.shortvideoplay.shortvideo.usercenter.presenter.ViewContract;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

public class LvOpusListPresenter extends BasePresenter
        implements LvOpusAdapter.LvOpusListener, LvOpusContract.LvOpusView<LvOpusContract.LvOpusPresenter>{
    /**
     * Set through setPresenter and used for every load, delete and play request; most call sites
     * null-check it because it can still be unset when attachView or a gesture runs.
     */
    LvOpusContract.LvOpusPresenter presenter;
    LvOpusAdapter adapter ;
    private PullToRefreshRecyclerView pullRefreshView;
    /**
     * Latches to true on the first page-one request made by loadDataIfNeeded, so later visibility
     * changes or attaches never repeat that initial load.
     */
    private boolean dataRequested = false;
    /**
     * Shared by both edit-bar buttons wired in initViews; it branches on the clicked view's id, so
     * both buttons need initViews to have run first.
     */
    private View.OnClickListener clickListener = new View.OnClickListener() {
        public void handleClick(View v) {
            int id = v.getId();
            // With a non-empty selection this opens a confirm dialog, and OK passes the selection
            // read at that moment to presenter.shareItems; with nothing selected only a prompt
            // toast is shown.
            if (id == android.R.id.button1 && adapter != null) { //删除
                if(!adapter.getSelectedItems().isEmpty()){
                    if(adapter != null){
                        DialogUtil.showConfirmDialog(getActivity(), "确定删除作品吗?", "确定", "取消", new DialogUtil.OnDialogClickListener() {
                            @Override
                            public void onOKClick(Dialog dialog) {
                                dialog.dismiss();
                                Set<SvpLvOpus.SvpLvItem> items = adapter.getSelectedItems();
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
                // The button label is the only record of what the next press does: "取消选择" clears
                // the selection and resets the label to "全选", and any other label selects all,
                // with onSelectionChanged rewriting the label from the adapter's selection.
                if(selectAllButton.getText().equals("取消选择")){
                    adapter.clearSelection();
                    selectAllButton.setText("全选");
                }else{
                     adapter.selectAll();
                }
            }
        }

        public void onClick(View v) {
            // Any Throwable from the click collector is swallowed here so that handleClick always
            // runs.
            try {
                DataCollector.getInstance().collectClick(v);
            } catch (Throwable t) {
            }

            handleClick(v);
        }
    };
    private Dialog loadingDialog;
    /**
     * Page number from the last refreshing showList call, replayed to the listener when the page
     * becomes visible again.
     */
    private int pageIndex;
    private LinearLayout editBar;
    Button selectAllButton;
    private boolean visible;
    private ViewContract.ViewListener listener;

    public LvOpusListPresenter(Activity activity) {
        super(activity);
        adapter = new LvOpusAdapter();
        adapter.setOpusListener(this);
    }

    /**
     * Records visibility and tries the first load, then on becoming visible pushes data state and
     * page to the listener and logs a show event.
     */
    public void setUserVisible(boolean visible) {
        this.visible = visible;
        loadDataIfNeeded();
        if(visible ){
            if (listener != null) {
                listener.onRefresh(!adapter.isDataEmpty());
                listener.onPageChanged(1,pageIndex);
            }

            String pageType = "1";
            if(adapter != null){
                // pageType is "1" for no data, "2" for one to five items and "3" for more;
                // getItemCount() of 4 gives "2", and 6 gives "3".
                pageType = adapter.isDataEmpty() ? "1" : adapter.getItemCount() <= 5 ? "2" : "3";
            }
            String fromType = "2";
            if(presenter != null){
                fromType = presenter.isOwner() ? "1" : "2";
            }

            UmsStatistics.onEventWithArgs(getContext(),"dk_sv_lv_opus_show", "", fromType, pageType);

        }
    }

    @Override
    public void attachView(View rootView) {
        super.attachView(rootView);
        initViews(rootView);
        // Pulling stays disabled until the first showList call chooses a mode from the loaded
        // data.
        pullRefreshView = (PullToRefreshRecyclerView) rootView.findViewById(R.id.fj);
        pullRefreshView.setFriction(1.8f);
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
                // Pull-up loads the next page only when the presenter reports more data; otherwise
                // the refresh indicator is ended at once so the gesture does not stay stuck
                // refreshing.
                if(presenter != null && presenter.hasMore()){
                    presenter.loadPage(false);
                }else{
                    pullRefreshView.onRefreshComplete();
                }
            }
        });
        RecyclerView recyclerView = (RecyclerView) pullRefreshView.getRefreshableView();
        recyclerView.setLayoutManager(new FixLinearLayoutManager(getContext()));
        // The adapter is put in its loading state before it is attached, and showList clears that
        // state when data arrives.
        adapter.setLoadingState(true);
        recyclerView.setAdapter(adapter);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            }
        });
        // Covers the case where setUserVisible(true) came before the view was attached; the call
        // in setUserVisible covers the reverse order.
        loadDataIfNeeded();
    }

    /**
     * 编辑完成
     */
    public void onEvent(SvLvOpusEditEvent svLvOpusEditEvent) {
        // Reloads page one after an edit event, but only for the owner and only while the host is
        // still valid.
        if (svLvOpusEditEvent != null && !isHostInvalid()) {
            if (presenter != null && presenter.isOwner()){
                presenter.loadPage(true);
            }
        }
    }


    @Override
    public void setPresenter(LvOpusContract.LvOpusPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onSubmitResult(boolean succeed, String message,  Set<SvpLvOpus.SvpLvItem>  svOpusList) {
        // Returns without any effect when the host is gone, there is no adapter or there is no
        // item set.
        if(isHostInvalid() || adapter == null || svOpusList == null){
            return;
        }

        if(succeed == false){
            ToastUtils.showShort(mActivity, "作品删除失败！");
        }else{

            // Removes each item from the list adapter.getData() returns, then clears the selection
            // and reports the item set's size, for example 3 removed items gives onSelected(true,
            // 3).
            List<SvpLvOpus.SvpLvItem> items = adapter.getData();
            Iterator<SvpLvOpus.SvpLvItem> iterator = svOpusList.iterator();
            int count = svOpusList.size();
            while (iterator.hasNext()){
                SvpLvOpus.SvpLvItem item = iterator.next();
                items.remove(item);
            }
            adapter.clearSelection();
            UmsStatistics.onEvent(getActivity(),"fx_short_video_opus_list_main_del_success");

            if(listener != null){
                listener.onSelected(succeed, count);
            }
            // The same event type is handled by onEvent, which reloads page one for the owner.
            EventBus.getDefault().post(new SvLvOpusEditEvent());
        }
    }

    @Override
    public void showList(boolean isRefresh, boolean hasMore, boolean isOwner, int page, List<SvpLvOpus.SvpLvItem> opusList) {
        // A null page is treated as empty so the data calls and the empty check below still run.
        if(opusList == null){
            opusList  = new ArrayList<>();
        }
        adapter.setLoadingState(false);
        pullRefreshView.onRefreshComplete();
        adapter.setOwner(isOwner);
        // A refresh replaces the data and records the page number; any other result is appended to
        // what is already shown.
        if(isRefresh){
            adapter.setData(opusList);
            pageIndex =  page;
        }else{
            adapter.addData(opusList);
        }

        // Empty data or no further pages allow only pull-down refresh; otherwise pull-up for more
        // is also enabled.
        if(adapter.isDataEmpty()){
            pullRefreshView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        }else if(!hasMore){
            pullRefreshView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        }else{
            pullRefreshView.setMode(PullToRefreshBase.Mode.BOTH);
        }

        if(isRefresh){
            if (listener != null) {
                listener.onPageChanged(1,page);
                listener.onRefresh(!adapter.isDataEmpty());
            }
        }
    }

    //首次加载作品
    public void loadDataIfNeeded() {
        // Needs three things: no earlier request, the page visible and attachView done. The flag
        // is set even if presenter is null and no later call retries, so setPresenter must come
        // before the first visible attach.
        if (dataRequested == false && visible && pullRefreshView != null) {
            dataRequested = true;
            adapter.setLoadingState(true);
            if(presenter != null){
                presenter.loadPage(true);
            }
        }
    }


    @Override
    public void onFooterClick(View view, boolean isLoadMore) {
        // A non-load-more footer tap retries page one with the loading state shown; a load-more
        // tap only sends "svp_lv_fragment" to the listener, and only when the presenter reports
        // the owner.
        if (!isLoadMore) {
            if(presenter != null){
                adapter.setLoadingState(true);
                presenter.loadPage(true);
            }
        }else{
            if(presenter != null && presenter.isOwner() && listener != null){
                listener.onMessage("svp_lv_fragment");
            }
        }

    }

    @Override
    public void onItemClick(View view, int pos) {
        if(presenter != null){
            // The adapter item at the clicked position is cast to SvpLvItem and handed to
            // presenter.playItem.
            SvpLvOpus.SvpLvItem lvInfo = (SvpLvOpus.SvpLvItem) adapter.getItem(pos);
            presenter.playItem(lvInfo);
        }
    }


    @Override
    public void showLoading(boolean isShow) {
        // The loading dialog is created on first use and reused; show is skipped while it is
        // already showing.
        if (loadingDialog == null) {
            loadingDialog = SvDialogUtil.createLoadingDialog(getContext());
        }
        if (isShow) {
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
        // Dismisses the loading dialog if one was ever created, so it does not outlive the host.
        if(loadingDialog != null){
            loadingDialog.dismiss();
        }
    }

    //进入或退出编辑模式
    @Override
    public void setLoading(boolean loading) {
        // Toggles the adapter's edit mode. With data, editing disables pulling and shows the edit
        // bar, and leaving restores both pull directions; with no data, only pull-down is allowed
        // and the bar stays hidden.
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
    public void onSelectionChanged() {
        // Keeps the select-all label in step with the selection: "全选" when nothing is selected,
        // "取消选择" otherwise.
        if(adapter != null && adapter.getSelectedItems()!= null){
            if( adapter.getSelectedItems().isEmpty()){
                selectAllButton.setText("全选");
            }else{
                selectAllButton.setText("取消选择");
            }
        }
    }


    /**
     * Binds the edit bar and its two buttons to the shared click listener; selectAllButton must be
     * set here before any click or selection callback uses it.
     */
    private void initViews(View view) {
        editBar = (LinearLayout) view.findViewById(R.id.gtc);
        view.findViewById(android.R.id.button1).setOnClickListener(clickListener);
        selectAllButton = (Button) view.findViewById(android.R.id.button3);
        selectAllButton.setOnClickListener(clickListener);
    }

}
