/* Stand-in for the host app's HTTP client: a GET with parameters, sent off the main thread; the answer goes to the callback when there is one. */
package com.zaltatro.fanxing.core.common.http;

import com.zaltatro.common.network.NetworkClient;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Map;

public class FxHttpClient {
    private static final FxHttpClient INSTANCE = new FxHttpClient();

    public interface Callback {
        void onResponse(int status, String body);
    }

    public static FxHttpClient getInstance() {
        return INSTANCE;
    }

    public Request get() {
        return new Request();
    }

    public static class Request {
        private String url;
        private final StringBuilder query = new StringBuilder();

        public Request url(String url) {
            this.url = url;
            return this;
        }

        public Request params(Map<String, String> params) {
            for (Map.Entry<String, String> e : params.entrySet()) {
                query.append(query.length() == 0 ? "" : "&").append(URLEncoder.encode(e.getKey(), StandardCharsets.UTF_8))
                        .append('=').append(URLEncoder.encode(String.valueOf(e.getValue()), StandardCharsets.UTF_8));
            }
            return this;
        }

        public void execute(final Callback callback) {
            final String target = query.length() == 0 ? url : url + (url.contains("?") ? "&" : "?") + query;
            Thread t = new Thread(() -> {
                int status;
                String body;
                try {
                    NetworkClient.Response r = NetworkClient.send("GET", target, null, null);
                    status = r.status;
                    body = r.text();
                } catch (Exception e) {
                    status = -1;
                    body = String.valueOf(e);
                }
                if (callback != null) {
                    callback.onResponse(status, body);
                }
            }, "fx-http");
            t.setDaemon(true);
            t.start();
        }
    }
}
