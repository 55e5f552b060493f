/* Stand-in for the host app's star room entry (live rooms are not rebuilt): LiveRoomEnterBuilder's plain intent under the names some callers use. */
package com.zaltatro.fanxing.enterroom;

import com.zaltatro.fanxing.enterproxy.Source;
import com.zaltatro.fanxing.router.LiveRoomEnterBuilder;

public class EnterRoomBuilder extends LiveRoomEnterBuilder {

    public static EnterRoomBuilder create() {
        return new EnterRoomBuilder();
    }

    public EnterRoomBuilder roomId(long roomId) {
        setRoomId(roomId);
        return this;
    }

    public EnterRoomBuilder kugouId(long kugouId) {
        setKugouId(kugouId);
        return this;
    }

    public EnterRoomBuilder source(Source source) {
        setSource(source);
        return this;
    }
}
