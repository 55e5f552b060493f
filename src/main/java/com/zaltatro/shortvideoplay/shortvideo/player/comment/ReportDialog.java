/*
 * Shows a full-screen dialog for reporting a comment, with one row per preset reason plus cancel
 * and outside-tap targets. Picking a preset sends it through CommentReporter at once; picking the
 * last reason opens a reused InputDialog whose confirm button sends the typed text instead. Both
 * paths share reportCallback, which toasts the result and, on success, logs an event with the opus
 * id and the position passed to the constructor. setComment supplies the comment to report and is
 * also what shows the dialog.
 */
package com.zaltatro.shortvideoplay.shortvideo.player.comment;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zaltatro.common.datacollect.ClickTracker;
import com.zaltatro.common.dialog8.DialogOption;
import com.zaltatro.common.dialog8.OnDialogClickListener;
import com.zaltatro.common.dialog8.popdialogs.InputDialog;
import com.zaltatro.common.utils.DisplayUtils;
import com.zaltatro.fanxing.core.common.utils.FanxingToast;
import com.zaltatro.fanxing.entity.OpusInfo;
import com.zaltatro.fanxing.ums.UmsReporter;
import com.zaltatro.shortvideoplay.R;
import com.zaltatro.shortvideoplay.shortvideo.player.api.CommentReporter;
import com.zaltatro.shortvideoplay.shortvideo.player.entity.SVComment;
import com.zaltatro.shortvideoplay.shortvideo.player.poster.PlayStatParams;

public class ReportDialog extends Dialog implements View.OnClickListener {
    private LinearLayout reasonContainer;

    /**
     * The last entry is the free-text option; onReasonSelected treats index REASONS.length - 1
     * specially, so it must stay last.
     */
    private String[] REASONS = new String[]{"广告推广", "色情低俗", "人身攻击", "政治敏感", "其他原因"};

    private Activity activity;
    public SVComment comment;
    private OpusInfo opus;

    private View rootView;

    InputDialog reasonDialog;

    private int position;

    public ReportDialog(Activity activity, OpusInfo opus, int position) {
        super(activity, R.style.fanxingSvDialogStyle);
        setOwnerActivity(activity);

        this.activity = activity;
        this.opus = opus;
        this.position = position;

        rootView = LayoutInflater.from(activity).inflate(R.layout.ah, null);
        setContentView(rootView);

        Window window = getWindow();
        if (window != null) {
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = WindowManager.LayoutParams.MATCH_PARENT;
            // ADJUST_NOTHING keeps this layout still when a keyboard appears; the input dialog
            // uses ADJUST_RESIZE instead.
            window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);
        }

        setCancelable(true);
        setCanceledOnTouchOutside(true);

        initViews();
    }

    private void initViews() {
        reasonContainer = (LinearLayout) rootView.findViewById(R.id.sv_report_reason_container);

        for (int i = 0; i < REASONS.length; i++) {
            View view = LayoutInflater.from(getContext()).inflate(R.layout.ai, reasonContainer, false);
            TextView textView = (TextView) view.findViewById(R.id.sv_report_reason);
            textView.setText(REASONS[i]);

            View divider = view.findViewById(R.id.sv_report_divider);
            // Only the last row hides its divider.
            if (i == REASONS.length - 1) {
                divider.setVisibility(View.GONE);
            } else {
                divider.setVisibility(View.VISIBLE);
            }

            reasonContainer.addView(view);
            // The tag carries the reason index that onReasonSelected reads back.
            view.setTag(i);
            view.setOnClickListener(this);
        }

        findViewById(R.id.sv_report_cancel).setOnClickListener(this);
        // A tap on the outer container closes the dialog like a tap outside.
        findViewById(R.id.sv_report_container).setOnClickListener(this);
    }


    public void setComment(SVComment comment) {
        // A null comment is ignored and nothing is shown, since the reason handlers dereference
        // comment.
        if (comment != null) {
            this.comment = comment;
            show();
        }

    }

    public void onReasonSelected(View view) {
        int id = view.getId();
        if (id == R.id.sv_report_container || id == R.id.sv_report_cancel) {
            dismiss();
            return;
        }

        // Any view other than the two close targets is a reason row, whose tag is its index.
        int reasonIndex = Integer.parseInt(String.valueOf(view.getTag()));
        if (reasonIndex != REASONS.length - 1) {
            // 非输入原因
            CommentReporter commentReporter = new CommentReporter();
            commentReporter.report(comment.special_child_id, comment.id, REASONS[reasonIndex], reportCallback);

            dismiss();
        } else {
            // 输入其他原因
            if (reasonDialog == null) {

                reasonDialog = new InputDialog(activity);
                Window window = reasonDialog.getWindow();
                if (window != null) {
                    window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
                }
                reasonDialog.setHint("输入举报原因");
                reasonDialog.setTitle("其他原因");
                reasonDialog.setOnDialogClickListener(new OnDialogClickListener() {
                    @Override
                    public void onPositiveClick() {
                        CommentReporter commentReporter = new CommentReporter();
                        // Sends the text of the first input field.
                        commentReporter.report(comment.special_child_id, comment.id, reasonDialog.getInputs()[0], reportCallback);
                    }

                    @Override
                    public void onOptionClick(DialogOption option) {

                    }

                    @Override
                    public void onNegativeClick() {
                        dismiss();
                    }
                });
            }

            reasonDialog.getEditText().setText("");
            reasonDialog.show();
            reasonDialog.getEditText().setFocusable(true);
            reasonDialog.getEditText().setFocusableInTouchMode(true);
            // Focus goes to the field first so the soft keyboard opened below targets it.
            reasonDialog.getEditText().requestFocus();

            DisplayUtils.showSoftInput(getOwnerActivity(), reasonDialog.getEditText());

            // This dialog closes while the input dialog stays up; the callback still works because
            // it is a field of this object.
            dismiss();
        }
    }

    @Override
    public void onClick(View v) {
        try {
            ClickTracker.getInstance().trackClick(v);
        } catch (Throwable e) {
        }
        onReasonSelected(v);
    }

    /**
     * Shared by the preset path and the free-text path.
     */
    CommentReporter.ReportCallback reportCallback = new CommentReporter.ReportCallback() {
        @Override
        public void onSuccess() {
            FanxingToast.show(getContext(), "举报成功");

            // Falls back to an empty id when no opus was given.
            String id = opus != null ? opus.id : "";
            // Qualified because the local variable position shadows the field.
            String position = ReportDialog.this.position + "";
            Context context = getContext().getApplicationContext();
            UmsReporter.onEvent(context, "fx3_short_video_play_report_success", null, id, position,
                    PlayStatParams.build(opus));
        }

        @Override
        public void onFailure(String errorMsg) {
            FanxingToast.show(getContext(), errorMsg);
        }
    };
}
