package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The authorised growth courses of the learning service: the types with the banner
 * (v2/growth/types), a type's courses grouped by subject (v2/growth/typeCourses), the filtered and
 * paged course list (v2/growth/courses by type_id, subject_id, grade_id, stage_id; "" or "0" is
 * any) with its filter values (v2/growth/searchParams), a course with its chapters and the
 * current student's watched seconds (v2/growth/detail), a chapter's video (v2/growth/goodsUrl),
 * saving the watched seconds (v2/growth/learnRecord) and the courses being learned
 * (v2/growth/learnRecords, the latest chapter of each course first).
 *
 * Chapters play only for a logged-in user whose current student has an open learning service
 * (service_end_at not passed); otherwise goodsUrl fails with the reason. A student's learning is a
 * "growth_learns" record {_student_id, course_id, goods_id, time, updated_at} per chapter; opening a
 * course adds the student to its "growth_browses" (the faces on the introduction).
 *
 * Data: data/courses.json.
 */
final class GrowthCourseEndpoints implements Endpoints {

    @Override
    public void register(StubServer s) {
        s.api("v2/growth/types", r -> {
            JsonObject d = new JsonObject();
            d.add("image", r.store().object("growth_course_settings").get("banner"));
            d.add("data", Store.pick(r.store().all("growth_types"), "id", "name"));
            return d;
        });
        s.api("v2/growth/typeCourses", r -> {
            String type = r.str("type_id");
            Map<String, JsonArray> bySubject = new LinkedHashMap<>();
            for (JsonObject c : r.store().all("growth_courses")) {
                if (type.isEmpty() || Store.s(c, "_type_id").equals(type)) {
                    bySubject.computeIfAbsent(name(r, "growth_subjects", Store.s(c, "_subject_id")), k -> new JsonArray())
                            .add(Store.pick(c, "id", "name", "learn_count", "image"));
                }
            }
            JsonArray data = new JsonArray();
            for (Map.Entry<String, JsonArray> e : bySubject.entrySet()) {
                JsonObject g = new JsonObject();
                g.addProperty("subject_name", e.getKey());
                g.add("courses", e.getValue());
                data.add(g);
            }
            JsonObject d = new JsonObject();
            d.add("data", data);
            return d;
        });
        s.api("v2/growth/courses", r -> {
            List<JsonObject> items = new ArrayList<>();
            for (JsonObject c : r.store().all("growth_courses")) {
                if (matches(r, c, "type_id", "_type_id") && matches(r, c, "subject_id", "_subject_id")
                        && matches(r, c, "grade_id", "_grade_id") && matches(r, c, "stage_id", "_stage_id")) {
                    items.add(course(r, c));
                }
            }
            return r.page(items);
        });
        s.api("v2/growth/searchParams", r -> {
            JsonObject d = new JsonObject();
            d.add("types", Store.pick(r.store().all("growth_types"), "id", "name"));
            d.add("subjects", Store.pick(r.store().all("growth_subjects"), "id", "name"));
            d.add("grades", Store.pick(r.store().all("growth_grades"), "id", "name"));
            d.add("stages", Store.pick(r.store().all("growth_stages"), "id", "name"));
            return d;
        });
        s.api("v2/growth/detail", GrowthCourseEndpoints::detail);
        s.api("v2/growth/goodsUrl", r -> {
            JsonObject st = learner(r);
            JsonObject g = goods(r, r.need("goods_id", "缺少课程章节"));
            JsonObject rec = learn(r, st, g);
            if (rec == null) {
                rec = new JsonObject();
                rec.addProperty("_student_id", Store.s(st, "id"));
                rec.addProperty("course_id", Store.s(g, "_course_id"));
                rec.addProperty("goods_id", Store.s(g, "id"));
                rec.addProperty("time", "0");
                rec.addProperty("updated_at", Store.now());
                r.store().insert("growth_learns", rec);
            }
            JsonObject d = new JsonObject();
            d.addProperty("url", Store.s(g, "url"));
            d.addProperty("duration", Store.s(g, "all_time"));
            d.addProperty("last_time", "0".equals(Store.s(rec, "time")) ? "" : Store.s(rec, "time"));
            return d;
        });
        s.api("v2/growth/learnRecord", r -> {
            JsonObject st = learner(r);
            JsonObject g = goods(r, r.need("goods_id", "缺少课程章节"));
            int time = Math.max(0, Math.min(r.integer("time", 0), Store.i(g, "all_time")));
            JsonObject rec = learn(r, st, g);
            if (rec == null) {
                rec = new JsonObject();
                rec.addProperty("_student_id", Store.s(st, "id"));
                rec.addProperty("course_id", Store.s(g, "_course_id"));
                rec.addProperty("goods_id", Store.s(g, "id"));
                r.store().insert("growth_learns", rec);
            }
            rec.addProperty("time", String.valueOf(time));
            rec.addProperty("updated_at", Store.now());
            return null;
        });
        s.api("v2/growth/learnRecords", r -> {
            JsonObject user = r.needUser();
            JsonObject st = StudentEndpoints.student(r, user, r.str("student_id"));
            Map<String, JsonObject> latest = new LinkedHashMap<>();
            List<JsonObject> mine = r.store().where("growth_learns", "_student_id", Store.s(st, "id"));
            mine.sort((a, b) -> Store.s(b, "updated_at").compareTo(Store.s(a, "updated_at")));
            for (JsonObject l : mine) {
                latest.putIfAbsent(Store.s(l, "course_id"), l);
            }
            List<JsonObject> items = new ArrayList<>();
            for (JsonObject l : latest.values()) {
                JsonObject c = r.store().find("growth_courses", Store.s(l, "course_id"));
                JsonObject g = r.store().find("growth_goods", Store.s(l, "goods_id"));
                if (c == null) {
                    continue;
                }
                JsonObject o = new JsonObject();
                o.addProperty("course_id", Store.s(c, "id"));
                o.addProperty("name", Store.s(c, "name"));
                o.addProperty("goods_count", String.valueOf(r.store().count("growth_goods", "_course_id", Store.s(c, "id"))));
                o.addProperty("sort", g == null ? "1" : Store.s(g, "sort"));
                o.add("image", c.get("image"));
                items.add(o);
            }
            return r.page(items);
        });
    }

    private static boolean matches(Req r, JsonObject c, String param, String field) {
        String v = r.str(param);
        return v.isEmpty() || "0".equals(v) || Store.s(c, field).equals(v);
    }

    private static String name(Req r, String coll, String id) {
        JsonObject o = r.store().find(coll, id);
        return o == null ? "" : Store.s(o, "name");
    }

    private static JsonObject course(Req r, JsonObject c) {
        JsonObject o = Store.pick(c, "id", "name", "image", "learn_count");
        o.addProperty("subject_name", name(r, "growth_subjects", Store.s(c, "_subject_id")));
        o.addProperty("grade_name", name(r, "growth_grades", Store.s(c, "_grade_id")));
        o.addProperty("type_name", name(r, "growth_types", Store.s(c, "_type_id")));
        o.addProperty("stage_name", name(r, "growth_stages", Store.s(c, "_stage_id")));
        return o;
    }

    private static JsonObject goods(Req r, String id) {
        return r.store().get("growth_goods", id, "课程章节");
    }

    private static JsonObject learn(Req r, JsonObject st, JsonObject g) {
        for (JsonObject l : r.store().where("growth_learns", "_student_id", Store.s(st, "id"))) {
            if (Store.s(l, "goods_id").equals(Store.s(g, "id"))) {
                return l;
            }
        }
        return null;
    }

    /** The current student, who must have an open learning service. */
    private static JsonObject learner(Req r) {
        JsonObject user = r.needUser();
        JsonObject st = StudentEndpoints.student(r, user, r.str("student_id"));
        String end = Store.s(st, "service_end_at");
        if (end.isEmpty() || end.compareTo(Store.now()) < 0) {
            throw r.fail("为学员开通乐成长后可免费学习该内容");
        }
        return st;
    }

    private static Object detail(Req r) {
        JsonObject c = r.store().get("growth_courses", r.need("id", "缺少课程ID"), "课程");
        JsonObject user = r.user();
        JsonObject st = user == null ? null : StudentEndpoints.currentStudent(r, user);
        if (st != null && r.store().filter("growth_browses", b -> Store.s(b, "_student_id").equals(Store.s(st, "id"))
                && Store.s(b, "course_id").equals(Store.s(c, "id"))).isEmpty()) {
            JsonObject b = new JsonObject();
            b.addProperty("_student_id", Store.s(st, "id"));
            b.addProperty("course_id", Store.s(c, "id"));
            r.store().insert("growth_browses", b);
        }
        JsonObject d = course(r, c);
        d.add("desc", c.get("desc"));
        d.addProperty("has_student", st == null ? "2" : "1");
        String end = st == null ? "" : Store.s(st, "service_end_at");
        d.addProperty("service_end_at", end.compareTo(Store.now()) < 0 ? "" : end);
        d.add("plat_fee_personal_price", c.get("plat_fee_personal_price"));
        JsonArray faces = new JsonArray();
        for (JsonObject b : r.store().where("growth_browses", "course_id", Store.s(c, "id"))) {
            JsonObject who = r.store().find("students", Store.s(b, "_student_id"));
            if (who != null && who.has("avatar")) {
                JsonObject img = new JsonObject();
                img.addProperty("url", Store.s(who.getAsJsonObject("avatar"), "url"));
                img.addProperty("thumbnail_url", Store.s(who.getAsJsonObject("avatar"), "url"));
                faces.add(img);
            }
        }
        d.add("browse_students", faces);
        JsonArray goods = new JsonArray();
        List<JsonObject> list = r.store().where("growth_goods", "_course_id", Store.s(c, "id"));
        list.sort((a, b) -> Store.i(a, "sort") - Store.i(b, "sort"));
        for (JsonObject g : list) {
            JsonObject o = Store.pick(g, "id", "name", "desc", "all_time", "cover");
            JsonObject rec = st == null ? null : learn(r, st, g);
            o.addProperty("time", rec == null ? "0" : Store.s(rec, "time"));
            goods.add(o);
        }
        d.add("goods", goods);
        return d;
    }

    /** Up to four courses, most learned first, as V2GrowthRecommendsApi's list (for v2/growth/recommends). */
    static JsonArray recommended(Req r) {
        List<JsonObject> all = r.store().all("growth_courses");
        all.sort((a, b) -> Store.i(b, "learn_count") - Store.i(a, "learn_count"));
        JsonArray data = new JsonArray();
        for (JsonObject c : all.subList(0, Math.min(4, all.size()))) {
            JsonObject o = Store.pick(c, "id", "name", "learn_count", "image");
            o.addProperty("subject_name", name(r, "growth_subjects", Store.s(c, "_subject_id")));
            data.add(o);
        }
        return data;
    }
}
