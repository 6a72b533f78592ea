// Stands in for all of the app's backend hosts at once (catalog, checkout, register, setup and
// orders middlewares, the auth gateway, and the easypay catalog and checkout hosts): the entry
// point, a small router, and the request view the area classes read.
package com.ellaria.mercadocarne.stubs;

import com.google.gson.JsonElement;
import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;

/**
 * One HTTP server with all state in memory. {@link #start(int)} runs it in-process (tests);
 * {@link #main(String[])} runs it from the command line and prints the base URL.
 */
public final class StubServer {

    interface Handler {
        Object handle(Req req) throws IOException;
    }

    private record Route(String method, String[] parts, Handler handler) {
    }

    private final List<Route> routes = new ArrayList<>();
    private final HttpServer http;
    private final String baseUrl;

    public final Setup setup;
    public final Catalog catalog;
    public final Accounts accounts;
    public final Carts carts;
    public final Orders orders;

    private StubServer(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        baseUrl = "http://127.0.0.1:" + http.getAddress().getPort() + "/";
        setup = new Setup(this);
        catalog = new Catalog(this);
        accounts = new Accounts(this);
        orders = new Orders(this);
        carts = new Carts(this);
        orders.seed();
        // All the separate backend hosts the app calls are answered by this one context, so every
        // area's routes share a single path space and the same in-memory state. A call to a path
        // that another host also uses reaches whichever area registered that route first.
        http.createContext("/", this::serve);
        http.setExecutor(Executors.newFixedThreadPool(4, r -> {
            Thread t = new Thread(r, "stub-server");
            t.setDaemon(true);
            return t;
        }));
        http.start();
    }

    /** Starts a server on the port (0 = any free port); all its state is new. */
    public static StubServer start(int port) throws IOException {
        return new StubServer(port);
    }

    /** The base URL every app host is pointed at, ending in "/". */
    public String baseUrl() {
        return baseUrl;
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
    }

    public static void main(String[] args) throws IOException {
        StubServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.out.println(server.baseUrl());
        System.out.flush();
    }

    /** Registers a handler; pattern segments in braces are path parameters. First match wins. */
    void route(String method, String pattern, Handler handler) {
        routes.add(new Route(method, pattern.replaceAll("^/", "").split("/"), handler));
    }

    private void serve(HttpExchange ex) throws IOException {
        Object result;
        int status = 200;
        try {
            Req req = new Req(ex);
            result = dispatch(req);
        } catch (Json.ApiError e) {
            status = e.status;
            result = e.body();
        } catch (RuntimeException e) {
            e.printStackTrace();
            status = 500;
            result = Json.obj("status", 500, "code", "CHK000", "message", "Erro interno: " + e);
        }
        if (result instanceof byte[] png) {
            send(ex, status, "image/png", png);
        } else {
            send(ex, status, "application/json; charset=utf-8", Json.write(result).getBytes(StandardCharsets.UTF_8));
        }
    }

    private Object dispatch(Req req) throws IOException {
        for (Route r : routes) {
            if (!r.method.equals(req.method) || r.parts.length != req.segments.length) {
                continue;
            }
            Map<String, String> params = new HashMap<>();
            boolean match = true;
            for (int i = 0; i < r.parts.length && match; i++) {
                String p = r.parts[i];
                if (p.startsWith("{") && p.endsWith("}")) {
                    params.put(p.substring(1, p.length() - 1), req.segments[i]);
                } else {
                    match = p.equals(req.segments[i]);
                }
            }
            if (match) {
                req.params = params;
                if (!r.parts[0].equals("oauth2") && !r.parts[0].equals("img")) {
                    setup.checkGatewayToken(req);
                }
                return r.handler.handle(req);
            }
        }
        throw Json.notFound("CHK000", "Recurso não encontrado: " + req.method + " /" + String.join("/", req.segments));
    }

    private static void send(HttpExchange ex, int status, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** What a handler reads of a request: method, path segments and parameters, query, headers, body. */
    static final class Req {
        final String method;
        final String[] segments;
        final Map<String, String> query = new LinkedHashMap<>();
        final Headers headers;
        final String body;
        final String host;
        Map<String, String> params = Map.of();

        Req(HttpExchange ex) throws IOException {
            method = ex.getRequestMethod();
            String raw = ex.getRequestURI().getRawPath().replaceAll("^/+", "").replaceAll("/+$", "");
            String[] parts = raw.split("/");
            for (int i = 0; i < parts.length; i++) {
                parts[i] = URLDecoder.decode(parts[i].replace("+", "%2B"), StandardCharsets.UTF_8);
            }
            segments = parts;
            headers = ex.getRequestHeaders();
            try (InputStream in = ex.getRequestBody()) {
                body = new String(in.readAllBytes(), StandardCharsets.UTF_8);
            }
            parseForm(ex.getRequestURI().getRawQuery(), query);
            String h = headers.getFirst("Host");
            host = h == null ? "127.0.0.1:" + ex.getLocalAddress().getPort() : h;
        }

        static void parseForm(String raw, Map<String, String> into) {
            if (raw == null || raw.isEmpty()) {
                return;
            }
            for (String kv : raw.split("&")) {
                int i = kv.indexOf('=');
                String k = URLDecoder.decode(i < 0 ? kv : kv.substring(0, i), StandardCharsets.UTF_8);
                into.put(k, i < 0 ? "" : URLDecoder.decode(kv.substring(i + 1), StandardCharsets.UTF_8));
            }
        }

        String param(String name) {
            return params.get(name);
        }

        String header(String name) {
            String v = headers.getFirst(name);
            return v == null || v.isBlank() ? null : v.trim();
        }

        String query(String name) {
            return query.get(name);
        }

        Integer queryInt(String name) {
            String v = query.get(name);
            try {
                return v == null || v.isBlank() ? null : Integer.valueOf(v.trim());
            } catch (NumberFormatException e) {
                return null;
            }
        }

        /** The "postal-code" header, digits only, or null. */
        String zip() {
            String z = Json.digits(header("postal-code"));
            return z.isEmpty() ? null : z;
        }

        JsonElement json() {
            return Json.parse(body);
        }

        <T> T body(Class<T> type) {
            JsonElement e = json();
            if (e == null) {
                throw Json.bad("Corpo da requisição ausente");
            }
            return Json.GSON.fromJson(e, type);
        }

        /** Absolute URL on this server, for image links. */
        String url(String path) {
            return "http://" + host + path;
        }
    }
}
