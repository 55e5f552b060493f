/*
 * Bottom share sheet that lists share targets in a four-column grid and exposes showing, hiding
 * and target taps as Rx observables. Its views and adapter are built lazily on the first show.
 * Because mAdapter is null until then, the panel must be shown before getItemClickEvents is
 * subscribed. dismiss emits on the hide subject and onShow on the show subject; as
 * BehaviorSubjects, both replay their latest event to new subscribers. A single progress dialog is
 * shared by all the progress methods.
 */
package com.zaltatro.shortvideoplay.shortvideo.share;

import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.zaltatro.common.datacollect.DataCollector;
import com.zaltatro.common.share.ui.ShareItem;
import com.zaltatro.common.widget.KGProgressDialog;
import com.zaltatro.common.widget.PopupDialog;
import com.zaltatro.fanxing.widget.SimpleGridLayoutManager;
import com.zaltatro.shortvideo.share.entity.ShareEntity;
import com.zaltatro.shortvideo.share.view.ISvShareUI;
import com.zaltatro.shortvideoplay.R;
import com.zaltatro.shortvideorecord.base.adapter.BaseRecyclerHolder;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.subjects.BehaviorSubject;

public class SvShareDialogPanel extends PopupDialog implements DialogInterface.OnShowListener, ISvShareUI {
    private BehaviorSubject<Void> mUIHideEvent;
    private BehaviorSubject<Void> mUIShowEvent;

    private View mContentView;
    private RecyclerView mShareRv;
    private TextView mTitleTv;
    private TextView mCancelTv;
    private ShareEntity mEntity;
    private int mColumn;
    private int mPosition;
    private ShareItemAdapter mAdapter;
    public static final int _COLUMN = 3;


    /**
     * This stays -1 unless setSvPageType is called. It only affects the item list when set before
     * the first show, since lazyBuild builds the items once.
     */
    private int mSvPageType = -1;

    public SvShareDialogPanel(Context context, int column, ShareEntity entity) {
        super(context, R.style.iq);
        requestWindowFeature(1);
        this.mUIHideEvent = BehaviorSubject.create();
        this.mUIShowEvent = BehaviorSubject.create();
        this.mColumn = column;
        this.mEntity = entity;
    }

    public void setSvPageType(int svPageType){
        this.mSvPageType = svPageType;
    }

    protected KGProgressDialog mProgressDialog;

    public void showProgressDialog() {
        if (mProgressDialog == null) {
            mProgressDialog = new KGProgressDialog(getContext());
            mProgressDialog.setCanceledOnTouchOutside(false);
            mProgressDialog.setLoadingText(R.string.nw);
        }

        if (!mProgressDialog.isShowing())
            mProgressDialog.show();
    }

    public void showCannotCancelProgressDialog() {
        if (mProgressDialog == null) {
            mProgressDialog = new KGProgressDialog(getContext());
            mProgressDialog.setCanceledOnTouchOutside(false);
            // The progress dialog is created once and reused. This non-cancelable setting
            // therefore only takes effect when this method is the one that creates it, and
            // setProgressVisible goes through this method.
            mProgressDialog.setCancelable(false);
            mProgressDialog.setLoadingText(R.string.nw);
        }
        if (!mProgressDialog.isShowing())
            mProgressDialog.show();
    }

    public void dismissProgressDialog() {
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            try {
                // Exceptions thrown while dismissing the progress dialog are ignored.
                mProgressDialog.dismiss();
            } catch (Exception e) {
            }
        }
    }

    public boolean isProgressDialogShowing() {
        if (mProgressDialog != null && mProgressDialog.isShowing())
            return true;
        return false;
    }

    public SvShareDialogPanel(Context context, ShareEntity entity) {
        this(context, _COLUMN, entity);
    }


    public Observable<Void> OnHideEvent() {
        return this.mUIHideEvent;
    }

    public Observable<Void> OnShowEvent() {
        return this.mUIShowEvent;
    }

    public void setProgressVisible(boolean visible) {
        if (visible) {
            showCannotCancelProgressDialog();
        }
        else
            dismissProgressDialog();
    }

    public void OnSharedSucceed(int shareid) {
    }

    public void OnShareFailed(int shareid) {
    }

    public Observable<ShareItem> getItemClickEvents() {
        // Each subscription replaces the adapter's click listener, so only the latest subscriber
        // receives taps. The first in-range tap emits its ShareItem and completes, and the range
        // check drops positions such as -1.
        return Observable.create(new Observable.OnSubscribe<ShareItem>() {
            @Override
            public void call(final Subscriber<? super ShareItem> subscriber) {
                mAdapter.setOnItemClickListener(new BaseRecyclerHolder.OnItemClickListener() {
                    @Override
                    public void onItemClick(View view, int position) {
                        if (position<0 ||position>=mAdapter.getItemCount()) {
                            return;
                        }
                        subscriber.onNext(mAdapter.getItem(position));
                        subscriber.onCompleted();
                    }
                });
            }
        });
    }

    private List<ShareItem> buildShareItems() {
        List<ShareItem> shareItems = new ArrayList<>(7);
        shareItems.add(new ShareItem(R.drawable.cy, "微信好友", 1));
        shareItems.add(new ShareItem(R.drawable.cn, "微信朋友圈", 0));
        shareItems.add(new ShareItem(R.drawable.cw, "新浪微博", 5));
        shareItems.add(new ShareItem(R.drawable.cq, "QQ好友", 3));
        shareItems.add(new ShareItem(R.drawable.ct, "QQ空间", 4));
        shareItems.add(new ShareItem(R.drawable.ck, "复制链接", 6));
        // A seventh item is added only when the entity is non-null, its shareFrom is 0 and the
        // page type is 0 or 3. The default page type of -1 never qualifies.
        if (mEntity != null && mEntity.shareFrom == 0) {
            if (mSvPageType == 0 || mSvPageType == 3) {
                shareItems.add(new ShareItem(R.drawable.cp, "图片分享", 11));
            }
        }

        return shareItems;
    }


    public boolean isProgressShowing() {
        return isProgressDialogShowing();
    }


    private void lazyBuild() {
        // This block runs once, and later shows reuse the views, adapter and item list built here.
        if (this.mContentView == null) {
            mContentView = View.inflate(this.getContext(), R.layout.b1, null);
            mShareRv = (RecyclerView) mContentView.findViewById(R.id.f1);
            mTitleTv = (TextView) mContentView.findViewById(R.id.f0);
            mCancelTv = (TextView) mContentView.findViewById(R.id.f2);

            mCancelTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        DataCollector.getInstance().onViewClick(v);
                    } catch (Throwable e) {
                    }
                    hideView();
                }
            });
            mShareRv.setLayoutManager(new SimpleGridLayoutManager(getContext(), 4));
            mAdapter = new ShareItemAdapter();
            mAdapter.setData(buildShareItems());
            mShareRv.setAdapter(mAdapter);
            setContentView(mContentView);
            this.setCancelable(true);
            this.setCanceledOnTouchOutside(true);
            setOnShowListener(this);
            Window window = this.getWindow();
            if (window != null) {
                // Dims the screen behind the sheet to a quarter.
                window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                window.setDimAmount(0.25f);
            }

        }

    }

    public void showImplOnSvShareDialogPanel(){
        lazyBuild();
        super.showFromBottom();
    }

    public void hideView() {
        // Dismissing only when showing keeps a hidden panel from emitting another hide event.
        if (this.isShowing()) {
            dismiss();
        }
    }

    protected void onShow() {
    }

    protected void onDismiss() {
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // The progress dialog closes together with the panel before hide subscribers are notified.
        dismissProgressDialog();
        mUIHideEvent.onNext(null);
    }

    @Override
    public boolean isShowing() {
        return super.isShowing();
    }

    @Override
    public void onShow(DialogInterface dialog) {
        // Registered in lazyBuild through setOnShowListener, so it fires on every show after the
        // first build.
        mUIShowEvent.onNext(null);
    }

    @Override
    public void show() {
        // Overriding show routes plain show calls through lazy building and the bottom placement;
        // analytics errors are swallowed.
        showImplOnSvShareDialogPanel();
        try {
            DataCollector.getInstance().onDialogShow(this);
        } catch (Throwable e) {
        }
    }

}
