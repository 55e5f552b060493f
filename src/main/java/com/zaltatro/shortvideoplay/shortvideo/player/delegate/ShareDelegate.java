/*
 * Builds a share link for a short video, topic or music collection, shows the share panel, and
 * reports or broadcasts the outcome. The caller sets the fields through the setters and
 * `setComponentProvider`, then calls `onShareClick` from the view. That method logs analytics,
 * builds a fresh `ShareEntity` through `buildShareUrl`, and toggles a panel that is reused across
 * clicks. `mPageType` picks the URL shape, the panel constructor and which events fire on success.
 * Share start and success subscriptions go to `SubscriptionManager`, and `onDestroy` unbinds only
 * the most recent controller.
 */
package com.zaltatro.shortvideoplay.shortvideo.player.delegate;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.zaltatro.android.app.config.ConfigKeys;
import com.zaltatro.common.config.ConfigManager;
import com.zaltatro.common.utils.UrlEncodeUtil;
import com.zaltatro.fanxing.base.global.GlobalUser;
import com.zaltatro.fanxing.entity.OpusInfo;
import com.zaltatro.fanxing.ums.UmsReporter;
import com.zaltatro.shortvideo.rx.manager.SubscriptionManager;
import com.zaltatro.shortvideo.share.controller.ShareModuleController;
import com.zaltatro.shortvideo.share.entity.ShareEntity;
import com.zaltatro.shortvideoplay.shortvideo.player.delegate.BaseDelegate;
import com.zaltatro.shortvideoplay.shortvideo.musiccollection.event.SvCCShareSuccessEvent;
import com.zaltatro.shortvideoplay.shortvideo.musiccollection.event.SvFocusShareSuccessEvent;
import com.zaltatro.shortvideoplay.shortvideo.player.entity.CancleFollowAnimEvent;
import com.zaltatro.shortvideoplay.shortvideo.player.event.SVFollowGuideEvent;
import com.zaltatro.shortvideoplay.shortvideo.player.mvp.presenter.PlayerPresenter;
import com.zaltatro.shortvideoplay.shortvideo.player.mvp.state.PlayerState;
import com.zaltatro.shortvideoplay.shortvideo.player.mvp.view.FxSvForwardFullStyleClickEvent;
import com.zaltatro.shortvideoplay.shortvideo.player.poster.PlayStatParams;
import com.zaltatro.shortvideoplay.shortvideo.share.SvShareDialogPanel;

import de.greenrobot.event.EventBus;
import rx.functions.Action1;

public class ShareDelegate extends BaseDelegate {
    private SvShareDialogPanel mSvShareDialogPanel;
    private ShareEntity mShareEntity;
    private ShareModuleController mShareController;
    /**
     * Player state taken from the presenter; while it is null, analytics send empty source and
     * rank and a null opus, and the panel-hide callback is never registered.
     */
    private PlayerState mPlayPresenter;
    private String mVideoId;
    private String mTopicId;
    private String mTitle;
    private String mImageUrl;
    private int mImgTxtIndex;
    private String mImgExtra;
    /**
     * These default to empty strings and are read only when building the collection link for page
     * type 2.
     */
    private String mDescription = "";
    private String mSongName = "";
    private String mHash = "";
    private String mSingerName = "";
    private String mCover = "";
    private String mAudioId = "";
    private int mSourceType = 2;
    /**
     * Base link that `buildShareUrl` extends for page types 0, 1 and 3; page types 2 and 4 write
     * their own base address.
     */
    private String mShareBaseUrl = "http://share.example/staticPub/rmobile/shortVideo/views/index.html";
    protected final String mShareUrl;
    private int mPageType;

    /**
     * The page type is fixed per instance and decides link shape, analytics names and success
     * events throughout.
     */
    public ShareDelegate(Activity activity, int pageType) {
        super(activity);
        mShareUrl = "http://share.example/staticPub/rmobile/shortVideo/views/index.html";
        mPageType = pageType;
    }

    public void setVideoId(String videoId) {
        this.mVideoId = videoId;
        Log.d("svcapture", "mVideoId : " + this.mVideoId);
    }

    public void setImgTxtIndex(int imgTxtIndex) {
        this.mImgTxtIndex = imgTxtIndex;
    }

    public void setImgExtra(String imgExtra) {
        this.mImgExtra = imgExtra;
    }

    public void setTopicId(String topicId) {
        this.mTopicId = topicId;
    }

    public void setTitle(String title) {
        this.mTitle = title;
    }

    public void setImageUrl(String imageUrl) {
        this.mImageUrl = imageUrl;
    }

    public void setDescription(String description) {
        this.mDescription = description;
    }

    @Override
    public void attachView(View view) {
        super.attachView(view);
    }

    /**
     * Source and rank become strings by concatenation, so a numeric source of 7 is sent as "7";
     * without a player state both stay empty.
     */
    public void onShareClick() {
        String sourceId = "";
        String position = "";
        EventBus.getDefault().post(new FxSvForwardFullStyleClickEvent());
        OpusInfo info;
        if (mPlayPresenter != null) {
            info = mPlayPresenter.getCurrentOpus();
            sourceId = "" + mPlayPresenter.getSource();
            position = "" + mPlayPresenter.getRank();
        } else {
            info = null;
        }
        // Only page types 0 and 1 report click and show events; type 1 leaves source and position
        // empty, and other types report nothing here.
        if (mPageType == 0) {
            UmsReporter.onEvent(mActivity.getApplicationContext(), "fx3_short_video_play_share_click", "", sourceId,
                    position, PlayStatParams.build(info));
            UmsReporter.onEvent(mActivity.getApplicationContext(), "fx3_short_video_play_share_show", "", sourceId,
                    position, PlayStatParams.build(info));
        } else if (mPageType == 1) {
            UmsReporter.onEvent(mActivity.getApplicationContext(), "fx3_short_video_topic_share_click", "", "",
                    "", PlayStatParams.build(info));
            UmsReporter.onEvent(mActivity.getApplicationContext(), "fx3_short_video_topic_share_show", "", "", "",
                    PlayStatParams.build(info));
        }
        // The follow animation is cancelled before the panel is toggled, so it is stopped whether
        // the panel opens or closes.
        EventBus.getDefault().post(new CancleFollowAnimEvent());
        showSharePanel();
    }

    /**
     * A new entity and controller are made on every call, but the panel is created once and kept.
     */
    private void showSharePanel() {
        // Java evaluates arguments left to right, so `buildShareUrl` runs before `mImageUrl` is
        // read; the page type 2 fallback image therefore reaches this entity.
        mShareEntity = new ShareEntity(0, buildShareUrl(), mTitle, mImageUrl);
        mShareEntity.setDescription(mDescription);
        mShareEntity.setVideoId(mVideoId);
        mShareEntity.setImgTxtIndex(mImgTxtIndex);
        mShareEntity.imgExtra = mImgExtra;
        if (mSvShareDialogPanel == null) {
            // Page types 0, 3 and 4 use the constructor that takes the extra argument 4; every
            // other type uses the two-argument form.
            if (mPageType != 0 && mPageType != 3 && mPageType != 4) {
                mSvShareDialogPanel = new SvShareDialogPanel(getActivity(), mShareEntity);
            } else {
                mSvShareDialogPanel = new SvShareDialogPanel(getActivity(), 4, mShareEntity);
            }
            mSvShareDialogPanel.setSvPageType(mPageType);
            // The hide listener is attached only when the panel is first built, so
            // `setComponentProvider` must be called before the first share click for the
            // presenter's share flag to be reset on hide.
            if (mPlayPresenter != null) {
                mSvShareDialogPanel.OnHideEvent().subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void v) {
                        mPlayPresenter.setShareShowing(false);
                    }
                });
            }
        }
        mShareController = new ShareModuleController(getActivity(), mShareEntity, mSvShareDialogPanel);
        // A click while the panel is visible hides it, so the same button both opens and closes
        // it.
        if (mSvShareDialogPanel.isShowing()) {
            mSvShareDialogPanel.hideView();
        } else {
            mSvShareDialogPanel.show();
            if (mPlayPresenter != null) {
                mPlayPresenter.setShareShowing(true);
            }
        }
        // Each call binds its new controller and adds another share-started subscription; each
        // started share then subscribes to success again through `subscribeShareSucceed`.
        mShareController.bind();
        SubscriptionManager.getInstance().add(mShareController.OnShareStarted().subscribe(new Action1<Void>() {
            @Override
            public void call(Void v) {
                ShareDelegate.this.subscribeShareSucceed();
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                throwable.printStackTrace();
            }
        }));
    }

    /**
     * Must run only after `showSharePanel` has assigned `mShareController`, because it reads that
     * controller's share module.
     */
    private void subscribeShareSucceed() {
        SubscriptionManager.getInstance().add(mShareController.getShareModule().onShareSucceed().subscribe(new Action1<Integer>() {
            @Override
            public void call(Integer integer) {
                // share type 11 is not treated as a successful share here
                if (integer.intValue() != 11) {
                    // Every successful share posts the follow-guide event with the current video
                    // id, whatever the page type.
                    EventBus.getDefault().post(new SVFollowGuideEvent(ShareDelegate.this.mVideoId, 2));
                    String sourceId = "";
                    String position = "";
                    OpusInfo info;
                    if (ShareDelegate.this.mPlayPresenter != null) {
                        sourceId = "" + ShareDelegate.this.mPlayPresenter.getSource();
                        position = "" + ShareDelegate.this.mPlayPresenter.getRank();
                        info = ShareDelegate.this.mPlayPresenter.getCurrentOpus();
                    } else {
                        info = null;
                    }
                    if (ShareDelegate.this.mPageType == 0) {
                        UmsReporter.onEvent(ShareDelegate.this.mActivity.getApplicationContext(),
                                "fx3_short_video_play_share_success", "", sourceId, position,
                                PlayStatParams.build(info));
                    } else if (ShareDelegate.this.mPageType == 1) {
                        // The topic success event carries source and position but no opus
                        // parameters, unlike the play page.
                        UmsReporter.onEvent(ShareDelegate.this.mActivity.getApplicationContext(),
                                "fx3_short_video_topic_share_success", "", sourceId, position);
                    } else if (ShareDelegate.this.mPageType == 2) {
                        // The collection page reports the song hash in both value slots; this hash
                        // is empty unless the field is filled.
                        UmsReporter.onEvent(ShareDelegate.this.mActivity.getApplicationContext(), "fx_sv_music_share_ok", "",
                                ShareDelegate.this.mHash, ShareDelegate.this.mHash);
                    } else if (ShareDelegate.this.mPageType == 3) {
                        // Page types 3 and 4 post bus events instead of calling the reporter
                        // directly.
                        EventBus.getDefault().post(new SvFocusShareSuccessEvent());
                    } else if (ShareDelegate.this.mPageType == 4) {
                        EventBus.getDefault().post(new SvCCShareSuccessEvent());
                    }
                }
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                throwable.printStackTrace();
            }
        }));
    }

    // Builds the share page link for the current page type, plus app and user parameters
    private String buildShareUrl() {
        // Example for page type 0, video "123", a config flag that is false, and a user id of 45:
        // "<base>?pageType=0&videoId=123&fromType=duanku&fxid=45". Page type 3 yields the same
        // link as type 0.
        StringBuilder builder = new StringBuilder();
        if (mPageType == 3) {
            builder.append(mShareBaseUrl).append("?").append("pageType=0").append("&videoId=" + mVideoId);
        } else if (mPageType == 0) {
            builder.append(mShareBaseUrl).append("?").append("pageType=0").append("&videoId=" + mVideoId);
        } else if (mPageType == 1) {
            builder.append(mShareBaseUrl).append("?").append("pageType=1").append("&topicId=" + mTopicId);
        } else if (mPageType == 2) {
            // Only the collection link URL-encodes its values; the video and topic ids for the
            // other page types are appended raw.
            builder.append("http://share.example/staticPub/rmobile/shortVideo/views/collection.html").append("?")
                    .append("song=").append(UrlEncodeUtil.encode(mSongName)).append("&singer=").append(UrlEncodeUtil.encode(mSingerName)).append("&cover=")
                    .append(UrlEncodeUtil.encode(mCover)).append("&hash=").append(UrlEncodeUtil.encode(mHash)).append("&audioId=").append(UrlEncodeUtil.encode(mAudioId))
                    .append("&sourceType=").append(mSourceType);
            // The default cover is only substituted for page type 2, and it overwrites the field
            // for later shares too.
            if (TextUtils.isEmpty(mImageUrl)) {
                mImageUrl = "http://img.example/48d4b7d1aa41c349317b50d3744cc090.jpg";
            }
        } else if (mPageType == 4) {
            builder.append("http://share.example/staticPub/rmobile/shortVideo/views/index.html").append("?")
                    .append("pageType=").append(0).append("&videoId=").append(mVideoId).append("&videoType=1");
        }
        // Every page type gets a fromType parameter; for a page type outside 0 to 4 the builder
        // was empty, so the result starts with "&fromType=".
        if (ConfigManager.getInstance().getBoolean(ConfigKeys.IS_KUGOU_APP)) {
            builder.append("&fromType=kugou");
        } else {
            builder.append("&fromType=duanku");
        }
        // User ids are added only when positive, so a signed-out user with id 0 gets no fxid or
        // kugouId parameter.
        if (builder.length() > 0 && GlobalUser.getFanxingId() > 0) {
            builder.append("&fxid=").append(GlobalUser.getFanxingId());
        }
        if (builder.length() > 0 && GlobalUser.getKugouId() > 0) {
            builder.append("&kugouId=").append(GlobalUser.getKugouId());
        }
        return builder.toString();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Only the controller from the last `showSharePanel` call is unbound; it is null if no
        // share was ever opened.
        if (mShareController != null) {
            mShareController.unbind();
        }
    }

    /**
     * Returns null until the first share click, and a different instance after each later click.
     */
    public ShareModuleController getShareModuleController() {
        return mShareController;
    }

    public void setComponentProvider(PlayerPresenter provider) {
        // Stores the presenter's `PlayerState` component, which the analytics and the
        // share-showing flag then read.
        mPlayPresenter = provider.getComponent(PlayerState.class);
    }

    /**
     * Does nothing while `mView` is null, so calls made before the view is attached have no
     * effect.
     */
    public void show() {
        if (mView != null) {
            mView.setVisibility(View.VISIBLE);
        }
    }

    public void hide() {
        // Uses GONE, so the view also gives up its layout space while hidden.
        if (mView != null) {
            mView.setVisibility(View.GONE);
        }
    }
}
