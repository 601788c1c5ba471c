// Part of the stand-in GraphQL server for the app's content APIs: data.json expanded into linked objects, plus filter, sort and paging helpers.
package com.dorlador.zenlevia.graphqlserver;

import com.google.gson.GsonBuilder;
import com.google.gson.ToNumberPolicy;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

/** Every record is a Map holding a "kind" (photo, clip, show, season, designer, fgallery, moment, gallery, article, video). */
@SuppressWarnings("unchecked")
final class Catalog {
    final String base;
    final List<Map<String, Object>> designers = new ArrayList<>(), seasons = new ArrayList<>(), shows = new ArrayList<>(),
            galleries = new ArrayList<>(), articles = new ArrayList<>(), clips = new ArrayList<>();
    final Map<String, Map<String, Object>> byId = new HashMap<>();

    Catalog(String base) {
        this.base = base;
        Map<String, Object> d;
        try (var in = new InputStreamReader(Catalog.class.getResourceAsStream("/data.json"), StandardCharsets.UTF_8)) {
            d = new GsonBuilder().setObjectToNumberStrategy(ToNumberPolicy.LONG_OR_DOUBLE).create().fromJson(in, Map.class);
        } catch (Exception e) {
            throw new IllegalStateException("data.json unreadable", e);
        }
        Map<String, String> cities = (Map<String, String>) d.get("cities"), tags = (Map<String, String>) d.get("tags");
        Map<String, Map<String, Object>> bySlug = new HashMap<>();
        for (Map<String, Object> x : list(d, "designers")) {
            String slug = (String) x.get("slug");
            bySlug.put("d:" + slug, add(designers, obj("kind", "designer", "id", "designer-" + slug, "slug", slug, "name", x.get("name"),
                    "uri", "brands/" + slug, "people", ((List<String>) x.get("people")).stream().map(n -> obj("name", n)).toList(),
                    "shows", new ArrayList<>())));
        }
        for (Map<String, Object> x : list(d, "seasons")) {
            String slug = (String) x.get("slug");
            bySlug.put("s:" + slug, add(seasons, obj("kind", "season", "id", "season-" + slug, "slug", slug, "name", x.get("name"),
                    "year", num(x.get("year")), "featured", x.get("featured"), "major", x.get("major"), "pubDate", x.get("date") + "T00:00:00.000Z",
                    "uri", "fashion-shows/season/" + slug, "shows", new ArrayList<>())));
        }
        Map<String, Map<String, Object>> types = (Map<String, Map<String, Object>>) d.get("galleryTypes");
        List<Map<String, Object>> reviews = list(d, "reviews");
        for (Map<String, Object> x : list(d, "shows")) {
            Map<String, Object> des = bySlug.get("d:" + x.get("designer")), sea = bySlug.get("s:" + x.get("season"));
            String id = "show-" + (shows.size() + 1), uri = "fashion-shows/" + sea.get("slug") + "/" + des.get("slug");
            String day = LocalDate.parse(((String) sea.get("pubDate")).substring(0, 10)).plusDays(num(x.get("day"))).toString();
            List<String> t = (List<String>) x.get("tags");
            Map<String, Object> show = add(shows, content("show", id, uri, des.get("name") + " " + sea.get("name"), day + "T10:00:00.000Z"));
            show.putAll(obj("designer", des, "season", sea, "city", obj("name", cities.get(x.get("city"))), "sponsored", t.contains("issponsored"),
                    "tags", t.stream().map(s -> obj("name", tags.get(s), "slug", s)).toList(),
                    "hierarchies", t.stream().map(s -> "functional-tags/" + s).toList(),
                    "livestream", Boolean.TRUE.equals(x.get("livestream")) ? media(id + "-live", "mp4") : null));
            Map<String, Object> gals = new LinkedHashMap<>();
            types.forEach((type, spec) -> gals.put(type, showGallery(show, type, spec, num(x.get("looks")))));
            show.put("galleries", gals);
            show.put("promo", ((List<Map<String, Object>>) ((Map<String, Object>) gals.get("collection")).get("items")).get(0).get("main"));
            if (x.get("review") != null) show.put("review", review(reviews.get(num(x.get("review"))), day + "T20:00:00.000Z"));
            if (x.get("video") != null) {
                String cne = (String) x.get("video");
                show.put("video", content("video", cne, uri + "/video", show.get("title") + " (Video)", show.get("pubDate")));
                ((Map<String, Object>) show.get("video")).putAll(obj("cneId", cne, "url", media(cne, "mp4")));
            }
            ((List<Object>) des.get("shows")).add(show);
            ((List<Object>) sea.get("shows")).add(show);
        }
        for (Map<String, Object> x : list(d, "galleries")) {
            String slug = (String) x.get("slug"), id = "gallery-" + (galleries.size() + 1);
            Map<String, Object> g = add(galleries, content("gallery", id, slug, x.get("title"), x.get("date") + "T09:00:00.000Z"));
            List<Object> items = new ArrayList<>();
            for (int n = 1; n <= num(x.get("count")); n++)
                items.add(photo(id + "-" + n, num(x.get("w")), num(x.get("h")), (String) x.get("credit"), x.get("title") + ", image " + n));
            g.putAll(obj("items", items, "tout", items.get(0), "photosTout", items.get(0), "hierarchies", List.of(x.get("hierarchy"))));
        }
        for (Map<String, Object> x : list(d, "articles")) {
            Map<String, Object> gal = galleries.stream().filter(g -> g.get("uri").equals(x.get("gallery"))).findFirst().orElseThrow();
            Map<String, Object> a = add(articles, content("article", "article-" + (articles.size() + 1), (String) x.get("slug"), x.get("title"), x.get("date") + "T12:00:00.000Z"));
            Map<String, Object> social = obj("title", x.get("title"), "imageURL", ((Map<String, Object>) gal.get("tout")).get("url"), "description", x.get("body"));
            a.putAll(obj("body", x.get("body"), "contributor", obj("author", List.of(obj("name", x.get("author")))), "meta", obj("facebook", social, "twitter", social),
                    "photosTout", gal.get("tout"), "bodyEmbeds", List.of(gal), "hierarchies", List.of("channels/culture/parties")));
        }
        for (Map<String, Object> x : list(d, "clips")) {
            String h = (String) x.get("hierarchy"), tag = h.substring(h.lastIndexOf('/') + 1);
            add(clips, clip((String) x.get("id"), (String) x.get("title"), (String) x.get("caption"), null))
                    .putAll(obj("hierarchies", List.of(h), "tags", List.of(obj("name", tags.get(tag), "slug", tag))));
        }
        designers.sort(Comparator.comparing(m -> (String) m.get("name")));
        for (List<Map<String, Object>> l : List.of(seasons, shows, galleries, articles)) l.sort(byDate());
        designers.forEach(m -> ((List<Map<String, Object>>) m.get("shows")).sort(byDate()));
        seasons.forEach(m -> ((List<Map<String, Object>>) m.get("shows")).sort(Comparator.comparing(s -> (String) ((Map<String, Object>) s.get("designer")).get("name"))));
    }

    /** One of a show's five galleries; the collection holds looks (moments: a main photo and two detail shots). */
    private Map<String, Object> showGallery(Map<String, Object> show, String type, Map<String, Object> spec, int looks) {
        String gid = show.get("id") + "-" + type, credit = (String) spec.get("credit");
        String uri = show.get("uri") + "/slideshow/" + type.replaceAll("([A-Z])", "-$1").toLowerCase();
        List<String> captions = (List<String>) spec.get("captions");
        List<Integer> clipAt = spec.get("clips") == null ? List.of() : ((List<Object>) spec.get("clips")).stream().map(Catalog::num).toList();
        List<Object> items = new ArrayList<>();
        int count = spec.get("count") == null ? looks : num(spec.get("count"));
        for (int n = 1; n <= count; n++) {
            String id = gid + "-" + n, caption = type.equals("collection") ? "Look " + n : captions.get((n - 1) % captions.size());
            if (type.equals("collection")) {
                items.add(obj("kind", "moment", "id", id, "title", caption, "caption", caption, "credit", credit, "slideType", "look",
                        "main", photo(id, 640, 960, credit, caption), "details",
                        List.of(photo(id + "-d1", 640, 960, credit, caption + ", detail"), photo(id + "-d2", 640, 960, credit, caption + ", detail"))));
            } else {
                items.add(clipAt.contains(n - 1) ? clip(id, show.get("title") + " " + spec.get("title"), caption, credit) : photo(id, 640, 960, credit, caption));
            }
        }
        Map<String, Object> first = (Map<String, Object>) items.get(0);
        Map<String, Object> g = content("fgallery", gid, uri, spec.get("title"), show.get("pubDate"));
        g.putAll(obj("items", items, "tout", first.getOrDefault("main", first)));
        return g;
    }

    private Map<String, Object> review(Map<String, Object> r, String date) {
        String name = (String) r.get("author"), body = (String) r.get("body");
        Map<String, Object> face = photo("author-" + name.toLowerCase().replace(' ', '-'), 400, 400, null, name);
        return obj("text", body, "bodyDoc", obj("content", body), "pubDate", date,
                "contributor", obj("author", List.of(obj("name", name, "photosTout", face))),
                "allContributors", obj("edges", List.of(obj("node", obj("name", name, "tout", face, "publishInfo", obj("firstPublished", date))))));
    }

    private Map<String, Object> content(String kind, String id, String uri, Object title, Object pubDate) {
        return reg(obj("kind", kind, "id", id, "uri", uri, "slug", uri, "url", "/" + uri, "title", title, "pubDate", pubDate));
    }

    Map<String, Object> photo(String id, int w, int h, String credit, String caption) {
        return reg(obj("kind", "photo", "id", id, "url", media(id, "jpg"), "width", w, "height", h, "credit", credit, "caption", caption, "title", caption));
    }

    private Map<String, Object> clip(String id, String title, String caption, String credit) {
        return reg(obj("kind", "clip", "id", id, "url", media(id, "mp4"), "title", title, "caption", caption, "credit", credit, "tags", List.of()));
    }

    String media(String name, String ext) {
        return base + "/media/" + name + "." + ext;
    }

    private Map<String, Object> reg(Map<String, Object> m) {
        byId.put((String) m.get("id"), m);
        return m;
    }

    // ---- helpers shared by both APIs ----

    /** A uri or slug filter: equal once a leading "/" and "fashion-shows/" are dropped, or a trailing path part of the uri. */
    static boolean matches(Object uri, String q) {
        if (uri == null || q == null) return false;
        String u = norm(uri.toString()), v = norm(q);
        return !v.isEmpty() && (u.equals(v) || u.endsWith("/" + v));
    }

    private static String norm(String s) {
        s = s.replaceAll("^https?://[^/]+", "").replaceAll("^/+|/+$", "");
        return s.startsWith("fashion-shows/") ? s.substring(14) : s;
    }

    static boolean hasAll(Map<String, Object> m, List<String> hierarchies) {
        List<?> own = (List<?>) m.getOrDefault("hierarchies", List.of());
        return hierarchies.stream().filter(Objects::nonNull).allMatch(own::contains);
    }

    static Comparator<Map<String, Object>> byDate() {
        return Comparator.comparing((Map<String, Object> m) -> (String) m.get("pubDate")).reversed();
    }

    /** Sorts by each {field, order} in turn; missing values go last. */
    static List<Map<String, Object>> sort(List<Map<String, Object>> in, List<Map<String, Object>> specs) {
        List<Map<String, Object>> out = new ArrayList<>(in);
        if (specs == null) return out;
        Comparator<Map<String, Object>> c = (a, b) -> 0;
        for (Map<String, Object> s : specs) {
            String f = "isMajor".equals(s.get("field")) ? "major" : (String) s.get("field");
            Comparator<Comparable<Object>> natural = "DESC".equals(s.get("order")) ? Comparator.reverseOrder() : Comparator.naturalOrder();
            c = c.thenComparing(m -> (Comparable<Object>) m.get(f), Comparator.nullsLast(natural));
        }
        out.sort(c);
        return out;
    }

    static <T> List<T> slice(List<T> l, int offset, int limit) {
        int from = Math.min(Math.max(offset, 0), l.size());
        return new ArrayList<>(l.subList(from, (int) Math.min(l.size(), (long) from + Math.max(limit, 0))));
    }

    /** Page-numbered slice (pages start at 1) carrying both "results" and node-wrapped "edges". */
    static Map<String, Object> page(List<?> all, Integer page, Integer limit, int defaultLimit) {
        int l = limit == null ? defaultLimit : limit, p = page == null || page < 1 ? 1 : page;
        List<?> part = slice(all, (p - 1) * l, l);
        return obj("page", p, "limit", l, "totalResults", all.size(), "results", part, "edges", part.stream().map(n -> obj("node", n)).toList());
    }

    /** Cursor slice: the cursor of an item is its position plus one, "after" starts past it. */
    static Map<String, Object> cursor(List<?> all, Integer first, String after, int defaultFirst) {
        int from = 0;
        try {
            from = after == null || after.isEmpty() ? 0 : Integer.parseInt(after);
        } catch (NumberFormatException ignored) {
        }
        List<?> part = slice(all, from, first == null ? defaultFirst : first);
        List<Object> edges = new ArrayList<>();
        for (int i = 0; i < part.size(); i++) edges.add(obj("node", part.get(i), "cursor", String.valueOf(from + i + 1)));
        int end = from + part.size();
        return obj("Content", part, "slide", part, "edges", edges, "pageInfo", obj("hasNextPage", end < all.size(), "hasPreviousPage", from > 0,
                "startCursor", part.isEmpty() ? null : String.valueOf(from + 1), "endCursor", part.isEmpty() ? null : String.valueOf(end)));
    }

    static Map<String, Object> obj(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
        return m;
    }

    static int num(Object o) {
        return ((Number) o).intValue();
    }

    private static List<Map<String, Object>> list(Map<String, Object> d, String key) {
        return (List<Map<String, Object>>) d.get(key);
    }

    private static Map<String, Object> add(List<Map<String, Object>> l, Map<String, Object> m) {
        l.add(m);
        return m;
    }
}
