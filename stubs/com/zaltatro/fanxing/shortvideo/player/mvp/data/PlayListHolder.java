/* Stand-in for the host app's hand-over of a play list to the player: puts it in the player's extras. */
package com.zaltatro.fanxing.shortvideo.player.mvp.data;

import android.os.Bundle;

import com.zaltatro.fanxing.entity.OpusInfo;
import com.zaltatro.fanxing.entity.ShortVideoItemEntity;

import java.util.ArrayList;
import java.util.List;

public class PlayListHolder {

    /** Feed items become the videos the player takes (OpusInfo). */
    public static void save(Bundle bundle, List<?> list) {
        ArrayList<OpusInfo> videos = new ArrayList<>();
        for (Object o : list) {
            if (o instanceof OpusInfo) {
                videos.add((OpusInfo) o);
            } else if (o instanceof ShortVideoItemEntity) {
                videos.add(((ShortVideoItemEntity) o).toOpusInfo());
            }
        }
        bundle.putParcelableArrayList("key.videos.list", videos);
    }
}
