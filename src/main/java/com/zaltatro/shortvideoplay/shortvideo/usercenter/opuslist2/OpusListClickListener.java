/*
 * Routes clicks from the two bottom-bar buttons of OpusListFragment. button1 asks the user to
 * confirm deleting the adapter's selected works, or shows a toast when none are selected. button3
 * switches between selecting all and clearing the selection, based on the button's current label,
 * then refreshes the bar through updateSelectState. onClick records the click with DataCollector
 * before passing it to handleClick.
 */
package com.zaltatro.shortvideoplay.shortvideo.usercenter.opuslist2;

import android.view.View;

import com.zaltatro.common.datacollect.DataCollector;
import com.zaltatro.fanxing.util.DialogUtil;
import com.zaltatro.common.utils.ToastUtil;
import com.zaltatro.shortvideoplay.shortvideo.usercenter.entity.SvpSvOpus;

import java.util.Set;

class OpusListClickListener implements View.OnClickListener {
    final OpusListFragment fragment;

    OpusListClickListener(OpusListFragment fragment) {
        this.fragment = fragment;
    }

    public void handleClick(View v) {
        final int id = v.getId();
        if (id == android.R.id.button1) {
            if (fragment.adapter != null) {
                final Set<SvpSvOpus> selectedlist = fragment.adapter.getSelectedSet();
                if (!selectedlist.isEmpty()) {
                    int size = selectedlist.size();
                    // The count shown in the prompt is the selection size at click time;
                    // DeleteConfirmCallback is handed this listener and reaches the fragment
                    // through it.
                    DialogUtil.showConfirmDialog(fragment.getActivity(), "确定要删除选中的" + size + "个短视频吗?", "删除", "取消", new DeleteConfirmCallback(this));
                } else {
                    ToastUtil.show(fragment.getActivity(), "请选择短视频");
                }
            }
        } else if (id == android.R.id.button3) {
            if (fragment.adapter != null) {
                final String text = fragment.selectAllButton.getText().toString();
                // The label is the only state read here: updateSelectState sets it to 取消选择 once
                // everything, or 100 items, is selected, so a press then clears instead of
                // selecting.
                if (text.equals("取消选择")) {
                    fragment.adapter.clearSelection();
                } else {
                    fragment.adapter.selectAll();
                }
                fragment.updateSelectState();
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Any tracking failure is swallowed so the click is still handled.
        try {
            DataCollector.getInstance().trackClick(v);
        } catch (Throwable throwable) {}
        handleClick(v);
    }
}
