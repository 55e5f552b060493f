package com.zaltatro.shortvideoplay.shortvideo.location;

import android.content.Context;

import com.zaltatro.shortvideoplay.shortvideo.page.FollowPageRequest;

/**
 * The feed of the users the signed-in user follows.
 */
public class FocusVideoSource extends FollowPageRequest {

    /**
     * Adds nothing to FollowPageRequest; it gives the follow feed this name.
     */
    public FocusVideoSource(Context context) {
        super(context);
    }
}
