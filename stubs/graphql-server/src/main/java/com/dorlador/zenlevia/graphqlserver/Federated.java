// Part of the stand-in GraphQL server for the app's content APIs: the federated API's search, paging and media fetchers.
package com.dorlador.zenlevia.graphqlserver;

import static com.dorlador.zenlevia.graphqlserver.Catalog.obj;
import static com.dorlador.zenlevia.graphqlserver.Catalog.page;
import static com.dorlador.zenlevia.graphqlserver.Wiring.src;

import graphql.schema.DataFetcher;
import graphql.schema.GraphQLSchema;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

@SuppressWarnings("unchecked")
final class Federated {
    private static final int DEFAULT_LIMIT = 20;

    private Federated() {
    }

    static GraphQLSchema schema(Catalog c, Boards boards) {
        Map<String, String> aliases = Map.of("RunwayShow.isSponsored", "sponsored", "RunwayShow.promoImage", "promo", "RunwayShow.gallery", "galleries",
                "RunwaySeason.isMajor", "major", "Gallery.socialTitle", "title", "RunwayReview.body", "bodyDoc");
        Map<String, String> kinds = Map.of("photo", "Photo", "clip", "Clip", "show", "RunwayShow", "season", "RunwaySeason",
                "designer", "RunwayDesigner", "gallery", "Gallery", "moment", "RunwayMoment");
        DataFetcher<Object> shows = env -> page((List<?>) src(env).get("shows"), env.getArgument("page"), env.getArgument("limit"), DEFAULT_LIMIT);
        DataFetcher<Object> items = env -> page((List<?>) src(env).get("items"), env.getArgument("page"), env.getArgument("limit"), DEFAULT_LIMIT);
        return Wiring.schema("federated.graphqls", aliases, kinds, b -> {
            b.type("Query", t -> t.dataFetcher("search", env -> obj("all", search(c, env.getArgument("filters"), env.getArgument("sort")))));
            b.type("Search", t -> t.dataFetcher("content", env -> page((List<?>) src(env).get("all"), env.getArgument("page"), env.getArgument("limit"), DEFAULT_LIMIT)));
            b.type("RunwaySeason", t -> t.dataFetcher("connectedShows", shows));
            b.type("RunwayDesigner", t -> t.dataFetcher("connectedShows", shows));
            b.type("RunwayGallery", t -> t.dataFetcher("items", items));
            b.type("Gallery", t -> t.dataFetcher("connectedItems", items));
            b.type("RunwayMoment", t -> t.dataFetcher("connected", env -> {
                List<Object> nodes = new ArrayList<>();
                List<String> rel = env.getArgument("relname");
                if (rel == null || rel.contains("photosTout")) nodes.add(src(env).get("main"));
                if (rel == null || rel.contains("details")) nodes.addAll((List<Object>) src(env).get("details"));
                return obj("edges", nodes.stream().map(n -> obj("node", n)).toList());
            }));
            b.type("Clip", t -> t.dataFetcher("renditions", env -> {
                List<String> res = env.getArgument("resolutions");
                List<String> wanted = res == null || res.isEmpty() ? List.of("RESOLUTION_1080P") : res;
                String id = (String) src(env).get("id");
                return obj("mp4", wanted.stream().map(r -> obj("publicUrl", c.media(id + "-" + r.substring(11).toLowerCase(), "mp4"))).toList());
            }));
            boards.wire(b);
        });
    }

    /** Records of the requested types, narrowed by uri and (all of the) hierarchies, then sorted. */
    private static List<Map<String, Object>> search(Catalog c, Map<String, Object> filters, List<Map<String, Object>> sort) {
        Map<String, Object> f = filters == null ? Map.of() : filters;
        List<String> types = (List<String>) f.getOrDefault("types", List.of("RUNWAY_SHOW"));
        List<Map<String, Object>> found = new ArrayList<>();
        for (String type : types == null ? List.<String>of() : types.stream().map(t -> t.replace("FASHION_SHOW", "RUNWAY_SHOW")).distinct().toList()) {
            List<Map<String, Object>> pool = switch (type) {
                case "RUNWAY_SEASON" -> c.seasons;
                case "RUNWAY_DESIGNER" -> c.designers;
                case "GALLERY" -> c.galleries;
                case "CLIP" -> c.clips;
                default -> c.shows;
            };
            for (Map<String, Object> m : pool)
                if ((f.get("uri") == null || Catalog.matches(m.get("uri"), (String) f.get("uri")))
                        && (f.get("hierarchies") == null || Catalog.hasAll(m, (List<String>) f.get("hierarchies")))) found.add(m);
        }
        return Catalog.sort(found, sort);
    }
}
