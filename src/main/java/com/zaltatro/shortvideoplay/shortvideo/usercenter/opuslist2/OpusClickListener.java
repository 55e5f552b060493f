/*
 * Handles clicks on the two bottom-bar buttons of SvpLvOpusPanel. button1 asks for confirmation
 * before deleting the adapter's selected ids and hands them to an OpusDeleteListener. button3
 * toggles between clearing the selection and selecting everything, then refreshes the bar. onClick
 * reports the click to DataCollector before delegating to handleClick.
 */
package com.zaltatro.shortvideoplay.shortvideo.usercenter.opuslist2;

import android.view.View;

import com.zaltatro.common.datacollect.DataCollector;
import com.zaltatro.fanxing.util.DialogUtils;
import com.zaltatro.common.utils.ToastUtil;

import java.util.Set;

class OpusClickListener implements View.OnClickListener {

    final SvpLvOpusPanel panel;

    OpusClickListener(SvpLvOpusPanel panel) {
        this.panel = panel;
    }

    public void handleClick(View v) {
        int id = v.getId();
        if (id == android.R.id.button1) {
            if (panel.adapter != null) {
                final Set selectedIds = panel.adapter.getSelectedIds();
                // An empty selection shows a toast instead of the dialog, so the delete listener
                // is only ever built with a non-empty set.
                if (!selectedIds.isEmpty()) {
                    int count = selectedIds.size();
                    DialogUtils.showConfirmDialog(panel.getActivity(), "确定要删除选中的" + count + "",
                            "", "", new OpusDeleteListener(this, selectedIds));

                } else {
                    ToastUtil.show(panel.getActivity(), "");
                }
            }
        } else if (id == android.R.id.button3) {
            if (panel.adapter != null) {
                // The button's current label picks the action. updateBottomBar sets this label
                // once the selection reaches the selectable count or 100, so a press then clears;
                // any other label selects all.
                if (panel.selectButton.getText().equals("取消选择")) {
                    panel.adapter.clearSelection();
                } else {
                    panel.adapter.selectAll();
                }
                panel.updateBottomBar();
            }
        }
    }

    @Override
    public void onClick(View v) {
        // click collection must never break the click itself
        try {
            DataCollector.getInstance().trackClick(v);
        } catch (Throwable throwable) {
        }
        handleClick(v);
    }
}
