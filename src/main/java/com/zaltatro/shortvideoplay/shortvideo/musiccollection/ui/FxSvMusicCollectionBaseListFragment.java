/*
 * Base for the collection list tabs: it creates a MusicCollectionListPresenter2 when the view is
 * created, starts loading once the view exists, and passes visibility, resume, pause and destroy
 * to it, reporting each change through FragmentVisibilityReporter.
 */
package com.zaltatro.shortvideoplay.shortvideo.musiccollection.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zaltatro.android.common.delegate.DelegateFragment;
import com.zaltatro.fanxing.shortvideo.stat.FragmentVisibilityReporter;
import com.zaltatro.shortvideoplay.R;
import com.zaltatro.shortvideoplay.shortvideo.musiccollection.presenter.MusicCollectionListPresenter2;

public abstract class FxSvMusicCollectionBaseListFragment extends DelegateFragment {
    private MusicCollectionListPresenter2 adapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        adapter = new MusicCollectionListPresenter2(this);
        return inflater.inflate(R.layout.f, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        adapter.startLoading();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The visibility hint can arrive before onCreateView, when no presenter exists yet, but
        // the change is still reported.
        if (adapter != null) {
            adapter.setUserVisible(isVisibleToUser);
        }
        setLoadingState(isVisibleToUser, false);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (adapter != null) {
            adapter.onResume();
        }
        setLoadingState(true, false);
    }

    @Override
    public void onPause() {
        super.onPause();
        if (adapter != null) {
            adapter.onPause();
        }
        setLoadingState(false, true);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (adapter != null) {
            adapter.release();
        }
        setLoadingState(false, false);
    }

    /**
     * Used as (true, false) on resume, (false, true) on pause and (false, false) on destroy.
     */
    private void setLoadingState(boolean show, boolean paused) {
        FragmentVisibilityReporter.report(this, show, paused);
    }
}
