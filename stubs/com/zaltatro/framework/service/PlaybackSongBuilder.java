/* Stand-in for the host app's play record id builder. */
package com.zaltatro.framework.service;

import com.zaltatro.android.common.entity.KGMusic;
import com.zaltatro.common.player.manager.Initiator;

public class PlaybackSongBuilder {
    public static String buildRcid(KGMusic music, Initiator initiator) {
        return (music == null ? "" : music.getHashValue()) + "_" + (initiator == null ? 0 : initiator.id);
    }
}
