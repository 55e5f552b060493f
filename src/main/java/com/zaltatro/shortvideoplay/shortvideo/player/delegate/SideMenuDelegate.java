/*
 * Drives the side panel of a short-video player page: the author avatar and follow button, the
 * song marquee, the spinning disc and note animation, an optional pendant icon, a video label, and
 * an entry that opens recording. attachView must run first to bind views and click handlers.
 * updateView then fills them from the current OpusInfo, and refresh asks the server for follow
 * state and pendant data, whose callbacks update the same views. Follow state is kept in
 * mOpusInfo.followStatus. The server reply and FxFollowEvent set it, and refreshFollowButton reads
 * it. Lifecycle and visibility calls start, pause or stop the three animations.
 */
package com.zaltatro.shortvideoplay.shortvideo.player.delegate;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.zaltatro.android.statistics.shortvideo.ShortVideoStat;
import com.zaltatro.common.datacollect.DataCollector;
import com.zaltatro.fanxing.FanxingConfig;
import com.zaltatro.fanxing.base.global.GlobalUser;
import com.zaltatro.fanxing.core.common.utils.NetworkUtil;
import com.zaltatro.common.utils.ToastUtil;
import com.zaltatro.fanxing.entity.OpusInfo;
import com.zaltatro.fanxing.follow.FxFollowEvent;
import com.zaltatro.fanxing.livelist.FollowHelper;
import com.zaltatro.fanxing.pro.net.ErrorInfo;
import com.zaltatro.fanxing.pro.net.ResponseCallback;
import com.zaltatro.fanxing.router.PageRouter;
import com.zaltatro.fanxing.shortvideo.ShortVideoHelper;
import com.zaltatro.fanxing.shortvideo.ShortVideoRecordEntry;
import com.zaltatro.fanxing.shortvideo.download.DownloadManager;
import com.zaltatro.fanxing.shortvideo.event.RecordEntryConfigEvent;
import com.zaltatro.shortvideoplay.shortvideo.player.mvp.presenter.PlayerPresenter;
import com.zaltatro.fanxing.ums.UmsReporter;
import com.zaltatro.fanxing.util.FanxingLog;
import com.zaltatro.fanxing.util.FeatureSwitch;
import com.zaltatro.fanxing.util.ImageUrlBuilder;
import com.zaltatro.fanxing.util.ImageUrlUtils;
import com.zaltatro.fanxing.util.RecordHelper;
import com.zaltatro.fanxing.util.WebPageUtils;
import com.zaltatro.glide.ImageTransformation;
import com.zaltatro.shortvideo.SvModule;
import com.zaltatro.shortvideo.entity.SGetIsFollow;
import com.zaltatro.shortvideo.protocol.FollowStateProtocol;
import com.zaltatro.shortvideo.widget.FollowAnimView;
import com.zaltatro.shortvideo.widget.MarqueeTextView2;
import com.zaltatro.shortvideoplay.R;
import com.zaltatro.shortvideoplay.shortvideo.musiccollection.ui.FxSvMusicCollectionActivity;
import com.zaltatro.shortvideoplay.shortvideo.player.api.VideoPendantRequest;
import com.zaltatro.shortvideoplay.shortvideo.player.entity.SVPendantResult;
import com.zaltatro.shortvideoplay.shortvideo.player.poster.DiscRotateController;
import com.zaltatro.shortvideoplay.shortvideo.player.poster.LoginChecker;
import com.zaltatro.shortvideoplay.shortvideo.player.poster.PlayStatParams;
import com.zaltatro.shortvideoplay.shortvideo.player.mvp.state.PlayerState;
import com.zaltatro.shortvideoplay.shortvideo.player.widget.AlbumMusicalNoteView;

public class SideMenuDelegate extends BaseDelegate implements View.OnClickListener {
    private PlayerPresenter presenter;
    /**
     * A state module taken from the presenter. It supplies the current opus, its id and rank for
     * statistics, and it stores pendant results by page index.
     */
    private PlayerState dataProvider;

    /**
     * The key under which this page's pendant result is stored and read back on click.
     */
    private int pageIndex;

    private View infoContainer;
    private ImageView coverImage;
    private ImageView followDoneImage;
    private FollowAnimView followAnim;
    private AnimationSet followAnimSet;

    private ImageView pendantImage;
    private ImageView videoLabelImage;

    private MarqueeTextView2 songMarquee;
    private AlbumMusicalNoteView musicNoteView;

    private View discView;
    private ImageView songCoverImage;
    private View songCoverBadge;

    private DiscRotateController discController;

    private View downloadEntry;

    public SideMenuDelegate(Activity activity, PlayerPresenter presenter, int pageIndex) {
        super(activity);
        this.presenter = presenter;
        this.dataProvider = (PlayerState) presenter.getModule(PlayerState.class);
        this.pageIndex = pageIndex;
    }

    @Override
    public void attachView(View view) {
        super.attachView(view);

        infoContainer = view.findViewById(R.id.cr);

        coverImage = (ImageView) view.findViewById(R.id.ct);
        coverImage.setOnClickListener(this);
        followDoneImage = (ImageView) view.findViewById(R.id.cu);
        followAnim = (FollowAnimView) view.findViewById(R.id.cv);
        followAnim.setOnClickListener(this);
        // When the follow button animation ends, the done image appears and plays followAnimSet.
        // When that set ends, the image hides and the button fades away. The set is assigned just
        // below, and the listener reads the field only when the animation ends, after attachView
        // has finished.
        followAnim.setFollowAnimationEndListener(new FollowAnimView.FollowAnimationEndListener() {
            @Override
            public void onFollowAnimationEnd() {
                followDoneImage.setVisibility(View.VISIBLE);
                followDoneImage.startAnimation(followAnimSet);
            }
        });

        // The loaded resource must be an animation set, because it is cast to AnimationSet and its
        // listener does the cleanup.
        followAnimSet = (AnimationSet) AnimationUtils.loadAnimation(mActivity, 2131034421);
        followAnimSet.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                followDoneImage.setVisibility(View.GONE);
                followAnim.fadeAway();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });

        songMarquee = (MarqueeTextView2) view.findViewById(R.id.cn);

        musicNoteView = (AlbumMusicalNoteView) view.findViewById(R.id.co);

        discView = view.findViewById(R.id.ck);
        songCoverImage = (ImageView) view.findViewById(R.id.cl);
        songCoverBadge = view.findViewById(R.id.cm);
        view.findViewById(R.id.cj).setOnClickListener(this);

        // The controller is created once and kept across repeated attachView calls, so it stays
        // bound to the first disc view it was given.
        if (discController == null) {
            discController = new DiscRotateController(discView);
        }

        pendantImage = (ImageView) view.findViewById(R.id.cq);
        pendantImage.setOnClickListener(this);

        videoLabelImage = (ImageView) view.findViewById(R.id.ci);

        downloadEntry = view.findViewById(R.id.d3);
        downloadEntry.setOnClickListener(this);
        // The entry's visibility follows a global switch. A RecordEntryConfigEvent applies the
        // switch again later.
        if (ShortVideoHelper.getInstance().isRecordEntryVisible()) {
            downloadEntry.setVisibility(View.VISIBLE);
        } else {
            downloadEntry.setVisibility(View.GONE);
        }

    }

    @Override
    public void updateView(OpusInfo opusInfo, boolean fromInit) {
        super.updateView(opusInfo, fromInit);

        if (checkInvalid()) {
            return;
        }

        // When allowDisplay is false, the whole info block is hidden. Otherwise the follow button
        // is refreshed without animation.
        if (allowDisplay()) {
            infoContainer.setVisibility(View.VISIBLE);
            refreshFollowButton(false);
        } else {
            infoContainer.setVisibility(View.GONE);
        }

        int flushColor = getActivity().getResources().getColor(2131755473);
        String img = toCoverUrl(mOpusInfo.getImg());

        // The last loaded URL is stored as a tag on the image, so a repeat update with the same
        // avatar skips the Glide load. Only a changed URL loads again.
        if (!TextUtils.equals((String) coverImage.getTag(R.id.su), img)) {
            Glide.with(getActivity())
                    .load(img)
                    .transform(new ImageTransformation(getActivity(), flushColor, 0))
                    .placeholder(2130839624)
                    .into(coverImage);
            coverImage.setTag(R.id.su, img);
        }

        // With no song name, the marquee is hidden and stopped. Otherwise it scrolls only while
        // the page is visible, and onResume or setUserVisibleHint starts it later.
        if (TextUtils.isEmpty(opusInfo.getSong())) {
            songMarquee.setVisibility(View.GONE);
            songMarquee.stopScroll();
        } else {
            songMarquee.setVisibility(View.VISIBLE);
            songMarquee.setData(opusInfo.getSong());
            if (mIsPageVisible) {
                songMarquee.startScroll();
            }
        }

        // There are three cases for the song cover. A cover URL loads through Glide and shows the
        // badge once the image is ready. No cover but an audio id shows the placeholder image with
        // the badge hidden. Neither shows a fixed drawable with the badge visible.
        if (!TextUtils.isEmpty(opusInfo.getSong_cover())) {
            Glide.with(getActivity())
                    .load(ImageUrlUtils.getFullUrl(opusInfo.getSong_cover()))
                    .transform(new ImageTransformation(getActivity()))
                    .placeholder(2130839875)
                    .listener(new RequestListener<String, GlideDrawable>() {
                        @Override
                        public boolean onException(Exception e, String model, Target<GlideDrawable> target,
                                                   boolean isFirstResource) {
                            // Returning false lets Glide handle the failure itself.
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target,
                                                       boolean isFromMemoryCache, boolean isFirstResource) {
                            songCoverBadge.setVisibility(View.VISIBLE);
                            // Returning false lets Glide set the image into the target itself.
                            return false;
                        }
                    })
                    .into(songCoverImage);
        } else {
            if (!TextUtils.isEmpty(opusInfo.getAudio_id())) {
                songCoverBadge.setVisibility(View.GONE);
                songCoverImage.setImageResource(2130839875);
            } else {
                songCoverImage.setImageResource(R.drawable.c2);
                songCoverBadge.setVisibility(View.VISIBLE);
            }
        }
        songCoverImage.setLayerType(ImageView.LAYER_TYPE_HARDWARE, null);

        // Animations start here only for a visible page. A hidden page starts them later through
        // onResume or setUserVisibleHint.
        if (discController != null) {
            if (mIsPageVisible) {
                discController.start();
            }
        }
        if (mIsPageVisible) {
            musicNoteView.start();
        }

        showVideoLabel(opusInfo.getVideo_label_type());
    }

    /**
     * Types 4 and 5 each show their own drawable. Any other type hides the label and leaves the
     * previous image set on it.
     */
    private void showVideoLabel(int videolabeltype) {
        int resId = 0;
        int visibility = View.GONE;
        if (videolabeltype == 4) {
            resId = R.drawable.bc;
            visibility = View.VISIBLE;
        } else if (videolabeltype == 5) {
            resId = R.drawable.bb;
            visibility = View.VISIBLE;
        }

        if (visibility == View.VISIBLE) {
            videoLabelImage.setImageResource(resId);
        }
        videoLabelImage.setVisibility(visibility);
    }

    /**
     * An empty or null path gives an empty string. A path that already contains _200x200 is
     * returned unchanged. Any other path is made a full URL with a 200x200 size appended, so
     * "a/b.jpg" becomes a full URL that asks for that size.
     */
    private String toCoverUrl(String img) {
        if (TextUtils.isEmpty(img)) {
            img = "";
        } else {
            if (!img.contains("_200x200"))
                return ImageUrlBuilder.appendSize(ImageUrlUtils.getFullUrl(img), "200x200");
            else
                return img;
        }
        return img;
    }

    /**
     * Both requests are asynchronous. Their callbacks later update the follow button and the
     * pendant icon.
     */
    public void refresh() {
        if (checkInvalid()) {
            return;
        }
        updateFollowState(mOpusInfo, false);
        requestPendant(pageIndex);
    }

    /**
     * A null opus changes nothing. Without a positive user id, the follow button is shown. A
     * signed-in user viewing their own opus has it hidden. In any other case the server is asked,
     * and refreshFollowButton runs on the reply.
     */
    public void updateFollowState(OpusInfo opusInfo, boolean animiateNeeded) {
        if (opusInfo != null) {
            if (GlobalUser.getKugouId() > 0) {
                if (GlobalUser.getFanxingId() != opusInfo.getUser_id()) {
                    requestFollowState(animiateNeeded);
                } else {
                    followAnim.setVisibility(View.GONE);
                }
            } else {
                followAnim.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * The feature switch is read before the invalid check. When the switch is off, no request is
     * made. index is captured at call time, so the result is stored under the page that asked even
     * if pageIndex changes before the reply.
     */
    public void requestPendant(final int index) {
        boolean canShow = FeatureSwitch.isPendantEnabled();
        if (checkInvalid()) {
            return;
        }
        if (canShow) {
            new VideoPendantRequest(getActivity())
                    .requestVideoPendant(mOpusInfo.id, new ResponseCallback<SVPendantResult>(SVPendantResult.class) {
                        @Override
                        public void success(Object data, long requestTime) {
                            handleResult((SVPendantResult) data, requestTime);
                        }

                        @Override
                        public void fail(int errorCode, String msg, ErrorInfo errorInfo) {

                        }

                        public void handleResult(SVPendantResult result, long responseTime) {
                            if (result != null) {
                                // The result is stored so a later pendant click can find its link.
                                // An empty icon falls back to the default drawable, which is also
                                // the load placeholder.
                                dataProvider.putPendantResult(index, result);
                                pendantImage.setVisibility(View.VISIBLE);
                                if (TextUtils.isEmpty(result.icon)) {
                                    pendantImage.setImageResource(R.drawable.b_);
                                } else {
                                    Glide.with((Activity) mActivity).load(result.icon).placeholder(R.drawable.b_).into(pendantImage);
                                }
                            }
                        }

                    });
        }
    }

    private void requestFollowState(final boolean animiateNeeded) {
        if (checkInvalid()) {
            return;
        }
        new FollowStateProtocol(getActivity())
                .request(GlobalUser.getFanxingId(), mOpusInfo.getUser_id(),
                        new FollowStateProtocol.Callback() {

                            @Override
                            public void success(Object data) {
                                handleResult((SGetIsFollow) data);
                            }

                            public void handleResult(SGetIsFollow result) {
                                // isFollow equal to 1 means following. Any other value clears the
                                // flag.
                                mOpusInfo.followStatus = result.isFollow == 1;
                                refreshFollowButton(animiateNeeded);
                            }

                            @Override
                            public void fail(int code, String message, ErrorInfo errorInfo) {
                                FanxingLog.d("SVSideMenuDelegate",
                                        String.format("getFollowStatus.onFail,errorMessage=%s", message));
                            }
                        });
    }

    /**
     * The button is reset each time before this decision. It is hidden on the user's own opus and
     * shown when not following. When following, it plays the follow animation if asked to, and is
     * hidden if not.
     */
    private void refreshFollowButton(boolean animiateNeeded) {
        if (checkInvalid()) {
            return;
        }
        if (GlobalUser.getFanxingId() == mOpusInfo.getUser_id()) {
            followAnim.setVisibility(View.GONE);
        } else {
            followAnim.reset();
            followAnim.setVisibility(View.VISIBLE);
            if (mOpusInfo.followStatus) {
                if (animiateNeeded) {
                    followAnim.start();
                } else {
                    followAnim.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * Only events about this opus's author are handled. A follow (state 1) on a visible page that
     * is not paused is reported. State 0 clears the flag. Any other state leaves the flag alone
     * but still refreshes the button, which animates only on a visible page.
     */
    public void onEventMainThread(FxFollowEvent ev) {
        if (checkInvalid()) {
            return;
        }
        if (ev == null || ev.userId != mOpusInfo.getUser_id()) {
            return;
        }

        if (ev.followState == 1) {
            mOpusInfo.followStatus = true;
            if (mIsPageVisible) {
                OpusInfo opusInfo = dataProvider.getCurrentOpus();
                String opusId = dataProvider.getCurrentOpusId();
                String rank = String.valueOf(dataProvider.getRank());
                if (!isPause) {
                    UmsReporter.onEvent(mActivity.getApplicationContext(),
                            "fx3_short_video_play_flow_click_success", "", opusId, rank, PlayStatParams.build(opusInfo));
                }
            }
        } else if (ev.followState == 0) {
            mOpusInfo.followStatus = false;
        }
        refreshFollowButton(mIsPageVisible);
    }

    /**
     * Stops all three animations. The disc is stopped here, while onPause and page hide only pause
     * it.
     */
    public void pauseMedia() {
        if (discController != null) {
            discController.stop();
        }
        if (songMarquee != null) {
            songMarquee.stopScroll();
        }
        if (musicNoteView != null) {
            musicNoteView.stop();
        }
    }

    /**
     * Animations restart only for a visible page. A hidden page waits for
     * setUserVisibleHint(true).
     */
    public void onResume() {
        super.onResume();
        if (mIsPageVisible) {
            if (discController != null) {
                discController.start();
            }
            if (musicNoteView != null) {
                musicNoteView.start();
            }
            if (songMarquee != null) {
                songMarquee.startScroll();
            }
        }
    }

    /**
     * Pauses the disc rather than stopping it, unlike pauseMedia.
     */
    public void onPause() {
        super.onPause();

        if (discController != null) {
            discController.pause();
        }
        if (musicNoteView != null) {
            musicNoteView.stop();
        }
        if (songMarquee != null) {
            songMarquee.stopScroll();
        }
    }

    /**
     * Unlike onResume, this does not check a lifecycle pause. Becoming visible starts all three
     * animations, and becoming hidden pauses the disc and stops the other two.
     */
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            if (discController != null) {
                discController.start();
            }
            if (songMarquee != null) {
                songMarquee.startScroll();
            }
            if (musicNoteView != null) {
                musicNoteView.start();
            }
        } else {
            if (discController != null) {
                discController.pause();
            }
            if (songMarquee != null) {
                songMarquee.stopScroll();
            }
            if (musicNoteView != null) {
                musicNoteView.stop();
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Any failure in click tracking is swallowed, so it never blocks handleClick.
        try {
            DataCollector.getInstance().trackClick(v);
        } catch (Throwable throwable) {

        }
        handleClick(v);
    }

    /**
     * Each branch first checks checkPressInvalid. Several branches send presenter event 306 before
     * opening another page.
     */
    public void handleClick(View v) {
        int id = v.getId();
        if (id == R.id.cj) {
            if (checkPressInvalid()) {
                return;
            }
            if(presenter !=null){
                presenter.sendEvent(306);
            }
            OpusInfo opusInfo = dataProvider.getCurrentOpus();
            String opusId = dataProvider.getCurrentOpusId();
            String rank = String.valueOf(dataProvider.getRank());
            UmsReporter.onEvent(getActivity(), "fx_short_video_play_rec_entry_click", "",
                    opusId, rank, PlayStatParams.build(opusInfo));

            // A missing opus is passed as empty strings and a mix id of 0, so the collection page
            // still opens.
            boolean opIsNull = mOpusInfo == null;

            Bundle arg = FxSvMusicCollectionActivity.buildArguments(
                    opIsNull ? "" : mOpusInfo.getAudio_id(),
                    opIsNull ? "" : mOpusInfo.getUserAudioId(),
                    "", opIsNull ? "" : mOpusInfo.getSong(),
                    opIsNull ? "" : mOpusInfo.getHash(),
                    opIsNull ? "" : mOpusInfo.getSong_cover(),
                    2);
            arg.putLong("mixid", opIsNull ? 0 : mOpusInfo.album_audio_id);
            FxSvMusicCollectionActivity.start(getActivity(), arg);
        } else if (id == R.id.ct) {
            if (checkPressInvalid()) {
                return;
            }
            // An author id of 0 opens no profile page.
            if (mOpusInfo.getUser_id() == 0) {
                return;
            }
            presenter.sendEvent(306);
            Bundle args = new Bundle();
            args.putBoolean("flag_has_menu", false);
            args.putLong("cur_user_id", GlobalUser.getFanxingId());
            args.putLong("target_user_id", mOpusInfo.getUser_id());
            args.putInt("KEY_TAB_SELECTED_INDEX", 1);
            PageRouter.getInstance().startPage(getActivity(), 364476874, args);

            // statistics
            OpusInfo opusInfo = dataProvider.getCurrentOpus();
            String opusId = dataProvider.getCurrentOpusId();
            String rank = String.valueOf(dataProvider.getRank());
            UmsReporter.onEvent(mActivity.getApplicationContext(),
                    "fx3_short_video_play_click_userinfo", "", opusId, rank, PlayStatParams.build(opusInfo));
        } else if (id == R.id.cv) {
            // A click while already following does nothing, so this button only ever follows and
            // never unfollows.
            if (checkPressInvalid() || mOpusInfo.followStatus) {
                return;
            }
            if (!NetworkUtil.isNetworkAvailable(mActivity)) {
                ToastUtil.show(mActivity, "无法连接网络");
                return;
            }
            // followStatus is false at this point, so toggleFollow asks FollowHelper to follow.
            // The button changes when an FxFollowEvent arrives.
            if (LoginChecker.checkLogin(true, getActivity())) {
                toggleFollow(mOpusInfo.followStatus);
                // statistics
                if (!mOpusInfo.followStatus) {
                    OpusInfo opusInfo = dataProvider.getCurrentOpus();
                    String opusId = dataProvider.getCurrentOpusId();
                    int rank = dataProvider.getRank();
                    UmsReporter.onEvent(mActivity.getApplicationContext(),
                            "fx3_short_video_follow", "", opusId, rank + "", PlayStatParams.build(opusInfo));
                    ShortVideoStat.report(3, mOpusInfo.id, ShortVideoStat.getSource(rank));
                }
            }
        } else if (id == R.id.cq) {

            if (checkPressInvalid()) {
                return;
            }

            if (!NetworkUtil.isNetworkAvailable(mActivity)) {
                ToastUtil.show(mActivity, "无法连接网络");
                return;
            }

            SVPendantResult result = dataProvider.getPendantResult(pageIndex);
            // Only a type 2 result with a non-empty link opens a web page. Any other stored
            // result, or none, does nothing on click.
            if (result != null && result.type == 2 && !TextUtils.isEmpty(result.link)) {
                WebPageUtils.openWebPage(getActivity(), "", result.link);
            }
        } else if (id == R.id.d3) {
            if (checkPressInvalid()) {
                return;
            }
            if(presenter != null){
                presenter.sendEvent(306);
            }
            // statistics
            if (DownloadManager.getInstance().tryStartDownload(4)) {
                String mtag = DownloadManager.getInstance().getStatus() + "";
                UmsReporter.onEvent(getContext(), "dk_quietdownload_start", "", "4", mtag);
            }
            openRecord();
        }
    }

    private void openRecord() {
        // The entry page is used only when the built-in recorder is not preferred or not
        // supported, and both config switches are on. In every other case, including both switches
        // off, RecordHelper.startRecord is called.
        boolean isEnable = ShortVideoHelper.getInstance().preferRecordUtil() && RecordHelper.isSupported();
        boolean isReEnable = FanxingConfig.getBoolean("shortvideo_record_enable")
                && FanxingConfig.getBoolean("shortvideo_record_plugin_enable");
        String songName = "", songId = "", songHash = "", userAudioId = "";
        if (!checkInvalid()) {
            if (!TextUtils.isEmpty(mOpusInfo.getSong())) {
                songName = mOpusInfo.getSong();
            }

            if (!TextUtils.isEmpty(mOpusInfo.audio_id)) {
                songId = mOpusInfo.audio_id;
            }

            if (!TextUtils.isEmpty(mOpusInfo.hash)) {
                songHash = mOpusInfo.hash;
            }

            // A user audio id of "0" counts as none and is passed as an empty string.
            if (!TextUtils.isEmpty(mOpusInfo.user_audio_id) && !"0".equals(mOpusInfo.user_audio_id)) {
                userAudioId = mOpusInfo.user_audio_id;
            }

            if (!TextUtils.isEmpty(mOpusInfo.audio_id) && TextUtils.isEmpty(mOpusInfo.song)) {
            }
        }

        if (!isEnable && isReEnable) {
            Bundle bundle = new Bundle();
            bundle.putString("songId", songId);
            bundle.putString("songHash", songHash);
            bundle.putString("songName", songName);
            bundle.putString("userAudioId", userAudioId);
            SvModule.Record.getInstance().setRecordComeFrom(1);
            ShortVideoRecordEntry.open(getActivity(), bundle, 5);
        } else {
            RecordHelper.startRecord(getActivity(), songId, songName, songHash, userAudioId, "", "", 4, null);
        }
    }

    /**
     * Asks FollowHelper for the opposite of the state passed in.
     */
    private void toggleFollow(boolean currentFollowStatus) {
        if (checkInvalid()) {
            return;
        }
        FollowHelper.setFollow(mOpusInfo.getUser_id(), !currentFollowStatus, true);
    }

    /**
     * Returns false when there is no opus.
     */
    public boolean isFollowing() {
        return mOpusInfo != null && mOpusInfo.followStatus;
    }

    /**
     * Applies the global record-entry switch again when its config changes. Before attachView the
     * view is null and the event is ignored.
     */
    public void onEventMainThread(RecordEntryConfigEvent event) {
        if (downloadEntry != null) {
            if (ShortVideoHelper.getInstance().isRecordEntryVisible()) {
                downloadEntry.setVisibility(View.VISIBLE);
            } else {
                downloadEntry.setVisibility(View.GONE);
            }
        }
    }

    /** The side menu opens no popup of its own, so none is ever showing. */
    public boolean isMenuShowing() {
        return false;
    }

    /**
     * Only later pendant requests and clicks use the new index. A request already in flight keeps
     * the index it captured.
     */
    public void setPageIndex(int pageIndex) {
        this.pageIndex = pageIndex;
    }
}
