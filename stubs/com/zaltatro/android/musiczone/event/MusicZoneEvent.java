/* Stand-in for the host's music zone event: tells the music side a video's comments changed. */
package com.zaltatro.android.musiczone.event;

public class MusicZoneEvent {
    public final int type;
    public final int stype;
    public final String hash;
    public int resultCode;
    public String callbackText;
    public boolean flag;

    public MusicZoneEvent(int type, int stype, String hash) {
        this.type = type;
        this.stype = stype;
        this.hash = hash;
    }

    public void setResultCode(int resultCode) {
        this.resultCode = resultCode;
    }

    public void setCallbackText(String callbackText) {
        this.callbackText = callbackText;
    }

    public void setFlag(boolean flag) {
        this.flag = flag;
    }
}
