// Part of the stand-in GraphQL server for the app's content APIs: answers the app's own operation documents.
package com.dorlador.zenlevia.graphqlserver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.util.Map;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

public class ServerTest {
    private static Server server;

    @BeforeClass
    public static void up() throws Exception {
        server = Server.start(0);
    }

    @AfterClass
    public static void down() {
        server.stop();
    }

    private static JsonObject post(String path, String query, Map<String, Object> variables) throws Exception {
        String body = new Gson().toJson(Map.of("query", query, "variables", variables));
        HttpRequest req = HttpRequest.newBuilder(URI.create("http://127.0.0.1:" + server.port() + path)).POST(HttpRequest.BodyPublishers.ofString(body)).build();
        return new Gson().fromJson(HttpClient.newHttpClient().send(req, HttpResponse.BodyHandlers.ofString()).body(), JsonObject.class);
    }

    @Test
    public void latestShowsSecondPageHoldsTheRemainder() throws Exception {
        JsonObject content = post("/graphql/federated", "query GetLatestShows($organizationId: ID!, $limit: Int!, $page: Int!) { search(organizationId: $organizationId, sort: [{ field: \"pubDate\", order: DESC }], filters: {types: [RUNWAY_SHOW]}) { __typename content(limit: $limit, page: $page) { __typename ... PageInfo results { __typename ... on RunwayShow { ... RunwayShowDetails designer { __typename ... DesignerDetails } season { __typename ... SeasonDetails } promoImage { __typename ... on Photo { ... PhotoDetails } } } } } } } fragment PageInfo on PaginatedContent { __typename limit page totalResults } fragment RunwayShowDetails on RunwayShow { __typename id title isSponsored pubDate uri } fragment DesignerDetails on RunwayDesigner { __typename id name uri } fragment SeasonDetails on RunwaySeason { __typename id name uri year featured isMajor pubDate } fragment PhotoDetails on Photo { __typename id url width height credit isBookmarked }",
                Map.of("organizationId", "org", "limit", 48, "page", 2)).getAsJsonObject("data").getAsJsonObject("search").getAsJsonObject("content");
        assertEquals(60, content.get("totalResults").getAsInt());
        assertEquals(12, content.getAsJsonArray("results").size());
        assertEquals("RunwayShow", content.getAsJsonArray("results").get(0).getAsJsonObject().get("__typename").getAsString());
    }

    @Test
    public void contentApiFiltersShowsByBrand() throws Exception {
        JsonObject all = post("/graphql/content", "query FashionShowsByBrand($first: Int!, $brandName: String!) { allContent(type: [\"FashionShowV2\"], first: $first, filter: {brand: {slug: $brandName}}) { __typename Content { __typename ... ContentDetail } pageInfo { __typename ... PageInfoDetail } } } fragment ContentDetail on Content { __typename id url title slug ... on FashionShowV2 { brand { __typename ... BrandDetail } season { __typename ... SeasonDetail } photosTout { __typename ... on Image { resizedUrl(w: 300) url } } } } fragment BrandDetail on Brand { __typename name slug designers { __typename name } } fragment SeasonDetail on Season { __typename name slug year } fragment PageInfoDetail on PageInfo { __typename hasNextPage hasPreviousPage startCursor endCursor }",
                Map.of("first", 4, "brandName", "veld")).getAsJsonObject("data").getAsJsonObject("allContent");
        assertEquals(4, all.getAsJsonArray("Content").size());
        all.getAsJsonArray("Content").forEach(c -> assertEquals("veld", c.getAsJsonObject().getAsJsonObject("brand").get("slug").getAsString()));
        assertTrue(all.getAsJsonObject("pageInfo").get("hasNextPage").getAsBoolean());
    }

    @Test
    public void bookmarkCallWithoutTokenIsUnauthenticated() throws Exception {
        JsonObject r = post("/graphql/federated", "mutation DeleteBookmark($bulkIds: [Int], $bulkCopilotIds: [String]) { deleteBookmark(bulkIds: $bulkIds, bulkCopilotIds: $bulkCopilotIds) { __typename message } }", Map.of("bulkIds", new int[]{1}));
        assertTrue(r.get("data").isJsonNull());
        JsonObject error = r.getAsJsonArray("errors").get(0).getAsJsonObject();
        assertEquals("Unauthorized", error.get("message").getAsString());
        assertEquals("UNAUTHENTICATED", error.getAsJsonObject("extensions").get("code").getAsString());
    }
}
