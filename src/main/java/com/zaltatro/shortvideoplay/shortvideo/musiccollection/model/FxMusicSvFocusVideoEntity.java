/*
 * Pairs a video with its hot comment. Two entries are equal only when both have a video with a
 * non-null id and those ids match; the comment never takes part in equality.
 */
package com.zaltatro.shortvideoplay.shortvideo.musiccollection.model;

import com.zaltatro.fanxing.entity.OpusInfo;
import com.zaltatro.fanxing.shortvideo.videocircle.entity.VideoInfo;

/**
 * 关注列表的一条：视频和它的热评
 */
public class FxMusicSvFocusVideoEntity {

    private OpusInfo video;
    private FocusComment comment;

    public OpusInfo getVideo() {
        return video;
    }

    public FocusComment getComment() {
        return comment;
    }

    public void setComment(FocusComment comment) {
        this.comment = comment;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof FxMusicSvFocusVideoEntity)) {
            return false;
        }
        OpusInfo other = ((FxMusicSvFocusVideoEntity) o).video;
        // An entry whose video or video id is null equals no entry, itself included.
        return video != null && other != null && video.id != null && video.id.equals(other.id);
    }

    @Override
    public int hashCode() {
        // This agrees with equals: equal ids give equal hashes, and every entry without an id
        // hashes to 0.
        return video == null || video.id == null ? 0 : video.id.hashCode();
    }

    /** The hot comment as VideoInfo.Comment holds it, with its likes. */
    public static class FocusComment extends VideoInfo.Comment {
        /**
         * These are the like count and liked flag of the comment; both have setters, so a row can
         * change them after it is built.
         */
        private int likes;
        private boolean haslike;

        public int getLikes() {
            return likes;
        }

        public void setLikes(int likes) {
            this.likes = likes;
        }

        public boolean isHaslike() {
            return haslike;
        }

        public void setHaslike(boolean haslike) {
            this.haslike = haslike;
        }
    }
}
