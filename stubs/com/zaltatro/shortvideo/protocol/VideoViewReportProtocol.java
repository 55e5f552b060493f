/* Stand-in for the host app's view report: tells the server a video was watched for some seconds. */
package com.zaltatro.shortvideo.protocol;

import android.content.Context;

import com.zaltatro.fanxing.pro.net.BaseProtocol;

public class VideoViewReportProtocol extends BaseProtocol {

    public VideoViewReportProtocol(Context context) {
        super(context);
    }

    public void request(String videoId, int seconds, String viewId) {
        setGetMethod(false);
        put("id", videoId);
        put("duration", seconds);
        put("view_id", viewId);
        request(null, "http://sv.zaltatro.com/shortvideo/video/view", null);
    }
}
