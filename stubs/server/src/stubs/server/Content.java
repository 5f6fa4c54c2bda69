/*
 * Builds the content manifest, the bundle manifests and the tar.gz bundle archives from the files
 * under the data directory on every call, filling in SHA-256 sums, sizes and URLs. bundleManifest
 * builds each archive in memory just to hash and measure it. buildSha hashes the written bundle
 * manifest, so each call rebuilds every archive of that bundle.
 */
package stubs.server;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.HexFormat;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;
import java.util.stream.Stream;
import java.util.zip.GZIPOutputStream;

/**
 * Stand-in for the app's content hosts (content manifest CDN, bundle CDN): builds the content
 * manifest and the plaintext bundle archives (tar.gz, the installer's unencrypted path) with their
 * SHA-256 sums from the files under the data dir, on each request.
 */
final class Content {
    private final Path data;

    Content(Path data) {
        this.data = data;
    }

    /** The content manifest: items of content/manifest.json, with url, checksum and size of each file. */
    Map<String, Object> contentManifest(String origin) throws IOException {
        Map<String, Object> m = Json.object(read("content/manifest.json"));
        long lastUpdated = 0;
        for (Object o : (List<?>) m.get("items")) {
            @SuppressWarnings("unchecked") Map<String, Object> item = (Map<String, Object>) o;
            Path file = data.resolve("content/files").resolve((String) item.remove("file"));
            byte[] bytes = Files.readAllBytes(file);
            item.put("url", origin + "/content/files/" + file.getFileName());
            item.put("checksum", sha256(bytes));
            item.put("size", (long) bytes.length);
            lastUpdated = Math.max(lastUpdated, Files.getLastModifiedTime(file).toMillis());
        }
        m.put("lastUpdated", lastUpdated);
        return m;
    }

    byte[] contentFile(String name) throws IOException {
        return Files.readAllBytes(safe(data.resolve("content/files"), name));
    }

    /** A bundle archive ("segments" or "music"): the files of bundles/ID/KIND as tar.gz. */
    byte[] archive(String bundleId, String kind) throws IOException {
        Path dir = safe(data.resolve("bundles"), bundleId).resolve(kind);
        if (!Files.isDirectory(dir)) throw new java.io.FileNotFoundException(dir.toString());
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (GZIPOutputStream gz = new GZIPOutputStream(out); Stream<Path> walk = Files.walk(dir)) {
            for (Path p : walk.filter(Files::isRegularFile).sorted().collect(Collectors.toList())) {
                byte[] body = Files.readAllBytes(p);
                gz.write(tarHeader(dir.relativize(p).toString().replace('\\', '/'), body.length));
                gz.write(body);
                gz.write(new byte[(512 - body.length % 512) % 512]);
            }
            gz.write(new byte[1024]);
        }
        return out.toByteArray();
    }

    /** The bundle manifest: bundles/ID/manifest.json with the archives' names, sizes and sums filled in. */
    Map<String, Object> bundleManifest(String bundleId) throws IOException {
        Map<String, Object> m = Json.object(Files.readString(safe(data.resolve("bundles"), bundleId).resolve("manifest.json")));
        @SuppressWarnings("unchecked") Map<String, Object> assets =
                (Map<String, Object>) m.computeIfAbsent("assets", k -> new LinkedHashMap<String, Object>());
        byte[] segments = archive(bundleId, "segments");
        assets.put("segments_archive", bundleId + "_segments.tar.gz");
        assets.put("segments_archive_sha256", sha256(segments));
        assets.put("segments_archive_size_bytes", (long) segments.length);
        List<Object> music = new ArrayList<>();
        if (Files.isDirectory(data.resolve("bundles").resolve(bundleId).resolve("music"))) {
            byte[] archive = archive(bundleId, "music");
            music.add(Json.obj("file_name", bundleId + "_music.tar.gz", "sha256", sha256(archive),
                    "size_bytes", (long) archive.length));
        }
        assets.put("music_files", music);
        return m;
    }

    /** latest.json: pins the archives to this build's directory, named by the hash of its manifest. */
    String buildSha(String bundleId) throws IOException {
        return sha256(Json.write(bundleManifest(bundleId)).getBytes(StandardCharsets.UTF_8));
    }

    String read(String relative) throws IOException {
        return Files.readString(data.resolve(relative));
    }

    private static Path safe(Path root, String name) throws IOException {
        Path p = root.resolve(name).normalize();
        if (!p.startsWith(root.normalize()) || p.equals(root.normalize())) throw new java.io.FileNotFoundException(name);
        return p;
    }

    /**
     * Checksum follows ustar: summed with its field as eight spaces, then stored as six octal
     * digits and a NUL, leaving the space at 155.
     */
    private static byte[] tarHeader(String name, long size) {
        byte[] h = new byte[512];
        put(h, 0, name);
        put(h, 100, "0000644");
        put(h, 108, "0000000");
        put(h, 116, "0000000");
        put(h, 124, String.format("%011o", size));
        put(h, 136, "00000000000");
        put(h, 148, "        ");
        h[156] = '0';
        put(h, 257, "ustar");
        put(h, 263, "00");
        int sum = 0;
        for (byte b : h) sum += b & 0xff;
        put(h, 148, String.format("%06o", sum));
        h[154] = 0;
        return h;
    }

    private static void put(byte[] h, int at, String s) {
        byte[] b = s.getBytes(StandardCharsets.UTF_8);
        if (b.length > 100) throw new IllegalArgumentException("name too long: " + s);
        System.arraycopy(b, 0, h, at, b.length);
    }

    static String sha256(byte[] bytes) {
        try {
            return HexFormat.of().formatHex(MessageDigest.getInstance("SHA-256").digest(bytes));
        } catch (java.security.NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
