/*
 * Carries a download's id, file info, state and progress between processes as a Parcelable, with
 * writeToParcel and the private Parcel constructor serializing the fields in matching order.
 */
package com.zaltatro.shortvideoplay.shortvideo.song.manager;

import android.os.Parcel;
import android.os.Parcelable;

import com.zaltatro.common.filemanager.entity.KGDownloadingInfo;
import com.zaltatro.common.filemanager.entity.KGFileDownloadInfo;

public class FxDownloadInfo implements Parcelable {
    private long downloadId;
    private KGFileDownloadInfo fileInfo;
    private int state;
    private int progress;

    public FxDownloadInfo() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // Writes long, parcelable, int, int; the Parcel constructor reads in the same order, so
        // reordering either side shifts every later field.
        parcel.writeLong(downloadId);
        parcel.writeParcelable(fileInfo, flags);
        parcel.writeInt(state);
        parcel.writeInt(progress);
    }

    private FxDownloadInfo(Parcel in) {
        downloadId = in.readLong();
        fileInfo = in.readParcelable(KGDownloadingInfo.class.getClassLoader());
        state = in.readInt();
        progress = in.readInt();
    }

    public static final Creator<FxDownloadInfo> CREATOR = new Creator<FxDownloadInfo>() {
        @Override
        public FxDownloadInfo createFromParcel(Parcel source) {
            return new FxDownloadInfo(source);
        }

        @Override
        public FxDownloadInfo[] newArray(int size) {
            return new FxDownloadInfo[size];
        }
    };
}
