/* Stand-in for the host app's listen-tab video details request; the host's tab is not here, so it has none. */
package com.zaltatro.fanxing.tingtab;

import com.zaltatro.fanxing.tingtab.info.TingVideoInfo;

import java.util.ArrayList;

public class TingVideoInfoProtocol {

    public TingVideoInfo request(long userId, ArrayList<String> videoIds) {
        return new TingVideoInfo();
    }
}
