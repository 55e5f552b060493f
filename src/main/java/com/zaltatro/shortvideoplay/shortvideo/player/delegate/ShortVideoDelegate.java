/*
 * Subclasses override onMessage to handle messages posted on the handler; the other hooks do
 * nothing by default.
 */
package com.zaltatro.shortvideoplay.shortvideo.player.delegate;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.KeyEvent;

/**
 * Base of the video delegate: a main-thread handler whose messages go to onMessage, and the index
 * of the page the delegate plays.
 */
public class ShortVideoDelegate extends BaseDelegate {
    /**
     * Stays -1 until setPageIndex is called.
     */
    protected int pageIndex = -1;
    /**
     * Bound to the main looper, so messages are handled on the UI thread whichever thread sends
     * them.
     */
    protected final Handler handler = new Handler(Looper.getMainLooper(), new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            // When this returns false, as the default does, Handler goes on to its own
            // handleMessage.
            return onMessage(msg);
        }
    });

    public ShortVideoDelegate(Activity activity) {
        super(activity);
    }

    public void setPageIndex(int pageIndex) {
        this.pageIndex = pageIndex;
    }

    public boolean onMessage(Message msg) {
        return false;
    }

    public void onVisibilityChanged(boolean visible) {
    }

    public void onPlaybackReady() {
    }

    /** A key the page's fragment got; true when the delegate used it. */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return false;
    }
}
