/* Stand-in for the host's avatar picture filter (a Glide transformation): here the same circle crop as AvatarTransformation. */
package com.zaltatro.glide;

import android.content.Context;

public class BlurTransformation extends AvatarTransformation {
    public BlurTransformation(Context context) {
        super(context);
    }

    @Override
    public String getId() {
        return "avatar-blur";
    }
}
