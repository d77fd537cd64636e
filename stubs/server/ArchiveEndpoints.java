package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The growth record, the quality archive and the learning service of a student. The
 * student is the id sent (student_id / id where the endpoint takes one) or the user's current one.
 *
 * Growth record: archive/info (LeRecordStudyBean and ArchiveInfoBean in one: profile, service,
 * level, the dimension radar, the service fee), archive/dynamics (what the student did, newest
 * first, paged), archive/expRecords (the experience by source), archive/modelDetail (the
 * dimension score), share/schoolView (the share card). Experience comes from the student's
 * records: done growth tasks ("task_records", their stars), clock-ins ("clock_posts", 5 each),
 * practice records (10 each) and evaluated archive lessons (20 each); "student_levels" turn it
 * into a level. The radar has one spoke per top "quality_dimensions" entry: how many of the
 * student's practice records and archive lessons carry one of its children (type "1") beside the
 * average of all students (type "2").
 *
 * Quality archive: archive/index (LifeArchivesBean: four evaluations and the practice-record
 * count), the growth lessons of the growth tab ("life_progress" of the student on "life_lessons"
 * points) done (archive/lifeLessons type 1) or in progress (type 2), a course's points
 * (archive/lifeLessonDetail) and a point's tasks (archive/lifeLessonPointDetail), and the other
 * lessons of "archive_lessons" by "_kind": practice (archive/practiceLessons, practiceLessonDetail),
 * team area (teamAreaLessons, teamAreaLessonDetail) and person area (personAreaLessons,
 * personAreaLessonDetail). An archive lesson has the id of the lesson it evaluates: the course page
 * opens its evaluation by the lesson's id, and its dynamic opens that course page.
 * A finished point is graded by its stars: A from 80%, B from 50%, else C.
 * "surmount" is the share of the other students with a lower score.
 *
 * Practice records: v2/practiceRecord/index, detail, delete, types, dimensions, and add (the raw
 * JSON post: name, type, sign_at, content, image_ids / honor_image_ids of "images", dimension_ids;
 * all but the lists required).
 *
 * Learning service: archive/records (the paid "service_orders"), order/platFee (makes an unpaid
 * order and answers the payment parameters; the billing stand-in never marks it paid, so the
 * service end date stays).
 *
 * Data: data/archive.json (settings, dimensions, practice records and types, archive lessons,
 * levels, service orders) beside the growth tab's life_lessons, life_progress, task_records,
 * point_tasks and the clock's clock_posts.
 */
final class ArchiveEndpoints implements Endpoints {

    @Override
    public void register(StubServer s) {
        s.api("archive/info", r -> info(r, student(r)));
        s.api("archive/dynamics", r -> {
            JsonObject user = r.needUser();
            return r.page(dynamics(r, StudentEndpoints.student(r, user, r.str("student_id"))));
        });
        s.api("archive/expRecords", ArchiveEndpoints::expRecords);
        s.api("archive/modelDetail", r -> {
            JsonObject st = student(r);
            int[] mine = dimensionValues(r, Store.s(st, "id"));
            int score = 0;
            StringBuilder rows = new StringBuilder();
            List<JsonObject> dims = r.store().all("quality_dimensions");
            for (int i = 0; i < dims.size(); i++) {
                score += mine[i];
                rows.append("<p>").append(Store.s(dims.get(i), "name")).append("：").append(mine[i]).append("</p>");
            }
            JsonObject d = new JsonObject();
            d.addProperty("desc", Store.s(settings(r), "model_desc") + rows);
            d.addProperty("score", String.valueOf(score));
            d.addProperty("max", String.valueOf(dims.size() * maxValue(r)));
            d.addProperty("percent", String.valueOf(surmount(r, st, x -> dimensionSum(r, x))));
            d.addProperty("updated_at", lastActivity(r, Store.s(st, "id")));
            return d;
        });
        s.api("share/schoolView", r -> {
            JsonObject st = student(r);
            JsonObject d = new JsonObject();
            d.addProperty("title", Store.s(st, "name") + "的成长档案");
            d.addProperty("desc", "等级 " + Store.s(level(r, exp(r, Store.s(st, "id"))), "name") + "，一起记录成长");
            d.addProperty("cover", Store.s(st.getAsJsonObject("avatar"), "url"));
            d.addProperty("url", r.base() + "dist/#/growthRecord?id=" + Store.s(st, "id"));
            return d;
        });

        s.api("archive/index", r -> index(r, student(r)));
        s.api("archive/lifeLessons", r -> {
            JsonObject st = student(r);
            boolean done = !"2".equals(r.str("type"));
            List<JsonObject> items = new ArrayList<>();
            for (JsonObject p : r.store().where("life_progress", "_student_id", Store.s(st, "id"))) {
                if ("5".equals(Store.s(p, "status")) == done) {
                    JsonObject point = r.store().find("life_lessons", Store.s(p, "point_id"));
                    if (point != null) {
                        items.add(lifeLesson(r, st, point, p));
                    }
                }
            }
            return r.page(items);
        });
        s.api("archive/lifeLessonDetail", ArchiveEndpoints::lifeLessonDetail);
        s.api("archive/lifeLessonPointDetail", ArchiveEndpoints::lifeLessonPointDetail);
        lessons(s, "practice", "archive/practiceLessons", "archive/practiceLessonDetail");
        lessons(s, "team", "archive/teamAreaLessons", "archive/teamAreaLessonDetail");
        lessons(s, "person", "archive/personAreaLessons", "archive/personAreaLessonDetail");

        s.api("v2/practiceRecord/index", r -> {
            JsonObject st = student(r);
            List<JsonObject> items = new ArrayList<>();
            for (JsonObject o : practiceRecords(r, Store.s(st, "id"))) {
                items.add(Store.pick(o, "id", "name", "sign_at", "type_str", "content", "images"));
            }
            JsonObject page = r.page(items);
            page.getAsJsonObject("meta").addProperty("total", String.valueOf(items.size()));
            return page;
        });
        s.api("v2/practiceRecord/detail", r -> {
            JsonObject d = new JsonObject();
            d.add("data", Store.pick(ownRecord(r), "id", "name", "content", "sign_at", "type_str", "images", "honor_images"));
            return d;
        });
        s.api("v2/practiceRecord/delete", r -> {
            r.store().remove("practice_records", Store.s(ownRecord(r), "id"));
            r.msg("删除成功");
            return null;
        });
        s.api("v2/practiceRecord/types", r -> Store.pick(r.store().all("practice_record_types"), "key", "value"));
        s.api("v2/practiceRecord/dimensions", r -> {
            JsonObject d = new JsonObject();
            d.add("data", Store.pick(r.store().all("quality_dimensions"), "id", "name", "children"));
            return d;
        });
        s.api("v2/practiceRecord/add", ArchiveEndpoints::addPracticeRecord);

        s.api("archive/records", r -> {
            JsonObject st = student(r);
            List<JsonObject> items = new ArrayList<>();
            for (JsonObject o : r.store().where("service_orders", "_student_id", Store.s(st, "id"))) {
                if ("paid".equals(Store.s(o, "status"))) {
                    items.add(o);
                }
            }
            items.sort(StudentEndpoints.newestFirst());
            return r.page(items);
        });
        s.api("order/platFee", r -> {
            JsonObject st = student(r);
            String type = r.need("pay_type", "请选择支付方式");
            JsonObject o = new JsonObject();
            o.addProperty("_student_id", Store.s(st, "id"));
            o.addProperty("sn", "LS" + Store.now().replaceAll("\\D", "") + Store.s(st, "id"));
            o.addProperty("days", Store.s(settings(r), "service_days"));
            o.addProperty("pay_type", type);
            o.addProperty("price", Store.s(settings(r), "plat_fee"));
            o.addProperty("status", "unpaid");
            r.store().insert("service_orders", o);
            JsonObject d = new JsonObject();
            // The stub fills these payment fields itself and never contacts WeChat Pay. In a real
            // WeChat Pay app payment, the prepayid comes from WeChat Pay's order API and "sign" is
            // a signature computed over these fields with the merchant key.
            d.addProperty("appid", "wx-stub-app");
            d.addProperty("partnerid", "stub-partner");
            d.addProperty("prepayid", "prepay-" + Store.s(o, "sn"));
            d.addProperty("package", "Sign=WXPay");
            d.addProperty("noncestr", Store.s(o, "sn"));
            d.addProperty("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
            // Alipay takes the whole order string from "sign".
            d.addProperty("sign", "out_trade_no=" + Store.s(o, "sn") + "&total_amount=" + Store.s(o, "price") + "&subject=乐成长服务");
            return d;
        });
    }

    // ---- student, experience, level ----

    private static JsonObject student(Req r) {
        JsonObject user = r.needUser();
        String id = r.str("student_id");
        return StudentEndpoints.student(r, user, id.isEmpty() ? r.str("student_ids") : id);
    }

    private static JsonObject settings(Req r) {
        return r.store().object("archive_settings");
    }

    /** One experience entry per source record of the student: {group, name, value, time}. */
    private static List<JsonObject> expEntries(Req r, String sid) {
        List<JsonObject> l = new ArrayList<>();
        for (JsonObject t : r.store().where("task_records", "_student_id", sid)) {
            JsonObject task = r.store().find("point_tasks", Store.s(t, "task_id"));
            l.add(entry("研学任务", task == null ? "研学任务" : Store.s(task, "name"), Store.i(t, "gain_stars"), Store.s(t, "created_at")));
        }
        for (JsonObject p : r.store().where("clock_posts", "_student_id", sid)) {
            JsonObject task = r.store().find("clock_tasks", Store.s(p, "task_id"));
            l.add(entry("打卡", task == null ? "打卡" : Store.s(task, "title"), 5, Store.s(p, "created_at")));
        }
        for (JsonObject p : r.store().where("practice_records", "_student_id", sid)) {
            l.add(entry("实践记录", Store.s(p, "name"), 10, Store.s(p, "created_at")));
        }
        for (JsonObject a : r.store().where("archive_lessons", "_student_id", sid)) {
            if (!Store.s(a, "evaluation").isEmpty()) {
                l.add(entry("社会实践课", Store.s(a, "name"), 20, Store.s(a, "created_at")));
            }
        }
        return l;
    }

    private static JsonObject entry(String group, String name, int value, String time) {
        JsonObject e = new JsonObject();
        e.addProperty("group", group);
        e.addProperty("name", name);
        e.addProperty("value", value);
        e.addProperty("time", time);
        return e;
    }

    static int exp(Req r, String sid) {
        int n = 0;
        for (JsonObject e : expEntries(r, sid)) {
            n += Store.i(e, "value");
        }
        return n;
    }

    private static JsonObject level(Req r, int exp) {
        JsonObject best = new JsonObject();
        for (JsonObject l : r.store().all("student_levels")) {
            if (Store.i(l, "min") <= exp && (!best.has("min") || Store.i(l, "min") > Store.i(best, "min"))) {
                best = l;
            }
        }
        return best;
    }

    /** The min exp of the level after the one EXP is in (EXP itself at the top level). */
    private static int nextLevelMin(Req r, int exp) {
        int next = Integer.MAX_VALUE;
        for (JsonObject l : r.store().all("student_levels")) {
            if (Store.i(l, "min") > exp) {
                next = Math.min(next, Store.i(l, "min"));
            }
        }
        return next == Integer.MAX_VALUE ? Math.max(exp, 1) : next;
    }

    private static String lastActivity(Req r, String sid) {
        String last = "";
        for (JsonObject e : expEntries(r, sid)) {
            last = Store.s(e, "time").compareTo(last) > 0 ? Store.s(e, "time") : last;
        }
        return last.isEmpty() ? Store.now() : last;
    }

    // ---- dimensions ----

    /** Per top dimension, how many of the student's practice records and archive lessons touch it. */
    private static int[] dimensionValues(Req r, String sid) {
        List<JsonObject> dims = r.store().all("quality_dimensions");
        int[] v = new int[dims.size()];
        List<JsonArray> tags = new ArrayList<>();
        for (JsonObject p : r.store().where("practice_records", "_student_id", sid)) {
            tags.add(p.has("dimension_ids") ? p.getAsJsonArray("dimension_ids") : new JsonArray());
        }
        for (JsonObject a : r.store().where("archive_lessons", "_student_id", sid)) {
            tags.add(a.has("_dimension_ids") ? a.getAsJsonArray("_dimension_ids") : new JsonArray());
        }
        for (int i = 0; i < dims.size(); i++) {
            for (JsonArray t : tags) {
                for (JsonElement child : dims.get(i).getAsJsonArray("children")) {
                    if (contains(t, Store.s(child.getAsJsonObject(), "id"))) {
                        v[i]++;
                        break;
                    }
                }
            }
        }
        return v;
    }

    private static boolean contains(JsonArray a, String id) {
        for (JsonElement e : a) {
            if (e.getAsString().equals(id)) {
                return true;
            }
        }
        return false;
    }

    private static int dimensionSum(Req r, JsonObject st) {
        int n = 0;
        for (int v : dimensionValues(r, Store.s(st, "id"))) {
            n += v;
        }
        return n;
    }

    /** The radar's scale: the largest value of any student, at least 5. */
    private static int maxValue(Req r) {
        int max = 5;
        for (JsonObject st : r.store().all("students")) {
            for (int v : dimensionValues(r, Store.s(st, "id"))) {
                max = Math.max(max, v);
            }
        }
        return max;
    }

    private static JsonObject model(Req r, String sid) {
        List<JsonObject> dims = r.store().all("quality_dimensions");
        JsonArray legend = new JsonArray();
        for (JsonObject d : dims) {
            JsonObject n = new JsonObject();
            n.addProperty("name", Store.s(d, "name"));
            legend.add(n);
        }
        int[] mine = dimensionValues(r, sid);
        float[] avg = new float[dims.size()];
        List<JsonObject> all = r.store().all("students");
        for (JsonObject st : all) {
            int[] v = dimensionValues(r, Store.s(st, "id"));
            for (int i = 0; i < v.length; i++) {
                avg[i] += (float) v[i] / all.size();
            }
        }
        JsonArray table = new JsonArray();
        table.add(dimensionRow("1", mine.length, i -> String.valueOf(mine[i])));
        table.add(dimensionRow("2", avg.length, i -> String.valueOf(Math.round(avg[i] * 10) / 10f)));
        JsonObject m = new JsonObject();
        m.add("legend_names", legend);
        m.add("table_data", table);
        m.addProperty("maxvalue", String.valueOf(maxValue(r)));
        return m;
    }

    private interface Value {
        String at(int i);
    }

    private static JsonObject dimensionRow(String type, int n, Value value) {
        JsonArray dims = new JsonArray();
        for (int i = 0; i < n; i++) {
            JsonObject v = new JsonObject();
            v.addProperty("value", value.at(i));
            dims.add(v);
        }
        JsonObject row = new JsonObject();
        row.addProperty("type", type);
        row.add("dimension", dims);
        return row;
    }

    // ---- growth record ----

    private static JsonObject info(Req r, JsonObject st) {
        String sid = Store.s(st, "id");
        int exp = exp(r, sid);
        JsonObject d = Store.pick(st, "id", "name", "sex", "avatar", "tencent_face_image", "service_end_at");
        d.addProperty("can_practice_record", canPracticeRecord(r, sid) ? "1" : "2");
        d.addProperty("exp", String.valueOf(exp));
        d.addProperty("level_name", Store.s(level(r, exp), "name"));
        d.addProperty("level_min", Store.s(level(r, exp), "min"));
        d.addProperty("level_max", String.valueOf(nextLevelMin(r, exp)));
        d.add("model", model(r, sid));
        JsonObject set = settings(r);
        d.add("plat_fee", set.get("plat_fee"));
        d.add("plat_fee_image", set.get("plat_fee_image"));
        d.add("type_parent_id", set.get("type_parent_id"));
        d.add("growth_parent_id", set.get("growth_parent_id"));
        return d;
    }

    /** Practice records are open to students who take part in the platform's lessons. */
    private static boolean canPracticeRecord(Req r, String sid) {
        return !r.store().where("life_progress", "_student_id", sid).isEmpty()
                || !r.store().where("archive_lessons", "_student_id", sid).isEmpty();
    }

    private static List<JsonObject> dynamics(Req r, JsonObject st) {
        String sid = Store.s(st, "id");
        List<JsonObject> l = new ArrayList<>();
        for (JsonObject a : r.store().where("archive_lessons", "_student_id", sid)) {
            l.add(dynamic("practice".equals(Store.s(a, "_kind")) ? "5" : "1", Store.s(a, "id"), Store.s(a, "name"),
                    Store.s(a, "created_at"), names(r, a.getAsJsonArray("_dimension_ids"))));
        }
        for (JsonObject p : r.store().where("life_progress", "_student_id", sid)) {
            JsonObject point = r.store().find("life_lessons", Store.s(p, "point_id"));
            if (point != null) {
                String time = "";
                for (JsonObject t : r.store().where("task_records", "point_id", Store.s(point, "id"))) {
                    if (Store.s(t, "_student_id").equals(sid) && Store.s(t, "created_at").compareTo(time) > 0) {
                        time = Store.s(t, "created_at");
                    }
                }
                if (!time.isEmpty()) {
                    l.add(dynamic("2", Store.s(point, "id"), Store.s(point, "lesson_name") + "·" + Store.s(point, "name"), time, new JsonArray()));
                }
            }
        }
        for (JsonObject p : r.store().where("clock_posts", "_student_id", sid)) {
            JsonObject task = r.store().find("clock_tasks", Store.s(p, "task_id"));
            l.add(dynamic("3", Store.s(p, "id"), task == null ? "打卡" : Store.s(task, "title"), Store.s(p, "created_at"),
                    task != null && task.has("dimension_names") ? task.getAsJsonArray("dimension_names") : new JsonArray()));
        }
        for (JsonObject p : r.store().where("practice_records", "_student_id", sid)) {
            l.add(dynamic("4", Store.s(p, "id"), Store.s(p, "name"), Store.s(p, "created_at"), names(r, p.getAsJsonArray("dimension_ids"))));
        }
        l.sort((a, b) -> Store.s(b, "time").compareTo(Store.s(a, "time")));
        return l;
    }

    private static JsonObject dynamic(String type, String id, String name, String time, JsonArray dims) {
        JsonObject d = new JsonObject();
        d.addProperty("type", type);
        d.addProperty("relate_id", id);
        d.addProperty("name", name);
        d.addProperty("time", time);
        d.add("dimensions", dims);
        return d;
    }

    /** The names of the dimension children IDS. */
    private static JsonArray names(Req r, JsonArray ids) {
        JsonArray out = new JsonArray();
        if (ids == null) {
            return out;
        }
        for (JsonObject d : r.store().all("quality_dimensions")) {
            for (JsonElement c : d.getAsJsonArray("children")) {
                if (contains(ids, Store.s(c.getAsJsonObject(), "id"))) {
                    out.add(Store.s(c.getAsJsonObject(), "name"));
                }
            }
        }
        return out;
    }

    private static Object expRecords(Req r) {
        JsonObject st = student(r);
        String sid = Store.s(st, "id");
        int exp = exp(r, sid);
        JsonArray groups = new JsonArray();
        for (String g : new String[]{"研学任务", "打卡", "实践记录", "社会实践课"}) {
            JsonArray children = new JsonArray();
            for (JsonObject e : expEntries(r, sid)) {
                if (Store.s(e, "group").equals(g)) {
                    JsonObject c = new JsonObject();
                    c.addProperty("quality_level_2_name", Store.s(e, "name"));
                    c.addProperty("value", "+" + Store.s(e, "value"));
                    children.add(c);
                }
            }
            if (children.size() > 0) {
                JsonObject o = new JsonObject();
                o.addProperty("quality_level_1_name", g);
                o.add("children", children);
                groups.add(o);
            }
        }
        JsonObject d = new JsonObject();
        d.addProperty("joined", Store.s(st, "created_at"));
        d.addProperty("student_level_rule", Store.s(settings(r), "level_rule"));
        d.addProperty("exp", String.valueOf(exp));
        d.addProperty("level_name", Store.s(level(r, exp), "name"));
        d.addProperty("level_min", Store.s(level(r, exp), "min"));
        d.addProperty("level_max", String.valueOf(nextLevelMin(r, exp)));
        d.add("data", groups);
        return d;
    }

    // ---- quality archive ----

    private interface Score {
        int of(JsonObject student);
    }

    /** The share (0-100) of the other students whose score is lower than the student's. */
    private static int surmount(Req r, JsonObject st, Score score) {
        List<JsonObject> all = r.store().all("students");
        if (all.size() <= 1) {
            return 0;
        }
        int mine = score.of(st);
        int lower = 0;
        for (JsonObject o : all) {
            if (!Store.s(o, "id").equals(Store.s(st, "id")) && score.of(o) < mine) {
                lower++;
            }
        }
        return lower * 100 / (all.size() - 1);
    }

    private static String grade(int gained, int stars) {
        if (stars <= 0) {
            return "";
        }
        return gained * 10 >= stars * 8 ? "A" : gained * 2 >= stars ? "B" : "C";
    }

    private static int gradeScore(String g) {
        return "A".equals(g) ? 3 : "B".equals(g) ? 2 : "C".equals(g) ? 1 : 0;
    }

    /** Counts and overall grade of GRADES (the most frequent, the better one on a tie). */
    private static JsonObject evaluation(List<String> grades, int signed) {
        int a = Collections.frequency(grades, "A");
        int b = Collections.frequency(grades, "B");
        int c = Collections.frequency(grades, "C");
        String overall = a + b + c == 0 ? "" : a >= b && a >= c ? "A" : b >= c ? "B" : "C";
        JsonObject e = new JsonObject();
        e.addProperty("a_count", String.valueOf(a));
        e.addProperty("b_count", String.valueOf(b));
        e.addProperty("c_count", String.valueOf(c));
        e.addProperty("evaluation", overall);
        e.addProperty("sign_lessons_count", String.valueOf(signed));
        e.addProperty("finish_lessons_count", String.valueOf(a + b + c));
        return e;
    }

    private static List<String> lifeGrades(Req r, String sid) {
        List<String> g = new ArrayList<>();
        for (JsonObject p : r.store().where("life_progress", "_student_id", sid)) {
            JsonObject point = r.store().find("life_lessons", Store.s(p, "point_id"));
            if ("5".equals(Store.s(p, "status")) && point != null) {
                g.add(grade(Store.i(p, "gain_stars"), Store.i(point, "stars")));
            }
        }
        return g;
    }

    private static List<String> lessonGrades(Req r, String sid, String kind) {
        List<String> g = new ArrayList<>();
        for (JsonObject a : r.store().where("archive_lessons", "_student_id", sid)) {
            if (Store.s(a, "_kind").equals(kind) && !Store.s(a, "evaluation").isEmpty()) {
                g.add(Store.s(a, "evaluation"));
            }
        }
        return g;
    }

    private static int lessonCount(Req r, String sid, String kind) {
        int n = 0;
        for (JsonObject a : r.store().where("archive_lessons", "_student_id", sid)) {
            n += Store.s(a, "_kind").equals(kind) ? 1 : 0;
        }
        return n;
    }

    private static int gradesScore(List<String> grades) {
        int n = 0;
        for (String g : grades) {
            n += gradeScore(g);
        }
        return n;
    }

    private static JsonObject index(Req r, JsonObject st) {
        String sid = Store.s(st, "id");
        JsonObject d = new JsonObject();
        d.addProperty("student_id", sid);
        d.addProperty("student_name", Store.s(st, "name"));
        d.addProperty("student_class_name", Store.s(st, "class_name"));
        d.add("student_avatar", st.get("avatar"));
        d.addProperty("can_practice_record", canPracticeRecord(r, sid) ? "1" : "2");
        d.addProperty("practice_record_count", String.valueOf(practiceRecords(r, sid).size()));
        JsonObject life = evaluation(lifeGrades(r, sid), r.store().where("life_progress", "_student_id", sid).size());
        life.addProperty("surmount", String.valueOf(surmount(r, st, o -> gradesScore(lifeGrades(r, Store.s(o, "id"))))));
        life.addProperty("note", Store.s(settings(r), "life_note"));
        d.add("life_lesson_evaluation", life);
        String[][] kinds = {{"practice", "practice_lesson_evaluation"}, {"team", "team_area_lesson_evaluation"},
                {"person", "person_area_lesson_evaluation"}};
        for (String[] k : kinds) {
            JsonObject e = evaluation(lessonGrades(r, sid, k[0]), lessonCount(r, sid, k[0]));
            e.addProperty("surmount", String.valueOf(surmount(r, st, o -> gradesScore(lessonGrades(r, Store.s(o, "id"), k[0])))));
            e.addProperty("note", Store.s(settings(r), "team_note"));
            d.add(k[1], e);
        }
        return d;
    }

    private static int finishedTasks(Req r, String sid, String pointId) {
        int n = 0;
        for (JsonObject t : r.store().where("task_records", "point_id", pointId)) {
            n += Store.s(t, "_student_id").equals(sid) ? 1 : 0;
        }
        return n;
    }

    private static JsonObject progress(Req r, String sid, String pointId) {
        for (JsonObject p : r.store().where("life_progress", "_student_id", sid)) {
            if (Store.s(p, "point_id").equals(pointId)) {
                return p;
            }
        }
        return null;
    }

    private static JsonObject lifeLesson(Req r, JsonObject st, JsonObject point, JsonObject p) {
        JsonObject o = Store.pick(point, "id", "lesson_id", "lesson_name", "name", "stars", "tasks_count", "image");
        o.addProperty("gain_stars", Store.s(p, "gain_stars"));
        o.addProperty("finished_tasks_count", String.valueOf(finishedTasks(r, Store.s(st, "id"), Store.s(point, "id"))));
        o.addProperty("evaluation", "5".equals(Store.s(p, "status")) ? grade(Store.i(p, "gain_stars"), Store.i(point, "stars")) : "");
        o.addProperty("school_auth", "2");
        o.addProperty("school_name", "");
        return o;
    }

    private static final String[] STATUS_STR = {"", "未解锁", "未解锁", "待挑战", "学习中", "已完成"};

    private static Object lifeLessonDetail(Req r) {
        JsonObject st = student(r);
        String sid = Store.s(st, "id");
        String lessonId = r.need("id", "缺少课程ID");
        List<JsonObject> points = r.store().where("life_lessons", "lesson_id", lessonId);
        if (points.isEmpty()) {
            throw r.fail("课程不存在");
        }
        JsonArray out = new JsonArray();
        int gained = 0;
        int all = 0;
        int done = 0;
        int started = 0;
        String first = "";
        for (JsonObject point : points) {
            JsonObject p = progress(r, sid, Store.s(point, "id"));
            String status = p == null ? "1" : Store.s(p, "status");
            JsonObject o = Store.pick(point, "id", "name", "image", "stars", "tasks_count");
            o.addProperty("gain_stars", p == null ? "0" : Store.s(p, "gain_stars"));
            o.addProperty("status", status);
            o.addProperty("status_str", STATUS_STR[Math.max(0, Math.min(5, Store.i(o, "status")))]);
            o.addProperty("rank", p == null ? "0" : Store.s(p, "rank"));
            o.addProperty("tasks_done_count", String.valueOf(finishedTasks(r, sid, Store.s(point, "id"))));
            o.addProperty("evaluation", "5".equals(status) ? grade(Store.i(p, "gain_stars"), Store.i(point, "stars")) : "");
            out.add(o);
            gained += Store.i(o, "gain_stars");
            all += Store.i(point, "stars");
            done += "5".equals(status) ? 1 : 0;
            started += p == null ? 0 : 1;
            for (JsonObject t : r.store().where("task_records", "point_id", Store.s(point, "id"))) {
                if (Store.s(t, "_student_id").equals(sid) && (first.isEmpty() || Store.s(t, "created_at").compareTo(first) < 0)) {
                    first = Store.s(t, "created_at");
                }
            }
        }
        boolean finished = done == points.size();
        JsonObject d = new JsonObject();
        d.addProperty("name", Store.s(points.get(0), "lesson_name"));
        d.addProperty("created_at", first);
        d.addProperty("status", finished ? "3" : started > 0 ? "2" : "1");
        d.addProperty("gain_stars", String.valueOf(gained));
        d.addProperty("gain_stars_percent", String.valueOf(all == 0 ? 0 : gained * 100 / all));
        d.addProperty("evaluation", finished ? grade(gained, all) : "");
        final int mine = gained;
        d.addProperty("surmount", String.valueOf(surmount(r, st, o -> courseStars(r, Store.s(o, "id"), lessonId))));
        d.addProperty("note", Store.s(settings(r), "life_note"));
        d.add("points", out);
        JsonObject o = new JsonObject();
        o.add("data", d);
        return o;
    }

    private static int courseStars(Req r, String sid, String lessonId) {
        int n = 0;
        for (JsonObject p : r.store().where("life_progress", "_student_id", sid)) {
            n += Store.s(p, "lesson_id").equals(lessonId) ? Store.i(p, "gain_stars") : 0;
        }
        return n;
    }

    private static Object lifeLessonPointDetail(Req r) {
        JsonObject st = student(r);
        String sid = Store.s(st, "id");
        JsonObject point = r.store().get("life_lessons", r.need("id", "缺少研学单元ID"), "研学单元");
        JsonObject p = progress(r, sid, Store.s(point, "id"));
        JsonArray tasks = new JsonArray();
        String first = "";
        for (JsonObject task : r.store().where("point_tasks", "_point_id", Store.s(point, "id"))) {
            JsonObject rec = null;
            for (JsonObject t : r.store().where("task_records", "task_id", Store.s(task, "id"))) {
                if (Store.s(t, "_student_id").equals(sid)) {
                    rec = t;
                }
            }
            JsonObject o = Store.pick(task, "id", "name", "type", "open_guide");
            o.addProperty("status", rec == null ? "2" : "1");
            o.addProperty("gain_stars", rec == null ? "0" : Store.s(rec, "gain_stars"));
            o.addProperty("finish_guide_at", rec == null ? "" : Store.s(rec, "created_at"));
            tasks.add(o);
            if (rec != null && (first.isEmpty() || Store.s(rec, "created_at").compareTo(first) < 0)) {
                first = Store.s(rec, "created_at");
            }
        }
        String status = p == null ? "1" : Store.s(p, "status");
        JsonObject d = Store.pick(point, "id", "name", "lesson_id", "lesson_name", "image", "stars", "tasks_count");
        d.addProperty("gain_stars", p == null ? "0" : Store.s(p, "gain_stars"));
        d.addProperty("status", status);
        d.addProperty("rank", p == null ? "0" : Store.s(p, "rank"));
        d.addProperty("evaluation", "5".equals(status) ? grade(Store.i(p, "gain_stars"), Store.i(point, "stars")) : "");
        d.addProperty("created_at", first);
        d.addProperty("finished_tasks_count", String.valueOf(finishedTasks(r, sid, Store.s(point, "id"))));
        d.add("tasks", tasks);
        JsonObject o = new JsonObject();
        o.add("data", d);
        return o;
    }

    /** A list and a detail endpoint for the archive lessons of KIND. */
    private static void lessons(StubServer s, String kind, String listPath, String detailPath) {
        s.api(listPath, r -> {
            JsonObject st = student(r);
            List<JsonObject> items = new ArrayList<>();
            for (JsonObject a : r.store().where("archive_lessons", "_student_id", Store.s(st, "id"))) {
                if (Store.s(a, "_kind").equals(kind)) {
                    items.add(Store.pick(a, "id", "name", "term_name", "created_at", "evaluation", "school_auth", "school_name"));
                }
            }
            items.sort(StudentEndpoints.newestFirst());
            return r.page(items);
        });
        s.api(detailPath, r -> {
            JsonObject st = student(r);
            JsonObject a = r.store().get("archive_lessons", r.need("id", "缺少课程ID"), "课程");
            if (!Store.s(a, "_student_id").equals(Store.s(st, "id")) || !Store.s(a, "_kind").equals(kind)) {
                throw r.fail("课程不存在");
            }
            JsonObject o = new JsonObject();
            o.add("data", Store.copy(a));
            return o;
        });
    }

    // ---- practice records ----

    private static List<JsonObject> practiceRecords(Req r, String sid) {
        List<JsonObject> l = r.store().where("practice_records", "_student_id", sid);
        l.sort((a, b) -> (Store.s(b, "sign_at") + Store.s(b, "created_at")).compareTo(Store.s(a, "sign_at") + Store.s(a, "created_at")));
        return l;
    }

    /** The practice record "id", which must belong to one of the user's students. */
    private static JsonObject ownRecord(Req r) {
        JsonObject user = r.needUser();
        JsonObject o = r.store().get("practice_records", r.need("id", "缺少记录ID"), "实践记录");
        if (!StudentEndpoints.studentIds(r, user).contains(Store.s(o, "_student_id"))) {
            throw r.fail("实践记录不存在");
        }
        return o;
    }

    private static Object addPracticeRecord(Req r) {
        JsonObject st = student(r);
        String name = r.need("name", "请输入实践标题");
        String content = r.need("content", "请输入实践内容");
        String sign = r.need("sign_at", "请选择参加时间");
        String type = r.need("type", "请选择类型");
        String typeStr = null;
        for (JsonObject t : r.store().all("practice_record_types")) {
            if (Store.s(t, "key").equals(type)) {
                typeStr = Store.s(t, "value");
            }
        }
        if (typeStr == null) {
            throw r.fail("请选择类型");
        }
        if (!canPracticeRecord(r, Store.s(st, "id"))) {
            throw r.fail("添加实践记录功能目前仅对参加平台课程的学员开放");
        }
        JsonObject o = new JsonObject();
        o.addProperty("_student_id", Store.s(st, "id"));
        o.addProperty("name", name);
        o.addProperty("type", type);
        o.addProperty("type_str", typeStr);
        o.addProperty("sign_at", sign);
        o.addProperty("content", content);
        o.add("images", images(r, r.list("image_ids")));
        o.add("honor_images", images(r, r.list("honor_image_ids")));
        JsonArray dims = new JsonArray();
        for (String id : r.list("dimension_ids")) {
            dims.add(id);
        }
        o.add("dimension_ids", dims);
        r.store().insert("practice_records", o);
        r.msg("添加成功");
        JsonObject d = new JsonObject();
        d.addProperty("id", Store.s(o, "id"));
        return d;
    }

    /** The {url} of each image record id (ids the app got from common/images). */
    private static JsonArray images(Req r, List<String> ids) {
        JsonArray out = new JsonArray();
        for (String id : ids) {
            JsonObject img = r.store().get("images", id, "图片");
            JsonObject u = new JsonObject();
            u.addProperty("url", Store.s(img, "url"));
            out.add(u);
        }
        return out;
    }
}
