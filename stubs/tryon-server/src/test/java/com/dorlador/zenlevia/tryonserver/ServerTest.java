// Stand-in for the try-on REST service: the app's flow of login, signed upload, status polling and a try-on.
package com.dorlador.zenlevia.tryonserver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.nio.charset.StandardCharsets;
import javax.imageio.ImageIO;
import org.junit.Test;

public class ServerTest {
    private final HttpClient http = HttpClient.newHttpClient();

    private HttpResponse<byte[]> call(String url, String token, String method, HttpRequest.BodyPublisher body, String type) throws Exception {
        HttpRequest.Builder b = HttpRequest.newBuilder(URI.create(url)).method(method, body).header("Content-Type", type);
        if (token != null) b.header("Authorization", "Token " + token);
        return http.send(b.build(), HttpResponse.BodyHandlers.ofByteArray());
    }

    private JsonElement json(String url, String token, String method, String body) throws Exception {
        HttpRequest.BodyPublisher p = body == null ? HttpRequest.BodyPublishers.noBody() : HttpRequest.BodyPublishers.ofString(body);
        return new Gson().fromJson(new String(call(url, token, method, p, "application/json").body(), StandardCharsets.UTF_8), JsonElement.class);
    }

    @Test
    public void uploadedPhotoIsProcessedAndTriedOnWithALook() throws Exception {
        Server server = Server.start(0, 1);
        try {
            String api = "http://127.0.0.1:" + server.port() + "/api/v1/";
            String token = json(api + "auth/login/", null, "POST", "{\"username\":\"tester\",\"password\":\"pw\"}").getAsJsonObject().get("key").getAsString();
            JsonObject signed = json(api + "aws/avatar_signed_url/", token, "GET", null).getAsJsonObject();
            JsonObject fields = signed.getAsJsonObject("fields");

            ByteArrayOutputStream photo = new ByteArrayOutputStream();
            ImageIO.write(new BufferedImage(400, 600, BufferedImage.TYPE_INT_RGB), "jpg", photo);
            ByteArrayOutputStream form = new ByteArrayOutputStream();
            for (String name : new String[] {"key", "AWSAccessKeyId", "policy", "signature"}) {
                form.writeBytes(("--b0\r\nContent-Disposition: form-data; name=\"" + name + "\"\r\n\r\n" + fields.get(name).getAsString() + "\r\n").getBytes(StandardCharsets.UTF_8));
            }
            form.writeBytes("--b0\r\nContent-Disposition: form-data; name=\"file\"; filename=\"me.jpg\"\r\nContent-Type: multipart/form-data\r\n\r\n".getBytes(StandardCharsets.UTF_8));
            form.writeBytes(photo.toByteArray());
            form.writeBytes("\r\n--b0--\r\n".getBytes(StandardCharsets.UTF_8));
            assertEquals(204, call(signed.get("url").getAsString(), null, "POST", HttpRequest.BodyPublishers.ofByteArray(form.toByteArray()), "multipart/form-data; boundary=b0").statusCode());

            String avatar = signed.get("uuid").getAsString();
            assertEquals("processing", json(api + "avatars/" + avatar + "/status/", token, "GET", null).getAsJsonObject().get("status").getAsString());
            JsonObject done = json(api + "avatars/" + avatar + "/status/", token, "GET", null).getAsJsonObject();
            assertEquals("processed", done.get("status").getAsString());
            assertEquals(photo.size(), call(done.get("imageUrl").getAsString(), null, "GET", HttpRequest.BodyPublishers.noBody(), "image/jpeg").body().length);

            JsonArray looks = json(api + "items/?page=1&page_size=50", token, "GET", null).getAsJsonObject().getAsJsonArray("results");
            String look = looks.get(0).getAsJsonObject().get("uuid").getAsString();
            JsonObject tryOn = json(api + "tryons/", token, "POST", "{\"avatars\":[{\"uuid\":\"" + avatar + "\"}],\"items\":[{\"uuid\":\"" + look + "\"}]}").getAsJsonArray().get(0).getAsJsonObject();
            assertEquals(avatar, tryOn.getAsJsonObject("avatar").get("uuid").getAsString());
            assertEquals(look, tryOn.getAsJsonArray("items").get(0).getAsJsonObject().get("uuid").getAsString());
            byte[] result = call(tryOn.getAsJsonObject("media").get("main").getAsString(), null, "GET", HttpRequest.BodyPublishers.noBody(), "image/jpeg").body();
            assertTrue((result[0] & 0xff) == 0xff && (result[1] & 0xff) == 0xd8);
        } finally {
            server.stop();
        }
    }
}
