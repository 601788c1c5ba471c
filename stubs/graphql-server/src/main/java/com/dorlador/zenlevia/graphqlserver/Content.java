// Part of the stand-in GraphQL server for the app's content APIs: the legacy content API's fetchers (cursor paging, slug filters).
package com.dorlador.zenlevia.graphqlserver;

import static com.dorlador.zenlevia.graphqlserver.Catalog.cursor;
import static com.dorlador.zenlevia.graphqlserver.Catalog.matches;
import static com.dorlador.zenlevia.graphqlserver.Catalog.obj;
import static com.dorlador.zenlevia.graphqlserver.Wiring.src;

import graphql.schema.DataFetcher;
import graphql.schema.GraphQLSchema;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

@SuppressWarnings("unchecked")
final class Content {
    private static final int DEFAULT_FIRST = 20;

    private Content() {
    }

    static GraphQLSchema schema(Catalog c) {
        Map<String, String> aliases = Map.ofEntries(Map.entry("*.GMTPubDate", "pubDate"), Map.entry("FashionShowV2.photosTout", "promo"),
                Map.entry("FashionShowV2.brand", "designer"), Map.entry("FashionShowV2.functionalTags", "tags"), Map.entry("Clip.functionalTags", "tags"),
                Map.entry("FashionShowGallery.photosTout", "tout"), Map.entry("GalleryCopilot.photosTout", "tout"), Map.entry("Brand.designers", "people"),
                Map.entry("Review.body", "text"), Map.entry("CollectionSlide.photosTout", "main"), Map.entry("CollectionSlide.type", "slideType"),
                Map.entry("Clip.copilotId", "id"));
        Map<String, String> kinds = Map.of("photo", "Image", "clip", "Clip", "show", "FashionShowV2", "gallery", "GalleryCopilot", "fgallery", "FashionShowGallery",
                "article", "ArticleCopilot", "video", "CNEVideoV2", "moment", "CollectionSlide", "SlideUnion:photo", "Slide", "SlideUnion:clip", "Slide");
        DataFetcher<Object> slideCount = env -> ((List<?>) src(env).get("items")).size();
        DataFetcher<Object> slidesV2 = env -> cursor((List<?>) src(env).get("items"), env.getArgument("first"), env.getArgument("after"), DEFAULT_FIRST);
        return Wiring.schema("content.graphqls", aliases, kinds, b -> {
            b.type("Root", t -> t
                    .dataFetcher("allContent", env -> cursor(content(c, env.getArgument("type"), env.getArgument("filter")),
                            env.getArgument("first"), env.getArgument("after"), DEFAULT_FIRST))
                    .dataFetcher("allSeasons", env -> obj("Season", c.seasons))
                    .dataFetcher("allBrands", env -> obj("Brand", env.getArgument("first") == null ? c.designers : Catalog.slice(c.designers, 0, env.getArgument("first"))))
                    .dataFetcher("allMedia", env -> obj("edges", c.clips.stream().filter(m -> env.getArgument("hierarchy") == null
                            || Catalog.hasAll(m, List.of((String) env.getArgument("hierarchy")))).map(n -> obj("node", n)).toList()))
                    .dataFetcher("media", env -> java.util.Optional.ofNullable(c.byId.get((String) env.getArgument("id")))
                            .filter(m -> List.of("photo", "clip").contains(m.get("kind"))).orElse(null))
                    .dataFetcher("fashionShowV2", env -> c.shows.stream().filter(m -> matches(m.get("uri"), env.getArgument("slug"))).findFirst().orElse(null))
                    .dataFetcher("fashionGalleryByType", env -> c.shows.stream()
                            .filter(m -> matches(part(m, "designer"), env.getArgument("brandSlug")) && matches(part(m, "season"), env.getArgument("seasonSlug")))
                            .findFirst().map(m -> ((Map<String, Object>) m.get("galleries")).get((String) env.getArgument("galleryType"))).orElse(null))
                    .dataFetcher("galleryCopilot", env -> c.galleries.stream().filter(m -> matches(m.get("uri"), env.getArgument("slug"))).findFirst().orElse(null)));
            b.type("FashionShowGallery", t -> t.dataFetcher("slideCount", slideCount).dataFetcher("slidesV2", slidesV2)
                    .dataFetcher("slides", env -> obj("slide", ((List<Map<String, Object>>) src(env).get("items")).stream()
                            .map(i -> i.getOrDefault("main", i)).toList())));
            b.type("GalleryCopilot", t -> t.dataFetcher("slideCount", slideCount).dataFetcher("slidesV2", slidesV2));
            b.type("Slide", t -> t.dataFetcher("photosTout", Wiring::src));
            b.type("Image", t -> t.dataFetcher("resizedUrl", env -> src(env).get("url") + (env.getArgument("w") == null ? "" : "?w=" + env.getArgument("w"))));
            b.type("Clip", t -> t.dataFetcher("renditions", env -> obj("mp4", List.of("720p", "1080p").stream()
                    .map(r -> obj("url", c.media(src(env).get("id") + "-" + r, "mp4"), "resolution", r)).toList())));
        });
    }

    /** Shows, galleries and articles of the given types, newest first, narrowed by brand/season slug and categories (all must hold). */
    private static List<Map<String, Object>> content(Catalog c, List<String> types, Map<String, Object> filter) {
        List<Map<String, Object>> found = new ArrayList<>();
        for (String t : types == null ? List.of("FashionShowV2", "GalleryCopilot", "ArticleCopilot") : types.stream().distinct().toList())
            found.addAll(switch (t) {
                case "FashionShowV2" -> c.shows;
                case "GalleryCopilot" -> c.galleries;
                case "ArticleCopilot" -> c.articles;
                default -> List.<Map<String, Object>>of();
            });
        Map<String, Object> f = filter == null ? Map.of() : filter;
        List<String> categories = new ArrayList<>();
        if (f.get("category") != null) categories.add((String) ((Map<String, Object>) f.get("category")).get("hierarchy"));
        if (f.get("categories") != null) ((List<Map<String, Object>>) f.get("categories")).forEach(x -> categories.add((String) x.get("hierarchy")));
        found.removeIf(m -> !slugOk(f, "brand", part(m, "designer")) || !slugOk(f, "season", part(m, "season")) || !Catalog.hasAll(m, categories));
        found.sort(Catalog.byDate());
        return found;
    }

    private static boolean slugOk(Map<String, Object> f, String key, Object uri) {
        Object slug = f.get(key) == null ? null : ((Map<String, Object>) f.get(key)).get("slug");
        return slug == null || matches(uri, (String) slug);
    }

    /** The uri of a show's designer or season (null for other records). */
    private static Object part(Map<String, Object> show, String key) {
        Object p = show.get(key);
        return p instanceof Map ? ((Map<String, Object>) p).get("uri") : null;
    }
}
