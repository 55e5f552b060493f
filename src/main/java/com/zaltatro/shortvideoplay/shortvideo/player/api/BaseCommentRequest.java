/*
 * post() flattens alternating key/value arguments into an ordered map, appends kugouId and runs
 * the request on a shared cached thread pool. The worker form-encodes the map, POSTs it with
 * ten-second timeouts, and reads the body only on HTTP 200. The outcome is then posted to a
 * main-looper Handler. Success means a body was read, so a callback gets either the raw body or a
 * code and message, always on the main thread.
 */
package com.zaltatro.shortvideoplay.shortvideo.player.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.zaltatro.fanxing.base.global.GlobalUser;
import com.zaltatro.fanxing.pro.net.ErrorInfo;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Base of the comment service requests: posts a form on a worker thread, signed by the current
 * user's kugouId, and hands the response body back on the main thread.
 */
public class BaseCommentRequest {

    /** Answer of a comment request: the raw body, or a failure code and message. */
    public interface Callback {
        void onSuccess(String response);

        void onFail(int code, String message, ErrorInfo errorInfo);
    }

    protected static final String BASE_URL = "http://comment.example/shortvideo/comment";
    /**
     * One pool is shared by all instances; a cached pool starts threads as needed, so concurrent
     * posts do not wait behind each other.
     */
    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();
    /**
     * The Handler is bound to the main looper, so callbacks run on the UI thread whatever thread
     * called post().
     */
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    protected final Context context;

    public BaseCommentRequest(Context context) {
        this.context = context;
    }

    /** Sends the key/value pairs to BASE_URL + path; a null callback drops the answer. */
    protected void post(final String path, final Callback callback, final Object... keyValues) {
        final Map<String, String> params = new LinkedHashMap<>();
        // Arguments are read in pairs, and a trailing key without a value is dropped, so ("a", 1,
        // "b") sends only a=1.
        for (int i = 0; i + 1 < keyValues.length; i += 2) {
            // A null value is sent as an empty string rather than "null".
            params.put(String.valueOf(keyValues[i]), keyValues[i + 1] == null ? "" : String.valueOf(keyValues[i + 1]));
        }
        // kugouId is added last and read at call time, so it overrides any kugouId passed in while
        // keeping that key's earlier position in the form.
        params.put("kugouId", String.valueOf(GlobalUser.getKugouId()));
        EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                // These are the failure defaults: -1 remains when an exception happens before a
                // response code is read.
                int code = -1;
                String body = null;
                String error = "网络异常";
                try {
                    StringBuilder form = new StringBuilder();
                    for (Map.Entry<String, String> e : params.entrySet()) {
                        form.append(form.length() == 0 ? "" : "&").append(URLEncoder.encode(e.getKey(), "UTF-8"))
                                .append('=').append(URLEncoder.encode(e.getValue(), "UTF-8"));
                    }
                    HttpURLConnection conn = (HttpURLConnection) new URL(BASE_URL + path).openConnection();
                    conn.setRequestMethod("POST");
                    conn.setDoOutput(true);
                    conn.setConnectTimeout(10000);
                    conn.setReadTimeout(10000);
                    conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                    try (OutputStream out = conn.getOutputStream()) {
                        out.write(form.toString().getBytes("UTF-8"));
                    }
                    // Any status other than 200, including other 2xx codes, takes the error
                    // branch, and its message carries the code.
                    code = conn.getResponseCode();
                    if (code == HttpURLConnection.HTTP_OK) {
                        try (InputStream in = conn.getInputStream()) {
                            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                            byte[] buf = new byte[4096];
                            // The stream is copied in 4096-byte chunks until read reports the end.
                            for (int n; (n = in.read(buf)) > 0; ) {
                                bytes.write(buf, 0, n);
                            }
                            body = bytes.toString("UTF-8");
                        }
                    } else {
                        error = "服务器错误 " + code;
                    }
                    conn.disconnect();
                } catch (Exception e) {
                    // A failure after the code was read keeps that code, so a read error on a 200
                    // response reports 200 with the network message.
                    error = "网络异常";
                }
                // These are copied into finals so the main-thread runnable can capture them.
                final int failCode = code;
                final String result = body;
                final String message = error;
                MAIN.post(new Runnable() {
                    @Override
                    public void run() {
                        // The callback is checked only on the main thread after the request has
                        // run, so a null callback still sends the comment and just drops the
                        // answer.
                        if (callback == null) {
                            return;
                        }
                        if (result != null) {
                            callback.onSuccess(result);
                        } else {
                            callback.onFail(failCode, message, null);
                        }
                    }
                });
            }
        });
    }
}
