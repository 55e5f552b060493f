/* Stand-in for the host app's pull-to-refresh container: holds one scrolling view; a pull past its
   start (or, with the mode allowing it, past its end) calls the refresh listener until
   onRefreshComplete. */
package com.zaltatro.common.widget.listview.extra;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

    public enum Mode {
        DISABLED, PULL_FROM_START, PULL_FROM_END, BOTH;

        boolean allowsStart() {
            return this == PULL_FROM_START || this == BOTH;
        }

        boolean allowsEnd() {
            return this == PULL_FROM_END || this == BOTH;
        }
    }

    /** Header animation styles; the code names the one it uses by its short name. */
    public enum AnimationStyle {
        b
    }

    public interface OnRefreshListener<V extends View> {
        void onRefresh(PullToRefreshBase<V> refreshView);
    }

    public interface OnRefreshListener2<V extends View> {
        void onPullDownToRefresh(PullToRefreshBase<V> refreshView);

        void onPullUpToRefresh(PullToRefreshBase<V> refreshView);
    }

    protected final FrameLayout container;
    private final T refreshableView;
    private Mode mode = Mode.PULL_FROM_START;
    private boolean refreshing;
    private float friction = 2.0f;
    private float downY;
    private boolean pulling;
    private OnRefreshListener<T> listener;
    private OnRefreshListener2<T> listener2;

    public PullToRefreshBase(Context context) {
        this(context, null);
    }

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        container = new FrameLayout(context);
        refreshableView = createRefreshableView(context, attrs);
        container.addView(refreshableView, new FrameLayout.LayoutParams(-1, -1));
        addView(container, new LinearLayout.LayoutParams(-1, -1));
    }

    protected abstract T createRefreshableView(Context context, AttributeSet attrs);

    protected abstract boolean isReadyForPullStart();

    protected abstract boolean isReadyForPullEnd();

    public final T getRefreshableView() {
        return refreshableView;
    }

    public void setMode(Mode mode) {
        this.mode = mode;
    }

    public Mode getMode() {
        return mode;
    }

    public void setFriction(float friction) {
        this.friction = friction;
    }

    public void setOnRefreshListener(OnRefreshListener<T> listener) {
        this.listener = listener;
    }

    public void setOnRefreshListener(OnRefreshListener2<T> listener) {
        this.listener2 = listener;
    }

    public boolean isRefreshing() {
        return refreshing;
    }

    /** Starts a refresh from the start, as a pull would. */
    public void setRefreshing() {
        setRefreshing(true);
    }

    public void setRefreshing(boolean notify) {
        if (!refreshing) {
            refreshing = true;
            if (notify) {
                dispatchRefresh(true);
            }
        }
    }

    /** Shows the refreshing state without calling the listener. */
    public void onRefreshing() {
        setRefreshing(false);
    }

    /** The header animation; this stand-in draws no header. */
    public void setLoadingLayoutMode(AnimationStyle style) {
    }

    public void onRefreshComplete() {
        refreshing = false;
    }

    private void dispatchRefresh(boolean fromStart) {
        if (listener != null) {
            listener.onRefresh(this);
        } else if (listener2 != null) {
            if (fromStart) {
                listener2.onPullDownToRefresh(this);
            } else {
                listener2.onPullUpToRefresh(this);
            }
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = event.getY();
            pulling = false;
        } else if (event.getActionMasked() == MotionEvent.ACTION_MOVE && !refreshing) {
            float dy = event.getY() - downY;
            int slop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
            pulling = (dy > slop && mode.allowsStart() && isReadyForPullStart())
                    || (-dy > slop && mode.allowsEnd() && isReadyForPullEnd());
        }
        return pulling;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!pulling) {
            return super.onTouchEvent(event);
        }
        if (event.getActionMasked() == MotionEvent.ACTION_UP) {
            pulling = false;
            float pulled = (event.getY() - downY) / friction;
            int threshold = getHeight() / 8 + 1;
            if (Math.abs(pulled) >= threshold && !refreshing) {
                refreshing = true;
                dispatchRefresh(pulled > 0);
            }
        }
        return true;
    }

    /** Puts a view over the refreshable view's area (used for empty views). */
    protected void addToContainer(View view) {
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        container.addView(view, new FrameLayout.LayoutParams(-1, -1));
    }
}
