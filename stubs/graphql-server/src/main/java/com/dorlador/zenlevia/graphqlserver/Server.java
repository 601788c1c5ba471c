// Part of the stand-in GraphQL server for the app's content APIs: HTTP endpoints, request handling and start/stop.
package com.dorlador.zenlevia.graphqlserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.ToNumberPolicy;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import graphql.ExecutionInput;
import graphql.ExecutionResult;
import graphql.GraphQL;
import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import javax.imageio.ImageIO;

/** Serves the federated API at /graphql/federated, the content API at /graphql/content, placeholder media at /media/ and /health. */
public final class Server {
    private static final Gson GSON = new GsonBuilder().serializeNulls().setObjectToNumberStrategy(ToNumberPolicy.LONG_OR_DOUBLE).create();
    private static final byte[] MP4 = {0, 0, 0, 24, 'f', 't', 'y', 'p', 'i', 's', 'o', 'm', 0, 0, 2, 0, 'i', 's', 'o', 'm', 'm', 'p', '4', '2'};
    private final HttpServer http;
    private final ExecutorService pool = Executors.newCachedThreadPool();

    private Server(HttpServer http) {
        this.http = http;
    }

    /** Starts on 127.0.0.1 at the given port (0 picks a free one). */
    public static Server start(int port) throws IOException {
        System.setProperty("java.awt.headless", "true");
        HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        Server server = new Server(http);
        Catalog catalog = new Catalog("http://127.0.0.1:" + http.getAddress().getPort());
        Boards boards = new Boards(catalog);
        GraphQL federated = GraphQL.newGraphQL(Federated.schema(catalog, boards)).build();
        GraphQL content = GraphQL.newGraphQL(Content.schema(catalog)).build();
        http.createContext("/graphql/federated", ex -> server.graphql(ex, federated));
        http.createContext("/graphql/content", ex -> server.graphql(ex, content));
        http.createContext("/media/", ex -> media(ex, catalog));
        http.createContext("/health", ex -> send(ex, 200, "application/json", "{\"status\":\"ok\"}".getBytes(StandardCharsets.UTF_8)));
        http.setExecutor(server.pool);
        http.start();
        return server;
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
        pool.shutdownNow();
    }

    public static void main(String[] args) throws IOException {
        String env = System.getenv("GRAPHQL_PORT");
        int port = args.length > 0 ? Integer.parseInt(args[0]) : env != null && !env.isBlank() ? Integer.parseInt(env.trim()) : 8090;
        Server s = start(port);
        System.out.println("GraphQL stand-in on http://127.0.0.1:" + s.port() + "/graphql/federated and /graphql/content");
    }

    @SuppressWarnings("unchecked")
    private void graphql(HttpExchange ex, GraphQL gql) throws IOException {
        if (!"POST".equals(ex.getRequestMethod())) {
            send(ex, 405, "application/json", json(Map.of("errors", List.of(Map.of("message", "Use POST")))));
            return;
        }
        Map<String, Object> body;
        try {
            body = GSON.fromJson(new InputStreamReader(ex.getRequestBody(), StandardCharsets.UTF_8), Map.class);
        } catch (RuntimeException e) {
            body = null;
        }
        if (body == null || body.get("query") == null) {
            String msg = body == null ? "Request body must be JSON" : "PersistedQueryNotFound";
            send(ex, body == null ? 400 : 200, "application/json", json(Map.of("errors", List.of(Map.of("message", msg)))));
            return;
        }
        String user = user(ex.getRequestHeaders().getFirst("Authorization"));
        Map<String, Object> vars = (Map<String, Object>) body.get("variables");
        ExecutionResult r = gql.execute(ExecutionInput.newExecutionInput().query((String) body.get("query"))
                .operationName((String) body.get("operationName")).variables(vars == null ? Map.of() : vars)
                .graphQLContext(b -> { if (user != null) b.of("user", user); }).build());
        boolean unauthenticated = r.getErrors().stream().anyMatch(e -> e.getExtensions() != null && "UNAUTHENTICATED".equals(e.getExtensions().get("code")));
        Map<String, Object> spec = r.toSpecification(), out = new LinkedHashMap<>();
        out.put("data", unauthenticated ? null : spec.get("data"));
        if (spec.containsKey("errors")) out.put("errors", spec.get("errors"));
        send(ex, 200, "application/json", json(out));
    }

    /** The user is the JWT "sub" claim when the bearer token is a JWT, else the raw token; null without a token. */
    static String user(String authorization) {
        if (authorization == null || !authorization.regionMatches(true, 0, "Bearer ", 0, 7)) return null;
        String token = authorization.substring(7).trim();
        String[] parts = token.split("\\.");
        if (parts.length == 3) {
            try {
                Object sub = GSON.fromJson(new String(Base64.getUrlDecoder().decode(parts[1]), StandardCharsets.UTF_8), Map.class).get("sub");
                if (sub != null) return sub.toString();
            } catch (RuntimeException ignored) {
                // not a JWT after all: the raw token names the user
            }
        }
        return token.isEmpty() ? null : token;
    }

    /** A solid-colour JPEG (colour from the name, size from the photo record or ?w=) or a few bytes standing in for an MP4. */
    private static void media(HttpExchange ex, Catalog catalog) throws IOException {
        String name = ex.getRequestURI().getPath().substring("/media/".length());
        if (name.endsWith(".mp4")) {
            send(ex, 200, "video/mp4", MP4);
            return;
        }
        if (!name.endsWith(".jpg")) {
            send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
            return;
        }
        Map<String, Object> photo = catalog.byId.getOrDefault(name.substring(0, name.length() - 4), Map.of());
        int w = (int) photo.getOrDefault("width", 640), h = (int) photo.getOrDefault("height", 960);
        Matcher m = Pattern.compile("(?:^|[?&])w=(\\d+)").matcher(String.valueOf(ex.getRequestURI().getQuery()));
        if (m.find()) {
            int rw = Math.max(1, Math.min(2000, Integer.parseInt(m.group(1))));
            h = h * rw / w;
            w = rw;
        }
        BufferedImage img = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
        var g = img.createGraphics();
        g.setColor(Color.getHSBColor((name.hashCode() & 0xffff) / 65535f, 0.35f, 0.85f));
        g.fillRect(0, 0, w, h);
        g.dispose();
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        ImageIO.write(img, "jpg", bytes);
        send(ex, 200, "image/jpeg", bytes.toByteArray());
    }

    private static byte[] json(Object o) {
        return GSON.toJson(o).getBytes(StandardCharsets.UTF_8);
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length);
        try (var out = ex.getResponseBody()) {
            out.write(body);
        }
    }
}
