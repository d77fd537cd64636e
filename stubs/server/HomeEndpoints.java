package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

/**
 * What the home screen's tabs load besides their main data: the analytics
 * events and banner taps the app reports (common/logging, common/bannerClick, stored), the
 * signed-in user's staff roles (my/roles, TeacherApi.Bean), the recommended growth courses
 * (v2/growth/recommends, from "growth_courses"), the information feed (discover/counselInfo, paged,
 * from "information"); the past live sessions (live/histories) are LiveEndpoints'. The study tab's clock-in feed
 * (clock/dynamics) is ClockEndpoints'.
 */
final class HomeEndpoints implements Endpoints {

    @Override
    public void register(StubServer s) {
        s.api("common/logging", r -> {
            JsonObject e = new JsonObject();
            e.addProperty("event_id", r.need("event_id", "缺少事件"));
            e.addProperty("times", r.str("times"));
            e.addProperty("params", r.str("params"));
            JsonObject user = r.user();
            e.addProperty("_user_id", user == null ? "" : Store.s(user, "id"));
            r.store().insert("logging", e);
            return null;
        });
        s.api("common/bannerClick", r -> {
            JsonObject b = r.store().get("banners", r.need("id", "缺少id"), "广告");
            b.addProperty("_clicks", Store.i(b, "_clicks") + 1);
            return null;
        });
        s.api("my/roles", HomeEndpoints::roles);
        s.api("v2/growth/recommends", HomeEndpoints::recommends);
        s.api("discover/counselInfo", r -> {
            List<JsonObject> items = new ArrayList<>();
            for (JsonObject o : r.store().all("information")) {
                JsonObject d = new JsonObject();
                d.add("id", o.get("id"));
                d.addProperty("title", Store.s(o, "title"));
                d.addProperty("type", Store.s(o, "type").isEmpty() ? "资讯" : Store.s(o, "type"));
                JsonObject cover = new JsonObject();
                cover.addProperty("url", "{base}upload/seed/information-" + Store.s(o, "id") + ".png");
                d.add("url", o.has("image") ? o.get("image") : cover);
                d.addProperty("link", Store.s(o, "link"));
                items.add(d);
            }
            return r.page(items);
        });
    }

    /**
     * The user's staff roles: each of tutor, teacher, guest, assistant whose "is_" flag is "1",
     * with "area"/"life" "1" when the user has such courses in that role (the area lessons and
     * life terms that TeacherEndpoints lists for the role), else "2".
     */
    private static Object roles(Req r) {
        JsonObject user = r.needUser();
        JsonArray out = new JsonArray();
        for (String role : new String[]{"tutor", "teacher", "guest", "assistant"}) {
            if (!"1".equals(Store.s(user, "is_" + role))) {
                continue;
            }
            JsonObject d = new JsonObject();
            d.addProperty("role", role);
            d.addProperty("area", TeacherEndpoints.lessons(r, role).isEmpty() ? "2" : "1");
            d.addProperty("life", TeacherEndpoints.terms(r, role).isEmpty() ? "2" : "1");
            out.add(d);
        }
        return out;
    }

    /** The recommended growth courses (GrowthDetailsActivity opens one by its id): GrowthCourseEndpoints'. */
    private static Object recommends(Req r) {
        JsonObject d = new JsonObject();
        d.add("data", GrowthCourseEndpoints.recommended(r));
        return d;
    }
}
