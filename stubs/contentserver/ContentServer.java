// Stand-in for the app's content and crash servers: a small HTTP server (JDK com.sun.net.httpserver)
// on a free loopback port. It serves the files of its data folder (remote config, themes, remote
// artworks) and names itself in the "coloring.server" setting that RequestClient reads. Further
// handlers (e.g. crash uploads) are added with addHandler.
package contentserver;

import com.color.config.RequestClient;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class ContentServer {
    /** The sample data folder of the repository. */
    public static final String DEFAULT_DATA = "stubs/contentserver/data";

    public final HttpServer server;
    public final File dataDir;
    public final String url;
    /** Bodies of the crash uploads (POST /crash), oldest first. */
    public final List<byte[]> crashUploads = Collections.synchronizedList(new ArrayList<>());

    private ContentServer(File dataDir) throws IOException {
        this.dataDir = dataDir;
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", this::serveFile);
        server.createContext("/crash", this::storeCrash);
        url = "http://127.0.0.1:" + server.getAddress().getPort();
    }

    /** Starts a server over dataDir and points the setting at it. */
    public static ContentServer start(File dataDir) throws IOException {
        ContentServer contentServer = new ContentServer(dataDir);
        contentServer.server.start();
        System.setProperty(RequestClient.PROPERTY, contentServer.url);
        RequestClient.configure();
        return contentServer;
    }

    public void addHandler(String path, HttpHandler handler) {
        server.createContext(path, handler);
    }

    public void stop() {
        server.stop(0);
    }

    private void storeCrash(HttpExchange exchange) throws IOException {
        crashUploads.add(exchange.getRequestBody().readAllBytes());
        exchange.sendResponseHeaders(200, -1);
        exchange.close();
    }

    private void serveFile(HttpExchange exchange) throws IOException {
        File file = new File(dataDir, exchange.getRequestURI().getPath()).getCanonicalFile();
        boolean inside = file.getPath().startsWith(dataDir.getCanonicalPath() + File.separator);
        if (!"GET".equals(exchange.getRequestMethod()) || !inside || !file.isFile()) {
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
            return;
        }
        byte[] body = Files.readAllBytes(file.toPath());
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
