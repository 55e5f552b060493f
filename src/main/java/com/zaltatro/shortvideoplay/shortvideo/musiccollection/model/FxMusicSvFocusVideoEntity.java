package com.zaltatro.shortvideoplay.shortvideo.musiccollection.model;

import com.zaltatro.fanxing.entity.OpusInfo;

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
        return video != null && other != null && video.id != null && video.id.equals(other.id);
    }

    @Override
    public int hashCode() {
        return video == null || video.id == null ? 0 : video.id.hashCode();
    }

    public static class FocusComment {
        private String id;
        private int user_id;
        private String user_name;
        private String user_pic;
        private String content;
        private int pid;
        private int likes;
        private boolean haslike;
        private int comments;
        private int lable;

        public String getId() {
            return id;
        }

        public int getUser_id() {
            return user_id;
        }

        public String getUser_name() {
            return user_name;
        }

        public String getUser_pic() {
            return user_pic;
        }

        public String getContent() {
            return content;
        }

        public int getPid() {
            return pid;
        }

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

        public int getComments() {
            return comments;
        }

        public void setComments(int comments) {
            this.comments = comments;
        }

        public int getLable() {
            return lable;
        }
    }
}
