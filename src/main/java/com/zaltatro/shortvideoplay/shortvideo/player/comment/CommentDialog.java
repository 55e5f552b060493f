/*
 * A dialog pinned to the bottom of the screen for writing either a new comment on a target or a
 * reply to an existing comment. Callers choose the path with showCommentInput or showReply, which
 * set submitMode and the target id before showWithTarget shows the dialog and focuses the input. A
 * text watcher trims and caps the text as it is typed. Tapping send goes through submit, which
 * dispatches to submitComment or submitReply. Both send through CommentApi and dismiss at once; on
 * a success response they clear the input, report stats chosen by sourceType and mode, and post
 * EventBus events.
 */
package com.zaltatro.shortvideoplay.shortvideo.player.comment;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.text.Editable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.zaltatro.android.stat.video.VideoActionTracker;
import com.zaltatro.common.datacollect.DataCollector;
import com.zaltatro.common.utils.DebugLog;
import com.zaltatro.common.utils.DisplayUtils;
import com.zaltatro.common.utils.ToastUtil;
import com.zaltatro.fanxing.core.common.utils.FanxingToast;
import com.zaltatro.fanxing.core.common.utils.StringByteUtils;
import com.zaltatro.fanxing.core.common.utils.TextWatcherUtils;
import com.zaltatro.fanxing.entity.OpusInfo;
import com.zaltatro.fanxing.pro.net.ErrorInfo;
import com.zaltatro.fanxing.ums.UmsReporter;
import com.zaltatro.fanxing.util.ImageUrlBuilder;
import com.zaltatro.fanxing.util.ImageUrlUtils;
import com.zaltatro.glide.GlideCircleTransformation;
import com.zaltatro.shortvideoplay.R;
import com.zaltatro.shortvideoplay.conmon.util.AppStateChecker;
import com.zaltatro.shortvideoplay.shortvideo.player.api.BaseCommentRequest;
import com.zaltatro.shortvideoplay.shortvideo.player.comment2.CommentApi;
import com.zaltatro.shortvideoplay.shortvideo.player.entity.SVComment;
import com.zaltatro.shortvideoplay.shortvideo.player.event.SVCommentOperateEvent;
import com.zaltatro.shortvideoplay.shortvideo.player.event.SVFollowGuideEvent;
import com.zaltatro.shortvideoplay.shortvideo.player.poster.PlayStatParams;

import de.greenrobot.event.EventBus;

import java.io.UnsupportedEncodingException;

import org.json.JSONException;
import org.json.JSONObject;

public class CommentDialog extends Dialog implements View.OnClickListener {

    public interface CommentTextListener {

        void afterTextChanged(Editable editable);
    }

    /**
     * Compared against 1, 2, 3 and 4 in the success callbacks to pick which stats event, if any,
     * is reported; the constructor always overwrites the default.
     */
    private int sourceType = 1;
    /**
     * Set by setModeAndPosition; 2 and 1 select different stats event names, and 2 maps to
     * follow-guide type 1, while any other value maps to 3.
     */
    private int mode = 2;

    private SVComment replyComment;
    /**
     * Set in showWithTarget; for a reply it holds the replied comment's special_child_id.
     */
    private String targetId;

    private EditText commentInput;

    /**
     * 1 routes submit to submitComment and 2 to submitReply; any other value makes submit only
     * report the action.
     */
    private int submitMode = 1;

    private View replyPanel;
    private TextView nameView;
    private TextView contentView;
    private ImageView avatarView;

    private View sendButton;
    private ImageView sendIcon;

    /**
     * When 1, the send icon replaces the send button.
     */
    private int displayMode;
    private View dialogView;

    public CommentDialog(Context context, int sourceType) {
        this(context, sourceType, 0);
    }

    public CommentDialog(Context context, int sourceType, int displayMode) {
        super(context, 2131624041);
        this.sourceType = sourceType;
        this.displayMode = displayMode;
        // Inflated with no parent and then set as the content, so both dialogView.findViewById and
        // Dialog.findViewById search the same tree.
        dialogView = LayoutInflater.from(context).inflate(R.layout.ae, null);
        setContentView(dialogView);

        Window window = getWindow();
        if (window != null) {
            // Resizing the window when the keyboard opens keeps the input above the keyboard.
            window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
            window.setWindowAnimations(2131624047);
            WindowManager.LayoutParams params = window.getAttributes();
            params.width = ViewGroup.LayoutParams.MATCH_PARENT;
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            params.gravity = Gravity.BOTTOM;
        }

        setCancelable(true);
        setCanceledOnTouchOutside(true);

        // Must run after setContentView, because every lookup searches the inflated layout.
        initViews();
    }

    /**
     * List position, passed to VideoActionTracker.convertPosition and sent as a string in stats
     * events.
     */
    private int itemPosition;

    public void setModeAndPosition(int mode, int itemPosition) {
        this.mode = mode;
        this.itemPosition = itemPosition;
    }

    private OpusInfo opusInfo;

    public void setOpusInfo(OpusInfo opusInfo) {
        this.opusInfo = opusInfo;
    }

    /**
     * A null or empty id returns without showing anything; otherwise the reply panel is hidden and
     * submitMode is reset to 1, so a dialog reused after a reply posts a plain comment.
     */
    public void showCommentInput(String targetId) {
        if (TextUtils.isEmpty(targetId)) {
            return;
        }
        replyPanel.setVisibility(View.GONE);
        submitMode = 1;
        commentInput.setHint("期待您的神评论");
        showWithTarget(targetId);
    }

    /**
     * Fills the reply panel with the author's name, the text and a circular 85x85 avatar, switches
     * to reply mode and targets the comment's special_child_id; replyComment is set only here, so
     * it is non-null whenever submitMode is 2.
     */
    public void showReply(SVComment comment) {
        if (comment == null) {
            return;
        }
        replyPanel.setVisibility(View.VISIBLE);
        contentView.setText(comment.content);
        nameView.setText(comment.user_name);
        String url = ImageUrlBuilder.getSizedUrl(ImageUrlUtils.getFullUrl(comment.user_pic), "85x85");
        int borderColor = getContext().getResources().getColor(2131755473);
        Glide.with(getContext()).load(url).placeholder(2130839624).bitmapTransform(
                new GlideCircleTransformation(getContext(), borderColor, 0))
                .into(avatarView);
        submitMode = 2;
        this.replyComment = comment;
        commentInput.setHint("回复 " + comment.user_name + ":");
        showWithTarget(comment.special_child_id);
    }

    /**
     * super.show() runs first, so the window exists before focus and the soft keyboard are
     * requested.
     */
    public void showWithTarget(String targetId) {
        super.show();
        this.targetId = targetId;
        commentInput.setFocusable(true);
        commentInput.setFocusableInTouchMode(true);
        commentInput.requestFocus();
        DisplayUtils.showSoftInput(getOwnerActivity(), commentInput);
    }

    public void hideKeyboard() {
        DisplayUtils.hideSoftInput(getOwnerActivity(), commentInput);
    }

    private void initViews() {
        commentInput = (EditText) dialogView.findViewById(R.id.e_);

        sendButton = dialogView.findViewById(R.id.eb);
        sendButton.setOnClickListener(this);

        if (displayMode == 1) {
            // sendIcon stays null unless displayMode is 1, which is why the watcher checks it
            // before use.
            sendIcon = (ImageView) findViewById(R.id.ea);
            sendIcon.setOnClickListener(this);
            sendIcon.setVisibility(View.VISIBLE);
            sendButton.setVisibility(View.GONE);
        }

        commentInput.addTextChangedListener(new TextWatcherUtils.SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                if (textListener != null) {
                    textListener.afterTextChanged(s);
                }
                String content = s.toString().trim();
                // Stays empty if truncation throws, which leaves the icon in its empty-state tint.
                String subContent = "";
                try {
                    // limit the comment to 140 bytes in GBK
                    subContent = StringByteUtils.truncateByBytes(content,
                            "GBK", 140, true);
                } catch (UnsupportedEncodingException e) {
                    DebugLog.logException(e);
                }
                // When truncation shortened the trimmed text, the shorter text is written back and
                // the cursor is moved to the end; setText runs this watcher again with the new
                // text.
                if (!TextUtils.isEmpty(content) && content.length() > subContent.length()) {
                    ToastUtil.show(getContext(), "评论太长了哦");
                    commentInput.setText(subContent);
                    commentInput.setSelection(commentInput.length());
                }

                // The icon gets one tint when there is nothing to send and another once text
                // remains after truncation.
                if (sendIcon != null) {
                    if (TextUtils.isEmpty(subContent)) {
                        sendIcon.setColorFilter(Color.parseColor("#FF8E6E6E"));
                    } else {
                        sendIcon.setColorFilter(Color.parseColor("#FFFFAA00"));
                    }
                }
            }
        });

        replyPanel = findViewById(R.id.e5);
        replyPanel.setVisibility(View.GONE);

        contentView = (TextView) findViewById(R.id.e8);
        nameView = (TextView) findViewById(R.id.e7);
        avatarView = (ImageView) findViewById(R.id.e6);
    }

    public void handleClick(View view) {
        final int id = view.getId();
        // Only the send button or send icon submits, and only while AppStateChecker.isReady()
        // allows it.
        if (id == R.id.eb || id == R.id.ea) {
            if (AppStateChecker.isReady()) {
                submit();
            }
        }
    }

    /**
     * Action 4 is reported before dispatch, so it is sent even when the text later turns out to be
     * empty.
     */
    public void submit() {
        if (opusInfo != null) {
            VideoActionTracker.report(4, opusInfo.id, VideoActionTracker.convertPosition(itemPosition));
        }
        switch (submitMode) {
            case 1:
                submitComment();
                break;
            case 2:
                submitReply();
                break;
            default:
                break;
        }
    }

    /**
     * Reads the current untrimmed text; if nothing remains after truncation a toast is shown and
     * the dialog stays open.
     */
    private void submitComment() {
        String content = commentInput.getText().toString();
        String subContent = content;
        try {
            subContent = StringByteUtils.truncateByBytes(content,
                    "GBK", 140, true);
        } catch (UnsupportedEncodingException e) {
            DebugLog.logException(e);
        }
        if (TextUtils.isEmpty(subContent)) {
            FanxingToast.show(getContext(), "请输入评论内容", Toast.LENGTH_SHORT);
            return;
        }

        // The truncated text is captured for the async callback, which runs after dismiss() below
        // has closed the dialog.
        final String text = subContent;
        CommentApi.getInstance(getContext().getApplicationContext())
                .requestCommentLike(targetId, subContent, new
                        BaseCommentRequest.Callback() {

                            @Override
                            public void onSuccess(
                                    String responseContent) {
                                // handleCommentResult with type 1 decides success; the input is
                                // cleared and stats are reported whether or not it succeeded.
                                boolean success = CommentApi.getInstance
                                        (getContext())
                                        .handleCommentResult(1, targetId,
                                                responseContent, "评论成功");
                                clearInput();
                                if (sourceType == 1) {
                                    // The follow-guide event is posted only for a successful post
                                    // with a non-empty target.
                                    if (success && !TextUtils.isEmpty(targetId)) {
                                        EventBus.getDefault().post(new SVFollowGuideEvent
                                                (targetId, mode == 2 ? 1 : 3));
                                    }
                                    String pos = "" + itemPosition;
                                    if (mode == 2) {
                                        UmsReporter.onEvent(getContext(),
                                                "fx3_short_video_play_comment_success",
                                                null, targetId,
                                                pos, PlayStatParams.build(opusInfo));
                                    } else if (mode == 1) {
                                        UmsReporter.onEvent(getContext(),
                                                "fx3_short_video_click_comment_reply_click_su",
                                                null, targetId, pos);
                                    }
                                } else if (sourceType == 4) {
                                    UmsReporter.onEvent(getContext(), "fx_shortvideo_mine_list_click",
                                            "", "7", null);
                                } else if (sourceType != 2 && sourceType == 3) {
                                }

                                if (success) {
                                    // New comments carry their id under "addid"; optString gives
                                    // "" when the key is absent, and the value stays "" if the
                                    // response is not JSON.
                                    String commentId = "";
                                    try {
                                        commentId = new JSONObject
                                                (responseContent).optString
                                                ("addid");
                                    } catch (JSONException ex) {
                                        ex.printStackTrace();
                                    }
                                    String mPack = "";
                                    if (opusInfo != null) {
                                        mPack = opusInfo.mhPack;
                                    }
                                    // A new comment passes 1 and 0L here, where a reply passes 0
                                    // and the replied user's id.
                                    CommentApi.getInstance(getContext())
                                            .sendComment(targetId, text, 1,
                                                    0L, commentId, mPack);
                                    EventBus.getDefault().post(new SVCommentOperateEvent
                                            (targetId, 1));

                                    CommentApi.notifyMusicZoneWithText(mPack,
                                            2, false, commentId);
                                }
                            }

                            @Override
                            public void onFail(int code, String message, ErrorInfo errorInfo) {

                            }
                        });
        dismiss();
    }

    private void clearInput() {
        if (commentInput != null) {
            commentInput.setText("");
        }
    }

    private void submitReply() {
        // Same empty-text rule as submitComment, with its own toast.
        String content = commentInput.getText().toString();
        String subContent = content;
        try {
            subContent = StringByteUtils.truncateByBytes(content,
                    "GBK", 140, true);
        } catch (UnsupportedEncodingException e) {
            DebugLog.logException(e);
        }
        if (TextUtils.isEmpty(subContent)) {
            FanxingToast.show(getContext(), "请输入回复内容", Toast.LENGTH_SHORT);
            return;
        }

        // The quoted comment is appended after truncation, so the 140-byte cap applies only to the
        // user's own part; for example, "Nice" replying to Ann's "Hi" is sent as "Nice//@Ann:Hi".
        final String toSendText = subContent + "//@" + replyComment.user_name +
                ":" + replyComment.content;
        // The reply goes to the replied comment's special_child_id, with its pid as a string and
        // its id.
        CommentApi.getInstance(getContext()).submitComment(replyComment.special_child_id,
                toSendText, String.valueOf(replyComment.pid), replyComment.id, new BaseCommentRequest.Callback() {

                    @Override
                    public void onSuccess(String responseContent) {
                        boolean success = CommentApi.getInstance(getContext()).
                                handleDefaultResponse(responseContent, "回复成功");

                        if (sourceType == 1) {
                            String pos = "" + itemPosition;
                            if (mode == 2) {
                                UmsReporter.onEvent(getContext(),
                                        "fx3_short_video_play_comment_reply_success", null, replyComment.special_child_id,
                                        pos, PlayStatParams.build(opusInfo));
                            } else if (mode == 1) {
                                UmsReporter.onEvent(getContext(),
                                        "fx3_short_video_play_comment_scroll_reply_su", null,
                                        replyComment.special_child_id,
                                        pos);
                            }
                        } else if (sourceType == 4) {
                            UmsReporter.onEvent(getContext(), "fx_shortvideo_mine_list_click",
                                    "", "7", null);
                        } else if (sourceType == 2) {
                        }
                        if (success) {

                            String commentId = "";
                            try {
                                // Reply responses carry the new id under "cmtid", not "addid".
                                commentId = new JSONObject
                                        (responseContent).optString
                                        ("cmtid");
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }


                            if (replyComment != null &&
                                    !TextUtils.isEmpty(replyComment.special_child_id)) {
                                EventBus.getDefault().post(new
                                        SVCommentOperateEvent(replyComment.special_child_id,
                                        2));
                            }
                            String mPack = "";
                            if (opusInfo != null) {
                                mPack = opusInfo.mhPack;
                            }
                            // targetId here is the special_child_id that showReply set.
                            CommentApi.getInstance(getContext()).sendComment(targetId,
                                    toSendText, 0, replyComment.user_id, "", mPack);

                            CommentApi.notifyMusicZoneWithText(mPack, 2,
                                    false, commentId);
                        }
                        // Cleared after the response is handled, whether or not it succeeded.
                        clearInput();
                    }

                    @Override
                    public void onFail(int code, String message, ErrorInfo errorInfo) {

                    }
                });
        dismiss();
    }

    @Override
    public void dismiss() {
        // The keyboard is hidden first, while the input is still in the showing window.
        hideKeyboard();
        super.dismiss();
    }

    private CommentTextListener textListener;

    public void setTextListener(CommentTextListener listener) {
        textListener = listener;
    }

    @Override
    public void onClick(View view) {
        // Any Throwable from DataCollector is swallowed, so click tracking can never stop
        // handleClick from running.
        try {
            DataCollector.getInstance().onViewClick(view);
        } catch (Throwable ignored) {
        }
        handleClick(view);
    }
}
