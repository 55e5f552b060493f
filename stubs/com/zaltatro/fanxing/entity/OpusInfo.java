/* Stand-in for the host app's short-video entity (one video as the servers return it; Parcelable). */
package com.zaltatro.fanxing.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.zaltatro.fanxing.base.entity.PtcBaseEntity;

public class OpusInfo implements PtcBaseEntity, Parcelable {
    public String id;
    public long user_id;
    public int kugou_id;
    public String nick_name;
    public String img;
    public String title;
    public String song;
    public String audio_id;
    public String user_audio_id;
    public String hash;
    public String filename;
    public String gif;
    public String gif_cover;
    public String list_cover;
    public String playCover;
    public String song_cover;
    public String topic_id;
    public String topic_title;
    public String topic_mark;
    public int likes;
    public int views;
    public int fans;
    public int status;
    public int star_status;
    public int is_star;
    public int lableType;
    public long time;
    public boolean videoHaslike;
    /** Set by the player when the server answers that the video was deleted (not sent, not parcelled). */
    public transient boolean isDelete;
    /** The star of a choose-star video, or null. */
    public com.zaltatro.fanxing.shortvideo.choosestar.entity.StarInfoEntity starInfo;
    public int videoFrom;
    /** The music side's key of the video (comment mirrors go there). */
    public String mhPack;
    /** Set by the opener when the player should open the comment list at once (not parcelled). */
    public transient boolean isShowComment;
    /** The comment to show first in the comment list, or null (not parcelled). */
    public transient String topCommentId;

    public String getTopCommentId() { return topCommentId; }
    public String recommendId;
    /** The video file's address. */
    public String link;
    /** The author's live room, when live_status is 1. */
    public int room_id;
    public int live_status;
    public int live_type;
    public int video_label_type;
    public String view_id;
    public long album_audio_id;
    /** The player's own bookkeeping for this video (not sent, not parcelled). */
    public transient boolean followStatus;
    public transient boolean mNeedHardDecoder;
    private transient boolean hasCache;
    private transient boolean protocolError;
    private transient int replayCount;
    private transient int silencePlayCount;
    private transient long playDuration;
    private transient long playStartTime;

    public String getPlayUrl() { return link; }
    public int getRoom_id() { return room_id; }
    public int getLive_status() { return live_status; }
    public int getLive_type() { return live_type; }
    public int getVideo_label_type() { return video_label_type; }
    public String getView_id() { return view_id; }
    public String getUserAudioId() { return user_audio_id; }
    /** Whether the video file is already in the download cache. */
    public boolean isFileCached() { return link != null && com.zaltatro.svplayer.api.MediaDownload.getProxy().isCached(link); }
    public boolean isHasCache() { return hasCache; }
    public void setHasCache(boolean hasCache) { this.hasCache = hasCache; }
    public boolean isProtocolError() { return protocolError; }
    public void setProtocolError(boolean protocolError) { this.protocolError = protocolError; }
    public int getReplayCount() { return replayCount; }
    public void setReplayCount(int replayCount) { this.replayCount = replayCount; }
    public int getSilencePlayCount() { return silencePlayCount; }
    public void setSilencePlayCount(int silencePlayCount) { this.silencePlayCount = silencePlayCount; }
    public long getPlayDuration() { return playDuration; }
    public void setPlayDuration(long playDuration) { this.playDuration = playDuration; }
    public long getPlayStartTime() { return playStartTime; }
    public void setPlayStartTime(long playStartTime) { this.playStartTime = playStartTime; }

    public OpusInfo() {
    }

    protected OpusInfo(Parcel in) {
        readFrom(in);
    }

    /** Takes over the server's fields of a freshly fetched copy of this video. */
    public void updateInfo(OpusInfo info) {
        Parcel parcel = Parcel.obtain();
        info.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        readFrom(parcel);
        parcel.recycle();
    }

    private void readFrom(Parcel in) {
        id = in.readString();
        user_id = in.readLong();
        kugou_id = in.readInt();
        nick_name = in.readString();
        img = in.readString();
        title = in.readString();
        song = in.readString();
        audio_id = in.readString();
        user_audio_id = in.readString();
        hash = in.readString();
        filename = in.readString();
        gif = in.readString();
        gif_cover = in.readString();
        list_cover = in.readString();
        playCover = in.readString();
        song_cover = in.readString();
        topic_id = in.readString();
        topic_title = in.readString();
        topic_mark = in.readString();
        likes = in.readInt();
        views = in.readInt();
        fans = in.readInt();
        status = in.readInt();
        star_status = in.readInt();
        is_star = in.readInt();
        lableType = in.readInt();
        time = in.readLong();
        videoHaslike = in.readInt() != 0;
        link = in.readString();
        room_id = in.readInt();
        live_status = in.readInt();
        live_type = in.readInt();
        video_label_type = in.readInt();
        view_id = in.readString();
        album_audio_id = in.readLong();
        starInfo = in.readInt() != 0 ? new com.zaltatro.fanxing.shortvideo.choosestar.entity.StarInfoEntity() : null;
        if (starInfo != null) {
            starInfo.kugouId = in.readLong();
            starInfo.roomId = in.readLong();
        }
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeLong(user_id);
        dest.writeInt(kugou_id);
        dest.writeString(nick_name);
        dest.writeString(img);
        dest.writeString(title);
        dest.writeString(song);
        dest.writeString(audio_id);
        dest.writeString(user_audio_id);
        dest.writeString(hash);
        dest.writeString(filename);
        dest.writeString(gif);
        dest.writeString(gif_cover);
        dest.writeString(list_cover);
        dest.writeString(playCover);
        dest.writeString(song_cover);
        dest.writeString(topic_id);
        dest.writeString(topic_title);
        dest.writeString(topic_mark);
        dest.writeInt(likes);
        dest.writeInt(views);
        dest.writeInt(fans);
        dest.writeInt(status);
        dest.writeInt(star_status);
        dest.writeInt(is_star);
        dest.writeInt(lableType);
        dest.writeLong(time);
        dest.writeInt(videoHaslike ? 1 : 0);
        dest.writeString(link);
        dest.writeInt(room_id);
        dest.writeInt(live_status);
        dest.writeInt(live_type);
        dest.writeInt(video_label_type);
        dest.writeString(view_id);
        dest.writeLong(album_audio_id);
        dest.writeInt(starInfo != null ? 1 : 0);
        if (starInfo != null) {
            dest.writeLong(starInfo.kugouId);
            dest.writeLong(starInfo.roomId);
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<OpusInfo> CREATOR = new Creator<OpusInfo>() {
        @Override
        public OpusInfo createFromParcel(Parcel source) {
            return new OpusInfo(source);
        }

        @Override
        public OpusInfo[] newArray(int size) {
            return new OpusInfo[size];
        }
    };

    public String getId() { return id; }
    public long getUser_id() { return user_id; }
    public void setUser_id(long user_id) { this.user_id = user_id; }
    public String getNick_name() { return nick_name; }
    public String getImg() { return img; }
    public void setImg(String img) { this.img = img; }
    public String getTitle() { return title; }
    public String getSong() { return song; }
    public String getAudio_id() { return audio_id; }
    public String getHash() { return hash; }
    public String getGif() { return gif; }
    public String getListCover() { return list_cover; }
    public void setListCover(String listCover) { this.list_cover = listCover; }
    public String getPlayCover() { return playCover; }
    public String getSong_cover() { return song_cover; }
    public String getTopic_id() { return topic_id; }
    public String getTopic_title() { return topic_title; }
    public int getStatus() { return status; }
    public int getStar_status() { return star_status; }
    public int getIs_star() { return is_star; }
    public int getLableType() { return lableType; }
    public long getTime() { return time; }
}
