/*
 * Answers the delete confirmation dialog. OK dismisses it and passes the adapter's selected set to
 * the fragment's presenter, reached through the click listener's fragment; cancel only dismisses.
 */
package com.zaltatro.shortvideoplay.shortvideo.usercenter.opuslist2;

import android.app.Dialog;

import com.zaltatro.fanxing.util.DialogUtil;

/**
 * Confirms the bottom bar's delete: the adapter's selection is handed to the presenter.
 */
class DeleteConfirmCallback implements DialogUtil.OnDialogClickListener {

    final OpusListClickListener clickListener;

    DeleteConfirmCallback(OpusListClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void onOKClick(Dialog dialog) {
        dialog.dismiss();
        OpusListFragment fragment = clickListener.fragment;
        // If the fragment has no presenter or adapter yet, the dialog still closes and nothing is
        // deleted.
        if (fragment.presenter != null && fragment.adapter != null) {
            fragment.presenter.deleteOpus(fragment.adapter.getSelectedSet());
        }
    }

    @Override
    public void onCancelClick(Dialog dialog) {
        dialog.dismiss();
    }
}
