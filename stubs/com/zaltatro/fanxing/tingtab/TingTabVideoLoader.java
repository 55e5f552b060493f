/*
 * Stand-in for the host app's listen-tab video loader. That tab is the host's own page, not part
 * of this plug-in; the stand-in tab is off and holds no videos, so a load is an empty last page.
 */
package com.zaltatro.fanxing.tingtab;

import com.zaltatro.fanxing.entity.OpusInfo;

import java.util.ArrayList;
import java.util.List;

public class TingTabVideoLoader {

    public static boolean isEnabled() {
        return false;
    }

    public VideoListResult loadVideoList(int position, int page, String userId, String flag, boolean refresh, boolean enabled) {
        return new VideoListResult();
    }

    public static class VideoListResult {
        private final List<OpusInfo> list = new ArrayList<>();

        public boolean hasNext() {
            return false;
        }

        public List<OpusInfo> getOpusList() {
            return list;
        }
    }
}
