/*
 * Stands in for the app's own backend (API server): position and app config, bidding, reports, login,
 * orders, update check. A small HTTP server on a loopback port (the one the app's settings file names),
 * started by tests and by the start command. Each route is registered by path prefix with a handler that
 * answers from data the test or start command put into the server (put/get) or that the server stored;
 * every request it receives is kept for a test to read. It has no answers of its own.
 */
package backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class BackendServer {

    /** Answers one request. */
    public interface Handler {
        Answer handle(Call call) throws IOException;
    }

    /** A request the server received. */
    public static final class Call {
        public final String method;
        public final String path;
        public final byte[] body;

        Call(String method, String path, byte[] body) {
            this.method = method;
            this.path = path;
            this.body = body;
        }

        public String text() {
            return new String(body, StandardCharsets.UTF_8);
        }
    }

    /** The server's answer to one request. */
    public static final class Answer {
        public final int status;
        public final String contentType;
        public final byte[] body;
        /** The body length announced in the headers: more than body.length when the answer is cut short. */
        public final long length;

        public Answer(int status, String contentType, byte[] body) {
            this(status, contentType, body, body.length);
        }

        private Answer(int status, String contentType, byte[] body, long length) {
            this.status = status;
            this.contentType = contentType;
            this.body = body;
            this.length = length;
        }

        /** Announces all of {@code data} but sends only its first {@code sent} bytes, then the connection ends. */
        public static Answer cut(String contentType, byte[] data, int sent) {
            return new Answer(200, contentType, java.util.Arrays.copyOf(data, sent), data.length);
        }

        public static Answer json(String json) {
            return new Answer(200, "application/json; charset=utf-8", json.getBytes(StandardCharsets.UTF_8));
        }

        /** Binary data, e.g. a serialized protobuf message. */
        public static Answer bytes(byte[] data) {
            return new Answer(200, "application/x-protobuf", data);
        }

        public static Answer status(int status) {
            return new Answer(status, "text/plain", new byte[0]);
        }
    }

    private final HttpServer server;
    private final ExecutorService executor = Executors.newFixedThreadPool(4);
    private final TreeMap<String, Handler> routes = new TreeMap<>();
    private final Map<String, Object> data = new ConcurrentHashMap<>();
    private final List<Call> received = new CopyOnWriteArrayList<>();

    private BackendServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::serve);
        server.setExecutor(executor);
    }

    /** Starts the server on 127.0.0.1 at the given port. */
    public static BackendServer start(int port) throws IOException {
        BackendServer backend = new BackendServer(port);
        backend.server.start();
        return backend;
    }

    public void stop() {
        server.stop(0);
        executor.shutdownNow();
    }

    /** Registers the handler of every request whose path starts with {@code pathPrefix} (longest prefix wins). */
    public synchronized BackendServer route(String pathPrefix, Handler handler) {
        routes.put(pathPrefix, handler);
        return this;
    }

    /** Puts data the handlers answer from (a position's config, a user, an update answer ...). */
    public BackendServer put(String key, Object value) {
        data.put(key, value);
        return this;
    }

    @SuppressWarnings("unchecked")
    public <T> T get(String key) {
        return (T) data.get(key);
    }

    /** The requests received so far whose path starts with {@code pathPrefix}, oldest first. */
    public List<Call> received(String pathPrefix) {
        List<Call> calls = new ArrayList<>();
        for (Call call : received) {
            if (call.path.startsWith(pathPrefix)) {
                calls.add(call);
            }
        }
        return Collections.unmodifiableList(calls);
    }

    private synchronized Handler handlerFor(String path) {
        for (Map.Entry<String, Handler> e : routes.descendingMap().entrySet()) {
            if (path.startsWith(e.getKey())) {
                return e.getValue();
            }
        }
        return null;
    }

    private void serve(HttpExchange exchange) throws IOException {
        try (InputStream in = exchange.getRequestBody()) {
            Call call = new Call(exchange.getRequestMethod(), exchange.getRequestURI().getPath(), in.readAllBytes());
            received.add(call);
            Handler handler = handlerFor(call.path);
            Answer answer;
            try {
                answer = handler == null ? Answer.status(404) : handler.handle(call);
            } catch (RuntimeException | IOException e) {
                answer = new Answer(500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
            }
            exchange.getResponseHeaders().set("Content-Type", answer.contentType);
            exchange.sendResponseHeaders(answer.status, answer.length == 0 ? -1 : answer.length);
            if (answer.body.length > 0) {
                try (OutputStream out = exchange.getResponseBody()) {
                    out.write(answer.body);
                }
            }
        } finally {
            exchange.close();
        }
    }
}
