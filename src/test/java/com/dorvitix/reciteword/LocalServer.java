/*
 * A test HTTP endpoint. One handler on the root context answers every path: it logs each request
 * into requests and replies with whatever status, body and Set-Cookie the test has set. The fields
 * are volatile and the log is a copy-on-write list because server threads read and write them
 * while the test thread sets and checks them. deadUrl gives an address that refuses connections,
 * and await polls a condition while running the main looper.
 */
package com.dorvitix.reciteword;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

/** JDK HTTP server on 127.0.0.1 answering every request with the set status, body and Set-Cookie. */
public class LocalServer implements AutoCloseable {
    public volatile int status = 200;
    public volatile String body = "";
    public volatile String setCookie;
    /** One "METHOD path|Cookie header|request body" line per request. */
    public final List<String> requests = new CopyOnWriteArrayList<>();
    private final HttpServer server;

    public LocalServer() throws IOException {
        // Port 0 lets the system pick a free port, which url reads back. A backlog of 0 takes the
        // system default.
        server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), 0), 0);
        server.createContext("/", ex -> {
            // The request body is read in full before answering, so its text can go into the log.
            String in = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            // A request without a Cookie header is logged with the text null in the middle field.
            requests.add(ex.getRequestMethod() + " " + ex.getRequestURI().getPath() + "|"
                    + ex.getRequestHeaders().getFirst("Cookie") + "|" + in);
            if (setCookie != null) ex.getResponseHeaders().add("Set-Cookie", setCookie);
            byte[] out = body.getBytes(StandardCharsets.UTF_8);
            // An empty body sends -1, which the JDK server takes as no response body. A nonempty
            // body sends its byte length.
            ex.sendResponseHeaders(status, out.length == 0 ? -1 : out.length);
            try (OutputStream os = ex.getResponseBody()) {
                os.write(out);
            }
        });
        server.start();
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    @Override
    public void close() {
        // Stops at once, without waiting for open exchanges.
        server.stop(0);
    }

    /** A 127.0.0.1 URL nothing listens on: a port opened and closed again. */
    public static String deadUrl() throws IOException {
        try (ServerSocket s = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"))) {
            return "http://127.0.0.1:" + s.getLocalPort();
        }
    }

    /** Idles the main looper until done holds, for at most 5 s. */
    public static boolean await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return done.getAsBoolean();
    }
}
