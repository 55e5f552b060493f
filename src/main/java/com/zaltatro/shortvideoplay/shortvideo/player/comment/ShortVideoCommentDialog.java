/*
 * Shows the short-video comment list, which takes its data from a shared CommentListManager
 * instead of calling the API itself. refreshComments asks the manager for page 1 or the next page.
 * The manager's LoadedCommentEvent then tells this dialog to copy the manager's list into the
 * shared comments list and redraw. loadComments, called by bindOpus when source is 1, shows what
 * the manager already holds; if the manager is still loading, it does nothing and waits for the
 * event. insertComment also goes through the manager, and operate events from the parent are
 * ignored.
 */
package com.zaltatro.shortvideoplay.shortvideo.player.comment;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;

import com.zaltatro.common.app.KGCommonApplication;
import com.zaltatro.common.utils.ToastUtil;
import com.zaltatro.common.widget.listview.extra.PullToRefreshBase;
import com.zaltatro.fanxing.core.common.utils.NetworkUtil;
import com.zaltatro.fanxing.core.common.utils.NumberFormatUtil;
import com.zaltatro.shortvideoplay.R;
import com.zaltatro.shortvideoplay.shortvideo.player.comment2.CommentListManager;
import com.zaltatro.shortvideoplay.shortvideo.player.entity.SVComment;
import com.zaltatro.shortvideoplay.shortvideo.player.entity.UpdateCommentCountEvent;
import com.zaltatro.shortvideoplay.shortvideo.player.event.LoadedCommentEvent;
import com.zaltatro.shortvideoplay.shortvideo.player.event.SVCommentOperateEvent;

import de.greenrobot.event.EventBus;

import java.util.List;

/**
 * 短视频模块的评论列表弹窗
 */

public class ShortVideoCommentDialog extends CommentDialog2 {

    /**
     * The manager owns the list, the total count, the loading flag, the has-more flag and the last
     * error code. It is used without null checks, so the constructor must receive a non-null
     * manager.
     */
    private CommentListManager commentController;// 评论业务管理类

    public ShortVideoCommentDialog(Activity context, int source, int position, CommentListManager commentController) {
        super(context, source, position);
        this.commentController = commentController;
    }

    @Override
    protected void loadComments() {
        // When offline, the load-error state is shown regardless of what is listed.
        if (!NetworkUtil.isNetworkAvailable(getContext())) {
            if (statusHelper != null) {
                statusHelper.onLoadError();
            }
        } else {
            // If the manager is still loading, nothing is drawn here. The LoadedCommentEvent
            // handler fills the list once loading ends.
            if (!commentController.isLoading()) {
                List<SVComment> sequence = commentController.getComments();
                if (sequence.isEmpty()) {
                    this.comments.clear();
                    countView.setVisibility(View.GONE);
                    EventBus.getDefault().post(new UpdateCommentCountEvent(videoId, 0));
                    if (statusHelper != null) {
                        // An empty list with error code 0 means the video has no comments, so the
                        // invitation message is shown. Any other code shows the load-error state.
                        if (commentController.getLastErrorCode() == 0)
                            statusHelper.showMessageIfEmpty("没有评论，第一个发言吧", getContext().getResources().getDrawable(R.drawable.c2k));
                        else
                            statusHelper.onLoadError();
                        adapter.setData(comments);
                        adapter.notifyDataSetChanged();
                        scrollToTop();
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
                    countView.setText(NumberFormatUtil.formatCount(commentController.getTotalCount()));
                    comments.clear();
                    comments.addAll(sequence);
                    adapter.setData(comments);
                    adapter.notifyDataSetChanged();

                    scrollToTop();

                    //首次加载当前评论时，需要将这条评论也一并插进去；如果评论已经在第一页了，不需要重复显示就会被过滤；如果评论并不属于第一页，则插入到第一条位置；
                    if (!TextUtils.isEmpty(commentId) && !commentId.equals("null")) {
                        loadSingleComment();
                    }
                }
            }
        }
    }

    @Override
    protected void insertComment(SVComment comment) {
        // The manager's list is the source of truth, so the comment is put at index 0 there and
        // the whole list is copied back. The parent's id, mention and duplicate handling do not
        // run here.
        commentController.insertComment(0, comment);
        List<SVComment> sequence = commentController.getComments();
        this.comments.clear();
        this.comments.addAll(sequence);
        adapter.setData(comments);
        adapter.notifyDataSetChanged();

        scrollToTop();
    }

    /**
     * 加载评论
     *
     * @param refresh     true:刷新;false:加载更多
     * @param scrollToTop true:滚动到顶部;false:保持原位
     */
    @Override
    protected void refreshComments(final boolean refresh, final boolean scrollToTop) {
        // When offline, the load-error state is shown only if the adapter is empty. Otherwise the
        // listed comments stay and no-more-data is shown.
        if (!NetworkUtil.isNetworkAvailable(getContext())) {
            if (statusHelper != null) {
                if (adapter.isEmpty())
                    statusHelper.onLoadError();
                else
                    statusHelper.onNoMoreData();
            }
            if (listView != null) {
                listView.onRefreshComplete();
                listView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
            }
        } else {
            // 开始请求列表
            commentController.setHasMore(true);
            if (refresh)
                commentController.loadComments(KGCommonApplication.getContext(), videoId, 1);
            else
                commentController.loadNextPage(KGCommonApplication.getContext(), videoId);
        }

    }

    /**
     * 加载评论事件
     */
    public void onEventMainThread(LoadedCommentEvent event) {
        // Events for other videos are ignored. The first matching event clears the opus's
        // isShowComment flag.
        if (event != null && TextUtils.equals(videoId, event.videoId)) {
            if (opusInfo != null && opusInfo.isShowComment)
                opusInfo.isShowComment = false;

            // State 1 means the load finished, 2 means it failed, 3 means there are no more pages
            // and 4 means there are no comments. Any other state is ignored.
            if (event.state == 1) {
                // 加载完成，显示列表
                List<SVComment> sequence = commentController.getComments();
                if (sequence.isEmpty()) {
                    this.comments.clear();
                    countView.setVisibility(View.GONE);
                    EventBus.getDefault().post(new UpdateCommentCountEvent(videoId, 0));
                    if (statusHelper != null) {
                        if (commentController.getLastErrorCode() == 0)
                            statusHelper.showMessageIfEmpty("没有评论，第一个发言吧", getContext().getResources().getDrawable(R.drawable.c2k));
                        else
                            statusHelper.onLoadError();
                        adapter.setData(comments);
                        adapter.notifyDataSetChanged();
                        scrollToTop();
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

                    if (statusHelper != null) {
                        // Resets the state view before the list is shown.
                        statusHelper.refreshState();
                    }
                    countView.setVisibility(View.VISIBLE);
                    countView.setText(NumberFormatUtil.formatCount(commentController.getTotalCount()));
                    comments.clear();
                    comments.addAll(sequence);
                    adapter.setData(comments);
                    adapter.notifyDataSetChanged();

                    // Only a first page jumps to the top and triggers the single-comment lookup.
                    // Later pages keep the scroll position.
                    if (event.page == 1) {
                        scrollToTop();
                        //首次加载当前评论时，需要将这条评论也一并插进去；如果评论已经在第一页了，不需要重复显示就会被过滤；如果评论并不属于第一页，则插入到第一条位置；
                        if (!TextUtils.isEmpty(commentId) && !commentId.equals("null")) {
                            loadSingleComment();
                        }
                    }

                }
            } else if (event.state == 3) {
                // 没有更多评论
                if (listView != null) {
                    listView.onRefreshComplete();
                    listView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                }
                ToastUtil.show(getContext(), "已加载完全部评论数据");
            } else if (event.state == 4) {
                // 没有评论
                if (listView != null) {
                    listView.onRefreshComplete();
                    listView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                }

                if (statusHelper != null) {
                    statusHelper.showMessageIfEmpty("没有评论，第一个发言吧", getContext().getResources().getDrawable(R.drawable.c2k));
                }

            } else if (event.state == 2) {
                // 加载失败
                if (statusHelper != null) {
                    // Loaded comments stay visible after a failure. The error state appears only
                    // when the list is empty.
                    if (adapter.isEmpty())
                        statusHelper.onLoadError();
                    else
                        statusHelper.onNoMoreData();
                }
                if (listView != null) {
                    listView.onRefreshComplete();
                    listView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                }
            }


        }
    }

    /**
     * Intentionally empty, so operate events no longer clear the list and reload it the way the
     * parent handler does.
     */
    @Override
    public void onEventMainThread(SVCommentOperateEvent event) {
        //overwrite 避免清除数据、重新加载

    }


}
