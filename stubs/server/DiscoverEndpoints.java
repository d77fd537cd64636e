/*
 * Serves the discover tab from the in-memory store. discover/front builds one entry for each
 * discover_sections record and fills it by that record's id: banners, services, the five newest
 * information items, the next live session, area-filtered lessons, bases and city classes, totals,
 * and short leading lists. The detail and click endpoints add one to a counter field on the
 * fetched record. The detail endpoints then return that record, while serviceClick returns null.
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.List;

/**
 * The discover tab: discover/front (List<DiscoverFrontBean>, one entry per section of
 * "discover_sections", filled from the collections below), imprints (ImprintListBean, paged) and
 * imprintDetail, stories (StoriesBean, paged), informationDetail (counts a read, AlbumPersonBean),
 * serviceClick (counts a click). Records with an "area_id" show only for that AREA-CODE city.
 */
final class DiscoverEndpoints implements Endpoints {

    @Override
    public void register(StubServer s) {
        s.api("discover/front", DiscoverEndpoints::front);
        s.api("discover/imprints", r -> r.page(r.store().all("imprints")));
        s.api("discover/imprintDetail", r -> {
            JsonObject o = r.store().get("imprints", r.need("id", "缺少id"), "视频");
            o.addProperty("played_count", Store.i(o, "played_count") + 1);
            return o;
        });
        s.api("discover/stories", r -> r.page(r.store().all("stories")));
        s.api("discover/informationDetail", r -> {
            JsonObject o = r.store().get("information", r.need("id", "缺少id"), "公告");
            o.addProperty("views_count", Store.i(o, "views_count") + 1);
            JsonObject d = new JsonObject();
            JsonArray a = new JsonArray();
            a.add(o);
            d.add("data", a);
            return d;
        });
        s.api("discover/serviceClick", r -> {
            JsonObject o = r.store().get("discover_services", r.need("id", "缺少id"), "服务");
            o.addProperty("clicks_count", Store.i(o, "clicks_count") + 1);
            return null;
        });
    }

    private static List<JsonObject> inArea(Req r, String collection) {
        String area = r.areaCode();
        return r.store().filter(collection, o -> area.isEmpty() || Store.s(o, "area_id").isEmpty() || Store.s(o, "area_id").equals(area));
    }

    private static List<JsonObject> first(List<JsonObject> l, int n) {
        return l.subList(0, Math.min(n, l.size()));
    }

    private static Object front(Req r) {
        JsonObject user = r.user();
        JsonArray out = new JsonArray();
        for (JsonObject sec : r.store().all("discover_sections")) {
            JsonObject d = Store.copy(sec);
            switch (Store.s(sec, "id")) {
                case "1":
                    d.add("banners", StudentEndpoints.banners(r, "discover"));
                    break;
                case "2":
                    d.add("services", Store.pick(r.store().all("discover_services"), "id", "image", "name", "url_type", "url_value"));
                    break;
                case "3": {
                    List<JsonObject> news = r.store().all("information");
                    news.sort(StudentEndpoints.newestFirst());
                    d.add("information", Store.pick(first(news, 5), "id", "title", "link"));
                    break;
                }
                case "4":
                    d.add("live", live(r, user));
                    break;
                case "5":
                    d.add("lessons", Store.pick(inArea(r, "travel_lessons"), "id", "name", "cover", "pic", "price",
                            "term_count", "area", "days", "authenticated"));
                    break;
                case "6":
                    d.add("bases", Store.pick(inArea(r, "bases"), "id", "name", "image", "authenticated"));
                    break;
                case "7":
                    d.add("experts", Store.pick(r.store().all("experts"), "avatar", "name", "title", "type"));
                    break;
                case "8":
                    d.add("imprints", Store.pick(first(r.store().all("imprints"), 4), "id", "image", "played_count", "title", "video"));
                    break;
                case "9":
                    d.add("stories", Store.pick(first(r.store().all("stories"), 3), "id", "title", "content", "url"));
                    break;
                case "10": {
                    int terms = 0;
                    for (JsonObject l : r.store().all("travel_lessons")) {
                        terms += Store.i(l, "term_count");
                    }
                    JsonObject c = new JsonObject();
                    c.addProperty("schools_count", String.valueOf(r.store().all("schools").size()));
                    c.addProperty("bases_count", String.valueOf(r.store().all("bases").size()));
                    c.addProperty("terms_count", String.valueOf(terms));
                    JsonArray a = new JsonArray();
                    a.add(c);
                    d.add("cooperation", a);
                    break;
                }
                case "11":
                    d.add("city_classes", Store.pick(inArea(r, "city_classes"), "id", "name", "desc", "image"));
                    break;
                case "12": {
                    JsonArray a = new JsonArray();
                    for (JsonObject l : first(r.store().all("life_lessons"), 4)) {
                        JsonObject g = Store.pick(l, "id", "image", "learn_count", "name");
                        g.addProperty("subject_name", Store.s(r.store().find("life_types", Store.s(l, "_type_id")), "name"));
                        a.add(g);
                    }
                    d.add("growth", a);
                    break;
                }
                case "13":
                    d.add("lesson_guides", Store.pick(r.store().all("lesson_guides"), "id", "image", "name", "video", "views_count"));
                    break;
                default:
                    break;
            }
            out.add(d);
        }
        return out;
    }

    /** [{has_live, live: [the next live session with is_appoint for this user]}]. */
    private static JsonArray live(Req r, JsonObject user) {
        String today = Store.today();
        List<JsonObject> next = r.store().filter("live_sessions", o -> Store.s(o, "date").compareTo(today) >= 0);
        next.sort((a, b) -> (Store.s(a, "date") + Store.s(a, "started_at")).compareTo(Store.s(b, "date") + Store.s(b, "started_at")));
        JsonArray lives = new JsonArray();
        for (JsonObject l : first(next, 1)) {
            JsonObject c = Store.copy(l);
            boolean booked = user != null && !r.store().filter("live_appoints", o -> Store.s(o, "_user_id").equals(Store.s(user, "id"))
                    && Store.s(o, "live_id").equals(Store.s(l, "id"))).isEmpty();
            c.addProperty("is_appoint", booked ? "1" : "2");
            lives.add(c);
        }
        JsonObject g = new JsonObject();
        g.addProperty("has_live", user != null && "1".equals(Store.s(user, "is_teacher")) ? "1" : "2");
        g.add("live", lives);
        JsonArray a = new JsonArray();
        a.add(g);
        return a;
    }
}
