/* Stand-in for the host app's audio entity: the song a music collection page is about, as the server sends it. */
package com.zaltatro.fanxing.shortvideo.entity;

import android.text.TextUtils;

import java.io.Serializable;

public class AudioEntity implements Serializable {
    public long audio_id;
    public long album_audio_id;
    public String albumAudioId;
    public String user_audio_id;
    public String hash;
    public String filename;
    public String audio_name;
    public String song_name;
    public String author_name;
    public String cover;
    public String img;
    public String path;
    public int audio_type;
    public String duration;
    public String user_audio_duration;
    public int start;
    public int end;
    public boolean is_part;
    public transient boolean isPlaying;
    public transient boolean isDownloading;

    /** The key of the song's file: its hash, or its file name when it has none. */
    public String getFilenameHash() {
        return !TextUtils.isEmpty(hash) ? hash : filename;
    }

    /** Takes the server's fields that the other entity has. */
    public void updateInfo(AudioEntity other) {
        if (other == null) {
            return;
        }
        audio_id = other.audio_id > 0 ? other.audio_id : audio_id;
        album_audio_id = other.album_audio_id > 0 ? other.album_audio_id : album_audio_id;
        hash = TextUtils.isEmpty(other.hash) ? hash : other.hash;
        audio_name = TextUtils.isEmpty(other.audio_name) ? audio_name : other.audio_name;
        author_name = TextUtils.isEmpty(other.author_name) ? author_name : other.author_name;
        cover = TextUtils.isEmpty(other.cover) ? cover : other.cover;
        audio_type = other.audio_type > 0 ? other.audio_type : audio_type;
        duration = TextUtils.isEmpty(other.duration) ? duration : other.duration;
        user_audio_duration = TextUtils.isEmpty(other.user_audio_duration) ? user_audio_duration : other.user_audio_duration;
    }
}
