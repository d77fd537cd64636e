/*
 * Registers the account and student handlers, each reading the request, looking rows up in the
 * shared store and answering with a JSON object built from them. A user's students are the
 * students rows whose _user_id equals the user's id. student resolves an id among them; an empty
 * id or "0" falls back through currentStudent to the student named by _current_student_id, else
 * the first one. student/setDefault writes that field onto the user object, so later
 * currentStudent calls pick the new student.
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/**
 * The account and its students on the study home: my/info (MyInfoBean), student/lead (LeadBean),
 * student/info and student/setDefault (InfoBean), message/redDot (MessageRedDotBean),
 * im/dynamics (ImDdynamicsBean, paged). Students belong to a user by "_user_id"; the user's
 * chosen student is "_current_student_id". Records of other areas count here when they carry
 * "_student_id" (and "_done": "1" once done): practices, homeworks.
 */
final class StudentEndpoints implements Endpoints {

    @Override
    public void register(StubServer s) {
        s.api("my/info", r -> myInfo(r, r.needUser()));
        s.api("student/lead", StudentEndpoints::lead);
        s.api("student/info", r -> {
            JsonObject user = r.needUser();
            return info(r, student(r, user, r.str("student_id")));
        });
        s.api("student/setDefault", r -> {
            JsonObject user = r.needUser();
            JsonObject st = student(r, user, r.need("id", "请选择学员"));
            user.addProperty("_current_student_id", Store.s(st, "id"));
            r.msg("切换成功");
            return info(r, st);
        });
        s.api("message/redDot", r -> {
            JsonObject user = r.needUser();
            int n = r.store().filter("notifications", o -> Store.s(o, "_user_id").equals(Store.s(user, "id"))
                    && !"1".equals(Store.s(o, "is_read"))).size();
            JsonObject d = new JsonObject();
            d.addProperty("notify_count", String.valueOf(n));
            return d;
        });
        s.api("im/dynamics", r -> {
            JsonObject user = r.user();
            List<JsonObject> list = new ArrayList<>();
            if (user != null) {
                List<String> ids = studentIds(r, user);
                String type = r.str("type");
                list = r.store().filter("im_dynamics", o -> ids.contains(Store.s(o, "_student_id"))
                        && (type.isEmpty() || Store.s(o, "_type").isEmpty() || Store.s(o, "_type").equals(type)));
                list.sort(newestFirst());
            }
            return r.page(list);
        });
    }

    static Comparator<JsonObject> newestFirst() {
        return (a, b) -> Store.s(b, "created_at").compareTo(Store.s(a, "created_at"));
    }

    static List<JsonObject> students(Req r, JsonObject user) {
        return r.store().where("students", "_user_id", Store.s(user, "id"));
    }

    static List<String> studentIds(Req r, JsonObject user) {
        List<String> ids = new ArrayList<>();
        for (JsonObject st : students(r, user)) {
            ids.add(Store.s(st, "id"));
        }
        return ids;
    }

    /** The user's chosen student, else the first one, else null. */
    static JsonObject currentStudent(Req r, JsonObject user) {
        List<JsonObject> all = students(r, user);
        for (JsonObject st : all) {
            if (Store.s(st, "id").equals(Store.s(user, "_current_student_id"))) {
                return st;
            }
        }
        return all.isEmpty() ? null : all.get(0);
    }

    /** The user's student ID (the current one when ID is empty or "0"), or fails. */
    static JsonObject student(Req r, JsonObject user, String id) {
        if (id.isEmpty() || "0".equals(id)) {
            JsonObject st = currentStudent(r, user);
            if (st == null) {
                throw r.fail("请先添加学员");
            }
            return st;
        }
        JsonObject st = r.store().find("students", id);
        if (st == null || !Store.s(st, "_user_id").equals(Store.s(user, "id"))) {
            throw r.fail("学员不存在");
        }
        return st;
    }

    private static JsonObject myInfo(Req r, JsonObject user) {
        JsonObject d = Store.copy(user);
        String uid = Store.s(user, "id");
        List<JsonObject> tts = timetablesOf(r, studentIds(r, user));
        int person = 0, klass = 0;
        for (JsonObject t : tts) {
            person += "person".equals(Store.s(t, "_kind")) ? 1 : 0;
            klass += "class".equals(Store.s(t, "_kind")) ? 1 : 0;
        }
        // The app reads wx_user_id "0" as "no WeChat bound".
        d.addProperty("wx_user_id", Store.s(user, "wx_user_id").isEmpty() ? "0" : Store.s(user, "wx_user_id"));
        d.addProperty("students_count", String.valueOf(students(r, user).size()));
        d.addProperty("order_count", String.valueOf(r.store().count("orders", "_user_id", uid)));
        d.addProperty("scenarios_count", String.valueOf(r.store().count("scenarios", "_user_id", uid)));
        d.addProperty("term_person_count", String.valueOf(person));
        d.addProperty("term_class_count", String.valueOf(klass));
        return d;
    }

    private static List<JsonObject> timetablesOf(Req r, List<String> studentIds) {
        List<JsonObject> l = r.store().filter("timetables", o -> studentIds.contains(Store.s(o, "_student_id")));
        l.sort(Comparator.comparing(o -> Store.s(o, "started_at")));
        return l;
    }

    private static int undone(Req r, String collection, String sid) {
        return r.store().filter(collection, o -> Store.s(o, "_student_id").equals(sid) && !"1".equals(Store.s(o, "_done"))).size();
    }

    static JsonObject info(Req r, JsonObject st) {
        String sid = Store.s(st, "id");
        List<String> one = new ArrayList<>();
        one.add(sid);
        List<JsonObject> tts = timetablesOf(r, one);
        String now = Store.now();
        int starting = 0;
        for (JsonObject t : tts) {
            starting += Store.s(t, "started_at").compareTo(now) > 0 ? 1 : 0;
        }
        JsonObject d = new JsonObject();
        d.add("student", Store.copy(st));
        d.add("timetables", Store.array(tts));
        d.addProperty("starting_lesson_count", String.valueOf(starting));
        d.addProperty("undone_practice_count", String.valueOf(undone(r, "practices", sid)));
        d.addProperty("undone_task_count", String.valueOf(undone(r, "homeworks", sid)));
        return d;
    }

    /** Banners of a position ("study", "flash", "popup", "discover", "life") for the AREA-CODE city. */
    static JsonArray banners(Req r, String position) {
        String area = r.areaCode();
        return Store.pick(r.store().filter("banners", o -> Store.s(o, "position").equals(position)
                && (area.isEmpty() || Store.s(o, "area_id").isEmpty() || Store.s(o, "area_id").equals(area))),
                "id", "image", "type", "url");
    }

    private static Object lead(Req r) {
        JsonObject user = r.user();
        JsonObject d = new JsonObject();
        d.add("banner", banners(r, "study"));
        d.add("flashes", banners(r, "flash"));
        d.add("popups", banners(r, "popup"));
        d.add("update", Store.copy(r.store().object("app_update")));
        JsonObject st = user == null ? null : currentStudent(r, user);
        d.add("clock", clock(r, st));
        List<JsonObject> students = user == null ? new ArrayList<>() : students(r, user);
        d.add("students", Store.pick(students, "id", "name", "avatar", "sex"));
        d.addProperty("current_user_id", user == null ? "0" : Store.s(user, "_current_student_id").isEmpty() ? "0" : Store.s(user, "_current_student_id"));
        List<String> ids = user == null ? new ArrayList<>() : studentIds(r, user);
        d.addProperty("term_relate", timetablesOf(r, ids).isEmpty() ? "2" : "1");
        d.addProperty("life_term_relate",
                r.store().filter("life_progress", o -> ids.contains(Store.s(o, "_student_id"))).isEmpty() ? "2" : "1");
        return d;
    }

    /** Today's clock-in task: {id, title, clocked: "1" done today by the student, "2" not yet}. */
    private static JsonObject clock(Req r, JsonObject st) {
        List<JsonObject> tasks = r.store().all("clock_tasks");
        JsonObject d = new JsonObject();
        d.addProperty("id", tasks.isEmpty() ? "0" : Store.s(tasks.get(0), "id"));
        d.addProperty("title", tasks.isEmpty() ? "" : Store.s(tasks.get(0), "title"));
        String today = Store.today();
        boolean done = st != null && !r.store().filter("clock_posts", o -> Store.s(o, "_student_id").equals(Store.s(st, "id"))
                && Store.s(o, "created_at").startsWith(today)).isEmpty();
        d.addProperty("clocked", done ? "1" : "2");
        return d;
    }
}
