/* Stand-in for the host app's file cache: named text entries in the app's cache directory. */
package com.zaltatro.fanxing.util;

import android.content.Context;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

public class CacheManager {

    private final File dir;

    private CacheManager(Context context) {
        dir = new File(context.getCacheDir(), "fx-cache");
    }

    public static CacheManager getInstance(Context context) {
        return new CacheManager(context.getApplicationContext() != null ? context.getApplicationContext() : context);
    }

    /** The entry's file, or null when it was never saved. */
    public File getCacheFile(String name) {
        File f = new File(dir, name);
        return f.exists() ? f : null;
    }

    public String readCache(String name) {
        try {
            return new String(Files.readAllBytes(new File(dir, name).toPath()), StandardCharsets.UTF_8);
        } catch (IOException e) {
            return null;
        }
    }

    public byte[] toCacheData(String text) {
        return text.getBytes(StandardCharsets.UTF_8);
    }

    public void saveCache(byte[] data, String name) {
        try {
            dir.mkdirs();
            Files.write(new File(dir, name).toPath(), data);
        } catch (IOException e) {
            // a cache that can't be written is only a miss next time
        }
    }
}
