/* Stand-in for the host app's finished download record: a file by key and its path. */
package com.zaltatro.common.filemanager.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class KGFileDownloadInfo implements Parcelable {
    private final String fileKey;
    private final String filePath;

    public KGFileDownloadInfo(String fileKey, String filePath) {
        this.fileKey = fileKey;
        this.filePath = filePath;
    }

    public String getFileKey() {
        return fileKey;
    }

    public String getFilePath() {
        return filePath;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(fileKey);
        dest.writeString(filePath);
    }

    public static final Creator<KGFileDownloadInfo> CREATOR = new Creator<KGFileDownloadInfo>() {
        public KGFileDownloadInfo createFromParcel(Parcel in) {
            return new KGFileDownloadInfo(in.readString(), in.readString());
        }

        public KGFileDownloadInfo[] newArray(int size) {
            return new KGFileDownloadInfo[size];
        }
    };
}
