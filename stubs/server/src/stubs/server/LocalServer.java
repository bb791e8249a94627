/*
 * Stands in for the publisher's hosts, which can't be had here: the V4 JSON-RPC API (ApiV4), the
 * V5 REST API with its SSO pages (ApiV5), the release downloads (data/releases, a folder also as
 * a zip) and the news feed documents (data/feeds). One HTTP server on this machine's loopback
 * address; all it answers comes from its data folder (ServerData).
 */
package stubs.server;

import com.google.gson.JsonElement;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.stream.Stream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public final class LocalServer {
    public final ServerData data;
    public final ApiV5 v5;
    private final HttpServer http;

    private LocalServer(File dataDir, int port) throws IOException {
        data = new ServerData(dataDir);
        v5 = new ApiV5(this);
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.setExecutor(Executors.newCachedThreadPool());
        http.createContext("/4.0/", exchange -> serve(exchange, () -> ApiV4.handle(this, exchange)));
        http.createContext("/5.0/", exchange -> serve(exchange, () -> v5.handle(exchange)));
        http.createContext("/releases/", exchange -> serve(exchange, () -> sendFile(exchange)));
        http.createContext("/feeds/", exchange -> serve(exchange, () -> sendFile(exchange)));
        http.start();
    }

    /** Starts on the given port (0: any free port) of the loopback address. */
    public static LocalServer start(File dataDir, int port) throws IOException {
        return new LocalServer(dataDir, port);
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public String url(String path) {
        return "http://" + http.getAddress().getAddress().getHostAddress() + ":" + port() + "/" + path;
    }

    public void stop() {
        http.stop(0);
    }

    /** Arguments: port, data folder (default stubs/server/data). */
    public static void main(String[] args) throws IOException {
        LocalServer server = start(new File(args.length > 1 ? args[1] : "stubs/server/data"), Integer.parseInt(args[0]));
        System.out.println("Local server on " + server.url(""));
    }

    interface Handler {
        void run() throws IOException;
    }

    private static void serve(HttpExchange exchange, Handler handler) throws IOException {
        try {
            handler.run();
        } catch (RuntimeException e) {
            send(exchange, 400, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        } finally {
            exchange.close();
        }
    }

    /**
     * A file of the data folder's releases/ or feeds/, by the request path; a release folder asked
     * as "<folder>.zip" comes zipped.
     */
    private void sendFile(HttpExchange exchange) throws IOException {
        String folder = exchange.getHttpContext().getPath();
        File file = data.file(folder, exchange.getRequestURI().getPath().substring(folder.length()));
        File zipped = file == null ? null : new File(file.getPath().replaceFirst("\\.zip$", ""));
        if (zipped != null && !file.exists() && zipped.isDirectory()) {
            send(exchange, 200, "application/zip", zip(zipped.toPath()));
        } else if (file == null || !file.isFile()) {
            send(exchange, 404, "text/plain", new byte[0]);
        } else {
            String type = Files.probeContentType(file.toPath());
            send(exchange, 200, type == null ? "application/octet-stream" : type, Files.readAllBytes(file.toPath()));
        }
    }

    private static byte[] zip(Path folder) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(bytes); Stream<Path> paths = Files.walk(folder)) {
            for (Path path : (Iterable<Path>) paths.filter(Files::isRegularFile).sorted()::iterator) {
                zip.putNextEntry(new ZipEntry(folder.relativize(path).toString().replace(File.separatorChar, '/')));
                Files.copy(path, zip);
                zip.closeEntry();
            }
        }
        return bytes.toByteArray();
    }

    static String body(HttpExchange exchange) throws IOException {
        return new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
    }

    /** Decodes a query string or a form body. */
    static Map<String, String> params(String encoded) {
        Map<String, String> params = new HashMap<>();
        if (encoded == null || encoded.isEmpty()) return params;
        for (String pair : encoded.split("&")) {
            String[] kv = pair.split("=", 2);
            params.put(URLDecoder.decode(kv[0], StandardCharsets.UTF_8), kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
        }
        return params;
    }

    static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        if (body.length > 0) {
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        }
    }

    static void sendJson(HttpExchange exchange, int status, JsonElement json) throws IOException {
        send(exchange, status, "application/json", json.toString().getBytes(StandardCharsets.UTF_8));
    }

    static void redirect(HttpExchange exchange, String location) throws IOException {
        exchange.getResponseHeaders().set("Location", location);
        send(exchange, 302, "text/plain", new byte[0]);
    }
}
