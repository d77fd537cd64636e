/*
 * Serves the base and company API paths from records in the Store that is shared through each
 * request's store(). Most handlers first load the base or company named by base_id or company_id
 * through r.need and store().get, then build their reply from picked fields, and list replies go
 * through r.page. The info, counts and tours helpers derive the tab counts and flags, reporting
 * "1" or "2" and turning empty counts into "0". The points helper joins life_lessons with the
 * current student's life_progress rows. The dynamics helper sorts news by date string, newest
 * first, and starts a new day group each time the date changes.
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Bases and institutions: "bases" (data/discover.json) and "companies", a base's own lessons
 * ("base_lessons"), its class-style photos ("base_photos"), the growth lessons (points) taught at
 * a base ("base_points" {base_id, point_id} over "life_lessons") and the news of bases and
 * companies ("institution_dynamics" {owner "base"/"company", owner_id, date, content}), all in
 * data/base.json.
 *
 * discover/bases (DiscoverBean, paged); v2/base/detail (the base home page, v2BaseDetailApi.Bean,
 * also Institutions_eBean); v2/base/base and v2/company/base (InstitutionsDetailsBean with the
 * counts that decide the tabs); v2/company/detail; v2/base|company/areaLessons (the study tours
 * held at the base / by the company); v2/base|company/lifeLessons (LifeLessonsBean);
 * v2/base|company/dynamics (news grouped by date); v2/base/showImages; v2/base/baseLessons;
 * life/pointBases (the bases teaching a point, by point_id or lesson_id); life/basePoints (the
 * points of a base with the current student's progress); share/base, share/company.
 */
final class BaseEndpoints implements Endpoints {

    @Override
    public void register(StubServer s) {
        s.api("discover/bases", r -> {
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject b : r.store().all("bases")) {
                JsonObject c = Store.pick(b, "id", "name", "image", "authenticated", "groups");
                c.addProperty("area", city(r, b));
                out.add(c);
            }
            return r.page(out);
        });
        s.api("v2/base/detail", r -> {
            JsonObject b = base(r);
            JsonObject d = Store.pick(b, "name", "desc", "open_time", "theme_name", "is_need_ticket", "groups", "qualifications", "images",
                    "authenticated", "qualifications_perfected");
            counts(r, d, b);
            d.add("image", image(b.getAsJsonObject("image")));
            JsonObject video = b.has("video") ? b.getAsJsonObject("video").deepCopy() : null;
            if (video == null) {
                video = new JsonObject();
                video.addProperty("id", "0");
                video.addProperty("url", "");
            } else {
                video.add("cover", image(video.getAsJsonObject("cover")));
            }
            d.add("video", video);
            return d;
        });
        s.api("v2/base/base", r -> info(r, base(r), "base"));
        s.api("v2/company/base", r -> info(r, company(r), "company"));
        s.api("v2/company/detail", r -> Store.pick(company(r), "desc", "groups", "open_time", "theme_name", "is_need_ticket", "qualifications"));
        s.api("v2/base/areaLessons", r -> r.page(tours(r, "base_id", Store.s(base(r), "id"))));
        s.api("v2/company/areaLessons", r -> r.page(tours(r, "company_id", Store.s(company(r), "id"))));
        s.api("v2/base/lifeLessons", r -> r.page(points(r, pointsOfBases(r, Store.s(base(r), "id")))));
        s.api("v2/company/lifeLessons", r -> r.page(points(r, pointsOfCompany(r, Store.s(company(r), "id")))));
        s.api("v2/base/dynamics", r -> r.page(dynamics(r, "base", Store.s(base(r), "id"))));
        s.api("v2/company/dynamics", r -> r.page(dynamics(r, "company", Store.s(company(r), "id"))));
        s.api("v2/base/showImages", r -> {
            JsonObject d = new JsonObject();
            d.add("data", Store.pick(r.store().where("base_photos", "base_id", Store.s(base(r), "id")), "url"));
            return d;
        });
        s.api("v2/base/baseLessons", r -> {
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject l : r.store().where("base_lessons", "base_id", Store.s(base(r), "id"))) {
                JsonObject c = Store.pick(l, "id", "name", "studied_count", "cover", "label");
                c.addProperty("price", TravelEndpoints.money(Store.s(l, "price")));
                out.add(c);
            }
            return r.page(out);
        });
        s.api("life/pointBases", r -> {
            String point = r.str("point_id", r.str("lesson_id"));
            if (point.isEmpty()) {
                throw r.fail("缺少课程id");
            }
            JsonArray a = new JsonArray();
            for (JsonObject bp : r.store().where("base_points", "point_id", point)) {
                JsonObject b = r.store().find("bases", Store.s(bp, "base_id"));
                if (b != null) {
                    JsonObject c = Store.pick(b, "id", "name", "address", "latitude", "longitude");
                    c.addProperty("point_bases_count", String.valueOf(r.store().count("base_points", "base_id", Store.s(b, "id"))));
                    a.add(c);
                }
            }
            JsonObject d = new JsonObject();
            d.add("data", a);
            return d;
        });
        s.api("life/basePoints", r -> r.page(points(r, pointsOfBases(r, Store.s(base(r), "id")))));
        s.api("share/base", r -> {
            JsonObject b = r.store().get("bases", r.need("id", "缺少基地id"), "基地");
            return ActivityEndpoints.share(Store.s(b, "name"), Store.s(b, "address"), Store.s(b.getAsJsonObject("image"), "url"),
                    "{base}dist/#/base_detail?id=" + Store.s(b, "id"));
        });
        s.api("share/company", r -> {
            JsonObject c = r.store().get("companies", r.need("id", "缺少机构id"), "机构");
            return ActivityEndpoints.share(Store.s(c, "name"), Store.s(c, "address"), Store.s(c.getAsJsonObject("image"), "url"),
                    "{base}dist/#/company?id=" + Store.s(c, "id"));
        });
        s.page("base_detail", "bases");
        s.page("company", "companies");
    }

    private static JsonObject base(Req r) {
        return r.store().get("bases", r.need("base_id", "缺少基地id"), "基地");
    }

    private static JsonObject company(Req r) {
        return r.store().get("companies", r.need("company_id", "缺少机构id"), "机构");
    }

    private static String city(Req r, JsonObject b) {
        JsonObject area = r.store().find("areas", Store.s(b, "area_id"));
        return area == null ? Store.s(b, "address") : Store.s(area, "name");
    }

    /** {url, thumbnail_url} of an image record. */
    private static JsonObject image(JsonObject img) {
        JsonObject o = new JsonObject();
        String url = Store.s(img, "url");
        o.addProperty("url", url);
        o.addProperty("thumbnail_url", Store.s(img, "thumbnail_url").isEmpty() ? url : Store.s(img, "thumbnail_url"));
        return o;
    }

    private static void counts(Req r, JsonObject d, JsonObject owner) {
        boolean auth = "1".equals(Store.s(owner, "authenticated"));
        d.addProperty("authenticated", auth ? "1" : "2");
        d.addProperty("authenticated_str", auth ? "已通过平台实地认证" : "尚未通过平台认证");
        boolean perfect = "1".equals(Store.s(owner, "qualifications_perfected"));
        d.addProperty("qualifications_perfected", perfect ? "1" : "2");
        d.addProperty("qualifications_perfected_str", perfect ? "资质材料已完善并通过审核" : "资质材料尚未完善");
        d.addProperty("schools_count", Store.s(owner, "schools_count").isEmpty() ? "0" : Store.s(owner, "schools_count"));
        d.addProperty("students_count", Store.s(owner, "students_count").isEmpty() ? "0" : Store.s(owner, "students_count"));
    }

    /** InstitutionsDetailsBean: the header and the counts of the tabs. */
    private static JsonObject info(Req r, JsonObject owner, String kind) {
        String id = Store.s(owner, "id");
        JsonObject d = new JsonObject();
        d.addProperty("name", Store.s(owner, "name"));
        d.add("image", image(owner.getAsJsonObject("image")));
        counts(r, d, owner);
        int lifeCount = ("base".equals(kind) ? pointsOfBases(r, id) : pointsOfCompany(r, id)).size();
        d.addProperty("area_lesson_count", String.valueOf(tours(r, "base".equals(kind) ? "base_id" : "company_id", id).size()));
        d.addProperty("life_lesson_count", String.valueOf(lifeCount));
        d.addProperty("dynamics_count", String.valueOf(r.store().filter("institution_dynamics",
                o -> kind.equals(Store.s(o, "owner")) && id.equals(Store.s(o, "owner_id"))).size()));
        return d;
    }

    /** Institutions_AListBean rows: the study tours whose FIELD is ID. */
    private static List<JsonObject> tours(Req r, String field, String id) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject l : r.store().where("travel_lessons", field, id)) {
            JsonObject c = Store.pick(l, "id", "name", "studied_count", "cover", "label");
            c.addProperty("price", TravelEndpoints.money(Store.s(l, "price")));
            out.add(c);
        }
        return out;
    }

    private static List<String> pointsOfBases(Req r, String baseId) {
        List<String> ids = new ArrayList<>();
        for (JsonObject bp : r.store().where("base_points", "base_id", baseId)) {
            ids.add(Store.s(bp, "point_id"));
        }
        return ids;
    }

    /** The points taught at the company's bases, each once (a point may be taught at several). */
    private static List<String> pointsOfCompany(Req r, String companyId) {
        List<String> ids = new ArrayList<>();
        for (JsonObject b : r.store().where("bases", "company_id", companyId)) {
            for (String p : pointsOfBases(r, Store.s(b, "id"))) {
                if (!ids.contains(p)) {
                    ids.add(p);
                }
            }
        }
        return ids;
    }

    /** LifeLessonsBean / LifePointsBean rows: the growth lessons with the current student's progress. */
    private static List<JsonObject> points(Req r, List<String> ids) {
        JsonObject user = r.user();
        JsonObject st = user == null ? null : StudentEndpoints.currentStudent(r, user);
        List<JsonObject> out = new ArrayList<>();
        for (String id : ids) {
            JsonObject l = r.store().find("life_lessons", id);
            if (l == null) {
                continue;
            }
            JsonObject c = Store.pick(l, "id", "lesson_id", "name", "lesson_name", "stars", "tasks_count", "learn_count", "price",
                    "type_path", "image", "authenticated");
            c.addProperty("age_group_name", Store.s(r.store().find("age_groups", Store.s(l, "_age_group_id")), "name"));
            JsonObject p = null;
            for (JsonObject x : r.store().where("life_progress", "lesson_id", Store.s(l, "lesson_id"))) {
                if (st != null && Store.s(x, "_student_id").equals(Store.s(st, "id"))) {
                    p = x;
                }
            }
            c.addProperty("status", p == null ? Store.s(l, "status") : Store.s(p, "status"));
            c.addProperty("gain_stars", p == null ? "0" : Store.s(p, "gain_stars"));
            c.addProperty("rank", p == null ? "0" : Store.s(p, "rank"));
            out.add(c);
        }
        return out;
    }

    /** Institions_DBean rows: the news of an owner, newest day first, grouped by date. */
    private static List<JsonObject> dynamics(Req r, String kind, String id) {
        List<JsonObject> news = r.store().filter("institution_dynamics", o -> kind.equals(Store.s(o, "owner")) && id.equals(Store.s(o, "owner_id")));
        news.sort((a, b) -> Store.s(b, "date").compareTo(Store.s(a, "date")));
        List<JsonObject> out = new ArrayList<>();
        JsonObject day = null;
        for (JsonObject n : news) {
            if (day == null || !Store.s(day, "date").equals(Store.s(n, "date"))) {
                day = new JsonObject();
                day.addProperty("date", Store.s(n, "date"));
                day.add("groups", new JsonArray());
                out.add(day);
            }
            JsonObject g = new JsonObject();
            g.addProperty("content", Store.s(n, "content"));
            day.getAsJsonArray("groups").add(g);
        }
        return out;
    }
}
