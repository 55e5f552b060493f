/* Stand-in for the host's dynamics page entity: the comment previews it shows. */
package com.zaltatro.fanxing.dynamics.entity;

public class DynamicsDetailEntity {

    public java.util.List<DynamicsItem> list;

    public static class DynamicsItem {
        public DynamicsShortVideo shortVideoEntity;
    }

    public static class DynamicsShortVideo {
        public String id, song, img, nick_name, gif, list_cover, gifCover, title, filename, topic_id, topic_title,
                topic_mark, song_cover, audio_id, hash, user_audio_id;
        public int likes, fans, status, star_status;
        public long playCnt, user_id, kugou_id;
    }

    public static class DynamicsComments {
        public long userId;
        public String id;
        public String pid;
        public String nickName;
        public String content;
        public String replyNickName;
        public String replyContent;

        public DynamicsComments(long userId, String id, String pid, long addTime, String nickName, String content,
                                long likes, long replies, String replyNickName, String replyContent, long status) {
            this.userId = userId;
            this.id = id;
            this.pid = pid;
            this.nickName = nickName;
            this.content = content;
            this.replyNickName = replyNickName;
            this.replyContent = replyContent;
        }
    }
}
