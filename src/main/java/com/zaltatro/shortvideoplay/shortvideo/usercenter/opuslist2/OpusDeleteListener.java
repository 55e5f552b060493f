/*
 * Runs when the bulk-delete confirmation is accepted. It sorts the selected ids into two sets by
 * the type of the matching adapter item and passes both sets to the panel's presenter. Cancelling
 * only dismisses the dialog.
 */
package com.zaltatro.shortvideoplay.shortvideo.usercenter.opuslist2;

import android.app.Dialog;
import android.text.TextUtils;

import com.zaltatro.fanxing.util.DialogUtils;
import com.zaltatro.shortvideoplay.shortvideo.usercenter.entity.SvpLvOpus;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

class OpusDeleteListener
        implements DialogUtils.OnConfirmListener {


    /**
     * Raw set taken when the dialog opened; its elements are cast to String when read.
     */
    final Set selectedIds;
    final OpusClickListener clickListener;

    OpusDeleteListener(OpusClickListener clickListener, Set selectedIds) {
        this.clickListener = clickListener;
        this.selectedIds = selectedIds;
    }

    public void onOKClick(Dialog dialog) {
        dialog.dismiss();
        if (selectedIds.size() > 0) {
            ArrayList<SvpLvOpus.SvpLvItem> items = clickListener.panel.adapter.getItems();
            Set<String> lvIds = new HashSet<>();
            Set<String> svIds = new HashSet<>();
            // Each selected id is compared with every adapter item. An id with no matching item,
            // or whose item has a type other than 1 or 2, lands in neither set. For example, ids
            // {a, b}, where a is type 2 and b is type 1, give svIds {a} and lvIds {b}.
            for (String string : (Set<String>) selectedIds) {
                for (SvpLvOpus.SvpLvItem item : items) {
                    if (TextUtils.equals(item.getLvId(), string)) {
                        if (item.type == 2){
                            svIds.add(string);
                        } else if (item.type == 1){
                            lvIds.add(string);
                        }
                   }
                }
            }

            // Both sets are passed on even when one or both are empty.
            clickListener.panel.presenter.deleteOpus(lvIds ,svIds);
        }
    }

    public void onCancelClick(Dialog dialog) {
        dialog.dismiss();
    }
}
