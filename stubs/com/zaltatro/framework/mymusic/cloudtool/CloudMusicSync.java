/* Stand-in for the host app's cloud info filler (nothing to fill here). */
package com.zaltatro.framework.mymusic.cloudtool;

import com.zaltatro.android.common.entity.KGMusic;

public class CloudMusicSync {
    public static void fillCloudInfo(KGMusic music) {
    }
}
