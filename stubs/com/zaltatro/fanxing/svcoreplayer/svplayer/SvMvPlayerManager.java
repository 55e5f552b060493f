/* Stand-in for the host app's MV player; the plug-in only stops and releases it. */
package com.zaltatro.fanxing.svcoreplayer.svplayer;

public class SvMvPlayerManager {
    public void setMode(int mode) {
    }

    public void pausePlay() {
    }

    public void stopPlay() {
    }

    public void release() {
    }
}
