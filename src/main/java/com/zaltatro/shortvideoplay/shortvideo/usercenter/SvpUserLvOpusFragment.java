/*
 * Hosts one tab of the user works pager. onCreate builds an SvpLvOpusPanel from the fragment
 * arguments and an LvOpusPresenterImpl over that panel. From then on the fragment forwards
 * visibility, view attachment, lifecycle, refreshing and the host callback to the panel. The host
 * may call setPresenter before onCreate, so the callback is kept in a field and handed to the
 * panel once the panel exists. Recording through RecordSettings is switched off in onCreate and
 * back on in onDestroy, so it stays off while this fragment lives.
 */
package com.zaltatro.shortvideoplay.shortvideo.usercenter;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zaltatro.android.common.delegate.DelegateFragment;
import com.zaltatro.common.app.KGCommonApplication;
import com.zaltatro.common.base.page.PageInfo;
import com.zaltatro.shortvideoplay.R;
import com.zaltatro.shortvideoplay.shortvideo.usercenter.opuslist.LvOpusPresenterImpl;
import com.zaltatro.shortvideoplay.shortvideo.usercenter.opuslist.UserOpusContract;
import com.zaltatro.shortvideoplay.shortvideo.usercenter.opuslist2.SvpLvOpusPanel;
import com.zaltatro.shortvideorecord.util.RecordSettings;

@PageInfo(id = 136928817)
public class SvpUserLvOpusFragment extends DelegateFragment implements UserOpusContract.Presenter {

    /**
     * Host callback, stored so it can be passed to the panel after onCreate builds it; it stays
     * null until setPresenter is called.
     */
    private UserOpusContract.View2 opusPresenter;

    private SvpLvOpusPanel lvPresenter;

    private LvOpusPresenterImpl controller;

    /**
     * Copies the caller's bundle into a fresh one, so even a null argument yields an empty,
     * non-null argument bundle for onCreate to pass on.
     */
    public static DelegateFragment newInstance(Bundle argument) {
        SvpUserLvOpusFragment tab = new SvpUserLvOpusFragment();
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
        lvPresenter = new SvpLvOpusPanel(getActivity(), getArguments());
        controller  = new LvOpusPresenterImpl(lvPresenter, getArguments());
        // Replays the callback from an earlier setPresenter call. The host makes that call right
        // after newInstance, before the panel existed, so it could not be forwarded then.
        setPresenter(opusPresenter);
        RecordSettings.setEnabled(KGCommonApplication.getContext(), false);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (lvPresenter != null) {
            lvPresenter.onUserVisible(isVisibleToUser);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.ba, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (lvPresenter != null) {
            lvPresenter.attachView(view);
            // A visibility hint delivered before onCreate is dropped by the null check in
            // setUserVisibleHint, so the current hint is pushed again once the view is attached.
            lvPresenter.onUserVisible(getUserVisibleHint());
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (lvPresenter != null) {
            lvPresenter.onDestroy();
        }
        if (controller != null) {
            // Unsubscribes the presenter built in onCreate. The recording switch below is restored
            // whether or not the panel and presenter were created.
            controller.unsubscribe();
        }
        RecordSettings.setEnabled(KGCommonApplication.getContext(), true);
    }

    @Override
    public void setRefreshing(boolean refresh) {
        if (lvPresenter != null) {
            lvPresenter.setRefreshing(refresh);
        }
    }

    @Override
    public void setPresenter(UserOpusContract.View2 presenter) {
        this.opusPresenter = presenter;
        if (lvPresenter != null) {
            lvPresenter.setPresenter(presenter);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (lvPresenter != null) {
            lvPresenter.onResume();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (lvPresenter != null) {
            lvPresenter.onPause();
        }
    }
}
