/*
 * Runs a loopback HTTP server that records each POST's raw query and UTF-8 body, then replies with
 * the settings file's bytes as JSON, or with the read error's text and status 500. Requests with
 * any other method get 405 with no body and are not counted.
 */
package settingsserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

/**
 * Stand-in for the settings server: on 127.0.0.1, it answers each POST with the settings JSON
 * file it was started with, read anew for each request (500 when it can't be read). It keeps the
 * last request, so a test can see what was sent.
 * Run: java stubs/server/settingsserver/SettingsServer.java PORT SETTINGS_FILE
 */
public class SettingsServer {
    private final HttpServer mServer;
    private final Path mSettingsFile;
    private volatile int mRequestCount;
    private volatile String mLastQuery;
    private volatile String mLastBody;

    private SettingsServer(int port, Path settingsFile) throws IOException {
        mSettingsFile = settingsFile;
        mServer = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        mServer.createContext("/", this::handle);
        mServer.start();
    }

    public static SettingsServer start(int port, Path settingsFile) throws IOException {
        return new SettingsServer(port, settingsFile);
    }

    public static void main(String[] args) throws IOException {
        SettingsServer server = start(Integer.parseInt(args[0]), Paths.get(args[1]));
        System.out.println("Settings server on http://127.0.0.1:" + server.getPort() + "/ serving " + args[1]);
    }

    private void handle(HttpExchange exchange) throws IOException {
        if (!"POST".equals(exchange.getRequestMethod())) {
            exchange.sendResponseHeaders(405, -1);
            exchange.close();
            return;
        }
        try (InputStream in = exchange.getRequestBody()) {
            mLastBody = new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
        mLastQuery = exchange.getRequestURI().getRawQuery();
        mRequestCount++;
        byte[] body;
        int code = 200;
        try {
            body = Files.readAllBytes(mSettingsFile);
            exchange.getResponseHeaders().set("Content-Type", "application/json");
        } catch (IOException e) {
            body = String.valueOf(e).getBytes(StandardCharsets.UTF_8);
            code = 500;
        }
        exchange.sendResponseHeaders(code, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    public int getPort() {
        return mServer.getAddress().getPort();
    }

    public int getRequestCount() {
        return mRequestCount;
    }

    public String getLastQuery() {
        return mLastQuery;
    }

    public String getLastBody() {
        return mLastBody;
    }

    public void stop() {
        mServer.stop(0);
    }
}
