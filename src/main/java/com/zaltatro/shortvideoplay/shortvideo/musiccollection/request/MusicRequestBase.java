/*
 * Subclasses put values into params, call prepare() to snapshot them as a JSON body, and then
 * build either a POST entity from that body or a GET link from params. RequestParamsBase gives
 * NetworkClient a URL: the explicit GET link when one is set, otherwise the configured one. A
 * class-wide map keeps the last response of each subclass.
 */
package com.zaltatro.shortvideoplay.shortvideo.musiccollection.request;

import com.zaltatro.common.config.ConfigKey;
import com.zaltatro.common.config.ConfigManager;
import com.zaltatro.common.network.NetworkClient;

import org.apache.http.HttpEntity;
import org.apache.http.entity.ContentType;
import org.apache.http.entity.StringEntity;
import org.json.JSONObject;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 音乐作品页的同步请求的基类：收集参数，POST 时作为 JSON 体，GET 时拼进链接
 */
public abstract class MusicRequestBase {

    /**
     * The map is static and keyed by subclass name, so all instances share it; writes lock on the
     * map itself.
     */
    private static final Map<String, String> responseCache = new LinkedHashMap<>();

    protected final Map<String, Object> params = new LinkedHashMap<>();

    private String body;

    /** Freezes the collected parameters into the body sent with the request. */
    protected void prepare() {
        // prepare() must run before buildEntity, because body is null until then. Later changes to
        // params do not reach the body until prepare() runs again.
        body = new JSONObject(params).toString();
    }

    protected HttpEntity buildEntity(String url) {
        return new StringEntity(body, ContentType.APPLICATION_JSON);
    }

    protected String buildGetParams(String url) {
        StringBuilder sb = new StringBuilder(url);
        try {
            for (Map.Entry<String, Object> e : params.entrySet()) {
                // A '?' goes before the first pair only when the URL has none yet, and '&' goes
                // everywhere else. For example, base "u" with a=1 and b="x y" gives "u?a=1&b=x+y".
                // A null value is sent as "null".
                sb.append(sb.indexOf("?") < 0 ? '?' : '&').append(URLEncoder.encode(e.getKey(), "UTF-8"))
                        .append('=').append(URLEncoder.encode(String.valueOf(e.getValue()), "UTF-8"));
            }
        } catch (UnsupportedEncodingException ignored) {
        }
        return sb.toString();
    }

    /** Keeps the last answer of this kind of request. */
    protected void cacheResponse(String response) {
        synchronized (responseCache) {
            responseCache.put(getClass().getName(), response);
        }
    }

    public abstract static class RequestParamsBase implements NetworkClient.RequestParams {

        private String getParams;

        @Override
        public String getUrl() {
            // A link set through setGetParams wins; otherwise the URL comes from the config key,
            // so a POST subclass needs only getConfigKey.
            return getParams != null ? getParams : ConfigManager.getInstance().getConfig(getConfigKey());
        }

        public void setGetParams(String urlWithParams) {
            this.getParams = urlWithParams;
        }

        @Override
        public abstract HttpEntity getPostRequestEntity();

        public abstract ConfigKey getConfigKey();

        @Override
        public abstract String getRequestType();

        public abstract String getRequestModuleName();
    }
}
