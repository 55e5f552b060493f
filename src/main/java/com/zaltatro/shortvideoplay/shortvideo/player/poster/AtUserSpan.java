/*
 * The nick, id and listener are fixed at construction; only the colour can change afterwards.
 */
package com.zaltatro.shortvideoplay.shortvideo.player.poster;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

/**
 * An "@nick" mention in a comment: drawn in its own colour without underline, and a click hands
 * the nick and kugouId to the listener.
 */
public class AtUserSpan extends ClickableSpan {

    public interface AtUserClickListener {
        void onAtUserClick(String nickName, long kugouId);
    }

    private final AtUserClickListener listener;
    private final String nickName;
    private final long kugouId;
    /**
     * Stays 0, which is fully transparent, until setColor is called.
     */
    private int color;

    public AtUserSpan(AtUserClickListener listener, String nickName, long kugouId) {
        this.listener = listener;
        this.nickName = nickName;
        this.kugouId = kugouId;
    }

    public void setColor(int color) {
        this.color = color;
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        ds.setColor(color);
        // Turns off the underline that ClickableSpan draws by default.
        ds.setUnderlineText(false);
    }

    @Override
    public void onClick(View widget) {
        // With a null listener the click does nothing.
        if (listener != null) {
            listener.onAtUserClick(nickName, kugouId);
        }
    }
}
