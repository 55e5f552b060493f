/* Stand-in for the host app's follow feed entry: a video with its hot comment (parsed by Gson). */
package com.zaltatro.fanxing.shortvideo.videocircle.entity;

import com.zaltatro.fanxing.entity.OpusInfo;

public class VideoInfo {
    private OpusInfo video;
    private Comment comment;

    public OpusInfo getVideo() {
        return video;
    }

    public void setVideo(OpusInfo video) {
        this.video = video;
    }

    public Comment getComment() {
        return comment;
    }

    public void setComment(Comment comment) {
        this.comment = comment;
    }

    /** Two entries are the same when they hold the same video id. */
    @Override
    public boolean equals(Object o) {
        return o instanceof VideoInfo && video != null && ((VideoInfo) o).video != null
                && video.id != null && video.id.equals(((VideoInfo) o).video.id);
    }

    @Override
    public int hashCode() {
        return video == null || video.id == null ? 0 : video.id.hashCode();
    }

    /** The hot comment and the video's comment count. */
    public static class Comment {
        private String id;
        private int pid;
        private String content;
        private int user_id;
        private String user_name;
        private String user_pic;
        private int lable;
        private int comments;

        public String getId() {
            return id;
        }

        public int getPid() {
            return pid;
        }

        public String getContent() {
            return content;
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

        public int getLable() {
            return lable;
        }

        public int getComments() {
            return comments;
        }

        public void setComments(int comments) {
            this.comments = comments;
        }
    }
}
