/*
 * Runs the comment area of a short-video player page: a count badge, an entry bar, a scrolling
 * strip of recent comments, a text-input dialog and a full comment dialog. attachView wires the
 * views, and the comment count is fetched through CommentApi. Comment pages come from the
 * CommentListManager that PlayerState keeps for this page position, and EventBus events tell the
 * delegate when a page has loaded, a comment was deleted or the count changed. A main-looper
 * CommentHandler runs two timed tasks. MSG_AUTO_SCROLL swaps the entry bar for the strip 3 seconds
 * after the page becomes visible, and MSG_SHOW_COMMENTS reveals up to three comments, one every
 * 800 ms. setUserVisibleHint resets the shared comments list and the flags commentsRequested and
 * autoFlip, so each visit to the page starts this sequence again.
 */
package com.zaltatro.shortvideoplay.shortvideo.player.delegate;

import android.app.Activity;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zaltatro.common.datacollect.DataCollector;
import com.zaltatro.fanxing.core.common.utils.ByteLengthUtil;
import com.zaltatro.fanxing.entity.OpusInfo;
import com.zaltatro.fanxing.pro.net.ErrorInfo;
import com.zaltatro.shortvideoplay.shortvideo.player.mvp.presenter.PlayerPresenter;
import com.zaltatro.fanxing.ums.UmsReporter;
import com.zaltatro.fanxing.core.common.utils.NumberFormatUtil;
import com.zaltatro.fanxing.util.UiConfig;
import com.zaltatro.shortvideoplay.R;
import com.zaltatro.shortvideoplay.conmon.util.AppStateChecker;
import com.zaltatro.shortvideoplay.shortvideo.player.api.CommentCountRequest;
import com.zaltatro.shortvideoplay.shortvideo.player.comment.CommentDialog;
import com.zaltatro.shortvideoplay.shortvideo.player.comment.CommentDialog2;
import com.zaltatro.shortvideoplay.shortvideo.player.comment.ShortVideoCommentDialog;
import com.zaltatro.shortvideoplay.shortvideo.player.comment2.CommentApi;
import com.zaltatro.shortvideoplay.shortvideo.player.comment2.CommentListManager;
import com.zaltatro.shortvideoplay.shortvideo.player.adapter.CommentListAdapter;
import com.zaltatro.shortvideoplay.shortvideo.player.entity.CancleFollowAnimEvent;
import com.zaltatro.shortvideoplay.shortvideo.player.entity.CommentFlipTaskEvent;
import com.zaltatro.shortvideoplay.shortvideo.player.entity.RefreshCommentListEvent;
import com.zaltatro.shortvideoplay.shortvideo.player.entity.SVComment;
import com.zaltatro.shortvideoplay.shortvideo.player.entity.UpdateCommentCountEvent;
import com.zaltatro.shortvideoplay.shortvideo.player.event.LoadedCommentEvent;
import com.zaltatro.shortvideoplay.shortvideo.player.event.SVCommentOperateEvent;
import com.zaltatro.shortvideoplay.shortvideo.player.poster.LoginChecker;
import com.zaltatro.shortvideoplay.shortvideo.player.poster.PlayStatParams;
import com.zaltatro.shortvideoplay.shortvideo.player.mvp.state.PlayerState;
import com.zaltatro.shortvideoplay.shortvideo.player.mvp.view.FxSvForwardFullStyleClickEvent;
import com.zaltatro.shortvideoplay.shortvideo.player.widget.CommentFlipper;

import de.greenrobot.event.EventBus;

import java.io.UnsupportedEncodingException;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * 评论相关的Delegate
 */
public class CommentDelegate extends BaseDelegate implements View.OnClickListener {
    // 评论相关
    private ImageView sendButton;
    /**
     * Built on first use by ensureInputDialog and then reused, both for new comments and for
     * replies to a comment.
     */
    private CommentDialog inputDialog;
    /**
     * Built on first use by showCommentDialog; dismissCommentDialog sets it back to null, so the
     * next show builds a fresh dialog.
     */
    private CommentDialog2 commentDialog;
    private TextView commentCount;
    private ImageView closeCommentButton;


    private LinearLayout commentListLayout;
    private CommentFlipper commentFlipper;
    private CommentListAdapter commentAdapter;
    /**
     * Set while a count request is in flight and cleared in both callbacks, so requestComments
     * never has two requests open at once.
     */
    private boolean loadingComments;
    private TextView commentEntry;
    private View commentEntryView;
    /**
     * While false, scheduleFlip posts nothing; it is set false when the user hides the strip and
     * set true again when the page leaves view.
     */
    private boolean autoFlip = true;
    private TextView inputHint;
    private DialogInterface.OnDismissListener dismissListener;
    /**
     * Once true, scheduleFlip stops posting the timed auto-scroll. The handler, the next-page load
     * and the refresh event all set it, and leaving the page clears it.
     */
    public boolean commentsRequested = false;//是否请求了评论滚动列表
    /**
     * Built once and reused; each use of animateCommentsOut replaces its listener.
     */
    private TranslateAnimation slideAnimation;
    private View commentContainer;
    private PlayerState playerState;
    private CommentApi commentDataManager;

    /**
     * Handed to the adapter in attachView and changed only in place (clear/add) followed by
     * notifyDataSetChanged, so the adapter always sees the same list object.
     */
    protected List<SVComment> comments = new ArrayList<SVComment>();
    private int pageNo = 1;
    private int currentPosition;
    private CommentListManager commentModel;


    /**
     * PlayerPresenter must hold a PlayerState module. The CommentListManager is looked up by page
     * position, so each page delegate reads its own comment pages.
     */
    public CommentDelegate(Activity activity, PlayerPresenter playerPresenter, int currentPosition) {
        super(activity);
        this.playerState = playerPresenter.getModule(PlayerState.class);
        this.commentDataManager = CommentApi.getInstance(getActivity().getApplicationContext());
        this.currentPosition = currentPosition;
        this.commentModel = playerState.getPlayerController(currentPosition);
    }

    @Override
    public void attachView(View view) {
        // Must run before the event handlers and refresh methods, most of which use these views
        // without a null check.
        super.attachView(view);
        commentContainer = view.findViewById(R.id.d0);
        view.findViewById(R.id.cz).setOnClickListener(this);
        commentCount = (TextView) view.findViewById(R.id.d1);
        // The badge reads "0" until requestComments delivers the real count.
        commentCount.setText("0");
        // 评论入口
        commentEntry = (TextView) view.findViewById(R.id.dj);
        commentEntry.setOnClickListener(this);
        // 评论input hint
        inputHint = (TextView) view.findViewById(R.id.dl);
        inputHint.setOnClickListener(this);
        // 发评论的按钮
        sendButton = (ImageView) view.findViewById(R.id.dm);
        sendButton.setOnClickListener(this);
        // 隐藏评论列表按钮
        closeCommentButton = (ImageView) view.findViewById(R.id.dh);
        closeCommentButton.setOnClickListener(this);
        commentListLayout = (LinearLayout) view.findViewById(R.id.dg);
        // The strip starts hidden and the entry bar shown (see below); refreshCommentList later
        // swaps them once comments exist.
        commentListLayout.setVisibility(View.GONE);
        commentFlipper = (CommentFlipper) view.findViewById(R.id.di);
        commentFlipper.setIsInfinitMode(true);
        commentAdapter = new CommentListAdapter(mActivity, playerState);
        commentAdapter.setClickListener(new CommentListAdapter.CommentClickListener() {
            @Override
            public void onCommentClick(SVComment comment, int position) {
                EventBus.getDefault().post(new FxSvForwardFullStyleClickEvent());
                if (AppStateChecker.isForeground() && LoginChecker.checkLogin(true, getActivity())) {
                    // 跟评
                    ensureInputDialog();
                    inputDialog.showReply(comment);

                    inputDialog.setOpusInfo(mOpusInfo);
                    inputDialog.setModeAndPosition(2, playerState.getRank());

                    // Pausing stops the strip from moving under the dialog; the input dialog's
                    // dismiss listener calls refreshFlipState to resume it.
                    if (commentListLayout.getVisibility() == View.VISIBLE) {
                        commentFlipper.pause();
                    }
                    String opusId = playerState.getCurrentOpusId();
                    String rank = "" + playerState.getRank();
                    UmsReporter.report(mActivity, "fx3_short_video_play_click_comment_scroll", null,
                            opusId, rank);
                    EventBus.getDefault().post(new CancleFollowAnimEvent());
                }
            }
        });
        commentAdapter.setComments(comments);
        commentFlipper.setAdapter(commentAdapter);

        commentFlipper.setFlipStateListener(new CommentFlipper.FlipStateListener() {
            @Override
            public void onFlipStateChanged() {
                if (checkInvalid()) {
                    return;
                }
                // 加载下一页数据
                commentsRequested = true;
                // Asks the model for the next page when the flipper reports a state change.
                // Setting commentsRequested first keeps the timed auto-scroll from firing another
                // refresh.
                commentModel.loadNextPage(mActivity, mOpusInfo.id);
            }
        });
        commentFlipper.setLayerType(View.LAYER_TYPE_SOFTWARE, null);

        commentEntryView = view.findViewById(R.id.d_);
        commentEntryView.setVisibility(View.VISIBLE);
    }

    public void setDismissListener(DialogInterface.OnDismissListener listener) {
        dismissListener = listener;
    }

    @Override
    public void updateView(OpusInfo opusInfo, boolean isNewData) {
        super.updateView(opusInfo, isNewData);
        if (checkInvalid()) {
            return;
        }
        if (allowDisplay()) {
            commentContainer.setVisibility(View.VISIBLE);
            commentCount.setVisibility(View.VISIBLE);
            // 如果是新数据，重新加载评论数
            if (isNewData) {
                requestComments();
            }

            // 需要展示评论时，自动弹出评论框
            if (mOpusInfo.isShowComment && mIsPageVisible) {
                playerState.updateOpusInfo(currentPosition, mOpusInfo);
                showCommentDialog();
            }
        } else {
            commentContainer.setVisibility(View.GONE);
            commentCount.setVisibility(View.GONE);
        }
    }

    /**
     * All three guards return silently: an invalid host, an opus that may not show comments, or a
     * request already in flight. The callbacks clear loadingComments before anything else, so a
     * failure does not block later requests.
     */
    public void requestComments() {
        if (checkInvalid()) {
            return;
        }
        if (!allowDisplay()) {
            return;
        }
        if (loadingComments) {
            return;
        }
        loadingComments = true;
        commentDataManager.loadCommentDetail(mOpusInfo.getId(),
                new CommentCountRequest.CommentCountCallback(mOpusInfo.getId()) {
                    @Override
                    public void onFail(int errorCode, String errMsg, ErrorInfo errorInfo) {
                        loadingComments = false;
                    }

                    @Override
                    public void onCount(int commentCount) {
                        loadingComments = false;
                        // The host may have gone away while the request ran, so the views are
                        // updated only if it is still valid.
                        if (isHostInvalid()) {
                            return;
                        }
                        showCommentCount(commentCount);
                    }
                });
    }

    /**
     * Guards against a count arriving before attachView has set the views. Unlike the count event
     * handler, this also makes the container visible.
     */
    private void showCommentCount(int count) {
        if (commentCount == null || commentContainer == null) {
            return;
        }
        commentContainer.setVisibility(View.VISIBLE);
        commentCount.setVisibility(View.VISIBLE);
        commentCount.setText(NumberFormatUtil.format(count));
    }

    /**
     * 刷新评论列表
     *
     * @param event
     */
    public void onEventMainThread(RefreshCommentListEvent event) {

        // Only the visible page reacts. It refetches the count, marks the model as having more
        // pages, and reloads page 1. LoadedCommentEvent then redraws the strip.
        if (mIsPageVisible) {
            commentsRequested = true;
            requestComments();
            commentModel.setHasMore(true);
            commentModel.loadComments(mActivity, mOpusInfo.id, 1);
        }
    }

    /**
     * 评论列表刷新
     *
     * @param event
     */
    public void onEventMainThread(final SVCommentOperateEvent event) {
        if (event == null) {
            return;
        }
        // On a delete, the count is refetched, the comment is dropped from the model, and the
        // strip and open dialog are redrawn from the model's list.
        if (event.operateType == 3) {// 如果是删除评论操作
            if (!mIsPageVisible) {// 如果当前不是可见页面
                return;
            }
            requestComments();// 刷新评论数
            commentModel.removeComment(event.mCommentId);
            // 刷新滚动列表数据
            if (commentListLayout.getVisibility() == View.VISIBLE) {
                refreshCommentList();
            }
            if (commentDialog != null) {
                // The dialog gets the model total minus one, never below zero: a total of 5 shows
                // 4, a total of 0 stays 0.
                int totalCount = Math.max(commentModel.getTotalCount() - 1, 0);
                commentDialog.setComments(commentModel.getComments(), totalCount);
            }
        }
    }

    /**
     * 评论列表刷新
     *
     * @param event
     */

    public void onEventMainThread(LoadedCommentEvent event) {
        if (event == null) {
            return;
        }
        // Every page's delegate receives this event, so the video-ID check keeps other pages from
        // redrawing. State 1 is the only state acted on.
        if (event.state == 1 && isVideoIdMatch(event.videoId)) {
            if (commentListLayout.getVisibility() == View.VISIBLE) {
                refreshCommentList();
            }
            showCommentCount(commentModel.getTotalCount());
        }
    }

    private boolean isVideoIdMatch(String videoId) {
        // False whenever no opus is bound yet, so early events are ignored.
        return mOpusInfo != null && TextUtils.equals(mOpusInfo.getId(), videoId);
    }

    /**
     * 开始或者取消定时任务
     *
     * @param event
     */
    public void onEventMainThread(CommentFlipTaskEvent event) {
        // Cancelling before scheduling leaves at most one auto-scroll message pending.
        if (event == null || !mIsPageVisible) {// 为空或者不是当前可见页面
            return;
        }
        if (event.isStartTask) {// 启动定时任务
            cancelFlipTask();
            scheduleFlip();
        } else {// 取消定时任务
            cancelFlipTask();
        }
    }

    public void handleClick(View view) {

        final int id = view.getId();
        // Posted for every click before the view ID is checked, including clicks that later return
        // early.
        EventBus.getDefault().post(new FxSvForwardFullStyleClickEvent());

        if (id == R.id.cz) {// 点击弹出评论框入口
            if (!AppStateChecker.isForeground()) {
                return;
            }
            if (mOpusInfo == null) {
                return;
            }
            if (TextUtils.isEmpty(mOpusInfo.getId())) {
                return;
            }
            // Opening the full dialog cancels the pending auto-scroll and pauses the strip if it
            // is showing.
            cancelFlipTask();
            if (commentListLayout.getVisibility() == View.VISIBLE) {
                commentFlipper.pause();
            }

            int rank = playerState.getRank();
            UmsReporter.report(getActivity(), "fx3_short_video_play_comment_click", null,
                    mOpusInfo.getId(), (rank + ""), PlayStatParams.build(mOpusInfo));
            showCommentDialog();
        } else if (id == R.id.dh) {// 点击隐藏收缩评论框
            commentListLayout.setVisibility(View.GONE);
            commentEntryView.setVisibility(View.VISIBLE);
            // Once the user hides the strip, auto-flip stays off until setUserVisibleHint(false)
            // turns it back on, so scheduleFlip cannot bring the strip back.
            disableAutoFlip();

            String opusId = playerState.getCurrentOpusId();
            int rank = playerState.getRank();
            UmsReporter.report(getActivity(), "fx3_short_video_play_click_hidden_comment", null, opusId, (rank + ""));
        } else if (id == R.id.dj || id == R.id.dl) {
            // 点击弹出input输入框
            if (checkPressInvalid()) {
                return;
            }
            // 登录判断
            boolean isLogin = LoginChecker.checkLogin(true, getActivity());
            if (!isLogin) {
                return;
            }
            if (TextUtils.isEmpty(mOpusInfo.getId())) {
                return;
            }
            ensureInputDialog();
            inputDialog.showCommentInput(mOpusInfo.getId());
            inputDialog.setOpusInfo(mOpusInfo);
            if (commentListLayout.getVisibility() == View.VISIBLE) {
                commentFlipper.pause();
            }
            String opusId = playerState.getCurrentOpusId();
            String rank = "" + playerState.getRank();
            UmsReporter.report(mActivity, "fx3_short_video_play_click_comment_box", null,
                    opusId, rank);
            // 消除关注弹出的引导
            EventBus.getDefault().post(new CancleFollowAnimEvent());
        } else if (id == R.id.dm) {// 发评论
            // Sends only if the input dialog has already been built; the send button does nothing
            // before the first time it is opened.
            if (inputDialog != null) {
                inputDialog.submit();
            }
        }

    }

    /**
     * Runs its setup only once. The first call also sets the activity window's soft-input mode to
     * ADJUST_NOTHING, and that setting stays on the window.
     */
    private void ensureInputDialog() {
        if (inputDialog != null) {
            return;
        }
        // 输入框
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);
        int mode = UiConfig.dialogStyleEnabled ? 1 : 0;
        inputDialog = new CommentDialog(mActivity, 1, mode);
        inputDialog.setModeAndPosition(1, playerState.getRank());
        inputDialog.setTextListener(new CommentDialog.CommentTextListener() {
            @Override
            public void afterTextChanged(Editable s) {
                // Copies the typed text into the hint, cut to 140 bytes in GBK. If GBK is not
                // supported, the exception is printed and the full text is used. Empty text
                // restores the placeholder and dims and disables the send button; any text enables
                // it with an amber tint.
                String comment = s.toString();
                try {
                    comment = ByteLengthUtil.truncateByBytes(comment, "GBK", 140, true);
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                if (TextUtils.isEmpty(comment)) {
                    inputHint.setText("说点什么吧");
                    inputHint.setTextColor(Color.parseColor("#66FFFFFF"));
                    sendButton.setAlpha(0.4f);
                    sendButton.setEnabled(false);
                    sendButton.setColorFilter(Color.WHITE);
                } else {
                    inputHint.setText(comment);
                    inputHint.setTextColor(Color.WHITE);
                    sendButton.setAlpha(1.0f);
                    sendButton.setEnabled(true);
                    sendButton.setColorFilter(Color.parseColor("#FFFFAA00"));
                }
            }
        });
        inputDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                // When the input dialog closes, the strip resumes if it is showing; otherwise the
                // auto-scroll is scheduled again.
                refreshFlipState();
                inputDialog.hideKeyboard();
            }
        });
    }

    private void showCommentDialog() {
        if (mOpusInfo == null) {
            return;
        }
        // Created when absent. dismissListener is attached only here, so setDismissListener calls made
        // after the first show do not reach this dialog.
        if (commentDialog == null) {
            commentDialog = new ShortVideoCommentDialog(getActivity(), 1,
                    playerState.getRank(),commentModel);
            final DialogInterface.OnDismissListener listener = dismissListener;
            commentDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    playerState.setCommentShowing(false);
                    if (listener != null) {
                        listener.onDismiss(dialog);
                    }
                }
            });
        }
        // A second call while the dialog is already open does not show it again, but the
        // follow-animation cancel event is still posted.
        if (!commentDialog.isShowing()) {
            commentDialog.showWithCommentId(mOpusInfo, mOpusInfo.getTopCommentId());
            playerState.setCommentShowing(true);
        }
        EventBus.getDefault().post(new CancleFollowAnimEvent());
    }

    public void dismissCommentDialog() {
        if (commentDialog != null) {
            // The listener is removed before dismissing, so the wrapper from showCommentDialog
            // does not run. That is why commentShowing is cleared here directly.
            commentDialog.setOnDismissListener(null);
            commentDialog.dismiss();
            commentDialog = null;
            playerState.setCommentShowing(false);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (commentFlipper != null) {
            // Pausing the strip here is balanced by refreshFlipState in onResume, which only a
            // visible page runs.
            commentFlipper.pause();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (!mIsPageVisible) {
            return;
        }
        if (commentFlipper != null) {
            refreshFlipState();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Dismiss listeners are detached before each dismiss, so closing the dialogs during
        // teardown runs neither refreshFlipState nor the outside dismissListener. Pending handler
        // messages are then dropped.
        setDismissListener(null);

        if (slideAnimation != null) {
            slideAnimation.cancel();
            slideAnimation = null;
        }

        if (commentDialog != null) {
            commentDialog.setOnDismissListener(null);
            commentDialog.dismiss();
        }
        if (inputDialog != null) {
            inputDialog.setOnDismissListener(null);
            inputDialog.dismiss();
        }

        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        if (comments != null) {
            comments.clear();
        }
    }

    /**
     * If the strip is visible it just resumes. Otherwise the auto-scroll is scheduled again, which
     * scheduleFlip may skip because of autoFlip or commentsRequested.
     */
    public void refreshFlipState() {
        if (commentListLayout.getVisibility() == View.VISIBLE) {
            commentFlipper.resume();
        } else {
            cancelFlipTask();
            scheduleFlip();
        }
    }

    public void onEventMainThread(UpdateCommentCountEvent event) {
        if (event == null) {
            return;
        }
        if (mOpusInfo == null) {
            return;
        }
        if (TextUtils.isEmpty(mOpusInfo.getId())) {
            return;
        }
        // Updates only the badge text and visibility for the matching video; the container
        // visibility is left as it is.
        if (mOpusInfo.getId().equals(event.mVideoId) && commentCount != null) {
            commentCount.setVisibility(View.VISIBLE);
            commentCount.setText(NumberFormatUtil.format(event.mCommentCount));
        }
    }

    public void cancelFlipTask() {
        // Removes only pending auto-scroll messages; step-reveal messages are left in place.
        handler.removeMessages(CommentHandler.MSG_AUTO_SCROLL);
    }

    //取消滚动评论的定时任务
    public void cancelScrollTask() {
        handler.removeMessages(CommentHandler.MSG_SHOW_COMMENTS);
    }

    /**
     * Example: a page that becomes visible posts MSG_AUTO_SCROLL for 3000 ms later. The handler
     * then sets commentsRequested and calls refreshCommentList, so later calls here post nothing
     * until the page is hidden.
     */
    public void scheduleFlip() {
        if (!autoFlip) {
            return;
        }
        if (!commentsRequested) {
            handler.sendEmptyMessageDelayed(CommentHandler.MSG_AUTO_SCROLL, 3000);
        }
    }

    public void disableAutoFlip() {
        autoFlip = false;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            commentModel.loadComments(mActivity, mOpusInfo.id, 1);

            if (commentEntryView != null) {
                commentEntryView.setVisibility(View.VISIBLE);
            }
            if (commentListLayout != null) {
                commentListLayout.setVisibility(View.GONE);
            }
            comments.clear();
            if (commentAdapter != null) {
                commentAdapter.notifyDataSetChanged();
            }
            cancelFlipTask();
            scheduleFlip();
            cancelScrollTask();
        } else {
            if (slideAnimation != null) {
                slideAnimation.cancel();
            }
            cancelFlipTask();
            cancelScrollTask();
            comments.clear();
            if (commentAdapter != null) {
                commentAdapter.notifyDataSetChanged();
            }
            if (commentListLayout != null) {
                commentListLayout.setVisibility(View.GONE);
            }
            if (commentEntryView != null) {
                commentEntryView.setVisibility(View.VISIBLE);
            }
            commentsRequested = false;
            autoFlip = true;
        }
    }

    /**
     * 收起评论框入口
     *
     * @param list
     */
    private void animateCommentsOut(final List<SVComment> list) {
        if (commentEntryView == null) {
            return;
        }
        if (slideAnimation == null) {
            // Moves the entry bar down by its own height (Y from 0 to 1.0 of itself) over 130 ms.
            slideAnimation = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_SELF,
                    0f, TranslateAnimation.RELATIVE_TO_SELF, 0f,
                    TranslateAnimation.RELATIVE_TO_SELF, 0f, TranslateAnimation.RELATIVE_TO_SELF, 1.0f);
            slideAnimation.setDuration(130);
        }
        // Set on every call because it captures this call's list. When the animation ends, the
        // entry bar is swapped for the strip and the step reveal starts with that list.
        slideAnimation.setAnimationListener(new TranslateAnimation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                if (commentEntryView != null) {
                    commentEntryView.clearAnimation();
                    commentEntryView.setVisibility(View.GONE);
                    commentListLayout.setVisibility(View.VISIBLE);
                    scheduleShowComments(list);
                }
            }
        });
        commentEntryView.startAnimation(slideAnimation);
    }

    /**
     * Works from the model's page index. Page 1 with comments either animates the strip in (if it
     * is hidden) or replaces its contents in place. A later page replaces the contents without any
     * animation. An empty page 1 clears the strip and brings back the entry bar.
     */
    public void refreshCommentList() {
        List<SVComment> commentList = commentModel.getComments();
        int pageNo = commentModel.getPageIndex();
        if (commentList != null && commentList.size() > 0) {// 如果有评论
            if (pageNo == 1) {// 当是第一页时，切换动画
                commentFlipper.stopAutoScroll();
                if (commentListLayout.getVisibility() == View.GONE) {
                    animateCommentsOut(commentList);
                } else {
                    comments.clear();
                    comments.addAll(commentList);
                    commentAdapter.notifyDataSetChanged();
                    commentFlipper.resetOffset();
                    commentFlipper.updateTopItem();

                    // If every comment fits on screen, auto-scroll stays off and the flipper shows
                    // the last index. For example, 2 comments within the show count call
                    // showItem(1).
                    if (commentList.size() <= commentFlipper.getShowItemCount()) {//如果可见评论不足CommentFlipper可容许的项目
                        commentFlipper.showItem(commentList.size() - 1);
                        commentFlipper.stopAutoScroll();
                    } else {
                        commentFlipper.stopAutoScroll();
                        commentFlipper.startAutoScroll();
                    }
                }
            } else {// 当切换下一页时，无缝切换
                comments.clear();
                comments.addAll(commentList);
                commentAdapter.notifyDataSetChanged();
            }
        } else {
            if (pageNo == 1) {
                commentFlipper.pause();
                comments.clear();
                commentAdapter.notifyDataSetChanged();
                if (commentListLayout.getVisibility() == View.VISIBLE) {
                    commentEntryView.setVisibility(View.VISIBLE);
                    commentListLayout.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * 评论列表延迟出现
     */
    private void scheduleShowComments(List<SVComment> list) {
        Message msg = handler.obtainMessage();
        // Step 0 is sent with no delay; showCommentsStep sends each later step itself.
        msg.what = CommentHandler.MSG_SHOW_COMMENTS;
        msg.obj = list;
        msg.arg1 = 0;
        handler.sendMessage(msg);
    }

    /**
     * Example with 5 comments: steps 0, 1 and 2 each add one comment, 800 ms apart. Step 3 is at
     * least the limit of 3, so it fills in all 5, resumes the strip unless the input dialog is
     * open, and starts auto-scroll. With three or fewer comments, the step after the last one
     * returns at the size check, so the fill-in branch runs only for lists longer than three.
     */
    private void showCommentsStep(List<SVComment> commentList, int currStep) {
        // A step that arrives after the page leaves view empties the strip and brings back the
        // entry bar.
        if (!mIsPageVisible) {// 如果不是当前的页面
            comments.clear();
            commentAdapter.notifyDataSetChanged();
            if (commentListLayout != null) {
                commentListLayout.setVisibility(View.GONE);
                if (commentEntryView != null) {
                    commentEntryView.setVisibility(View.VISIBLE);
                }
            }
            return;
        }
        if (commentList == null) {
            return;
        }
        if (currStep < 0) {
            return;
        }
        if (commentList.size() <= currStep) {
            return;
        }
        int limitSize = commentList.size() >= 3 ? 3 : commentList.size();
        if (currStep < limitSize) {// 前3条评论逐条显示
            comments.add(commentList.get(currStep));
            commentAdapter.notifyDataSetChanged();
            commentFlipper.showItem(currStep);
            Message msg = handler.obtainMessage();
            msg.what = CommentHandler.MSG_SHOW_COMMENTS;
            msg.obj = commentList;
            msg.arg1 = currStep + 1;
            handler.sendMessageDelayed(msg, 800);
        } else {// 逐条显示结束后填充全部评论
            comments.clear();
            comments.addAll(commentList);
            commentAdapter.notifyDataSetChanged();
            if (inputDialog == null || !inputDialog.isShowing()) {
                commentFlipper.resume();
            }
            if (commentList.size() > 3) {
                commentFlipper.stopAutoScroll();
                commentFlipper.startAutoScroll();
            }
        }
        // Runs after both branches, so lists that fit on screen never keep scrolling.
        if (commentList.size() <= commentFlipper.getShowItemCount()) {
            commentFlipper.stopAutoScroll();
        }
    }

    @Override
    public void onClick(View v) {
        // Errors from click tracking are swallowed, so handleClick always runs.
        try {
            DataCollector.getInstance().trackClick(v);
        } catch (Throwable throwable) {
        }
        handleClick(v);
    }

    /**
     * Runs messages on the main looper and holds the delegate through a WeakReference, so pending
     * messages do not keep it reachable.
     */
    private CommentHandler handler = new CommentHandler(this, Looper.getMainLooper());

    static class CommentHandler extends Handler {

        private WeakReference<CommentDelegate> owner;
        public static final int MSG_AUTO_SCROLL = 17;

        public static final int MSG_SHOW_COMMENTS = 18;

        public CommentHandler(CommentDelegate delegate, Looper looper) {
            super(looper);
            owner = new WeakReference<CommentDelegate>(delegate);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // A cleared reference means the delegate was collected; the message is then ignored.
            CommentDelegate delegate = owner.get();
            switch (msg.what) {
                case MSG_AUTO_SCROLL:
                    if (delegate != null) {
                        // Setting the flag before the refresh keeps scheduleFlip from posting
                        // another auto-scroll later.
                        delegate.commentsRequested = true;
                        delegate.refreshCommentList();
                    }
                    break;
                case MSG_SHOW_COMMENTS:
                    @SuppressWarnings("unchecked")
                    List<SVComment> commentList = (List<SVComment>) msg.obj;
                    int step = msg.arg1;
                    if (delegate != null) {
                        delegate.showCommentsStep(commentList, step);
                    }
                    break;
                default:
                    break;
            }
        }
    }

}
