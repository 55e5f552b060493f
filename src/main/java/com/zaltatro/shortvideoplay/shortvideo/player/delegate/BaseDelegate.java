/*
 * Keeps the shared state of a player page delegate: the host activity, the attached view, the
 * opus, and the visibility and pause flags, all updated by the page's lifecycle calls. The checks
 * build on each other, from isHostInvalid to checkInvalid to checkPressInvalid, so subclasses test
 * one condition before touching views or data.
 */
package com.zaltatro.shortvideoplay.shortvideo.player.delegate;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.zaltatro.fanxing.entity.OpusInfo;

import de.greenrobot.event.EventBus;

/**
 * Base of the player page's view delegates: holds the activity, the attached view and the opus
 * shown, follows the page's visibility and lifecycle, and receives EventBus events when the
 * subclass declares onEvent methods.
 */
public class BaseDelegate {
    protected Activity mActivity;
    protected View mView;
    protected OpusInfo mOpusInfo;
    public boolean mIsPageVisible;
    protected boolean isPause;

    public BaseDelegate(Activity activity) {
        mActivity = activity;
        try {
            // Every subclass registers at construction; EventBus rejects a subscriber without
            // event methods by throwing, which is caught below.
            EventBus.getDefault().register(this);
        } catch (RuntimeException noHandlers) {
            // a delegate without onEvent methods receives no events
        }
    }

    public void attachView(View view) {
        mView = view;
    }

    public void detachView() {
        mView = null;
    }

    public void updateView(OpusInfo opusInfo, boolean fromCache) {
        mOpusInfo = opusInfo;
    }

    public void setUserVisibleHint(boolean isVisibleToUser) {
        mIsPageVisible = isVisibleToUser;
    }

    public void onResume() {
        isPause = false;
    }

    public void onPause() {
        isPause = true;
    }

    public void onStop() {
    }

    public void onDestroyView() {
        // After this, checkInvalid reports true until attachView is called again.
        detachView();
    }

    public void onDestroy() {
        // Checked first because registration in the constructor may have failed, so the delegate
        // is unregistered only if it was registered.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /** True when the host activity is gone or finishing. */
    public boolean isHostInvalid() {
        return mActivity == null || mActivity.isFinishing();
    }

    /** True when there is nothing to show: no host, no view or no opus. */
    public boolean checkInvalid() {
        return isHostInvalid() || mView == null || mOpusInfo == null;
    }

    /** True when a click must be ignored: invalid, or the page is not the one shown. */
    public boolean checkPressInvalid() {
        return checkInvalid() || !mIsPageVisible;
    }

    /** True when the opus may be shown (it is not deleted). */
    public boolean allowDisplay() {
        // A null opus also counts as not displayable.
        return mOpusInfo != null && !mOpusInfo.isDelete;
    }

    public Activity getActivity() {
        return mActivity;
    }

    public Context getContext() {
        return mActivity;
    }
}
