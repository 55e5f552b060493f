/*
 * Shows a full-screen, cancelable dialog that lists the comments of one video and lets the user
 * open a separate input dialog to comment or reply. bindOpus stores the opus and its id, starts a
 * load and then shows the dialog; showWithCommentId and showWithComment both go through it.
 * Comments arrive 20 per page through CommentApi in refreshComments, which is driven by
 * pull-to-refresh, the retry button and EventBus events. Every path writes into the one shared
 * comments list, which the adapter displays. When a commentId is set, a first-page refresh also
 * fetches that comment and moves it to the top.
 */
package com.zaltatro.shortvideoplay.shortvideo.player.comment;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.support.v4.view.ViewCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.zaltatro.common.datacollect.ClickTracker;
import com.zaltatro.common.useraccount.app.KgUserLoginAndRegActivity;
import com.zaltatro.common.utils.ListViewUtil;
import com.zaltatro.common.widget.listview.PullToRefreshListView;
import com.zaltatro.common.widget.listview.extra.PullToRefreshBase;
import com.zaltatro.fanxing.base.global.GlobalUser;
import com.zaltatro.fanxing.core.common.utils.FanxingToast;
import com.zaltatro.fanxing.core.common.utils.NetworkUtil;
import com.zaltatro.fanxing.dynamics.entity.DynamicsDetailEntity;
import com.zaltatro.fanxing.dynamics.event.UpdateDynamicsCommentEvent;
import com.zaltatro.fanxing.entity.OpusInfo;
import com.zaltatro.fanxing.pro.net.ErrorInfo;
import com.zaltatro.fanxing.pro.net.JsonUtils;
import com.zaltatro.fanxing.ums.UmsReporter;
import com.zaltatro.fanxing.core.common.utils.NumberFormatUtil;
import com.zaltatro.shortvideoplay.R;
import com.zaltatro.shortvideoplay.base.ListStateView;
import com.zaltatro.shortvideoplay.shortvideo.player.adapter.CommentAdapter;
import com.zaltatro.shortvideoplay.shortvideo.player.api.CommentListRequest;
import com.zaltatro.shortvideoplay.shortvideo.player.api.TidCommentsRequest;
import com.zaltatro.shortvideoplay.shortvideo.player.poster.PlayStatParams;
import com.zaltatro.shortvideoplay.shortvideo.player.comment2.CommentApi;
import com.zaltatro.shortvideoplay.shortvideo.player.entity.AtUserEntity;
import com.zaltatro.shortvideoplay.shortvideo.player.entity.RefreshCommentListEvent;
import com.zaltatro.shortvideoplay.shortvideo.player.entity.SVComment;
import com.zaltatro.shortvideoplay.shortvideo.player.entity.SVCommentDetailResult;
import com.zaltatro.shortvideoplay.shortvideo.player.entity.SVCommentListResult;
import com.zaltatro.shortvideoplay.shortvideo.player.entity.UpdateCommentCountEvent;
import com.zaltatro.shortvideoplay.shortvideo.player.event.SVCommentOperateEvent;

import de.greenrobot.event.EventBus;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

/**
 * 评论列表弹窗
 */

public class CommentDialog2 extends Dialog implements View.OnClickListener {

    protected TextView countView;
    protected CommentAdapter adapter;
    protected ListStateView<SVComment> statusHelper;
    protected PullToRefreshListView listView;
    /**
     * Cleared and refilled in place, never reassigned. This same instance goes to statusHelper in
     * initViews and to the adapter on every update.
     */
    protected List<SVComment> comments = new ArrayList<>();
    private CommentDialog commentSender;//评论输入框弹窗
    protected OpusInfo opusInfo;
    /**
     * Set true just before a list request and false in both of its callbacks. While it is true,
     * refreshComments returns at once, so a pull made during a request is dropped.
     */
    private boolean loading;
    /**
     * One-based page number. It is reset to 1 on refresh and incremented before a load-more
     * request. After any non-null result it is overwritten with the server's current_page.
     */
    private int page = 1;
    /**
     * 作品id
     */
    protected String videoId = "";
    /**
     * 特定的评论的id
     */
    protected String commentId = "";
    /**
     * When it equals 1, bindOpus uses the loadComments hook and the input dialog gets mode 2. The
     * value is also passed to the adapter and to the input dialog's constructor.
     */
    private int source;//模块来源
    /**
     * Used only when source is 1: as the adapter's source type, as the input dialog's position,
     * and as a string in the show event that is reported.
     */
    private int position;
    private View contentView;

    public CommentDialog2(Activity context, int source, int position) {
        super(context, R.style.ed);
        setOwnerActivity(context);
        // The content view must be set before initViews, because every view lookup there searches
        // this inflated layout.
        contentView = LayoutInflater.from(context).inflate(R.layout.af, null);
        setContentView(contentView);
        this.source = source;
        this.position = position;
        Window window = getWindow();
        if (window != null) {
            WindowManager.LayoutParams params = window.getAttributes();
            params.width = WindowManager.LayoutParams.MATCH_PARENT;
            params.height = WindowManager.LayoutParams.MATCH_PARENT;
            // 设置窗口对软件盘的影响模式
            window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);
        }
        setCancelable(true);
        setCanceledOnTouchOutside(true);
        initViews(context);
    }

    private void initViews(Activity context) {
        countView = (TextView) contentView.findViewById(R.id.iog);
        findViewById(R.id.ioi).setOnClickListener(this);
        findViewById(R.id.ioe).setOnClickListener(this);
        listView = (PullToRefreshListView) findViewById(R.id.ioj);
        // 设置刷新模式为双向滑动
        listView.setMode(PullToRefreshBase.Mode.BOTH);
        // Pulling down reloads from page 1 without scrolling; pulling up asks for the next page.
        // Both go through refreshComments, so they share its loading guard.
        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // 刷新评论列表
                refreshComments(true, false);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // 加载更多
                refreshComments(false, false);
            }

        });
        ViewCompat.setOverScrollMode(listView.getRefreshableView(), ViewCompat.OVER_SCROLL_NEVER);

        // The adapter's login check is routed to this dialog's checkLogin, so a subclass override
        // applies to both the adapter and the dialog.
        adapter = new CommentAdapter(getOwnerActivity(), source) {
            @Override
            public boolean checkLogin(boolean showTips) {
                return CommentDialog2.this.checkLogin(showTips);
            }
        };
        adapter.setWindow(getWindow());
        listView.setAdapter(adapter);
        ListViewUtil.setupListView((ListView) listView.getRefreshableView());
        statusHelper = new ListStateView<SVComment>(context, listView) {

            @Override
            public void onRetry() {
                // The toast only warns the user. refreshComments still runs and shows the
                // load-error state itself if the list is empty.
                if (!NetworkUtil.isNetworkAvailable(CommentDialog2.this.getContext())) {
                    FanxingToast.show(CommentDialog2.this.getContext(), CommentDialog2.this.getContext().getResources().getString(R.string.fx_no_net));
                }
                refreshComments(true, false);
            }

        };
        statusHelper.setItems(comments);
        statusHelper.setMessageColor(Color.BLACK);
    }

    /**
     * 弹出评论弹窗
     *
     * @param commentId 需要定位到的评论Id（评论）
     */
    public void showWithCommentId(OpusInfo opusInfo, String commentId) {
        // Must be set before bindOpus, because the first-page load callback reads commentId to
        // decide whether to call loadSingleComment.
        this.commentId = commentId;
        bindOpus(opusInfo);
    }

    /**
     * 绑定Opus的信息,自动加载评论列表
     */
    public void bindOpus(OpusInfo opusInfo) {
        // With a null opus nothing happens: no load starts and the dialog is not shown.
        if (opusInfo != null) {
            this.opusInfo = opusInfo;
            this.videoId = opusInfo.id;
            adapter.setOpusInfo(this.opusInfo); // 绑定
            // When source is 1, the list comes from the loadComments hook, which is empty here,
            // and a show event is reported with the video id and position. Any other source loads
            // page 1 directly.
            if (source == 1) {
                loadComments();
                adapter.setSourceType(position);
                String pos = position + "";
                UmsReporter.onEvent(getContext(), "fx3_short_video_play_comment_show", null, this.videoId, pos, PlayStatParams.build(this.opusInfo));
            } else {
                refreshComments(true, false);
            }

            // Shown after the load has started. The list callbacks check isShowing() and discard a
            // result that arrives after the dialog has closed.
            super.show();
        }
    }

    /**
     * 弹出评论弹窗
     *
     * @param openReply 是否打开回复窗
     * @param comment   回复评论（可传空）
     */
    public void showWithComment(OpusInfo opusInfo, boolean openReply, SVComment comment) {
        // The reply dialog opens only after the list dialog is shown, and only when a comment is
        // given.
        bindOpus(opusInfo);
        if (openReply && comment != null) {
            openReply(comment);
        }
    }

    /**
     * 打开回复评论窗
     */
    public void openReply(SVComment comment) {
        // The single input dialog is created on first use and reused afterwards. The opus is
        // attached after showReply has been called.
        if (checkLogin(true)) {
            if (commentSender == null) {
                commentSender = new CommentDialog(getContext(), source);
            }
            if (source == 1) {
                commentSender.setModeAndPosition(2, position);
            }
            commentSender.showReply(comment);
            commentSender.setOpusInfo(opusInfo);
        }
    }

    // 加载评论列表，由子类实现
    protected void loadComments() {
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Registered on attach and unregistered on detach, so the refresh events below reach the
        // dialog only while its window is attached.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        EventBus.getDefault().unregister(this);
    }

    // 收到刷新事件后，刷新评论列表
    public void onEventMainThread(RefreshCommentListEvent event) {
        // An external refresh reloads page 1 and jumps back to the top.
        if (event != null)
            refreshComments(true, true);
    }

    // 评论被操作后，刷新评论列表
    public void onEventMainThread(SVCommentOperateEvent event) {
        if (event != null) {
            // Only operate types 1, 2 and 3 trigger a reload scrolled to the top. Every other type
            // is ignored.
            if (event.operateType == 1
                    || event.operateType == 2
                    || event.operateType == 3)
                refreshComments(true, true);
        }
    }

    public void onViewClick(View view) {
        int id = view.getId();
        if (id == R.id.ioi) {
            // 输入评论
            if (!TextUtils.isEmpty(videoId) && checkLogin(true)) {
                if (commentSender == null) {
                    commentSender = new CommentDialog(getContext(), source);
                }
                if (source == 1) {
                    commentSender.setModeAndPosition(2, position);
                }
                commentSender.showCommentInput(videoId);
                commentSender.setOpusInfo(opusInfo);
            }
        } else if (id == R.id.ioe) {
            // 关闭按钮
            dismiss();
        }
    }

    /**
     * 加载评论
     *
     * @param refresh     true:刷新;false:加载更多
     * @param scrollToTop true:滚动到顶部;false:保持原位
     */
    protected void refreshComments(final boolean refresh, final boolean scrollToTop) {
        // Without a video id, no request can be made, so the list is put in the no-more-data
        // state.
        if (TextUtils.isEmpty(videoId)) {
            if (statusHelper != null) {
                statusHelper.onNoMoreData();
            }
        } else if (!NetworkUtil.isNetworkAvailable(getContext())) {
            // When offline, the error state is shown only if nothing is listed yet. Comments
            // already loaded stay on screen.
            if (comments.isEmpty() && statusHelper != null) {
                statusHelper.onLoadError();
            }
        } else {
            if (loading) {
                return;
            }
            loading = true;
            if (refresh) {
                page = 1;
            } else {
                page++;
            }
            // Requests 20 comments for the current page number.
            CommentApi.getInstance(getContext().getApplicationContext())
                    .loadCommentList(videoId, page, 20, new CommentListRequest.CommentListCallback<SVCommentListResult>() {
                        @Override
                        public void onFail(int code, String msg, ErrorInfo errorInfo) {
                            // The flag is cleared before the isShowing check, so a dialog that
                            // closed mid-request can load again when shown next time.
                            loading = false;
                            if (!isShowing()) {//弹窗已经关闭
                                return;
                            }
                            if (listView != null) {
                                listView.onRefreshComplete();
                                // After a failure only pull-down stays enabled. A successful
                                // non-empty page turns pull-up back on.
                                listView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                            }
                            if (statusHelper != null) {
                                // 按服务端错误码显示不同的状态
                                if (code == 1111016) {
                                    statusHelper.onRefreshError();
                                } else if (code == 1100008) {
                                    statusHelper.onNoDataError();
                                } else {
                                    statusHelper.onNoMoreData();
                                }
                            }
                        }

                        @Override
                        public void onEntity(SVCommentListResult result) {
                            loading = false;
                            if (result != null) {
                                page = result.current_page;
                            }
                            if (!isShowing()) {//弹窗已经关闭
                                return;
                            }
                            // An empty page on refresh clears the list, hides the count, posts a
                            // count of 0 and shows the empty message. An empty load-more page
                            // keeps the current items and only disables pull-up.
                            if (result == null || result.list == null || result.list.isEmpty()) {
                                if (refresh) {
                                    comments.clear();
                                    countView.setVisibility(View.GONE);
                                    EventBus.getDefault().post(new UpdateCommentCountEvent(videoId, 0));
                                    if (statusHelper != null) {
                                        statusHelper.showMessageIfEmpty("没有评论，第一个发言吧", getContext().getResources().getDrawable(R.drawable.c2k));
                                        adapter.setData(comments);
                                        adapter.notifyDataSetChanged();
                                        scrollToTop();
                                    }
                                }
                                if (listView != null) {
                                    listView.onRefreshComplete();
                                    listView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                                }
                            } else {
                                if (listView != null) {
                                    listView.onRefreshComplete();
                                    listView.setMode(PullToRefreshBase.Mode.BOTH);
                                }

                                countView.setVisibility(View.VISIBLE);
                                countView.setText(NumberFormatUtil.formatCount(result.count));

                                // Other screens receive the total through this event.
                                EventBus.getDefault().post(new UpdateCommentCountEvent(videoId, result.count));

                                //刷新动态页的评论
                                DynamicsDetailEntity.DynamicsComments dynamicsComments1 = null, dynamicsComments2 = null;
                                // The first two comments of the page are converted for the
                                // dynamics screen. For example, with count 1 or a one-item page,
                                // the second entry stays null. Both are posted with type 3.
                                if (result.count > 0 && result.list != null && result.list.size() > 0) {
                                    SVComment comment1 = result.list.get(0);
                                    dynamicsComments1 = new DynamicsDetailEntity.DynamicsComments(comment1.user_id,
                                            comment1.id, String.valueOf(comment1.pid), 0L,
                                            comment1.user_name, comment1.content, 0L, 0L, comment1.puser, comment1.pcontent, 0L);
                                }
                                if (result.count > 1 && result.list != null && result.list.size() > 1) {
                                    SVComment comment2 = result.list.get(1);
                                    dynamicsComments2 = new DynamicsDetailEntity.DynamicsComments(comment2.user_id,
                                            comment2.id, String.valueOf(comment2.pid), 0L,
                                            comment2.user_name, comment2.content, 0L, 0L, comment2.puser, comment2.pcontent, 0L);
                                }
                                EventBus.getDefault().post(new UpdateDynamicsCommentEvent(3, result.count, "" + videoId,
                                        dynamicsComments1, dynamicsComments2));

                                // This is the result's own list. The de-duplication below removes
                                // items from it in place before they are appended.
                                final List<SVComment> list = result.list;
                                for (int i = 0; i < list.size(); i++) {
                                    SVComment comment = list.get(i);
                                    if (comment != null && comment.shortvideo != null && !TextUtils.isEmpty(comment.shortvideo.at)) {
                                        // The at field holds a JSON array of mentioned users. If
                                        // parsing throws, mAtUserList is set to null.
                                        Type type = new TypeToken<List<AtUserEntity>>() {
                                        }.getType();
                                        List<AtUserEntity> atq = null;
                                        try {
                                            atq = JsonUtils.fromJson(comment.shortvideo.at, type);
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                        comment.mAtUserList = atq;
                                    }
                                }
                                if (refresh) {
                                    comments.clear();
                                    comments.addAll(list);
                                } else {
                                    //去重
                                    HashSet<String> ids = new HashSet<>();
                                    for (SVComment sv : comments) {
                                        if (sv != null) {
                                            ids.add(sv.id);
                                        }
                                    }
                                    for (Iterator<SVComment> iter = list.iterator(); iter.hasNext(); ) {
                                        SVComment sv = iter.next();
                                        if (sv != null && ids.contains(sv.id)) {
                                            iter.remove();
                                        }
                                    }
                                    comments.addAll(list);
                                }
                                if (comments.isEmpty()) {
                                    if (statusHelper != null) {
                                        statusHelper.showMessageIfEmpty("没有评论，第一个发言吧", getContext().getResources().getDrawable(R.drawable.c2k));
                                    }
                                } else {
                                    adapter.setData(comments);
                                    adapter.notifyDataSetChanged();
                                    if (scrollToTop) {
                                        scrollToTop();
                                    }

                                    //首次加载当前评论时，需要将这条评论也一并插进去；如果评论已经在第一页了，不需要重复显示就会被过滤；如果评论并不属于第一页，则插入到第一条位置；
                                    if (refresh && !TextUtils.isEmpty(commentId) && !commentId.equals("null")) {
                                        loadSingleComment();
                                    }
                                }
                            }
                        }
                    });
        }


    }

    //加载单条指定的评论
    protected void loadSingleComment() {
        // Failures are ignored. A result that carries a comment goes to insertComment, which a
        // subclass may override.
        CommentApi.getInstance(getContext().getApplicationContext())
                .queryCommentStatus(videoId, commentId, new TidCommentsRequest.TidCommentsCallback<SVCommentDetailResult>() {
                    @Override
                    public void onFail(int code, String msg, ErrorInfo errorInfo) {

                    }

                    @Override
                    public void onEntity(SVCommentDetailResult result) {
                        if (result != null && result.oneComment != null) {
                            SVComment comment = result.oneComment;
                            insertComment(comment);
                        }
                    }
                });
    }

    protected void insertComment(SVComment comment) {
        // A comment whose id is empty or the string "null" is dropped.
        if (!TextUtils.isEmpty(comment.id) && !"null".equals(comment.id)) {
            if (comment.shortvideo != null && !TextUtils.isEmpty(comment.shortvideo.at)) {
                Type type = new TypeToken<List<AtUserEntity>>() {
                }.getType();
                List<AtUserEntity> atq = null;
                try {
                    atq = JsonUtils.fromJson(comment.shortvideo.at, type);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                comment.mAtUserList = atq;
            }

            // Nothing is inserted while the list is empty, so the target comment appears only on
            // top of an existing page.
            if (comments != null && comments.size() > 0) {
                int position = -1;
                // Keeps the last matching index. That copy is removed and the fresh comment is
                // placed first. For example, a, b, X, c with X as the target becomes X, a, b, c.
                for (int i = 0; i < comments.size(); i++) {
                    SVComment sv = comments.get(i);
                    if (sv.id.equals(comment.id))
                        position = i;
                }


                if (position >= 0) {//已经存在此评论
                    comments.remove(position);//移除
                }
                comments.add(0, comment);//插到第一位

                adapter.setData(comments);
                adapter.notifyDataSetChanged();

                scrollToTop();
            }
        }
    }

    public void scrollToTop() {
        // Selects row 0 of the pull-to-refresh list.
        listView.setSelection(0);
    }

    /**
     * 检查登录
     */
    protected boolean checkLogin(boolean showTips) {
        // Returns false only when there is no logged-in user id (zero or less), the window exists
        // and showTips is true. In that case it also opens the login screen. With showTips false
        // it always returns true.
        if (GlobalUser.getKugouId() <= 0 && getWindow() != null && showTips) {
            getContext().startActivity(new Intent(getContext(), KgUserLoginAndRegActivity.class));
            return false;
        }
        return true;
    }

    /**
     * 显示评论列表
     */
    public void setComments(List<SVComment> comments, int totalCount) {
        // Replaces the whole list with the given comments and does not touch the paging state or
        // the loading flag.
        this.comments.clear();
        this.comments.addAll(comments);
        adapter.setData(this.comments);
        adapter.notifyDataSetChanged();
        if (this.comments.isEmpty()) {
            if (statusHelper != null) {
                statusHelper.showMessageIfEmpty("没有评论，第一个发言吧", getContext().getResources().getDrawable(R.drawable.c2k));
            }
        }

        // A positive total only updates the text. It does not make a previously hidden count
        // visible again.
        if (totalCount > 0) {
            countView.setText(NumberFormatUtil.formatCount(totalCount));
        } else {
            countView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        // Errors from click tracking are swallowed so they can never block the click.
        try {
            ClickTracker.getInstance().trackClick(v);
        } catch (Throwable ignored) {
            // 点击统计失败不影响点击处理
        }
        onViewClick(v);
    }

}
