// Stand-in for the app's backend: a small HTTP server (JDK HttpServer + Gson) on 127.0.0.1 serving the
// app's API under /api/, the news under /wp-json/wp/v2/posts and placeholder pictures under /img/, computed from
// seed.json and in-memory state. This file: start/stop, routing, pictures, request parsing, JSON answers, errors
// and the Authorization check.
package server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class StandInServer {

    /** A refusal answered as {"statusLabel": label, "statusCode": "<status>"} with that HTTP status. */
    static final class ApiError extends RuntimeException {
        private static final long serialVersionUID = 1L;
        final int status;

        ApiError(int status, String label) {
            super(label);
            this.status = status;
        }
    }

    interface Handler {
        /** Returns the JSON body of a 200 answer; null means 204 without a body. */
        JsonElement handle(Request req);
    }

    /** One incoming call: verb, path segments matched by '*', query, body, and the caller when authenticated. */
    static final class Request {
        final String method;
        final List<String> params = new ArrayList<>();
        final Map<String, String> query = new HashMap<>();
        final String body;
        final String authorization;
        final String clientAddress;
        Store.User user;

        Request(String method, String body, String authorization, String clientAddress) {
            this.method = method;
            this.body = body;
            this.authorization = authorization;
            this.clientAddress = clientAddress;
        }

        String param(int i) {
            return params.get(i);
        }

        int intParam(int i) {
            try {
                return Integer.parseInt(params.get(i).trim());
            } catch (NumberFormatException e) {
                throw new ApiError(400, "Identifiant invalide : " + params.get(i));
            }
        }

        String query(String name) {
            return query.get(name);
        }

        /** The JSON body as an object ({} when empty); a body that is not a JSON object is refused. */
        JsonObject json() {
            if (body == null || body.trim().isEmpty()) {
                return new JsonObject();
            }
            try {
                JsonElement e = JsonParser.parseString(body);
                if (e.isJsonObject()) {
                    return e.getAsJsonObject();
                }
            } catch (RuntimeException ignored) {
                // answered below
            }
            throw new ApiError(400, "Requête invalide : le corps doit être un objet JSON");
        }
    }

    private static final class Route {
        final String method;
        final String[] pattern;
        final boolean auth;
        final Handler handler;

        Route(String method, String path, boolean auth, Handler handler) {
            this.method = method;
            this.pattern = path.split("/");
            this.auth = auth;
            this.handler = handler;
        }

        boolean matches(String[] segments, List<String> out) {
            if (segments.length != pattern.length) {
                return false;
            }
            out.clear();
            for (int i = 0; i < pattern.length; i++) {
                if (pattern[i].equals("*")) {
                    out.add(segments[i]);
                } else if (!pattern[i].equals(segments[i])) {
                    return false;
                }
            }
            return true;
        }
    }

    static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();

    private final Store store;
    private final List<Route> routes = new ArrayList<>();
    private HttpServer http;
    private ExecutorService executor;

    private StandInServer(Store store) {
        this.store = store;
        AccountApi.register(this, store);
        SquadApi.register(this, store);
        FootballApi.register(this, store);
        ExtrasApi.register(this, store);
    }

    /** Starts a server on 127.0.0.1 (port 0 = any free port) with a fresh store loaded from seed.json. */
    public static StandInServer start(int port) {
        HttpServer http;
        try {
            http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        } catch (IOException e) {
            throw new IllegalStateException("Stand-in server cannot listen on port " + port, e);
        }
        StandInServer server = new StandInServer(Store.load("http://127.0.0.1:" + http.getAddress().getPort() + "/"));
        server.http = http;
        server.http.createContext("/", server::dispatch);
        server.http.createContext("/img/", StandInServer::picture);
        server.executor = Executors.newFixedThreadPool(4, r -> {
            Thread t = new Thread(r, "stand-in-server");
            t.setDaemon(true);
            return t;
        });
        server.http.setExecutor(server.executor);
        server.http.start();
        return server;
    }

    /** GET /img/<kind>/<file>: the placeholder picture of that kind (img/<kind>.png beside this class), else 404. */
    private static void picture(HttpExchange ex) throws IOException {
        String[] segments = ex.getRequestURI().getPath().split("/");
        InputStream in = segments.length == 4 && ex.getRequestMethod().equalsIgnoreCase("GET")
                ? StandInServer.class.getResourceAsStream("img/" + segments[2] + ".png") : null;
        if (in == null) {
            ex.sendResponseHeaders(404, -1);
            ex.close();
            return;
        }
        byte[] bytes;
        try (InputStream png = in) {
            bytes = png.readAllBytes();
        }
        ex.getResponseHeaders().set("Content-Type", "image/png");
        ex.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    public int port() {
        return http.getAddress().getPort();
    }

    /** "http://127.0.0.1:<port>/"; the app's API base is baseUrl() + "api/". */
    public String baseUrl() {
        return store.baseUrl;
    }

    public void stop() {
        if (http != null) {
            http.stop(0);
            executor.shutdownNow();
            http = null;
        }
    }

    public static void main(String[] args) throws InterruptedException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        StandInServer server = start(port);
        System.out.println("Stand-in server listening on " + server.baseUrl() + " (API under " + server.baseUrl() + "api/)");
        Thread.currentThread().join();
    }

    // ---------------------------------------------------------------------------------------------
    // Routing

    /** Registers a route; '*' in the path matches one segment, read back with Request.param(i). */
    void route(String method, String path, boolean auth, Handler handler) {
        routes.add(new Route(method, path, auth, handler));
    }

    private void dispatch(HttpExchange ex) throws IOException {
        int status;
        JsonElement body;
        try {
            String path = ex.getRequestURI().getRawPath();
            String[] segments = path.split("/", -1);
            for (int i = 0; i < segments.length; i++) {
                segments[i] = URLDecoder.decode(segments[i], StandardCharsets.UTF_8);
            }
            if (segments.length > 1 && segments[segments.length - 1].isEmpty()) {
                String[] trimmed = new String[segments.length - 1];
                System.arraycopy(segments, 0, trimmed, 0, trimmed.length);
                segments = trimmed;
            }
            String text = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            Request req = new Request(ex.getRequestMethod().toUpperCase(), text,
                    ex.getRequestHeaders().getFirst("Authorization"),
                    ex.getRemoteAddress() == null ? "" : ex.getRemoteAddress().getAddress().getHostAddress());
            parseQuery(ex.getRequestURI().getRawQuery(), req.query);
            Route found = null;
            boolean pathKnown = false;
            for (Route r : routes) {
                if (r.matches(segments, req.params)) {
                    pathKnown = true;
                    if (r.method.equals(req.method)) {
                        found = r;
                        break;
                    }
                }
            }
            if (found == null) {
                throw pathKnown ? new ApiError(405, "Méthode non autorisée pour " + path)
                        : new ApiError(404, "Ressource introuvable : " + path);
            }
            found.matches(segments, req.params);
            synchronized (store) {
                if (found.auth) {
                    req.user = authenticate(req.authorization);
                }
                body = found.handler.handle(req);
            }
            status = body == null ? 204 : 200;
        } catch (ApiError e) {
            status = e.status;
            body = error(e.status, e.getMessage());
        } catch (RuntimeException e) {
            e.printStackTrace();
            status = 500;
            body = error(500, "Erreur interne du serveur");
        }
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        if (body == null) {
            ex.sendResponseHeaders(204, -1);
            ex.close();
            return;
        }
        byte[] bytes = GSON.toJson(body).getBytes(StandardCharsets.UTF_8);
        ex.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    static void parseQuery(String raw, Map<String, String> into) {
        if (raw == null || raw.isEmpty()) {
            return;
        }
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            into.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
    }

    static JsonObject error(int status, String label) {
        JsonObject o = new JsonObject();
        o.addProperty("statusLabel", label);
        o.addProperty("statusCode", String.valueOf(status));
        return o;
    }

    /** The raw token of the Authorization header (an optional "Bearer " prefix is accepted), else 401. */
    private Store.User authenticate(String header) {
        String token = header == null ? "" : header.trim();
        if (token.regionMatches(true, 0, "Bearer ", 0, 7)) {
            token = token.substring(7).trim();
        }
        if (token.isEmpty()) {
            throw new ApiError(401, "Session absente : veuillez vous connecter");
        }
        Store.User user = store.userByToken(token);
        if (user == null) {
            throw new ApiError(401, "Session expirée : veuillez vous reconnecter");
        }
        return user;
    }
}
