/* Stand-in for the host app's song entity. */
package com.zaltatro.android.common.entity;

public class KGMusic {
    private long audioId;
    private String hashValue;
    private String hash;
    private String singer;
    private String cover;
    private String displayName;
    private String trackName;
    private int chargeFlag;

    public void setChargeFlag(int chargeFlag) {
        this.chargeFlag = chargeFlag;
    }

    public int getChargeFlag() {
        return chargeFlag;
    }

    public void setAudioId(long audioId) {
        this.audioId = audioId;
    }

    public void setHashValue(String hashValue) {
        this.hashValue = hashValue;
    }

    public String getHashValue() {
        return hashValue;
    }

    public void setHash(String hash) {
        this.hash = hash;
    }

    public String getHash() {
        return hash;
    }

    public void setSinger(String singer) {
        this.singer = singer;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public String getDisplayName() {
        return displayName;
    }

    public void setTrackName(String trackName) {
        this.trackName = trackName;
    }
}
