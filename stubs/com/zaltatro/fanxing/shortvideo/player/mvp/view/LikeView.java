/* Stand-in for the host app's contract of the like animation layer. */
package com.zaltatro.fanxing.shortvideo.player.mvp.view;

import android.graphics.PointF;

public interface LikeView {
    void addLikeFragment();

    void removeLikeFragment();

    void playLikeAnim(PointF point);

    void resetLikeCount(boolean isLike);

    void releaseLikeFragment();

    void hideContainer();
}
