/*
 * Stand-in for the host app's request base: collects parameters, sends real HTTP
 * (java.net.HttpURLConnection, through NetworkClient.send) as GET with a query or POST with a form
 * body, off the main thread, and hands the answer to the callback on the main thread.
 */
package com.zaltatro.fanxing.pro.protocol;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.zaltatro.common.config.ConfigKey;
import com.zaltatro.common.network.NetworkClient;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class BaseRequestProtocol {

    private static final ExecutorService POOL = Executors.newCachedThreadPool(r -> {
        Thread t = new Thread(r, "request");
        t.setDaemon(true);
        return t;
    });

    protected final Context context;
    private final Map<String, Object> params = new LinkedHashMap<>();
    private boolean getMethod;

    public BaseRequestProtocol(Context context) {
        this.context = context;
    }

    public void put(String key, Object value) {
        params.put(key, value);
    }

    public void setGetMethod(boolean getMethod) {
        this.getMethod = getMethod;
    }

    /** Sends the parameters put so far to url; key names the setting the url came from. */
    public void request(ConfigKey key, String url, final RequestCallback callback) {
        StringBuilder q = new StringBuilder();
        for (Map.Entry<String, Object> e : params.entrySet()) {
            q.append(q.length() == 0 ? "" : "&").append(URLEncoder.encode(e.getKey(), StandardCharsets.UTF_8))
                    .append('=').append(URLEncoder.encode(String.valueOf(e.getValue()), StandardCharsets.UTF_8));
        }
        final String target = !getMethod || q.length() == 0 ? String.valueOf(url) : url + (url.contains("?") ? "&" : "?") + q;
        final byte[] body = getMethod ? null : q.toString().getBytes(StandardCharsets.UTF_8);
        final Handler main = new Handler(Looper.getMainLooper());
        final long start = System.currentTimeMillis();
        POOL.execute(() -> {
            int status;
            String text;
            try {
                NetworkClient.Response r = NetworkClient.send(getMethod ? "GET" : "POST", target, body, null);
                status = r.status;
                text = r.text();
            } catch (Exception e) {
                status = -1;
                text = String.valueOf(e);
            }
            final int s = status;
            final String t = text;
            if (callback != null) {
                main.post(() -> callback.onResponse(s, t, start));
            }
        });
    }
}
