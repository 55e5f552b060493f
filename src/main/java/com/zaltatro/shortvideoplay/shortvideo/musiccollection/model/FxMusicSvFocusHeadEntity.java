/*
 * A plain data holder whose equality and hash depend only on user_id, so two entries for the same
 * user count as duplicates in sets and lists.
 */
package com.zaltatro.shortvideoplay.shortvideo.musiccollection.model;

/**
 * 关注头部条目：一位关注的用户和他的新视频
 */
public class FxMusicSvFocusHeadEntity {
    public String video_id;
    public long user_id;
    public String img;
    public int kugou_id;
    public int count;

    @Override
    public boolean equals(Object o) {
        return o instanceof FxMusicSvFocusHeadEntity && ((FxMusicSvFocusHeadEntity) o).user_id == user_id;
    }

    @Override
    public int hashCode() {
        // The long is cast to int, so ids that differ only above the low 32 bits share a hash;
        // equals still tells them apart.
        return (int) user_id;
    }
}
