package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.List;

/**
 * The growth tab: life/index (LiftIndexBean for the current student), life/ageGroups
 * (LiftAgeGroupsBean), life/setAgeGroup. Growth lessons ("life_lessons") belong to a type
 * ("_type_id" of "life_types") and an age group ("_age_group_id", empty = all); a student's state
 * of a lesson is a "life_progress" record {_student_id, point_id, lesson_id, status, gain_stars,
 * rank} (status "5" = finished; matched by point_id, or by lesson_id when it has none); without one
 * the lesson's own status (not bought) shows.
 */
final class LifeEndpoints implements Endpoints {

    @Override
    public void register(StubServer s) {
        s.api("life/ageGroups", r -> {
            r.needUser();
            JsonObject d = new JsonObject();
            d.add("data", Store.pick(r.store().all("age_groups"), "id", "name", "desc"));
            return d;
        });
        s.api("life/setAgeGroup", r -> {
            JsonObject user = r.needUser();
            JsonObject ag = r.store().get("age_groups", r.need("age_group_id", "请选择年龄段"), "年龄段");
            JsonObject st = StudentEndpoints.currentStudent(r, user);
            (st != null ? st : user).addProperty("age_group_id", Store.s(ag, "id"));
            r.msg("设置成功");
            return null;
        });
        s.api("life/index", LifeEndpoints::index);
    }

    private static Object index(Req r) {
        JsonObject user = r.needUser();
        JsonObject st = StudentEndpoints.currentStudent(r, user);
        String ageId = Store.s(st != null ? st : user, "age_group_id");
        JsonObject ag = r.store().find("age_groups", ageId);
        if (ag == null && !r.store().all("age_groups").isEmpty()) {
            ag = r.store().all("age_groups").get(0);
        }
        String agId = Store.s(ag, "id");
        String sid = Store.s(st, "id");
        List<JsonObject> lessons = r.store().filter("life_lessons",
                o -> Store.s(o, "_age_group_id").isEmpty() || Store.s(o, "_age_group_id").equals(agId));

        JsonObject d = new JsonObject();
        d.addProperty("age_group_id", agId);
        d.addProperty("age_group_name", Store.s(ag, "name"));
        d.add("banners", StudentEndpoints.banners(r, "life"));
        List<JsonObject> guides = r.store().filter("lesson_guides",
                o -> Store.s(o, "_age_group_id").isEmpty() || Store.s(o, "_age_group_id").equals(agId));
        JsonObject guide = new JsonObject();
        guide.addProperty("id", guides.isEmpty() ? "0" : Store.s(guides.get(0), "id"));
        d.add("lesson_guide", guide);

        JsonObject student = st == null ? new JsonObject() : Store.pick(st, "id", "name", "avatar", "tencent_face_image");
        if (st != null) {
            student.addProperty("stars", String.valueOf(ShopEndpoints.stars(r, sid)));
        }
        d.add("student", student);
        d.add("students", Store.pick(StudentEndpoints.students(r, user), "id", "name", "avatar", "tencent_face_image"));

        JsonArray types = new JsonArray();
        for (JsonObject t : r.store().all("life_types")) {
            int count = 0, finished = 0, gained = 0;
            for (JsonObject l : lessons) {
                if (Store.s(l, "_type_id").equals(Store.s(t, "id"))) {
                    count++;
                    JsonObject p = progress(r, sid, l);
                    finished += "5".equals(Store.s(p, "status")) ? 1 : 0;
                    gained += Store.i(p, "gain_stars");
                }
            }
            JsonObject c = Store.pick(t, "id", "name");
            c.addProperty("lessons_count", String.valueOf(count));
            c.addProperty("finished_lessons_count", String.valueOf(finished));
            c.addProperty("gain_stars", String.valueOf(gained));
            types.add(c);
        }
        d.add("types", types);

        JsonArray recs = new JsonArray();
        for (JsonObject l : lessons) {
            JsonObject c = Store.copy(l);
            JsonObject p = progress(r, sid, l);
            c.addProperty("age_group_name", Store.s(ag, "name"));
            c.addProperty("status", p == null ? Store.s(l, "status") : Store.s(p, "status"));
            c.addProperty("gain_stars", p == null ? "0" : Store.s(p, "gain_stars"));
            c.addProperty("rank", p == null ? "0" : Store.s(p, "rank"));
            recs.add(c);
        }
        d.add("recommends", recs);
        return d;
    }

    private static JsonObject progress(Req r, String sid, JsonObject lesson) {
        for (JsonObject p : r.store().where("life_progress", "_student_id", sid)) {
            if (Store.s(p, "point_id").isEmpty() ? Store.s(p, "lesson_id").equals(Store.s(lesson, "lesson_id")) : Store.s(p, "point_id").equals(Store.s(lesson, "id"))) {
                return p;
            }
        }
        return null;
    }
}
