/*
 * Holds the drawing surface for a VideoRenderer: the renderer is attached through setRenderer, and
 * its refresh calls reach requestRender, which schedules a redraw with postInvalidate unless
 * pauseRender is in effect or no renderer is set.
 */
package com.zaltatro.shortvideoplay.shortvideo.player.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * The live preview's video surface: a VideoRenderer draws into it, on demand (render mode 0) or
 * continuously (mode 1), while rendering is not paused.
 */
public class PlayView extends FrameLayout {
    private VideoRenderer renderer;
    private int renderMode;
    private boolean paused;

    public PlayView(Context context) {
        super(context);
    }

    public PlayView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setRenderer(VideoRenderer renderer) {
        this.renderer = renderer;
        renderer.attach(this);
    }

    public void setRenderMode(int renderMode) {
        this.renderMode = renderMode;
        // Mode 1 asks for a frame as soon as it is set; any other mode draws nothing here until
        // requestRender is called.
        if (renderMode == 1) {
            requestRender();
        }
    }

    public int getRenderMode() {
        return renderMode;
    }

    public void pauseRender() {
        paused = true;
    }

    public void resumeRender() {
        paused = false;
    }

    /** Redraws with the renderer's current frame unless rendering is paused. */
    public void requestRender() {
        if (!paused && renderer != null) {
            postInvalidate();
        }
    }
}
