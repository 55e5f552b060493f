/* Stand-in for the host app's event telling its feeds that a video's like state changed. */
package com.zaltatro.fanxing.dynamics.event;

public class UpdateDynamicsLikeEvent {
    public final int type;
    public final String videoId;
    public final boolean liked;
    public final int likes;
    /** The same video id and like state as the feeds read them (isLike 1 = liked). */
    public final String dynamicsId;
    public final int isLike;

    public UpdateDynamicsLikeEvent(int type, String videoId, boolean liked, int likes) {
        this.type = type;
        this.videoId = videoId;
        this.liked = liked;
        this.likes = likes;
        this.dynamicsId = videoId;
        this.isLike = liked ? 1 : 0;
    }
}
