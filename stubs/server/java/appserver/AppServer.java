package appserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Stand-in for the app's own server, which can't be had: a plain JDK HTTP server on loopback that
 * answers the requests the app sends (the SMC action entry, the JSON-form payment entries, the
 * plain form and GET endpoints, static config files, uploads, payment pages, the travel API) from
 * in-memory state seeded from stubs/server/seed.json. The app reaches it through the JVM property
 * app.server.url. Tests start it in-process with start(port); standalone: main(port).
 */
public final class AppServer {

    private static AppServer running;

    final Store store;
    private final HttpServer http;
    private final ExecutorService pool;
    private final Smc smc;
    private final Portal portal;

    private AppServer(int port, Store store) throws IOException {
        this.store = store;
        this.smc = new Smc(store);
        this.portal = new Portal(store);
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        pool = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "app-server");
            t.setDaemon(true);
            return t;
        });
        http.setExecutor(pool);
        http.createContext("/", this::handle);
        http.start();
    }

    /** Starts the server on loopback (port 0 picks a free one) and returns its base address. */
    public static synchronized String start(int port) {
        stop();
        try {
            String seed = System.getProperty("app.server.seed", "stubs/server/seed.json");
            running = new AppServer(port, Store.load(Path.of(seed)));
        } catch (IOException e) {
            throw new IllegalStateException("app server could not start", e);
        }
        return url();
    }

    public static synchronized void stop() {
        if (running != null) {
            running.http.stop(0);
            running.pool.shutdownNow();
            running = null;
        }
    }

    /** Base address of the running server, e.g. http://127.0.0.1:18080/ */
    public static synchronized String url() {
        return "http://127.0.0.1:" + running.http.getAddress().getPort() + "/";
    }

    /** The running server's state, for assertions and for the test-only gateway switch. */
    public static synchronized Store state() {
        return running.store;
    }

    public static void main(String[] args) throws InterruptedException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        System.out.println("App server stand-in at " + start(port) + " (set -Dapp.server.url to this)");
        Thread.currentThread().join();
    }

    /** One request as the handlers see it. */
    static final class Req {
        String method, path, name, base, contentType, body = "";
        byte[] raw = new byte[0];
        Headers headers;
        final Map<String, String> query = new LinkedHashMap<>();
        final Map<String, String> form = new LinkedHashMap<>();
        JsonObject json;

        /** The folder of the request path, e.g. /app/x/jsp/ for /app/x/jsp/daypass.jsp */
        String folder() {
            return path.substring(0, path.lastIndexOf('/') + 1);
        }

        /** The JSP entry the request went through (its return links are relative to it), else its folder. */
        String jspEntry() {
            int at = path.indexOf("/jsp/");
            return at < 0 ? folder() : path.substring(0, at + 5);
        }

        String param(String key) {
            String v = form.get(key);
            return v != null ? v : query.getOrDefault(key, "");
        }
    }

    /** One answer: status, type and body; {base} in text bodies becomes the server's address. */
    static final class Res {
        int status = 200;
        String type;
        byte[] bytes;
        String location;

        static Res json(JsonElement e, boolean withCharset) {
            return text(e.toString(), withCharset ? "application/json; charset=utf-8" : "application/json");
        }

        static Res text(String s, String type) {
            Res r = new Res();
            r.type = type;
            r.bytes = s.getBytes(StandardCharsets.UTF_8);
            return r;
        }

        static Res redirect(String to) {
            Res r = text("", "text/plain");
            r.status = 302;
            r.location = to;
            return r;
        }
    }

    private void handle(HttpExchange ex) throws IOException {
        Res res;
        try {
            Req req = read(ex);
            synchronized (store) {
                res = route(req);
            }
            if (res.type != null && !res.type.startsWith("image/")) {
                res.bytes = new String(res.bytes, StandardCharsets.UTF_8).replace("{base}", req.base)
                        .getBytes(StandardCharsets.UTF_8);
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            res = Res.text("server error: " + e, "text/plain");
            res.status = 500;
        }
        if (res.type != null) ex.getResponseHeaders().set("Content-Type", res.type);
        if (res.location != null) ex.getResponseHeaders().set("Location", res.location);
        ex.sendResponseHeaders(res.status, res.bytes.length == 0 ? -1 : res.bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(res.bytes);
        }
    }

    private Res route(Req req) {
        if (req.json != null && req.headers.containsKey("X-Signature")) return portal.travel(req);
        if (req.json != null && req.json.has("data") && req.json.get("data").isJsonObject()) {
            if (req.name.equals("api_getEcr.jsp")) return smc.getEcr(req);
            if (req.name.equals("api_confirmEcr.jsp")) return smc.confirmEcr(req);
            return smc.call(req);
        }
        if (req.contentType.startsWith("multipart/")) return portal.upload(req);
        return portal.handle(req);
    }

    private static Req read(HttpExchange ex) throws IOException {
        Req req = new Req();
        req.method = ex.getRequestMethod();
        req.headers = ex.getRequestHeaders();
        req.path = ex.getRequestURI().getPath();
        req.name = req.path.substring(req.path.lastIndexOf('/') + 1);
        String host = req.headers.getFirst("Host");
        req.base = "http://" + (host != null ? host : "127.0.0.1:" + ex.getLocalAddress().getPort()) + "/";
        String ct = req.headers.getFirst("Content-Type");
        req.contentType = ct == null ? "" : ct.toLowerCase();
        parseQuery(ex.getRequestURI().getRawQuery(), req.query);
        try (InputStream in = ex.getRequestBody()) {
            ByteArrayOutputStream buf = new ByteArrayOutputStream();
            in.transferTo(buf);
            req.raw = buf.toByteArray();
        }
        if (!req.contentType.startsWith("multipart/")) {
            req.body = new String(req.raw, StandardCharsets.UTF_8);
        }
        if (req.contentType.contains("json") && !req.body.isBlank()) {
            JsonElement e = JsonParser.parseString(req.body);
            if (e.isJsonObject()) req.json = e.getAsJsonObject();
        } else if (req.contentType.startsWith("application/x-www-form-urlencoded")) {
            parseQuery(req.body, req.form);
        }
        return req;
    }

    static void parseQuery(String raw, Map<String, String> into) {
        if (raw == null || raw.isEmpty()) return;
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            into.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
    }
}
