/*
 * Adapter for a list of short-video comments, binding each SVComment into a recycled row with
 * avatar, name, verify badge, time, text with tappable @mentions, a quoted parent reply and a like
 * toggle. Tapping a row opens a reply dialog, and long-pressing opens a popup menu whose report
 * and delete actions are routed through menuListener, which reads the row's CommentViewHolder from
 * the anchor view's tag. A like tap changes the bound SVComment in place, redraws, then sends a
 * request; like and delete successes post EventBus events. Statistics, dialogs and the like
 * animation read opusInfo, sourceIndex and window, so setOpusInfo, setSourceIndex and setWindow
 * are meant to be called before rows are shown.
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

import com.zaltatro.android.app.player.comment.util.CommentTimeFormatter;
import com.zaltatro.android.app.process.EnvManager;
import com.zaltatro.android.common.menu.MenuItemCallback;
import com.zaltatro.common.app.KGCommonApplication;
import com.zaltatro.common.datacollect.DataCollector;
import com.zaltatro.common.environment.UserEnvironment;
import com.zaltatro.common.utils.DebugLog;
import com.zaltatro.common.utils.DensityUtils;
import com.zaltatro.common.utils.DisplayUtils;
import com.zaltatro.common.utils.NetworkUtils;
import com.zaltatro.common.utils.ToastUtils;
import com.zaltatro.common.utils.toast.KGToast;
import com.zaltatro.fanxing.base.global.GlobalUser;
import com.zaltatro.fanxing.core.common.utils.FxToastUtils;
import com.zaltatro.fanxing.delegate.FanxingModule;
import com.zaltatro.fanxing.delegate.IFanxingTargetWrapperManager;
import com.zaltatro.fanxing.entity.OpusInfo;
import com.zaltatro.fanxing.livelist.adapter.BaseListAdapter;
import com.zaltatro.fanxing.pro.net.NetError;
import com.zaltatro.fanxing.ums.UmsStatistics;
import com.zaltatro.fanxing.util.CountFormatUtils;
import com.zaltatro.fanxing.util.ImageUrlUtils;
import com.zaltatro.fanxing.util.UrlUtils;
import com.zaltatro.glide.AvatarTransformation;
import com.zaltatro.shortvideo.rx.SimpleErrorAction;
import com.zaltatro.shortvideoplay.R;
import com.zaltatro.shortvideoplay.conmon.util.ClickChecker;
import com.zaltatro.shortvideoplay.shortvideo.player.net.callback.RequestCallback;
import com.zaltatro.shortvideoplay.shortvideo.player.protocol.CommentProtocol;
import com.zaltatro.shortvideoplay.shortvideo.player.report.ReplyDialog;
import com.zaltatro.shortvideoplay.shortvideo.player.report.ReportDialog;
import com.zaltatro.shortvideoplay.shortvideo.player.util.AtUserClickSpan;
import com.zaltatro.shortvideoplay.shortvideo.player.util.ReportParamBuilder;
import com.zaltatro.shortvideoplay.shortvideo.player.entity.AtUserEntity;
import com.zaltatro.shortvideoplay.shortvideo.player.entity.RefreshCommentListEvent;
import com.zaltatro.shortvideoplay.shortvideo.player.entity.SVComment;
import com.zaltatro.shortvideoplay.shortvideo.player.event.SVCommentOperateEvent;
import com.zaltatro.shortvideoplay.shortvideo.player.widget.CommentLikeView;
import com.zaltatro.shortvideoplay.shortvideo.player.widget.CommentMenuPopup;

import de.greenrobot.event.EventBus;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import rx.functions.Action1;

/**
 * Subclasses only supply ensureLoggedIn; rows come from the inherited dataList.
 */
public abstract class CommentAdapter2 extends BaseListAdapter<SVComment> {
    private Activity activity;
    private Window window;
    /**
     * A value of 1 is the only one that changes behaviour here: it sets the reply dialog source
     * and enables the reply and like statistics events.
     */
    private int sourceType;
    private ReplyDialog replyDialog;

    private OpusInfo opusInfo;
    private ReportDialog reportDialog;
    private String opusId;
    /**
     * Handed to the reply dialog, the report dialog and every statistics event as the position of
     * the current video.
     */
    private int sourceIndex;
    protected int pageState = 0;

    public CommentAdapter2(Activity activity, int soruceType) {
        this.activity = activity;
        this.sourceType = soruceType;
    }

    public void setOpusInfo(OpusInfo opusInfo) {
        this.opusInfo = opusInfo;
        // opusId is cached from opusInfo and becomes null with it; it keys the statistics events
        // and the like events posted by sendLikeRequest.
        opusId = this.opusInfo == null ? null : this.opusInfo.id;
    }

    public void setWindow(Window window) {
        this.window = window;
    }

    public void setSourceIndex(int sourceIndex) {
        this.sourceIndex = sourceIndex;
    }

    /**
     * Uses the view-holder pattern: a new row is inflated only when no recycled view is given, and
     * the holder is kept in the view's tag so menuListener can find the bound comment from the row
     * alone.
     */
    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {
        final CommentViewHolder holder;
        if (view == null) {
            view = LayoutInflater.from(activity).inflate(R.layout.ag, null);
            holder = new CommentViewHolder(view);
            view.setTag(holder);
        } else {
            holder = (CommentViewHolder) view.getTag();
        }
        final SVComment comment = dataList.get(position);
        if (comment != null) {
            holder.bind(comment);
            // Listeners are set again on every bind because a recycled row must capture the
            // comment at its new position.
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // statistics failures must never break the click
                    try {
                        DataCollector.getInstance().onClick(view);
                    } catch (Throwable ignored) {
                    }
                    replyToComment(comment);
                }
            });
            view.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    try {
                        DataCollector.getInstance().onLongClick(view);
                    } catch (Throwable ignored) {
                    }
                    // The long press is consumed by returning true even when login is refused, so
                    // no plain click follows it.
                    if (ensureLoggedIn(true)) {
                        showCommentMenu(view, position, comment);
                    }
                    return true;
                }
            });
        }
        return view;
    }




    /**
     * Gate for every user action in this adapter: a false result stops the reply, the menu, or the
     * like toggle. Every caller here passes true.
     */
    public abstract boolean ensureLoggedIn(boolean hasAccount);

    /**
     * Clicks that ClickChecker rejects and users who fail the login gate are dropped before
     * anything is shown.
     */
    public void replyToComment(SVComment comment) {
        if (!ClickChecker.isValidClick()) {
            return;
        }
        if (!ensureLoggedIn(true)) {
            return;
        }
        // The dialog is built once and reused; only its comment and opusInfo are set again on each
        // call.
        if (replyDialog == null) {
            replyDialog = new ReplyDialog(
                    activity, sourceType);
        }
        if (sourceType == 1) {
            replyDialog.setSource(2, sourceIndex);
        }
        replyDialog.setComment(comment);
        replyDialog.setOpusInfo(opusInfo);
        replyDialog.show();

        if (sourceType == 1) {
            UmsStatistics.onEvent(activity, "fx3_short_video_play_comment_reply_click", null, opusId,
                    "" + sourceIndex, ReportParamBuilder.build(opusInfo));
        }
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the list shows no rows rather than failing.
        if (dataList == null) {
            return 0;
        } else {
            return dataList.size();
        }
    }

    /**
     * Places the menu above the row. The vertical offset is the row's screen top minus the row's
     * height without the block with id ek, which the holder uses as the reply layout. Example: row
     * top 800, height 300, block visible with measured height 100 and margins 10 and 10 gives 300
     * - 120 = 180, so the y offset is 800 - 180 = 620.
     */
    protected void showCommentMenu(View view, int position, SVComment comment) {
        CommentMenuPopup menu = createCommentMenu(view, position, comment);
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        int height = view.getHeight();
        View likeLayout = view.findViewById(R.id.ek);
        // The block is subtracted only while it is visible; when gone, the full row height is
        // used.
        if (likeLayout.getVisibility() == View.VISIBLE) {
            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) likeLayout.getLayoutParams();
            int replyBlockTotalHeight = likeLayout.getMeasuredHeight() + params.topMargin;
            height -= (replyBlockTotalHeight + params.bottomMargin);
        }
        menu.setShowAtTop(true);
        menu.showAtLocation((View) view.getParent(), Gravity.TOP | Gravity.CENTER, 0, location[1] - height);
    }


    /**
     * The anchor must be a row view from getView, since menuListener later casts its tag to
     * CommentViewHolder. The two flags tell the popup whether the viewer wrote this comment and
     * whether they own the video.
     */
    protected CommentMenuPopup createCommentMenu(View view, int position, SVComment comment) {
        CommentMenuPopup menu = new CommentMenuPopup(activity, menuListener,
                isOwnComment(comment), isOpusOwner());
        menu.setAnchorView(view);
        menu.setPosition(position);
        return menu;
    }

    /**
     * Authorship uses UserEnvironment's user id, while video ownership below uses GlobalUser's
     * fanxing id; the two checks rely on different identity sources.
     */
    protected boolean isOwnComment(SVComment comment) {
        return comment != null
                && UserEnvironment.isLogin()
                && UserEnvironment.getUserId() == comment.user_id;
    }

    protected boolean isOpusOwner() {
        return opusInfo != null && GlobalUser.isLogin() && GlobalUser.getFanxingId() == opusInfo.getUser_id();
    }

    /**
     * The comment is taken from the anchor's holder, not from a position, so the menu acts on
     * whatever comment that row currently shows.
     */
    protected final MenuItemCallback menuListener = new MenuItemCallback() {
        @Override
        public void onMenuItemClick(MenuItem item, int callbackType, View targetView) {
            final SVComment comment = ((CommentViewHolder) (targetView.getTag())).comment;
            if (comment != null) {
                int id = item.getItemId();
                if (id == R.id.b) {
                    // The report dialog is created on first use with the opusInfo and sourceIndex
                    // of that moment and reused for later reports.
                    if (reportDialog == null) {
                        reportDialog = new ReportDialog(activity, opusInfo, sourceIndex);
                    }
                    reportDialog.showFor(comment);
                    UmsStatistics.onEvent(activity, "fx3_short_video_play_report_click", null,
                            opusInfo == null ? "" : opusInfo.id, sourceIndex + "", ReportParamBuilder.build(opusInfo));
                } else if (id == R.id.a) {
                    //提醒用户处于离线状态时，如果您是作者本人，需联网之后才能操作删除
                    if (TextUtils.isEmpty(comment.id)) {
                        ToastUtils.show(activity, "该评论暂不支持此操作");
                        return;
                    }
                    if (!DensityUtils.isNetworkAvailable(activity)) {
                        ToastUtils.show(activity, "未找到可用的网络连接");
                        return;
                    }
                    if (!EnvManager.isOnline()) {
                        DensityUtils.showOfflineDialog(activity);
                        return;
                    }
                    deleteComment(comment);
                }
            }
        }
    };

    /**
     * Holds the views of one row and the comment currently bound to it; the comment field is what
     * the avatar click, the like click and menuListener act on.
     */
    public class CommentViewHolder implements View.OnClickListener {
        public SVComment comment;
        ImageView avatarView;
        TextView nameView;
        ImageView likeIconView;
        TextView likeCountView;
        TextView contentView, timeView;
        TextView replyUserView, replyContentView;

        View replyLayout;

        CommentLikeView likeView;
        View likeLayout;

        public CommentViewHolder(View view) {
            avatarView = (ImageView) view.findViewById(R.id.ed);
            nameView = (TextView) view.findViewById(R.id.ee);
            timeView = (TextView) view.findViewById(R.id.ef);
            likeCountView = (TextView) view.findViewById(R.id.eh);
            likeIconView = (ImageView) view.findViewById(R.id.ei);
            contentView = (TextView) view.findViewById(R.id.ej);
            // The view with id ek is the reply block, and eg is the like area that takes the like
            // taps.
            replyLayout = view.findViewById(R.id.ek);

            replyUserView = (TextView) view.findViewById(R.id.el);
            replyContentView = (TextView) view.findViewById(R.id.em);
            likeLayout = view.findViewById(R.id.eg);
            setAvatarClickListener(view);
        }

        public void setAvatarClickListener(View view) {
            view.findViewById(R.id.ed).setOnClickListener(this);
        }

        public void bind(final SVComment comment) {
            this.comment = comment;
            int defaultColor = activity.getResources().getColor(R.color.nt);
            // The avatar URL is completed and then sized to 85x85 before Glide loads it with a
            // round avatar transformation that uses the default color.
            String url = UrlUtils.completeUrl(comment.user_pic);
            url = ImageUrlUtils.getSizedUrl(url, "85x85");

            com.bumptech.glide.Glide.with(activity)
                    .load(url)
                    .placeholder(R.drawable.bux)
                    .transform(new com.bumptech.glide.load.resource.bitmap.BitmapTransformation[]{new AvatarTransformation(activity, defaultColor, 0)})
                    .into(avatarView);

            nameView.setText(comment.user_name);
            // Only status 1 shows the 14dp verify badge. The else branch clears it, which matters
            // because rows are recycled and would otherwise keep a badge from an earlier comment.
            if (comment.star_v_status == 1) {
                Drawable verifyDrawable = activity.getResources().getDrawable(R.drawable.bv2);
                int verifySize = DisplayUtils.dip2px(activity, 14.0f);
                verifyDrawable.setBounds(0, 0, verifySize, verifySize);
                nameView.setCompoundDrawablePadding(DisplayUtils.dip2px(activity, 3.0f));
                nameView.setCompoundDrawables(null, null, verifyDrawable, null);
            } else {
                nameView.setCompoundDrawables(null, null, null, null);
            }
            // On a ParseException the stack trace is printed and the time text is left as it was.
            try {
                timeView.setText(CommentTimeFormatter.getInstance().format(comment.addtime));
            } catch (ParseException e) {
                e.printStackTrace();
            }

            // The span movement method lets @mention spans receive taps. Clickable and
            // long-clickable are switched off afterwards so touches outside a span are not
            // consumed by the text and reach the row's click and long-click listeners.
            contentView.setMovementMethod(ClickableSpanMovement.getInstance());
            contentView.setClickable(false);
            contentView.setLongClickable(false);
            contentView.setText(highlightAtUsers(comment));

            // The quoted parent block shows only when both puser and pcontent have non-blank text;
            // both are dereferenced, so neither may be null.
            if (!TextUtils.isEmpty(comment.puser.trim())
                    && !TextUtils.isEmpty(comment.pcontent.trim())) {
                replyLayout.setVisibility(View.VISIBLE);

                replyUserView.setText(comment.puser);
                replyContentView.setText(comment.pcontent);
            } else {
                replyLayout.setVisibility(View.GONE);
            }
            // The icon is made visible on each bind because playLikeAnimation hides it while its
            // overlay runs.
            likeIconView.setVisibility(View.VISIBLE);
            updateLikeView(comment.like);
            // Order matters: login gate, network check, then a tap is ignored while this holder's
            // animation runs, then the local toggle, redraw and request. Example: count 3 with
            // haslike true becomes 2 and false; a count of 0 with haslike true would go to -1 and
            // is clamped to 0.
            likeLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        DataCollector.getInstance().onClick(view);
                    } catch (Throwable ignored) {
                    }
                    if (ensureLoggedIn(true)) {
                        if (!NetworkUtils.isConnected(activity)) {//没网
                            FxToastUtils.show(activity, activity.getString(2131627408));
                            return;
                        }
                        if (likeView != null && likeView.isAnimating()) {
                            return;
                        }
                        // The change is written into the shared SVComment before the request, so
                        // later binds of this comment show it at once.
                        if (comment.like.haslike) {
                            comment.like.count--;
                            if (comment.like.count <= 0) {
                                comment.like.count = 0;
                            }
                            comment.like.haslike = false;
                        } else {
                            comment.like.count++;
                            comment.like.haslike = true;
                            playLikeAnimation();//如果点赞了，播放动画
                        }
                        updateLikeView(comment.like);
                        sendLikeRequest();
                    }
                }
            });
        }

        /**
         * A null like leaves the view untouched. A count of zero or less hides the number;
         * otherwise it is formatted by CountFormatUtils. Liked and unliked states switch the icon
         * and the count color.
         */
        private void updateLikeView(SVComment.Like like) {
            if (like != null) {
                if (like.count <= 0) {
                    likeCountView.setVisibility(View.GONE);
                } else {
                    likeCountView.setVisibility(View.VISIBLE);
                    likeCountView.setText(CountFormatUtils.formatCount(like.count));
                }
                if (like.haslike) {
                    likeIconView.setImageResource(R.drawable.c5);
                    likeCountView.setTextColor(0xff1cb4d4);
                } else {
                    likeCountView.setTextColor(0xff9c9c9c);
                    likeIconView.setImageResource(R.drawable.c4);
                }
            }
        }


        /**
         * Without a window nothing happens and the icon stays visible. Otherwise a 50dp
         * CommentLikeView is added to the window's content view and centred over the like icon,
         * which is hidden until the animation ends.
         */
        private void playLikeAnimation() {
            if (window != null) {
                View decorView = window.getDecorView();
                ViewGroup contentView = (ViewGroup) decorView.findViewById(android.R.id.content);
                likeView = new CommentLikeView(activity);
                likeView.setAnimationCompleteListener(new CommentLikeView.OnAnimationCompleteListener() {
                    @Override
                    public void onAnimationComplete() {
                        // Removing the overlay and nulling likeView is what allows the next like
                        // tap, since the click handler ignores taps while likeView is animating.
                        if (activity != null && likeView != null) {
                            View decorView = window.getDecorView();
                            ViewGroup contentView = (ViewGroup) decorView.findViewById(android.R.id.content);
                            contentView.removeView(likeView);
                            likeView = null;
                            likeIconView.setVisibility(View.VISIBLE);
                        }
                    }
                });
                likeIconView.setVisibility(View.INVISIBLE);

                int likeViewSize = DisplayUtils.dip2px(activity, 50.0F);
                contentView.addView(likeView, new ViewGroup.LayoutParams(likeViewSize, likeViewSize));
                int[] location = new int[2];
                likeIconView.getLocationInWindow(location);
                // Offsets are integer-divided before being subtracted. Example: icon at x 600 and
                // 72 px wide with a 150 px overlay gives 600 - (150 - 72) / 2 = 600 - 39 = 561.
                float x = location[0] - (likeViewSize - likeIconView.getWidth()) / 2;
                float y = location[1] - (likeViewSize - likeIconView.getHeight()) / 2;
                likeView.setX(x);
                likeView.setY(y);
                likeView.playAnimation();
            }
        }

        /***
         * 返回高亮处理后的评论内容
         */
        private SpannableString highlightAtUsers(SVComment item) {
            // Null is returned for empty content, which clears the text view.
            if (item == null || TextUtils.isEmpty(item.content)) {
                return null;
            }
            String content = item.content;
            List<Integer> indices = new ArrayList<>();
            int startPos = 0;
            StringBuilder sb1 = new StringBuilder(content);
            // Records the offset of every '@' in order. Each AtUserEntity.index is a 1-based
            // ordinal into this list, not a character offset.
            do {
                startPos = sb1.indexOf("@", startPos);
                if (startPos == -1) {
                    break;
                }
                indices.add(startPos);
                startPos++;
            } while (startPos <= item.content.length() - 1);
            final SpannableString comment = new SpannableString(item.content);
            if (!TextUtils.isEmpty(content)) {
                List<AtUserEntity> atUserList = item.mAtUserList;
                if (atUserList != null && !atUserList.isEmpty()) {
                    for (int i = 0; i < atUserList.size(); i++) {
                        final AtUserEntity atUser = atUserList.get(i);
                        // Entries whose ordinal is below 1 or beyond the number of '@' characters
                        // are skipped.
                        if (atUser.index <= 0) {
                            continue;
                        }
                        if (atUser.index > indices.size()) {
                            continue;
                        }
                        int index = indices.get(atUser.index - 1);
                        // The span covers the '@' plus the nickname. Example: in "hi @Ann @Bo" the
                        // '@' signs are at 3 and 8, so ordinal 2 with nickname "Bo" spans 8 to 8 +
                        // 2 + 1 = 11, which equals the length and is accepted.
                        int endPos = index + atUser.nick_name.length() + 1;
                        // A span that would start or end beyond the text, for example when the
                        // nickname no longer matches the content, is skipped rather than set.
                        if (index > comment.length() - 1 || endPos > comment.length()) {
                            continue;
                        }
                        // The listener ignores its arguments and opens the profile of the captured
                        // atUser's kugou_id, with the viewer's fanxing id as the current user. The
                        // module is obtained asynchronously, and errors go to SimpleErrorAction.
                        AtUserClickSpan.OnAtUserClickListener callBack = new AtUserClickSpan.OnAtUserClickListener() {
                            @Override
                            public void onAtUserClick(String nickName, long kugouId) {

                                final Bundle bundle = new Bundle();
                                bundle.putBoolean("flag_has_menu", false);
                                bundle.putLong("cur_user_id", GlobalUser.getFanxingId());
                                bundle.putLong("target_user_id", atUser.kugou_id);
                                bundle.putInt("KEY_TAB_SELECTED_INDEX", 1);

                                FanxingModule
                                        .getInstanceAsynchronous()
                                        .subscribe(new Action1<IFanxingTargetWrapperManager>() {
                                            @Override
                                            public void call(IFanxingTargetWrapperManager iFanxingTargetWrapperManager) {
                                                iFanxingTargetWrapperManager
                                                        .getFanxingTargetWrapper()
                                                        .startFanxingComponentAsObservable(
                                                                "看-我的个人页面",
                                                                activity,
                                                                bundle,
                                                                0)
                                                        .subscribe();
                                            }
                                        }, new SimpleErrorAction());

                            }
                        };

                        AtUserClickSpan clickSpan = new AtUserClickSpan(callBack, atUser.nick_name, atUser.kugou_id);
                        clickSpan.setColor(0xffaa00);
                        comment.setSpan(clickSpan, index, endPos, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                }
            }
            return comment;
        }


        /**
         * Only taps on the avatar view are handled. A strict click check, a null comment or a
         * user_id of 0 stops here.
         */
        public void onAvatarClick(View v) {
            if (v.getId() == R.id.ed) {
                if (!ClickChecker.isValidClickStrict()) {
                    return;
                }
                if (comment == null || comment.user_id == 0) {
                    return;
                }


                // When the author is the viewer and they have a fanxing id other than -1, their
                // own page opens with that id as both current and target user. Every other case
                // opens a guest page built from the comment's user id, name and picture.
                if (GlobalUser.getKugouId() == comment.user_id && GlobalUser.getFanxingId() != -1) {
                    final Bundle bundle = new Bundle();
                    bundle.putBoolean("flag_has_menu", false);
                    bundle.putLong("cur_user_id", GlobalUser.getFanxingId());
                    bundle.putLong("target_user_id", GlobalUser.getFanxingId());
                    bundle.putInt("KEY_TAB_SELECTED_INDEX", 1);

                    FanxingModule
                            .getInstanceAsynchronous().subscribe(new Action1<IFanxingTargetWrapperManager>() {
                        @Override
                        public void call(IFanxingTargetWrapperManager iFanxingTargetWrapperManager) {

                            iFanxingTargetWrapperManager.getFanxingTargetWrapper().startFanxingComponentAsObservable("看-我的个人页面", activity, bundle, 0).subscribe();
                        }
                    }, new SimpleErrorAction());
                } else {
                    final Bundle bundle = new Bundle();
                    bundle.putBoolean("isFromKgGuest", true);
                    bundle.putInt("guest_user_id", comment.user_id);
                    bundle.putString("guest_nick_name", comment.user_name);
                    bundle.putString("guest_pic", comment.user_pic);
                    bundle.putInt("KEY_TAB_SELECTED_INDEX", 1);
                    FanxingModule
                            .getInstanceAsynchronous().subscribe(new Action1<IFanxingTargetWrapperManager>() {
                        @Override
                        public void call(IFanxingTargetWrapperManager iFanxingTargetWrapperManager) {

                            iFanxingTargetWrapperManager.getFanxingTargetWrapper().startFanxingComponentAsObservable("看-我的个人页面", activity, bundle, 0).subscribe();
                        }
                    }, new SimpleErrorAction());

                }
            }
        }

        @Override
        public void onClick(View v) {
            try {
                DataCollector.getInstance().onClick(v);
            } catch (Throwable ignored) {
            }
            onAvatarClick(v);
        }

        /**
         * 发送点赞、取消点赞请求
         */
        private void sendLikeRequest() {

            if (sourceType == 1) {
                UmsStatistics.onEvent(activity, "fx3_short_video_play_comment_like_click", null, opusId,
                        sourceIndex + "", ReportParamBuilder.build(opusInfo));
            }
            CommentProtocol.getInstance(activity.getApplicationContext()).toggleLike(comment.special_child_id, comment.id, new RequestCallback() {
                @Override
                public void onSuccess(String responseEntity) {

                    if (!TextUtils.isEmpty(responseEntity)) {
                        try {
                            JSONObject json = new JSONObject(responseEntity);
                            // optInt gives 0 for a missing key, so a reply with err_code 0 and no
                            // islike field counts as an unlike and posts event type 5; type 4 is
                            // posted for islike 1, and any other value posts nothing.
                            int errCode = json.optInt("err_code");
                            int isLike = json.optInt("islike"); // 0：取消点赞，1：点赞
                            if (errCode == 0) {
                                if (isLike == 1) {
                                    EventBus.getDefault().post(new SVCommentOperateEvent(opusId, comment.id, 4));

                                }
                                if (isLike == 0) {
                                    EventBus.getDefault().post(new SVCommentOperateEvent(opusId, comment.id, 5));

                                }

                            }
                        } catch (JSONException e) {
                            // A body that is not valid JSON is logged and otherwise ignored; the
                            // local like state is kept.
                            DebugLog.e(e);
                        }
                    }
                }

                @Override
                public void onFail(int errorCode, String errorMessage, NetError exception) {

                }
            });
        }
    }

    /**
     * 删除评论
     */
    private void deleteComment(final SVComment comment) {
        // On status 1 the delete event, keyed by special_child_id, is posted only when that id is
        // non-empty, while the list refresh event, the toast and the operation report always
        // follow. A missing status reads as 0 and does nothing.
        CommentProtocol.getInstance(activity.getApplicationContext()).delete(comment.special_child_id, comment.id, new RequestCallback() {
            @Override
            public void onSuccess(String s) {

                if (!TextUtils.isEmpty(s)) {
                    try {
                        JSONObject object = new JSONObject(s);
                        int status = object.optInt("status"); // 1：成功
                        if (status == 1) {
                            if (!TextUtils.isEmpty(comment.special_child_id)) {
                                EventBus.getDefault().post(new SVCommentOperateEvent(comment.special_child_id, comment.id, 3));

                            }
                            EventBus.getDefault().post(new RefreshCommentListEvent());

                            KGToast.makeText(KGCommonApplication.getContext(), "删除成功", 0).show();

                            CommentProtocol.reportOperation(opusInfo == null ? "" : opusInfo.mhPack,2,true);
                        }
                    } catch (JSONException e) {
                        DebugLog.e(e);
                    }

                }
            }

            @Override
            public void onFail(int errorCode, String errorMessage, NetError exception) {

            }
        });
    }


    /**
     * Movement method that only dispatches taps to ClickableSpans. It keeps no per-view state, so
     * one lazily created instance serves every text view.
     */
    public static class ClickableSpanMovement extends BaseMovementMethod {

        private static ClickableSpanMovement sInstance;

        public static ClickableSpanMovement getInstance() {
            if (sInstance == null) {
                sInstance = new ClickableSpanMovement();
            }
            return sInstance;
        }

        @Override
        public boolean canSelectArbitrarily() {
            return false;
        }

        @Override
        public void initialize(TextView widget, Spannable text) {
            // Any selection left in the text is cleared when the method is attached.
            Selection.removeSelection(text);
        }

        @Override
        public boolean onTouchEvent(TextView widget, Spannable buffer, MotionEvent event) {
            // Only ACTION_DOWN and ACTION_UP are examined; moves and cancels return false and
            // leave any highlight as it is.
            int action = event.getActionMasked();

            if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_DOWN) {
                int x = (int) event.getX();
                int y = (int) event.getY();

                // Converts the touch point to layout coordinates by removing padding and adding
                // scroll. Example: x 120 with 20 px total left padding and no scroll gives 100,
                // which is then mapped to a line and a character offset.
                x -= widget.getTotalPaddingLeft();
                y -= widget.getTotalPaddingTop();

                x += widget.getScrollX();
                y += widget.getScrollY();

                Layout layout = widget.getLayout();
                int line = layout.getLineForVertical(y);
                int off = layout.getOffsetForHorizontal(line, x);
                ClickableSpan[] link = buffer.getSpans(off, off, ClickableSpan.class);

                // ACTION_DOWN selects the span's range as a pressed highlight, and ACTION_UP fires
                // the first span's onClick; both return true so the row does not treat the tap as
                // its own click.
                if (link.length > 0) {
                    if (action == MotionEvent.ACTION_UP) {
                        link[0].onClick(widget);
                    } else if (action == MotionEvent.ACTION_DOWN) {
                        Selection.setSelection(buffer, buffer.getSpanStart(link[0]), buffer.getSpanEnd(link[0]));
                    }
                    return true;
                } else {
                    // With no span under the touch, the highlight is cleared and false lets the
                    // touch pass on to the row.
                    Selection.removeSelection(buffer);
                }
            }
            return false;
        }
    }

}
