/*
 * Renders one entry of a short-video list and routes its taps to a
 * VideoCircleAdapter.VideoCircleListener. The constructor prepares tinted like icons, comment
 * label drawables and a target cover size. onFinishInflate then looks up the child views, so
 * bindData only works after inflation; bindData fills author, cover, song, time, like and
 * hot-comment views from a VideoInfo and installs the click handlers. Taps on the like count are
 * counted in clickCount, which the touch listener and clickHandler share; clickHandler resolves
 * them into one toggleLike call, whose server request updates the OpusInfo and redraws through
 * setLikeStatus. isOutOfSight and the live start/stop methods report and show the state of the
 * video area.
 */
package com.zaltatro.shortvideoplay.shortvideo.videocircle.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.text.Layout;
import android.text.Selection;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.BaseMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ImageSpan;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.zaltatro.common.app.KGCommonApplication;
import com.zaltatro.common.datacollect.DataCollector;
import com.zaltatro.common.skinpro.entity.SkinColorType;
import com.zaltatro.common.skinpro.manager.SkinResourceManager;
import com.zaltatro.common.useraccount.app.KgUserLoginAndRegActivity;
import com.zaltatro.common.utils.LogUtils;
import com.zaltatro.common.utils.ScreenUtils;
import com.zaltatro.common.widget.ViewUtils;
import com.zaltatro.fanxing.base.global.GlobalUser;
import com.zaltatro.fanxing.entity.OpusInfo;
import com.zaltatro.fanxing.pro.net.ErrorInfo;
import com.zaltatro.fanxing.pro.net.ResponseCallback;
import com.zaltatro.fanxing.shortvideo.videocircle.entity.VideoInfo;
import com.zaltatro.fanxing.util.ImageUrlUtils;
import com.zaltatro.fanxing.util.Logger;
import com.zaltatro.fanxing.util.ProvinceCodeHelper;
import com.zaltatro.fanxing.util.UrlUtils;
import com.zaltatro.glide.AvatarTransformation;
import com.zaltatro.shortvideo.play.playlist.IItemView;
import com.zaltatro.shortvideo.play.playlist.IVideoLayout;
import com.zaltatro.shortvideo.statistics.SvKPIStatisticsData;
import com.zaltatro.shortvideo.widget.MarqueeTextView2;
import com.zaltatro.shortvideo.widget.SVResizeImageView;
import com.zaltatro.shortvideoplay.R;
import com.zaltatro.shortvideoplay.shortvideo.player.api.VideoLikeRequest;
import com.zaltatro.shortvideoplay.shortvideo.musiccollection.widget.FocusVideoLayout;

public class VideoItemView extends LinearLayout implements IItemView {
    private ImageView avatarIv;
    private TextView authorNameTv;
    private TextView titleTv;
    private SVResizeImageView coverIv;
    private TextView timeTv;
    private TextView hotContentTv;
    private View commentBgView;
    private ImageView shareIv;
    private TextView likeNumTv;
    private TextView commentNumTv;
    private FocusVideoLayout videoLayout;
    /**
     * Created lazily by isOutOfSight and reused on every call. It holds the visible part of
     * videoLayout from the last check and is emptied on detach.
     */
    private Rect videoRect;
    private ImageView moreIv;
    private MarqueeTextView2 songMarquee;
    private View statusView;
    private View liveView;
    private ImageView liveIv;
    /**
     * Taken from liveIv's background in onFinishInflate. It is null when that background is null,
     * which is why onLiveStart and onLiveStop check it.
     */
    private AnimationDrawable liveAnimation;
    private Drawable starBadgeDrawable;
    private Drawable verifiedBadgeDrawable;
    /**
     * Replaced on every bindData. The click handlers read this field when a tap happens rather
     * than capturing the listener, so a rebound view reports to the latest listener.
     */
    private VideoCircleAdapter.VideoCircleListener itemListener;
    private ImageView commentNumIv;


    public ImageView getAvatarIv() {
        return avatarIv;
    }

    public TextView getAuthorNameTv() {
        return authorNameTv;
    }

    public TextView getTitleTv() {
        return titleTv;
    }

    public ImageView getCoverIv() {
        return coverIv;
    }


    public TextView getTimeTv() {
        return timeTv;
    }

    public TextView getHotContentTv() {
        return hotContentTv;
    }


    public ImageView getShareIv() {
        return shareIv;
    }

    public TextView getCommentNumTv() {
        return commentNumTv;
    }

    /**
     * Returns null until isOutOfSight has run once. After that it returns the rect filled by the
     * most recent check, which is emptied when the view is detached.
     */
    public Rect getVideoRect() {
        return videoRect;
    }

    public ImageView getCommentNumIv() {
        return commentNumIv;
    }

    /**
     * Delegates with a default style of 0. The fields declared further down are initialised before
     * the three-argument constructor body runs, so likeColorNormal and likeColorActive already
     * hold skin colours when the icons are tinted.
     */
    public VideoItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VideoItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Each icon is loaded in its own try block, so a failure only logs and leaves that one
        // drawable null. mutate() gives the drawable its own state, so the colour filter does not
        // tint other uses of the same resource.
        try {
            likeIconNormalColor = getResources().getDrawable(2130848384);
            likeIconNormalColor.mutate();
            likeIconNormalColor.setBounds(0, 0, likeIconNormalColor.getIntrinsicWidth(), likeIconNormalColor.getIntrinsicHeight());
            likeIconNormalColor.setColorFilter(SkinResourceManager.getInstance().getColorFilter(likeColorNormal));
        } catch (Exception e) {
            LogUtils.e(e);
        }
        try {
            likeIconActiveColor = getResources().getDrawable(2130848384);
            likeIconActiveColor.mutate();
            likeIconActiveColor.setBounds(0, 0, likeIconActiveColor.getIntrinsicWidth(), likeIconActiveColor.getIntrinsicHeight());
            likeIconActiveColor.setColorFilter(SkinResourceManager.getInstance().getColorFilter(likeColorActive));
        } catch (Exception e) {
            LogUtils.e(e);
        }

        try {
            // setLikeStatus draws this pair on likeNumTv: the normal tint when the video is not
            // liked, the active tint when it is.
            likeIconNormal = getResources().getDrawable(R.drawable.sv_like_icon);
            likeIconNormal.mutate();
            likeIconNormal.setBounds(0, 0, likeIconNormal.getIntrinsicWidth(), likeIconNormal.getIntrinsicHeight());
            likeIconNormal.setColorFilter(SkinResourceManager.getInstance().getColorFilter(likeColorNormal));
        } catch (Exception e) {
            LogUtils.e(e);
        }
        try {
            likeIconActive = getResources().getDrawable(R.drawable.sv_like_icon);
            likeIconActive.mutate();
            likeIconActive.setBounds(0, 0, likeIconActive.getIntrinsicWidth(), likeIconActive.getIntrinsicHeight());
            likeIconActive.setColorFilter(SkinResourceManager.getInstance().getColorFilter(likeColorActive));
        } catch (Exception e) {
            LogUtils.e(e);
        }
        // Bounds come from the minimum size because ImageSpan draws a drawable at its bounds.
        // Without them, CenteredImageSpan would draw a zero-sized label.
        commentLabelDrawable = getResources().getDrawable(R.drawable.sv_comment_label);
        commentLabelDrawable.setBounds(0, 0, commentLabelDrawable.getMinimumWidth(), commentLabelDrawable.getMinimumHeight());
        commentLabelAltDrawable = getResources().getDrawable(R.drawable.sv_comment_label_alt);
        commentLabelAltDrawable.setBounds(0, 0, commentLabelAltDrawable.getMinimumWidth(), commentLabelAltDrawable.getMinimumHeight());

        // The cover size is 280/375 of the screen width at a 9:16 aspect, rounded to the nearest
        // pixel. On a 1080-pixel screen the width is 806 (806.4 + 0.5 truncated) and the height is
        // 1433 (806 × 16 / 9 = 1432.9, + 0.5 truncated).
        mCoverWidth = (int) ((ScreenUtils.getScreenWidth(context) * 280 / 375f) + 0.5f);
        mCoverHeight = (int) ((mCoverWidth * 16 / 9f) + 0.5f);

        Logger.debug("VideoItemView", "mCoverWidth : " + mCoverWidth);
        Logger.debug("VideoItemView", "mCoverHeight : " + mCoverHeight);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        avatarIv = (ImageView) findViewById(R.id.sv_avatar_iv);
        authorNameTv = (TextView) findViewById(R.id.sv_author_name_tv);
        titleTv = (TextView) findViewById(R.id.sv_title_tv);
        coverIv = (SVResizeImageView) findViewById(R.id.sv_cover_iv);
        timeTv = (TextView) findViewById(R.id.sv_time_tv);
        hotContentTv = (TextView) findViewById(R.id.sv_hot_content_tv);
        commentBgView = findViewById(R.id.sv_comment_bg);
        shareIv = (ImageView) findViewById(R.id.sv_share_iv);
        likeNumTv = (TextView) findViewById(R.id.sv_like_num_tv);
        commentNumTv = (TextView) findViewById(R.id.sv_comment_num_tv);
        commentNumIv = (ImageView) findViewById(R.id.sv_comment_num_iv);
        songMarquee = (MarqueeTextView2) findViewById(R.id.sv_song_marquee);
        // The song marquee scrolls only under its normal conditions, not unconditionally.
        songMarquee.setAlwaysMarquee(false);
        moreIv = (ImageView) findViewById(R.id.sv_more_iv);
        videoLayout = (FocusVideoLayout) findViewById(R.id.sv_video_layout);
        liveView = findViewById(R.id.sv_live_view);
        liveIv = (ImageView) findViewById(R.id.sv_live_iv);
        liveStatusTv = (TextView) findViewById(R.id.svc_status_tv);
        // Casting a null background yields null, which the live methods tolerate. A background of
        // any other type would throw here.
        liveAnimation = (AnimationDrawable) liveIv.getBackground();
        statusView = findViewById(R.id.sv_status_view);
    }


    /**
     * Reports true when the view is hidden, the video area has no height yet, or less than a
     * quarter of the video area is visible. getLocalVisibleRect works in videoLayout's own
     * coordinates, so a fully visible area gives top 0 and bottom equal to its height.
     */
    public boolean isOutOfSight() {
        if (getVisibility() != View.VISIBLE) {
            return true;
        }
        int videoHeight = videoLayout.getHeight();
        if (videoHeight == 0) {
            return true;
        }
        if (videoRect == null)
            videoRect = new Rect();
        // With a video height of 400, criticalValue is 300 and criticalBtmValue is 100. A visible
        // rect with top 320 (only the bottom 80 px shown) or bottom 90 (only the top 90 px shown)
        // counts as out of sight; top 0 with bottom 400 does not.
        int criticalValue = (int) (videoHeight * 3f / 4);
        int criticalBtmValue = (int) (videoHeight * 1f / 4);
        videoLayout.getLocalVisibleRect(videoRect);
        Logger.debug("VideoItemView", "criticalValue: " + criticalValue + " criticalBtmValue: " + criticalBtmValue +
                " videorect: top: " + videoRect.top + " btm: " + videoRect.bottom);

        if (videoRect.top < 0 || videoRect.top > criticalValue
                || videoRect.bottom <= criticalBtmValue || videoRect.bottom > videoHeight) {
            return true;
        }
        return false;
    }

    public IVideoLayout getVideoLayout() {
        return videoLayout;
    }

    /**
     * Stopping before starting makes start() restart the frame cycle even if the animation was
     * already running from an earlier bind.
     */
    public void onLiveStart() {
        liveView.setVisibility(View.VISIBLE);
        if (liveAnimation != null) {
            liveAnimation.stop();
            liveAnimation.start();
        }
    }

    public void onLiveStop() {
        liveView.setVisibility(View.GONE);
        if (liveAnimation != null) {
            liveAnimation.stop();
        }
    }


    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (videoRect != null)
            videoRect.setEmpty();

    }

    private int mCoverWidth;
    private int mCoverHeight;
    private int likeColorNormal = SkinResourceManager.getInstance().getColor(SkinColorType.SECONDARY_TEXT);
    private int likeColorActive = SkinResourceManager.getInstance().getColor(SkinColorType.HIGHLIGHT);
    private Drawable likeIconNormalColor;
    private Drawable likeIconActiveColor;
    private Drawable likeIconNormal;
    private Drawable likeIconActive;
    private Drawable commentLabelDrawable;
    private Drawable commentLabelAltDrawable;
    private int itemPosition;
    private TextView liveStatusTv;
    /**
     * Counts ACTION_DOWN events on likeNumTv since the last resolved tap sequence. It is reset to
     * 0 each time clickHandler performs a toggle.
     */
    private int clickCount = 0;
    /**
     * The message's arg1 records the value clickCount had when the message was sent. A message is
     * acted on only if clickCount has not moved since, so each tap sequence toggles the like once.
     * The handler is created with no looper, so it runs on the thread that built the view.
     */
    private Handler clickHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {


            int count = clickCount;
            int pos = msg.arg1;
            VideoInfo info = (VideoInfo) msg.obj;

            switch (msg.what) {
                // Sent for the second and later taps, 100 ms after each one. A later tap makes pos
                // differ from count, and its own message takes over. Example: taps at 0 ms and 50
                // ms leave clickCount 2, the message at 150 ms toggles once and resets to 0, and
                // the 300 ms message from the first tap then finds count 0 and does nothing.
                case 0: {
                    if (pos != count) {
                        return;
                    }
                    if (count >= 2) {//双击
                        toggleLike(info, itemListener);
                        clickCount = 0;
                    }
                    break;
                }
                // Sent 300 ms after a first tap. It falls through to the single-tap check below
                // and toggles only if no second tap has arrived in that window.
                case 2:
                    break;
                default:
                    return;
            }

            if (count == 1) {//单击
                toggleLike(info, itemListener);
                clickCount = 0;
            }

        }
    };

    /**
     * Binds one VideoInfo, replacing state left by a previous item wherever this method sets it.
     * Click handlers capture info and adapterPosition, so a tap reports the item bound at that
     * time. The itemPosition argument is stored in a field.
     */
    public void bindData(final VideoInfo info, final int adapterPosition, int itemPosition, VideoCircleAdapter.VideoCircleListener listener) {
        itemListener = listener;
        final OpusInfo video = info.getVideo();
        this.itemPosition = itemPosition;

        // A live_status of 1 shows and animates the live badge. Any other value, or a missing
        // video, hides it. Tapping the badge calls onDownloadClick.
        if (info.getVideo()!= null){
            liveView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        DataCollector.getInstance().collectClick(v);
                    } catch (Throwable ignored) {
                    }
                    if (itemListener != null)
                        itemListener.onDownloadClick(info);
                }
            });
            if (info.getVideo().live_status == 1 ){
                onLiveStart();
            }else {
                onLiveStop();
            }
        }else {
            onLiveStop();
        }

        if (video != null) {
            // A status of 1 shows statusView. The same condition later decides whether the
            // hot-comment background is shown.
            if (video.getStatus() == 1) {
                statusView.setVisibility(VISIBLE);
            } else {
                statusView.setVisibility(GONE);
            }

            String avatar = video.img;
            // The avatar URL is normalised and then given the 85x85 size before loading into a
            // transformed avatar with a placeholder.
            avatar = ImageUrlUtils.getSizedUrl(UrlUtils.normalizeUrl(avatar), "85x85");
            Glide.with(getContext()).load(avatar)
                    .transform(new AvatarTransformation(getContext()))
                    .placeholder(2130839834).into(avatarIv);

            authorNameTv.setText(video.nick_name);
            // star_status is checked first, so when both flags are 1 only the star_status badge is
            // shown. Each badge drawable is loaded once and cached in its field; other items clear
            // the badge.
            if (video.star_status == 1) {
                if (verifiedBadgeDrawable == null) {
                    verifiedBadgeDrawable = getResources().getDrawable(R.drawable.sv_verified_badge);
                    verifiedBadgeDrawable.setBounds(0, 0, verifiedBadgeDrawable.getMinimumWidth(),
                            verifiedBadgeDrawable.getMinimumHeight());
                }
                authorNameTv.setCompoundDrawables(null, null, verifiedBadgeDrawable, null);
            } else if (video.is_star == 1) {
                if (starBadgeDrawable == null) {
                    starBadgeDrawable = getResources().getDrawable(R.drawable.sv_star_badge);
                    starBadgeDrawable.setBounds(0, 0, starBadgeDrawable.getMinimumWidth(),
                            starBadgeDrawable.getMinimumHeight());
                }
                authorNameTv.setCompoundDrawables(null, null, starBadgeDrawable, null);
            } else {
                authorNameTv.setCompoundDrawables(null, null, null, null);
            }

            if (TextUtils.isEmpty(video.title)) {
                getTitleTv().setVisibility(GONE);
            } else {
                getTitleTv().setVisibility(VISIBLE);
                getTitleTv().setText(video.title);
            }
            String cover = video.getPlayCover();
            // The cover URL is kept as the view's tag, so rebinding the same cover skips the
            // reload. A new URL first resizes coverIv to the precomputed cover size and clears the
            // previous image.
            if (!ViewUtils.isTagEqual(coverIv, cover)) {
                coverIv.setTag(cover);
                coverIv.resize(3, videoLayout.getWidth(),
                        videoLayout.getHeight(), mCoverWidth, mCoverHeight);
                coverIv.setImageDrawable(null);
                // In onResourceReady the cover is resized again to the loaded bitmap's real
                // dimensions. Both callbacks return false, so Glide still sets the bitmap and
                // handles failures itself.
                Glide.with(getContext()).load(UrlUtils.normalizeUrl(cover))
                        .asBitmap()
                        .placeholder(2131755682)
                        .listener(new RequestListener<String, Bitmap>() {
                            @Override
                            public boolean onException(Exception e, String model, Target<Bitmap> target, boolean isFirstResource) {
                                Logger.debug("VideoItemView", "model: " + model + " isFirstResource: " + isFirstResource);
                                return false;
                            }

                            @Override
                            public boolean onResourceReady(Bitmap resource, String model, Target<Bitmap> target, boolean isFromMemoryCache, boolean isFirstResource) {
                                coverIv.resize(3, videoLayout.getWidth(),
                                        videoLayout.getHeight(), resource.getWidth(), resource.getHeight());
                                return false;
                            }
                        })
                        .into(coverIv);
            }
            songMarquee.setVisibility(VISIBLE);
            // Without a song name, the marquee shows a text built from the author's nickname.
            if (TextUtils.isEmpty(video.getSong())) {
                songMarquee.setData("@" + video.nick_name + "的原声");
            } else {
                songMarquee.setData(video.getSong());
            }
            // The time is multiplied as a long because a seconds value times 1000 exceeds the int
            // range. For example, 2,000,000,000 × 1000 would overflow.
            timeTv.setText(com.zaltatro.fanxing.core.common.utils.TimeFormatUtils.formatTime(video.getTime() * 1000L));
            setLikeStatus(info);
            // Each ACTION_DOWN bumps clickCount and schedules a message that clickHandler resolves
            // later. The listener returns false, so the touch still reaches the view's normal
            // handling.
            likeNumTv.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    try {
                        DataCollector.getInstance().collectTouch(v, event);
                    } catch (Throwable ignored) {
                    }
                    if (event.getAction() == MotionEvent.ACTION_DOWN) {
                        clickCount++;
                        if (clickCount == 1) {
                            // The first tap of a sequence waits 300 ms, leaving time for a second
                            // tap to turn it into a double tap.
                            Message msg = clickHandler.obtainMessage(2);
                            msg.what = 2;
                            msg.arg1 = clickCount;
                            msg.obj = info;
                            clickHandler.sendMessageDelayed(msg, 300);
                        } else if (clickCount > 1) {
                            // Later taps are checked after only 100 ms. A still later tap changes
                            // clickCount and invalidates this message.
                            Message msg = clickHandler.obtainMessage(0);
                            msg.what = 0;
                            msg.obj = info;
                            msg.arg1 = clickCount;
                            clickHandler.sendMessageDelayed(msg, 100);
                        }
                    }
                    return false;
                }
            });
        }
        // The comment count text and its icon both call onVideoPlay with the adapter position
        // captured at bind time.
        commentNumTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    DataCollector.getInstance().collectClick(v);
                } catch (Throwable ignored) {
                }
                if (itemListener != null) {
                    itemListener.onVideoPlay(info, adapterPosition);
                }
            }
        });

        commentNumIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    DataCollector.getInstance().collectClick(v);
                } catch (Throwable ignored) {
                }
                if (itemListener != null) {
                    itemListener.onVideoPlay(info, adapterPosition);
                }
            }
        });


        // The avatar and the author name both forward to onLikeClick with the bound item.
        avatarIv.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    DataCollector.getInstance().collectClick(v);
                } catch (Throwable ignored) {
                }
                if (itemListener != null) {
                    itemListener.onLikeClick(info);
                }
            }
        });
        authorNameTv.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    DataCollector.getInstance().collectClick(v);
                } catch (Throwable ignored) {
                }
                if (itemListener != null) {
                    itemListener.onLikeClick(info);
                }
            }
        });
        shareIv.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    DataCollector.getInstance().collectClick(v);
                } catch (Throwable ignored) {
                }
                if (itemListener != null) {
                    itemListener.onShareClick(info);
                }
            }
        });
        videoLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    DataCollector.getInstance().collectClick(v);
                } catch (Throwable ignored) {
                }
                if (itemListener != null) {
                    itemListener.onVideoClick(info);
                }
            }
        });
        moreIv.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    DataCollector.getInstance().collectClick(v);
                } catch (Throwable ignored) {
                }
                if (itemListener != null) {
                    itemListener.onMoreClick(info);
                }
            }
        });

        // A hot comment is rendered only when it has a non-empty id. A name prefix is added only
        // when the user name is non-empty as well.
        VideoInfo.Comment comment = info.getComment();
        // The comment box, hot content and count are reset before filling, so a reused view does
        // not keep the last item's values when comment is null.
        commentBgView.setVisibility(GONE);
        commentNumTv.setText("0");
        hotContentTv.setText("");
        hotContentTv.setOnClickListener(null);
        if (comment != null) {
            setCommentCount(comment);
            if (!TextUtils.isEmpty(comment.getId())) {
                if (video != null && video.getStatus() == 1) {
                    // The alpha of 10 on a 0 to 255 scale turns the primary text colour into a
                    // faint tint behind the comment.
                    int alpha = 10;
                    int color = SkinResourceManager.getInstance().getColor(SkinColorType.PRIMARY_TEXT);
                    commentBgView.setBackgroundColor(color);
                    commentBgView.getBackground().setAlpha(alpha);
                    commentBgView.setVisibility(VISIBLE);
                }
                // Tapping anywhere else on the hot-comment text calls onFollowClick. The clickable
                // name span below calls onCommentClick instead.
                hotContentTv.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            DataCollector.getInstance().collectClick(v);
                        } catch (Throwable ignored) {
                        }
                        if (itemListener != null) {
                            itemListener.onFollowClick(info);
                        }
                    }
                });
                if (!TextUtils.isEmpty(comment.getUser_name())) {
                    // The two leading spaces leave room for a label image over the first
                    // character. For user "Ann" the text is "  Ann: hi", and the clickable span
                    // covers offsets 0 to 5, the spaces and the name but not the colon or the
                    // content.
                    String prefix = "  " + comment.getUser_name();
                    SpannableString str = new SpannableString(prefix + ": " + comment.getContent());
                    ClickableSpan clickSpan = new ClickableSpan() {
                        @Override
                        public void onClick(View widget) {
                            try {
                                DataCollector.getInstance().collectClick(widget);
                            } catch (Throwable ignored) {
                            }
                            if (itemListener != null) {
                                itemListener.onCommentClick(comment);
                            }
                        }

                        @Override
                        public void updateDrawState(TextPaint ds) {
                            super.updateDrawState(ds);
                            // Link text takes the skin's link colour without an underline.
                            ds.setColor(SkinResourceManager.getInstance().getColor(SkinColorType.LINK_TEXT));
                            ds.setUnderlineText(false);
                        }
                    };
                    str.setSpan(clickSpan, 0, prefix.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    // Label value 1 or 2 replaces the first space with the matching label
                    // drawable. Other values keep the plain spaces.
                    if (comment.getLable() == 1) {
                        str.setSpan(new CenteredImageSpan(commentLabelDrawable), 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    } else if (comment.getLable() == 2) {
                        str.setSpan(new CenteredImageSpan(commentLabelAltDrawable), 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                    hotContentTv.setText(str);
                    // The custom movement method makes the ClickableSpan respond to taps without
                    // allowing text selection. Long clicks are turned off on this view.
                    hotContentTv.setMovementMethod(ClickableSpanMovementMethod.getInstance());
                    hotContentTv.setClickable(true);
                    hotContentTv.setLongClickable(false);
                }
            }
        }
        // The bound VideoInfo is stored as this view's tag.
        setTag(info);
    }

    /**
     * Negative counts are shown as 0 before being formatted.
     */
    public void setCommentCount(VideoInfo.Comment comment) {
        int commentNum = comment.getComments();
        if (commentNum < 0) {
            commentNum = 0;
        }
        commentNumTv.setText(ProvinceCodeHelper.formatCount(commentNum));
    }

    /**
     * Draws the label image vertically centred on the text line rather than on the baseline.
     */
    class CenteredImageSpan extends ImageSpan {
        public CenteredImageSpan(Drawable d) {
            super(d);
        }

        @Override
        public void draw(Canvas canvas, CharSequence text, int start, int end,
                         float x, int top, int y, int bottom, Paint paint) {

            // image to draw
            Drawable b = getDrawable();
            // font metrics of text to be replaced
            Paint.FontMetricsInt fm = paint.getFontMetricsInt();
            // y is the baseline and ascent is negative, so the average of (y + descent) and (y +
            // ascent) is the text's vertical centre. With y 40, ascent -30 and descent 8, the
            // centre is 29; a 20-pixel drawable gets transY 19 and spans 19 to 39.
            int transY = (y + fm.descent + y + fm.ascent) / 2
                    - b.getBounds().bottom / 2;
            // save and restore keep the translation from shifting text drawn after the image.
            canvas.save();
            canvas.translate(x, transY);
            b.draw(canvas);
            canvas.restore();
        }
    }

    /**
     * Delivers ClickableSpan taps without arrow-key navigation or arbitrary selection. One shared
     * instance is created on the first getInstance call.
     */
    public static class ClickableSpanMovementMethod extends BaseMovementMethod {

        private static ClickableSpanMovementMethod instance;

        public static ClickableSpanMovementMethod getInstance() {
            if (instance == null) {
                instance = new ClickableSpanMovementMethod();
            }
            return instance;
        }

        @Override
        public boolean canSelectArbitrarily() {
            return false;
        }

        @Override
        public void initialize(TextView widget, Spannable text) {
            Selection.removeSelection(text);
        }

        /**
         * Touch coordinates are turned into layout coordinates by removing the padding and adding
         * the scroll, then mapped to a line and a character offset. ACTION_DOWN on a span
         * highlights its range, and ACTION_UP fires its onClick. Both return true to consume the
         * event; touches outside a span clear the selection and return false.
         */
        @Override
        public boolean onTouchEvent(TextView widget, Spannable buffer,
                                    MotionEvent event) {
            int action = event.getActionMasked();

            if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_DOWN) {
                int x = (int) event.getX();
                int y = (int) event.getY();

                x -= widget.getTotalPaddingLeft();
                y -= widget.getTotalPaddingTop();

                x += widget.getScrollX();
                y += widget.getScrollY();

                Layout layout = widget.getLayout();
                int line = layout.getLineForVertical(y);
                int off = layout.getOffsetForHorizontal(line, x);

                // With overlapping clickable spans, only the first one returned is highlighted or
                // clicked.
                ClickableSpan[] links = buffer.getSpans(off, off, ClickableSpan.class);

                if (links.length > 0) {
                    if (action == MotionEvent.ACTION_UP) {
                        links[0].onClick(widget);
                    } else if (action == MotionEvent.ACTION_DOWN) {
                        Selection.setSelection(buffer, buffer.getSpanStart(links[0]), buffer.getSpanEnd(links[0]));
                    }
                    return true;
                } else {
                    Selection.removeSelection(buffer);
                }
            }

            return false;
        }
    }

    /**
     * Does nothing for a null info or a missing video. A user id of 0 or less opens the login
     * screen instead of sending a request.
     */
    private void toggleLike(VideoInfo info, final VideoCircleAdapter.VideoCircleListener listener) {
        if (info == null) {
            return;
        }
        if (GlobalUser.getUserId() <= 0) {
            getContext().startActivity(new Intent(getContext(), KgUserLoginAndRegActivity.class));
            return;
        }
        final OpusInfo video = info.getVideo();
        if (video == null) {
            return;
        }
        final int likes = video.likes;
        // Flag 1 asks to like a video that is not yet liked, and 0 asks to unlike it.
        int flag = !video.videoHaslike ? 1 : 0;
        VideoLikeRequest likeRequest = new VideoLikeRequest(getContext().getApplicationContext());
        likeRequest.request(video.getId(), flag, new ResponseCallback<String>(String.class) {
            @Override
            public void success(Object result, long requestId) {
                // Local state changes only after the server accepts the request. It flips
                // videoHaslike, moves likes by one, notifies the listener, and redraws. For
                // example, 12 likes while liked becomes 11 and not liked.
                int like = video.likes;
                if (video.videoHaslike) {
                    video.videoHaslike = false;
                    like--;
                    video.likes = like;
                    if (listener != null) {
                        listener.onUnlike();
                    }
                } else {
                    video.videoHaslike = true;
                    video.likes = ++like;
                    if (listener != null) {
                        listener.onLike();
                    }
                }
                setLikeStatus(info);
            }

            @Override
            public void fail(int errorCode, String errorMsg, ErrorInfo errorInfo) {
                // One specific error code is reported as an analytics event. All failures leave
                // the like state and count unchanged.
                if (errorCode == 1100011) {//DK识别失败
                    com.zaltatro.fanxing.ums.UmsAgent.onEvent(KGCommonApplication.getContext(),
                            SvKPIStatisticsData.FX3_SHORT_VIDEO_LIKE_DK_WHOLEVERITY_FAILE,
                            "", "3", "");
                }
            }
        });
        // This analytics event is sent as soon as the request is issued, whatever its outcome.
        com.zaltatro.fanxing.ums.UmsAgent.onEvent(getContext(), "fx_shortvideo_mine_list_click", "", "4",
                buildVideoIdText(info));
    }

    /**
     * Picks the active or normal icon and text colour from videoHaslike and shows the formatted
     * like count. It returns early if no data is bound or the view has not been inflated.
     */
    private void setLikeStatus(VideoInfo info) {
        if (info == null || info.getVideo() == null || likeNumTv == null) {
            return;
        }
        OpusInfo video = info.getVideo();
        likeNumTv.setCompoundDrawables(video.videoHaslike ? likeIconActive : likeIconNormal, null, null, null);
        likeNumTv.setText(ProvinceCodeHelper.formatCount(video.likes));
        likeNumTv.setTextColor(video.videoHaslike ? likeColorActive : likeColorNormal);
    }


    /**
     * Returns null for a null info, "0" when there is no video, and otherwise the video id as
     * text.
     */
    private String buildVideoIdText(final VideoInfo info) {
        if (info == null) {
            return null;
        }
        StringBuilder sb = new StringBuilder();
        if (info.getVideo() != null) {
            sb.append(info.getVideo().id);
        } else {
            sb.append("0");
        }
        return sb.toString();
    }
}
