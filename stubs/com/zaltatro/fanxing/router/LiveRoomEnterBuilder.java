/* Stand-in for the host app's live room entry (live rooms are not rebuilt): a plain intent. */
package com.zaltatro.fanxing.router;

import android.app.Activity;
import android.content.Intent;

import com.zaltatro.fanxing.enterproxy.LiveRoomType;
import com.zaltatro.fanxing.enterproxy.Source;

public class LiveRoomEnterBuilder {
    public static final String ACTION = "com.zaltatro.fanxing.action.ENTER_LIVE_ROOM";
    private final Intent intent = new Intent(ACTION);

    public static LiveRoomEnterBuilder create() {
        return new LiveRoomEnterBuilder();
    }

    public LiveRoomEnterBuilder setRoomType(LiveRoomType type) {
        intent.putExtra("roomType", String.valueOf(type));
        return this;
    }

    public LiveRoomEnterBuilder setRoomId(long roomId) {
        intent.putExtra("roomId", roomId);
        return this;
    }

    public LiveRoomEnterBuilder setKugouId(long kugouId) {
        intent.putExtra("kugouId", kugouId);
        return this;
    }

    public LiveRoomEnterBuilder setSource(Source source) {
        intent.putExtra("source", String.valueOf(source));
        return this;
    }

    public LiveRoomEnterBuilder setSlidingEnabled(boolean enabled) {
        intent.putExtra("sliding", enabled);
        return this;
    }

    public void enter(Activity activity) {
        if (activity != null) {
            activity.startActivity(intent);
        }
    }
}
