/* Stand-in for the host app's playing-song wrapper. */
package com.zaltatro.framework.service.entity;

import com.zaltatro.android.common.entity.KGMusic;
import com.zaltatro.common.filemanager.entity.KGFile;

public class KGMusicWrapper {
    private final KGMusic music;

    public KGMusicWrapper(KGMusic music) {
        this.music = music;
    }

    public String getHashValue() {
        return music.getHashValue();
    }

    public KGMusic getKGMusic() {
        return music;
    }

    public KGFile getKGFile(boolean create) {
        return null;
    }
}
