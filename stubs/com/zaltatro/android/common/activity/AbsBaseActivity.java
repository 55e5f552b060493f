/* Stand-in for the host app's activity base: its song fee delegate and song download with the quality picker (here: straight to the download service). */
package com.zaltatro.android.common.activity;

import com.zaltatro.android.common.entity.KGMusic;
import com.zaltatro.android.download.DownloadManager;
import com.zaltatro.android.download.stat.DownloadTraceModel;
import com.zaltatro.common.base.AbsFrameworkActivity;
import com.zaltatro.common.musicfees.MusicFeesDelegate;
import com.zaltatro.common.player.manager.Initiator;

public class AbsBaseActivity extends AbsFrameworkActivity {
    private final MusicFeesDelegate musicFeesDelegate = new MusicFeesDelegate();

    public MusicFeesDelegate getMusicFeesDelegate() {
        return musicFeesDelegate;
    }

    public void downloadMusicWithSelector(Initiator initiator, KGMusic music, String path, DownloadTraceModel trace) {
        DownloadManager.getInstance().download(music, path);
    }
}
