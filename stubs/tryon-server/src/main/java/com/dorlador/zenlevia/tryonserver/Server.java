// Stand-in for the try-on REST service the app's ZenleViaApi calls: HTTP endpoints, signed upload target, media and start/stop.
package com.dorlador.zenlevia.tryonserver;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import javax.imageio.ImageIO;

/** Serves the REST API under /api/v1/ (the Retrofit base URL's path), the signed upload target /uploads/ and /media/. */
public final class Server {
    private static final Gson GSON = new Gson();
    private static final Pattern AVATAR = Pattern.compile("avatars/([^/]+)/(status/)?");
    private static final Pattern UUID_OBJECT = Pattern.compile("uuid=([^,)]+)");
    private final HttpServer http;
    private final ExecutorService pool = Executors.newCachedThreadPool();
    private final Store store;

    private record LoginRequest(String username, String password, String email) { }
    private record TryOnRequest(List<Map<String, String>> avatars, List<Map<String, String>> items) { }

    private Server(HttpServer http, Store store) {
        this.http = http;
        this.store = store;
    }

    /** Starts on 127.0.0.1 at the given port (0 picks a free one); avatars answer "processing" to their first 2 polls. */
    public static Server start(int port) throws IOException {
        return start(port, 2);
    }

    public static Server start(int port, int pollsBeforeDone) throws IOException {
        System.setProperty("java.awt.headless", "true");
        HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        Server s = new Server(http, new Store("http://127.0.0.1:" + http.getAddress().getPort(), pollsBeforeDone));
        http.createContext("/", s::route);
        http.setExecutor(s.pool);
        http.start();
        return s;
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
        pool.shutdownNow();
    }

    public static void main(String[] args) throws IOException {
        String env = System.getenv("TRYON_PORT"), polls = System.getenv("TRYON_POLLS");
        int port = args.length > 0 ? Integer.parseInt(args[0]) : env != null && !env.isBlank() ? Integer.parseInt(env.trim()) : 8096;
        Server s = start(port, polls != null && !polls.isBlank() ? Integer.parseInt(polls.trim()) : 2);
        System.out.println("Try-on stand-in on http://127.0.0.1:" + s.port() + "/api/v1/");
    }

    private void route(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        try {
            if (path.startsWith("/api/v1/")) api(ex, path.substring(8), ex.getRequestMethod());
            else if (path.equals("/uploads/")) upload(ex);
            else if (path.startsWith("/media/")) media(ex, path.substring(7).split("/"));
            else notFound(ex);
        } catch (RuntimeException e) {
            json(ex, 400, Map.of("detail", "Malformed request: " + e.getMessage()));
        }
    }

    private void api(HttpExchange ex, String path, String method) throws IOException {
        if (!path.isEmpty() && !path.endsWith("/")) path += "/";
        if (path.equals("auth/login/")) {
            if (!method.equals("POST")) { notAllowed(ex); return; }
            LoginRequest body = GSON.fromJson(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8), LoginRequest.class);
            Map<String, Object> out = body == null ? null : store.login(body.username() != null ? body.username() : body.email(), body.password());
            if (out == null) json(ex, 400, Map.of("non_field_errors", List.of("Unable to log in with provided credentials.")));
            else json(ex, 200, out);
            return;
        }
        Store.User user = store.user(ex.getRequestHeaders().getFirst("Authorization"));
        if (user == null) {
            json(ex, 401, Map.of("detail", "Invalid token."));
            return;
        }
        Map<String, List<String>> query = query(ex.getRequestURI().getRawQuery());
        Matcher avatar = AVATAR.matcher(path);
        if (!method.equals("GET") && !path.equals("tryons/")) {
            notAllowed(ex);
        } else if (path.equals("aws/avatar_signed_url/")) {
            json(ex, 200, store.signedUrl(user));
        } else if (path.equals("avatars/")) {
            json(ex, 200, store.avatars(user));
        } else if (avatar.matches()) {
            Store.Avatar a = store.avatar(user, avatar.group(1));
            if (a == null) notFound(ex);
            else json(ex, 200, avatar.group(2) != null ? store.poll(a) : store.avatarJson(a));
        } else if (path.equals("items/")) {
            json(ex, 200, store.items(Integer.parseInt(query.getOrDefault("page", List.of("1")).get(0)), Integer.parseInt(query.getOrDefault("page_size", List.of("50")).get(0))));
        } else if (path.equals("tryons/") && method.equals("POST")) {
            TryOnRequest body = GSON.fromJson(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8), TryOnRequest.class);
            tryOns(ex, user, body == null ? List.of() : uuids(body.avatars()), body == null ? List.of() : uuids(body.items()), true);
        } else if (path.equals("tryons/") && method.equals("GET")) {
            tryOns(ex, user, query.getOrDefault("avatars", List.of()), query.getOrDefault("items", List.of()), false);
        } else {
            notFound(ex);
        }
    }

    /** POST makes one try-on per avatar and look and answers the list; GET answers the existing try-on of the first pair. */
    private void tryOns(HttpExchange ex, Store.User user, List<String> avatarIds, List<String> itemIds, boolean create) throws IOException {
        if (avatarIds.isEmpty() || itemIds.isEmpty()) {
            json(ex, 400, Map.of("detail", "avatars and items are required."));
            return;
        }
        List<Object> out = new ArrayList<>();
        for (String avatarId : avatarIds) {
            Store.Avatar a = store.avatar(user, avatarId);
            if (a == null || !store.status(a).equals("processed")) {
                json(ex, 400, Map.of("avatars", List.of("Avatar " + avatarId + " is not a processed avatar of this user.")));
                return;
            }
            for (String itemId : itemIds) {
                Store.Item item = store.item(itemId);
                if (item == null) {
                    json(ex, 400, Map.of("items", List.of("Unknown item " + itemId + ".")));
                    return;
                }
                Store.TryOn t = store.tryOn(a, item, create);
                if (!create) {
                    if (t == null) notFound(ex);
                    else json(ex, 200, store.tryOnJson(t));
                    return;
                }
                out.add(store.tryOnJson(t));
            }
        }
        json(ex, 201, out);
    }

    /** The signed upload target: a multipart form with key, AWSAccessKeyId, policy, signature and file. */
    private void upload(HttpExchange ex) throws IOException {
        if (!ex.getRequestMethod().equals("POST")) { notAllowed(ex); return; }
        Map<String, byte[]> form = multipart(ex.getRequestHeaders().getFirst("Content-Type"), ex.getRequestBody().readAllBytes());
        // Store.upload drops a signed key after its first upload, so sending the same form twice
        // fails with "key is not the signed one"; an Amazon S3 POST policy, by contrast, can be
        // used again until it expires. The file part is also read wherever it falls in the form,
        // while S3 ignores any field that comes after the file.
        String problem = form == null ? "multipart/form-data body required" : store.upload(form);
        if (problem != null) {
            // Every refusal is a 403 with a plain-text reason, even when the body is not
            // multipart; S3 answers a failed POST upload with an XML error document.
            send(ex, 403, "text/plain", problem.getBytes(StandardCharsets.UTF_8));
        } else {
            ex.sendResponseHeaders(204, -1);
            ex.close();
        }
    }

    /** Uploaded photos as sent; looks and try-on results as solid-colour JPEGs. */
    private void media(HttpExchange ex, String[] p) throws IOException {
        byte[] photo = p.length == 2 && p[0].equals("avatars") ? store.photo(p[1]) : null;
        Store.TryOn t = p.length == 2 && p[0].equals("tryons") && p[1].endsWith(".jpg") ? store.tryOnById(p[1].substring(0, p[1].length() - 4)) : null;
        if (photo != null) {
            send(ex, 200, (photo.length > 0 && (photo[0] & 0xff) == 0x89) ? "image/png" : "image/jpeg", photo);
        } else if (p.length == 3 && p[0].equals("items") && store.item(p[1]) != null) {
            Color c = Color.decode(store.item(p[1]).colour());
            int w = switch (p[2]) { case "small.jpg" -> 200; case "source.jpg" -> 1200; default -> 600; };
            send(ex, 200, "image/jpeg", jpeg(c, w, p[2].equals("cover.jpg") ? w : w * 3 / 2));
        } else if (t != null) {
            Color item = Color.decode(t.item().colour()), avatar = Color.getHSBColor((t.avatar().uuid().hashCode() & 0xffff) / 65535f, 0.3f, 0.8f);
            Color mix = new Color((item.getRed() * 3 + avatar.getRed()) / 4, (item.getGreen() * 3 + avatar.getGreen()) / 4, (item.getBlue() * 3 + avatar.getBlue()) / 4);
            send(ex, 200, "image/jpeg", jpeg(mix, 600, 900));
        } else {
            notFound(ex);
        }
    }

    private static byte[] jpeg(Color colour, int w, int h) throws IOException {
        BufferedImage img = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
        var g = img.createGraphics();
        g.setColor(colour);
        g.fillRect(0, 0, w, h);
        g.dispose();
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        ImageIO.write(img, "jpg", bytes);
        return bytes.toByteArray();
    }

    /** The parts of a multipart/form-data body by name; null when it is not one. */
    static Map<String, byte[]> multipart(String contentType, byte[] body) {
        Matcher m = Pattern.compile("boundary=\"?([^\";]+)\"?").matcher(String.valueOf(contentType));
        if (!String.valueOf(contentType).startsWith("multipart/form-data") || !m.find()) return null;
        byte[] delimiter = ("\r\n--" + m.group(1)).getBytes(StandardCharsets.ISO_8859_1);
        byte[] data = new byte[body.length + 2];
        data[0] = '\r';
        data[1] = '\n';
        System.arraycopy(body, 0, data, 2, body.length);
        Map<String, byte[]> parts = new HashMap<>();
        Pattern name = Pattern.compile("[; ]name=\"([^\"]*)\"");
        for (int at = indexOf(data, delimiter, 0); at >= 0; ) {
            int start = at + delimiter.length;
            if (start + 1 >= data.length || (data[start] == '-' && data[start + 1] == '-')) break;
            int headersEnd = indexOf(data, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start), next = headersEnd < 0 ? -1 : indexOf(data, delimiter, headersEnd + 4);
            if (next < 0) break;
            Matcher n = name.matcher(new String(data, start, headersEnd - start, StandardCharsets.ISO_8859_1));
            if (n.find()) parts.put(n.group(1), Arrays.copyOfRange(data, headersEnd + 4, next));
            at = next;
        }
        return parts;
    }

    private static int indexOf(byte[] data, byte[] needle, int from) {
        outer:
        for (int i = from; i <= data.length - needle.length; i++) {
            for (int j = 0; j < needle.length; j++) if (data[i + j] != needle[j]) continue outer;
            return i;
        }
        return -1;
    }

    /** Query values by name; a value sent as a UuidObject (Retrofit uses its toString(), "UuidObject(uuid=...)") gives its uuid. */
    private static Map<String, List<String>> query(String raw) {
        Map<String, List<String>> out = new HashMap<>();
        if (raw != null && !raw.isEmpty()) for (String pair : raw.split("&")) {
            String[] kv = pair.split("=", 2);
            String value = kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "";
            Matcher m = UUID_OBJECT.matcher(value);
            out.computeIfAbsent(URLDecoder.decode(kv[0], StandardCharsets.UTF_8), k -> new ArrayList<>()).add(m.find() ? m.group(1) : value);
        }
        return out;
    }

    /** The uuids of a [{"uuid": ...}] list as TryOnRequest sends it. */
    private static List<String> uuids(List<Map<String, String>> list) {
        return list == null ? List.of() : list.stream().map(o -> o.get("uuid")).filter(u -> u != null).toList();
    }

    private static void notFound(HttpExchange ex) throws IOException {
        json(ex, 404, Map.of("detail", "Not found."));
    }

    private static void notAllowed(HttpExchange ex) throws IOException {
        json(ex, 405, Map.of("detail", "Method \"" + ex.getRequestMethod() + "\" not allowed."));
    }

    private static void json(HttpExchange ex, int status, Object body) throws IOException {
        send(ex, status, "application/json", GSON.toJson(body).getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length);
        try (var out = ex.getResponseBody()) {
            out.write(body);
        }
    }
}
