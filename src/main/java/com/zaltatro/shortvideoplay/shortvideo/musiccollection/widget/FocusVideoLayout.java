/*
 * Wraps a player view, a status icon, a loading bar and a scrolling title in one FrameLayout and
 * hands them to list-playing code through IVideoLayout. The child views are looked up once after
 * inflation. The video starts fully transparent and is shown or hidden by alpha rather than
 * visibility, so it keeps its place in layout. The status methods switch between the loading bar
 * and a play or pause icon, and bind/unbind start and stop the title marquee.
 */
package com.zaltatro.shortvideoplay.shortvideo.musiccollection.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.zaltatro.common.utils.DebugLog;
import com.zaltatro.shortvideo.play.playlist.IVideoLayout;
import com.zaltatro.shortvideo.widget.MarqueeTextView2;
import com.zaltatro.shortvideoplay.R;
import com.zaltatro.svplayer.api.SVPlayerView;

public class FocusVideoLayout extends FrameLayout implements IVideoLayout {

    private SVPlayerView videoView;
    private ImageView statusIcon;
    private ProgressBar loadingBar;
    private MarqueeTextView2 titleView;
    private boolean lastPlay;

    public FocusVideoLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FocusVideoLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Each id must exist among the inflated children: titleView is used on the next lines, and
        // the status and bind methods use the other views without null checks.
        statusIcon = (ImageView) findViewById(R.id.bf);
        videoView = (SVPlayerView) findViewById(R.id.ba);
        loadingBar = (ProgressBar) findViewById(R.id.bg);
        titleView = (MarqueeTextView2) findViewById(R.id.bd);
        titleView.setAlwaysMarquee(false);
        videoView.setAlpha(0);
    }

    /**
     * Alpha jumps straight to 1 whatever anim is; the null check covers calls made before
     * inflation has finished.
     */
    public void showVideo(boolean anim) {
        if (videoView != null) {
            videoView.setAlpha(1);
        }
    }

    public void hideVideo() {
        if (videoView != null) {
            videoView.setAlpha(0);
        }
    }

    public SVPlayerView getVideoView() {
        return videoView;
    }

    public void setLastPlay(boolean play) {
        lastPlay = play;
    }

    public void showLoading() {
        loadingBar.setVisibility(VISIBLE);
        statusIcon.setVisibility(GONE);
    }

    public void showPlayBtn() {
        loadingBar.setVisibility(GONE);
        statusIcon.setImageResource(R.drawable.bf);
        statusIcon.setVisibility(VISIBLE);
    }

    public void showPauseBtn() {
        loadingBar.setVisibility(GONE);
        statusIcon.setImageResource(R.drawable.bg);
        statusIcon.setVisibility(VISIBLE);
    }

    public void onUnBind() {
        titleView.stopScroll();
    }

    public void onBind() {
        titleView.startScroll();
    }

    public int getContainerHeight() {
        // A customHeight of zero or less falls back to the measured height, which is 0 before the
        // first layout.
        int containerHeight = customHeight > 0 ? customHeight : getHeight();
        DebugLog.log(" Container+");
        return containerHeight;
    }

    private int customWidth;
    private int customHeight;

    public int getContainerWidth() {
        return customWidth > 0 ? customWidth : getWidth();
    }

    /**
     * Values are not checked; passing 0 for a dimension brings back the measured size for it.
     */
    public void setCustomSize(int width, int height) {
        this.customWidth = width;
        this.customHeight = height;
    }
}
