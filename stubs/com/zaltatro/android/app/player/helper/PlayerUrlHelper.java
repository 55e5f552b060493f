/* Stand-in for the host app's player URL table: the reward page's address. */
package com.zaltatro.android.app.player.helper;

public class PlayerUrlHelper {
    public static String getRewardPageUrl() {
        return "http://share.example/staticPub/rmobile/shortVideo/views/reward.html";
    }
}
