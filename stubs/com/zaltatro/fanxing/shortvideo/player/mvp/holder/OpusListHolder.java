/* Stand-in for the host app's reader of the video list handed to the player ("key.videos.list"). */
package com.zaltatro.fanxing.shortvideo.player.mvp.holder;

import android.os.Bundle;

import com.zaltatro.fanxing.entity.OpusInfo;

import java.util.ArrayList;
import java.util.List;

public final class OpusListHolder {
    private OpusListHolder() {
    }

    /** The list in the arguments, or an empty list. */
    public static List<OpusInfo> getOpusList(Bundle args) {
        ArrayList<OpusInfo> list = args == null ? null : args.<OpusInfo>getParcelableArrayList("key.videos.list");
        return list == null ? new ArrayList<OpusInfo>() : list;
    }
}
