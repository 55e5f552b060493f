/*
 * Stand-in for the host app's live stream lookup (live rooms are not rebuilt): answers, on the
 * main thread, the room's stream on the stand-in live host; a PC room (type 0) is wide, a mobile
 * room tall.
 */
package com.zaltatro.fanxing.pro.getstream;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.zaltatro.fanxing.pro.net.ErrorInfo;

import java.util.Arrays;

public class StreamInfoFetcher {

    public interface Callback {
        void onSuccess(StreamInfo streamInfo, boolean fromGetStreamUrl);

        void onFail(int errCode, String errMsg, ErrorInfo errorInfo);

        void onNetworkError();
    }

    public static void fetch(Context context, final long roomId, final int type, final Callback callback) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onSuccess(new StreamInfo(type == 0 ? 1 : 2,
                        Arrays.asList("http://live.example/" + roomId + ".flv")), true);
            }
        });
    }
}
