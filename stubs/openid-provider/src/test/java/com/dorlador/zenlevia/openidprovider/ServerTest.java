// Stand-in for the app's OpenID Connect provider: the sign-in the app's AppAuth client makes, discovery to tokens.
package com.dorlador.zenlevia.openidprovider;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import java.net.URI;
import java.net.URLEncoder;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Base64;
import java.util.Map;
import org.junit.Test;

public class ServerTest {
    private static final String REDIRECT = "com.dorlador.zenlevia:/oauth2redirect";

    private static String enc(String s) {
        return URLEncoder.encode(s, StandardCharsets.UTF_8);
    }

    @Test
    public void codeFlowWithPkceGivesTokensNamingTheHintedUser() throws Exception {
        Server server = Server.start(0);
        try {
            HttpClient http = HttpClient.newHttpClient();
            String base = "http://127.0.0.1:" + server.port();
            JsonObject discovery = new Gson().fromJson(http.send(HttpRequest.newBuilder(URI.create(base + "/.well-known/openid-configuration")).build(),
                    HttpResponse.BodyHandlers.ofString()).body(), JsonObject.class);
            assertEquals(base, discovery.get("issuer").getAsString());

            String verifier = "a-verifier-of-forty-three-characters-or-more-0123";
            String challenge = Base64.getUrlEncoder().withoutPadding().encodeToString(MessageDigest.getInstance("SHA-256").digest(verifier.getBytes(StandardCharsets.US_ASCII)));
            String authorize = discovery.get("authorization_endpoint").getAsString() + "?response_type=code&client_id=zenlevia-android&redirect_uri=" + enc(REDIRECT)
                    + "&scope=" + enc("openid Profile") + "&state=st1&nonce=n1&code_challenge=" + challenge + "&code_challenge_method=S256&login_hint=" + enc("Ada@Example.com");
            HttpResponse<String> redirect = http.send(HttpRequest.newBuilder(URI.create(authorize)).build(), HttpResponse.BodyHandlers.ofString());
            assertEquals(302, redirect.statusCode());
            String location = redirect.headers().firstValue("Location").orElseThrow();
            assertTrue(location, location.startsWith(REDIRECT + "?code=") && location.endsWith("&state=st1"));
            Map<String, String> answer = Server.form(location.substring(location.indexOf('?') + 1));

            String body = "grant_type=authorization_code&client_id=zenlevia-android&redirect_uri=" + enc(REDIRECT) + "&code=" + enc(answer.get("code")) + "&code_verifier=" + verifier;
            HttpRequest tokenRequest = HttpRequest.newBuilder(URI.create(discovery.get("token_endpoint").getAsString()))
                    .header("Content-Type", "application/x-www-form-urlencoded").POST(HttpRequest.BodyPublishers.ofString(body)).build();
            JsonObject tokens = new Gson().fromJson(http.send(tokenRequest, HttpResponse.BodyHandlers.ofString()).body(), JsonObject.class);
            assertEquals("Bearer", tokens.get("token_type").getAsString());
            JsonObject id = new Gson().fromJson(new String(Base64.getUrlDecoder().decode(tokens.get("id_token").getAsString().split("\\.")[1]), StandardCharsets.UTF_8), JsonObject.class);
            assertEquals("ada@example.com", id.get("email").getAsString());
            assertEquals(Server.subject("ada@example.com"), id.get("sub").getAsString());
            assertEquals("n1", id.get("nonce").getAsString());
            assertEquals(base, id.get("iss").getAsString());

            HttpResponse<String> replay = http.send(tokenRequest, HttpResponse.BodyHandlers.ofString());
            assertEquals(400, replay.statusCode());
            assertEquals("{\"error\":\"invalid_grant\"}", replay.body());
        } finally {
            server.stop();
        }
    }
}
