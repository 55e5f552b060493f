/* Stand-in for the host app's song entity handed to the player from the music tab (key.ting.player.data). */
package com.zaltatro.fanxing.shortvideo.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class FxSvTingPlayerAudioEntity implements Parcelable {
    public String trackName;
    public String songName;
    public String singer;
    public String hash;
    public String audio_id;
    public long mixId;
    public String albumUrl;
    public int count;
    public int fromType;
    public int sourceType;

    public FxSvTingPlayerAudioEntity() {
    }

    protected FxSvTingPlayerAudioEntity(Parcel in) {
        trackName = in.readString();
        songName = in.readString();
        singer = in.readString();
        hash = in.readString();
        audio_id = in.readString();
        mixId = in.readLong();
        albumUrl = in.readString();
        count = in.readInt();
        fromType = in.readInt();
        sourceType = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(trackName);
        dest.writeString(songName);
        dest.writeString(singer);
        dest.writeString(hash);
        dest.writeString(audio_id);
        dest.writeLong(mixId);
        dest.writeString(albumUrl);
        dest.writeInt(count);
        dest.writeInt(fromType);
        dest.writeInt(sourceType);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<FxSvTingPlayerAudioEntity> CREATOR = new Creator<FxSvTingPlayerAudioEntity>() {
        @Override
        public FxSvTingPlayerAudioEntity createFromParcel(Parcel in) {
            return new FxSvTingPlayerAudioEntity(in);
        }

        @Override
        public FxSvTingPlayerAudioEntity[] newArray(int size) {
            return new FxSvTingPlayerAudioEntity[size];
        }
    };
}
