/* Stand-in for the host app's star room entry (live rooms are not rebuilt): a plain intent, as LiveRoomEnterBuilder sends. */
package com.zaltatro.fanxing.enterroom;

import android.app.Activity;
import android.content.Intent;

import com.zaltatro.fanxing.enterproxy.Source;
import com.zaltatro.fanxing.router.LiveRoomEnterBuilder;

public class EnterRoomBuilder {
    private final Intent intent = new Intent(LiveRoomEnterBuilder.ACTION);

    public static EnterRoomBuilder create() {
        return new EnterRoomBuilder();
    }

    public EnterRoomBuilder roomId(long roomId) {
        intent.putExtra("roomId", roomId);
        return this;
    }

    public EnterRoomBuilder kugouId(long kugouId) {
        intent.putExtra("kugouId", kugouId);
        return this;
    }

    public EnterRoomBuilder source(Source source) {
        intent.putExtra("source", String.valueOf(source));
        return this;
    }

    public void enter(Activity activity) {
        if (activity != null) {
            activity.startActivity(intent);
        }
    }
}
