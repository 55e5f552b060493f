/*
 * Handles liking the current opus in the short-video player. It shows the like icon and count,
 * asks the server whether the logged-in user already liked the opus, and sends a like request with
 * an animation. A like is applied optimistically: liked flips to true and the icon animates before
 * the request returns, and a failure flips it back and restores the unliked icon. Tapping an
 * already-liked opus only replays the animation. That animation is either a presenter event drawn
 * elsewhere or, as fallback, a floating heart taken from a small reuse pool and added to the
 * activity's animation container.
 */
package com.zaltatro.shortvideoplay.shortvideo.player.delegate;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.graphics.PointF;
import android.os.Build;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.zaltatro.android.like.stat.LikeStatReporter;
import com.zaltatro.common.app.KGCommonApplication;
import com.zaltatro.common.utils.DebugLog;
import com.zaltatro.common.utils.DisplayUtils;
import com.zaltatro.common.utils.ToastUtil;
import com.zaltatro.fanxing.base.entity.KGLoginSuccessEvent;
import com.zaltatro.fanxing.base.global.GlobalUser;
import com.zaltatro.fanxing.core.common.utils.FanxingToast;
import com.zaltatro.fanxing.core.common.utils.NetworkUtils;
import com.zaltatro.fanxing.core.common.utils.SharedPrefUtils;
import com.zaltatro.fanxing.dynamics.event.UpdateDynamicsLikeEvent;
import com.zaltatro.fanxing.entity.OpusInfo;
import com.zaltatro.fanxing.pro.net.ErrorInfo;
import com.zaltatro.fanxing.pro.net.ResponseCallback;
import com.zaltatro.fanxing.shortvideo.player.mvp.event.PlayerEvent;
import com.zaltatro.shortvideoplay.shortvideo.player.mvp.presenter.PlayerPresenter;
import com.zaltatro.fanxing.ums.UmsReporter;
import com.zaltatro.fanxing.core.common.utils.NumberFormatUtil;
import com.zaltatro.gdx.shortvideo.download.SVLikeAnimDownloadManager;
import com.zaltatro.shortvideo.statistics.SvKPIStatisticsData;
import com.zaltatro.shortvideoplay.R;
import com.zaltatro.shortvideoplay.shortvideo.player.api.VideoLikeRequest;
import com.zaltatro.shortvideoplay.shortvideo.player.api.VideoStatusRequest;
import com.zaltatro.shortvideoplay.shortvideo.player.comment2.CommentApi;
import com.zaltatro.shortvideoplay.shortvideo.player.entity.CancleFollowAnimEvent;
import com.zaltatro.shortvideoplay.shortvideo.player.event.SvGdxLikeFailedEvent;
import com.zaltatro.shortvideoplay.shortvideo.player.poster.LoginChecker;
import com.zaltatro.shortvideoplay.shortvideo.player.poster.PlayStatParams;
import com.zaltatro.shortvideoplay.shortvideo.player.mvp.state.PlayerState;

import de.greenrobot.event.EventBus;

import java.util.LinkedList;

/**
 * 视频播放器点赞控制器
 */
public class LikeDelegate extends BaseDelegate {
    private ImageView likeIcon;
    private TextView likeCountText;
    /**
     * Local like state for the shown opus; set true optimistically in doLike and by the status
     * response, and reset on a failed like.
     */
    private boolean liked = false;
    /**
     * True while a status request is in flight; requestLikeState will not start another until
     * success or fail clears it.
     */
    private boolean requesting;
    private PlayerState playerModel;
    /**
     * Heart views whose animation has finished; showFloatingHeart takes one from here before
     * creating a new ImageView.
     */
    private LinkedList<ImageView> recycledViews = new LinkedList<>();
    private PlayerPresenter playerPresenter;
    private FrameLayout animContainer;
    private boolean hasShownHint = false;
    /**
     * Recomputed in attachView; when false, showLikeAnim always falls back to the floating heart.
     */
    private boolean useGiftAnim = true;

    public LikeDelegate(Activity activity, PlayerPresenter playerPresenter) {
        super(activity);
        this.playerPresenter = playerPresenter;
        // playerModel is the presenter's PlayerState component and supplies the rank used in
        // statistics.
        this.playerModel = (PlayerState) playerPresenter.getComponent(PlayerState.class);

    }

    @Override
    public void attachView(View view) {
        super.attachView(view);
        likeIcon = (ImageView) view.findViewById(R.id.cx);
        likeCountText = (TextView) view.findViewById(R.id.cy);
        // The container is looked up in the activity, not in the attached item view, so hearts are
        // drawn over the whole player.
        animContainer = (FrameLayout) getActivity().findViewById(R.id.fx_short_video_like_anim_container);
        // Gift animation stays on unless the brand check on API 26 and above, or the presenter's
        // device check, rules it out.
        useGiftAnim = (Build.VERSION.SDK_INT < 26 || !TextUtils.equals("Xiaomi", Build.BRAND)) && !PlayerPresenter.isHuaweiScmDevice();//26以上小米不用礼物动画
    }

    public void likeFromButton(boolean isDoubleClick) {
        // The one-time double-tap hint is shown before the like is attempted, even if doLike then
        // returns early for network or login.
        showHintIfNeeded();
        // Both branches animate from the screen centre, e.g. (540, 960) on a 1080x1920 screen;
        // only the double-click flag differs, and it picks the statistics event.
        if (isDoubleClick) {
            doLike(DisplayUtils.getScreenWidth(getActivity()) / 2, DisplayUtils.getScreenHeight(getActivity()) / 2, true);
        } else {
            doLike(DisplayUtils.getScreenWidth(getActivity()) / 2, DisplayUtils.getScreenHeight(getActivity()) / 2, false);
        }
        EventBus.getDefault().post(new CancleFollowAnimEvent());
    }

    public void requestLikeState(OpusInfo info) {
        // Starts only for a logged-in user (id above 0) with no request in flight, on a visible
        // page with a valid, displayable opus; otherwise the icon keeps its current state.
        if (GlobalUser.getKugouId() > 0 && !requesting && mIsPageVisible && !checkInvalid() && allowDisplay()) {
            requesting = true;
            new VideoStatusRequest(getActivity().getApplicationContext()).requestVideoStatus(info.id, new ResponseCallback<String>(String.class) {
                @Override
                public void success(Object data, long time) {
                    onResult((String) data, time);
                }

                @Override
                public void fail(int code, String message, ErrorInfo errorInfo) {
                    requesting = false;
                }

                public void onResult(String result, long time) {
                    requesting = false;
                    // An empty reply, or a host that is gone, leaves liked and the icon unchanged.
                    if (TextUtils.isEmpty(result) || isHostInvalid()) return;
                    try {
                        // Boolean(String) is true only for "true" ignoring case, so any other
                        // reply such as "1" counts as not liked.
                        if (new Boolean(result)) {
                            liked = true;
                            likeIcon.setImageResource(R.drawable.c0);
                        } else {
                            liked = false;
                            likeIcon.setImageResource(R.drawable.c6);
                        }
                    } catch (Exception e) {
                        DebugLog.e(e);
                    }
                }
            });
        }
    }

    /** A page built off-screen asks for its like state once it is shown. */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            requestLikeState(mOpusInfo);
        }
    }

    @Override
    public void updateView(OpusInfo info, boolean entranceRecoodInvalid) {
        super.updateView(info, entranceRecoodInvalid);
        if (checkInvalid()) return;
        // When display is allowed, a negative like count is clamped to 0 before formatting, so -3
        // shows as 0; otherwise the icon and the count are hidden.
        if (allowDisplay()) {
            likeIcon.setVisibility(View.VISIBLE);
            likeCountText.setVisibility(View.VISIBLE);
            if (mOpusInfo.likes < 0) {
                mOpusInfo.likes = 0;
            }
            likeCountText.setText(NumberFormatUtil.formatCount(mOpusInfo.likes));
        } else {
            likeIcon.setVisibility(View.GONE);
            likeCountText.setVisibility(View.GONE);
        }

    }

    /**
     * @param animX         动画位置
     * @param animY         动画位置
     * @param isDoubleClick 是否双击
     */
    public void doLike(final float animX, final float animY, final boolean isDoubleClick) {
        // The checks run in order: network, login, opus validity. The first two tell the user why;
        // the third returns silently. An early return in any of them skips the click statistic.
        if (!NetworkUtils.isNetworkAvailable(mActivity)) {
            FanxingToast.show(mActivity, "无法连接网络");
            return;
        }

        if (GlobalUser.getKugouId() <= 0) {
            LoginChecker.startLogin(getActivity());
            return;
        }

        if (checkInvalid() || !allowDisplay()) return;
        // On a first like, the state flips and the scale pulse starts before the request; the true
        // flags passed to playScaleAnim make the like animation follow when the pulse ends.
        if (!liked) {
            liked = true;
            if (playerModel != null) {
                LikeStatReporter.report(1, mOpusInfo.id,
                        LikeStatReporter.formatRank(playerModel.getRank()));
            }
            playScaleAnim(animX, animY, true, true);
            VideoLikeRequest likeRequest = new VideoLikeRequest(getActivity().getApplicationContext());
            String mhPack = mOpusInfo != null ? mOpusInfo.mhPack : "";
            // A final copy of mhPack is captured so the success callback can pass it to
            // CommentApi.notifyMusicZone.
            final String mhPackCopy = mhPack;
            likeRequest.likeVideo(mOpusInfo.getId(), mhPack, new ResponseCallback<String>(String.class) {
                @Override
                public void success(Object data, long time) {
                    onResult((String) data, time);
                }

                // Failure undoes the optimistic state so a later tap sends a new request; the
                // toast is skipped when the host is gone.
                public void fail(int code, String message, ErrorInfo errorInfo) {
                    liked = false;
                    if (!isHostInvalid()) {
                        ToastUtil.showToast(getActivity(), "点赞失败");
                    }
                    likeIcon.setImageResource(R.drawable.c6);
                    // Only this error code also sends the failure statistic.
                    if (code == 1100011) {
                        UmsReporter.onEvent(KGCommonApplication.getContext(), SvKPIStatisticsData.FX3_SHORT_VIDEO_LIKE_DK_WHOLEVERITY_FAILE, "", "1", "");
                    }
                }

                public void onResult(String result, long time) {
                    // The event carries likes + 1 because it is posted before the local counter is
                    // incremented; e.g. with 41 likes it posts 42, then the counter goes from 41
                    // to 42.
                    EventBus.getDefault().post(new UpdateDynamicsLikeEvent(3, mOpusInfo.getId(), true, mOpusInfo.likes + 1));
                    liked = true;
                    likeIcon.setImageResource(R.drawable.c0);
                    mOpusInfo.likes++;
                    // Guarantees at least 1 after a successful like, so a counter that was below 0
                    // still shows 1.
                    if (mOpusInfo.likes < 1) {
                        mOpusInfo.likes = 1;
                    }
                    likeCountText.setText(NumberFormatUtil.formatCount(mOpusInfo.likes));
                    String rank = playerModel.getRank() + "";
                    if (isDoubleClick) {
                        UmsReporter.onEvent(getActivity(), "fx3_short_video_play_double_click_praise_success", null, mOpusInfo.getId(), rank, PlayStatParams.build(mOpusInfo));
                    } else {
                        UmsReporter.onEvent(getActivity(), "fx3_short_video_play_praise_success", null, mOpusInfo.getId(), rank, PlayStatParams.build(mOpusInfo));
                    }
                    CommentApi.notifyMusicZone(mhPackCopy, 1, true);
                }
            });
        } else {
            // When already liked, no request is sent; the like animation plays at once and the
            // icon only pulses.
            showLikeAnim(animX, animY);
            playScaleAnim(animX, animY, false, false);
        }

        // Single taps report the click statistic on both paths, liked or not, but only after the
        // early checks passed.
        if (!isDoubleClick) {
            String rank = playerModel.getRank() + "";
            UmsReporter.onEvent(getActivity(), "fx3_short_video_play_praise_click", null, mOpusInfo.getId(), rank, PlayStatParams.build(mOpusInfo));
        }

    }


    /**
     * Shrinks the icon to 40% and back over 400ms on both axes together; when isPlayDouLike is
     * true, the like animation starts only after that pulse ends and the host is still valid.
     */
    private void playScaleAnim(final float x, final float y, final boolean isShowAnim, final boolean isPlayDouLike) {
        final ObjectAnimator scaleXAnim = ObjectAnimator.ofFloat(likeIcon, "scaleX", 1f, 0.4f, 1f).setDuration(400);
        final ObjectAnimator scaleYAnim = ObjectAnimator.ofFloat(likeIcon, "scaleY", 1f, 0.4f, 1f).setDuration(400);
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.play(scaleXAnim).with(scaleYAnim);
        animatorSet.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (isHostInvalid()) {
                    return;
                }
                navigation();
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }

            private void navigation() {
                if (isPlayDouLike) {
                    showLikeAnim(x, y);
                }
            }
        });
        animatorSet.start();
    }


    private void showHintIfNeeded() {
        // The stored flag is re-read on every call, so the hint toast appears only while the
        // preference is false and the preference is then written true.
        hasShownHint = (boolean) SharedPrefUtils.get(mActivity, "is_show_double_click_like", false);
        if (!hasShownHint) {
            hasShownHint = true;
            SharedPrefUtils.put(mActivity, "is_show_double_click_like", true);
            FanxingToast.show(getActivity(), "双击屏幕也能点赞哦", Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
        }
    }


    public synchronized void showLikeAnim(float x, float y) {
        if (isHostInvalid()) return;
        // Uses the presenter-drawn gift animation when it is enabled, a presenter exists and the
        // gift resource is downloaded; otherwise a floating heart is shown at the same point.
        if (useGiftAnim && playerPresenter != null && SVLikeAnimDownloadManager.getInstance().isHasGiftRes()) {
            PlayerEvent event = new PlayerEvent();
            event.type = 301;
            // The tap point travels as a PointF in the event data;
            // onEventMainThread(SvGdxLikeFailedEvent) draws a heart at the point that event
            // carries.
            event.data = new PointF(x, y);
            playerPresenter.sendEvent(event);
        } else {
            showFloatingHeart(x, y);
        }
    }

    /**
     * 点赞动画加载失败要显示爱心了
     */
    public void onEventMainThread(SvGdxLikeFailedEvent event) {
        // Ignored if the event or its point is missing or the host is gone.
        if (event == null || event.point == null || isHostInvalid()) return;
        showFloatingHeart(event.point.x, event.point.y);
    }

    public void showFloatingHeart(float x, float y) {
        ImageView floatingHeartView;
        // A pooled view keeps its drawable and layout params; both paths centre the heart on (x,
        // y) by shifting it left by half of 67dp and up by half of 65dp.
        if (recycledViews.isEmpty()) {
            floatingHeartView = new ImageView(getActivity());
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            floatingHeartView.setLayoutParams(params);
            floatingHeartView.setImageResource(R.drawable.fx_short_video_like_anim_min);
            floatingHeartView.setX(x - DisplayUtils.dip2px(getActivity(), 67.0f) / 2);
            floatingHeartView.setY(y - DisplayUtils.dip2px(getActivity(), 65.0f) / 2);
        } else {
            floatingHeartView = recycledViews.poll();
            floatingHeartView.setX(x - DisplayUtils.dip2px(getActivity(), 67.0f) / 2);
            floatingHeartView.setY(y - DisplayUtils.dip2px(getActivity(), 65.0f) / 2);
        }
        // A pooled view is normally detached in onAnimationEnd, but any view still in a parent is
        // removed first, because addView throws for a child that already has one.
        ViewGroup parent = (ViewGroup) floatingHeartView.getParent();
        if (parent != null) {
            parent.removeView(floatingHeartView);
        }
        animContainer.addView(floatingHeartView);
        final ImageView finalView = floatingHeartView;
        // Phase one (200ms): drift 9px left and 12px up, shrink from 1.2 to 0.8 and unrotate from
        // -11 degrees on both axes.
        ObjectAnimator animA1 = ObjectAnimator.ofFloat(floatingHeartView, "translationX",
                floatingHeartView.getX(), floatingHeartView.getX() - 9).setDuration(200);

        ObjectAnimator animB1 = ObjectAnimator.ofFloat(floatingHeartView, "translationY",
                floatingHeartView.getY(), floatingHeartView.getY() - 12).setDuration(200);

        ObjectAnimator animAB1 = ObjectAnimator.ofFloat(floatingHeartView, "scaleX", 1.2f, 0.8f)
                .setDuration(200);
        ObjectAnimator animBB1 = ObjectAnimator.ofFloat(floatingHeartView, "scaleY", 1.2f, 0.8f)
                .setDuration(200);

        ObjectAnimator animA2 = ObjectAnimator.ofFloat(floatingHeartView, "rotationX", -11f, 0f)
                .setDuration(200);
        ObjectAnimator animB2 = ObjectAnimator.ofFloat(floatingHeartView, "rotationY", -11f, 0f)
                .setDuration(200);

        // Phase two (300ms): grow back from 0.8 to 1.
        ObjectAnimator animAB2 = ObjectAnimator.ofFloat(floatingHeartView, "scaleX", 0.8f, 1f).setDuration(300);
        ObjectAnimator animBB2 = ObjectAnimator.ofFloat(floatingHeartView, "scaleY", 0.8f, 1f).setDuration(300);

        // Phase three (500ms): keep x, rise 433px and fade out.
        ObjectAnimator animA3 = ObjectAnimator.ofFloat(floatingHeartView, "translationX",
                floatingHeartView.getX(), floatingHeartView.getX()).setDuration(500);

        ObjectAnimator animB3 = ObjectAnimator.ofFloat(floatingHeartView, "translationY",
                floatingHeartView.getY(), floatingHeartView.getY() - 433).setDuration(500);

        ObjectAnimator alphaAnim = ObjectAnimator.ofFloat(floatingHeartView, "alpha", 1f, 0f).setDuration(500);


        AnimatorSet bouncer = new AnimatorSet();
        bouncer.play(animA1).with(animB1).with(animAB1).with(animBB1).with(animA2).with(animB2);
        bouncer.play(animAB2).with(animBB2);
        bouncer.play(animA3).with(animB3).with(alphaAnim);
        // Each before call is anchored on animA1, so phases two and three both start when phase
        // one ends at 200ms and run side by side; the whole set ends at 700ms.
        bouncer.play(animA1).before(animAB2).before(animA3);
        bouncer.start();
        // The listener is added after start but still gets the end callback; the finished view is
        // then removed and pooled, except when the host is gone, when it is neither removed nor
        // pooled.
        bouncer.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (isHostInvalid()) {
                    return;
                }
                animContainer.removeView(finalView);
                recycledViews.add(finalView);
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });

    }

    public void onEventMainThread(KGLoginSuccessEvent event) {
        // After login, the like state is fetched again only for a visible page with a valid opus.
        if (event == null || !mIsPageVisible || checkInvalid()) {
            return;
        }
        requestLikeState(mOpusInfo);
    }

    public void reportLikeResult(int vipType, int notUse, String token) {
        // Only vipType 1 sends the success statistic; any other value reports nothing.
        if(1 == vipType){
            UmsReporter.onEvent(KGCommonApplication.getContext(), SvKPIStatisticsData.FX3_SHORT_VIDEO_LIKE_DK_WHOLEVERITY_SUCCESS, "", "1", "");
        }
    }
}
