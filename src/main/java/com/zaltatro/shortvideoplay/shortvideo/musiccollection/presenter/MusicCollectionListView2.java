/*
 * Shows the related short videos of a music collection in a pull-to-refresh RecyclerView and
 * passes loading, paging, opening videos and recording on to a MusicCollectionListContract
 * presenter. The first load happens once, when the page is both attached and visible; after that,
 * only pulls and empty-view clicks load again. showData fills or extends the adapter and sets
 * which pull directions are allowed. A show event reports a state bucket based on the item count.
 */
package com.zaltatro.shortvideoplay.shortvideo.musiccollection.presenter;

import android.app.Activity;
import android.app.Dialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.zaltatro.android.R;
import com.zaltatro.android.app.player.rightpage.entity.RelatedChuanSvEntity;
import com.zaltatro.common.app.KGCommonApplication;
import com.zaltatro.common.datacollect.view.KgDataRecylerView;
import com.zaltatro.common.widget.listview.extra.PullToRefreshBase;
import com.zaltatro.fanxing.widget.FixLinearLayoutManager;
import com.zaltatro.fanxing.widget.PullToRefreshRecyclerView;
import com.zaltatro.shortvideo.util.SvDialogUtil;
import com.zaltatro.shortvideoplay.base.BaseFragment2;
import com.zaltatro.shortvideoplay.shortvideo.musiccollection.adapter.RelatedVideoAdapter;
import com.zaltatro.shortvideoplay.shortvideo.musiccollection.presenter2.MusicCollectionListContract;
import com.zaltatro.shortvideoplay.shortvideo.musiccollection.presenter2.RelatedVideoContract;

import java.util.List;

public class MusicCollectionListView2 extends BaseFragment2 implements RelatedVideoContract.View<MusicCollectionListContract.IPresenter>, RelatedVideoAdapter.ItemClickListener {

    private boolean userVisible;
    private PullToRefreshRecyclerView refreshView;
    private Dialog loadingDialog;
    private MusicCollectionListContract.IPresenter presenter;
    /**
     * Makes loadDataIfNeeded fire only once; pull-down and empty-view retries reload without
     * checking it.
     */
    private boolean loadStarted = false;
    /**
     * Limits the report made from showData to the first delivery; setUserVisible still reports on
     * every call.
     */
    private boolean reported = false;
    private RelatedVideoAdapter adapter = new RelatedVideoAdapter();

    public MusicCollectionListView2(Activity activity) {
        super(activity);
        this.adapter.setItemClickListener(this);
    }

    public void setUserVisible(boolean visible) {
        this.userVisible = visible;
        loadDataIfNeeded();
        reportShow();
    }

    private void reportShow() {
        // Skips while the adapter shows its empty placeholder, which is before the first data.
        // State is 1 for no items, 2 for up to 5 and 3 above that; 7 items reports 3.
        if (this.presenter != null && this.userVisible) {
            String source = this.presenter.getSource();
            if (this.adapter == null || this.adapter.getShowEmpty()) {
                return;
            }
            String state = this.adapter.isEmpty() ? "1" : this.adapter.getItemCount() <= 5 ? "2" : "3";
            com.zaltatro.fanxing.ums.UmsReporter.reportEvent(getContext(), "dk_sv_lv_collection_frag_show", "", source, state);
        }
    }

    @Override
    public void attachView(View view) {
        super.attachView(view);
        this.refreshView = (PullToRefreshRecyclerView) view.findViewById(R.id.ad_);
        // Pulling stays off until showData knows whether more pages exist.
        this.refreshView.setMode(PullToRefreshBase.Mode.DISABLED);
        this.refreshView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<KgDataRecylerView>() {
            public void onPullDownToRefresh(PullToRefreshBase<KgDataRecylerView> pullToRefreshBase) {
                if (MusicCollectionListView2.this.presenter != null) {
                    MusicCollectionListView2.this.presenter.loadData(true);
                }
            }

            public void onPullUpToRefresh(PullToRefreshBase<KgDataRecylerView> pullToRefreshBase) {
                // With no more pages, a pull-up only ends the refresh animation.
                if (MusicCollectionListView2.this.presenter != null && MusicCollectionListView2.this.presenter.hasMore()) {
                    MusicCollectionListView2.this.presenter.loadData(false);
                } else {
                    MusicCollectionListView2.this.refreshView.onRefreshComplete();
                }
            }
        });
        RecyclerView recyclerView = (RecyclerView) this.refreshView.getRefreshableView();
        recyclerView.setLayoutManager(new FixLinearLayoutManager(getContext()));
        this.adapter.setShowEmpty(true);
        recyclerView.setAdapter(this.adapter);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            }
        });
        loadDataIfNeeded();
    }

    @Override
    public void setPresenter(MusicCollectionListContract.IPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void showData(boolean refresh, boolean hasMore, boolean showHint, List<RelatedChuanSvEntity.DataBean> list) {
        // Clearing the empty flag first lets reportShow count the real items.
        this.adapter.setShowEmpty(false);
        this.refreshView.onRefreshComplete();
        this.adapter.setShowHint(showHint);
        if (refresh) {
            this.adapter.setData(list);
        } else {
            this.adapter.addData(list);
        }
        // An empty list or a last page allows only pull-down; pull-up is allowed only while
        // hasMore is true.
        if (this.adapter.isEmpty()) {
            this.refreshView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        } else if (!hasMore) {
            this.refreshView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        } else {
            this.refreshView.setMode(PullToRefreshBase.Mode.BOTH);
        }
        if (!this.reported) {
            this.reported = true;
            reportShow();
        }
    }

    public void loadDataIfNeeded() {
        // Needs both visibility and attachView, so whichever of the two comes last triggers the
        // load. The flag is set even with no presenter, so setPresenter must be called before this
        // method.
        if (!this.loadStarted && this.userVisible && this.refreshView != null) {
            this.loadStarted = true;
            this.adapter.setShowEmpty(true);
            if (this.presenter != null) {
                this.presenter.loadData(true);
            }
        }
    }

    @Override
    public void onItemClick(View view, boolean recordClicked) {
        // A false recordClicked means a retry from the empty view, which reloads from the first
        // page. A true value tries to start the quiet download with code 22, reports it only when
        // tryStart returns true, then asks the presenter to record.
        if (!recordClicked) {
            if (this.presenter != null) {
                this.adapter.setShowEmpty(true);
                this.presenter.loadData(true);
            }
        } else if (this.presenter != null) {
            if (com.zaltatro.fanxing.shortvideo.download.QuietDownloadManager.getInstance().tryStart(22)) {
                String state = com.zaltatro.fanxing.shortvideo.download.QuietDownloadManager.getInstance().getState() + "";
                com.zaltatro.fanxing.ums.UmsReporter.reportEvent(KGCommonApplication.getContext(), "dk_quietdownload_start", "", "22", state + "");
            }
            this.presenter.goRecord();
        }
        if (this.presenter != null) {
            com.zaltatro.fanxing.ums.UmsReporter.reportEvent(getContext(), "dk_sv_lv_collection_empty_click", "", this.presenter.getSource(), "");
        }
    }

    @Override
    public void onVideoClick(View view, int position) {
        if (this.presenter != null) {
            // The position indexes the adapter, and the item is cast to DataBean.
            this.presenter.openVideo((RelatedChuanSvEntity.DataBean) this.adapter.getItem(position));
        }
    }

    @Override
    public void showLoadingDialog(boolean show) {
        // The dialog is made on first use and kept; asking to show it while it is already showing
        // does nothing.
        if (this.loadingDialog == null) {
            this.loadingDialog = SvDialogUtil.createLoadingDialog(getContext());
        }
        if (show) {
            if (!this.loadingDialog.isShowing()) {
                this.loadingDialog.show();
                return;
            }
            return;
        }
        this.loadingDialog.dismiss();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Dismisses the dialog so that it does not outlive the page.
        if (this.loadingDialog != null) {
            this.loadingDialog.dismiss();
        }
    }
}
