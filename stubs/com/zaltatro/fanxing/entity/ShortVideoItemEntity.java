/* Stand-in for the host app's list item of a short-video feed; two items are the same video when their ids match. */
package com.zaltatro.fanxing.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.zaltatro.fanxing.base.entity.PtcBaseEntity;

public class ShortVideoItemEntity implements PtcBaseEntity, Parcelable {
    public String id;
    public long user_id;
    public String nick_name;
    public String img;
    public String title;
    public String gif;
    public int views;
    public int likes;
    public String distance;

    public ShortVideoItemEntity() {
    }

    /** Takes over the video's fields from its full info. */
    public void updateInfo(OpusInfo info) {
        if (info == null) {
            return;
        }
        id = info.id;
        user_id = info.user_id;
        nick_name = info.nick_name;
        img = info.img;
        title = info.title;
        gif = info.gif;
        views = info.views;
        likes = info.likes;
    }

    /** The video as the player takes it. */
    public OpusInfo toOpusInfo() {
        OpusInfo o = new OpusInfo();
        o.id = id;
        o.user_id = user_id;
        o.nick_name = nick_name;
        o.img = img;
        o.title = title;
        o.gif = gif;
        o.views = views;
        o.likes = likes;
        return o;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof ShortVideoItemEntity && id != null && id.equals(((ShortVideoItemEntity) o).id);
    }

    @Override
    public int hashCode() {
        return id == null ? 0 : id.hashCode();
    }

    protected ShortVideoItemEntity(Parcel in) {
        id = in.readString();
        user_id = in.readLong();
        nick_name = in.readString();
        img = in.readString();
        title = in.readString();
        gif = in.readString();
        views = in.readInt();
        likes = in.readInt();
        distance = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeLong(user_id);
        dest.writeString(nick_name);
        dest.writeString(img);
        dest.writeString(title);
        dest.writeString(gif);
        dest.writeInt(views);
        dest.writeInt(likes);
        dest.writeString(distance);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<ShortVideoItemEntity> CREATOR = new Creator<ShortVideoItemEntity>() {
        @Override
        public ShortVideoItemEntity createFromParcel(Parcel in) {
            return new ShortVideoItemEntity(in);
        }

        @Override
        public ShortVideoItemEntity[] newArray(int size) {
            return new ShortVideoItemEntity[size];
        }
    };
}
