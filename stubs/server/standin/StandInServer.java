/*
 * Stand-in for the app's own server, which can't be had. A small working replacement on loopback,
 * built on the JDK's com.sun.net.httpserver alone: it keeps its state in memory (State) and computes
 * every answer from the request and that state. It is test code only, never part of the app.
 * One port serves every Retrofit client of dtdataengine.utils.RetrofitUtil (the app sets all its
 * ports to it); paths are those of the dtdataengine.inter.*Service interfaces.
 */
package standin;

import com.google.gson.JsonElement;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class StandInServer {

    /** Answers one call; returns a JsonElement (sent as JSON) or a {@link Raw} body. */
    interface Handler {
        Object handle(Http.Req r) throws Exception;
    }

    /** A non-JSON answer: a picture, a page, a plain-text debug value. */
    static final class Raw {
        final int status;
        final String type;
        final byte[] bytes;

        Raw(int status, String type, byte[] bytes) {
            this.status = status;
            this.type = type;
            this.bytes = bytes;
        }

        static Raw text(int status, String text) {
            return new Raw(status, "text/plain; charset=utf-8", text.getBytes(StandardCharsets.UTF_8));
        }

        static Raw html(String title, String body) {
            String page = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><meta name=\"viewport\" "
                    + "content=\"width=device-width\"><title>" + esc(title) + "</title></head><body><h2>"
                    + esc(title) + "</h2>" + body + "</body></html>";
            return new Raw(200, "text/html; charset=utf-8", page.getBytes(StandardCharsets.UTF_8));
        }

        static String esc(String s) {
            return s == null ? "" : s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
        }
    }

    private final HttpServer http;
    private final ExecutorService pool;
    final State state;
    private final Map<String, Handler> routes = new LinkedHashMap<>();
    private final Map<String, Handler> prefixes = new LinkedHashMap<>();
    private final WalletApi wallet;
    /** The server started last in this JVM (see openWallet). */
    private static volatile StandInServer running;

    private StandInServer(HttpServer http) {
        this.http = http;
        this.state = new State("http://127.0.0.1:" + http.getAddress().getPort());
        new HomeApi(this).register();
        new UserApi(this).register();
        new CardApi(this).register();
        new ServiceApi(this).register();
        new LotteryApi(this).register();
        wallet = new WalletApi(this);
        wallet.register();
        new StatApi(this).register();
        pool = Executors.newFixedThreadPool(4, r -> {
            Thread t = new Thread(r, "stand-in-server");
            t.setDaemon(true);
            return t;
        });
        http.setExecutor(pool);
        http.createContext("/", this::serve);
    }

    /** Starts a server on 127.0.0.1; port 0 takes a free port. */
    public static StandInServer start(int port) {
        try {
            HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
            StandInServer server = new StandInServer(http);
            http.start();
            running = server;
            return server;
        } catch (IOException e) {
            throw new IllegalStateException("stand-in server could not bind port " + port, e);
        }
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
        pool.shutdownNow();
    }

    /**
     * Opens the citizen-card wallet of the app's user {@code userId} (a verified person) as a passed
     * pre-auth would, and answers its PreAuthResult as JSON (openId, token, userStatus, isSmk). Pre-auth
     * itself can't be signed here, so only a test's own call in this JVM opens a wallet; no HTTP
     * endpoint does.
     */
    public static String openWallet(String userId) {
        StandInServer server = running;
        if (server == null) {
            throw new IllegalStateException("no stand-in server started in this JVM");
        }
        synchronized (server.state) {
            return server.wallet.open(userId).toString();
        }
    }

    public static void main(String[] args) throws InterruptedException {
        StandInServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.out.println("stand-in server on http://127.0.0.1:" + server.port());
        Thread.currentThread().join();
    }

    void on(String method, String path, Handler h) {
        if (routes.put(method + " " + Http.Req.normalize(path), h) != null) {
            throw new IllegalStateException("endpoint registered twice: " + method + " " + path);
        }
    }

    /** A handler for every path under {@code prefix} (pictures, pages). */
    void under(String method, String prefix, Handler h) {
        prefixes.put(method + " " + Http.Req.normalize(prefix) + "/", h);
    }

    private void serve(HttpExchange ex) throws IOException {
        Object out;
        try {
            Http.Req r = new Http.Req(ex);
            Handler h = find(r.method, r.path);
            if (h == null) {
                out = Raw.text(find("GET".equals(r.method) ? "POST" : "GET", r.path) != null ? 405 : 404,
                        "no endpoint " + r.method + " " + r.path);
            } else {
                synchronized (state) {
                    out = h.handle(r);
                }
            }
        } catch (Http.Fail f) {
            out = Http.envelope(false, f.code, f.getMessage(), null);
        } catch (Exception e) {
            e.printStackTrace();
            out = Raw.text(500, "stand-in server error: " + e);
        }
        Raw raw = out instanceof Raw ? (Raw) out
                : new Raw(200, "application/json; charset=utf-8",
                Http.GSON.toJson((JsonElement) out).getBytes(StandardCharsets.UTF_8));
        ex.getResponseHeaders().set("Content-Type", raw.type);
        ex.sendResponseHeaders(raw.status, raw.bytes.length == 0 ? -1 : raw.bytes.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(raw.bytes);
        }
    }

    private Handler find(String method, String path) {
        Handler h = routes.get(method + " " + path);
        if (h != null) {
            return h;
        }
        for (Map.Entry<String, Handler> e : prefixes.entrySet()) {
            if ((method + " " + path).startsWith(e.getKey())) {
                return e.getValue();
            }
        }
        return null;
    }
}
