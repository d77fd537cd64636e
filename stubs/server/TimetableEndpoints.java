/*
 * Registers handlers on a StubServer that answer a student's course requests from the shared
 * Store: timetable listing and counting, the schools and classes the student belongs to, course
 * detail, price quote and order creation, and course task lists and detail. The student's
 * timetable records, fetched and sorted by started_at, feed the listing, counting and task
 * endpoints, with the lesson of each record looked up by lesson_id. Some reads also write:
 * taskDetail adds a task_dones record on a student's first view of a task, and practiceFor adds a
 * practices record when the student has none for that practice, for both task and course detail.
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The student's enrolled courses: the class and personal timetables (student/timetables,
 * LessonsBean; student/lessonCount), the student's schools and classes (school/schools), a course
 * (student/lessonDetail, LessonDetailBean: schedule, tasks, homework, album, certificate), paying
 * for a school course (student/lessonToPay, v2/student/lessonToPay, order/lesson: the order is
 * stored unpaid, the answer holds the payment parameters), and the course tasks (student/tasks,
 * student/taskDetail; opening a task marks it learnt).
 *
 * Data (data/study.json): lessons {name, pic, type "1" dates / "2" weekly / "3" times, started_at,
 * ended_at, period_time, times, area, days, price, plat_fee_price, lesson_type, classes, trips,
 * clock_task_id, album_id (the teachers' course lists)}, timetables (the server's: a student's place in a lesson, _kind
 * "class" or "person", _class_id, need_paid "1" unpaid), schools {name, classes [{id, name,
 * grade_name, year_name}]}, school_members {_student_id, class_id; the last is the current class}, tasks {lesson_id,
 * task_group_name, sort, name, type "1" text / "2" video, content, analysis, video,
 * lesson_practice_id}, task_dones {task_id, _student_id}, lesson_orders, certificates {_student_id,
 * lesson_id, name, image}; a student's course album is the "albums" record (data/album.json) of
 * the student and lesson; the student's grade is that of their archive lesson (data/archive.json)
 * with the lesson's id.
 */
final class TimetableEndpoints implements Endpoints {

    @Override
    public void register(StubServer s) {
        s.api("student/timetables", r -> {
            JsonObject st = current(r);
            String kind = "2".equals(r.str("type")) ? "person" : "1".equals(r.str("type")) ? "class" : "";
            String klass = r.str("class_id", "0");
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject t : timetables(r, st)) {
                if ((kind.isEmpty() || kind.equals(Store.s(t, "_kind")))
                        && ("0".equals(klass) || Store.s(t, "_class_id").isEmpty() || Store.s(t, "_class_id").equals(klass))) {
                    out.add(timetableItem(r, t));
                }
            }
            return r.page(out);
        });
        s.api("student/lessonCount", r -> {
            JsonObject st = current(r);
            int person = 0;
            int klass = 0;
            for (JsonObject t : timetables(r, st)) {
                person += "person".equals(Store.s(t, "_kind")) ? 1 : 0;
                klass += "class".equals(Store.s(t, "_kind")) ? 1 : 0;
            }
            JsonObject d = new JsonObject();
            d.addProperty("term_person_count", String.valueOf(person));
            d.addProperty("term_class_count", String.valueOf(klass));
            return d;
        });
        s.api("school/schools", r -> {
            JsonObject st = current(r);
            List<String> mine = new ArrayList<>();
            for (JsonObject m : r.store().where("school_members", "_student_id", Store.s(st, "id"))) {
                mine.add(Store.s(m, "class_id"));
            }
            String now = mine.isEmpty() ? "" : mine.get(mine.size() - 1);
            JsonArray data = new JsonArray();
            for (JsonObject school : r.store().all("schools")) {
                JsonArray classes = new JsonArray();
                boolean isNow = false;
                for (JsonElement e : school.getAsJsonArray("classes")) {
                    JsonObject c = e.getAsJsonObject();
                    if (mine.contains(Store.s(c, "id"))) {
                        JsonObject o = Store.pick(c, "id", "name", "grade_name", "year_name");
                        o.addProperty("is_now", Store.s(c, "id").equals(now) ? "1" : "2");
                        isNow |= Store.s(c, "id").equals(now);
                        classes.add(o);
                    }
                }
                if (classes.size() > 0) {
                    JsonObject o = new JsonObject();
                    o.addProperty("name", Store.s(school, "name"));
                    o.addProperty("is_now", isNow ? "1" : "2");
                    o.add("classes", classes);
                    data.add(o);
                }
            }
            JsonObject d = new JsonObject();
            d.add("data", data);
            return d;
        });
        s.api("practiceLesson/index", r -> {
            JsonObject st = current(r);
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject t : timetables(r, st)) {
                if ("3".equals(Store.s(lesson(r, t), "lesson_type"))) {
                    out.add(timetableItem(r, t));
                }
            }
            return r.page(out);
        });
        s.api("student/lessonDetail", TimetableEndpoints::lessonDetail);
        s.api("student/lessonToPay", r -> {
            JsonObject user = r.needUser();
            JsonObject lesson = r.store().get("lessons", r.need("id", "缺少课程ID"), "课程");
            JsonObject st = StudentEndpoints.student(r, user, "");
            JsonObject d = new JsonObject();
            d.add("lesson", Store.pick(lesson, "pic", "name", "price", "area", "days"));
            JsonObject sv = new JsonObject();
            sv.addProperty("id", Store.s(st, "id"));
            sv.addProperty("name", Store.s(st, "name"));
            sv.addProperty("current_class_full_name", (Store.s(st, "school_name") + " " + Store.s(st, "class_name")).trim());
            d.add("student", sv);
            return d;
        });
        s.api("v2/student/lessonToPay", r -> {
            r.needUser();
            JsonObject lesson = r.store().get("lessons", r.need("id", "缺少课程ID"), "课程");
            JsonObject d = new JsonObject();
            d.addProperty("lesson_price", Store.s(lesson, "price"));
            d.addProperty("plat_fee_price", Store.s(lesson, "plat_fee_price").isEmpty() ? "0" : Store.s(lesson, "plat_fee_price"));
            d.addProperty("fee_str", "平台服务费");
            return d;
        });
        s.api("order/lesson", r -> {
            JsonObject user = r.needUser();
            JsonObject st = StudentEndpoints.student(r, user, r.str("student_id"));
            JsonObject lesson = r.store().get("lessons", r.need("term_id", "缺少课程ID"), "课程");
            String payType = r.need("pay_type", "请选择支付方式");
            if (!"1".equals(payType) && !"2".equals(payType)) {
                throw r.fail("不支持的支付方式");
            }
            JsonObject o = new JsonObject();
            o.addProperty("_user_id", Store.s(user, "id"));
            o.addProperty("_student_id", Store.s(st, "id"));
            o.addProperty("lesson_id", Store.s(lesson, "id"));
            o.addProperty("price", Store.s(lesson, "price"));
            o.addProperty("pay_type", payType);
            o.addProperty("status", "unpaid");
            r.store().insert("lesson_orders", o);
            // No payment provider is contacted here: prepayid is an order number built locally and
            // sign is plain text, whereas in WeChat Pay's app payment parameters, whose field
            // names this answer uses, the prepay id is issued by WeChat and sign is a signature
            // computed over the other fields.
            String no = "L" + System.currentTimeMillis() + Store.s(o, "id");
            JsonObject d = new JsonObject();
            d.addProperty("appid", "stub-wechat-app");
            d.addProperty("partnerid", "stub-partner");
            d.addProperty("prepayid", no);
            d.addProperty("package", "Sign=WXPay");
            d.addProperty("noncestr", Long.toHexString(Double.doubleToLongBits(Math.random())));
            d.addProperty("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
            d.addProperty("sign", "2".equals(payType) ? "order_no=" + no + "&total_amount=" + Store.s(lesson, "price") : no);
            return d;
        });
        s.api("student/tasks", r -> {
            JsonObject user = r.needUser();
            JsonObject st = StudentEndpoints.student(r, user, r.str("student_id"));
            JsonArray data = new JsonArray();
            for (JsonObject t : timetables(r, st)) {
                JsonObject lesson = lesson(r, t);
                List<JsonObject> tasks = tasksOf(r, Store.s(lesson, "id"));
                if (tasks.isEmpty()) {
                    continue;
                }
                JsonObject l = term(r, lesson);
                l.addProperty("id", Store.s(lesson, "id"));
                l.addProperty("tasks_count", String.valueOf(tasks.size()));
                JsonArray ts = new JsonArray();
                for (JsonObject task : tasks) {
                    ts.add(Store.pick(task, "id", "name", "task_group_name", "type"));
                }
                JsonObject o = new JsonObject();
                o.add("lesson", l);
                o.add("tasks", ts);
                data.add(o);
            }
            JsonObject d = new JsonObject();
            d.add("data", data);
            return d;
        });
        s.api("student/taskDetail", TimetableEndpoints::taskDetail);
    }

    private static JsonObject current(Req r) {
        return StudentEndpoints.student(r, r.needUser(), r.str("student_id"));
    }

    private static List<JsonObject> timetables(Req r, JsonObject st) {
        List<JsonObject> l = r.store().where("timetables", "_student_id", Store.s(st, "id"));
        l.sort((a, b) -> Store.s(a, "started_at").compareTo(Store.s(b, "started_at")));
        return l;
    }

    private static JsonObject lesson(Req r, JsonObject timetable) {
        JsonObject l = r.store().find("lessons", Store.s(timetable, "lesson_id"));
        return l == null ? new JsonObject() : l;
    }

    /** The lesson's time and place as PracticesBean.TermBean / StudentTasksBean.LessonBean read them. */
    static JsonObject term(Req r, JsonObject lesson) {
        JsonObject t = new JsonObject();
        for (String f : new String[]{"type", "started_at", "ended_at", "period_time", "times", "name", "area", "days"}) {
            t.addProperty(f, Store.s(lesson, f));
        }
        t.addProperty("student_count", String.valueOf(r.store().count("timetables", "lesson_id", Store.s(lesson, "id"))));
        return t;
    }

    private static JsonObject timetableItem(Req r, JsonObject t) {
        JsonObject lesson = lesson(r, t);
        JsonObject o = new JsonObject();
        o.addProperty("id", Store.s(t, "id"));
        o.addProperty("term_id", Store.s(lesson, "id"));
        o.addProperty("lesson_id", Store.s(lesson, "id"));
        o.addProperty("lesson_name", Store.s(lesson, "name"));
        o.addProperty("name", Store.s(t, "name").isEmpty() ? Store.s(lesson, "name") : Store.s(t, "name"));
        o.addProperty("lesson_type", Store.s(lesson, "lesson_type").isEmpty() ? Store.s(t, "lesson_type") : Store.s(lesson, "lesson_type"));
        for (String f : new String[]{"type", "started_at", "ended_at", "period_time", "times", "days", "area", "classes"}) {
            o.addProperty(f, Store.s(lesson, f));
        }
        o.addProperty("school_started_at", Store.s(lesson, "started_at"));
        o.addProperty("class_name", Store.s(lesson, "classes"));
        o.addProperty("need_paid", Store.s(t, "need_paid").isEmpty() ? "2" : Store.s(t, "need_paid"));
        return o;
    }

    private static List<JsonObject> tasksOf(Req r, String lessonId) {
        List<JsonObject> l = r.store().where("tasks", "lesson_id", lessonId);
        l.sort((a, b) -> Store.i(a, "sort") - Store.i(b, "sort"));
        return l;
    }

    private static JsonObject taskDone(Req r, JsonObject st, JsonObject task) {
        for (JsonObject d : r.store().where("task_dones", "task_id", Store.s(task, "id"))) {
            if (Store.s(d, "_student_id").equals(Store.s(st, "id"))) {
                return d;
            }
        }
        return null;
    }

    /** The student's practice of the task's homework (made on first look), or null. */
    private static JsonObject practiceFor(Req r, JsonObject st, String lessonPracticeId) {
        if (lessonPracticeId.isEmpty()) {
            return null;
        }
        for (JsonObject p : r.store().where("practices", "lesson_practice_id", lessonPracticeId)) {
            if (Store.s(p, "_student_id").equals(Store.s(st, "id"))) {
                return p;
            }
        }
        JsonObject p = new JsonObject();
        p.addProperty("_student_id", Store.s(st, "id"));
        p.addProperty("lesson_practice_id", lessonPracticeId);
        p.addProperty("_done", "2");
        return r.store().insert("practices", p);
    }

    private static Object taskDetail(Req r) {
        JsonObject user = r.needUser();
        JsonObject st = StudentEndpoints.student(r, user, r.str("student_id"));
        JsonObject task = r.store().get("tasks", r.need("task_id", "缺少任务ID"), "任务");
        if (r.store().filter("timetables", t -> Store.s(t, "_student_id").equals(Store.s(st, "id"))
                && Store.s(t, "lesson_id").equals(Store.s(task, "lesson_id"))).isEmpty()) {
            throw r.fail("没有报名这门课程");
        }
        JsonObject done = taskDone(r, st, task);
        if (done == null) {
            done = new JsonObject();
            done.addProperty("task_id", Store.s(task, "id"));
            done.addProperty("_student_id", Store.s(st, "id"));
            r.store().insert("task_dones", done);
        }
        JsonObject d = Store.pick(task, "name", "content", "analysis", "task_group_name");
        d.addProperty("status", "1");
        d.addProperty("done_at", Store.s(done, "created_at"));
        JsonObject video = task.has("video") ? Store.copy(task.getAsJsonObject("video")) : new JsonObject();
        if (!video.has("id")) {
            video.addProperty("id", "0");
            video.addProperty("url", "");
        }
        d.add("video", video);
        JsonObject lp = r.store().find("lesson_practices", Store.s(task, "lesson_practice_id"));
        JsonObject p = practiceFor(r, st, lp == null ? "" : Store.s(lp, "id"));
        d.addProperty("practice_id", p == null ? "0" : Store.s(p, "id"));
        d.addProperty("practice_name", Store.s(lp, "name"));
        d.addProperty("practice_content", Store.s(lp, "practice_content"));
        List<JsonObject> all = tasksOf(r, Store.s(task, "lesson_id"));
        int i = all.indexOf(task);
        d.add("previous", neighbour(i > 0 ? all.get(i - 1) : null));
        d.add("next", neighbour(i >= 0 && i + 1 < all.size() ? all.get(i + 1) : null));
        return d;
    }

    private static JsonObject neighbour(JsonObject task) {
        JsonObject o = new JsonObject();
        o.addProperty("id", task == null ? "0" : Store.s(task, "id"));
        o.addProperty("type", task == null ? "0" : Store.s(task, "type"));
        return o;
    }

    private static Object lessonDetail(Req r) {
        JsonObject user = r.needUser();
        JsonObject st = StudentEndpoints.student(r, user, r.str("student_id"));
        JsonObject lesson = r.store().get("lessons", r.need("id", "缺少课程ID"), "课程");
        String lid = Store.s(lesson, "id");
        JsonObject d = new JsonObject();
        JsonObject l = Store.pick(lesson, "id", "name", "pic", "type", "started_at", "ended_at", "period_time", "times", "area", "days", "lesson_type", "classes");
        l.addProperty("tasks_count", String.valueOf(tasksOf(r, lid).size()));
        l.addProperty("student_count", String.valueOf(r.store().count("timetables", "lesson_id", lid)));
        l.addProperty("is_open_live", Store.s(lesson, "is_open_live").isEmpty() ? "2" : Store.s(lesson, "is_open_live"));
        d.add("lesson", l);
        d.addProperty("lesson_type", Store.s(lesson, "lesson_type"));
        JsonObject sv = new JsonObject();
        sv.addProperty("name", Store.s(st, "name"));
        d.add("student", sv);
        JsonArray students = new JsonArray();
        JsonArray excellentStudents = new JsonArray();
        for (JsonObject t : r.store().where("timetables", "lesson_id", lid)) {
            JsonObject other = r.store().find("students", Store.s(t, "_student_id"));
            if (other == null) {
                continue;
            }
            JsonObject o = new JsonObject();
            o.addProperty("name", Store.s(other, "name"));
            o.addProperty("sex", Store.s(other, "sex"));
            o.add("avatar", other.get("avatar"));
            o.addProperty("join_term", Store.s(t, "created_at"));
            JsonObject c = new JsonObject();
            c.addProperty("area", Store.s(lesson, "area"));
            c.addProperty("school_name", Store.s(other, "school_name"));
            c.addProperty("year_name", "");
            c.addProperty("grade_name", "");
            c.addProperty("name", Store.s(other, "class_name"));
            o.add("classes", c);
            students.add(o);
        }
        d.add("students", students);
        JsonArray groups = new JsonArray();
        List<String> names = new ArrayList<>();
        for (JsonObject task : tasksOf(r, lid)) {
            String g = Store.s(task, "task_group_name");
            if (!names.contains(g)) {
                names.add(g);
                JsonObject o = new JsonObject();
                o.addProperty("name", g);
                o.addProperty("sort", String.valueOf(names.size()));
                o.add("tasks", new JsonArray());
                groups.add(o);
            }
            JsonObject t = Store.pick(task, "id", "name", "type");
            t.addProperty("status", taskDone(r, st, task) == null ? "2" : "1");
            t.addProperty("check_count", String.valueOf(r.store().count("task_dones", "task_id", Store.s(task, "id"))));
            groups.get(names.indexOf(g)).getAsJsonObject().getAsJsonArray("tasks").add(t);
        }
        d.add("task_groups", groups);
        d.addProperty("task_info", groups.size() == 0 ? "" : "共" + tasksOf(r, lid).size() + "个学习任务");
        d.add("trips", lesson.has("trips") ? Store.copy(lesson).get("trips") : new JsonArray());
        JsonObject practice = new JsonObject();
        JsonArray my = new JsonArray();
        JsonArray excellent = new JsonArray();
        List<JsonObject> lps = r.store().where("lesson_practices", "lesson_id", lid);
        if (!lps.isEmpty()) {
            JsonObject lp = lps.get(0);
            JsonObject p = practiceFor(r, st, Store.s(lp, "id"));
            List<JsonObject> dones = r.store().where("practice_dones", "practice_id", Store.s(p, "id"));
            practice.addProperty("id", Store.s(p, "id"));
            practice.addProperty("name", Store.s(lp, "name"));
            practice.addProperty("content", Store.s(lp, "practice_content"));
            practice.addProperty("done_at", dones.isEmpty() ? "" : Store.s(dones.get(0), "created_at"));
            for (JsonObject done : dones) {
                my.add(HomeworkEndpoints.doneView(r, done, user));
            }
            for (JsonObject done : r.store().where("practice_dones", "_lesson_id", lid)) {
                if ("1".equals(Store.s(done, "is_excellent"))) {
                    excellent.add(HomeworkEndpoints.doneView(r, done, user));
                    JsonObject who = r.store().find("students", Store.s(done, "_student_id"));
                    JsonObject es = new JsonObject();
                    es.addProperty("sex", Store.s(who, "sex"));
                    es.add("avatar", who == null ? ClockEndpoints.url("") : who.get("avatar"));
                    excellentStudents.add(es);
                }
            }
        }
        d.add("practice", practice);
        d.add("my_practice", my);
        d.add("excellent_practices", excellent);
        d.add("excellent_students", excellentStudents);
        d.addProperty("can_do_practice", practice.has("id") && my.size() == 0 ? "1" : "2");
        d.addProperty("clock_task_id", Store.s(lesson, "clock_task_id").isEmpty() ? "0" : Store.s(lesson, "clock_task_id"));
        String albumId = ofLesson(r, "albums", st, lid);
        d.addProperty("album_id", albumId);
        d.add("albums", Store.pick(r.store().where("album_photos", "album_id", albumId), "image"));
        JsonObject evaluation = r.store().find("archive_lessons", lid);
        d.addProperty("evaluation", Store.s(evaluation, "_student_id").equals(Store.s(st, "id")) ? Store.s(evaluation, "evaluation") : "");
        d.addProperty("student_diploma_id", ofLesson(r, "certificates", st, lid));
        return d;
    }

    /** The id of the student's record of the lesson in COLLECTION (its album, its certificate), or "0". */
    private static String ofLesson(Req r, String collection, JsonObject st, String lid) {
        for (JsonObject o : r.store().where(collection, "lesson_id", lid)) {
            if (Store.s(o, "_student_id").equals(Store.s(st, "id"))) {
                return Store.s(o, "id");
            }
        }
        return "0";
    }
}
