/* Stand-in for the host app's song entity handed to its play page. */
package com.zaltatro.android.common.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class KGSong implements Parcelable {
    public String hash;
    public String songName;
    public String singer;

    public KGSong() {
    }

    protected KGSong(Parcel in) {
        hash = in.readString();
        songName = in.readString();
        singer = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(hash);
        dest.writeString(songName);
        dest.writeString(singer);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<KGSong> CREATOR = new Creator<KGSong>() {
        @Override
        public KGSong createFromParcel(Parcel in) {
            return new KGSong(in);
        }

        @Override
        public KGSong[] newArray(int size) {
            return new KGSong[size];
        }
    };

    public boolean hasShortVideo() {
        return false;
    }
}
