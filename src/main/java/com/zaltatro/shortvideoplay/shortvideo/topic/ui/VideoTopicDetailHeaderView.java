/*
 * Header for a topic's detail screen. It fills in the title, avatar, originator, participant
 * count, mark and link button from a VideoTopicEntity, and sizes its container to fit. bind
 * returns the container height it set, built from the measured mark text, a fixed bottom area and
 * the status bar, so the caller can lay out around it. Clicks on the avatar or originator open a
 * user page, and the link button opens the topic's web link. The follow button follows or
 * unfollows the topic's user according to the flag set by setFollowState. Every click is reported
 * to ClickTracker before its action runs.
 */
package com.zaltatro.shortvideoplay.shortvideo.topic.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.zaltatro.common.datacollect.ClickTracker;
import com.zaltatro.common.useraccount.app.KgUserLoginAndRegActivity;
import com.zaltatro.common.utils.DebugLog;
import com.zaltatro.common.utils.DisplayUtil;
import com.zaltatro.common.utils.DisplayUtils;
import com.zaltatro.common.utils.NetworkStatus;
import com.zaltatro.fanxing.base.global.GlobalUser;
import com.zaltatro.fanxing.core.common.utils.FanxingToast;
import com.zaltatro.fanxing.core.common.utils.NetworkUtils;
import com.zaltatro.fanxing.livelist.FollowManager;
import com.zaltatro.fanxing.router.PageRouter;
import com.zaltatro.fanxing.util.DialogUtils;
import com.zaltatro.fanxing.util.WebPageUtils;
import com.zaltatro.glide.BorderTransformation;
import com.zaltatro.shortvideoplay.R;
import com.zaltatro.shortvideoplay.conmon.util.AppStateChecker;
import com.zaltatro.shortvideoplay.shortvideo.topic.entity.VideoTopicEntity;

import java.lang.reflect.Field;

public class VideoTopicDetailHeaderView extends FrameLayout implements View.OnClickListener{
    private RelativeLayout container;
    private LinearLayout infoLayout;

    private ImageView avatar;
    private TextView titleText;
    private TextView followButton;
    private TextView originatorText;
    private TextView participantsText;
    private TextView markText;
    private TextView linkButton;

    private ProgressBar progressBar;

    private Context context;

    private VideoTopicEntity topic;

    /**
     * Changed only through setFollowState; toggleFollow reads it but never updates it.
     */
    private boolean followed = false;
    private HeaderCallback callback;
    private View originatorLayout;

    public VideoTopicDetailHeaderView(Context context) {
        this(context, null);
    }

    /**
     * The only public constructor takes just a Context, so the view is created from code rather
     * than from XML attributes.
     */
    private VideoTopicDetailHeaderView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    private VideoTopicDetailHeaderView(Context context, AttributeSet attrs, int defyStyle) {
        super(context, attrs, defyStyle);
        this.context = context;
        initViews();
    }

    public interface HeaderCallback {
    }

    public void setCallback(HeaderCallback callback) {
        this.callback = callback;
    }

    private void initViews() {
        LayoutInflater inflater = LayoutInflater.from(getContext());
        // Inflating with this as root makes the layout's views children of this FrameLayout.
        View view = inflater.inflate(R.layout.k, this);
        infoLayout = (LinearLayout) view.findViewById(R.id.q);
        container = (RelativeLayout) view.findViewById(R.id.r);
        titleText = (TextView) view.findViewById(R.id.s);
        avatar = (ImageView) view.findViewById(R.id.v);
        avatar.setOnClickListener(this);
        followButton = (TextView) view.findViewById(R.id.w);
        followButton.setVisibility(View.GONE);
        followButton.setOnClickListener(this);
        originatorLayout = view.findViewById(R.id.x);
        originatorText = (TextView) view.findViewById(R.id.y);
        originatorText.setTextColor(getResources().getColor(R.color.ajs));
        originatorText.setOnClickListener(this);
        participantsText = (TextView) view.findViewById(R.id.z);
        markText = (TextView) view.findViewById(R.id.a0);
        linkButton = (TextView) view.findViewById(R.id.a1);
        linkButton.setOnClickListener(this);

        progressBar = (ProgressBar) view.findViewById(R.id.t);

    }

    /**
     * Returns 0 without touching any view when topic is null.
     */
    public int bind (VideoTopicEntity topic){
        int expandHeight = 0;
        if (topic == null) {
            return expandHeight;
        }
        this.topic = topic;

        // Removes every '#' from the title. This changes the entity's own field as well as the
        // text shown.
        if (!TextUtils.isEmpty(topic.title) && topic.title.contains("#")) {
            topic.title = topic.title.replaceAll("#", "");
        }
        titleText.setText(topic.title);

        //border
        int borderColor = getContext().getResources().getColor(R.color.ajs);
        // The avatar gets a 3dp border in the same color as the originator text.
        Glide.with(getContext())
                .load(topic.img)
                .transform(new BitmapTransformation[]{new BorderTransformation(getContext(), borderColor, DisplayUtil.dipToPx(getContext(), 3))})
                .placeholder(R.drawable.br)
                .into(avatar);

        // This method only hides originatorLayout when there is no originator; it never makes it
        // visible again.
        if (!TextUtils.isEmpty(topic.originator)) {
            originatorText.setText("@" + topic.originator);
        } else {
            originatorLayout.setVisibility(View.GONE);
        }

        // The count is wrapped in dashes and a usage label, so 12345 participants shows as
        // "-1.2万人使用-".
        String strParti = String.format("-%s人使用-",formatCount(topic.participants, null));
        participantsText.setText(strParti);

        if (!TextUtils.isEmpty(topic.mark)) {
            markText.setText(topic.mark);
        }

        if (!TextUtils.isEmpty(topic.link)) {
            linkButton.setVisibility(View.VISIBLE);
        } else {
            linkButton.setVisibility(View.GONE);
        }

        int statusBarHeight = DisplayUtils.getStatusBarHeight(context.getApplicationContext());

        // The mark's height is measured off-screen with a StaticLayout. It uses markText's paint
        // and the screen width minus 15dp on each side, so the wrapping matches what the view will
        // draw.
        TextPaint paintOfTitle = markText.getPaint();
        int width = DisplayUtils.getScreenWidth(getContext()) - 2*DisplayUtils.dipToPx(getContext(), 15);
        float mSpacingMult = 1.0f;
        float mSpacingAdd = 0;
        // Line spacing comes from TextView's private mSpacingAdd and mSpacingMult fields via
        // reflection. If that fails, the error is logged and 1.0 and 0 are used, which means no
        // extra spacing.
        try {
            Field fieldAdd = TextView.class.getDeclaredField("mSpacingAdd");
            Field fieldMulti = TextView.class.getDeclaredField("mSpacingMult");
            fieldAdd.setAccessible(true);
            fieldMulti.setAccessible(true);
            mSpacingAdd = fieldAdd.getFloat(markText);
            mSpacingMult = fieldMulti.getFloat(markText);
        } catch (Exception e) {
            DebugLog.e(e);
        }
        String markForMeasure = topic.mark == null ? "" : topic.mark;
        StaticLayout textLayout = new StaticLayout(markForMeasure, paintOfTitle, width, Layout.Alignment.ALIGN_NORMAL, mSpacingMult, mSpacingAdd, true);
        int markHeight = textLayout.getHeight();
        // Heights below 56dp are raised to 56dp, so a short or empty mark never shrinks the header
        // below its base size.
        if (markHeight < DisplayUtils.dipToPx(getContext(), 56)) {  //不能小于56dp
            markHeight = DisplayUtils.dipToPx(getContext(), 56);
        }



        // The bottom area is 270dp, or 290dp when there is a link and its button is shown.
        int bottomHeight = TextUtils.isEmpty(topic.link) ? DisplayUtils.dipToPx(getContext(), 270) : DisplayUtils.dipToPx(getContext(),(270+20));   //按钮有无高度

        // Only mark height above 56dp adds to the base. At a density where 56dp is 168px and 270dp
        // is 810px, a 200px mark with no link and a 72px status bar gives 200 - 168 + 810 + 72 =
        // 914px.
        expandHeight = markHeight - DisplayUtils.dipToPx(getContext(), 56) + bottomHeight + statusBarHeight;

        // Top padding pushes the content below the status bar, whose height is also counted in
        // expandHeight.
        container.setPadding(0,statusBarHeight, 0, 0);
        ViewGroup.LayoutParams containerLayoutParams = container.getLayoutParams();
        // The cast requires the container's parent to be a RelativeLayout.
        RelativeLayout.LayoutParams containerPams = (RelativeLayout.LayoutParams) containerLayoutParams;

        // Layout params are reassigned only when the height changes, avoiding a needless relayout.
        if (containerPams.height == 0 || containerPams.height != expandHeight) {
            containerPams.height = expandHeight;
            container.setLayoutParams(containerPams);
        }

        return expandHeight;

    }

    /**
     * INVISIBLE keeps the bar's space in the layout, so toggling it does not shift other views.
     */
    public void setProgressShow(boolean isShow) {
        if (context == null || progressBar == null) {
            return;
        }
        progressBar.setVisibility(isShow ? VISIBLE : INVISIBLE);
    }

    /**
     * Negative counts show as 0. A non-null format would be applied to the count as a float, but
     * bind passes null.
     */
    private String formatCount(long count, String format) {
        if (count < 0) {
            count = 0;
        }
        if (count < 10000) {
            if (format == null) {
                return String.valueOf(count);
            }
            return String.format(format, (count * 1.0f)).replace(".0", "");
        }
        StringBuilder builder = new StringBuilder();
        if (format == null) {
            format = "%.1f";
        }
        builder.append(String.format(format, (count / 10000.0))
                .replace(".0", ""));
        builder.append("万");

        return builder.toString();
    }

    /**
     * Tracking errors are swallowed so they never block the click's own action.
     */
    @Override
    public void onClick(View v) {
        try {
            ClickTracker.getInstance().trackClick(v);
        } catch (Throwable e) {
            // ignore tracking failures
        }
        onViewClick(v);
    }

    /**
     * R.id.w is the follow button, handled in the final else branch. The avatar and originator
     * text open the user page, and R.id.a1 is the link button. Every action first needs
     * AppStateChecker.check() to pass.
     */
    public void onViewClick(View view) {
        int id = view.getId();
        if (id != R.id.w) {
            if (id == R.id.y || id == R.id.v) {
                if (AppStateChecker.check() && this.topic != null) {
                    // Opens the topic creator's page with no menu and tab index 1 selected. It
                    // passes the current user's Fanxing id alongside the target user id.
                    Bundle bun = new Bundle();
                    bun.putBoolean("flag_has_menu", false);
                    bun.putLong("cur_user_id", GlobalUser.getFanxingId());
                    bun.putLong("target_user_id", this.topic.user_id);
                    bun.putInt("KEY_TAB_SELECTED_INDEX", 1);
                    PageRouter.getInstance().openPage(getContext(), 364476874, bun);
                }
            } else if (id == R.id.a1) {
                if (AppStateChecker.check() && this.topic != null) {
                    // Without a connection a toast is shown and nothing opens.
                    if (!NetworkUtils.isConnected(getContext())) {
                        FanxingToast.show(getContext(), "无法连接网络");
                        return;
                    }
                    if (!TextUtils.isEmpty(this.topic.link)) {
                        WebPageUtils.openWebPage(getContext(), "", this.topic.link);
                    }
                }
            }
        } else if (AppStateChecker.check()) {
            if (!NetworkUtils.isConnected(getContext())) {
                FanxingToast.show(getContext(), "无法连接网络");
                return;
            } else if (checkLogin() && this.topic != null) {
                toggleFollow(this.followed, this.topic.user_id);
            }
        }
    }

    /**
     * When followed is true, a confirm dialog asks first. Its OK button only dismisses the dialog;
     * its cancel button dismisses it and calls updateFollow(userId, false, true). When followed is
     * false, the follow request goes out at once.
     */
    public void toggleFollow(boolean followed, final long userId) {
        if (followed) {
            DialogUtils.showConfirmDialog(getContext(), "您确定要取消关注吗", "继续关注", "不再关注", new DialogUtils.ConfirmListener() {
                @Override
                public void onOKClick(Dialog dialog) {
                    dialog.dismiss();
                }

                @Override
                public void onCancelClick(Dialog dialog) {
                    dialog.dismiss();
                    FollowManager.updateFollow(userId, false, true);
                }
            });
        } else {
            FollowManager.updateFollow(userId, true, true);
        }
    }

    /**
     * Three cases are handled. With no Kugou id, the login screen opens. A positive Fanxing id
     * passes. Otherwise GlobalUser.tryLogin runs if the network is available. Only the middle case
     * returns true.
     */
    protected boolean checkLogin() {
        if (GlobalUser.getKugouId() <= 0) {
            getContext().startActivity(new Intent(getContext(), KgUserLoginAndRegActivity.class));
            return false;
        } else if (GlobalUser.getFanxingId() > 0) {
            return true;
        } else {
            if (NetworkStatus.isAvailable(getContext())) {
                GlobalUser.tryLogin(getContext());
            }
            return false;
        }
    }

    public void setFollowState(int state) {
        // Only state 1 counts as followed; 0 or any other value clears the flag.
        this.followed = state == 1;
    }
}
