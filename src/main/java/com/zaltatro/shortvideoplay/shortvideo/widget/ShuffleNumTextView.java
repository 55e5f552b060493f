/*
 * Animates a number's text by replacing its digits with random ones for a few frames before
 * showing the real text. startShuffle captures the current text and posts the shuffle runnable,
 * which reposts itself every STEP_MS until its step count reaches STEPS.
 */
package com.zaltatro.shortvideoplay.shortvideo.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import java.util.Random;

/**
 * A number that shuffles before it settles: startShuffle shows random digits in place of the
 * text's digits for a moment, then the text itself.
 */
public class ShuffleNumTextView extends TextView {
    private static final int STEPS = 8;
    private static final long STEP_MS = 40;
    private final Random random = new Random();
    private CharSequence target;
    private int step;

    public ShuffleNumTextView(Context context) {
        super(context);
    }

    public ShuffleNumTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void startShuffle() {
        // Removing a pending run first keeps a second start from running two chains at once.
        removeCallbacks(shuffle);
        target = getText();
        step = 0;
        post(shuffle);
    }

    private final Runnable shuffle = new Runnable() {
        @Override
        public void run() {
            // step rises before the check, so 7 random frames show 40 ms apart, and the real text
            // lands about 280 ms after the first frame; non-digit characters stay as they are.
            if (++step >= STEPS) {
                setText(target);
                return;
            }
            StringBuilder sb = new StringBuilder(target);
            for (int i = 0; i < sb.length(); i++) {
                if (Character.isDigit(sb.charAt(i))) {
                    sb.setCharAt(i, (char) ('0' + random.nextInt(10)));
                }
            }
            setText(sb);
            postDelayed(this, STEP_MS);
        }
    };
}
