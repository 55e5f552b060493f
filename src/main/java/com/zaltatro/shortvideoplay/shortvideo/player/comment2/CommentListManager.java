/*
 * Keeps the in-memory, page-by-page comment list for one video. Each load goes through
 * CommentApi.loadCommentList, and the callback merges the returned page into comments, drops
 * entries whose id is already held, parses the at-user JSON, and posts LoadedCommentEvent and
 * UpdateDynamicsCommentEvent on the default EventBus. The loading and hasMore flags gate every
 * request. A load sets hasMore false, and only a failure, loadNextPage or setHasMore(true) reopens
 * it, so later pages are requested through loadNextPage. insertComment and removeComment edit the
 * same list for local changes.
 */
package com.zaltatro.shortvideoplay.shortvideo.player.comment2;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;
import com.zaltatro.fanxing.dynamics.entity.DynamicsDetailEntity;
import com.zaltatro.fanxing.dynamics.event.UpdateDynamicsCommentEvent;
import com.zaltatro.fanxing.pro.net.ErrorInfo;
import com.zaltatro.fanxing.pro.net.JsonUtils;
import com.zaltatro.shortvideoplay.shortvideo.player.api.CommentListRequest;
import com.zaltatro.shortvideoplay.shortvideo.player.entity.AtUserEntity;
import com.zaltatro.shortvideoplay.shortvideo.player.entity.SVComment;
import com.zaltatro.shortvideoplay.shortvideo.player.entity.SVCommentListResult;
import com.zaltatro.shortvideoplay.shortvideo.player.event.LoadedCommentEvent;

import de.greenrobot.event.EventBus;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

/**
 * 评论列表管理器
 */
public class CommentListManager {
    /**
     * This is the live list returned by getComments, so callers and the load callback share and
     * mutate the same object.
     */
    private List<SVComment> comments;
    /**
     * Last page that loaded successfully. It starts at 0, so the first loadNextPage asks for page
     * 1.
     */
    private int pageIndex;
    private String childrenId;
    private boolean loading = false;
    private int pageSize = 20;
    /**
     * Cleared when a request starts and set back only on failure, by loadNextPage or by
     * setHasMore. A plain loadComments after a success is therefore ignored.
     */
    private boolean hasMore = true;
    private int totalCount;
    private int lastErrorCode = 0;

    public CommentListManager() {
        comments = new ArrayList<>();
    }

    /**
     * 获取评论列表
     */
    public void loadComments(Context context, final String childrenid, final int pageIndex) {
        // A request already in flight, a missing id or a closed hasMore each make the call a
        // silent no-op that posts no event.
        if (loading) {
            return;
        }
        if (TextUtils.isEmpty(childrenid)) {
            return;
        }
        if (!hasMore) {
            return;
        }

        loading = true;
        hasMore = false;
        lastErrorCode = 0;

        CommentApi.getInstance(context).loadCommentList(childrenid, pageIndex, pageSize, new CommentListRequest.CommentListCallback<SVCommentListResult>()
        {

            @Override
            public void onEntity(SVCommentListResult result) {
                loading = false;
                // Page index, total and id are stored only on success. After a failed page,
                // loadNextPage asks for the same page again: with page 2 loaded and page 3
                // failing, the next call requests page 3.
                CommentListManager.this.pageIndex = pageIndex;
                CommentListManager.this.totalCount = result.count;
                CommentListManager.this.childrenId = result.childrenid;
                // An empty first page posts status 4 and an empty later page posts status 3, and
                // both return before any merge. Otherwise page 1 clears the old list so the new
                // page replaces it rather than being appended.
                if (pageIndex == 1) {
                    if (result.list == null || result.list.isEmpty()) {
                        EventBus.getDefault().post(new LoadedCommentEvent(CommentListManager.this.childrenId, 4, pageIndex));
                        return;
                    }
                    comments.clear();
                } else { // page>1 翻页时没有数据
                    if (result.list == null || result.list.isEmpty()) {
                        EventBus.getDefault().post(new LoadedCommentEvent(CommentListManager.this.childrenId, 3, pageIndex));
                        return;
                    }
                }

                // 过滤掉已加载过的评论
                HashSet<String> commentsId = new HashSet<>();
                for (SVComment comment : comments) {
                    if (comment != null) {
                        commentsId.add(comment.id);
                    }
                }

                Iterator<SVComment> iterator = result.list.iterator();
                while (iterator.hasNext()) {
                    SVComment comment = iterator.next();
                    if (comment != null && commentsId.contains(comment.id)) {
                        iterator.remove();
                    }
                }
                if (result.list != null && result.list.size() > 0) {
                    comments.addAll(result.list);
                }
                // Every held comment is parsed again, not only the newly appended ones.
                for (int i = 0; i < comments.size(); i++) {
                    final SVComment comment = comments.get(i);
                    parseAtUsers(comment);
                }

                // The first two entries of the deduplicated page are copied into the dynamics
                // comment shape when count allows. Either one stays null if the page has fewer
                // items.
                DynamicsDetailEntity.DynamicsComments comments1 = null;
                if (result.count > 0) {
                    if (result.list != null && result.list.size() > 0) {
                        SVComment comment1 = result.list.get(0);
                        comments1= new DynamicsDetailEntity.DynamicsComments(comment1.user_id, comment1.id, comment1.pid + "", 0, comment1.user_name, comment1.content, 0, 0, comment1.puser, comment1.pcontent, 0);
                    }
                }
                DynamicsDetailEntity.DynamicsComments comments2 = null;
                if (result.count > 1) {
                    if (result.list != null && result.list.size() > 1) {
                        SVComment comment2 = result.list.get(1);
                        comments2 = new DynamicsDetailEntity.DynamicsComments(comment2.user_id, comment2.id, comment2.pid + "", 0, comment2.user_name, comment2.content, 0, 0, comment2.puser, comment2.pcontent, 0);
                    }
                }

                // Both events go out on every non-empty load, and status 1 marks a merged page.
                EventBus.getDefault().post(new UpdateDynamicsCommentEvent(3, CommentListManager.this.totalCount, CommentListManager.this.childrenId + "", comments1, comments2));
                EventBus.getDefault().post(new LoadedCommentEvent(CommentListManager.this.childrenId, 1, pageIndex));
            }

            @Override
            public void onFail(int errCode, String errorMessage, ErrorInfo errorInfo) {
                loading = false;
                hasMore = true;
                lastErrorCode = errCode;
                EventBus.getDefault().post(new LoadedCommentEvent(childrenid, 2, pageIndex));
            }

        });
    }

    public void setHasMore(boolean hasMore) {
        this.hasMore = hasMore;
    }

    /**
     * Forces hasMore open so the call passes that guard, but a request still in flight blocks it.
     */
    public void loadNextPage(Context context, String childrenid) {
        hasMore = true;
        loadComments(context, childrenid, pageIndex + 1);
    }

    public List<SVComment> getComments() {
        return comments;
    }

    public int getPageIndex() {
        return pageIndex;
    }


    public boolean isLoading() {
        return loading;
    }


    public int getTotalCount() {
        return totalCount;
    }

    public int getLastErrorCode() {
        return lastErrorCode;
    }

    /**
     * Leaves mAtUserList untouched when there is no at text. A parse failure is printed and stores
     * null.
     */
    private void parseAtUsers(SVComment comment) {
        if (comment.shortvideo != null && !TextUtils.isEmpty(comment.shortvideo.at)) {
            Type listType = new TypeToken<List<AtUserEntity>>() {
            }.getType();
            List<AtUserEntity> atUserList = null;
            try {
                atUserList = JsonUtils.fromJson(comment.shortvideo.at, listType);
            } catch (Exception e) {
                e.printStackTrace();
            }
            comment.mAtUserList = atUserList;
        }
    }

    /**
     * Any held comment with the same id is removed first (the last match if there are several),
     * then the new one is placed at index. The index counts positions after that removal and must
     * lie between 0 and the list's size at that point. Held comments and their ids must be
     * non-null for the comparison.
     */
    public void insertComment(int index, SVComment comment) {
        parseAtUsers(comment);
        if (comments != null && comments.size() > 0) {
            int replaceIndex = -1;
            for (int i = 0; i < comments.size(); i++) {
                if (comments.get(i).id.equals(comment.id)) {
                    replaceIndex = i;
                }
            }
            if (replaceIndex >= 0) {
                comments.remove(replaceIndex);
            }
        }
        comments.add(index, comment);
    }

    /**
     * Removes only the first comment whose id matches. TextUtils.equals also lets a null id match
     * a null argument.
     */
    public void removeComment(String commentId) {
        for (Iterator<SVComment> iterator = comments.iterator(); iterator.hasNext(); ) {
            SVComment next = iterator.next();
            if (TextUtils.equals(next.id, commentId)) {
                iterator.remove();
                break;
            }
        }
    }
}
