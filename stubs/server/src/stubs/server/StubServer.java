package stubs.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.Closeable;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.NoSuchFileException;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;

/**
 * Stand-in for the app's own server and content hosts, which can't be reached here: the
 * {@code /api/v1/...} API (telemetry events, feedback, bug and crash reports, referral, feature
 * and update manifest, bundle manifest, unlock schedule, and the entitlement, subscription,
 * Stripe, trial, loyalty, voice-journey and social-attest paths, which all answer unpaid and
 * grant nothing), the content manifest and the bundle CDN. One process on 127.0.0.1; what it is
 * sent is kept in memory and later answers are made from it. The app is pointed at it with the
 * system property {@code app.server.url} (see app.config.ServerEndpoints).
 */
public final class StubServer implements Closeable {
    private final HttpServer http;
    private final Content content;
    private final Api api = new Api();

    private StubServer(HttpServer http, Path dataDir) {
        this.http = http;
        this.content = new Content(dataDir);
    }

    /** Starts the server on 127.0.0.1; port 0 takes any free port (see {@link #port()}). */
    public static StubServer start(int port, Path dataDir) throws IOException {
        HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        StubServer server = new StubServer(http, dataDir);
        http.createContext("/", server::handle);
        http.setExecutor(Executors.newFixedThreadPool(4, r -> {
            Thread t = new Thread(r, "stub-server");
            t.setDaemon(true);
            return t;
        }));
        http.start();
        return server;
    }

    public int port() {
        return http.getAddress().getPort();
    }

    /** What was stored under a kind ("events", "feedback", "bug_reports", "crash_reports", "referral_*"). */
    public List<Map<String, Object>> stored(String kind) {
        return api.stored(kind);
    }

    @Override
    public void close() {
        http.stop(0);
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8480;
        Path data = Paths.get(args.length > 1 ? args[1] : "stubs/server/data");
        StubServer server = start(port, data);
        System.out.println("Stand-in server on http://127.0.0.1:" + server.port() + " (data: " + data + ")");
    }

    private void handle(HttpExchange ex) throws IOException {
        Reply reply;
        try {
            String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            reply = route(ex, ex.getRequestMethod(), ex.getRequestURI().getPath(), query(ex), body);
        } catch (FileNotFoundException | NoSuchFileException e) {
            reply = Reply.json(404, Json.obj("error", "Not found"));
        } catch (IllegalArgumentException | ClassCastException e) {
            reply = Reply.json(400, Json.obj("error", "Bad request: " + e.getMessage()));
        } catch (Exception e) {
            reply = Reply.json(500, Json.obj("error", String.valueOf(e)));
        }
        String etag = reply.status == 200 && ex.getRequestMethod().equals("GET") ? "\"" + Content.sha256(reply.body).substring(0, 16) + "\"" : null;
        if (etag != null) {
            ex.getResponseHeaders().set("ETag", etag);
            if (etag.equals(ex.getRequestHeaders().getFirst("If-None-Match"))) reply = new Reply(304, null, new byte[0]);
        }
        if (reply.type != null) ex.getResponseHeaders().set("Content-Type", reply.type);
        ex.sendResponseHeaders(reply.status, reply.body.length == 0 ? -1 : reply.body.length);
        ex.getResponseBody().write(reply.body);
        ex.close();
    }

    private Reply route(HttpExchange ex, String method, String path, Map<String, String> query, String body) throws IOException {
        if (path.startsWith("/api/v1/")) {
            String header = ex.getRequestHeaders().getFirst("X-Device-Hash");
            return api.handle(method, path.substring("/api/v1/".length()), query, body, header, ex, content);
        }
        if (!method.equals("GET")) return Reply.json(405, Json.obj("error", "Method not allowed"));
        String[] parts = path.substring(1).split("/");
        if (path.equals("/manifest.json")) {
            return Reply.json(200, content.contentManifest("http://" + ex.getRequestHeaders().getFirst("Host")));
        }
        if (parts.length == 3 && parts[0].equals("content") && parts[1].equals("files")) {
            return new Reply(200, "application/octet-stream", content.contentFile(parts[2]));
        }
        if (parts.length >= 4 && parts[0].equals("content") && parts[1].equals("bundles")) {
            String bundleId = parts[2];
            String file = parts[parts.length - 1];
            if (parts.length == 4 && file.equals("latest.json")) {
                return Reply.json(200, Json.obj("sha", content.buildSha(bundleId), "min_app_version", 0L));
            }
            // Archives sit in the bundle's dir and in the build dir that latest.json names.
            if (parts.length == 5 && !parts[3].equals(content.buildSha(bundleId)) || parts.length > 5) {
                throw new FileNotFoundException(path);
            }
            if (file.equals("manifest.json")) return Reply.json(200, content.bundleManifest(bundleId));
            // Only the plaintext forms are held: a 404 on .mwea sends the app to the .tar.gz.
            if (file.endsWith(".mwea")) return Reply.json(404, Json.obj("error", "No encrypted form; use the plaintext archive"));
            if (file.startsWith(bundleId + "_") && file.endsWith(".tar.gz")) {
                String kind = file.substring(bundleId.length() + 1, file.length() - ".tar.gz".length());
                return new Reply(200, "application/gzip", content.archive(bundleId, kind));
            }
        }
        // No APK is held, so the update's SHA-256 sidecar is not found.
        throw new FileNotFoundException(path);
    }

    private static Map<String, String> query(HttpExchange ex) {
        Map<String, String> q = new HashMap<>();
        String raw = ex.getRequestURI().getRawQuery();
        if (raw == null) return q;
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) q.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
        }
        return q;
    }

    static final class Reply {
        final int status;
        final String type;
        final byte[] body;

        Reply(int status, String type, byte[] body) {
            this.status = status;
            this.type = type;
            this.body = body;
        }

        static Reply json(int status, Object value) {
            return new Reply(status, "application/json; charset=utf-8", Json.write(value).getBytes(StandardCharsets.UTF_8));
        }
    }
}
