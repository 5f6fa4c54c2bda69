package app.config;

/**
 * Where the app's own server lives. Each call site passes the URL it has always used; when the
 * system property {@code app.server.url} is set (e.g. {@code http://127.0.0.1:8480}), its scheme
 * and host replace those of the given URL and the path is kept. Unset, the URL is returned as is.
 */
public final class ServerEndpoints {
    public static final String PROPERTY = "app.server.url";

    private ServerEndpoints() {
    }

    public static String url(String defaultUrl) {
        String base = System.getProperty(PROPERTY);
        if (base == null || base.trim().isEmpty()) {
            return defaultUrl;
        }
        base = base.trim().replaceAll("/+$", "");
        int scheme = defaultUrl.indexOf("://");
        int path = defaultUrl.indexOf('/', scheme < 0 ? 0 : scheme + 3);
        return path < 0 ? base : base + defaultUrl.substring(path);
    }
}
