/*
 * A ProfilePostRequest built from a Context; it adds no behaviour of its own.
 */
package com.zaltatro.shortvideoplay.shortvideo.location;

import android.content.Context;

import com.zaltatro.shortvideoplay.shortvideo.page.ProfilePostRequest;

/**
 * The related feed: the posts of the user's profile.
 */
public class NewVideoSource extends ProfilePostRequest {

    public NewVideoSource(Context context) {
        super(context);
    }
}
