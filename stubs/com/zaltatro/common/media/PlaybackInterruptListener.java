/* Stand-in for the host app's hook asked to stop or duck when another player starts. */
package com.zaltatro.common.media;

public interface PlaybackInterruptListener {
    void askStop();

    void askPauseVolume();

    void askResumeVolume();
}
