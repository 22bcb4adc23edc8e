// Stand-in for the app's backend (the five API servers the app names, which cannot be had here): one in-memory
// server on 127.0.0.1. This file: the HTTP plumbing, token check, error replies and the test-facing start/stop.
package com.jalsatra.goparking.backend;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.*;
import java.util.regex.Pattern;

/**
 * Stand-in for the app's five backends (user, storage, parking, payment and promotion APIs) on one local HTTP server,
 * listening on the loopback address only. State lives in memory ({@link State}, seeded from backend-seed.json).
 * Stand-ins for outside services: the SMS with the login code is printed to stdout (and given by {@link #lastCode});
 * HyperPay checkouts stay unpaid, and /hyperpay/callback answers not paid, unless a test sets State.Checkout.paid.
 * Start: java -cp gson.jar:CLASSES:SEED_DIR com.jalsatra.goparking.backend.BackendServer [port]
 */
public class BackendServer {
    interface Route { Object run(Req q) throws Exception; }

    /** A refusal sent as a non-2xx reply with {"message": ...}. */
    static class Fail extends RuntimeException { final int status; Fail(int status, String message) { super(message); this.status = status; } }

    static class Bytes { final String type; final byte[] data; Bytes(String type, byte[] data) { this.type = type; this.data = data; } }

    /** One request: query and form fields together in params, multipart files in files. */
    static class Req {
        String method, path, host, token, country;
        final Map<String, String> params = new HashMap<>(), fileNames = new HashMap<>();
        final Map<String, byte[]> files = new HashMap<>();
        State.User user;

        String opt(String k) { String v = params.get(k); return v == null || v.trim().isEmpty() ? null : v.trim(); }
        String str(String k) { String v = opt(k); if (v == null) throw new Fail(422, "The " + k + " field is required."); return v; }
        int num(String k) { try { return Integer.parseInt(str(k)); } catch (NumberFormatException e) { throw new Fail(422, "The " + k + " must be a whole number."); } }
        double dec(String k) { try { return Double.parseDouble(str(k)); } catch (NumberFormatException e) { throw new Fail(422, "The " + k + " must be a number."); } }
        /** Seed and upload paths ("/files/...") as URLs of this server, as the client reached it. */
        String url(String path) { return path != null && path.startsWith("/") ? "http://" + host + path : path; }
    }

    private static final Set<String> PUBLIC = new HashSet<>(Arrays.asList("/api/region", "/oauth/code", "/oauth/token"));

    public final State state;
    final Gson gson = new Gson();
    private final Map<String, Route> routes = new HashMap<>();
    private final HttpServer http;

    private BackendServer(int port) throws IOException {
        state = State.load();
        new Api(this, routes);
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.createContext("/", ex -> { try { handle(ex); } finally { ex.close(); } });
        http.start();
    }

    /** Starts a server on the port (0 = any free port). */
    public static BackendServer start(int port) {
        try { return new BackendServer(port); } catch (IOException e) { throw new UncheckedIOException(e); }
    }

    public int port() { return http.getAddress().getPort(); }

    public void stop() { http.stop(0); }

    /** The login code last sent by "SMS" to the phone number (digits as the app sends them; a leading + is ignored). */
    public String lastCode(String phone) {
        synchronized (state) { State.Code c = state.codes.get(phone.replace("+", "")); return c == null ? null : c.code; }
    }

    public static void main(String[] args) throws InterruptedException {
        BackendServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 8089);
        System.out.println("GoParking backend stand-in on http://" + InetAddress.getLoopbackAddress().getHostAddress() + ":" + s.port() + "/");
        Thread.currentThread().join();
    }

    private void handle(HttpExchange ex) throws IOException {
        int status = 200;
        Object out;
        try {
            Req q = parse(ex);
            Route r = routes.get(q.method + " " + (q.path.startsWith("/files/") ? "/files/" : q.path));
            if (r == null) throw new Fail(404, "No route " + q.method + " " + q.path + ".");
            synchronized (state) {
                state.refresh();
                if (!PUBLIC.contains(q.path) && !q.path.startsWith("/files/")) {
                    q.user = q.token == null ? null : state.tokens.get(q.token);
                    if (q.user == null) throw new Fail(401, "Unauthenticated.");
                }
                out = r.run(q);
            }
        } catch (Fail f) {
            status = f.status;
            out = Api.map("message", f.getMessage());
        } catch (Exception e) {
            status = 500;
            out = Api.map("message", "Server error: " + e);
        }
        Bytes b = out instanceof Bytes ? (Bytes) out : new Bytes("application/json; charset=utf-8", gson.toJson(out).getBytes(StandardCharsets.UTF_8));
        ex.getResponseHeaders().set("Content-Type", b.type);
        ex.sendResponseHeaders(status, b.data.length);
        ex.getResponseBody().write(b.data);
    }

    private static Req parse(HttpExchange ex) throws IOException {
        Req q = new Req();
        q.method = ex.getRequestMethod();
        q.path = ex.getRequestURI().getPath();
        q.host = ex.getRequestHeaders().getFirst("Host");
        q.country = ex.getRequestHeaders().getFirst("country");
        String auth = ex.getRequestHeaders().getFirst("Authorization");
        if (auth != null && auth.startsWith("Bearer ")) q.token = auth.substring(7).trim();
        form(ex.getRequestURI().getRawQuery(), q.params);
        byte[] body = readAll(ex.getRequestBody());
        String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
        if (type.startsWith("application/x-www-form-urlencoded")) form(new String(body, StandardCharsets.UTF_8), q.params);
        else if (type.startsWith("multipart/form-data")) multipart(body, type.substring(type.indexOf("boundary=") + 9).replace("\"", ""), q);
        return q;
    }

    private static void form(String s, Map<String, String> into) throws IOException {
        if (s == null || s.isEmpty()) return;
        for (String pair : s.split("&")) {
            int i = pair.indexOf('=');
            into.put(URLDecoder.decode(i < 0 ? pair : pair.substring(0, i), "UTF-8"), i < 0 ? "" : URLDecoder.decode(pair.substring(i + 1), "UTF-8"));
        }
    }

    /** Splits a multipart/form-data body into text fields (params) and file parts (files, fileNames). */
    private static void multipart(byte[] body, String boundary, Req q) {
        for (String part : new String(body, StandardCharsets.ISO_8859_1).split(Pattern.quote("--" + boundary))) {
            int split = part.indexOf("\r\n\r\n");
            String head = split < 0 ? "" : part.substring(0, split), name = attr(head, "name"), file = attr(head, "filename");
            if (name == null) continue;
            byte[] data = part.substring(split + 4, Math.max(split + 4, part.length() - 2)).getBytes(StandardCharsets.ISO_8859_1);
            if (file == null) q.params.put(name, new String(data, StandardCharsets.UTF_8));
            else { q.files.put(name, data); q.fileNames.put(name, file); }
        }
    }

    private static String attr(String head, String key) {
        int i = head.indexOf(" " + key + "=\"");
        if (i < 0) i = head.indexOf(";" + key + "=\"");
        if (i < 0) return null;
        int from = i + key.length() + 3;
        return head.substring(from, head.indexOf('"', from));
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream o = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) o.write(buf, 0, n);
        return o.toByteArray();
    }
}
