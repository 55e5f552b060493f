/*
 * First tab of the collection screen, acting as the ListContract.View that a FocusPresenter
 * drives. When the parent is the main fragment, the tab builds the presenter with the parent's
 * current audio and starts it. The presenter then calls showLoading, onLoadError or bindMusicInfo.
 * bindMusicInfo picks the list presenter or the content view by event type and locks or unlocks
 * the parent's swipe to match, and the lifecycle callbacks are passed on to whichever of the two
 * exists.
 */
package com.zaltatro.shortvideoplay.shortvideo.musiccollection.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zaltatro.android.common.delegate.DelegateFragment;
import com.zaltatro.common.base.page.PageId;
import com.zaltatro.common.environment.AppEnvironment;
import com.zaltatro.common.utils.ToastUtil;
import com.zaltatro.fanxing.core.common.utils.NetworkChecker;
import com.zaltatro.fanxing.shortvideo.stat.FragmentVisibilityReporter;
import com.zaltatro.fanxing.util.LoginHelper;
import com.zaltatro.fanxing.widget.PullToRefreshRecyclerView;
import com.zaltatro.shortvideoplay.R;
import com.zaltatro.shortvideoplay.shortvideo.musiccollection.protocol.audio.AudioChangeEvent;
import com.zaltatro.shortvideoplay.shortvideo.musiccollection.presenter.MusicCollectionListPresenter2;
import com.zaltatro.shortvideoplay.shortvideo.musiccollection.presenter.MusicCollectionListView;
import com.zaltatro.shortvideoplay.shortvideo.musiccollection.presenter2.FocusPresenter;
import com.zaltatro.shortvideoplay.shortvideo.musiccollection.presenter2.ListContract;
import com.zaltatro.shortvideoplay.shortvideo.musiccollection.presenter2.host.FocusParentFragment;
import com.zaltatro.common.datacollect.DataCollector;

@PageId(id = 714127535)
public class FxSvMusicCollectionFirstFragment extends DelegateFragment implements View.OnClickListener, ListContract.View {
    private View loadingView;
    private View errorView;
    private PullToRefreshRecyclerView recyclerView;
    private ListContract.Presenter presenter;

    private MusicCollectionListPresenter2 listAdapter;
    private MusicCollectionListView contentAdapter;
    private FocusParentFragment parentMain;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(2130969449, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The presenter exists only when the parent is the main fragment; otherwise it stays null
        // and start is skipped.
        if (getParentFragment() instanceof FxSvMusicCollectionMainFragment) {
            parentMain = (FocusParentFragment) getParentFragment();
            presenter = new FocusPresenter(this, parentMain != null ? parentMain.getCurrentAudio() : null);
        }
        loadingView = findViewById(R.id.ahq);
        errorView = findViewById(R.id.ahp);
        errorView.findViewById(R.id.ahr).setOnClickListener(this);
        recyclerView = (PullToRefreshRecyclerView) findViewById(R.id.ahf);
        // The tab shows its loading state until the presenter reports a result.
        setContentVisibility(true, false, false);
        if (presenter != null) {
            presenter.start();
        }
    }

    private void setContentVisibility(boolean showLoading, boolean showError, boolean showTabList) {
        loadingView.setVisibility(showLoading ? View.VISIBLE : View.GONE);
        errorView.setVisibility(showError ? View.VISIBLE : View.GONE);
        // The list uses INVISIBLE instead of GONE, so it keeps its place in the layout while it is
        // hidden.
        recyclerView.setVisibility(showTabList ? View.VISIBLE : View.INVISIBLE);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (contentAdapter != null) contentAdapter.resumeView();
        if (listAdapter != null) listAdapter.onResume();
        setLoadingState(true, false);
    }

    @Override
    public void onPause() {
        super.onPause();
        if (contentAdapter != null) contentAdapter.pauseView();
        if (listAdapter != null) listAdapter.onPause();
        setLoadingState(false, true);
    }

    @Override
    public void onDestroy() {
        // Both helpers are released before super.onDestroy runs.
        if (contentAdapter != null) contentAdapter.destroyView();
        if (listAdapter != null) listAdapter.release();
        setLoadingState(false, false);
        super.onDestroy();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (listAdapter != null) listAdapter.setUserVisible(isVisibleToUser);
        setLoadingState(isVisibleToUser, false);
    }

    private void setLoadingState(boolean show, boolean paused) {
        FragmentVisibilityReporter.report(this, show, paused);
    }

    @Override
    public void setPresenter(ListContract.Presenter presenter) {

    }

    @Override
    public void showLoading() {
        setContentVisibility(true, false, false);
    }

    @Override
    public void onLoadError(int code, String msg) {
        setContentVisibility(false, true, false);
        TextView des = (TextView) errorView.findViewById(R.id.ahs);
        ImageView icon = (ImageView) errorView.findViewById(R.id.ahr);
        errorView.findViewById(R.id.aba).setVisibility(View.GONE);
        // Chooses the message: with no network, the retry text, the first icon and a toast; with
        // networking allowed and code -1, the server message, or a default if it is empty.
        // checkNetwork runs first in that condition, so whenever a network exists it may show the
        // prompt and toast whatever the code is, and for example code 500 falls through to the
        // retry text.
        if (!NetworkChecker.isNetworkAvailable(getActivity())) {
            des.setText("加载失败，轻触屏幕重试");
            icon.setImageResource(2130840714);
            ToastUtil.showText(getString(2131428632));
        } else if (checkNetwork() && code == -1) {
            des.setText(TextUtils.isEmpty(msg) ? "数据获取失败，点击重试" : msg);
            icon.setImageResource(2130838937);
        } else {
            des.setText("加载失败，轻触屏幕重试");
            icon.setImageResource(2130840714);
        }
    }

    private boolean checkNetwork() {
        if (!AppEnvironment.isNetworkAllowed()) {
            LoginHelper.prompt(getActivity());
            ToastUtil.showText("您开启了仅wifi联网，请在wifi环境下使用网络功能");
            return false;
        }
        return true;
    }

    @Override
    public boolean isViewInvalid() {
        // A fragment with no activity also counts as invalid.
        return getActivity() == null || getActivity().isFinishing();
    }

    @Override
    public void bindMusicInfo(AudioChangeEvent event) {
        // Example: type 200 builds the list presenter and unlocks swipe, while type 199 builds the
        // content view and locks swipe.
        if (event.getType() >= 200) {
            listAdapter = new MusicCollectionListPresenter2(this);
            listAdapter.onAudioChanged(event);
            if (parentMain != null) parentMain.setSwipeLocked(false);
        } else {
            contentAdapter = new MusicCollectionListView(this);
            contentAdapter.bindMusicInfo(event);
            if (parentMain != null) parentMain.setSwipeLocked(true);
        }
        setContentVisibility(false, false, true);
    }

    public void onRetryClick(View v) {
        // Only the icon with id ahr was given this listener in onViewCreated, so this is the retry
        // tap.
        if (v.getId() == R.id.ahr) {
            presenter.start();
        }
    }

    @Override
    public void onClick(View v) {
        // Errors from data collection are swallowed so that they cannot stop the retry.
        try {
            DataCollector.getInstance().collect(v);
        } catch (Throwable ignored) {
        }
        onRetryClick(v);
    }

}
