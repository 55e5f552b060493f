/*
 * Shows a centred modal dialog that asks the viewer to follow the author of the current opus. The
 * dialog shows the author's avatar, blurred, with confirm and cancel buttons. The dialog and its
 * content view are each built once, on the first showGuideDialog call, and reused afterwards.
 * updateView only raises needsRefresh, so the avatar is reloaded the next time the dialog is
 * shown. A confirm tap passes the login check, dismisses the dialog, follows the opus user and
 * reports the click, while cancel only dismisses; both buttons reach onGuideClick through onClick,
 * which tracks the click first.
 */
package com.zaltatro.shortvideoplay.shortvideo.player.delegate;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.zaltatro.common.datacollect.ClickTracker;
import com.zaltatro.common.utils.DisplayUtil;
import com.zaltatro.fanxing.entity.OpusInfo;
import com.zaltatro.fanxing.livelist.FollowHelper;
import com.zaltatro.fanxing.ums.UmsReporter;
import com.zaltatro.fanxing.util.ImageUrlBuilder;
import com.zaltatro.glide.BlurTransformation;
import com.zaltatro.shortvideoplay.R;
import com.zaltatro.shortvideoplay.shortvideo.player.poster.LoginChecker;
import com.zaltatro.shortvideoplay.shortvideo.player.mvp.view.FxSvForwardFullStyleClickEvent;

import de.greenrobot.event.EventBus;

public class FollowGuideDelegate extends BaseDelegate implements View.OnClickListener {
    private View guideView;
    private ImageView avatarImage;
    private TextView guideText;
    private Dialog guideDialog;
    /**
     * Set by updateView and cleared only when loadAvatar actually starts an image load, so the new
     * opus's avatar is fetched on the next show even if an earlier load was skipped.
     */
    private boolean needsRefresh = false;
    public FollowGuideDelegate(Activity activity) {
        super(activity);

    }

    @Override
    public void updateView(OpusInfo info, boolean entranceRecoodInvalid) {
        super.updateView(info, entranceRecoodInvalid);
        needsRefresh = true;
    }


    public void showGuideDialog() {
        // Created lazily once, 275dp wide and as tall as its content, with a dimmed backdrop and
        // the window's default background; later calls reuse the same dialog.
        if (guideDialog == null) {
            guideDialog = createDialog(DisplayUtil.dip2px(getActivity(), 275f), WindowManager.LayoutParams.WRAP_CONTENT, true, false);
        }
        // On the first call createDialog has already run createGuideView, which calls loadAvatar;
        // if that load started, needsRefresh is false here and the avatar is not requested twice.
        if(needsRefresh){
            loadAvatar();
        }
        // The show statistic is sent only on a hidden-to-shown change, so calling this repeatedly
        // while the dialog is open counts once.
        if (!guideDialog.isShowing()) {
            guideDialog.show();
            UmsReporter.onSimpleEvent(getActivity(), "fx_short_video_play_guide_follow_dialog_show");
        }
    }
    public void loadAvatar(){
        // All three conditions must hold: a valid opus, a non-empty image URL and an inflated
        // avatar view; otherwise nothing loads and needsRefresh stays true for a later try.
        if (!checkInvalid()&& !TextUtils.isEmpty(mOpusInfo.getImg())&& avatarImage!=null) {
            needsRefresh = false;
            int wh = DisplayUtil.dip2px(getActivity(), 60f);
            // Requests the 200x200 sized variant of the avatar URL, decodes it to a 60dp square
            // and blurs it, showing the placeholder drawable until it arrives.
            Glide.with(getActivity())
                    .load(ImageUrlBuilder.getSizedUrl(mOpusInfo.getImg(), "200x200"))
                    .placeholder(R.drawable.avatar_man_57x57)
                    .override(wh, wh)
                    .bitmapTransform(new BlurTransformation(getActivity()))
                    .into(avatarImage);
        }
    }

    public View createGuideView() {
        // Inflated only once; later calls return the same view, which buildDialog detaches from
        // its former parent before reuse.
        if (guideView == null) {
            guideView = LayoutInflater.from(getActivity()).inflate(R.layout.a4, null);
            avatarImage = (ImageView) guideView.findViewById(R.id.fx_short_video_player_guide_avatar);
            guideText = (TextView) guideView.findViewById(R.id.fx_short_video_player_guide_text);
            loadAvatar();
            guideText.setText("既然这么喜欢我，关注我嘛");
            guideView.findViewById(R.id.fx_short_video_player_guide_confirm).setOnClickListener(this);
            guideView.findViewById(R.id.fx_short_video_player_guide_cancel).setOnClickListener(this);
        }
        return guideView;
    }
    protected Dialog createDialog(int width, int height, boolean dimBackground, boolean transparentBackground) {
        return buildDialog(width, height, dimBackground, transparentBackground, false);
    }

    protected Dialog buildDialog(int width, int height, boolean dimBackground, boolean transparentBackground, boolean withListeners) {
        // Listeners on a previous dialog are cleared before it is dismissed, so the dismissal does
        // not run callbacks tied to the old instance.
        if (guideDialog != null) {
            guideDialog.setOnDismissListener(null);
            guideDialog.setOnShowListener(null);
        }
        if (guideDialog != null) {
            guideDialog.dismiss();
        }
        View contentView = createGuideView();
        // A View can have only one parent, so the reused guide view must leave the old dialog's
        // hierarchy; otherwise setContentView on the new dialog would throw.
        if (contentView.getParent() != null) {
            ((ViewGroup) contentView.getParent()).removeView(contentView);
        }

        guideDialog = wrapInDialog(contentView, width, height, Gravity.CENTER, dimBackground, transparentBackground);
        guideDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            public void onCancel(DialogInterface dialogInterface) {
            }
        });
        if (withListeners) {
            guideDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                public void onDismiss(DialogInterface dialogInterface) {
                }
            });
            guideDialog.setOnShowListener(new DialogInterface.OnShowListener() {
                public void onShow(DialogInterface dialogInterface) {
                }
            });
        }
        return guideDialog;
    }
    protected Dialog wrapInDialog(View contentView, int width, int height, int gravity, boolean dimBackground, boolean transparentBackground) {
        // Uses the slide animation style, and a touch outside the content cancels the dialog.
        Dialog dialog = new Dialog(mActivity, R.style.dialog_slide_animation);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setContentView(contentView);
        Window window = dialog.getWindow();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        // Without dimming, the mask -3 (the complement of 2) clears
        // WindowManager.LayoutParams.FLAG_DIM_BEHIND; with dimming, the backdrop is darkened to
        // 25%.
        if (!dimBackground) {
            layoutParams.flags &= -3;
        } else {
            window.setDimAmount(0.25f);
        }
        layoutParams.gravity = gravity;
        layoutParams.width = width;
        layoutParams.height = height;
        window.setAttributes(layoutParams);
        // ColorDrawable(0) is a fully transparent colour, so only the content view's own
        // background shows.
        if (transparentBackground) {
            window.setBackgroundDrawable(new ColorDrawable(0));
        }
        return dialog;
    }

    public void onGuideClick(View v) {
        // Every click on the guide, confirm or cancel, posts this event before the id is checked.
        EventBus.getDefault().post(new FxSvForwardFullStyleClickEvent());
        if (v.getId() == R.id.fx_short_video_player_guide_confirm) {
            // If the login check fails, the handler returns with the dialog still open and nothing
            // followed or reported.
            if (!LoginChecker.checkLogin(true, getActivity()))
                return;
            if (guideDialog != null)
                guideDialog.dismiss();
            if(!checkInvalid()) {
                // The follow call is skipped for an invalid opus, but the click statistic is still
                // sent once login has passed.
                FollowHelper.follow(mOpusInfo.getUser_id(), true, true);
            }
            UmsReporter.onSimpleEvent(getActivity(), "fx_short_video_play_guide_follow_click");
        } else if (v.getId() == R.id.fx_short_video_player_guide_cancel) {
            if (guideDialog != null)
                guideDialog.dismiss();
        }
    }

    @Override
    public void onClick(View v) {
        // A tracking failure is swallowed so the click always reaches onGuideClick.
        try {
            ClickTracker.getInstance().trackClick(v);
        } catch (Throwable ignored){}
        onGuideClick(v);
    }
}
