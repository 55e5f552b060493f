/*
 * Keeps the index of the top visible row and a Runnable that reposts itself. Every FLIP_INTERVAL
 * ms the Runnable scrolls one row further and posts itself again. startAutoScroll, stopAutoScroll,
 * pause and resume set the autoScroll and paused flags and post or remove the Runnable; detaching
 * from the window removes it as well.
 */
package com.zaltatro.shortvideoplay.shortvideo.player.widget;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

/**
 * The player's comment strip: a vertical list that moves on one comment every few seconds. In
 * infinite mode the adapter's wrapped positions let it run on past the last comment; each time a
 * full round of the loaded comments has passed, the listener is asked for the next page.
 */
public class CommentFlipper extends RecyclerView {

    public interface FlipStateListener {
        void onFlipStateChanged();
    }

    /**
     * The number of rows visible at once; the scroll target is topItem plus this minus one, which
     * is the bottom row.
     */
    private static final int SHOW_ITEM_COUNT = 3;
    private static final long FLIP_INTERVAL = 2500;

    private final LinearLayoutManager layoutManager;
    private FlipStateListener flipStateListener;
    private boolean infiniteMode;
    private boolean autoScroll;
    private boolean paused;
    private int topItem;

    private final Runnable flipTask = new Runnable() {
        @Override
        public void run() {
            Adapter adapter = getAdapter();
            // Every early return here ends the loop without reposting; only startAutoScroll or
            // resume posts the task again.
            if (!autoScroll || paused || adapter == null || adapter.getItemCount() == 0) {
                return;
            }
            int next = topItem + 1;
            // Outside infinite mode the flipping stops when the next top row would leave too few
            // rows below it: with 10 items and topItem 7, next is 8 and 8 + 3 > 10, so it stops.
            if (!infiniteMode && next + SHOW_ITEM_COUNT > adapter.getItemCount()) {
                return;
            }
            showItem(next + SHOW_ITEM_COUNT - 1);
            topItem = next;
            int loaded = adapter instanceof com.zaltatro.shortvideoplay.shortvideo.player.adapter.CommentListAdapter
                    ? ((com.zaltatro.shortvideoplay.shortvideo.player.adapter.CommentListAdapter) adapter).getCommentCount()
                    : adapter.getItemCount();
            // loaded is the adapter's comment count when the adapter is a CommentListAdapter, and
            // its item count otherwise. With 5 loaded comments the listener fires when topItem
            // reaches 5, 10, 15 and so on.
            if (flipStateListener != null && loaded > 0 && topItem % loaded == 0) {
                flipStateListener.onFlipStateChanged();
            }
            postDelayed(this, FLIP_INTERVAL);
        }
    };

    public CommentFlipper(Context context) {
        this(context, null);
    }

    public CommentFlipper(Context context, AttributeSet attrs) {
        super(context, attrs);
        layoutManager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
        setLayoutManager(layoutManager);
    }

    public void setIsInfinitMode(boolean infiniteMode) {
        this.infiniteMode = infiniteMode;
    }

    public void setFlipStateListener(FlipStateListener listener) {
        this.flipStateListener = listener;
    }

    public int getShowItemCount() {
        return SHOW_ITEM_COUNT;
    }

    /** Scrolls so that the item at the position is the last visible row. */
    public void showItem(int position) {
        if (position >= 0) {
            smoothScrollToPosition(position);
        }
    }

    public void resetOffset() {
        topItem = 0;
        scrollToPosition(0);
    }

    /** Shows the current top row again after the data changed under it. */
    public void updateTopItem() {
        // Offset 0 puts topItem at the top edge, with no animation.
        layoutManager.scrollToPositionWithOffset(topItem, 0);
    }

    public void startAutoScroll() {
        autoScroll = true;
        // Removing the task first keeps two copies from running, which would flip twice per
        // interval.
        removeCallbacks(flipTask);
        postDelayed(flipTask, FLIP_INTERVAL);
    }

    public void stopAutoScroll() {
        autoScroll = false;
        removeCallbacks(flipTask);
    }

    public void pause() {
        paused = true;
        removeCallbacks(flipTask);
    }

    public void resume() {
        paused = false;
        if (autoScroll) {
            removeCallbacks(flipTask);
            postDelayed(flipTask, FLIP_INTERVAL);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(flipTask);
        super.onDetachedFromWindow();
    }
}
