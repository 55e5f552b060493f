/*
 * Stand-in for the host app's HTTP client: sends real HTTP with java.net.HttpURLConnection to the
 * URL it is given (an https URL goes as http, so that the JVM proxy setting takes it to the
 * stand-in backend on this machine). request() is synchronous, as its callers expect.
 */
package com.zaltatro.common.network;

import com.zaltatro.common.network.handler.ResponseHandler;

import org.apache.http.Header;
import org.apache.http.HttpEntity;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class NetworkClient {

    /** What a request gives the client: its full URL (GET parameters included), method and body. */
    public interface RequestParams {
        String getUrl();

        String getRequestType();

        HttpEntity getPostRequestEntity();
    }

    /** An HTTP answer: its status code and body. */
    public static final class Response {
        public final int status;
        public final byte[] body;

        Response(int status, byte[] body) {
            this.status = status;
            this.body = body;
        }

        public String text() {
            return new String(body, java.nio.charset.StandardCharsets.UTF_8);
        }
    }

    private static final NetworkClient INSTANCE = new NetworkClient();

    public static NetworkClient getInstance() {
        return INSTANCE;
    }

    /** Sends the request and hands the body to the handler; a status other than 200 throws. */
    public void request(RequestParams params, ResponseHandler<?> handler) throws IOException {
        byte[] body = null;
        String type = null;
        HttpEntity entity = params.getPostRequestEntity();
        if (entity != null) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            entity.writeTo(out);
            body = out.toByteArray();
            type = entity.getContentType() == null ? null : entity.getContentType().getValue();
        }
        Response r = send(params.getRequestType(), params.getUrl(), body, type);
        if (r.status != HttpURLConnection.HTTP_OK) {
            handler.onHeaderException(r.status, r.text(), 0, new Header[0]);
            throw new IOException("HTTP " + r.status);
        }
        handler.setContext(r.body);
    }

    /** One HTTP exchange; body null sends none. Throws when the server can't be reached. */
    public static Response send(String method, String url, byte[] body, String contentType) throws IOException {
        if (url.startsWith("https://")) {
            url = "http://" + url.substring("https://".length());
        }
        HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
        c.setConnectTimeout(10000);
        c.setReadTimeout(20000);
        c.setRequestMethod(method == null ? "GET" : method.toUpperCase());
        if (body != null) {
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", contentType != null ? contentType : "application/x-www-form-urlencoded; charset=utf-8");
            try (OutputStream os = c.getOutputStream()) {
                os.write(body);
            }
        }
        int status = c.getResponseCode();
        InputStream in = status < 400 ? c.getInputStream() : c.getErrorStream();
        byte[] bytes = in == null ? new byte[0] : in.readAllBytes();
        if (in != null) {
            in.close();
        }
        c.disconnect();
        return new Response(status, bytes);
    }
}
