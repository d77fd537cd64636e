/*
 * Serves HTML pages for web routes. register keeps the server, maps four routes to collections
 * through page, and sends every path to serve. serve takes the route after a dist/ or mini/ prefix
 * and answers 404 for other non-index paths. An empty route gets the hash-redirect script and
 * links built from "web_pages". Otherwise the collection comes from pageCollection, else the
 * route's "web_pages" entry; the id comes from "id", else from the last "_id" parameter. The page
 * then shows one of three things: the parameters without api_token and registration_id, up to 50
 * records visible to the caller as links, or one record as a table.
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;

/**
 * The web pages the app opens on the API host: dist/#/ROUTE?id=.. (also mini/#/.., /#/..). The
 * hash never reaches a server, so the bare page carries a line of script that reloads
 * dist/ROUTE?id=.. (with the bare page's own query, such as the api_token); that page shows the record ID of the route's collection as plain HTML (or the
 * list of records without an id, or the parameters when the route has no collection). Routes map
 * to collections through "web_pages" in data (key -> {collection, title}) and StubServer.page().
 */
final class PageEndpoints implements Endpoints {

    private StubServer server;

    @Override
    public void register(StubServer s) {
        server = s;
        s.page("new/details", "information");
        s.page("guide", "lesson_guides");
        s.page("lesson/grow", "life_lessons");
        s.page("im/live", "live_sessions");
        s.raw("/", this::serve);
    }

    private void serve(Req r) throws IOException {
        String path = r.path();
        String route;
        if (path.startsWith("dist/") || path.startsWith("mini/")) {
            route = path.substring(5);
        } else if (path.isEmpty() || path.equals("dist") || path.equals("mini") || path.equals("index.html")) {
            route = "";
        } else {
            r.send(404, "text/plain; charset=utf-8", ("not found: /" + path).getBytes(StandardCharsets.UTF_8));
            return;
        }
        route = route.replaceFirst("^index\\.html$", "").replaceAll("/+$", "");
        StringBuilder b = new StringBuilder();
        if (route.isEmpty()) {
            b.append("<script>(function(){var h=location.hash,q=location.search.substring(1);if(h.indexOf('#/')===0){h='/dist/'+h.substring(2);"
                    + "location.replace(q?h+(h.indexOf('?')<0?'?':'&')+q:h);}})();</script>");
            b.append("<h1>页面</h1><ul>");
            for (Map.Entry<String, JsonElement> e : r.store().object("web_pages").entrySet()) {
                b.append("<li><a href=\"/dist/").append(esc(e.getKey())).append("\">")
                        .append(esc(Store.s(e.getValue().getAsJsonObject(), "title"))).append("</a></li>");
            }
            b.append("</ul>");
            send(r, "页面", b);
            return;
        }
        JsonObject meta = r.store().object("web_pages").has(route) ? r.store().object("web_pages").getAsJsonObject(route) : new JsonObject();
        String collection = server.pageCollection(route) != null ? server.pageCollection(route) : Store.s(meta, "collection");
        String title = Store.s(meta, "title").isEmpty() ? route : Store.s(meta, "title");
        String id = r.str("id");
        if (id.isEmpty()) {
            for (Map.Entry<String, JsonElement> e : r.params().entrySet()) {
                if (e.getKey().endsWith("_id") && !e.getKey().equals("registration_id")) {
                    id = r.str(e.getKey());
                }
            }
        }
        if (collection.isEmpty()) {
            JsonObject shown = r.params().deepCopy();
            shown.remove("api_token");
            shown.remove("registration_id");
            b.append("<h1>").append(esc(title)).append("</h1>").append(table(shown, false));
        } else if (id.isEmpty()) {
            b.append("<h1>").append(esc(title)).append("</h1><ul>");
            List<JsonObject> all = r.store().filter(collection, o -> visible(r, o));
            for (JsonObject o : all.subList(0, Math.min(50, all.size()))) {
                b.append("<li><a href=\"/dist/").append(esc(route)).append("?id=").append(esc(Store.s(o, "id"))).append("\">")
                        .append(esc(name(o))).append("</a></li>");
            }
            b.append("</ul>");
        } else {
            JsonObject o = r.store().find(collection, id);
            if (o == null || !visible(r, o)) {
                r.send(404, "text/html; charset=utf-8", page(r, title, new StringBuilder("<h1>记录不存在</h1>")));
                return;
            }
            b.append("<h1>").append(esc(name(o))).append("</h1>")
                    .append(table(StubServer.clean(o).getAsJsonObject(), true));
        }
        send(r, title, b);
    }

    /** A record of a user (its "_user_id") shows only with that user's api_token. */
    private static boolean visible(Req r, JsonObject o) {
        if (Store.s(o, "_user_id").isEmpty()) {
            return true;
        }
        JsonObject user = r.user();
        return user != null && Store.s(user, "id").equals(Store.s(o, "_user_id"));
    }

    private static String name(JsonObject o) {
        for (String f : new String[]{"title", "name"}) {
            if (!Store.s(o, f).isEmpty()) {
                return Store.s(o, f);
            }
        }
        return "#" + Store.s(o, "id");
    }

    private static String table(JsonObject o, boolean rich) {
        StringBuilder b = new StringBuilder("<table border=\"1\" cellpadding=\"4\">");
        for (Map.Entry<String, JsonElement> e : o.entrySet()) {
            b.append("<tr><th>").append(esc(e.getKey())).append("</th><td>").append(cell(e.getKey(), e.getValue(), rich)).append("</td></tr>");
        }
        return b.append("</table>").toString();
    }

    private static String cell(String key, JsonElement v, boolean rich) {
        if (v.isJsonObject()) {
            String url = Store.s(v.getAsJsonObject(), "url");
            if (!url.isEmpty()) {
                return url.matches("(?i).*\\.(png|jpe?g|gif)$") ? "<img src=\"" + esc(url) + "\" width=\"160\">" : "<a href=\"" + esc(url) + "\">" + esc(url) + "</a>";
            }
            return table(v.getAsJsonObject(), rich);
        }
        if (v.isJsonArray()) {
            StringBuilder b = new StringBuilder();
            for (JsonElement x : (JsonArray) v) {
                b.append(cell(key, x, rich)).append(" ");
            }
            return b.toString();
        }
        String s = v.isJsonNull() ? "" : v.getAsString();
        boolean html = rich && (key.equals("content") || key.equals("value") || key.equals("desc"));
        return html ? s : esc(s);
    }

    private static String esc(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    private static byte[] page(Req r, String title, StringBuilder body) {
        return r.withBase("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><meta name=\"viewport\" content=\"width=device-width\"><title>"
                + esc(title) + "</title></head><body>" + body + "</body></html>").getBytes(StandardCharsets.UTF_8);
    }

    private static void send(Req r, String title, StringBuilder body) throws IOException {
        r.send(200, "text/html; charset=utf-8", page(r, title, body));
    }
}
