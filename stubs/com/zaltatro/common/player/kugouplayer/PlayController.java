/* Stand-in for the host app's media player controller: only its first-frame listener type is used. */
package com.zaltatro.common.player.kugouplayer;

public class PlayController {
    public interface OnFirstFrameRenderListener {
        void onRendered(PlayController mediaPlayer);
    }
}
