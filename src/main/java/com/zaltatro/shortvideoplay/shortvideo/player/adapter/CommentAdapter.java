/*
 * Renders comment rows for a short-video comment list and handles the actions a viewer can take on
 * them. getView recycles a row and calls CommentViewHolder.bind, which shows the avatar, name,
 * optional verified badge, time, content with clickable @-mention spans, an optional quoted reply
 * and the like state. Tapping a row opens a reply dialog that is created once and reused.
 * Long-pressing opens an ActionMenuPopup whose shared menuListener either prepares a report dialog
 * or deletes the comment. Liking and deleting call CommentApi asynchronously and announce success
 * through EventBus events, while the subclass decides login gating through checkLogin.
 */
package com.zaltatro.shortvideoplay.shortvideo.player.adapter;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Layout;
import android.text.Selection;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.BaseMovementMethod;
import android.text.style.ClickableSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.zaltatro.android.app.player.comment.util.CommentTimeFormatter;
import com.zaltatro.android.app.process.EnvManager;
import com.zaltatro.android.common.menu.ItemMenuListener;
import com.zaltatro.common.app.KGCommonApplication;
import com.zaltatro.common.datacollect.ClickTracker;
import com.zaltatro.common.environment.AppEnvironment;
import com.zaltatro.common.utils.DebugLog;
import com.zaltatro.common.utils.DisplayUtil;
import com.zaltatro.common.utils.DisplayUtils;
import com.zaltatro.common.utils.NetworkStatus;
import com.zaltatro.common.utils.ToastUtil;
import com.zaltatro.common.utils.toast.KGToast;
import com.zaltatro.fanxing.base.global.GlobalUser;
import com.zaltatro.fanxing.core.common.utils.FanxingToast;
import com.zaltatro.fanxing.entity.OpusInfo;
import com.zaltatro.fanxing.livelist.adapter.BaseListAdapter;
import com.zaltatro.fanxing.pro.net.ErrorInfo;
import com.zaltatro.fanxing.router.PageRouter;
import com.zaltatro.fanxing.ums.UmsReporter;
import com.zaltatro.fanxing.util.ImageUrlBuilder;
import com.zaltatro.fanxing.util.ImageUrlUtils;
import com.zaltatro.fanxing.core.common.utils.NumberFormatUtil;
import com.zaltatro.glide.BorderTransformation;
import com.zaltatro.shortvideoplay.R;
import com.zaltatro.shortvideoplay.conmon.util.AppStateChecker;
import com.zaltatro.shortvideoplay.shortvideo.player.api.BaseCommentRequest;
import com.zaltatro.shortvideoplay.shortvideo.player.poster.AtUserSpan;
import com.zaltatro.shortvideoplay.shortvideo.player.poster.PlayStatParams;
import com.zaltatro.shortvideoplay.shortvideo.player.comment.CommentDialog;
import com.zaltatro.shortvideoplay.shortvideo.player.comment.ReportDialog;
import com.zaltatro.shortvideoplay.shortvideo.player.comment2.CommentApi;
import com.zaltatro.shortvideoplay.shortvideo.player.entity.AtUserEntity;
import com.zaltatro.shortvideoplay.shortvideo.player.entity.RefreshCommentListEvent;
import com.zaltatro.shortvideoplay.shortvideo.player.entity.SVComment;
import com.zaltatro.shortvideoplay.shortvideo.player.event.SVCommentOperateEvent;
import com.zaltatro.shortvideoplay.shortvideo.player.widget.ActionMenuPopup;
import com.zaltatro.shortvideoplay.shortvideo.player.widget.CommentLikeView;

import de.greenrobot.event.EventBus;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Subclasses must implement checkLogin, which gates replying, the long-press popup and liking; the
 * rows come from BaseListAdapter's dataList.
 */
public abstract class CommentAdapter extends BaseListAdapter<SVComment> {
    /**
     * One listener is shared by every popup that createPopup builds, so it takes the target
     * comment from the clicked view's holder rather than from the position argument.
     */
    protected final ItemMenuListener menuListener;
    protected int selectedIndex;
    /**
     * Created on the first allowed reply and reused for every later one, so per-call settings are
     * applied again on each reply.
     */
    private CommentDialog replyDialog;
    private Activity activity;
    private Window window;
    /**
     * Kept in step with opusInfo by setOpusInfo and null whenever opusInfo is null; it is the key
     * for like events and analytics.
     */
    private String opusId;
    /**
     * The value 1 switches the reply dialog's mode and turns on the reply and like analytics
     * events.
     */
    private int pageType;
    private int sourceType;
    /**
     * Built on the first report click with the opusInfo reference and sourceType current at that
     * moment; later clicks only swap the comment.
     */
    private ReportDialog commentMenu;
    private OpusInfo opusInfo;

    public CommentAdapter(Activity activity, int pageType) {
        this.selectedIndex = 0;
        this.menuListener = new ItemMenuListener() {
            @Override
            public void onMenuItemClick(MenuItem menuItem, int position, View clickedView) {
                // Relies on clickedView being a row view whose tag getView set to a
                // CommentViewHolder; any other tag would throw ClassCastException here.
                SVComment comment = ((CommentViewHolder) clickedView.getTag()).comment;
                if (comment != null) {
                    int id = menuItem.getItemId();
                    if (id == R.id.b) {
                        if (commentMenu == null) {
                            commentMenu = new ReportDialog(CommentAdapter.this.activity, opusInfo, CommentAdapter.this.sourceType);
                        }
                        commentMenu.setComment(comment);
                        // An empty string stands in when opusInfo is null, so the report event
                        // still fires.
                        String _opusId = opusInfo == null ? "" : opusInfo.id;
                        UmsReporter.onEvent(activity, "fx3_short_video_play_report_click", null, _opusId, sourceType + "", PlayStatParams.build(opusInfo));
                    } else if (id == R.id.a) {
                        // Delete checks run in order: the comment needs an id, the device needs a
                        // network, and the environment must be online; the first failure shows a
                        // tip and returns without any request.
                        if (TextUtils.isEmpty(comment.id)) {
                            ToastUtil.show(CommentAdapter.this.activity, "该评论暂不支持此操作");
                            return;
                        }
                        if (!DisplayUtils.hasNetwork(activity)) {
                            ToastUtil.show(CommentAdapter.this.activity, "未找到可用的网络连接");
                            return;
                        }
                        if (!EnvManager.isOnline()) {
                            DisplayUtils.showOfflineTip(activity);
                            return;
                        }
                        // The request is asynchronous; the list is refreshed only by the events
                        // posted in deleteComment's success callback.
                        deleteComment(comment);
                    }
                }
            }
        };
        this.activity = activity;
        this.pageType = pageType;
    }

    /**
     * Returns true only when a user is logged in and AppEnvironment's user id equals
     * comment.user_id; a null comment gives false.
     */
    protected boolean isSelfComment(SVComment comment) {
        boolean isSelf = false;
        if (comment != null) {
            if (AppEnvironment.isLoggedIn() && AppEnvironment.getUserId() == comment.user_id) {
                isSelf = true;
            }
        }
        return isSelf;
    }

    /**
     * Keeping opusId derived here means callers never set the two separately.
     */
    public void setOpusInfo(OpusInfo opusInfo) {
        this.opusInfo = opusInfo;
        this.opusId = opusInfo == null ? null : opusInfo.id;
    }

    /**
     * Only showLikeAnimation reads window; without it liking still works but no animation plays.
     */
    public void setWindow(Window window) {
        this.window = window;
    }

    public void setSourceType(int sourceType) {
        this.sourceType = sourceType;
    }

    @Override
    public View getView(final int position, View view, ViewGroup parent) {
        CommentViewHolder holder;
        if (view == null) {
            view = LayoutInflater.from(activity).inflate(R.layout.ag, null);
            holder = new CommentViewHolder(view);
            view.setTag(holder);
        } else {
            holder = (CommentViewHolder) view.getTag();
        }
        // A null entry skips binding and listener setup, so a recycled view keeps what it showed
        // before.
        final SVComment comment = dataList.get(position);
        if (comment != null) {
            holder.bind(comment);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // click tracking must never break the click itself
                    try {
                        ClickTracker.getInstance().trackClick(v);
                    } catch (Throwable e) {
                    }
                    reply(comment);
                }
            });
            view.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    try {
                        ClickTracker.getInstance().trackLongClick(v);
                    } catch (Throwable e) {
                    }
                    // The long press is consumed even when checkLogin fails and no popup opens, so
                    // the row's click listener does not also fire.
                    if (checkLogin(true))
                        showPopup(v, position, comment);
                    return true;
                }
            });
        }
        return view;
    }

    public void reply(SVComment comment) {
        // checkLogin(true) runs only if AppStateChecker allows replies, because of the
        // short-circuit &&.
        if (AppStateChecker.isReplyAllowed() && checkLogin(true)) {
            if (replyDialog == null) {
                replyDialog = new CommentDialog(activity, pageType);
            }
            // The mode is set before showReply on every call because the dialog instance is shared
            // between calls.
            if (pageType == 1) {
                replyDialog.setModeAndPosition(2, sourceType);
            }
            replyDialog.showReply(comment);
            // opusInfo is handed to the dialog after showReply, on every reply, so a changed opus
            // reaches the reused dialog.
            replyDialog.setOpusInfo(opusInfo);
            if (pageType == 1) {
                UmsReporter.onEvent(activity, "fx3_short_video_play_comment_reply_click", null, opusId, sourceType + "", PlayStatParams.build(opusInfo));
            }
        }
    }

    /**
     * Gate used before reply, long-press popup and like; every call in this class passes true.
     */
    abstract public boolean checkLogin(boolean hasCheckConnectionPop);

    @Override
    public int getCount() {
        // Guards a dataList that has not been set yet, which would otherwise throw in the list
        // view's first layout pass.
        return dataList == null ? 0 : dataList.size();
    }

    /**
     * Places the popup above the tapped row. When the quoted-reply block is visible, its measured
     * height, its top margin and its bottom margin are taken off the row height. Example: row top
     * at y 800, height 200, reply block 60 high with margins 8 and 10 gives 200 - 68 - 10 = 122,
     * so the y offset is 800 - 122 = 678; with the block hidden it is 800 - 200 = 600.
     */
    protected void showPopup(View anchor, int position, SVComment comment) {
        final ActionMenuPopup popup = createPopup(anchor, position, comment);
        int[] location = new int[2];
        anchor.getLocationOnScreen(location);
        int anchorHeight = anchor.getHeight();
        View replyBg = anchor.findViewById(R.id.ej);
        if (replyBg.getVisibility() == View.VISIBLE) {
            // Assumes the reply block's layout params are MarginLayoutParams; other params would
            // throw ClassCastException.
            ViewGroup.MarginLayoutParams tempParams = (ViewGroup.MarginLayoutParams) replyBg.getLayoutParams();
            int replyHeight = replyBg.getMeasuredHeight() + tempParams.topMargin;
            int bottomMargin = tempParams.bottomMargin;
            anchorHeight = anchorHeight - replyHeight - bottomMargin;
        }
        popup.updateBackground(true);
        // The parent view is used only to supply a window token; position comes from the gravity
        // and the offsets.
        popup.showAtLocation((View) anchor.getParent(), Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, location[1] - anchorHeight);
    }

    protected ActionMenuPopup createPopup(View anchor, int position, SVComment comment) {
        // The self and owner flags are computed now, so the menu reflects login state at the
        // moment of the long press.
        ActionMenuPopup popup = new ActionMenuPopup(activity,
                menuListener,
                isSelfComment(comment),
                isOwner()
        );
        popup.setAnchorView(anchor);
        popup.setPosition(position);
        return popup;
    }

    protected boolean isOwner() {
        // Unlike isSelfComment, this compares GlobalUser's id with the opus author's user id, not
        // AppEnvironment's id.
        return opusInfo != null && GlobalUser.isLogin() && GlobalUser.getFanxingId() == opusInfo.getUser_id();
    }


    /**
     * Inner class so it can read the adapter's activity, window, pageType, sourceType and opus
     * fields; its comment field is reassigned on each bind and is what menuListener reads through
     * the view tag.
     */
    public class CommentViewHolder implements View.OnClickListener {
        public SVComment comment;
        ImageView avatarView;
        TextView nameView;
        TextView timeView;
        TextView likeCountView;
        ImageView likeIcon;
        TextView contentView;
        View replyContainer;
        TextView replyUserView;
        TextView replyContentView;
        /**
         * Non-null only while a like animation runs; onLikeClick treats it as a busy flag and
         * ignores taps until the completion callback clears it.
         */
        CommentLikeView likeView;
        View likeButton;

        public CommentViewHolder(View view) {
            avatarView = view.findViewById(R.id.ec);
            nameView = view.findViewById(R.id.ed);
            timeView = view.findViewById(R.id.ee);
            likeCountView = view.findViewById(R.id.eg);
            likeIcon = view.findViewById(R.id.eh);
            contentView = view.findViewById(R.id.ei);
            replyContainer = view.findViewById(R.id.ej);
            replyUserView = view.findViewById(R.id.ek);
            replyContentView = view.findViewById(R.id.el);
            likeButton = view.findViewById(R.id.ef);
            bindClick(view);
        }

        /**
         * Only the avatar uses this holder as its click listener; row and like taps get their own
         * listeners elsewhere.
         */
        public void bindClick(View view) {
            view.findViewById(R.id.ec).setOnClickListener(this);
        }

        /**
         * Runs on every getView, so each branch must overwrite state left by a recycled row: the
         * badge is cleared, the reply block hidden and the like colors reset.
         */
        public void bind(final SVComment comment) {
            this.comment = comment;
            int boderColor = activity.getResources().getColor(R.color.aj);
            String key_uer_pic = ImageUrlUtils.getImageUrl(comment.user_pic);
            int round = 85;
            // Asks for an 85x85 sized variant of the avatar URL, for example the size string
            // "85x85".
            String userPic = ImageUrlBuilder.getSizedUrl(key_uer_pic, round + "x" + round);
            Glide.with(activity).load(userPic).placeholder(R.drawable.dm).bitmapTransform(new BorderTransformation(activity, boderColor, 0)).into(avatarView);
            nameView.setText(comment.user_name);

            // Status 1 adds a 14dp badge after the name with 3dp padding; any other value clears
            // the compound drawables so a recycled row does not keep an old badge.
            if (comment.star_v_status == 1) {
                Drawable drawable = activity.getResources().getDrawable(R.drawable.dn);
                int size = DisplayUtil.dpToPx(activity, 14);
                drawable.setBounds(0, 0, size, size);
                nameView.setCompoundDrawablePadding(DisplayUtil.dpToPx(activity, 3));
                nameView.setCompoundDrawables(null, null, drawable, null);
            } else {
                nameView.setCompoundDrawables(null, null, null, null);
            }
            // On a ParseException the stack trace is printed and timeView keeps its previous text.
            try {
                String time = CommentTimeFormatter.getInstance().format(comment.addtime);
                timeView.setText(time);
            } catch (ParseException e) {
                e.printStackTrace();
            }
            // setMovementMethod makes a TextView clickable and long-clickable, so both are turned
            // off again afterwards; taps outside a span then fall through to the row's reply and
            // long-press listeners.
            contentView.setMovementMethod(SpanClickMovementMethod.getInstance());
            contentView.setClickable(false);
            contentView.setLongClickable(false);
            // buildAtText returns null for empty content, and setText(null) shows an empty field.
            SpannableString content = buildAtText(comment);
            contentView.setText(content);
            // The reply block appears only when both the quoted user and the quoted text are
            // non-blank after trimming.
            if (!TextUtils.isEmpty(comment.puser.trim()) && !TextUtils.isEmpty(comment.pcontent.trim()))//有别人的回复
            {
                replyContainer.setVisibility(View.VISIBLE);
                replyUserView.setText(comment.puser);
                replyContentView.setText(comment.pcontent);
            } else {
                replyContainer.setVisibility(View.GONE);
            }
            likeIcon.setVisibility(View.VISIBLE);
            updateLike(comment.like);
            // A new listener per bind captures this bind's comment, so a recycled row never likes
            // the previous comment.
            likeButton.setOnClickListener(new View.OnClickListener() {
                // Order matters: login, then network, then the busy check, and only then the local
                // toggle, UI update and request. Example: count 1 and liked becomes count 0 and
                // not liked; a count already at 0 is clamped so it never goes negative.
                public void onLikeClick(View v) {
                    if (checkLogin(true)) {
                        if (!NetworkStatus.isNetworkAvailable(activity)) {
                            FanxingToast.show(activity, activity.getString(R.string.b0s));
                            return;
                        }
                        if (likeView != null && likeView.isAnimating())
                            return;
                        if (comment.like.haslike) {
                            comment.like.count--;
                            if (comment.like.count <= 0) {
                                comment.like.count = 0;
                            }
                            comment.like.haslike = false;
                        } else {
                            comment.like.count++;
                            comment.like.haslike = true;
                            // The animation plays only when adding a like, not when removing one.
                            showLikeAnimation();
                        }
                        updateLike(comment.like);
                        // The UI already shows the new state before the server answers.
                        sendLikeRequest();
                    }
                }

                @Override
                public void onClick(View v) {
                    try {
                        ClickTracker.getInstance().trackClick(v);
                    } catch (Throwable e) {
                    }
                    onLikeClick(v);
                }
            });
        }

        /**
         * A null like leaves the views untouched; a count of 0 or less hides the number, and the
         * liked state picks both the icon and the text color.
         */
        private void updateLike(SVComment.Like like) {
            if (like != null) {
                if (like.count <= 0) {
                    likeCountView.setVisibility(View.GONE);
                } else {
                    likeCountView.setVisibility(View.VISIBLE);
                    likeCountView.setText(NumberFormatUtil.formatCount(like.count));
                }
                if (like.haslike) {
                    likeIcon.setImageResource(R.drawable.c5);
                    likeCountView.setTextColor(0xff1e88d4);
                } else {
                    likeCountView.setTextColor(0xff999999);
                    likeIcon.setImageResource(R.drawable.c4);
                }
            }
        }


        /**
         * Overlays a 50dp CommentLikeView on the window's content view, hides the real icon while
         * it plays, and restores the icon when the completion callback removes the overlay.
         */
        private void showLikeAnimation() {
            if (window != null) {
                ViewGroup decorView = (ViewGroup) window.getDecorView().findViewById(android.R.id.content);
                likeView = new CommentLikeView(activity);
                likeView.setAnimationCompleteListener(new CommentLikeView.AnimationCompleteListener() {
                    @Override
                    public void onAnimationComplete() {
                        // Guards against a completion callback arriving after likeView has already
                        // been cleared.
                        if (activity == null || likeView == null) {
                            return;
                        }
                        ViewGroup decorView = (ViewGroup) window.getDecorView().findViewById(android.R.id.content);
                        decorView.removeView(likeView);
                        likeView = null;
                        likeIcon.setVisibility(View.VISIBLE);
                    }
                });
                likeIcon.setVisibility(View.INVISIBLE);
                int size = DisplayUtil.dpToPx(activity, 50);
                decorView.addView(likeView, new ViewGroup.LayoutParams(size, size));
                int[] position = new int[2];
                likeIcon.getLocationInWindow(position);

                // center the animation view over the like icon
                float x = position[0] - (size - likeIcon.getWidth()) / 2;
                float y = position[1] - (size - likeIcon.getHeight()) / 2;
                likeView.setX(x);
                likeView.setY(y);
                likeView.playAnimation();
            }
        }

        private SpannableString buildAtText(SVComment comment) {
            if (comment == null || TextUtils.isEmpty(comment.content)) {
                return null;
            }
            StringBuilder sb = new StringBuilder(comment.content);
            List<Integer> atIndexList = new ArrayList<>();
            int index = 0;
            // Each hit advances index by one so the next search starts after it; indexOf returns
            // -1 once no '@' remains, which ends the loop.
            do {
                index = sb.indexOf("@", index);
                if (index != -1) {
                    atIndexList.add(index);
                    index++;
                } else {
                    break;
                }
            } while (index <= comment.content.length() - 1);

            SpannableString ss = new SpannableString(comment.content);
            if (!TextUtils.isEmpty(comment.content)) {
                List<AtUserEntity> atUserList = comment.mAtUserList;
                if (atUserList != null && !atUserList.isEmpty()) {
                    for (int i = 0; i < atUserList.size(); i++) {
                        final AtUserEntity atUser = atUserList.get(i);
                        // atUser.index is the 1-based number of the '@' in the content
                        if (atUser.index > 0 && atUser.index <= atIndexList.size()) {
                            int startIndex = atIndexList.get(atUser.index - 1);
                            int endIndex = atUser.nick_name.length() + startIndex + 1;
                            // Entries whose span would run past the end of the content are
                            // skipped; the nickname text itself is never compared against the
                            // content.
                            if (startIndex <= ss.length() - 1 && endIndex <= ss.length()) {
                                AtUserSpan atUserSpan = new AtUserSpan(
                                        new AtUserSpan.AtUserClickListener() {
                                            @Override
                                            public void onAtUserClick(String nickName, long kugouId) {
                                                // Opens the routed profile page for the mentioned
                                                // user, passing the current GlobalUser id and the
                                                // mention's user id, with tab index 1.
                                                Bundle bundle = new Bundle();
                                                bundle.putBoolean("flag_has_menu", false);
                                                bundle.putLong("cur_user_id", com.zaltatro.fanxing.base.global.GlobalUser.getFanxingId());
                                                bundle.putLong("target_kugou_id", atUser.kugou_id);
                                                bundle.putInt("KEY_TAB_SELECTED_INDEX", 1);
                                                PageRouter.getInstance().startPage(activity, 364476874, bundle);
                                            }
                                        }, atUser.nick_name, atUser.kugou_id);
                                atUserSpan.setColor(0xFFFFAA00);
                                // EXCLUSIVE_EXCLUSIVE keeps the span from growing if text is
                                // inserted at its edges.
                                ss.setSpan(atUserSpan, startIndex, endIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                            }
                        }
                    }
                }
            }
            return ss;
        }

        /**
         * The id check means only the avatar triggers navigation; a user_id of 0 or a disallowed
         * app state does nothing.
         */
        public void onAvatarClick(View view) {
            if (view.getId() == R.id.ec) {
                if (!AppStateChecker.isProfileAllowed()) {
                    return;
                }
                if (comment == null || comment.user_id == 0) {
                    return;
                }
                // The own-profile bundle needs the author to match the logged-in GlobalUser and a
                // GlobalUser profile id other than -1; otherwise the guest bundle carries the
                // author's name and picture for the page to show.
                if (GlobalUser.getKugouId() == comment.user_id && GlobalUser.getFanxingId() != -1) {
                    Bundle bundle = new Bundle();
                    bundle.putBoolean("flag_has_menu", false);
                    bundle.putLong("cur_user_id", GlobalUser.getFanxingId());
                    bundle.putLong("target_kugou_id", comment.user_id);
                    bundle.putInt("KEY_TAB_SELECTED_INDEX", 1);
                    PageRouter.getInstance().startPage(activity, 364476874, bundle);
                } else {
                    Bundle bundle = new Bundle();
                    bundle.putBoolean("isFromKgGuest", true);
                    bundle.putLong("target_kugou_id", comment.user_id);
                    bundle.putString("guest_nick_name", comment.user_name);
                    bundle.putString("guest_pic", comment.user_pic);
                    bundle.putInt("KEY_TAB_SELECTED_INDEX", 1);
                    PageRouter.getInstance().startPage(activity, 364476874, bundle);
                }
            }
        }

        @Override
        public void onClick(View v) {
            try {
                ClickTracker.getInstance().trackClick(v);
            } catch (Throwable e) {
            }
            onAvatarClick(v);
        }

        /**
         * A missing err_code counts as 0, and islike 1 posts operate type 4 while 0 posts type 5.
         * A missing islike also reads as 0, and any other value posts nothing. onFail does
         * nothing, so the locally toggled state remains as shown.
         */
        private void sendLikeRequest() {
            if (pageType == 1) {
                UmsReporter.onEvent(activity, "fx3_short_video_play_comment_like_click", null, opusId, sourceType + "", PlayStatParams.build(opusInfo));
            }
            CommentApi.getInstance(activity.getApplicationContext())
                    .likeComment(comment.special_child_id, comment.id,
                            new BaseCommentRequest.Callback() {
                                @Override
                                public void onSuccess(String responseBody) {
                                    if (!TextUtils.isEmpty(responseBody)) {
                                        try {
                                            JSONObject json = new JSONObject(responseBody);
                                            int errCode = json.optInt("err_code", 0);
                                            int isLike = json.optInt("islike");
                                            if (errCode == 0) {
                                                if (isLike == 1)
                                                    EventBus.getDefault().post(new SVCommentOperateEvent(opusId, comment.id, 4));
                                                if (isLike == 0)
                                                    EventBus.getDefault().post(new SVCommentOperateEvent(opusId, comment.id, 5));
                                            }
                                        } catch (JSONException e) {
                                            DebugLog.e(e);
                                        }
                                    }
                                }

                                @Override
                                public void onFail(int what, String errorMsg, ErrorInfo errInfo) {
                                }
                            });
        }
    }

    /**
     * A lazily created single instance is shared by every content TextView; it keeps no per-view
     * state, only the Spannable passed on each call.
     */
    public static class SpanClickMovementMethod extends BaseMovementMethod {
        private static SpanClickMovementMethod instance;

        public static SpanClickMovementMethod getInstance() {
            if (instance == null) {
                instance = new SpanClickMovementMethod();
            }
            return instance;
        }

        @Override
        public boolean canSelectArbitrarily() {
            return false;
        }

        @Override
        public boolean onTouchEvent(TextView widget, Spannable buffer,
                                    MotionEvent event) {
            ClickableSpan[] link;
            int action = event.getActionMasked();

            // Only DOWN and UP are handled: DOWN selects the span's range and UP fires the first
            // span's onClick. A touch outside any span clears the selection and returns false,
            // leaving the event unhandled here.
            if (action == MotionEvent.ACTION_UP ||
                    action == MotionEvent.ACTION_DOWN) {
                int x = (int) event.getX();
                int y = (int) event.getY();

                // Converts touch coordinates into layout coordinates. Example: x 120 with 16px
                // total left padding and scrollX 0 gives 104.
                x -= widget.getTotalPaddingLeft();
                y -= widget.getTotalPaddingTop();

                x += widget.getScrollX();
                y += widget.getScrollY();
                Layout layout = widget.getLayout();
                int line = layout.getLineForVertical(y);
                int off = layout.getOffsetForHorizontal(line, x);
                // A zero-length query at the offset returns the spans covering that character
                // position.
                link = buffer.getSpans(off, off, ClickableSpan.class);
                if (link.length > 0) {
                    if (action == MotionEvent.ACTION_UP) {
                        link[0].onClick(widget);
                    } else {
                        Selection.setSelection(buffer,
                                buffer.getSpanStart(link[0]),
                                buffer.getSpanEnd(link[0]));
                    }
                    return true;
                } else {
                    Selection.removeSelection(buffer);
                    return false;
                }
            }
            return false;
        }

        @Override
        public void initialize(TextView widget, Spannable text) {
            // Clears any leftover selection whenever new text is attached to the TextView.
            Selection.removeSelection(text);
        }
    }


    /**
     * Success here means "status" equals 1. The operate event with type 3 is posted only when
     * special_child_id is non-empty, then a list-refresh event and a toast follow. The toast uses
     * the application context, so it does not depend on the activity. notifyMusicZoneWithText gets
     * opusInfo's mhPack, or an empty string when opusInfo is null. Other statuses, JSON errors and
     * failures change nothing visible beyond a log entry.
     */
    private void deleteComment(final SVComment comment) {
        CommentApi.getInstance(activity.getApplicationContext())
                .deleteComment(comment.special_child_id, comment.id,
                        new BaseCommentRequest.Callback() {
                            @Override
                            public void onSuccess(String responseBody) {
                                if (!TextUtils.isEmpty(responseBody)) {
                                    try {
                                        JSONObject data = new JSONObject(responseBody);
                                        int errCode = data.optInt("status");
                                        if (errCode == 1) {
                                            if (!TextUtils.isEmpty(comment.special_child_id)) {
                                                EventBus.getDefault().post(new SVCommentOperateEvent(comment.special_child_id, comment.id, 3));
                                            }
                                            EventBus.getDefault().post(new RefreshCommentListEvent());
                                            KGToast.makeText(KGCommonApplication.getContext(), "删除成功", Toast.LENGTH_SHORT).show();
                                            CommentApi.notifyMusicZoneWithText(opusInfo == null ? "" : opusInfo.mhPack, 2, true, comment.id);
                                        }
                                    } catch (JSONException e) {
                                        DebugLog.e(e);
                                    }
                                }
                            }


                            @Override
                            public void onFail(int what, String errorMsg, ErrorInfo errInfo) {
                            }
                        });
    }
}
