/* Stand-in for the host app's cloud playlists: the local table, each change sent to the song like endpoint; a charged song is added only when paid. */
package com.zaltatro.framework.mymusic.cloudtool;

import android.app.Activity;

import com.zaltatro.android.common.entity.CloudSong;
import com.zaltatro.android.common.entity.KGMusic;
import com.zaltatro.android.common.entity.Playlist;
import com.zaltatro.common.musicfees.MusicFeesDelegate;
import com.zaltatro.common.network.NetworkClient;
import com.zaltatro.common.player.manager.Initiator;
import com.zaltatro.fanxing.base.global.GlobalUser;
import com.zaltatro.framework.database.PlaylistSongDao;

import java.io.IOException;
import java.net.URLEncoder;
import java.util.List;

public class CloudMusicUtil {
    private static final CloudMusicUtil INSTANCE = new CloudMusicUtil();

    public static CloudMusicUtil getInstance() {
        return INSTANCE;
    }

    public static boolean isFavorite(long albumAudioId, String hash) {
        return PlaylistSongDao.contains(hash);
    }

    public void addToPlaylist(Initiator initiator, boolean showTip, List<KGMusic> songs, Playlist list, boolean a, boolean b, Object c, String from, boolean d, MusicFeesDelegate fees, String source) {
        for (KGMusic m : songs) {
            // a charged song is added only once its fee delegate says paid
            if (m.getChargeFlag() == 1 && (fees == null || !fees.isPaid())) {
                continue;
            }
            PlaylistSongDao.add(list.getId(), m);
            sync(m.getHashValue(), 1);
        }
    }

    public boolean removeFromPlaylist(Activity activity, Initiator initiator, List<CloudSong> songs, int listId, boolean showTip) {
        boolean removed = false;
        for (CloudSong s : songs) {
            removed |= PlaylistSongDao.remove(listId, s.getSong().getHashValue());
            sync(s.getSong().getHashValue(), 0);
        }
        return removed;
    }

    private static void sync(String hash, int action) {
        try {
            byte[] body = ("hash=" + URLEncoder.encode(String.valueOf(hash), "UTF-8") + "&action=" + action + "&pid=" + GlobalUser.getKugouId()).getBytes("UTF-8");
            NetworkClient.send("POST", "http://fx.example/mfx-shortvideo/song/like", body, "application/x-www-form-urlencoded");
        } catch (IOException ignored) {
        }
    }
}
