/*
 * Registers the staff handlers, most of which first check the user's is_ROLE flag or the user's
 * place in a term's _staff lists before they read or change store rows. Course handlers find a
 * lesson through lesson_staff rows for the same role and user, then build rosters, task groups and
 * trip lists from the roster, tasks, task_checks and trip_clocks collections. Marking handlers
 * insert a row for a chosen student only when none exists yet, so a repeated request adds nothing.
 * evaluate and nfcBind remove earlier rows before they insert new ones.
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The staff side (teacher, tutor, guest, assistant): the courses of each role held (my/roleLessons,
 * ROLE/lessons as LessonsTutorBean, lifeSpreader/relatePoints), a course for its staff
 * (ROLE/lessonDetail, LessonDetailBean), checking students off a task or a trip and finishing the
 * course (ROLE/taskDetail, ROLE/tripDetail, ROLE/finishInfo and the app's raw JSON posts
 * taskCheck / tripClock / finish, answered as TaskCheckBean), the attendance monitor
 * (monitoring/*), family practice (lifeRole/termFamilyTask*), school practice
 * (lifeLesson/pointSchoolPractice*, the star ratings, photos added by monitoring/photoAdd with
 * practice_type 2, lifeRole/deleteActivityImages), NFC cards and
 * NFC clock-ins (lifeSpreader/nfc*, basePlaces, basePlaceNfcClockDetail) and the share card of a term (share/lifeTerm).
 *
 * A role's rights come from the user's is_ROLE flag (users.json) and lesson_staff / staff_terms.
 * Roles as the app names them: "tutor" (the app's "course"), "assistant" ("assistants"), "guest"
 * ("guests", path also "guests/taskDetail"), "teacher".
 *
 * Data (data/teacher.json): lesson_staff {lesson_id (lessons of study.json), _user_id, role,
 * refunds_count}, roster (a course's students {lesson_id, name, sex, avatar, classes{area,
 * school_name, year_name, grade_name, name}, join_term "0" unpaid, has_face}), task_checks
 * {task_id, _student_id (a roster id), _user_id}, trip_clocks {trip_id, lesson_id, _student_id},
 * lesson_finishes {lesson_id, _student_id}, staff_terms (life practice terms {term_id, point_id,
 * point_name, school_name, class_name, started_at, school_started_at, status, status_str,
 * clock_task_id, base_open_nfc, _staff{role: [user ids]}, _roster [roster ids]}), family_tasks
 * {term_id, name, type, type_str, reward_rule, desc}, family_dones {task_id, _roster_id, stars,
 * content, images, video, audio, tutor_comment, tutor_comment_at}, school_practices {term_id,
 * school_theme, teacher_name, started_at, desc, tasks [{id, sort, content,
 * school_task_score_standard}], photos [{id, url, thumbnail_url}]}, school_stars {task_id,
 * _roster_id, stars}, monitor_terms {_kind "area" (lesson_id) / "life" (term_id), date, name,
 * school_name, class_name}, monitor_arrivals {monitor_id, _roster_id}, class_photos {monitor_id,
 * _roster_id, url}, base_places {term_id, name}, nfc_cards {term_id, _roster_id, uid}, nfc_clocks
 * {base_place_id, _roster_id, uid}.
 */
final class TeacherEndpoints implements Endpoints {

    private static final String[] ROLES = {"tutor", "assistant", "guest", "teacher"};

    @Override
    public void register(StubServer s) {
        s.api("my/roleLessons", TeacherEndpoints::roleLessons);
        s.api("lifeSpreader/relatePoints", TeacherEndpoints::relatePoints);
        for (String role : ROLES) {
            s.api(role + "/lessons", r -> r.page(lessons(r, role)));
            s.api(role + "/lessonDetail", r -> lessonDetail(r, role));
            s.api(role + "/taskDetail", r -> taskDetail(r, role));
            s.api(role + "/tripDetail", r -> tripDetail(r, role));
        }
        s.api("guests/taskDetail", r -> taskDetail(r, "guest"));
        for (String role : new String[]{"tutor", "assistant"}) {
            s.api(role + "/taskCheck", r -> checked(r, taskDetail(r, role)));
            s.api(role + "/tripClock", r -> checked(r, tripDetail(r, role)));
            s.api(role + "/finishInfo", r -> finishInfo(r, role));
            s.api(role + "/finish", r -> {
                finishInfo(r, role);
                return checked(r, null);
            });
        }
        s.api("monitoring/terms", r -> monitorTerms(r, "area"));
        s.api("monitoring/lifeTerms", r -> monitorTerms(r, "life"));
        s.api("monitoring/termDetail", r -> monitorDetail(r, r.need("id", "缺少班级ID")));
        s.api("monitoring/lifeTermDetail", r -> monitorDetail(r, r.need("id", "缺少班级ID")));
        s.api("monitoring/termNames", r -> monitorNames(r, "area"));
        s.api("monitoring/lifeTermNames", r -> monitorNames(r, "life"));
        s.api("monitoring/termStudentSetArrive", TeacherEndpoints::setArrive);
        s.api("monitoring/photoAdd", TeacherEndpoints::photoAdd);
        s.api("lifeRole/termFamilyTasks", TeacherEndpoints::familyTasks);
        s.api("lifeRole/termFamilyTaskDetail", TeacherEndpoints::familyTaskDetail);
        s.api("lifeRole/termFamilyTaskStudents", TeacherEndpoints::familyTaskStudents);
        s.api("lifeRole/termFamilyTaskDynamics", TeacherEndpoints::familyDynamics);
        s.api("lifeRole/termFamilyTaskComment", r -> familyComment(r, r.need("comment", "请输入点评内容")));
        s.api("lifeRole/termFamilyTaskCommentDelete", r -> familyComment(r, ""));
        s.api("lifeLesson/pointSchoolPracticeDetail", TeacherEndpoints::schoolPractice);
        s.api("lifeLesson/pointSchoolPracticeTaskDetail", TeacherEndpoints::schoolTask);
        s.api("lifeLesson/studentSchoolPracticeTaskEvaluate", TeacherEndpoints::evaluate);
        s.api("lifeRole/deleteActivityImages", TeacherEndpoints::deleteImages);
        s.api("lifeSpreader/nfcTermStudents", TeacherEndpoints::nfcStudents);
        s.api("lifeSpreader/nfcBindStudent", TeacherEndpoints::nfcBind);
        s.api("lifeSpreader/basePlaces", r -> {
            staffTerm(r, r.need("id", "缺少班级ID"));
            JsonObject d = new JsonObject();
            d.add("data", Store.pick(r.store().where("base_places", "term_id", r.str("id")), "id", "name"));
            return d;
        });
        s.api("lifeSpreader/basePlaceNfcInfo", TeacherEndpoints::placeClocks);
        s.api("lifeSpreader/nfcClock", TeacherEndpoints::nfcClock);
        s.api("lifeSpreader/basePlaceNfcClockDetail", TeacherEndpoints::clockDetail);
        s.api("share/lifeTerm", r -> {
            JsonObject term = staffTerm(r, r.need("id", "缺少班级ID"));
            JsonObject d = new JsonObject();
            d.addProperty("title", Store.s(term, "point_name"));
            d.addProperty("desc", Store.s(term, "school_name") + " " + Store.s(term, "class_name"));
            d.addProperty("cover", r.base() + "upload/seed/share-life-term.png");
            d.addProperty("url", r.base() + "dist/#/lifeTerm?id=" + Store.s(term, "term_id"));
            return d;
        });
    }

    // ---- roles and courses ----

    /** The user, who must hold ROLE. */
    private static JsonObject staff(Req r, String role) {
        JsonObject user = r.needUser();
        if (!"1".equals(Store.s(user, "is_" + role))) {
            throw r.fail("您没有该身份的权限");
        }
        return user;
    }

    static List<JsonObject> lessons(Req r, String role) {
        JsonObject user = staff(r, role);
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject st : r.store().where("lesson_staff", "_user_id", Store.s(user, "id"))) {
            if (!role.equals(Store.s(st, "role"))) {
                continue;
            }
            JsonObject l = r.store().find("lessons", Store.s(st, "lesson_id"));
            if (l == null) {
                continue;
            }
            JsonObject o = Store.pick(l, "id", "name", "area", "days", "started_at", "ended_at", "album_id");
            o.addProperty("class", Store.s(l, "classes"));
            o.addProperty("refunds_count", Store.s(st, "refunds_count").isEmpty() ? "0" : Store.s(st, "refunds_count"));
            out.add(o);
        }
        return out;
    }

    /** The life practice terms where the user holds ROLE. */
    static List<JsonObject> terms(Req r, String role) {
        JsonObject user = staff(r, role);
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject t : r.store().all("staff_terms")) {
            JsonObject staff = t.getAsJsonObject("_staff");
            if (staff != null && staff.has(role) && contains(staff.getAsJsonArray(role), Store.s(user, "id"))) {
                out.add(t);
            }
        }
        return out;
    }

    private static Object roleLessons(Req r) {
        JsonObject user = r.needUser();
        boolean life = "2".equals(r.str("type"));
        JsonObject roles = new JsonObject();
        JsonObject d = new JsonObject();
        for (String role : ROLES) {
            boolean has = "1".equals(Store.s(user, "is_" + role));
            roles.addProperty(role, has ? "1" : "2");
            int n = !has ? 0 : life ? terms(r, role).size() : lessons(r, role).size();
            d.addProperty(role + "s", String.valueOf(n));
        }
        d.add("roles", roles);
        return d;
    }

    private static Object relatePoints(Req r) {
        String role = r.need("role", "缺少身份");
        if (!contains(ROLES, role)) {
            throw r.fail("未知身份");
        }
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject t : terms(r, role)) {
            JsonObject o = StubServer.clean(t).getAsJsonObject();
            o.addProperty("family_tasks_count", String.valueOf(r.store().where("family_tasks", "term_id", Store.s(t, "term_id")).size()));
            JsonArray practices = new JsonArray();
            for (JsonObject p : r.store().where("school_practices", "term_id", Store.s(t, "term_id"))) {
                practices.add(Store.pick(p, "id", "school_theme"));
            }
            o.add("school_practices", practices);
            out.add(o);
        }
        return r.page(out);
    }

    /** The lesson of the id parameter, which the user must staff in ROLE. */
    private static JsonObject staffLesson(Req r, String role, String lessonId) {
        JsonObject user = staff(r, role);
        for (JsonObject st : r.store().where("lesson_staff", "lesson_id", lessonId)) {
            if (role.equals(Store.s(st, "role")) && Store.s(st, "_user_id").equals(Store.s(user, "id"))) {
                return r.store().get("lessons", lessonId, "课程");
            }
        }
        throw r.fail("您不是该课程的老师");
    }

    private static JsonObject student(JsonObject kid) {
        JsonObject o = Store.pick(kid, "id", "name", "sex", "avatar", "classes", "join_term");
        return o;
    }

    private static Object lessonDetail(Req r, String role) {
        JsonObject l = staffLesson(r, role, r.need("id", "缺少课程ID"));
        String lessonId = Store.s(l, "id");
        List<JsonObject> roster = r.store().where("roster", "lesson_id", lessonId);
        JsonObject d = new JsonObject();
        JsonObject lesson = Store.pick(l, "id", "pic", "name", "days", "area", "type", "started_at", "ended_at",
                "period_time", "times", "lesson_type", "classes");
        List<JsonObject> tasks = r.store().where("tasks", "lesson_id", lessonId);
        lesson.addProperty("tasks_count", String.valueOf(tasks.size()));
        lesson.addProperty("student_count", String.valueOf(roster.size()));
        lesson.addProperty("is_open_live", "2");
        d.add("lesson", lesson);
        d.addProperty("lesson_type", Store.s(l, "lesson_type"));
        JsonArray students = new JsonArray();
        for (JsonObject k : roster) {
            students.add(student(k));
        }
        d.add("students", students);
        // task groups in the order of their first task's sort
        JsonArray groups = new JsonArray();
        tasks.sort((a, b) -> Store.i(a, "sort") - Store.i(b, "sort"));
        for (JsonObject t : tasks) {
            JsonObject g = null;
            for (JsonElement e : groups) {
                if (Store.s(e.getAsJsonObject(), "name").equals(Store.s(t, "task_group_name"))) {
                    g = e.getAsJsonObject();
                }
            }
            if (g == null) {
                g = new JsonObject();
                g.addProperty("name", Store.s(t, "task_group_name"));
                g.addProperty("sort", Store.s(t, "sort"));
                g.add("tasks", new JsonArray());
                groups.add(g);
            }
            JsonObject task = Store.pick(t, "id", "name", "type");
            int checks = r.store().where("task_checks", "task_id", Store.s(t, "id")).size();
            task.addProperty("check_count", String.valueOf(checks));
            task.addProperty("status", checks >= roster.size() && checks > 0 ? "已完成" : "进行中");
            g.getAsJsonArray("tasks").add(task);
        }
        d.add("task_groups", groups);
        JsonArray trips = new JsonArray();
        if (l.has("trips")) {
            for (JsonElement e : l.getAsJsonArray("trips")) {
                JsonObject day = Store.copy(e.getAsJsonObject());
                for (JsonElement x : day.getAsJsonArray("list")) {
                    JsonObject trip = x.getAsJsonObject();
                    trip.addProperty("clock_count", String.valueOf(tripClocks(r, lessonId, Store.s(trip, "id")).size()));
                }
                trips.add(day);
            }
        }
        d.add("trips", trips);
        JsonObject practice = new JsonObject();
        List<JsonObject> ps = r.store().where("lesson_practices", "lesson_id", lessonId);
        practice.addProperty("id", ps.isEmpty() ? "" : Store.s(ps.get(0), "id"));
        practice.addProperty("name", ps.isEmpty() ? "" : Store.s(ps.get(0), "name"));
        practice.addProperty("content", ps.isEmpty() ? "" : Store.s(ps.get(0), "practice_content"));
        practice.addProperty("done_at", "");
        d.add("practice", practice);
        JsonArray excellent = new JsonArray();
        for (JsonObject p : r.store().where("practice_dones", "_lesson_id", lessonId)) {
            if (!"1".equals(Store.s(p, "is_excellent"))) {
                continue;
            }
            JsonObject o = Store.pick(p, "id", "title", "content", "images", "audio", "is_excellent", "tutor_comment", "tutor_comment_at");
            JsonObject kid = r.store().find("students", Store.s(p, "_student_id"));
            o.addProperty("student_name", kid == null ? "" : Store.s(kid, "name"));
            o.addProperty("student_sex", kid == null ? "1" : Store.s(kid, "sex"));
            o.add("student_avatar", kid == null ? new JsonObject() : kid.get("avatar"));
            o.addProperty("student_classes", kid == null ? "" : Store.s(kid, "class_name"));
            JsonArray thumbs = p.has("_thumbs") ? p.getAsJsonArray("_thumbs") : new JsonArray();
            o.addProperty("thumb_count", String.valueOf(thumbs.size()));
            o.addProperty("is_thumb", contains(thumbs, Store.s(r.user(), "id")) ? "1" : "2");
            o.addProperty("comment_count", String.valueOf(r.store().filter("practice_comments", c -> Store.s(c, "done_id").equals(Store.s(p, "id"))
                    && "0".equals(Store.s(c, "parent_id"))).size()));
            excellent.add(o);
        }
        d.add("excellent_practices", excellent);
        return d;
    }

    // ---- checking students off ----

    private static List<JsonObject> tripClocks(Req r, String lessonId, String tripId) {
        return r.store().filter("trip_clocks", o -> Store.s(o, "lesson_id").equals(lessonId) && Store.s(o, "trip_id").equals(tripId));
    }

    /** The lesson and trip of a trip id, among the lessons the user staffs in ROLE. */
    private static JsonObject[] trip(Req r, String role, String tripId) {
        JsonObject user = staff(r, role);
        for (JsonObject st : r.store().where("lesson_staff", "_user_id", Store.s(user, "id"))) {
            JsonObject l = r.store().find("lessons", Store.s(st, "lesson_id"));
            if (!role.equals(Store.s(st, "role")) || l == null || !l.has("trips")) {
                continue;
            }
            for (JsonElement day : l.getAsJsonArray("trips")) {
                for (JsonElement t : day.getAsJsonObject().getAsJsonArray("list")) {
                    if (Store.s(t.getAsJsonObject(), "id").equals(tripId)) {
                        return new JsonObject[]{l, t.getAsJsonObject()};
                    }
                }
            }
        }
        throw r.fail("行程不存在");
    }

    /** Splits the course's students into done (with the time) and not done. */
    private static void split(JsonObject d, List<JsonObject> roster, List<JsonObject> marks, String doneKey, String todoKey) {
        JsonArray done = new JsonArray();
        JsonArray todo = new JsonArray();
        for (JsonObject k : roster) {
            JsonObject mark = null;
            for (JsonObject m : marks) {
                if (Store.s(m, "_student_id").equals(Store.s(k, "id"))) {
                    mark = m;
                }
            }
            JsonObject o = student(k);
            if (mark != null) {
                o.addProperty("finished_time", Store.s(mark, "created_at"));
                done.add(o);
            } else {
                o.addProperty("is_select", false);
                todo.add(o);
            }
        }
        d.add(doneKey, done);
        d.add(todoKey, todo);
    }

    /** The students to mark (student_ids of the request), who must be the course's. */
    private static List<String> chosen(Req r, List<JsonObject> roster) {
        List<String> ids = r.list("student_ids");
        for (String id : ids) {
            boolean known = false;
            for (JsonObject k : roster) {
                known |= Store.s(k, "id").equals(id);
            }
            if (!known) {
                throw r.fail("学员不在该课程中");
            }
        }
        return ids;
    }

    private static Object taskDetail(Req r, String role) {
        JsonObject task = r.store().get("tasks", r.need("id", "缺少任务ID"), "任务");
        JsonObject l = staffLesson(r, role, Store.s(task, "lesson_id"));
        List<JsonObject> roster = r.store().where("roster", "lesson_id", Store.s(l, "id"));
        if (r.has("student_ids")) {
            for (String id : chosen(r, roster)) {
                if (r.store().filter("task_checks", o -> Store.s(o, "task_id").equals(Store.s(task, "id"))
                        && Store.s(o, "_student_id").equals(id)).isEmpty()) {
                    JsonObject c = new JsonObject();
                    c.addProperty("task_id", Store.s(task, "id"));
                    c.addProperty("_student_id", id);
                    c.addProperty("_user_id", Store.s(r.user(), "id"));
                    r.store().insert("task_checks", c);
                }
            }
        }
        JsonObject d = new JsonObject();
        JsonObject t = Store.pick(task, "name", "type");
        t.addProperty("class_name", Store.s(l, "classes"));
        t.addProperty("term_id", Store.s(l, "id"));
        d.add("task", t);
        split(d, roster, r.store().where("task_checks", "task_id", Store.s(task, "id")), "checked_students", "no_check_students");
        return d;
    }

    private static Object tripDetail(Req r, String role) {
        JsonObject[] lt = trip(r, role, r.need("id", "缺少行程ID"));
        String lessonId = Store.s(lt[0], "id");
        String tripId = Store.s(lt[1], "id");
        List<JsonObject> roster = r.store().where("roster", "lesson_id", lessonId);
        if (r.has("student_ids")) {
            for (String id : chosen(r, roster)) {
                if (tripClocks(r, lessonId, tripId).stream().noneMatch(o -> Store.s(o, "_student_id").equals(id))) {
                    JsonObject c = new JsonObject();
                    c.addProperty("lesson_id", lessonId);
                    c.addProperty("trip_id", tripId);
                    c.addProperty("_student_id", id);
                    r.store().insert("trip_clocks", c);
                }
            }
        }
        JsonObject d = new JsonObject();
        JsonObject t = new JsonObject();
        t.addProperty("name", Store.s(lt[1], "name"));
        t.addProperty("class_name", Store.s(lt[0], "classes"));
        t.addProperty("term_id", lessonId);
        d.add("trip", t);
        split(d, roster, tripClocks(r, lessonId, tripId), "clocked_students", "un_clock_students");
        return d;
    }

    private static Object finishInfo(Req r, String role) {
        JsonObject l = staffLesson(r, role, r.need("id", "缺少课程ID"));
        String lessonId = Store.s(l, "id");
        List<JsonObject> roster = r.store().where("roster", "lesson_id", lessonId);
        if (r.has("student_ids")) {
            for (String id : chosen(r, roster)) {
                if (r.store().filter("lesson_finishes", o -> Store.s(o, "lesson_id").equals(lessonId)
                        && Store.s(o, "_student_id").equals(id)).isEmpty()) {
                    JsonObject f = new JsonObject();
                    f.addProperty("lesson_id", lessonId);
                    f.addProperty("_student_id", id);
                    r.store().insert("lesson_finishes", f);
                }
            }
        }
        JsonObject d = new JsonObject();
        d.addProperty("term_id", lessonId);
        d.addProperty("term_name", Store.s(l, "name"));
        d.addProperty("class_name", Store.s(l, "classes"));
        JsonArray data = new JsonArray();
        for (JsonObject k : roster) {
            JsonObject o = new JsonObject();
            o.addProperty("id", Store.s(k, "id"));
            o.addProperty("student_id", Store.s(k, "id"));
            o.addProperty("student_name", Store.s(k, "name"));
            o.add("student_avatar", k.get("avatar"));
            o.addProperty("class_name", Store.s(k.getAsJsonObject("classes"), "name"));
            String at = "";
            for (JsonObject f : r.store().where("lesson_finishes", "lesson_id", lessonId)) {
                if (Store.s(f, "_student_id").equals(Store.s(k, "id"))) {
                    at = Store.s(f, "created_at");
                }
            }
            o.addProperty("finish_at", at);
            o.addProperty("is_select", false);
            data.add(o);
        }
        d.add("data", data);
        return d;
    }

    /** The answer of a raw submission (TaskCheckBean): the chosen students were marked. */
    private static Object checked(Req r, Object detail) {
        if (r.list("student_ids").isEmpty()) {
            throw r.fail("还未选择学员");
        }
        r.msg("操作成功");
        JsonObject d = new JsonObject();
        d.addProperty("id", r.str("id"));
        return d;
    }

    // ---- attendance monitor ----

    private static List<JsonObject> monitorRoster(Req r, JsonObject m) {
        if ("area".equals(Store.s(m, "_kind"))) {
            return r.store().where("roster", "lesson_id", Store.s(m, "lesson_id"));
        }
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject t : r.store().where("staff_terms", "term_id", Store.s(m, "term_id"))) {
            for (JsonElement id : t.getAsJsonArray("_roster")) {
                JsonObject k = r.store().find("roster", id.getAsString());
                if (k != null) {
                    out.add(k);
                }
            }
        }
        return out;
    }

    /** A monitored term the user may watch (staff of its course or term). */
    private static JsonObject monitor(Req r, String id) {
        JsonObject m = r.store().get("monitor_terms", id, "班级");
        if (!watches(r, m)) {
            throw r.fail("您没有该班级的监控权限");
        }
        return m;
    }

    private static boolean watches(Req r, JsonObject m) {
        JsonObject user = r.needUser();
        if ("area".equals(Store.s(m, "_kind"))) {
            return !r.store().filter("lesson_staff", o -> Store.s(o, "lesson_id").equals(Store.s(m, "lesson_id"))
                    && Store.s(o, "_user_id").equals(Store.s(user, "id"))).isEmpty();
        }
        for (JsonObject t : r.store().where("staff_terms", "term_id", Store.s(m, "term_id"))) {
            for (java.util.Map.Entry<String, JsonElement> e : t.getAsJsonObject("_staff").entrySet()) {
                if (contains(e.getValue().getAsJsonArray(), Store.s(user, "id"))) {
                    return true;
                }
            }
        }
        return false;
    }

    private static JsonObject counts(Req r, JsonObject m) {
        JsonObject o = Store.pick(m, "id", "name", "school_name", "class_name");
        List<JsonObject> roster = monitorRoster(r, m);
        int trips = 0;
        int doneTrips = 0;
        int tasks = 0;
        int doneTasks = 0;
        if ("area".equals(Store.s(m, "_kind"))) {
            String lessonId = Store.s(m, "lesson_id");
            JsonObject l = r.store().find("lessons", lessonId);
            if (l != null && l.has("trips")) {
                for (JsonElement day : l.getAsJsonArray("trips")) {
                    for (JsonElement t : day.getAsJsonObject().getAsJsonArray("list")) {
                        trips++;
                        doneTrips += tripClocks(r, lessonId, Store.s(t.getAsJsonObject(), "id")).size() >= roster.size() && !roster.isEmpty() ? 1 : 0;
                    }
                }
            }
            for (JsonObject t : r.store().where("tasks", "lesson_id", lessonId)) {
                tasks++;
                doneTasks += r.store().where("task_checks", "task_id", Store.s(t, "id")).size() >= roster.size() && !roster.isEmpty() ? 1 : 0;
            }
        } else {
            for (JsonObject t : r.store().where("family_tasks", "term_id", Store.s(m, "term_id"))) {
                tasks++;
                doneTasks += r.store().where("family_dones", "task_id", Store.s(t, "id")).size() >= roster.size() && !roster.isEmpty() ? 1 : 0;
            }
        }
        List<JsonObject> photos = r.store().where("class_photos", "monitor_id", Store.s(m, "id"));
        int without = 0;
        for (JsonObject k : roster) {
            without += photos.stream().anyMatch(p -> Store.s(p, "_roster_id").equals(Store.s(k, "id"))) ? 0 : 1;
        }
        o.addProperty("trips_count", String.valueOf(trips));
        o.addProperty("done_trips_count", String.valueOf(doneTrips));
        o.addProperty("tasks_count", String.valueOf(tasks));
        o.addProperty("done_tasks_count", String.valueOf(doneTasks));
        o.addProperty("photos_count", String.valueOf(photos.size()));
        o.addProperty("no_image_student_count", String.valueOf(without));
        return o;
    }

    private static Object monitorTerms(Req r, String kind) {
        r.needUser();
        String date = normalDate(r.str("date"));
        JsonArray data = new JsonArray();
        for (JsonObject m : r.store().where("monitor_terms", "_kind", kind)) {
            if ((date.isEmpty() || date.equals(Store.s(m, "date"))) && watches(r, m)) {
                data.add(counts(r, m));
            }
        }
        JsonObject d = new JsonObject();
        d.add("data", data);
        return d;
    }

    /** "2027-3-1" as "2027-03-01" (the app sends the date without zero padding). */
    static String normalDate(String date) {
        String[] p = date.split("-");
        if (p.length != 3) {
            return date;
        }
        try {
            return String.format("%04d-%02d-%02d", Integer.parseInt(p[0]), Integer.parseInt(p[1]), Integer.parseInt(p[2]));
        } catch (NumberFormatException e) {
            return date;
        }
    }

    private static Object monitorDetail(Req r, String id) {
        JsonObject m = monitor(r, id);
        JsonObject d = counts(r, m);
        List<JsonObject> photos = r.store().where("class_photos", "monitor_id", Store.s(m, "id"));
        List<JsonObject> arrivals = r.store().where("monitor_arrivals", "monitor_id", Store.s(m, "id"));
        JsonArray students = new JsonArray();
        for (JsonObject k : monitorRoster(r, m)) {
            JsonObject o = Store.pick(k, "id", "name", "has_face");
            o.addProperty("photo_count", String.valueOf(photos.stream().filter(p -> Store.s(p, "_roster_id").equals(Store.s(k, "id"))).count()));
            o.addProperty("arrive_state", arrivals.stream().anyMatch(a -> Store.s(a, "_roster_id").equals(Store.s(k, "id"))) ? "1" : "2");
            students.add(o);
        }
        d.add("students", students);
        return d;
    }

    private static Object monitorNames(Req r, String kind) {
        r.needUser();
        JsonArray data = new JsonArray();
        for (JsonObject m : r.store().where("monitor_terms", "_kind", kind)) {
            if (watches(r, m)) {
                data.add(Store.pick(m, "id", "name", "class_name"));
            }
        }
        JsonObject d = new JsonObject();
        d.add("data", data);
        return d;
    }

    /** Marks a student arrived (type "1") or not arrived (any other type). */
    private static Object setArrive(Req r) {
        JsonObject m = monitor(r, r.need("term_id", "缺少班级ID"));
        String kid = r.need("student_id", "缺少学员ID");
        if (monitorRoster(r, m).stream().noneMatch(k -> Store.s(k, "id").equals(kid))) {
            throw r.fail("学员不在该班级中");
        }
        List<JsonObject> mine = r.store().filter("monitor_arrivals", a -> Store.s(a, "monitor_id").equals(Store.s(m, "id"))
                && Store.s(a, "_roster_id").equals(kid));
        if ("1".equals(r.str("type")) && mine.isEmpty()) {
            JsonObject a = new JsonObject();
            a.addProperty("monitor_id", Store.s(m, "id"));
            a.addProperty("_roster_id", kid);
            r.store().insert("monitor_arrivals", a);
        } else if (!"1".equals(r.str("type"))) {
            for (JsonObject a : mine) {
                r.store().remove("monitor_arrivals", Store.s(a, "id"));
            }
        }
        return monitorDetail(r, Store.s(m, "id"));
    }

    /** The class photos uploaded for a monitored class (image_ids / video_ids of common/images). */
    private static Object photoAdd(Req r) {
        if ("2".equals(r.str("practice_type"))) {
            return practicePhotoAdd(r);
        }
        JsonObject m = monitor(r, r.need("id", "缺少班级ID"));
        List<String> ids = new ArrayList<>(r.list("image_ids"));
        ids.addAll(r.list("video_ids"));
        if (ids.isEmpty()) {
            throw r.fail("请选择照片");
        }
        for (String id : ids) {
            JsonObject p = new JsonObject();
            p.addProperty("monitor_id", Store.s(m, "id"));
            p.addProperty("_roster_id", "0");
            p.addProperty("_image_id", id);
            p.addProperty("url", "");
            r.store().insert("class_photos", p);
        }
        r.msg("上传成功");
        JsonObject d = new JsonObject();
        d.addProperty("id", Store.s(m, "id"));
        return d;
    }

    /**
     * Photos of a school practice (practice_type "2", school_practice_id; "id" is the term row the
     * practice dialog was opened from): the uploaded images join the practice's photos.
     */
    private static Object practicePhotoAdd(Req r) {
        JsonObject p = practice(r, r.need("school_practice_id", "缺少学校实践ID"));
        List<String> ids = r.list("image_ids");
        if (ids.isEmpty()) {
            throw r.fail("请选择照片");
        }
        JsonArray photos = p.getAsJsonArray("photos");
        int next = 0;
        for (JsonObject q : r.store().all("school_practices")) {
            for (JsonElement e : q.getAsJsonArray("photos")) {
                next = Math.max(next, Store.i(e.getAsJsonObject(), "id"));
            }
        }
        for (String id : ids) {
            String url = Store.s(r.store().get("images", id, "图片"), "url");
            JsonObject photo = new JsonObject();
            photo.addProperty("id", ++next);
            photo.addProperty("url", url);
            photo.addProperty("thumbnail_url", url);
            photos.add(photo);
        }
        r.msg("上传成功");
        JsonObject d = new JsonObject();
        d.addProperty("id", Store.s(p, "id"));
        return d;
    }

    // ---- family practice ----

    /** A life practice term (by its term_id) of which the user is staff. */
    private static JsonObject staffTerm(Req r, String termId) {
        JsonObject user = r.needUser();
        for (JsonObject t : r.store().where("staff_terms", "term_id", termId)) {
            for (java.util.Map.Entry<String, JsonElement> e : t.getAsJsonObject("_staff").entrySet()) {
                if (contains(e.getValue().getAsJsonArray(), Store.s(user, "id"))) {
                    return t;
                }
            }
        }
        throw r.fail("您不是该班级的老师");
    }

    private static List<JsonObject> termRoster(Req r, JsonObject term) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement id : term.getAsJsonArray("_roster")) {
            JsonObject k = r.store().find("roster", id.getAsString());
            if (k != null) {
                out.add(k);
            }
        }
        return out;
    }

    /** The family task of the id parameter in the term of term_id (or of the task). */
    private static JsonObject familyTask(Req r) {
        JsonObject task = r.store().get("family_tasks", r.need("id", "缺少任务ID"), "任务");
        staffTerm(r, Store.s(task, "term_id"));
        return task;
    }

    private static Object familyTasks(Req r) {
        JsonObject term = null;
        for (JsonObject t : r.store().where("staff_terms", "id", r.need("id", "缺少班级ID"))) {
            term = t;
        }
        if (term == null) {
            throw r.fail("班级不存在");
        }
        staffTerm(r, Store.s(term, "term_id"));
        JsonArray data = new JsonArray();
        for (JsonObject t : r.store().where("family_tasks", "term_id", Store.s(term, "term_id"))) {
            JsonObject o = Store.pick(t, "id", "name", "type");
            o.addProperty("finish_count", String.valueOf(r.store().where("family_dones", "task_id", Store.s(t, "id")).size()));
            data.add(o);
        }
        return data;
    }

    private static Object familyTaskDetail(Req r) {
        JsonObject task = familyTask(r);
        JsonObject term = staffTerm(r, Store.s(task, "term_id"));
        JsonObject d = Store.pick(task, "type_str", "reward_rule", "desc");
        d.addProperty("point_name", Store.s(term, "point_name"));
        d.addProperty("class_name", Store.s(term, "class_name"));
        d.addProperty("students_count", String.valueOf(termRoster(r, term).size()));
        d.addProperty("finish_count", String.valueOf(r.store().where("family_dones", "task_id", Store.s(task, "id")).size()));
        return d;
    }

    /** type "1": the students who did the task (with stars); any other type: those who did not. */
    private static Object familyTaskStudents(Req r) {
        JsonObject task = familyTask(r);
        JsonObject term = staffTerm(r, Store.s(task, "term_id"));
        List<JsonObject> dones = r.store().where("family_dones", "task_id", Store.s(task, "id"));
        boolean finished = "1".equals(r.str("type"));
        JsonArray data = new JsonArray();
        for (JsonObject k : termRoster(r, term)) {
            JsonObject done = null;
            for (JsonObject x : dones) {
                if (Store.s(x, "_roster_id").equals(Store.s(k, "id"))) {
                    done = x;
                }
            }
            if ((done != null) != finished) {
                continue;
            }
            JsonObject o = Store.pick(k, "name", "avatar");
            o.addProperty("class_name", Store.s(k.getAsJsonObject("classes"), "name"));
            if (done != null) {
                o.addProperty("stars", Store.s(done, "stars"));
            }
            data.add(o);
        }
        JsonObject d = new JsonObject();
        d.add("data", data);
        return d;
    }

    private static Object familyDynamics(Req r) {
        JsonObject task = familyTask(r);
        JsonArray data = new JsonArray();
        for (JsonObject x : r.store().where("family_dones", "task_id", Store.s(task, "id"))) {
            JsonObject k = r.store().find("roster", Store.s(x, "_roster_id"));
            JsonObject o = Store.pick(x, "id", "type", "created_at", "thumbs_count", "content", "tutor_comment",
                    "tutor_comment_at", "images", "video", "audio");
            o.addProperty("student_name", k == null ? "" : Store.s(k, "name"));
            o.add("student_avatar", k == null ? new JsonObject() : k.get("avatar"));
            data.add(o);
        }
        JsonObject d = new JsonObject();
        d.add("data", data);
        return d;
    }

    /** Sets the tutor's comment on a dynamic ("" deletes it); answers the task's dynamics. */
    private static Object familyComment(Req r, String comment) {
        JsonObject done = r.store().get("family_dones", r.need("id", "缺少动态ID"), "动态");
        JsonObject task = r.store().get("family_tasks", Store.s(done, "task_id"), "任务");
        staffTerm(r, Store.s(task, "term_id"));
        done.addProperty("tutor_comment", comment);
        done.addProperty("tutor_comment_at", comment.isEmpty() ? "" : Store.now());
        r.msg(comment.isEmpty() ? "删除成功" : "点评成功");
        JsonObject d = new JsonObject();
        d.addProperty("id", Store.s(done, "id"));
        return d;
    }

    // ---- school practice ----

    private static JsonObject practice(Req r, String id) {
        JsonObject p = r.store().get("school_practices", id, "学校实践");
        staffTerm(r, Store.s(p, "term_id"));
        return p;
    }

    private static Object schoolPractice(Req r) {
        JsonObject p = r.store().get("school_practices", r.str("school_practice_id", r.str("id")), "学校实践");
        // a parent sees the practices of the current student's school class (the study point's
        // detail lists them, SchoolPracticeDetailsActivity), with the stars that student was given
        JsonObject st = StudentEndpoints.currentStudent(r, r.needUser());
        JsonObject term = null;
        for (JsonObject t : GrowthEndpoints.classTerms(r, st, null)) {
            term = Store.s(t, "term_id").equals(Store.s(p, "term_id")) ? t : term;
        }
        boolean own = term != null;
        JsonObject kid = null;
        if (!own) {
            term = staffTerm(r, Store.s(p, "term_id"));
        } else {
            for (JsonObject k : termRoster(r, term)) {
                kid = Store.s(k, "name").equals(Store.s(st, "name")) ? k : kid;
            }
        }
        JsonObject d = Store.pick(p, "theme", "started_at", "teacher_name", "desc", "photos");
        d.addProperty("school_name", Store.s(term, "school_name"));
        d.addProperty("class_name", Store.s(term, "class_name"));
        JsonArray tasks = new JsonArray();
        for (JsonElement e : p.getAsJsonArray("tasks")) {
            JsonObject t = Store.pick(e.getAsJsonObject(), "id", "sort", "content");
            List<JsonObject> stars = r.store().where("school_stars", "task_id", Store.s(t, "id"));
            t.addProperty("teacher_name", Store.s(p, "teacher_name"));
            t.addProperty("comment_at", stars.isEmpty() ? "" : Store.s(stars.get(stars.size() - 1), "created_at"));
            t.addProperty("stars", String.valueOf(stars.size()));
            if (own) {
                JsonObject mine = null;
                for (JsonObject x : stars) {
                    mine = kid != null && Store.s(x, "_roster_id").equals(Store.s(kid, "id")) ? x : mine;
                }
                t.addProperty("teacher_name", mine == null ? "" : Store.s(p, "teacher_name"));
                t.addProperty("comment_at", mine == null ? "" : Store.s(mine, "created_at"));
                t.addProperty("stars", mine == null ? "0" : Store.s(mine, "stars"));
            }
            tasks.add(t);
        }
        d.add("tasks", tasks);
        return d;
    }

    /** A task of a school practice, with the practice. */
    private static JsonObject[] practiceTask(Req r, String taskId) {
        for (JsonObject p : r.store().all("school_practices")) {
            for (JsonElement e : p.getAsJsonArray("tasks")) {
                if (Store.s(e.getAsJsonObject(), "id").equals(taskId)) {
                    staffTerm(r, Store.s(p, "term_id"));
                    return new JsonObject[]{p, e.getAsJsonObject()};
                }
            }
        }
        throw r.fail("实践任务不存在");
    }

    private static Object schoolTask(Req r) {
        JsonObject[] pt = practiceTask(r, r.need("id", "缺少任务ID"));
        JsonObject term = staffTerm(r, Store.s(pt[0], "term_id"));
        List<JsonObject> stars = r.store().where("school_stars", "task_id", Store.s(pt[1], "id"));
        JsonObject d = new JsonObject();
        d.addProperty("content", Store.s(pt[1], "content"));
        d.addProperty("school_task_score_standard", Store.s(pt[1], "school_task_score_standard"));
        JsonArray got = new JsonArray();
        JsonArray not = new JsonArray();
        for (JsonObject k : termRoster(r, term)) {
            JsonObject o = new JsonObject();
            o.addProperty("id", Store.i(k, "id"));
            o.addProperty("name", Store.s(k, "name"));
            o.addProperty("class_name", Store.s(k.getAsJsonObject("classes"), "name"));
            JsonObject avatar = new JsonObject();
            avatar.addProperty("thumbnail_url", Store.s(k.getAsJsonObject("avatar"), "url"));
            o.add("avatar", avatar);
            JsonObject star = null;
            for (JsonObject x : stars) {
                if (Store.s(x, "_roster_id").equals(Store.s(k, "id"))) {
                    star = x;
                }
            }
            if (star != null) {
                o.addProperty("stars", Store.s(star, "stars"));
                got.add(o);
            } else {
                o.addProperty("ischeck", false);
                not.add(o);
            }
        }
        d.add("students_get_stars", got);
        d.add("students_not_get_stars", not);
        return d;
    }

    /** Rates the chosen students of a school practice task with 1 to 5 stars (rating again replaces). */
    private static Object evaluate(Req r) {
        JsonObject[] pt = practiceTask(r, r.need("id", "缺少任务ID"));
        int stars = r.integer("stars", 0);
        if (stars < 1 || stars > 5) {
            throw r.fail("请选择1到5颗星");
        }
        List<JsonObject> roster = termRoster(r, staffTerm(r, Store.s(pt[0], "term_id")));
        List<String> ids = chosen(r, roster);
        if (ids.isEmpty()) {
            throw r.fail("请先选择学员");
        }
        for (String id : ids) {
            for (JsonObject old : r.store().filter("school_stars", o -> Store.s(o, "task_id").equals(Store.s(pt[1], "id"))
                    && Store.s(o, "_roster_id").equals(id))) {
                r.store().remove("school_stars", Store.s(old, "id"));
            }
            JsonObject s = new JsonObject();
            s.addProperty("task_id", Store.s(pt[1], "id"));
            s.addProperty("_roster_id", id);
            s.addProperty("stars", String.valueOf(stars));
            r.store().insert("school_stars", s);
        }
        r.msg("评价成功");
        return schoolTask(r);
    }

    /** Removes activity photos (ids) from the school practices the user is staff of. */
    private static Object deleteImages(Req r) {
        List<String> ids = r.list("ids");
        if (ids.isEmpty()) {
            throw r.fail("请选择要删除的照片");
        }
        JsonObject last = null;
        for (JsonObject p : r.store().all("school_practices")) {
            JsonArray photos = p.getAsJsonArray("photos");
            for (int i = photos.size() - 1; i >= 0; i--) {
                if (ids.contains(Store.s(photos.get(i).getAsJsonObject(), "id"))) {
                    staffTerm(r, Store.s(p, "term_id"));
                    photos.remove(i);
                    last = p;
                }
            }
        }
        if (last == null) {
            throw r.fail("照片不存在");
        }
        r.msg("删除成功");
        JsonObject d = new JsonObject();
        d.add("photos", last.getAsJsonArray("photos"));
        return d;
    }

    // ---- NFC ----

    private static Object nfcStudents(Req r) {
        JsonObject term = staffTerm(r, r.need("id", "缺少班级ID"));
        JsonArray data = new JsonArray();
        for (JsonObject k : termRoster(r, term)) {
            JsonObject o = new JsonObject();
            o.addProperty("student_id", Store.s(k, "id"));
            o.addProperty("student_name", Store.s(k, "name"));
            o.addProperty("class_name", Store.s(k.getAsJsonObject("classes"), "name"));
            boolean bound = r.store().filter("nfc_cards", c -> Store.s(c, "term_id").equals(Store.s(term, "term_id"))
                    && Store.s(c, "_roster_id").equals(Store.s(k, "id"))).size() > 0;
            o.addProperty("bind", bound ? "1" : "2");
            data.add(o);
        }
        JsonObject d = new JsonObject();
        d.add("data", data);
        return d;
    }

    /** Binds the scanned card (uid) to a student of the term (id); a card belongs to one student. */
    private static Object nfcBind(Req r) {
        JsonObject term = staffTerm(r, r.need("id", "缺少班级ID"));
        String kid = r.need("student_id", "请先选择学员");
        String uid = r.need("uid", "未读取到卡号");
        if (termRoster(r, term).stream().noneMatch(k -> Store.s(k, "id").equals(kid))) {
            throw r.fail("学员不在该班级中");
        }
        for (JsonObject c : r.store().where("nfc_cards", "uid", uid)) {
            if (!Store.s(c, "_roster_id").equals(kid)) {
                throw r.fail("该卡已绑定其他学员");
            }
        }
        for (JsonObject c : r.store().filter("nfc_cards", c -> Store.s(c, "term_id").equals(Store.s(term, "term_id"))
                && Store.s(c, "_roster_id").equals(kid))) {
            r.store().remove("nfc_cards", Store.s(c, "id"));
        }
        JsonObject c = new JsonObject();
        c.addProperty("term_id", Store.s(term, "term_id"));
        c.addProperty("_roster_id", kid);
        c.addProperty("uid", uid);
        r.store().insert("nfc_cards", c);
        r.msg("绑定成功");
        return new JsonArray();
    }

    private static JsonObject place(Req r, String id) {
        JsonObject p = r.store().get("base_places", id, "场所");
        staffTerm(r, Store.s(p, "term_id"));
        return p;
    }

    /** The students clocked in at a place (nfc_uid, clock_time) and those not yet. */
    private static Object placeClocks(Req r) {
        JsonObject p = place(r, r.need("base_place_id", "请先选择场所"));
        JsonObject term = staffTerm(r, Store.s(p, "term_id"));
        JsonArray students = new JsonArray();
        for (JsonObject k : termRoster(r, term)) {
            JsonObject o = new JsonObject();
            o.addProperty("name", Store.s(k, "name"));
            // the card bound to the student in this term (none: the app lists the student nowhere)
            String uid = "";
            for (JsonObject card : r.store().where("nfc_cards", "term_id", Store.s(term, "term_id"))) {
                if (Store.s(card, "_roster_id").equals(Store.s(k, "id"))) {
                    uid = Store.s(card, "uid");
                }
            }
            String at = "";
            for (JsonObject c : r.store().where("nfc_clocks", "base_place_id", Store.s(p, "id"))) {
                if (Store.s(c, "_roster_id").equals(Store.s(k, "id"))) {
                    uid = Store.s(c, "uid");
                    at = Store.s(c, "created_at");
                }
            }
            o.addProperty("nfc_uid", uid);
            o.addProperty("clock_time", at);
            students.add(o);
        }
        JsonObject d = new JsonObject();
        d.add("students", students);
        return d;
    }

    /** Clocks in the students of the scanned cards (uid, or several in uids) at a place. */
    private static Object nfcClock(Req r) {
        JsonObject p = place(r, r.need("base_place_id", "请先选择场所"));
        List<String> uids = new ArrayList<>(r.list("uids"));
        if (r.has("uid") && !uids.contains(r.str("uid"))) {
            uids.add(r.str("uid"));
        }
        if (uids.isEmpty()) {
            throw r.fail("未读取到卡号");
        }
        int clocked = 0;
        for (String uid : uids) {
            for (JsonObject card : r.store().where("nfc_cards", "uid", uid)) {
                if (!Store.s(card, "term_id").equals(Store.s(p, "term_id"))) {
                    continue;
                }
                if (r.store().filter("nfc_clocks", c -> Store.s(c, "base_place_id").equals(Store.s(p, "id"))
                        && Store.s(c, "_roster_id").equals(Store.s(card, "_roster_id"))).isEmpty()) {
                    JsonObject c = new JsonObject();
                    c.addProperty("base_place_id", Store.s(p, "id"));
                    c.addProperty("_roster_id", Store.s(card, "_roster_id"));
                    c.addProperty("uid", uid);
                    r.store().insert("nfc_clocks", c);
                }
                clocked++;
            }
        }
        if (clocked == 0) {
            throw r.fail("该卡未绑定学员");
        }
        r.msg("打卡成功");
        return new JsonArray();
    }

    /** One NFC clock-in at a place, as a study point's growth record opens it: who, when, where. */
    private static Object clockDetail(Req r) {
        r.needUser();
        JsonObject p = r.store().get("base_places", r.need("base_place_id", "请先选择场所"), "场所");
        JsonObject c = r.store().get("nfc_clocks", r.need("ring_clock_id", "缺少打卡记录"), "打卡记录");
        if (!Store.s(c, "base_place_id").equals(Store.s(p, "id"))) {
            throw r.fail("打卡记录不存在");
        }
        JsonObject d = new JsonObject();
        d.addProperty("desc", Store.s(r.store().find("roster", Store.s(c, "_roster_id")), "name") + " "
                + Store.s(c, "created_at") + " 在" + Store.s(p, "name") + "打卡");
        // an NFC clock-in takes no photos or videos
        d.add("images", new JsonArray());
        return d;
    }

    // ---- helpers ----

    private static boolean contains(JsonArray a, String v) {
        for (JsonElement e : a) {
            if (e.getAsString().equals(v)) {
                return true;
            }
        }
        return false;
    }

    private static boolean contains(String[] a, String v) {
        for (String s : a) {
            if (s.equals(v)) {
                return true;
            }
        }
        return false;
    }
}
