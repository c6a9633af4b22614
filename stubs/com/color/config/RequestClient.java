// Stand-in for the maker's config client com.color.config.RequestClient: a small HTTP client whose
// base URL comes from the system property "coloring.server" (default http://127.0.0.1:8080).
package com.color.config;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public final class RequestClient {
    public static final String PROPERTY = "coloring.server";
    /** Path of the remote config. */
    public static final String d = "config/config.json";
    public static String baseUrl;
    public static String themesBaseUrl;
    public static String trackerBaseUrl;

    static {
        configure();
    }

    /** Reads the base URL from the setting again (the content server calls it when it starts). */
    public static void configure() {
        baseUrl = System.getProperty(PROPERTY, "http://127.0.0.1:8080");
        themesBaseUrl = joinUrl(new String[]{baseUrl, "themes"});
        trackerBaseUrl = joinUrl(new String[]{baseUrl, "tracker"});
    }

    public interface Listener {
        void onSuccess(String body);

        void onFailure(Exception e);
    }

    public static String joinUrl(String[] parts) {
        StringBuilder sb = new StringBuilder();
        for (String part : parts) {
            if (sb.length() > 0 && sb.charAt(sb.length() - 1) != '/') {
                sb.append('/');
            }
            sb.append(sb.length() > 0 && part.startsWith("/") ? part.substring(1) : part);
        }
        return sb.toString();
    }

    public static String buildUrl(String[] parts) {
        return joinUrl(parts);
    }

    /** GETs path under the base URL on a background thread and reports to listener there. */
    public static void b(final String path, final Listener listener) {
        new Thread(() -> {
            try {
                listener.onSuccess(get(joinUrl(new String[]{baseUrl, path})));
            } catch (Exception e) {
                listener.onFailure(e);
            }
        }).start();
    }

    public static String get(String url) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setConnectTimeout(15000);
        connection.setReadTimeout(15000);
        try {
            if (connection.getResponseCode() != 200) {
                throw new Exception("HTTP " + connection.getResponseCode() + " " + url);
            }
            try (InputStream in = connection.getInputStream()) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) > 0) {
                    out.write(buffer, 0, n);
                }
                return out.toString("UTF-8");
            }
        } finally {
            connection.disconnect();
        }
    }
}
