/*
 * Shows a related-video list as one tab of the music collection pager. It copies its arguments
 * into a fresh bundle, builds the list view and its presenter with each new view, and forwards the
 * pager's visibility hints to the list.
 */
package com.zaltatro.shortvideoplay.shortvideo.musiccollection.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zaltatro.android.common.delegate.DelegateFragment;
import com.zaltatro.common.base.annotation.PageId;
import com.zaltatro.shortvideoplay.R;
import com.zaltatro.shortvideoplay.shortvideo.musiccollection.presenter.MusicCollectionListView2;
import com.zaltatro.shortvideoplay.shortvideo.musiccollection.presenter2.RelatedVideoPresenter;

@PageId(id = 368682939)
public class SvLvListInMusicCollectionFragment extends DelegateFragment {

    private MusicCollectionListView2 listPresenter;
    private RelatedVideoPresenter controller;

    /**
     * Copying into a new Bundle means the fragment always has non-null arguments, even when args
     * is null.
     */
    public static DelegateFragment newInstance(Bundle args) {
        SvLvListInMusicCollectionFragment fragment = new SvLvListInMusicCollectionFragment();
        Bundle bundle = new Bundle();
        if (args != null) {
            bundle.putAll(args);
        }
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override // android.support.v4.app.Fragment
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Created here rather than in onCreate, so each new view gets fresh objects;
        // RelatedVideoPresenter reads the fragment's arguments.
        listPresenter = new MusicCollectionListView2(getActivity());
        controller = new RelatedVideoPresenter(listPresenter, getArguments());
        return inflater.inflate(R.layout.sv_lv_list_in_music_collection, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (listPresenter != null) {
            listPresenter.attachView(view);
            // A visibility hint that arrives before the view exists is dropped by
            // setUserVisibleHint, so the current hint is applied here once the list is attached.
            listPresenter.setUserVisible(getUserVisibleHint());
        }
    }

    @Override // android.support.v4.app.Fragment
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (listPresenter != null) {
            listPresenter.setUserVisible(isVisibleToUser);
        }
    }

    @Override // android.support.v4.app.Fragment
    public void onDestroy() {
        super.onDestroy();
        if (controller != null) {
            // Cancels the presenter's outstanding requests after the fragment is destroyed.
            controller.cancelRequests();
        }
    }
}
