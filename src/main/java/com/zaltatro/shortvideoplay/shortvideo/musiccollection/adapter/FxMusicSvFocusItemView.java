/*
 * Renders one card of a short-video feed: the author's avatar and name, a cover image sized from
 * the available width, the video layout exposed through IItemView, like and comment counters, and
 * an optional highlighted comment. After inflation finds the child views, bind copies an entity's
 * OpusInfo and comment into them and installs click handlers that forward to the adapter's
 * FocusItemListener, which is stored on the view and read again at click time. The video like
 * changes the entity only after its network request succeeds, while the highlighted comment's like
 * is flipped locally before its request is sent. isOutOfSight tests the video region's visible
 * band, and a width change seen by onLayoutChange rebinds the stored entity so the cover size is
 * recomputed.
 */
package com.zaltatro.shortvideoplay.shortvideo.musiccollection.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.Layout;
import android.text.Selection;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.BaseMovementMethod;
import android.text.style.ClickableSpan;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.request.target.Target;
import com.zaltatro.common.app.KGCommonApplication;
import com.zaltatro.common.datacollect.DataCollector;
import com.zaltatro.common.skinpro.color.SkinColorKeys2;
import com.zaltatro.common.skinpro.manager.SkinManager;
import com.zaltatro.common.useraccount.app.KgUserLoginAndRegActivity;
import com.zaltatro.common.utils.DebugLog;
import com.zaltatro.common.utils.ToastUtil;
import com.zaltatro.common.utils.DisplayUtil;
import com.zaltatro.common.widget.ViewUtils;
import com.zaltatro.common.widget.ratioview.KGRatioRelativeLayout;
import com.zaltatro.fanxing.base.global.GlobalUser;
import com.zaltatro.fanxing.core.common.utils.NetworkUtils;
import com.zaltatro.fanxing.core.common.utils.TimeFormatUtils;
import com.zaltatro.fanxing.entity.OpusInfo;
import com.zaltatro.fanxing.pro.net.ErrorInfo;
import com.zaltatro.fanxing.pro.net.ResponseCallback;
import com.zaltatro.fanxing.ums.UmsReporter;
import com.zaltatro.fanxing.core.common.utils.NumberFormatUtil;
import com.zaltatro.fanxing.util.ImageUrlUtils;
import com.zaltatro.fanxing.util.ImageUrlBuilder;
import com.zaltatro.fanxing.util.FanxingLog;
import com.zaltatro.glide.AvatarTransformation;
import com.zaltatro.shortvideo.play.playlist.IItemView;
import com.zaltatro.shortvideo.play.playlist.IVideoLayout;
import com.zaltatro.shortvideo.statistics.SvKPIStatisticsData;
import com.zaltatro.shortvideo.util.DrawableBuilder;
import com.zaltatro.shortvideo.widget.MarqueeTextView2;
import com.zaltatro.shortvideo.widget.SVResizeImageView;
import com.zaltatro.shortvideoplay.R;
import com.zaltatro.shortvideoplay.shortvideo.musiccollection.model.FxMusicSvFocusVideoEntity;
import com.zaltatro.shortvideoplay.shortvideo.musiccollection.widget.FocusVideoLayout;
import com.zaltatro.shortvideoplay.shortvideo.player.api.VideoLikeRequest;
import com.zaltatro.shortvideoplay.shortvideo.player.comment2.CommentApi;

public class FxMusicSvFocusItemView extends LinearLayout implements View.OnLayoutChangeListener, IItemView {

    /**
     * The like drawables come in pairs, each pair loaded from one resource and tinted differently
     * in the constructor; setHotCommentLikeStatus and setLikeStatus pick one drawable of each pair
     * by the liked flag.
     */
    private Drawable hotCommentLikedDrawable;
    private Drawable hotCommentLikeDrawable;
    /**
     * Created lazily by bind the first time an author needs the badge, then reused on every later
     * bind.
     */
    private Drawable starDrawable;
    private Drawable vipDrawable;
    private MarqueeTextView2 marqueeText;
    private Drawable likedDrawable;
    private Drawable unlikedDrawable;
    private TextView likeTv;
    private TextView timeTv;
    private SVResizeImageView coverIv;
    private ImageView avatarIv;
    private TextView authorNameTv;
    private TextView titleTv;
    private FxMusicSvFocusAdapter.FocusItemListener listener;
    private FocusVideoLayout videoLayout;
    private TextView hotCommentLabel;
    private TextView hotCommentLike;
    private TextView hotContentTv;
    private View hotCommentLayout;
    private ImageView shareIv;
    private TextView commentNumTv;
    /**
     * Kept from the last bind so refresh can call bind again with the same arguments after a width
     * change.
     */
    private FxMusicSvFocusVideoEntity entity;
    private int position;
    /**
     * Reused by isOutOfSight to avoid allocating on each check; emptied on detach and returned as
     * is by getVideoRect.
     */
    private Rect videoRect;
    /**
     * Built once with the card background skin color and reused on every rebind.
     */
    private Drawable backgroundDrawable;
    /**
     * When set, its width replaces this view's own width as the base for the cover size.
     */
    private View anchorView;
    /**
     * Computed by updateVideoSize and zero until a positive width has been seen; bind also appends
     * coverWidth to the cover URL to form the cover's tag key.
     */
    private int coverWidth;
    private int coverHeight;
    private KGRatioRelativeLayout coverContainer;
    private View statusView;
    private ImageView userAvatarIv;
    private ImageView moreIv;
    private View commentBar;
    private ImageView commentNumIv;

    /**
     * Field initializers run after the super constructor returns and before the rest of the
     * constructor body, so both colors are ready when the drawables are tinted.
     */
    private int highlightColor = SkinManager.getInstance().getColor(SkinColorKeys2.HIGHLIGHT);
    private int normalColor = SkinManager.getInstance().getColor(SkinColorKeys2.NORMAL);

    public FxMusicSvFocusItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FxMusicSvFocusItemView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Each drawable is loaded in its own try block, so a failure leaves only that field null
        // and the others still load.
        try {
            hotCommentLikeDrawable = getResources().getDrawable(R.drawable.ci);
            // mutate gives this drawable its own state, so the color filter set below does not
            // spread to other drawables loaded from the same resource.
            hotCommentLikeDrawable.mutate();
            hotCommentLikeDrawable.setBounds(0, 0, hotCommentLikeDrawable.getIntrinsicWidth(), hotCommentLikeDrawable
                    .getIntrinsicHeight());

            SkinManager.getInstance();
            hotCommentLikeDrawable.setColorFilter(SkinManager.getColorFilter(normalColor));
        } catch (Exception e) {
            DebugLog.e(e);
        }

        try {
            // The same resource is loaded a second time and mutated separately, so the highlight
            // filter and the normal filter live on independent copies.
            hotCommentLikedDrawable = getResources().getDrawable(R.drawable.ci);
            hotCommentLikedDrawable.mutate();
            hotCommentLikedDrawable.setBounds(0, 0, hotCommentLikedDrawable.getIntrinsicWidth(), hotCommentLikedDrawable
                    .getIntrinsicHeight());

            SkinManager.getInstance();
            hotCommentLikedDrawable.setColorFilter(SkinManager.getColorFilter(highlightColor));
        } catch (Exception e) {
            DebugLog.e(e);
        }

        try {
            unlikedDrawable = getResources().getDrawable(R.drawable.ck);
            unlikedDrawable.mutate();
            unlikedDrawable.setBounds(0, 0, unlikedDrawable.getIntrinsicWidth(), unlikedDrawable.getIntrinsicHeight());

            SkinManager.getInstance();
            unlikedDrawable.setColorFilter(SkinManager.getColorFilter(normalColor));
        } catch (Exception e) {
            DebugLog.e(e);
        }

        try {
            likedDrawable = getResources().getDrawable(R.drawable.ck);
            likedDrawable.mutate();
            likedDrawable.setBounds(0, 0, likedDrawable.getIntrinsicWidth(), likedDrawable.getIntrinsicHeight());

            SkinManager.getInstance();
            likedDrawable.setColorFilter(SkinManager.getColorFilter(highlightColor));
        } catch (Exception e) {
            DebugLog.e(e);
        }
    }

    @Override
    protected void onFinishInflate() {
        // Every child lookup below must finish before bind runs, because bind dereferences these
        // fields without null checks.
        super.onFinishInflate();
        avatarIv = (ImageView) findViewById(R.id.b5);
        authorNameTv = (TextView) findViewById(R.id.b6);
        titleTv = (TextView) findViewById(R.id.b7);
        coverIv = (SVResizeImageView) findViewById(R.id.b_);
        timeTv = (TextView) findViewById(R.id.bh);

        statusView = findViewById(R.id.bn);

        hotCommentLayout = findViewById(R.id.bi);
        hotCommentLabel = (TextView) findViewById(R.id.bk);
        hotCommentLike = (TextView) findViewById(R.id.bl);
        hotContentTv = (TextView) findViewById(R.id.bm);
        shareIv = (ImageView) findViewById(R.id.bq);
        likeTv = (TextView) findViewById(R.id.bt);
        commentNumTv = (TextView) findViewById(R.id.bs); //评论数
        commentNumIv = (ImageView) findViewById(R.id.br);
        commentBar = findViewById(R.id.bo);
        userAvatarIv = (ImageView) findViewById(R.id.bp);
        marqueeText = (MarqueeTextView2) findViewById(R.id.bd);
        // The song marquee starts with scrolling not forced on.
        marqueeText.setAlwaysMarquee(false);
        moreIv = (ImageView) findViewById(R.id.bf);

        videoLayout = (FocusVideoLayout) findViewById(R.id.b9);
        coverContainer = (KGRatioRelativeLayout) findViewById(R.id.b8);
    }

    /**
     * 可见区域的顶部在视频高度 3/5 以内且底部超过 2/5 时视为在视线内
     */
    public boolean isOutOfSight() {
        // A view that is not VISIBLE is reported as out of sight without measuring.
        if (getVisibility() == View.VISIBLE) {
            int videoHeight = videoLayout.getHeight();
            // A height of zero, as before the first layout, also counts as out of sight, which
            // keeps the thresholds below from being computed on zero.
            if (videoHeight == 0) {
                return true;
            }
            if (videoRect == null) {
                videoRect = new Rect();
            }
            // The rect is in the video layout's own coordinates, so a fully visible video gives
            // top 0 and bottom equal to its height.
            videoLayout.getLocalVisibleRect(videoRect);
            FanxingLog.log(FxMusicSvFocusItemView.class.getSimpleName(), "videorect: top: " + videoRect.top + " btm: " +
                    videoRect.bottom);
            //视频在可见位置
            if (videoRect.top >= 0 && videoRect.top <= (int) (videoHeight * 3.0f / 5.0f) && videoRect.bottom > (int)
                    (videoHeight * 2.0f / 5.0f) && videoRect.bottom <= videoHeight) {
                return false;
            }
        }
        return true;
    }

    @Override
    public IVideoLayout getVideoLayout() {
        return videoLayout;
    }

    @Override
    public void onLiveStart() {

    }

    @Override
    public void onLiveStop() {

    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Clears the cached rect so a reattached view does not report the last measured band.
        if (videoRect != null) {
            videoRect.setEmpty();
        }
    }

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

    public View getHotCommentLayout() {
        return hotCommentLayout;
    }

    public TextView getHotCommentLabel() {
        return hotCommentLabel;
    }

    public TextView getHotCommentLike() {
        return hotCommentLike;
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

    public Rect getVideoRect() {
        return videoRect;
    }

    public View getCommentBar() {
        return commentBar;
    }

    public ImageView getCommentNumIv() {
        return commentNumIv;
    }

    /**
     * The order is significant: the cover size is computed before the cover is loaded, the counts
     * are reset before the comment is checked, and the entity is set as the root tag last.
     */
    public void bind(final FxMusicSvFocusVideoEntity entity, final int position, final FxMusicSvFocusAdapter.FocusItemListener listener) {
        this.entity = entity;
        this.position = position;
        this.listener = listener;
        final OpusInfo opusInfo = entity.getVideo();
        // With a null video the whole block is skipped, but the comment section below still runs
        // and hides the highlighted comment and shows a count of 0.
        if (opusInfo != null) {
            // Computes coverWidth and coverHeight first, because the cover tag key and both resize
            // calls below read them.
            updateVideoSize();

            // The author avatar is requested at 85x85 and, on error, shows a plain color.
            final String url = ImageUrlBuilder.withSize(ImageUrlUtils.getFullUrl(opusInfo.img), "85x85");
            com.bumptech.glide.Glide.with(getContext())
                    .load(url)
                    .transform(new AvatarTransformation(getContext()))
                    .error(R.color.ll)
                    .into(avatarIv);
            authorNameTv.setText(opusInfo.nick_name);
            // star_status is checked first, so when both flags equal 1 only the star drawable is
            // shown; any other values clear the right drawable.
            if (opusInfo.star_status == 1) {//明星
                if (starDrawable == null) {
                    starDrawable = getResources().getDrawable(R.drawable.ap);
                    starDrawable.setBounds(0, 0, starDrawable.getMinimumWidth(), starDrawable.getMinimumHeight());
                }
                authorNameTv.setCompoundDrawables(null, null, starDrawable, null);
            } else {
                if (opusInfo.is_star == 1) {
                    if (vipDrawable == null) {
                        vipDrawable = getResources().getDrawable(R.drawable.ao);
                        vipDrawable.setBounds(0, 0, vipDrawable.getMinimumWidth(), vipDrawable.getMinimumHeight());
                    }
                    authorNameTv.setCompoundDrawables(null, null, vipDrawable, null);
                } else {
                    authorNameTv.setCompoundDrawables(null, null, null, null);
                }
            }
            getTitleTv().setText(opusInfo.title);
            final String coverUrl = opusInfo.getPlayCover();
            // The tag key joins the cover URL and the current width, so the same cover is reloaded
            // after a width change and skipped when neither has changed.
            String coverUrlWithSize = coverUrl + coverWidth;
            if (!ViewUtils.isTagEqual(coverIv, coverUrlWithSize)) {
                coverIv.setTag(coverUrlWithSize);
                // Before the bitmap arrives the cover is sized against the video layout's current
                // dimensions, and the old image is cleared so a recycled card does not show the
                // previous cover.
                coverIv.resize(3, coverWidth, coverHeight, videoLayout.getWidth(), videoLayout.getHeight());
                coverIv.setImageDrawable(null);
                com.bumptech.glide.Glide.with(getContext())
                        .load(ImageUrlUtils.getFullUrl(coverUrl))
                        .asBitmap()
                        .placeholder(R.drawable.aa5)
                        .listener(new com.bumptech.glide.request.RequestListener<String, Bitmap>() {
                            @Override
                            public boolean onException(Exception e, String model, Target<Bitmap> target, boolean isFirstResource) {
                                return false;
                            }

                            @Override
                            public boolean onResourceReady(Bitmap resource, String model, Target<Bitmap> target, boolean isFromMemoryCache, boolean isFirstResource) {
                                // Resizes again with the real bitmap dimensions; returning false
                                // lets Glide place the bitmap into coverIv as usual.
                                coverIv.resize(3, coverWidth, coverHeight, resource.getWidth(), resource.getHeight());
                                return false;
                            }
                        })
                        .into(coverIv);
            }
            // The viewer's own avatar is loaded only when logged in; otherwise userAvatarIv keeps
            // whatever image it already had.
            if (GlobalUser.isLogin()) {
                final String userImg = GlobalUser.getUserInfo().getUserLogo();
                String userAvatarUrl = ImageUrlBuilder.withSize(ImageUrlUtils.getFullUrl(userImg), "45x45");
                com.bumptech.glide.Glide.with(getContext())
                        .load(userAvatarUrl)
                        .transform(new AvatarTransformation(getContext()))
                        .error(R.color.ll)
                        .into(userAvatarIv);
            }
            marqueeText.setVisibility(View.VISIBLE);

            // With no song name the marquee shows a label built from "@" and the author's nick
            // name.
            if (TextUtils.isEmpty(opusInfo.getSong())) {
                marqueeText.setData("@" + opusInfo.nick_name + "的原声");
            } else {
                marqueeText.setData(opusInfo.getSong());
            }
            // Multiplying by 1000L does the scaling in long arithmetic, so a large time value
            // cannot overflow int.
            timeTv.setText(TimeFormatUtils.formatTime(opusInfo.getTime() * 1000L));

            setLikeStatus(entity);

            likeTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Tracking errors are swallowed so that a failure in DataCollector never stops
                    // the click action below.
                    try {
                        DataCollector.getInstance().trackClick(v);
                    } catch (Throwable ignored) {
                    }
                    // The like toggles only while the button still has a parent.
                    if (v.getParent() != null) {
                        // Reads the listener field at click time, so the listener from the latest
                        // bind is the one notified.
                        toggleVideoLike(entity, FxMusicSvFocusItemView.this.listener);
                    }
                }
            });

            commentBar.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        DataCollector.getInstance().trackClick(v);
                    } catch (Throwable ignored) {
                    }
                    if (FxMusicSvFocusItemView.this.listener != null) {
                        FxMusicSvFocusItemView.this.listener.onCommentBarClick(entity, position);
                    }
                }
            });

            commentNumTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        DataCollector.getInstance().trackClick(v);
                    } catch (Throwable ignored) {
                    }
                    if (FxMusicSvFocusItemView.this.listener != null) {
                        FxMusicSvFocusItemView.this.listener.onCommentClick(entity, position);
                    }
                }
            });
            commentNumIv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        DataCollector.getInstance().trackClick(v);
                    } catch (Throwable ignored) {
                    }
                    if (FxMusicSvFocusItemView.this.listener != null) {
                        FxMusicSvFocusItemView.this.listener.onCommentClick(entity, position);
                    }
                }
            });

            avatarIv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        DataCollector.getInstance().trackClick(v);
                    } catch (Throwable ignored) {
                    }
                    if (FxMusicSvFocusItemView.this.listener != null) {
                        FxMusicSvFocusItemView.this.listener.onAvatarClick(entity);
                    }
                }
            });
            shareIv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        DataCollector.getInstance().trackClick(v);
                    } catch (Throwable ignored) {
                    }
                    if (FxMusicSvFocusItemView.this.listener != null) {
                        FxMusicSvFocusItemView.this.listener.onShareClick(entity);
                    }
                }
            });
            videoLayout.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        DataCollector.getInstance().trackClick(v);
                    } catch (Throwable ignored) {
                    }
                    if (FxMusicSvFocusItemView.this.listener != null) {
                        FxMusicSvFocusItemView.this.listener.onVideoClick(entity);
                    }
                }
            });

            moreIv.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        DataCollector.getInstance().trackClick(v);
                    } catch (Throwable ignored) {
                    }
                    if (FxMusicSvFocusItemView.this.listener != null) {
                        FxMusicSvFocusItemView.this.listener.onMoreClick(entity);
                    }
                }
            });
            //状态判断
            if (opusInfo.getStatus() == 1) {
                statusView.setVisibility(View.VISIBLE);
            } else {
                statusView.setVisibility(View.GONE);
            }
        }

        final FxMusicSvFocusVideoEntity.FocusComment comment = entity.getComment();
        // Hiding the layout and resetting the count first keeps a recycled card from showing the
        // previous entity's comment.
        hotCommentLayout.setVisibility(View.GONE);
        commentNumTv.setText("0");
        // Counts and the highlighted comment are shown only when there is a comment, a video, and
        // the video's status is 1.
        if (comment != null && opusInfo != null && opusInfo.getStatus() == 1) {
            commentNumTv.setText(NumberFormatUtil.formatCount(comment.getComments()));
            // Shows the comment count again clamped at 0, replacing the text set just above.
            setCommentStatus(comment);

            // An empty comment id keeps the highlighted comment hidden while the count stays
            // shown.
            if (!TextUtils.isEmpty(comment.getId())) {
                hotCommentLayout.setVisibility(View.VISIBLE);
                hotCommentLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            DataCollector.getInstance().trackClick(v);
                        } catch (Throwable ignored) {
                        }
                        if (FxMusicSvFocusItemView.this.listener != null) {
                            FxMusicSvFocusItemView.this.listener.onHotCommentClick(entity);
                        }
                    }
                });
                // A label of 1 or 2 sets the matching text and background; any other value leaves
                // the label as it was before this bind.
                if (comment.getLable() == 1) {
                    hotCommentLabel.setText("热门评论");
                    hotCommentLabel.setBackgroundResource(R.drawable.l);
                } else if (comment.getLable() == 2) {
                    hotCommentLabel.setText("最新评论");
                    hotCommentLabel.setBackgroundResource(R.drawable.m);
                }
                // With an empty user name, hotContentTv is left empty.
                hotContentTv.setText("");
                if (!TextUtils.isEmpty(comment.getUser_name())) {

                    // Only the user name part is clickable: for a name "Tom" and content "hi" the
                    // text is "Tom:hi" and the span covers offsets 0 to 3.
                    SpannableString ss = new SpannableString(comment.getUser_name() + ":" + comment.getContent());
                    ss.setSpan(new ClickableSpan() {

                        @Override
                        public void updateDrawState(TextPaint ds) {
                            super.updateDrawState(ds);
                            ds.setColor(SkinManager.getInstance().getColor(SkinColorKeys2.LINK_TEXT));
                            ds.setUnderlineText(false);
                        }

                        @Override
                        public void onClick(View widget) {
                            try {
                                DataCollector.getInstance().trackClick(widget);
                            } catch (Throwable ignored) {
                            }
                            if (FxMusicSvFocusItemView.this.listener != null) {
                                FxMusicSvFocusItemView.this.listener.onCommentUserClick(comment);
                            }
                        }

                    }, 0, comment.getUser_name().length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    hotContentTv.setText(ss);
                    // SpanClickMovement fires the name span; turning off click and long-click on
                    // the text view leaves touches outside the span to reach the layout's own
                    // click handler.
                    hotContentTv.setMovementMethod(SpanClickMovement.getInstance());
                    hotContentTv.setClickable(false);
                    hotContentTv.setLongClickable(false);
                }
                // setHotCommentLikeStatus replaces this raw number with the formatted count and
                // picks the drawable and color.
                hotCommentLike.setText("" + comment.getLikes());
                setHotCommentLikeStatus(comment);

                hotCommentLike.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            DataCollector.getInstance().trackClick(v);
                        } catch (Throwable ignored) {
                        }
                        toggleHotCommentLike(entity);
                    }
                });
            }
        }

        View bottom = findViewById(R.id.bj);
        // setBackground exists only from API level 16, so older devices keep the layout's
        // background.
        if (Build.VERSION.SDK_INT >= 16) {
            try {
                if (backgroundDrawable == null) {
                    // 4 dp corner radius, converted to pixels with the application context.
                    backgroundDrawable = new DrawableBuilder()
                            .setRadius(DisplayUtil.dpToPx(KGCommonApplication.getContext(), 4.0F))
                            .setSolidColor(SkinManager.getInstance().getColor(SkinColorKeys2.CARD_BACKGROUND)).build();
                }
                bottom.setBackground(backgroundDrawable);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // The root view's tag holds the entity, while coverIv's tag holds the cover key, so the
        // two never collide.
        setTag(entity);
    }

    /**
     * 点赞、取消点赞
     */
    private void toggleHotCommentLike(FxMusicSvFocusVideoEntity entity) {
        // A logged-out user is sent to the login screen and nothing is changed.
        if (!GlobalUser.isLogin()) {
            getContext().startActivity(new Intent(getContext(), KgUserLoginAndRegActivity.class));
            return;
        }
        // Without a network the tap is ignored, with no local change.
        if (!NetworkUtils.isNetworkAvailable(getContext())) {
            return;
        }

        final FxMusicSvFocusVideoEntity.FocusComment hotComment = entity.getComment();

        // Both the video and the comment are needed, since the request below uses the video id and
        // the comment id.
        if (entity.getVideo() == null || hotComment == null) {
            return;
        }

        // The flag and count change before the request: 10 likes, not liked becomes 11 likes,
        // liked; a second tap makes it 10 likes, not liked again.
        int likeCount = hotComment.getLikes();
        if (hotComment.isHaslike()) {
            hotComment.setHaslike(false);
            likeCount--;
            hotComment.setLikes(likeCount);
        } else {
            hotComment.setHaslike(true);
            likeCount++;
            hotComment.setLikes(likeCount);
        }

        // Sent with no callback, so what the card shows comes only from the local flip above.
        CommentApi.getInstance(getContext().getApplicationContext()).likeComment(entity
                .getVideo().id, hotComment.getId(), null);

        setHotCommentLikeStatus(hotComment);
    }

    /**
     * Picks the highlight or normal drawable and text color from the liked flag and formats the
     * like count.
     */
    public void setHotCommentLikeStatus(FxMusicSvFocusVideoEntity.FocusComment hotComment) {
        hotCommentLike.setCompoundDrawables(null, null, hotComment.isHaslike() ? hotCommentLikedDrawable :
                hotCommentLikeDrawable, null);
        hotCommentLike.setText(NumberFormatUtil.formatCount(hotComment.getLikes()));
        hotCommentLike.setTextColor(hotComment.isHaslike() ? highlightColor : normalColor);
    }

    public void setCommentStatus(FxMusicSvFocusVideoEntity.FocusComment comment) {
        // A negative count is shown as 0.
        int cmtCount = comment.getComments();
        if (cmtCount < 0) {
            cmtCount = 0;
        }
        commentNumTv.setText(NumberFormatUtil.formatCount(cmtCount));
    }

    /**
     * 点赞、取消点赞
     */
    private void toggleVideoLike(final FxMusicSvFocusVideoEntity entity, final FxMusicSvFocusAdapter.FocusItemListener listener) {
        // A null entity, a logged-out user, or a missing video stops the toggle, and only the
        // logged-out case opens the login screen.
        if (entity == null) {
            return;
        }
        if (!GlobalUser.isLogin()) {
            getContext().startActivity(new Intent(getContext(), KgUserLoginAndRegActivity.class));
            return;
        }
        final OpusInfo video = entity.getVideo();
        if (video == null) {
            return;
        }
        // Action 0 is sent when the video is already liked and 1 when it is not; the entity is not
        // touched until the request succeeds.
        int action = video.videoHaslike ? 0 : 1;
        new VideoLikeRequest(getContext().getApplicationContext()).request(video
                .getId(), action, new ResponseCallback<String>(String.class) {

            @Override
            public void fail(int errorCode, String errorMessage, ErrorInfo errorInfo) {
                // Shows a failure toast; the like state and count stay unchanged.
                if (FxMusicSvFocusItemView.this.getContext() != null) {
                    ToastUtil.show(FxMusicSvFocusItemView.this.getContext(), "点赞失败");
                }
                // Only this one error code is also reported to the statistics service.
                if (errorCode == 1100011) {
                    UmsReporter.report(KGCommonApplication.getContext(), SvKPIStatisticsData.FX3_SHORT_VIDEO_LIKE_DK_WHOLEVERITY_FAILE
                            , "", "2", "");
                }
            }

            @Override
            public void success(Object response, long systemTime) {
                handleLikeSuccess(response, systemTime);
            }

            public void handleLikeSuccess(Object response, long systemTime) {
                int likeCount = video.likes;
                // Flips the flag as it stands at success time: 10 likes and liked becomes 9 likes
                // and not liked, then the listener's onVideoUnliked is called.
                if (video.videoHaslike) {
                    video.videoHaslike = false;
                    likeCount--;
                    video.likes = likeCount;
                    if (listener != null) {
                        listener.onVideoUnliked();
                    }
                } else {
                    video.videoHaslike = true;
                    likeCount++;
                    video.likes = likeCount;
                    if (listener != null) {
                        listener.onVideoLiked();
                    }
                }
                // Redraws the like button from the entity that was just updated.
                setLikeStatus(entity);
            }
        });

    }

    private void setLikeStatus(FxMusicSvFocusVideoEntity entity) {
        // Returning on a null video leaves the like button showing whatever it last displayed.
        if (entity == null || entity.getVideo() == null) {
            return;
        }
        OpusInfo video = entity.getVideo();
        likeTv.setCompoundDrawables(video.videoHaslike ? likedDrawable : unlikedDrawable, null, null, null);
        likeTv.setText(NumberFormatUtil.formatCount(video.likes));
        likeTv.setTextColor(video.videoHaslike ? highlightColor : normalColor);
    }

    /**
     * Has no effect until the next bind, when updateVideoSize reads the anchor's width.
     */
    public void setAnchorView(final View view) {
        this.anchorView = view;
    }

    @Override
    public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int
            oldRight, int oldBottom) {
        // Only a change of the right edge triggers a rebind, so moves that keep the right edge in
        // place do not reload the card.
        if (right != oldRight) {
            refresh();
        }
    }

    public void refresh() {
        // Does nothing before the first bind, since entity is still null.
        if (entity != null) {
            bind(entity, position, listener);
        }
    }

    private void updateVideoSize() {
        // The anchor's width, when an anchor is set, wins over this view's own width.
        int viewWidth = getWidth();
        if (anchorView != null) {
            viewWidth = anchorView.getWidth();
        }
        if (viewWidth > 0 && coverContainer != null) {
            // For a width of 1080 the cover is 648 wide and 1080 tall (648 * 15 / 9 = 1080); the
            // 0.5 added before each cast rounds to the nearest pixel.
            coverWidth = (int) (viewWidth * 3 / 5.0f + 0.5f);
            coverHeight = (int) (coverWidth * 15.0f / 9.0f + 0.5f);
            DebugLog.log("refreshLayout  w=" + coverWidth + " h=" + coverHeight + "  curW=" + coverContainer.getWidth());
            videoLayout.setCustomSize(coverWidth, coverHeight);
            resizeCoverLayout();
        }
    }

    private void resizeCoverLayout() {
        ViewGroup.LayoutParams params = coverContainer.getLayoutParams();
        // Layout is requested only when the width differs, so a repeat bind at the same size does
        // not relayout.
        if (params.width != coverWidth) {
            params.width = coverWidth;
            params.height = coverHeight;
            coverContainer.requestLayout();
            DebugLog.log("resizeLayout  w=" + coverWidth + " h=" + coverHeight);
        }
    }


    /**
     * Movement method that runs ClickableSpan clicks on finger up and selects the span on finger
     * down, without allowing arbitrary text selection.
     */
    public static class SpanClickMovement extends BaseMovementMethod {
        private static SpanClickMovement instance = null;

        public static SpanClickMovement getInstance() {
            // One instance is created lazily and shared by every text view that uses it.
            if (instance == null) {
                instance = new SpanClickMovement();
            }
            return instance;
        }

        @Override
        public boolean canSelectArbitrarily() {
            return false;
        }

        public boolean onTouchEvent(TextView widget, Spannable buffer, MotionEvent event) {
            int action = event.getActionMasked();

            // Only down and up are examined; moves, cancels and other actions return false.
            if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_DOWN) {
                int x = (int) event.getX();
                int y = (int) event.getY();

                // Moves the touch into layout coordinates: a touch at x 60 with 20 px of left
                // padding and no scroll lands at x 40 in the text layout.
                x -= widget.getTotalPaddingLeft();
                y -= widget.getTotalPaddingTop();

                x += widget.getScrollX();
                y += widget.getScrollY();

                Layout layout = widget.getLayout();
                int line = layout.getLineForVertical(y);
                // Maps the vertical position to a line, then the horizontal position to a
                // character offset within that line.
                int off = layout.getOffsetForHorizontal(line, x);

                // Querying the range from off to off returns the spans that cover that one offset.
                ClickableSpan[] link = buffer.getSpans(off, off, ClickableSpan.class);

                if (link.length > 0) {
                    // Up runs the span's click, while down selects the span range so it shows as
                    // pressed; both consume the event.
                    if (action == MotionEvent.ACTION_UP) {
                        link[0].onClick(widget);
                    } else {
                        Selection.setSelection(buffer,
                                buffer.getSpanStart(link[0]),
                                buffer.getSpanEnd(link[0]));
                    }
                    return true;
                } else {
                    // A touch outside any span clears the selection and is not consumed here.
                    Selection.removeSelection(buffer);
                }
            }
            return false;
        }

        public void initialize(TextView widget, Spannable text) {
            // Clears any selection when the movement method is attached to new text.
            Selection.removeSelection(text);
        }
    }

}
