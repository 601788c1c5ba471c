// Part of the stand-in GraphQL server for the app's content APIs: boards (collections) and bookmarks, kept in memory per user.
package com.dorlador.zenlevia.graphqlserver;

import static com.dorlador.zenlevia.graphqlserver.Catalog.obj;
import static com.dorlador.zenlevia.graphqlserver.Catalog.slice;
import static com.dorlador.zenlevia.graphqlserver.Wiring.fail;
import static com.dorlador.zenlevia.graphqlserver.Wiring.src;

import graphql.schema.DataFetcher;
import graphql.schema.DataFetchingEnvironment;
import graphql.schema.idl.RuntimeWiring;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BiFunction;

/**
 * A bookmark is {id, copilotId, bookmarkName, meta, createdAt}; a board is {id, collectionName, amgUUID, createdAt, entries};
 * an entry (Bookmarkcollection) is {id, bookmark, collection, updatedAt}. Records are compared by identity, never by equals.
 */
@SuppressWarnings("unchecked")
final class Boards {
    private final Catalog catalog;
    private final Map<String, Store> users = new HashMap<>();
    private final AtomicInteger ids = new AtomicInteger(100), clock = new AtomicInteger();

    private static final class Store {
        final List<Map<String, Object>> bookmarks = new ArrayList<>(), boards = new ArrayList<>();
    }

    Boards(Catalog catalog) {
        this.catalog = catalog;
    }

    void wire(RuntimeWiring.Builder b) {
        b.type("Query", t -> t
                .dataFetcher("allBookmarks", authed((s, env) -> {
                    List<String> only = env.getArgument("copilotIds");
                    List<Map<String, Object>> l = s.bookmarks.stream().filter(m -> only == null || only.contains(m.get("copilotId"))).toList();
                    l = sorted(l, "bookmarkName".equals(env.getArgument("sortBy")) ? "bookmarkName" : "createdAt", env.getArgument("sortOrder"));
                    return obj("allBookmarkCount", l.size(), "bookmarks", slice(l, env.getArgument("offset"), env.getArgument("limit")));
                }))
                .dataFetcher("allCollections", authed((s, env) -> {
                    List<Map<String, Object>> l = sorted(s.boards, "collectionName".equals(env.getArgument("sortBy")) ? "collectionName" : "createdAt", env.getArgument("sortOrder"));
                    return obj("allCollectionCount", l.size(), "collections", slice(l, env.getArgument("offset"), env.getArgument("limit")));
                }))
                .dataFetcher("collection", authed((s, env) -> board(s, env, "id"))));
        b.type("Mutation", t -> t
                .dataFetcher("createBookmark", authed((s, env) ->
                        bookmark(s, env.getArgument("copilotId"), env.getArgument("bookmarkName"), env.getArgument("meta"))))
                .dataFetcher("createCollection", authed((s, env) -> {
                    if (named(s, env.getArgument("collectionName"))) return fail(env, "CONFLICT", "Error inserting collection : Record already exists.");
                    Map<String, Object> board = obj("id", ids.incrementAndGet(), "collectionName", env.getArgument("collectionName"),
                            "amgUUID", UUID.randomUUID().toString(), "createdAt", clock.incrementAndGet(), "entries", new ArrayList<>());
                    s.boards.add(board);
                    addAll(s, board, env.getArgument("copilotDetails"));
                    return board;
                }))
                .dataFetcher("updateCollection", authed((s, env) -> {
                    Object found = board(s, env, "id");
                    if (!(found instanceof Map)) return found;
                    Map<String, Object> board = (Map<String, Object>) found;
                    if (!Objects.equals(board.get("collectionName"), env.getArgument("collectionName")) && named(s, env.getArgument("collectionName")))
                        return fail(env, "CONFLICT", "CollectionName Already Exist");
                    if (env.getArgument("collectionName") != null) board.put("collectionName", env.getArgument("collectionName"));
                    if (env.getArgument("copilotDetails") != null) entries(board).clear();
                    addAll(s, board, env.getArgument("copilotDetails"));
                    addAll(s, board, env.getArgument("addCopilotDetails"));
                    List<String> remove = env.getArgument("removeCopilotIds");
                    if (remove != null) entries(board).removeIf(e -> remove.contains(copilotId(e)));
                    return board;
                }))
                .dataFetcher("deleteCollection", authed((s, env) -> {
                    Object found = board(s, env, "id");
                    if (!(found instanceof Map)) return found;
                    s.boards.removeIf(x -> x == found);
                    if (Boolean.TRUE.equals(env.getArgument("shouldDeleteBookmarks")))
                        entries((Map<String, Object>) found).forEach(e -> drop(s, (Map<String, Object>) e.get("bookmark")));
                    return obj("message", "Deleted successfully");
                }))
                .dataFetcher("deleteBookmark", authed((s, env) -> {
                    List<Integer> byId = env.getArgument("bulkIds");
                    List<String> byCopilot = env.getArgument("bulkCopilotIds");
                    List<Map<String, Object>> gone = s.bookmarks.stream().filter(m -> byId != null && byId.contains((Integer) m.get("id"))
                            || byCopilot != null && byCopilot.contains(m.get("copilotId"))).toList();
                    gone.forEach(m -> drop(s, m));
                    return obj("message", gone.size() + " bookmark(s) deleted successfully");
                }))
                .dataFetcher("moveBookmarks", authed((s, env) -> {
                    Object from = board(s, env, "fromCollectionId"), to = board(s, env, "toCollectionId");
                    if (!(from instanceof Map)) return from;
                    if (!(to instanceof Map)) return to;
                    List<String> only = env.getArgument("copilotIds");
                    List<Map<String, Object>> moving = entries((Map<String, Object>) from).stream().filter(e -> only == null || only.contains(copilotId(e))).toList();
                    entries((Map<String, Object>) from).removeIf(e -> moving.stream().anyMatch(x -> x == e));
                    moving.forEach(e -> add((Map<String, Object>) to, (Map<String, Object>) e.get("bookmark")));
                    return obj("message", moving.size() + " bookmark(s) moved");
                })));
        b.type("Collection", t -> t
                .dataFetcher("totalBookmarkCount", env -> entries(src(env)).size())
                .dataFetcher("lastBookmark", env -> entries(src(env)).stream().max(Comparator.comparing(e -> (Integer) e.get("updatedAt"))).map(e -> e.get("bookmark")).orElse(null))
                .dataFetcher("bookmarks", env -> slice(sorted(entries(src(env)), "updatedAt", env.getArgument("sortOrder")), off(env), lim(env))));
        b.type("Bookmark", t -> t
                .dataFetcher("content", env -> catalog.byId.get((String) src(env).get("copilotId")))
                .dataFetcher("collections", authed((s, env) -> slice(s.boards.stream().flatMap(x -> entries(x).stream())
                        .filter(e -> e.get("bookmark") == src(env)).toList(), off(env), lim(env)))));
        b.type("Photo", t -> t.dataFetcher("isBookmarked", env -> {
            String user = env.getGraphQlContext().get("user");
            synchronized (this) {
                Store s = user == null ? null : users.get(user);
                return s != null && s.bookmarks.stream().anyMatch(m -> Objects.equals(m.get("copilotId"), src(env).get("id")));
            }
        }));
    }

    /** Runs f on the caller's store; without a bearer token the answer is an UNAUTHENTICATED error. */
    private DataFetcher<Object> authed(BiFunction<Store, DataFetchingEnvironment, Object> f) {
        return env -> {
            String user = env.getGraphQlContext().get("user");
            if (user == null) return fail(env, "UNAUTHENTICATED", "Unauthorized");
            synchronized (this) {
                return f.apply(users.computeIfAbsent(user, u -> new Store()), env);
            }
        };
    }

    private Object board(Store s, DataFetchingEnvironment env, String arg) {
        Integer id = env.getArgument(arg);
        return s.boards.stream().filter(x -> x.get("id").equals(id)).findFirst().map(x -> (Object) x)
                .orElseGet(() -> fail(env, "NOT_FOUND", "Collection " + id + " not found"));
    }

    /** Whether one of the user's boards has this name. */
    private static boolean named(Store s, Object name) {
        return s.boards.stream().anyMatch(x -> x.get("collectionName").equals(name));
    }

    /** The user's bookmark of copilotId, created when missing. */
    private Map<String, Object> bookmark(Store s, String copilotId, String name, String meta) {
        for (Map<String, Object> m : s.bookmarks) if (m.get("copilotId").equals(copilotId)) return m;
        Map<String, Object> item = catalog.byId.getOrDefault(copilotId, Map.of());
        Map<String, Object> m = obj("id", ids.incrementAndGet(), "copilotId", copilotId, "bookmarkName", name != null ? name : item.getOrDefault("caption", copilotId),
                "meta", meta, "createdAt", clock.incrementAndGet());
        s.bookmarks.add(m);
        return m;
    }

    private void addAll(Store s, Map<String, Object> board, List<Map<String, Object>> details) {
        if (details != null) for (Map<String, Object> d : details)
            add(board, bookmark(s, (String) d.get("copilotId"), (String) d.get("bookmarkName"), (String) d.get("meta")));
    }

    private void add(Map<String, Object> board, Map<String, Object> bookmark) {
        if (entries(board).stream().noneMatch(e -> e.get("bookmark") == bookmark))
            entries(board).add(obj("id", ids.incrementAndGet(), "bookmark", bookmark, "collection", board, "updatedAt", clock.incrementAndGet()));
    }

    private static void drop(Store s, Map<String, Object> bookmark) {
        s.bookmarks.removeIf(m -> m == bookmark);
        s.boards.forEach(x -> entries(x).removeIf(e -> e.get("bookmark") == bookmark));
    }

    private static List<Map<String, Object>> entries(Map<String, Object> board) {
        return (List<Map<String, Object>>) board.get("entries");
    }

    private static Object copilotId(Map<String, Object> entry) {
        return ((Map<String, Object>) entry.get("bookmark")).get("copilotId");
    }

    private static List<Map<String, Object>> sorted(List<Map<String, Object>> l, String key, String order) {
        Comparator<Map<String, Object>> c = Comparator.comparing(m -> (Comparable<Object>) m.get(key));
        List<Map<String, Object>> out = new ArrayList<>(l);
        out.sort("DESC".equals(order) ? c.reversed() : c);
        return out;
    }

    private static int off(DataFetchingEnvironment env) {
        Integer o = env.getArgument("offset");
        return o == null ? 0 : o;
    }

    private static int lim(DataFetchingEnvironment env) {
        Integer l = env.getArgument("limit");
        return l == null ? Integer.MAX_VALUE : l;
    }
}
