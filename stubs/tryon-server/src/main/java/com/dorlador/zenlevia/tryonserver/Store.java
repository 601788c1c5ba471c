// Stand-in for the try-on REST service the app's ZenleViaApi calls: users, signed uploads, avatars, looks and try-ons.
package com.dorlador.zenlevia.tryonserver;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.SecureRandom;
import java.time.Instant;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HexFormat;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicInteger;
import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;
import javax.imageio.ImageIO;

/** Everything the server was sent, and the answers built from it (as maps named like the app's model fields). */
final class Store {
    /** Failure reasons by H number, worded exactly as the app's UploadAvatarViewModel matches them. */
    static final Map<Integer, String> REASONS = Map.of(8, "Your photo is not of high quality.", 9, "Your photo is too small in size.");
    static final int MIN_SIDE = 200;
    static final String ACCESS_KEY_ID = "TRYONSTANDIN";
    private static final Gson GSON = new Gson();
    private static final SecureRandom RANDOM = new SecureRandom();

    record User(String uuid, String username, String password, String key) { }
    record Upload(User owner, String avatar, String policy, long expiresAt) { }
    record Item(String uuid, String title, String link, String colour, String status) { }
    record TryOn(String uuid, Avatar avatar, Item item) { }
    /** An uploaded photo; reason is -1 when it passes, else the H number it fails with. */
    record Avatar(String uuid, User owner, byte[] bytes, int reason, AtomicInteger polls) { }

    final String base;
    final List<Item> items;
    private final int pollsBeforeDone;
    private final byte[] secret = new byte[32];
    private final Map<String, User> users = new LinkedHashMap<>(), byKey = new LinkedHashMap<>();
    private final Map<String, Upload> uploads = new LinkedHashMap<>();
    private final Map<String, Avatar> avatars = new LinkedHashMap<>();
    private final Map<String, TryOn> tryOns = new LinkedHashMap<>();

    Store(String base, int pollsBeforeDone) throws IOException {
        this.base = base;
        this.pollsBeforeDone = pollsBeforeDone;
        RANDOM.nextBytes(secret);
        try (var in = new InputStreamReader(Store.class.getResourceAsStream("/items.json"), StandardCharsets.UTF_8)) {
            items = GSON.fromJson(in, new TypeToken<List<Item>>() { }.getType());
        }
    }

    /** The first login of a username registers it with that password; later logins must repeat it. Null when refused. */
    synchronized Map<String, Object> login(String username, String password) {
        if (username == null || username.isBlank() || password == null || password.isEmpty()) return null;
        User user = users.computeIfAbsent(username, u -> {
            byte[] key = new byte[20];
            RANDOM.nextBytes(key);
            User made = new User(UUID.nameUUIDFromBytes(("tryon-user:" + u).getBytes(StandardCharsets.UTF_8)).toString(), u, password, HexFormat.of().formatHex(key));
            byKey.put(made.key(), made);
            return made;
        });
        if (!user.password().equals(password)) return null;
        boolean selected = avatars.values().stream().anyMatch(a -> a.owner() == user && a.reason() < 0 && a.polls().get() > pollsBeforeDone);
        return Map.of("key", user.key(), "uuid", user.uuid(), "username", user.username(), "first_name", "", "last_name", "",
                "email", username.contains("@") ? username : "", "avatar_selected", selected, "is_creator", false, "is_content_account", false);
    }

    /** The user of an "Authorization: Token KEY" (or Bearer) header, null when unknown. */
    synchronized User user(String authorization) {
        if (authorization == null) return null;
        String key = authorization.trim().replaceFirst("(?i)^(Token|Bearer)\\s+", "");
        return byKey.get(key);
    }

    /** A signed upload form for a new avatar: the policy names the key, the signature is HMAC-SHA1 of the policy. */
    synchronized Map<String, Object> signedUrl(User user) {
        String avatar = UUID.randomUUID().toString(), key = "avatars/" + user.uuid() + "/" + avatar;
        long expires = Instant.now().plusSeconds(3600).getEpochSecond();
        String policy = Base64.getEncoder().encodeToString(GSON.toJson(Map.of("expiration", Instant.ofEpochSecond(expires).toString(),
                "conditions", List.of(Map.of("key", key), Map.of("AWSAccessKeyId", ACCESS_KEY_ID)))).getBytes(StandardCharsets.UTF_8));
        uploads.put(key, new Upload(user, avatar, policy, expires));
        return Map.of("url", base + "/uploads/", "uuid", avatar,
                "fields", Map.of("key", key, "AWSAccessKeyId", ACCESS_KEY_ID, "policy", policy, "signature", sign(policy)));
    }

    /** Stores an uploaded photo; returns an error text when the form is not the one signed for its key. */
    synchronized String upload(Map<String, byte[]> form) {
        String key = text(form, "key"), policy = text(form, "policy");
        byte[] file = form.get("file");
        if (key == null || policy == null || file == null) return "key, policy and file are required";
        if (!ACCESS_KEY_ID.equals(text(form, "AWSAccessKeyId")) || !sign(policy).equals(text(form, "signature"))) return "signature does not match";
        Upload upload = uploads.get(key);
        if (upload == null || !upload.policy().equals(policy)) return "key is not the signed one";
        if (upload.expiresAt() < Instant.now().getEpochSecond()) return "policy expired";
        uploads.remove(key);
        avatars.put(upload.avatar(), new Avatar(upload.avatar(), upload.owner(), file, check(file), new AtomicInteger()));
        return null;
    }

    /** -1 for a JPEG or PNG at least MIN_SIDE pixels on each side; else the H number of the reason. */
    static int check(byte[] photo) {
        boolean jpeg = photo.length > 3 && (photo[0] & 0xff) == 0xff && (photo[1] & 0xff) == 0xd8 && (photo[2] & 0xff) == 0xff;
        boolean png = photo.length > 8 && (photo[0] & 0xff) == 0x89 && photo[1] == 'P' && photo[2] == 'N' && photo[3] == 'G';
        if (!jpeg && !png) return 8;
        try {
            BufferedImage img = ImageIO.read(new ByteArrayInputStream(photo));
            if (img == null) return 8;
            return img.getWidth() < MIN_SIDE || img.getHeight() < MIN_SIDE ? 9 : -1;
        } catch (IOException | RuntimeException e) {
            return 8;
        }
    }

    synchronized Avatar avatar(User user, String uuid) {
        Avatar a = avatars.get(uuid);
        return a != null && a.owner() == user ? a : null;
    }

    /** The photo of an avatar by uuid, whoever owns it (media URLs carry no token); null when unknown. */
    synchronized byte[] photo(String uuid) {
        Avatar a = avatars.get(uuid);
        return a == null ? null : a.bytes();
    }

    synchronized TryOn tryOnById(String uuid) {
        return tryOns.get(uuid);
    }

    /** "processing" for the first pollsBeforeDone polls, then "processed" or "processing_failed". */
    synchronized String status(Avatar a) {
        if (a.polls().get() <= pollsBeforeDone) return "processing";
        return a.reason() < 0 ? "processed" : "processing_failed";
    }

    /** Each call is one poll of the avatar's processing. */
    synchronized Map<String, Object> poll(Avatar a) {
        a.polls().incrementAndGet();
        String status = status(a);
        boolean failed = status.equals("processing_failed");
        return Map.of("status", status, "imageUrl", avatarUrl(a), "error",
                Map.of("code", failed ? a.reason() : 0, "message", failed ? REASONS.get(a.reason()) : "", "status", failed ? "H" + a.reason() : ""));
    }

    String avatarUrl(Avatar a) {
        return base + "/media/avatars/" + a.uuid();
    }

    /** An avatar as AvatarResponse / Avatar / TryOnAvatarObject read it. */
    synchronized Map<String, Object> avatarJson(Avatar a) {
        return Map.of("uuid", a.uuid(), "status", status(a), "media", Map.of("main", avatarUrl(a)));
    }

    synchronized Map<String, Object> avatars(User user) {
        List<Object> mine = new ArrayList<>();
        avatars.values().stream().filter(a -> a.owner() == user).forEach(a -> mine.add(avatarJson(a)));
        return Map.of("count", mine.size(), "results", mine);
    }

    Item item(String uuid) {
        return items.stream().filter(i -> i.uuid().equals(uuid)).findFirst().orElse(null);
    }

    /** A look as SnapChatProduct / TryOnItemsObject read it. */
    Map<String, Object> itemJson(Item i) {
        String media = base + "/media/items/" + i.uuid() + "/";
        return Map.of("uuid", i.uuid(), "title", i.title(), "link", i.link(), "status", i.status(),
                "media", Map.of("main", media + "main.jpg", "cover", media + "cover.jpg", "source", media + "source.jpg", "small", media + "small.jpg"));
    }

    Map<String, Object> items(int page, int pageSize) {
        List<Object> results = new ArrayList<>();
        int from = Math.max(0, (page - 1) * pageSize);
        for (int i = from; i < Math.min(items.size(), from + pageSize); i++) results.add(itemJson(items.get(i)));
        return Map.of("count", items.size(), "results", results);
    }

    /** The try-on of one avatar and one look: made once when create is set, then reused; null when none was made. */
    synchronized TryOn tryOn(Avatar a, Item item, boolean create) {
        for (TryOn t : tryOns.values()) if (t.avatar() == a && t.item() == item) return t;
        if (!create) return null;
        TryOn made = new TryOn(UUID.randomUUID().toString(), a, item);
        tryOns.put(made.uuid(), made);
        return made;
    }

    /** A try-on as TryOnResponse reads it. */
    Map<String, Object> tryOnJson(TryOn t) {
        return Map.of("uuid", t.uuid(), "media", Map.of("main", base + "/media/tryons/" + t.uuid() + ".jpg"),
                "avatar", avatarJson(t.avatar()), "items", List.of(itemJson(t.item())));
    }

    private String sign(String policy) {
        try {
            Mac mac = Mac.getInstance("HmacSHA1");
            mac.init(new SecretKeySpec(secret, "HmacSHA1"));
            return Base64.getEncoder().encodeToString(mac.doFinal(policy.getBytes(StandardCharsets.UTF_8)));
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String text(Map<String, byte[]> form, String name) {
        byte[] v = form.get(name);
        return v == null ? null : new String(v, StandardCharsets.UTF_8);
    }
}
