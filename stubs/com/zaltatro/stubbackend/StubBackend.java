/*
 * Stand-in for the plug-in's servers, which can't be had: a small loopback HTTP server
 * (com.sun.net.httpserver) that keeps its state in memory, loaded from JSON data files named at
 * its start, and computes each answer from that state. The plug-in's HTTP reaches it through the
 * JVM proxy setting (useAsProxy); it routes by the request path. Each area adds its endpoints in
 * its own *Routes class.
 */
package com.zaltatro.stubbackend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class StubBackend {

    /** One endpoint: gets the request, returns the body to send (JsonElement, String or PNG bytes). */
    public interface Route {
        Object handle(Request request);
    }

    /** A request's path and parameters (query, form or JSON body, merged). */
    public static class Request {
        public final String method;
        public final String path;
        public final Map<String, String> params = new LinkedHashMap<>();
        public final String body;

        Request(String method, String path, String body) {
            this.method = method;
            this.path = path;
            this.body = body;
        }

        public String param(String name) {
            return params.get(name);
        }

        public String param(String name, String fallback) {
            String v = params.get(name);
            return v == null || v.isEmpty() ? fallback : v;
        }

        public long longParam(String name, long fallback) {
            try {
                return Long.parseLong(param(name, String.valueOf(fallback)).trim());
            } catch (NumberFormatException e) {
                return fallback;
            }
        }

        public int intParam(String name, int fallback) {
            return (int) longParam(name, fallback);
        }
    }

    private final JsonObject data = new JsonObject();
    private final Map<String, Route> routes = new LinkedHashMap<>();
    private final List<String> log = new ArrayList<>();
    private HttpServer server;

    /** Starts on a free loopback port with the state merged from the given data files. */
    public static StubBackend start(File... dataFiles) throws IOException {
        StubBackend backend = new StubBackend();
        for (File f : dataFiles) {
            backend.load(new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8));
        }
        backend.server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        backend.server.createContext("/", backend::serve);
        backend.server.start();
        return backend;
    }

    private StubBackend() {
        PageRoutes.register(this);
        PlayerRoutes.register(this);
        CommentRoutes.register(this);
        TopicRoutes.register(this);
        MusicRoutes.register(this);
        UserWorksRoutes.register(this);
        VideoCircleRoutes.register(this);
        ChooseStarRoutes.register(this);
    }

    /** Merges a data file: arrays under the same key are joined, other values replace. */
    private void load(String json) {
        JsonObject in = JsonParser.parseString(json).getAsJsonObject();
        for (Map.Entry<String, JsonElement> e : in.entrySet()) {
            JsonElement old = data.get(e.getKey());
            if (old != null && old.isJsonArray() && e.getValue().isJsonArray()) {
                old.getAsJsonArray().addAll(e.getValue().getAsJsonArray());
            } else {
                data.add(e.getKey(), e.getValue());
            }
        }
    }

    /** Points the JVM's plain-HTTP traffic at this server. */
    public StubBackend useAsProxy() {
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(port()));
        System.setProperty("http.nonProxyHosts", "");
        return this;
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    /** Registers an endpoint for every request whose path ends with the given suffix. */
    public void route(String pathSuffix, Route route) {
        routes.put(pathSuffix, route);
    }

    /** The state array under a key, made empty when the data has none. */
    public synchronized JsonArray list(String key) {
        if (!data.has(key) || !data.get(key).isJsonArray()) {
            data.add(key, new JsonArray());
        }
        return data.getAsJsonArray(key);
    }

    /** The first object of list(key) whose field equals the value (compared as text), or null. */
    public synchronized JsonObject find(String key, String field, Object value) {
        for (JsonElement e : list(key)) {
            JsonObject o = e.getAsJsonObject();
            if (o.has(field) && o.get(field).getAsString().equals(String.valueOf(value))) {
                return o;
            }
        }
        return null;
    }

    /** Paths of the requests served so far, with their parameters, for tests. */
    public synchronized List<String> requests() {
        return new ArrayList<>(log);
    }

    private void serve(HttpExchange ex) throws IOException {
        URI uri = ex.getRequestURI();
        String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        Request req = new Request(ex.getRequestMethod(), uri.getPath(), body);
        parseForm(uri.getRawQuery(), req.params);
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        if (body.trim().startsWith("{")) {
            try {
                for (Map.Entry<String, JsonElement> e : JsonParser.parseString(body).getAsJsonObject().entrySet()) {
                    req.params.put(e.getKey(), e.getValue().isJsonPrimitive() ? e.getValue().getAsString() : e.getValue().toString());
                }
            } catch (RuntimeException ignored) {
                // not JSON after all: left to the route
            }
        } else if (type == null || type.contains("form")) {
            parseForm(body, req.params);
        }
        Route route = null;
        synchronized (this) {
            log.add(req.path + " " + req.params);
            for (Map.Entry<String, Route> e : routes.entrySet()) {
                if (req.path.endsWith(e.getKey())) {
                    route = e.getValue();
                }
            }
        }
        int status = 200;
        Object res = "{\"status\":0,\"errorcode\":404,\"error\":\"no such endpoint\"}";
        if (route == null) {
            status = 404;
        } else {
            synchronized (this) {
                res = route.handle(req);
            }
        }
        // a route answers JSON, or a picture as PNG bytes
        byte[] bytes = res instanceof byte[] ? (byte[]) res : String.valueOf(res).getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", res instanceof byte[] ? "image/png" : "application/json; charset=utf-8");
        ex.sendResponseHeaders(status, bytes.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(bytes);
        }
    }

    private static void parseForm(String s, Map<String, String> into) {
        if (s == null || s.isEmpty()) {
            return;
        }
        for (String pair : s.split("&")) {
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            into.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
    }
}
