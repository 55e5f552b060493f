/* Stand-in for the host app's song download service: fetches the song file by hash and writes it into the download folder. */
package com.zaltatro.android.download;

import com.zaltatro.android.common.entity.KGMusic;
import com.zaltatro.common.app.KGCommonApplication;
import com.zaltatro.common.network.NetworkClient;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.URLEncoder;

public class DownloadManager {
    private static final DownloadManager INSTANCE = new DownloadManager();

    public static DownloadManager getInstance() {
        return INSTANCE;
    }

    public void download(KGMusic music, long fileId, long listId) {
        download(music, "/kugou/down_c/default/");
    }

    /** Downloads off the main thread into files/<dir>/<hash>.mp3. */
    public void download(final KGMusic music, final String dir) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                downloadNow(music.getHashValue(), new File(KGCommonApplication.getContext().getFilesDir(), dir));
            }
        }, "song-download").start();
    }

    /** The written file, or null when the server had none. */
    public static File downloadNow(String hash, File dir) {
        try {
            NetworkClient.Response r = NetworkClient.send("GET", "http://fx.example/mfx-shortvideo/song/download?hash=" + URLEncoder.encode(String.valueOf(hash), "UTF-8"), null, null);
            if (r.status != 200 || r.text().startsWith("{\"status\":0")) {
                return null;
            }
            dir.mkdirs();
            File file = new File(dir, hash + ".mp3");
            FileOutputStream out = new FileOutputStream(file);
            try {
                out.write(r.body);
            } finally {
                out.close();
            }
            return file;
        } catch (IOException e) {
            return null;
        }
    }
}
