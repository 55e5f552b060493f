/*
 * Shows a long screenshot poster of a short video in a dialog with a row of share targets, and
 * drives the steps that produce that poster. A start event for the current video stores the share
 * URL and text index, puts a background image in local storage, gets a cover bitmap (a preloaded
 * one or one decoded from the cached gif) and hands everything to PosterGenerator.startCapture. A
 * finish event for the same video calls show, which fits the image to the screen, builds the
 * dialog and wires the share list. A click on a share item creates a ShareModuleController, which
 * reads the chosen item through getItemClickEvents. Closing the dialog, share success, loss of
 * visibility and detach each call dismiss and then release, which recycles the capture bitmap and
 * clears the result so that later clicks do nothing.
 */
package com.zaltatro.shortvideoplay.shortvideo.player.delegate;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zaltatro.common.datacollect.DataCollector;
import com.zaltatro.common.share.ui.ShareItem;
import com.zaltatro.common.share.ui.listener.OnShareItemClickListener;
import com.zaltatro.common.utils.IOUtil;
import com.zaltatro.common.utils.DisplayUtils;
import com.zaltatro.common.utils.ToastUtil;
import com.zaltatro.common.utils.DisplayUtil;
import com.zaltatro.common.widget.KGPressedInnerLinearLayout;
import com.zaltatro.common.widget.KGProgressDialog;
import com.zaltatro.fanxing.base.global.GlobalUser;
import com.zaltatro.fanxing.core.common.utils.FanxingToast;
import com.zaltatro.fanxing.ums.UmsReporter;
import com.zaltatro.fanxing.util.ImageUrlUtils;
import com.zaltatro.fanxing.util.StoragePaths;
import com.zaltatro.fanxing.util.FanxingLog;
import com.zaltatro.fanxing_v2.modules.kugoulive.core.widget.FxHorizontalListView;
import com.zaltatro.shortvideo.event.SVCaptureStartEvent;
import com.zaltatro.shortvideo.rx.manager.SubscriptionManager;
import com.zaltatro.shortvideo.share.controller.ShareModuleController;
import com.zaltatro.shortvideo.share.entity.ShareEntity;
import com.zaltatro.shortvideo.share.view.ISvShareUI;
import com.zaltatro.shortvideoplay.R;
import com.zaltatro.shortvideoplay.shortvideo.musiccollection.event.SvFocusShareSuccessEvent;
import com.zaltatro.shortvideoplay.shortvideo.player.entity.CaptureResult;
import com.zaltatro.shortvideoplay.shortvideo.player.entity.SVCaptureEntity;
import com.zaltatro.shortvideoplay.shortvideo.player.event.SVCaptureFinishEvent;
import com.zaltatro.shortvideoplay.shortvideo.player.event.SVFollowGuideEvent;
import com.zaltatro.shortvideoplay.shortvideo.player.poster.PosterGenerator;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 短视频截长屏
 */
public class SVCaptureDelegate extends BaseDelegate implements View.OnClickListener, ISvShareUI {

    /** 来源 */
    private int mFrom = FROM_SV_PLAY;

    /**
     * Default source. mFrom is only ever compared against FROM_FOCUS, so any other value behaves
     * like this one.
     */
    public static final int FROM_SV_PLAY = 100;

    /**
     * When mFrom equals this value, a successful share also posts SvFocusShareSuccessEvent.
     */
    public static final int FROM_FOCUS = 111;

    /** 视频的url */
    private String mUrl = "http://m.video.example/staticPub/rmobile/shortVideo/views/index.html";

    /** 分享的url */
    private String mShareUrl;

    /** 分享文案的index */
    private int mShareTxtIndex;

    /** 分享的背景图的路径 */
    private String mBgPath;

    /**
     * Owned by the image library: release() drops the reference and nothing here recycles it.
     */
    private Bitmap mCoverBitmap;

    /** 截取的长屏 */
    private CaptureResult mCaptureResult;

    /** 整个展示的layout */
    private View mLayout;

    /** 展示截屏的imageView */
    private ImageView mScreenImage;

    /** 截屏内容的view */
    private View mMainContent;

    /** 分享list的adapter */
    private ShareAdapter mAdapter;
    /**
     * Replaced by a new controller each time createShareModule runs; subscribeShareResp reads its
     * share module, which works because the OnShareStarted subscription is made only after the
     * controller is assigned.
     */
    private ShareModuleController moduleController;
    /**
     * Subscriber from getItemClickEvents, kept so a later click can push the item to it.
     */
    private Subscriber<? super ShareItem> mSubscriber;
    /**
     * Last item clicked in the share row; getItemClickEvents emits only when this is set.
     */
    private ShareItem curShareItem;
    /**
     * Replaced by createDialog on every show; dismiss and isShowing both tolerate it being null
     * before the first show.
     */
    private Dialog mDialog;

    /**
     * Built lazily by showCannotCancelProgressDialog and then reused for every later call.
     */
    protected KGProgressDialog mProgressDialog;

    /**
     * Held so the dialog's dismiss listener can cancel a tip animation that is still running.
     */
    private AnimatorSet animatorSet;

    /**
     * Found again on every initView, because the adapter is rebuilt on each show.
     */
    private FxHorizontalListView mShareListView;

    /**
     * Found in attachView and inflated at most once in initView; ViewStub.inflate may only be
     * called once, which is why the result is cached in mSaveToAlbumTip.
     */
    private ViewStub mTipStub;
    /**
     * Stays null when the stub is missing, and show then falls back to a toast.
     */
    private View mSaveToAlbumTip;

    /**
     * Content view handed to createDialog; initView must have inflated mLayout first, because
     * createDialog calls getParent on the result.
     */
    protected View getDialogView() {
        return mLayout;
    }

    /**
     * Must run before the first show, or the tip stub is never found and show uses the toast
     * instead of the animated tip.
     */
    @Override
    public void attachView(View view) {
        super.attachView(view);
        mTipStub = (ViewStub) view.findViewById(R.id.ca);
    }

    /**
     * dismiss runs first so the dialog's listener cancels the tip animation; the direct release
     * also covers the case where no dialog was ever created.
     */
    @Override
    public void detachView() {
        dismiss();
        release();
        super.detachView();
    }

    /**
     * Leaves mFrom at FROM_SV_PLAY.
     */
    public SVCaptureDelegate(Activity context) {
        super(context);
    }

    /**
     * from is FROM_SV_PLAY or FROM_FOCUS; it only changes which events a successful share posts.
     */
    public SVCaptureDelegate(Activity context, int from) {
        super(context);
        mFrom = from;
    }

    /**
     * Fits the poster to the screen while keeping its aspect ratio, shows it in a dialog and
     * starts the save tip. A null result or bitmap releases everything instead.
     */
    public void show(CaptureResult captureResult) {
        mCaptureResult = captureResult;
        if (mCaptureResult != null && mCaptureResult.bitmap != null) {
            getActivity().getResources();
            int bitmapW = mCaptureResult.bitmap.getWidth();
            int bitmapH = mCaptureResult.bitmap.getHeight();
            /** 图片的宽 */
            int w = DisplayUtils.getScreenWidth(mActivity) - DisplayUtils.dip2px(mActivity, 80);
            /** 图片的高 */
            int h = (int) (w * 1.0 / bitmapW * bitmapH + DisplayUtil.dp2px(getActivity(), 75));
            /** 应用可用高度 */
            int availableAppHeight = DisplayUtils.getScreenHeight(getActivity()) - DisplayUtils.getStatusBarHeight(getActivity());
            int buttonPaddingHeight = DisplayUtil.dp2px(getActivity(), 32);
            int buttonSpaceHeight = DisplayUtil.dp2px(getActivity(), 10);
            /** 图片的可用最大高度 */
            int availableMaxPicHeight = availableAppHeight - (buttonPaddingHeight + buttonSpaceHeight) - 120;
            // Example at density 3 on a 1080x1920 screen with a 72 px status bar and a 720x2000
            // bitmap: w = 1080-240 = 840, h = 840/720*2000+225 = 2558, max = 1848-126-120 = 1602,
            // so h becomes 1602 and w becomes (1602-225)/2000*720 = 495.
            if (h > availableMaxPicHeight) {
                h = availableMaxPicHeight;
                // Takes the 75 dp strip back out before scaling, so the image area keeps the
                // bitmap's aspect ratio at the capped height.
                w = (int) ((h - DisplayUtil.dp2px(getActivity(), 75)) * 1.0 / bitmapH * bitmapW);
            }

            // Must come before initListView, which needs mShareListView, and before createDialog,
            // which needs mLayout.
            initView();

            // The share item width is derived from the final picture width, so the row lines up
            // with the poster.
            initListView(w);

            mScreenImage.setImageBitmap(mCaptureResult.bitmap);
            // The content box is sized to w by h by changing its existing layout params directly.
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mMainContent.getLayoutParams();
            params.width = w;
            params.height = h;

            // createDialog detaches the old dialog's listeners before replacing it, so the
            // mCaptureResult set above is not released by the old dialog.
            mDialog = createDialog(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER, true, true);
            // Overrides the touch-outside setting made in buildDialog, so only the close button,
            // back or the other close paths end the dialog.
            mDialog.setCanceledOnTouchOutside(false);
            mDialog.getWindow().setWindowAnimations(R.style.mz);
            mDialog.show();
            // The tip exists only if attachView found the stub; otherwise a toast gives the same
            // message.
            if (mSaveToAlbumTip != null) {
                mSaveToAlbumTip.setVisibility(View.VISIBLE);
                startTopTipAnim(mSaveToAlbumTip);
            } else {
                FanxingToast.show(getActivity(), "截屏已保存到手机相册", 17);
            }
            UmsReporter.onEvent(mActivity, "fx3_short_video_play_image_shot_gen_success");
        } else {
            // Nothing is shown; any older dialog is closed and any leftover capture is released.
            dismiss();
            release();
        }
    }

    public ShareModuleController getShareModuleController() {
        return moduleController;
    }

    /**
     * Slides the tip down from 32 dp above in 800 ms, holds it for 3000 ms, then slides it back up
     * in 800 ms, about 4.6 s in total.
     */
    private void startTopTipAnim(View view) {
        animatorSet = new AnimatorSet();
        ValueAnimator valueAnimator1 = ObjectAnimator.ofFloat(view, "translationY", -DisplayUtils.dip2px(mActivity, 32), 0);
        valueAnimator1.setDuration(800);
        ValueAnimator valueAnimator2 = ObjectAnimator.ofFloat(view, "translationY", 0, -DisplayUtils.dip2px(mActivity, 32));
        valueAnimator2.setDuration(800);
        valueAnimator2.setStartDelay(3000);
        animatorSet.playSequentially(valueAnimator1, valueAnimator2);
        animatorSet.start();
    }

    /**
     * The layout is inflated once and reused across shows; child views and the close listener are
     * looked up again on each call.
     */
    private void initView() {
        if (mLayout == null) {
            mLayout = mActivity.getLayoutInflater().inflate(R.layout.q, null);
        }
        if (mTipStub != null && mSaveToAlbumTip == null) {
            mSaveToAlbumTip = mTipStub.inflate();
        }
        mScreenImage = (ImageView) mLayout.findViewById(R.id.ac);
        mMainContent = mLayout.findViewById(R.id.ab);

        // The close button routes through onClick to onClickImplOnSVCaptureDelegate.
        mLayout.findViewById(R.id.ae).setOnClickListener(this);

        mShareListView = (FxHorizontalListView) mLayout.findViewById(R.id.ad);
    }

    /**
     * Each share item takes a quarter of the picture width, with a floor of 50 dp. At density 3, a
     * width of 840 gives 210 px, while 495 gives 123, which is raised to the 150 px floor.
     */
    private void initListView(int picWidth) {

        int minWidth = DisplayUtils.dip2px(mActivity, 50);
        int width = picWidth / 4;
        if (width > minWidth) {
            minWidth = width;
        }
        // A new adapter on each show also replaces the click listener below.
        mAdapter = new ShareAdapter(minWidth);

        // The first click creates the share module. Once a subscriber from getItemClickEvents
        // is still subscribed, the chosen item is pushed to it and the stream completes. Clicks do
        // nothing after release() has cleared the capture result.
        mAdapter.setItemClickListener(new OnShareItemClickListener() {
            @Override
            public void onItemClick(int position) {
                if (mCaptureResult != null) {
                    curShareItem = (ShareItem) mAdapter.getItem(position);
                    if (mSubscriber != null && !mSubscriber.isUnsubscribed()) {
                        mSubscriber.onNext(curShareItem);
                        mSubscriber.onCompleted();
                    } else {
                        createShareModule();
                    }
                }
            }
        });
        mShareListView.setAdapter(mAdapter);
    }

    /**
     * Builds share text from a random slogan and the video's song or author, then creates and
     * binds a share controller for the captured image path. Share responses are subscribed only
     * after OnShareStarted fires.
     */
    private void createShareModule() {
        if (mCaptureResult != null) {
            Random random = new Random();
            // Index lies in 0 to slogans.length-1, so the array must not be empty.
            int index = random.nextInt(PosterGenerator.slogans.length);
            String millstone = PosterGenerator.slogans[index];
            String shareText;
            // With both song and audio id the text reads "《song》slogan@nick"; otherwise it reads
            // "@nick 拍的slogan", with only the nick trimmed.
            if (!TextUtils.isEmpty(mOpusInfo.audio_id) && !TextUtils.isEmpty(mOpusInfo.song)) {
                shareText = "《" + mOpusInfo.song.trim() + "》" + millstone + "@" + mOpusInfo.nick_name;
            } else {
                shareText = "@" + mOpusInfo.nick_name.trim() + " 拍的" + millstone;
            }
            StringBuilder topicSb = new StringBuilder();
            if (!TextUtils.isEmpty(mOpusInfo.getTitle())) {
                topicSb.append(mOpusInfo.getTitle());
            }
            if (!TextUtils.isEmpty(mOpusInfo.getTopic_title())) {
                topicSb.append("#" + mOpusInfo.getTopic_title() + "#");
            }

            // The share carries the page URL, the text and the file path of the capture, not the
            // bitmap itself.
            ShareEntity entity = new ShareEntity(0, getShortVideoUrl(), shareText, mCaptureResult.path, 1);
            moduleController = new ShareModuleController(getActivity(), entity, this);
            moduleController.bind();
            // Subscriptions go into the shared SubscriptionManager rather than fields of this
            // delegate.
            SubscriptionManager.getInstance().add(
                moduleController.OnShareStarted().subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        subscribeShareResp();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        throwable.printStackTrace();
                    }
                })
            );
        }
    }

    /**
     * Builds the share page link. A signed-in user with fanxing id 45 and video 123 on the
     * non-host config yields mUrl?pageType=0&videoId=123&fromType=duanku&fxid=45. Each id is
     * appended only when it is positive.
     */
    private String getShortVideoUrl() {
        StringBuilder builder = new StringBuilder();
        builder.append(mUrl).append("?").append("pageType=0").append("&videoId=" + mOpusInfo.id);
        // The config flag picks the fromType value reported to the share page.
        if (com.zaltatro.common.config.ConfigManager.getInstance().getBoolean(com.zaltatro.android.app.config.ConfigKeys.IS_KUGOU_HOST)) {
            builder.append("&" + "fromType=kugou");
        } else {
            builder.append("&" + "fromType=duanku");
        }
        if (builder.length() > 0 && GlobalUser.getFanxingId() > 0) {
            builder.append("&fxid=").append(GlobalUser.getFanxingId());
        }
        if (builder.length() > 0 && GlobalUser.getKugouId() > 0) {
            builder.append("&kugouId=").append(GlobalUser.getKugouId());
        }
        return builder.toString();
    }

    /**
     * On a successful share, closes and releases the capture, reports it, posts SVFollowGuideEvent
     * with the video id and 2, and for the focus source posts SvFocusShareSuccessEvent as well.
     */
    private void subscribeShareResp() {
        SubscriptionManager.getInstance().add(
            moduleController.getShareModule().onShareSucceed().subscribe(new Action1<Integer>() {
                @Override
                public void call(Integer integer) {
                    dismiss();
                    release();
                    UmsReporter.onEvent(mActivity, "fx3_short_video_play_image_shot_share_success");
                    EventBus.getDefault().post(new SVFollowGuideEvent(mOpusInfo.id, 2));

                    if (mFrom == FROM_FOCUS) {
                        EventBus.getDefault().post(new SvFocusShareSuccessEvent());
                    }
                }
            }, new Action1<Throwable>() {
                @Override
                public void call(Throwable throwable) {
                    throwable.printStackTrace();
                }
            })
        );
    }

    /**
     * Only the close button is handled; any other view id is ignored.
     */
    public void onClickImplOnSVCaptureDelegate(View v) {
        if (v.getId() == R.id.ae) {
            dismiss();
            release();
        }
    }

    /**
     * Closing the dialog fires the listener set in createDialog, which cancels the tip animation,
     * hides the tip and releases the capture.
     */
    public void dismiss() {
        if (mDialog != null) {
            mDialog.dismiss();
        }
    }

    /**
     * Prevents overlapping cover requests; both Glide callbacks reset it.
     */
    private boolean isRequestingCover = false;

    /**
     * Preloads the list cover so that toCaptureProcess can skip decoding the gif. The request is
     * skipped when a load is already running or a usable cover is held; the bitmap is requested at
     * half the screen width and height.
     */
    public void loadCoverFrame() {
        if (!isRequestingCover && (mCoverBitmap == null || mCoverBitmap.isRecycled())) {
            isRequestingCover = true;
            int wh = DisplayUtil.getScreenWidth(getActivity()) / 2;
            int hh = DisplayUtil.getScreenHeight(getActivity()) / 2;
            com.bumptech.glide.Glide.with(getActivity())
                          .load(ImageUrlUtils.formatUrl(mOpusInfo.getListCover()))
                          .asBitmap()
                          .override(wh, hh)
                          .into(new com.bumptech.glide.request.target.SimpleTarget<Bitmap>() {
                              @Override
                              public void onResourceReady(Bitmap bitmap, com.bumptech.glide.request.animation.GlideAnimation<? super Bitmap> transition) {
                                  isRequestingCover = false;
                                  mCoverBitmap = bitmap;
                                  FanxingLog.debug("svcapture", "cover from net width: " + bitmap.getWidth());
                                  FanxingLog.debug("svcapture", "cover from net height: " + bitmap.getHeight());
                              }

                              @Override
                              public void onLoadFailed(Exception e, Drawable errorDrawable) {
                                  isRequestingCover = false;
                                  super.onLoadFailed(e, errorDrawable);
                              }
                          });
        }
    }

    /**
     * Losing visibility closes the dialog and frees the capture bitmap.
     */
    @Override
    public void setUserVisibleHint(boolean value) {
        super.setUserVisibleHint(value);

        if (!value) {
            dismiss();
            release();
        }
    }

    /**
     * Recycles the capture bitmap and clears mCaptureResult. The cover bitmap belongs to the image
     * library's cache, so its reference is only dropped and it is not recycled here.
     * This can run twice for one close: once directly and again from the dismiss
     * listener.
     */
    private void release() {
        // Recycling here makes the bitmap unusable, so this must only run after the dialog no
        // longer shows it.
        if (mCaptureResult != null && mCaptureResult.bitmap != null) {
            mCaptureResult.bitmap.recycle();
        }
        if (mCoverBitmap != null) {
            mCoverBitmap = null;
        }
        // With the result cleared, share item clicks and createShareModule do nothing until the
        // next show.
        mCaptureResult = null;
    }

    /**
     * 开始截长屏时的通知
     */
    public void onEventMainThread(SVCaptureStartEvent event) {
        FanxingLog.debug("svcapture", "SVCaptureStart");
        // Reacts only while resumed and visible, and only for an event whose video id matches this
        // page's video.
        if (!isPause && mIsPageVisible
            && mOpusInfo != null && !TextUtils.isEmpty(mOpusInfo.getId())
            && event != null && !TextUtils.isEmpty(event.mVideoId) && event.mVideoId.equals(mOpusInfo.getId())) {

            FanxingLog.debug("svcapture", "SVCaptureStart videoId: " + mOpusInfo.getId());

            /** 保存结果 */
            mShareUrl = event.shareUrl;
            // Kept in fields because toCaptureProcess runs later, after the background download
            // finishes.
            mShareTxtIndex = event.shareTxtIndex;

            /** 下载背景图 */
            downLoadCaptureBg();
        }
    }

    /**
     * Fills a capture entity from the stored share data and background path, then starts poster
     * generation. A usable preloaded cover is used at once; otherwise the cover is decoded from
     * the gif on an io thread, and generation starts on the main thread when that stream completes
     * or fails.
     */
    public void toCaptureProcess() {
        final SVCaptureEntity captureEntity = new SVCaptureEntity();
        captureEntity.shareUrl = mShareUrl;
        captureEntity.bgPath = mBgPath;
        captureEntity.shareTxtIndex = mShareTxtIndex;
        if (mCoverBitmap != null && !mCoverBitmap.isRecycled()) {
            captureEntity.coverBitmap = mCoverBitmap;
            // A cover loaded over the network belongs to the image library, so the generator
            // does not recycle it.
            captureEntity.shouldRecycleCover = false;
            PosterGenerator.startCapture(captureEntity, mOpusInfo);
        } else {
            // 没有封面时从缓存的gif文件解码一张封面
            Observable.create(new Observable.OnSubscribe<Bitmap>() {
                @Override
                public void call(Subscriber<? super Bitmap> subscriber) {
                    // Runs on Schedulers.io(); Integer.MIN_VALUE for both sizes is Glide's
                    // original-size value, so the file is fetched unresized.
                    Future<File> gifResource = com.bumptech.glide.Glide.with(getActivity())
                        .load(ImageUrlUtils.formatUrl(mOpusInfo.getGif()))
                        .downloadOnly(Integer.MIN_VALUE, Integer.MIN_VALUE);

                    File gifFile = null;
                    try {
                        // get blocks this io thread until the gif download finishes or fails.
                        gifFile = gifResource.get();
                    } catch (InterruptedException e) {
                        subscriber.onError(e);
                        subscriber.onNext(null);
                        subscriber.onCompleted();
                    } catch (ExecutionException e) {
                        subscriber.onError(e);
                        subscriber.onNext(null);
                        subscriber.onCompleted();
                    }

                    Bitmap bitmap = null;
                    if (gifFile != null) {
                        String path = gifFile.getAbsolutePath();
                        if (!TextUtils.isEmpty(path)) {
                            File f = new File(path);
                            if (f.exists()) {
                                FileInputStream fis = null;
                                try {
                                    fis = new FileInputStream(f);
                                    BitmapFactory.Options options = new BitmapFactory.Options();
                                    // A sample size of 2 halves each side, so a 480x480 image
                                    // decodes to 240x240, a quarter of the memory.
                                    options.inSampleSize = 2;
                                    bitmap = BitmapFactory.decodeStream(fis, null, options);
                                    fis.close();
                                    FanxingLog.debug("svcapture", "cover from cache width: " + bitmap.getWidth());
                                    FanxingLog.debug("svcapture", "cover from cache height: " + bitmap.getHeight());
                                } catch (FileNotFoundException e) {
                                    e.printStackTrace();
                                    subscriber.onError(e);
                                    subscriber.onNext(bitmap);
                                    subscriber.onCompleted();
                                } catch (IOException e) {
                                    e.printStackTrace();
                                    subscriber.onError(e);
                                    subscriber.onNext(bitmap);
                                    subscriber.onCompleted();
                                } finally {
                                    IOUtil.closeQuietly(fis);
                                }
                            }
                        }
                    }
                    // On the normal path this emits the decoded bitmap, or null when no file was
                    // found, and then completes.
                    subscriber.onNext(bitmap);
                    subscriber.onCompleted();
                }
            }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).
                subscribe(new Action1<Bitmap>() {
                    @Override
                    public void call(Bitmap bitmap) {
                        FanxingLog.debug("svcapture", "cover from cache");
                        // Delivered on the main thread, before the completion handler starts
                        // generation with this entity.
                        captureEntity.coverBitmap = bitmap;
                        // The decoded cover is also marked so the generator does not recycle it.
                        captureEntity.shouldRecycleCover = false;
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        throwable.printStackTrace();
                        // On error, generation still starts, with whatever cover the entity
                        // already holds.
                        PosterGenerator.startCapture(captureEntity, mOpusInfo);
                    }
                }, new Action0() {
                    @Override
                    public void call() {
                        // Completion is where generation starts once a cover has been decoded.
                        PosterGenerator.startCapture(captureEntity, mOpusInfo);
                    }
                });
        }
    }

    /**
     * Makes sure the poster background exists as a local file, then continues to toCaptureProcess.
     * A file saved earlier is reused; otherwise the image is downloaded and written as PNG. A
     * failed download shows a toast and stops, so no poster is generated.
     */
    public void downLoadCaptureBg() {
        File dir = new File(StoragePaths.CAPTURE_DIR);
        if (!dir.exists()) {
            // Creates the capture directory and any missing parents before the file is checked or
            // written.
            dir.mkdirs();
        }
        final File bgFile = new File(dir, "sv_capture_bg.png");
        if (com.zaltatro.fanxing.core.common.utils.FileUtils.isFileExist(bgFile.getAbsolutePath())) {
            FanxingLog.debug("svcapture", "bg from local");
            mBgPath = bgFile.getAbsolutePath();
            toCaptureProcess();
        } else {
            FanxingLog.debug("svcapture", "bg from server");
            com.bumptech.glide.Glide.with(getActivity())
                          .load(ImageUrlUtils.formatUrl("http://img.video.example/4dcc4ea10d943c0969f2c89d6db4f6a6.png"))
                          .asBitmap()
                          .into(new com.bumptech.glide.request.target.SimpleTarget<Bitmap>() {

                              @Override
                              public void onResourceReady(Bitmap bitmap, com.bumptech.glide.request.animation.GlideAnimation<? super Bitmap> transition) {
                                  FileOutputStream fos = null;
                                  try {
                                      if (!bgFile.exists()) {
                                          bgFile.createNewFile();
                                      }
                                      fos = new FileOutputStream(bgFile);
                                      // PNG is lossless, so the quality value of 100 has no effect
                                      // on the output.
                                      bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
                                      fos.flush();
                                  } catch (IOException e) {
                                      e.printStackTrace();
                                      // A failed write shows a toast, yet the path is still set
                                      // and the capture continues below.
                                      ToastUtil.showToast(mActivity, "分享失败");
                                  } finally {
                                      IOUtil.closeQuietly(fos);
                                  }
                                  mBgPath = bgFile.getAbsolutePath();
                                  toCaptureProcess();
                              }

                              @Override
                              public void onLoadFailed(Exception e, Drawable errorDrawable) {
                                  super.onLoadFailed(e, errorDrawable);
                                  ToastUtil.showToast(mActivity, "分享失败");
                              }
                          });
        }
    }

    public void onEventMainThread(SVCaptureFinishEvent event) {
        // Same guards as the start event, plus a non-null result; show itself checks the bitmap.
        if (!isPause && mIsPageVisible
                && mOpusInfo != null && !TextUtils.isEmpty(mOpusInfo.getId())
                && event != null && event.result != null && mOpusInfo.getId().equals(event.mVideoId)) {
            show(event.result);
        }
    }

    public void show() {
    }

    public void hideView() {
    }

    /**
     * 设置加载框的可见性
     * @param visible
     */
    public void setProgressVisible(boolean visible) {
        if (visible) {
            showCannotCancelProgressDialog();
        } else {
            dismissProgressDialog();
        }
    }

    /**
     * 显示不可以被取消的加载框.
     */
    public void showCannotCancelProgressDialog() {
        if (mProgressDialog == null) {
            mProgressDialog = new KGProgressDialog(mActivity);
            mProgressDialog.setCanceledOnTouchOutside(false);
            mProgressDialog.setCancelable(false);
            mProgressDialog.setLoadingText(R.string.kg_wait_message);
        }

        if (!mProgressDialog.isShowing()) {
            mProgressDialog.show();
        }
    }

    /**
     * 取消加载框的显示
     */
    public void dismissProgressDialog() {
        // Any exception thrown by dismiss is ignored, so hiding never fails toward the caller.
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            try {
                mProgressDialog.dismiss();
            } catch (Exception e) {
            }
        }
    }

    /**
     * Same close path as the share success subscriber in subscribeShareResp.
     */
    public void OnSharedSucceed(int id) {
        dismiss();
        release();
    }

    public void OnShareFailed(int id) {

    }

    public Observable<Void> OnShowEvent() {
        return null;
    }

    public Observable<Void> OnHideEvent() {
        return null;
    }

    /**
     * Each subscription receives the current curShareItem and completes at once, and the
     * subscriber is kept in mSubscriber. If no item has been clicked yet, nothing is emitted and
     * the subscriber is not kept.
     */
    public Observable<ShareItem> getItemClickEvents() {
        return Observable.create(new Observable.OnSubscribe<ShareItem>() {

            @Override
            public void call(Subscriber<? super ShareItem> subscriber) {
                if (curShareItem != null) {
                    mSubscriber = subscriber;
                    mSubscriber.onNext(curShareItem);
                    mSubscriber.onCompleted();
                }
            }
        });
    }

    /**
     * True only while the poster dialog exists and is on screen.
     */
    public boolean isShowing() {
        return mDialog != null && mDialog.isShowing();
    }

    /**
     * True only while the loading dialog exists and is on screen.
     */
    public boolean isProgressShowing() {
        return mProgressDialog != null && mProgressDialog.isShowing();
    }

    /**
     * Clears the old dialog's listeners before dismissing it, so its dismiss listener cannot
     * release the capture that show has just set. Then it builds a new dialog around mLayout,
     * whose dismiss listener cancels the tip animation, hides the tip and releases the capture.
     */
    protected Dialog createDialog(int width, int height, int gravity, boolean cancelOnOutside, boolean forceSetBackground) {
        if (mDialog != null) {
            mDialog.setOnDismissListener(null);
            mDialog.setOnShowListener(null);
            if (mDialog.isShowing()) {
                mDialog.dismiss();
            }
        }

        View container = getDialogView();
        // A view can have only one parent, so the reused layout is detached from the previous
        // dialog before setContentView.
        if (container.getParent() != null) {
            ((ViewGroup) container.getParent()).removeView(container);
        }

        mDialog = buildDialog(container, width, height, gravity, cancelOnOutside, forceSetBackground);
        mDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                if (animatorSet != null) {
                    animatorSet.cancel();
                }
                if (mSaveToAlbumTip != null) {
                    mSaveToAlbumTip.setVisibility(View.GONE);
                }
                release();
            }
        });
        mDialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialogInterface) {
            }
        });

        return mDialog;
    }

    /**
     * cancelOnOutside only controls dimming: false clears FLAG_DIM_BEHIND. Touch-outside cancel is
     * always enabled here, and show turns it off afterwards.
     */
    protected Dialog buildDialog(View container, int width, int height, int gravity, boolean cancelOnOutside, boolean forceSetBackground) {
        Dialog dialog = new Dialog(mActivity, R.style.mv);
        dialog.setCanceledOnTouchOutside(true);

        dialog.setContentView(container);
        Window window = dialog.getWindow();
        WindowManager.LayoutParams wlp = window.getAttributes();

        if (!cancelOnOutside) {
            wlp.flags &= (~WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }

        wlp.gravity = gravity;
        wlp.width = width;
        wlp.height = height;
        window.setAttributes(wlp);

        if (forceSetBackground) {
            // A transparent window background lets the layout's own background and rounded edges
            // show.
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }

        return dialog;
    }

    @Override
    public void onClick(View v) {
        try {
            // Failures in click tracking are swallowed so the click itself is still handled.
            DataCollector.getInstance().trackClick(v);
        } catch (Throwable e) {
        }
        onClickImplOnSVCaptureDelegate(v);
    }

    /**
     * Fixed row of four share targets with ids 0, 1, 5 and 3, in that order; the position passed
     * to the listener indexes this list.
     */
    class ShareAdapter extends BaseAdapter {

        private List<ShareItem> items = new ArrayList<ShareItem>(4);

        /** 条目项的宽度 */
        private int itemWidth;
        /** 条目的点击事件 */
        protected OnShareItemClickListener itemClickListener;

        /**
         * itemWidth comes from initListView, a quarter of the picture width with a floor of 50 dp.
         */
        public ShareAdapter(int itemWidth) {
            items.add(new ShareItem(R.drawable.skin_share_wx_timeline,
                   "微信朋友圈", 0));
            items.add(new ShareItem(R.drawable.skin_share_wx,
                   "微信好友", 1));
            items.add(new ShareItem(R.drawable.skin_share_sina,
                   "新浪微博", 5));
            items.add(new ShareItem(R.drawable.skin_share_qq,
                   "QQ好友", 3));

            this.itemWidth = itemWidth;
        }

        @Override
        public int getCount() {
            return items == null ? 0 : items.size();
        }

        @Override
        public Object getItem(int position) {
            return items == null ? null : items.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            Holder holder = null;

            if (convertView == null) {
                convertView = LayoutInflater.from(mActivity).inflate(R.layout.item_share_grid, null, false);
                convertView.setLayoutParams(new AbsListView.LayoutParams(itemWidth, DisplayUtils.dip2px(mActivity, 75)));
                holder = new Holder();
                holder.container = (KGPressedInnerLinearLayout) convertView.findViewById(com.zaltatro.common.R.id.kg_navigation_net_entry_yueku_container);
                holder.icon = (ImageButton) convertView.findViewById(R.id.ag);
                holder.icon.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                LinearLayout.LayoutParams iconParams = (LinearLayout.LayoutParams) holder.icon.getLayoutParams();
                iconParams.width = DisplayUtils.dip2px(mActivity, 40);
                iconParams.height = DisplayUtils.dip2px(mActivity, 40);
                iconParams.topMargin = DisplayUtils.dip2px(mActivity, 5);

                holder.title = (TextView) convertView.findViewById(R.id.ai);
                LinearLayout.LayoutParams titleParams = (LinearLayout.LayoutParams) holder.title.getLayoutParams();
                holder.title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);

                holder.title.setSingleLine();
                holder.title.setEllipsize(TextUtils.TruncateAt.END);

                titleParams.topMargin =  DisplayUtils.dip2px(mActivity, 5);
                titleParams.bottomMargin = DisplayUtils.dip2px(mActivity, 5);

                convertView.setTag(holder);
            } else {
                holder = (Holder) convertView.getTag();
            }

            ShareItem itemInfo = (ShareItem) getItem(position);
            holder.title.setText(itemInfo.getTitle());
            holder.icon.setImageResource(itemInfo.getIconResId());

            // The listener is attached to the container view, so a tap anywhere in the item counts
            // as a click.
            holder.container.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    try {
                        DataCollector.getInstance().trackClick(v);
                    } catch (Throwable e) {
                    }
                    onItemClick(v);
                }

                public void onItemClick(View v) {
                    if (itemClickListener != null) {
                        // Does nothing until setItemClickListener has been called.
                        itemClickListener.onItemClick(position);
                    }
                }
            });

            return convertView;
        }

        /**
         * 设置条目的点击事件
         * @param listener
         */
        public void setItemClickListener(OnShareItemClickListener listener) {
            itemClickListener = listener;
        }

        /**
         * Caches the item's child views so getView does not look them up again for a recycled
         * view.
         */
        class Holder {
            public ImageButton icon;
            public TextView title;
            public KGPressedInnerLinearLayout container;
        }
    }

}
