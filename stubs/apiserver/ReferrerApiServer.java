// Stand-in for the referrer API server: keeps each body POSTed to the save path and answers {}.
// Run on its own with: java stubs/apiserver/ReferrerApiServer.java [port]  (default 8080)
package apiserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class ReferrerApiServer {
    public static final String PATH = "/v1/install_referrer/save_install_referrer_logs";

    private final HttpServer server;
    private final List<String> bodies = new CopyOnWriteArrayList<>();
    private volatile int status = 200;
    private volatile boolean echo;

    private ReferrerApiServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    /** Starts a server on 127.0.0.1 at the port, or at any free port for 0. */
    public static ReferrerApiServer start(int port) throws IOException {
        return new ReferrerApiServer(port);
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    /** The bodies received on the save path so far, oldest first. */
    public List<String> getBodies() {
        return new ArrayList<>(bodies);
    }

    /** The status the save path answers with from now on (200 at first). */
    public void setStatus(int status) {
        this.status = status;
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            String body = readAll(exchange.getRequestBody());
            if (!PATH.equals(exchange.getRequestURI().getPath())) {
                exchange.sendResponseHeaders(404, -1);
                return;
            }
            if (!"POST".equals(exchange.getRequestMethod())) {
                exchange.sendResponseHeaders(405, -1);
                return;
            }
            bodies.add(body);
            if (echo) {
                System.out.println(body);
            }
            byte[] reply = "{}".getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
            exchange.sendResponseHeaders(status, reply.length);
            OutputStream out = exchange.getResponseBody();
            out.write(reply);
        } finally {
            exchange.close();
        }
    }

    private static String readAll(InputStream in) throws IOException {
        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        byte[] chunk = new byte[4096];
        int n;
        while ((n = in.read(chunk)) != -1) {
            buffer.write(chunk, 0, n);
        }
        return new String(buffer.toByteArray(), StandardCharsets.UTF_8);
    }

    /** Serves until killed, printing each body it receives. */
    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        ReferrerApiServer apiServer = start(port);
        apiServer.echo = true;
        System.out.println("Referrer API server on http://127.0.0.1:" + apiServer.getPort() + PATH);
    }
}
