/*
 * Hosts the short video tab of the user works pager. onCreate builds an OpusListFragment object
 * and a UserOpusPresenter over it from the fragment arguments. The fragment then forwards
 * visibility, view attachment, lifecycle, refreshing and the host callback to that object. A
 * callback set before onCreate is kept in a field and replayed once the object exists.
 */
package com.zaltatro.shortvideoplay.shortvideo.usercenter;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zaltatro.android.common.delegate.DelegateFragment;
import com.zaltatro.common.base.page.PageInfo;
import com.zaltatro.shortvideoplay.R;
import com.zaltatro.shortvideoplay.shortvideo.usercenter.opuslist.UserOpusContract;
import com.zaltatro.shortvideoplay.shortvideo.usercenter.opuslist.UserOpusPresenter;
import com.zaltatro.shortvideoplay.shortvideo.usercenter.opuslist2.OpusListFragment;

@PageInfo(id = 136928817)
public class SvpUserSvOpusFragment extends DelegateFragment implements UserOpusContract.Presenter {

    private OpusListFragment svPresenter;

    private UserOpusPresenter controller;

    /**
     * Host callback, stored because the host sets it before onCreate creates svPresenter.
     */
    private UserOpusContract.View2 opusPresenter;

    /**
     * A null argument still produces an empty, non-null argument bundle for onCreate to pass on.
     */
    public static DelegateFragment newInstance(Bundle argument) {
        SvpUserSvOpusFragment tab = new SvpUserSvOpusFragment();
        Bundle bundle = new Bundle();
        if (argument != null) {
            bundle.putAll(argument);
        }
        tab.setArguments(bundle);
        return tab;
    }

    @Override
    public boolean hasMenu() {
        return false;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        svPresenter = new OpusListFragment(getActivity(), getArguments());
        controller  = new UserOpusPresenter(svPresenter, getArguments());
        // Replays the callback the host set right after newInstance, when svPresenter did not yet
        // exist.
        setPresenter(opusPresenter);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (svPresenter != null) {
            svPresenter.setVisible(isVisibleToUser);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.bb, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (svPresenter != null) {
            svPresenter.attachView(view);
            // A hint that arrived before onCreate was skipped by the null check in
            // setUserVisibleHint, so the current hint is applied again once the view is attached.
            svPresenter.setVisible(getUserVisibleHint());
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (svPresenter != null) {
            svPresenter.onDestroy();
        }
        if (controller != null) {
            // Releases the presenter after the list object has handled its own destroy.
            controller.release();
        }
    }

    @Override
    public void setRefreshing(boolean refresh) {
        if (svPresenter != null) {
            svPresenter.setRefreshing(refresh);
        }
    }

    @Override
    public void setPresenter(UserOpusContract.View2 presenter) {
        this.opusPresenter = presenter;
        if (svPresenter != null) {
            svPresenter.setPresenter(presenter);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (svPresenter != null) {
            svPresenter.onResume();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (svPresenter != null) {
            svPresenter.onPause();
        }
    }
}
