/*
 * Shows a full-screen, cancelable dialog that lists fixed report reasons for a short-video comment
 * and sends the chosen one through ReportCommentProtocol. A caller sets the target with showFor,
 * which stores selectedComment before showing the dialog. Every click goes to onClick, which logs
 * it to DataCollector and then hands it to onReasonClick. Reason rows carry their array index as a
 * tag, and the last index opens a reusable InputPopDialog for free text instead of reporting at
 * once. Both paths share one callback that toasts the result and, on success, records a UmsAgent
 * event with the opus id, list position and stat type.
 */
package com.zaltatro.shortvideoplay.shortvideo.player.report;

import android.app.Activity;
import android.app.Dialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zaltatro.common.datacollect.DataCollector;
import com.zaltatro.common.dialog8.DialogOption;
import com.zaltatro.common.dialog8.OnDialogClickListener;
import com.zaltatro.common.dialog8.popdialogs.InputPopDialog;
import com.zaltatro.common.utils.KeyboardUtils;
import com.zaltatro.fanxing.core.common.utils.ToastUtils;
import com.zaltatro.fanxing.entity.OpusInfo;
import com.zaltatro.fanxing.ums.UmsAgent;
import com.zaltatro.shortvideoplay.R;
import com.zaltatro.shortvideoplay.shortvideo.player.helper.StatisticsHelper;
import com.zaltatro.shortvideoplay.shortvideo.player.protocol.ReportCommentProtocol;
import com.zaltatro.shortvideoplay.shortvideo.player.entity.SVComment;

public class ReportDialog extends Dialog implements View.OnClickListener {
    private View contentView;
    private Activity activity;
    /**
     * List position of the video, used only as the position string in the success statistics
     * event.
     */
    private int position;
    private OpusInfo opusInfo;
    private LinearLayout reasonContainer;
    /**
     * Order matters: index i becomes row i's tag, and onReasonClick treats the final entry as the
     * free-text option, so new fixed reasons must go before it.
     */
    private String[] reasons = new String[]{"广告推广", "色情低俗", "人身攻击", "政治敏感", "其他原因"};
    /**
     * Created on the first free-text click and reused afterwards, with its text cleared each time
     * it opens.
     */
    InputPopDialog otherReasonDialog;
    /**
     * Comment being reported; showFor sets it and both report paths read its ids.
     */
    public SVComment selectedComment;

    public ReportDialog(final Activity activity, OpusInfo opus, final int position) {
        super(activity, R.style.a8a);
        setOwnerActivity(activity);
        this.activity = activity;
        this.opusInfo = opus;
        this.position = position;
        contentView = LayoutInflater.from(activity).inflate(R.layout.ah, null);
        setContentView(contentView);
        Window window = getWindow();
        if (window != null) {
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
            lp.height = ViewGroup.LayoutParams.MATCH_PARENT;
            // Adjust-nothing keeps the keyboard from resizing the report panel.
            window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);
        }
        setCancelable(true);
        setCanceledOnTouchOutside(true);
        initReasonViews();
    }

    private void initReasonViews() {
        reasonContainer = (LinearLayout) contentView.findViewById(R.id.c_z);
        for (int i = 0; i < reasons.length; i++) {
            View item = LayoutInflater.from(getContext()).inflate(R.layout.ai, reasonContainer, false);
            TextView tv_reason = (TextView) item.findViewById(R.id.c_y);
            tv_reason.setText(reasons[i]);

            View line = item.findViewById(R.id.ca_);
            // The divider is hidden only under the last row: with five reasons, rows 0 to 3 show
            // it and row 4 does not.
            if (i == reasons.length - 1) {
                line.setVisibility(View.GONE);
            } else {
                line.setVisibility(View.VISIBLE);
            }

            reasonContainer.addView(item);
            // The tag holds the Integer index that onReasonClick parses back to pick the reason
            // text.
            item.setTag(i);
            item.setOnClickListener(this);
        }

        // These two views close the dialog without reporting, and onReasonClick checks their ids
        // before it reads any tag.
        findViewById(R.id.c_x).setOnClickListener(this);
        findViewById(R.id.ca0).setOnClickListener(this);
    }

    ReportCommentProtocol.Callback callback = new ReportCommentProtocol.Callback() {
        @Override
        public void onSuccess() {
            ToastUtils.show(getContext(), "举报成功");
            // A missing opus falls back to an empty id, so the event is still sent.
            String id = opusInfo != null ? opusInfo.id : "";
            String pos = position + "";
            String type = StatisticsHelper.getStatType(opusInfo);
            UmsAgent.onEvent(getContext().getApplicationContext(), "fx3_short_video_play_report_success", null, id, pos, type);
        }

        @Override
        public void onFail(String errorMsg) {
            ToastUtils.show(getContext(), errorMsg);
        }
    };

    public void showFor(SVComment comment) {
        // A null comment is ignored and the dialog stays hidden, so a showFor call never sets the
        // target to null.
        if (comment == null) return;
        selectedComment = comment;
        show();
    }


    /**
     * 用户点击举报原因时的事件处理
     */
    public void onReasonClick(View view) {
        int viewId = view.getId();
        // 点击的不是举报原因条目，直接dismiss
        if (viewId == R.id.c_x || viewId == R.id.ca0) {
            dismiss();
            return;
        }
        // The Integer tag goes through String.valueOf and parseInt back to an index; for example,
        // tag 2 selects reasons[2].
        int index = Integer.parseInt(String.valueOf(view.getTag()));
        // 点击的是除去其他原因的其余选项
        if (index != reasons.length - 1) {
            ReportCommentProtocol presenter = new ReportCommentProtocol();
            // The request is issued before dismiss, and its result arrives later through callback.
            presenter.report(selectedComment.special_child_id, selectedComment.id, reasons[index], callback);
            dismiss();
        }
        // 点击的是其他原因
        else {
            if (otherReasonDialog == null) {
                otherReasonDialog = new InputPopDialog(activity);
                Window window = otherReasonDialog.getWindow();
                if (window != null) {
                    window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
                }
                otherReasonDialog.setHint("输入举报原因");
                otherReasonDialog.setTitle("其他原因");

                otherReasonDialog.setOnDialogClickListener(new OnDialogClickListener() {
                    @Override
                    public void onPositiveClick() {
                        ReportCommentProtocol presenter = new ReportCommentProtocol();
                        // Only the first input field's text is sent as the reason.
                        String input = otherReasonDialog.getInputTexts()[0];
                        presenter.report(selectedComment.special_child_id, selectedComment.id, input, callback);
                    }

                    @Override
                    public void onOptionClick(DialogOption option) {
                    }

                    @Override
                    public void onNegativeClick() {// 其他条目弹框点击取消按钮
                        dismiss();
                    }
                });
            }
            // Clearing the field first stops a previously typed reason from showing when the popup
            // is reused.
            otherReasonDialog.getEditText().setText("");
            otherReasonDialog.show();
            // The field is made focusable and given focus before showSoftInput, so the keyboard
            // opens on this field.
            otherReasonDialog.getEditText().setFocusable(true);
            otherReasonDialog.getEditText().setFocusableInTouchMode(true);
            otherReasonDialog.getEditText().requestFocus();
            KeyboardUtils.showSoftInput(getOwnerActivity(), otherReasonDialog.getEditText());
            // This dialog closes once the popup is open, and the popup's listener still reaches
            // selectedComment and callback through this instance.
            dismiss();
        }
    }

    @Override
    public void onClick(View view) {
        try {
            // Click logging is wrapped so that any throwable from it cannot stop the click from
            // being handled.
            DataCollector.getInstance().onViewClick(view);
        } catch (Throwable t) {
        }

        onReasonClick(view);
    }
}
