/*
 * Extends OpusInfo with a work type code and a video count, and makes it Parcelable so it can be
 * passed through Android Parcels. writeToParcel and the Parcel constructor must stay mirrored: the
 * parent's fields first, then type, then videoCount, each as an int.
 */
package com.zaltatro.shortvideoplay.shortvideo.usercenter.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.zaltatro.fanxing.entity.OpusInfo;

public class SvpSvOpus extends OpusInfo implements Parcelable {
    /**
     * 短视频
     */
    public static final int OPUS_TYPE_VIDEO = 1;
    /**
     * 高潮
     */
    public static final int OPUS_TYPE_CLIMAX = 2;
    public static final int OPUS_TYPE_MV = 3;
    /**
     * 草稿
     */
    public static final int OPUS_TYPE_DRAFT = 4;
    public static final int OPUS_TYPE_LIVE_MV = 5;
    /**
     * 短视频作品的类型
     */
    public int type;
    /**
     * 该作品的视频数
     */
    public int videoCount;

    public SvpSvOpus() {
        super();
    }

    @Override
    public String toString() {
        return "OpusInfoEntity{" +
                "filename='" + filename + '\'' +
                ", type=" + type +
                ", views=" + views +
                ", time=" + time +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Parent fields are written first because the Parcel constructor calls super(in) before it
        // reads type and videoCount.
        super.writeToParcel(dest, flags);
        dest.writeInt(this.type);
        dest.writeInt(this.videoCount);
    }

    protected SvpSvOpus(Parcel in) {
        super(in);
        this.type = in.readInt();
        this.videoCount = in.readInt();
    }

    /**
     * Android finds this field by name to rebuild instances; it hands each Parcel to the protected
     * constructor.
     */
    public static final Creator<SvpSvOpus> CREATOR = new Creator<SvpSvOpus>() {

        @Override
        public SvpSvOpus createFromParcel(Parcel source) {
            return new SvpSvOpus(source);
        }

        @Override
        public SvpSvOpus[] newArray(int size) {
            return new SvpSvOpus[size];
        }

    };
}
