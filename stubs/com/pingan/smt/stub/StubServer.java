/*
 * Stand-in for the app's servers (api, tourism, wallet, pay, bank, ads, sign-in, OTA, statistics):
 * one small HTTP server on this machine, started in-process by the tests and the start command.
 * It sets the "smt.server" setting that every base URL of the app reads. Each part adds its
 * endpoints in its own *Routes class; answers come from the server's own state and data.
 */
package com.pingan.smt.stub;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.URL;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.ConcurrentHashMap;

public class StubServer {

    public static final String SETTING = "smt.server";

    public interface Route {
        /** Returns the response body (JSON), or null for 404. */
        String answer(Request request) throws Exception;
    }

    public static class Request {
        public String method;
        public String path;
        public String body;
        /** The raw body, for binary uploads. */
        public byte[] bytes;
        public final Map<String, String> params = new HashMap<>();
        public final Map<String, String> headers = new HashMap<>();

        public String param(String name) {
            return params.get(name);
        }
    }

    private static final Random RANDOM = new Random();
    private static StubServer running;

    private final HttpServer server;
    private final Map<String, Route> routes = new ConcurrentHashMap<>();
    /** Server-side state the parts keep between calls (sessions, codes sent, saved items...). */
    public final Map<String, Object> state = new ConcurrentHashMap<>();

    private StubServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", this::handle);
        server.start();
        ShellRoutes.register(this);
        WorkspaceRoutes.register(this);
        MineRoutes.register(this);
        ServiceRoutes.register(this);
        SearchRoutes.register(this);
        UserRoutes.register(this);
        WalletRoutes.register(this);
        PayRoutes.register(this);
        VoiceRoutes.register(this);
        PushRoutes.register(this);
    }

    /** A new code of count random digits, as an SMS would carry. */
    static String digits(int count) {
        return String.format("%0" + count + "d", RANDOM.nextInt((int) Math.pow(10, count)));
    }

    /** The pay SDK stand-ins' call: posts the form to url and returns the server's JSON answer. */
    public static JSONObject post(String url, String form) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setRequestMethod("POST");
        connection.setDoOutput(true);
        connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        OutputStream out = connection.getOutputStream();
        out.write(form.getBytes("UTF-8"));
        out.close();
        try (InputStream in = connection.getInputStream()) {
            return new JSONObject(new String(read(in), StandardCharsets.UTF_8));
        }
    }

    /** Starts the server once and points the app's base URLs at it. */
    public static synchronized StubServer start() {
        if (running == null) {
            try {
                running = new StubServer();
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        }
        System.setProperty(SETTING, running.baseUrl());
        return running;
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    /** path is matched exactly first, then by the longest registered prefix ending in '*'. */
    public void route(String path, Route route) {
        routes.put(path, route);
    }

    private Route find(String path) {
        Route route = routes.get(path);
        String best = null;
        if (route == null) {
            for (String key : routes.keySet()) {
                if (key.endsWith("*") && path.startsWith(key.substring(0, key.length() - 1))
                        && (best == null || key.length() > best.length())) {
                    best = key;
                }
            }
            route = best == null ? null : routes.get(best);
        }
        return route;
    }

    private void handle(HttpExchange exchange) throws IOException {
        Request request = new Request();
        request.method = exchange.getRequestMethod();
        request.path = exchange.getRequestURI().getPath();
        request.bytes = read(exchange.getRequestBody());
        request.body = new String(request.bytes, StandardCharsets.UTF_8);
        for (Map.Entry<String, java.util.List<String>> h : exchange.getRequestHeaders().entrySet()) {
            request.headers.put(h.getKey().toLowerCase(), h.getValue().get(0));
        }
        parse(exchange.getRequestURI().getRawQuery(), request.params);
        String type = request.headers.get("content-type");
        if (type != null && type.contains("form-urlencoded")) {
            parse(request.body, request.params);
        }
        int status = 200;
        String answer;
        try {
            Route route = find(request.path);
            answer = route == null ? null : route.answer(request);
            if (answer == null) {
                status = 404;
                answer = "{\"code\":404,\"msg\":\"not found\"}";
            }
        } catch (Exception e) {
            status = 500;
            answer = "{\"code\":500,\"msg\":\"" + e + "\"}";
        }
        byte[] bytes = answer.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json;charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static byte[] read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    private static void parse(String query, Map<String, String> into) throws IOException {
        if (query == null || query.isEmpty()) {
            return;
        }
        for (String pair : query.split("&")) {
            int i = pair.indexOf('=');
            String key = URLDecoder.decode(i < 0 ? pair : pair.substring(0, i), "UTF-8");
            into.put(key, i < 0 ? "" : URLDecoder.decode(pair.substring(i + 1), "UTF-8"));
        }
    }
}
