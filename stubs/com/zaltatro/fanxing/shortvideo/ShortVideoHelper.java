/* Stand-in for the host app's short-video feature state: enabled and available, recording on; plug-in downloads off. */
package com.zaltatro.fanxing.shortvideo;

public class ShortVideoHelper {
    private static final ShortVideoHelper INSTANCE = new ShortVideoHelper();

    public static ShortVideoHelper getInstance() {
        return INSTANCE;
    }

    public boolean isEnabled() {
        return true;
    }

    public boolean isAvailable() {
        return true;
    }

    public boolean isDownloadEnabled() {
        return false;
    }

    public void attach(android.app.Activity activity) {
    }

    public boolean isDownloadGuideEnabled() {
        return false;
    }

    public boolean shouldStartDownload() {
        return false;
    }

    public boolean isRecordEntryEnabled() {
        return true;
    }

    public boolean isRecordEnabled() {
        return true;
    }

    public void init(android.content.Context context) {
    }

    public boolean isShortVideoEnabled() {
        return isEnabled();
    }

    public boolean isRecordEntryVisible() {
        return isRecordEntryEnabled();
    }

    public boolean preferRecordUtil() {
        return isRecordEnabled();
    }

    public boolean isShootEnabled() {
        return isRecordEnabled();
    }
}
