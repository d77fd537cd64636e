package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Comparator;
import java.util.List;

/**
 * Promotion tools of a spreader (a user with is_life_spreader / is_life_spreader_area /
 * is_area_spreader "1"). data/spreader.json: the schools a spreader works with
 * ("spreader_schools", by area), the school years and grades, the classes ("spreader_classes":
 * _school_id, _year_id, _grade_id), the priced items of a practice plan ("spreader_price_items":
 * the form field each is posted under), the study-tour lessons area spreaders share
 * ("area_spreader_lessons"), the plans and their sign-ups.
 *
 * Plans ("spreader_plans", _kind "life" for a study point of "life_lessons", "area" for a study
 * tour of "travel_lessons"): the spreader (_user_id), the class, price, sign-up deadline, class
 * date; status "1" open, "2" cancelled, "3" delivered. Only the spreader's own plans are shown
 * and changed, only open ones change, and the deadline may not be after the class date.
 * Sign-ups ("spreader_signups": _plan_id, student, parent, phone, order number, amount; a seed
 * with "_days_ago" is dated relative to the day the server starts).
 *
 * lifeSpreader/*: schools (also the per-school data with a date range), yearGrades, classes,
 * index / detail / start / setSignEndedAt / finish / cancel / poster / pointPrice / classCheckPoint
 * / addCustom for study-point plans, areaIndex / areaDetail / areaStart / areaSetSignEndedAt /
 * areaFinish / areaCancel / areaPoster / areaPrice / addArea for study-tour plans, lifeData;
 * lifeLesson/pointBases; areaSpreader/statistic, lessons, records; share/term, share/areaSpreader,
 * share/areaSpreaderLesson (a plan's share/lifeTerm card is TeacherEndpoints').
 *
 * A study-point plan is a life practice term: its term is kept in TeacherEndpoints' "staff_terms"
 * (term_id = the plan's id, the spreader under _staff "spreader"), the one source share/lifeTerm
 * reads for both the teacher's course list and the spreader's plan.
 */
final class SpreaderEndpoints implements Endpoints {

    static final String LIFE = "life";
    static final String AREA = "area";
    static final String OPEN = "1";
    static final String CANCELLED = "2";
    static final String DELIVERED = "3";
    private static final String COMPANY = "研学服务中心";

    @Override
    public void register(StubServer s) {
        datesFromDaysAgo(s.store());
        for (JsonObject p : s.store().where("spreader_plans", "_kind", LIFE)) {
            lifeTerm(s.store(), p);
        }
        s.api("lifeSpreader/schools", SpreaderEndpoints::schools);
        s.api("lifeSpreader/yearGrades", r -> {
            r.needUser();
            if (r.has("school_id")) {
                r.store().get("spreader_schools", r.str("school_id"), "学校");
            }
            JsonObject d = new JsonObject();
            d.add("years", Store.pick(r.store().all("spreader_years"), "id", "name"));
            d.add("grade", Store.pick(r.store().all("spreader_grades"), "id", "name"));
            return d;
        });
        s.api("lifeSpreader/classes", r -> {
            r.needUser();
            String school = r.need("school_id", "请选择学校");
            String year = r.str("year_id");
            String grade = r.str("grade_id");
            JsonObject d = new JsonObject();
            d.add("data", Store.pick(r.store().filter("spreader_classes", c -> Store.s(c, "_school_id").equals(school)
                    && (year.isEmpty() || Store.s(c, "_year_id").equals(year))
                    && (grade.isEmpty() || Store.s(c, "_grade_id").equals(grade))), "id", "name"));
            return d;
        });
        s.api("lifeSpreader/index", r -> r.page(plans(r, LIFE)));
        s.api("lifeSpreader/areaIndex", r -> r.page(plans(r, AREA)));
        s.api("lifeSpreader/detail", r -> detail(r, LIFE));
        s.api("lifeSpreader/areaDetail", r -> detail(r, AREA));
        s.api("lifeSpreader/start", r -> start(r, LIFE));
        s.api("lifeSpreader/areaStart", r -> start(r, AREA));
        s.api("lifeSpreader/setSignEndedAt", r -> deadline(r, LIFE));
        s.api("lifeSpreader/areaSetSignEndedAt", r -> deadline(r, AREA));
        s.api("lifeSpreader/finish", r -> finish(r, LIFE));
        s.api("lifeSpreader/areaFinish", r -> finish(r, AREA));
        s.api("lifeSpreader/cancel", r -> cancel(r, LIFE));
        s.api("lifeSpreader/areaCancel", r -> cancel(r, AREA));
        s.api("lifeSpreader/poster", r -> {
            JsonObject p = plan(r, LIFE);
            JsonObject point = r.store().find("life_lessons", Store.s(p, "ref_id"));
            JsonObject d = classInfo(r, p);
            d.addProperty("point_name", Store.s(point, "name"));
            d.add("point_image", image(point, "image"));
            d.addProperty("point_hours", Store.s(point, "tasks_count").isEmpty() ? "1" : Store.s(point, "tasks_count"));
            d.addProperty("company_name", COMPANY);
            d.addProperty("url", "{base}dist/#/spreader/plan?id=" + Store.s(p, "id"));
            return d;
        });
        s.api("lifeSpreader/areaPoster", r -> {
            JsonObject p = plan(r, AREA);
            JsonObject lesson = r.store().find("travel_lessons", Store.s(p, "ref_id"));
            JsonObject d = classInfo(r, p);
            d.addProperty("lesson_name", Store.s(lesson, "name"));
            d.add("lesson_image", image(lesson, "cover"));
            d.addProperty("lesson_hours", Store.s(lesson, "days").isEmpty() ? "1" : Store.s(lesson, "days") + "天");
            d.addProperty("company_name", COMPANY);
            d.addProperty("url", "{base}dist/#/spreader/term?id=" + Store.s(p, "id"));
            return d;
        });
        s.api("lifeSpreader/pointPrice", r -> {
            r.needUser();
            JsonObject point = r.store().get("life_lessons", r.need("id", "缺少实践id"), "实践");
            JsonArray a = new JsonArray();
            for (JsonObject item : r.store().all("spreader_price_items")) {
                JsonObject d = Store.pick(item, "name", "field", "price", "plat_price");
                if ("course_price".equals(Store.s(item, "field")) && !"0".equals(Store.s(point, "price"))) {
                    d.addProperty("price", money(Store.s(point, "price")));
                }
                a.add(d);
            }
            return a;
        });
        s.api("lifeSpreader/classCheckPoint", r -> {
            r.needUser();
            String cls = r.need("class_id", "请选择班级");
            String point = r.need("point_id", "缺少实践id");
            JsonObject d = new JsonObject();
            d.addProperty("joined", r.store().filter("spreader_plans", p -> LIFE.equals(Store.s(p, "_kind"))
                    && Store.s(p, "_class_id").equals(cls) && Store.s(p, "ref_id").equals(point)
                    && !CANCELLED.equals(Store.s(p, "status"))).isEmpty() ? "2" : "1");
            return d;
        });
        s.api("lifeSpreader/addCustom", r -> add(r, LIFE));
        s.api("lifeSpreader/addArea", r -> add(r, AREA));
        s.api("lifeSpreader/areaPrice", r -> {
            r.needUser();
            JsonObject lesson = r.store().get("travel_lessons", r.need("id", "缺少课程id"), "课程");
            JsonObject d = new JsonObject();
            d.addProperty("price", money(Store.s(lesson, "price")));
            d.addProperty("plat_price", money(Store.s(r.store().object("area_spreader_fee"), "plat_price")));
            return d;
        });
        s.api("lifeLesson/pointBases", r -> {
            r.need("id", "缺少课程id");
            JsonObject d = new JsonObject();
            d.add("data", Store.pick(r.store().all("bases"), "id", "name"));
            return d;
        });
        s.api("lifeSpreader/lifeData", r -> {
            JsonObject user = r.needUser();
            int lifeTerms = 0;
            int areaTerms = 0;
            int lifeSigns = 0;
            int areaSigns = 0;
            List<JsonObject> schools = schoolsOf(r);
            List<String> ids = new ArrayList<>();
            for (JsonObject sc : schools) {
                ids.add(Store.s(sc, "id"));
            }
            for (JsonObject p : inRange(r, r.store().where("spreader_plans", "_user_id", Store.s(user, "id")))) {
                if (!ids.contains(Store.s(school(r, p), "id"))) {
                    continue;
                }
                int signs = r.store().count("spreader_signups", "_plan_id", Store.s(p, "id"));
                if (AREA.equals(Store.s(p, "_kind"))) {
                    areaTerms++;
                    areaSigns += signs;
                } else {
                    lifeTerms++;
                    lifeSigns += signs;
                }
            }
            JsonObject d = new JsonObject();
            d.addProperty("schools_count", String.valueOf(schools.size()));
            d.addProperty("life_terms_count", String.valueOf(lifeTerms));
            d.addProperty("area_terms_count", String.valueOf(areaTerms));
            d.addProperty("all_terms_count", String.valueOf(lifeTerms + areaTerms));
            d.addProperty("life_signs_count", String.valueOf(lifeSigns));
            d.addProperty("area_signs_count", String.valueOf(areaSigns));
            d.addProperty("all_signs_count", String.valueOf(lifeSigns + areaSigns));
            return d;
        });
        s.api("areaSpreader/statistic", r -> {
            JsonObject user = r.needUser();
            JsonObject d = new JsonObject();
            String[][] periods = {{"week", since(Calendar.DAY_OF_WEEK)}, {"month", since(Calendar.DAY_OF_MONTH)}, {"year", since(Calendar.DAY_OF_YEAR)}};
            for (String[] p : periods) {
                int count = 0;
                double sum = 0;
                for (JsonObject sg : areaSignups(r, user)) {
                    if (Store.s(sg, "created_at").compareTo(p[1]) >= 0) {
                        count++;
                        sum += number(Store.s(sg, "price"));
                    }
                }
                d.addProperty(p[0] + "_count", String.valueOf(count));
                d.addProperty(p[0] + "_sum", money(String.valueOf(sum)));
            }
            return d;
        });
        s.api("areaSpreader/lessons", r -> {
            r.needUser();
            JsonArray a = new JsonArray();
            for (JsonObject x : r.store().all("area_spreader_lessons")) {
                JsonObject lesson = r.store().find("travel_lessons", Store.s(x, "_lesson_id"));
                if (lesson == null) {
                    continue;
                }
                JsonObject d = new JsonObject();
                d.addProperty("id", Store.s(lesson, "id"));
                d.addProperty("name", Store.s(lesson, "name"));
                d.addProperty("type_name", Store.s(x, "type_name"));
                d.addProperty("theme_name", Store.s(x, "theme_name"));
                d.addProperty("area_name", Store.s(lesson, "area"));
                d.add("image", image(lesson, "cover"));
                a.add(d);
            }
            JsonObject d = new JsonObject();
            d.add("data", a);
            return d;
        });
        s.api("areaSpreader/records", r -> {
            JsonObject user = r.needUser();
            String name = r.str("name");
            String start = r.str("start");
            String end = r.str("end");
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject sg : areaSignups(r, user)) {
                String at = Store.s(sg, "created_at");
                if (!name.isEmpty() && !Store.s(sg, "student_name").contains(name)
                        || !start.isEmpty() && at.compareTo(start) < 0
                        || !end.isEmpty() && at.compareTo(end + " 23:59:59") > 0) {
                    continue;
                }
                JsonObject p = r.store().find("spreader_plans", Store.s(sg, "_plan_id"));
                JsonObject lesson = r.store().find("travel_lessons", Store.s(p, "ref_id"));
                JsonObject d = new JsonObject();
                d.addProperty("sn", Store.s(sg, "order_sn"));
                d.addProperty("lesson_name", Store.s(lesson, "name"));
                d.add("lesson_image", image(lesson, "cover"));
                d.addProperty("area_name", Store.s(lesson, "area"));
                d.addProperty("started_at", Store.s(p, "started_at"));
                d.addProperty("price", Store.s(sg, "price"));
                d.addProperty("student_name", Store.s(sg, "student_name"));
                d.addProperty("sign_at", at);
                d.addProperty("class_name", Store.s(classInfo(r, p), "class_name"));
                out.add(d);
            }
            out.sort(Comparator.comparing((JsonObject o) -> Store.s(o, "sign_at")).reversed());
            return r.page(out);
        });
        s.api("share/term", r -> {
            JsonObject p = plan(r, AREA);
            JsonObject lesson = r.store().find("travel_lessons", Store.s(p, "ref_id"));
            return share(Store.s(lesson, "name"), Store.s(classInfo(r, p), "school_name") + " " + Store.s(classInfo(r, p), "class_name"),
                    Store.s(image(lesson, "cover"), "url"), "{base}dist/#/spreader/term?id=" + Store.s(p, "id"));
        });
        s.api("share/areaSpreader", r -> {
            JsonObject user = r.needUser();
            JsonObject d = share(Store.s(user, "name") + "邀您一起研学", "扫码查看研学课程", Store.s(image(user, "avatar"), "url"),
                    "{base}dist/#/spreader?id=" + Store.s(user, "id"));
            d.addProperty("spreader_name", Store.s(user, "name"));
            d.addProperty("company_name", COMPANY);
            d.add("avatar", image(user, "avatar"));
            return d;
        });
        s.api("share/areaSpreaderLesson", r -> {
            JsonObject user = r.needUser();
            JsonObject lesson = r.store().get("travel_lessons", r.need("lesson_id", "缺少课程id"), "课程");
            return share(Store.s(lesson, "name"), Store.s(lesson, "area") + " · " + Store.s(lesson, "days") + "天",
                    Store.s(image(lesson, "cover"), "url"), "{base}dist/#/lesson?id=" + Store.s(lesson, "id") + "&spreader=" + Store.s(user, "id"));
        });
    }

    // ---- schools ----

    /** The schools of the area (all when none given) whose name has the search text. */
    private static List<JsonObject> schoolsOf(Req r) {
        String area = r.str("area_id");
        String name = r.str("name");
        return r.store().filter("spreader_schools", o -> (area.isEmpty() || Store.s(o, "area_id").equals(area))
                && Store.s(o, "name").contains(name));
    }

    /** The schools with, for the per-school data, the user's plans and sign-ups in the date range. */
    private static Object schools(Req r) {
        JsonObject user = r.needUser();
        List<JsonObject> plans = inRange(r, r.store().where("spreader_plans", "_user_id", Store.s(user, "id")));
        JsonArray a = new JsonArray();
        for (JsonObject sc : schoolsOf(r)) {
            int terms = 0;
            int signs = 0;
            for (JsonObject p : plans) {
                if (Store.s(sc, "id").equals(Store.s(school(r, p), "id"))) {
                    terms++;
                    signs += r.store().count("spreader_signups", "_plan_id", Store.s(p, "id"));
                }
            }
            JsonObject d = Store.pick(sc, "id", "name", "data_id");
            d.addProperty("area", Store.s(sc, "area"));
            d.addProperty("terms_count", String.valueOf(terms));
            d.addProperty("orders_count", String.valueOf(signs));
            a.add(d);
        }
        JsonObject d = new JsonObject();
        d.add("schools", a);
        return d;
    }

    /** Plans made between start and end ("y-M-d", either may be absent). */
    private static List<JsonObject> inRange(Req r, List<JsonObject> plans) {
        String start = day(r.str("start"));
        String end = day(r.str("end"));
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject p : plans) {
            String at = Store.s(p, "created_at");
            if ((start.isEmpty() || at.compareTo(start) >= 0) && (end.isEmpty() || at.compareTo(end + " 23:59:59") <= 0)) {
                out.add(p);
            }
        }
        return out;
    }

    /** "2026-3-5" as "2026-03-05"; "" stays "". */
    private static String day(String d) {
        String[] p = d.split("-");
        if (p.length != 3) {
            return "";
        }
        try {
            return String.format("%04d-%02d-%02d", Integer.parseInt(p[0].trim()), Integer.parseInt(p[1].trim()), Integer.parseInt(p[2].trim()));
        } catch (NumberFormatException e) {
            return "";
        }
    }

    // ---- plans ----

    private static List<JsonObject> plans(Req r, String kind) {
        JsonObject user = r.needUser();
        String school = r.str("school_id");
        String year = r.str("year_id");
        String grade = r.str("grade_id");
        String cls = r.str("class_id");
        List<JsonObject> out = new ArrayList<>();
        List<JsonObject> mine = r.store().filter("spreader_plans", p -> kind.equals(Store.s(p, "_kind"))
                && Store.s(p, "_user_id").equals(Store.s(user, "id")));
        mine.sort(Comparator.comparing((JsonObject o) -> Store.s(o, "created_at")).reversed());
        for (JsonObject p : mine) {
            JsonObject c = r.store().find("spreader_classes", Store.s(p, "_class_id"));
            if (!school.isEmpty() && !school.equals(Store.s(c, "_school_id")) || !year.isEmpty() && !year.equals(Store.s(c, "_year_id"))
                    || !grade.isEmpty() && !grade.equals(Store.s(c, "_grade_id")) || !cls.isEmpty() && !cls.equals(Store.s(p, "_class_id"))) {
                continue;
            }
            JsonObject d = classInfo(r, p);
            d.addProperty("id", Store.s(p, "id"));
            d.addProperty("number", Store.s(p, "number"));
            d.addProperty("price", Store.s(p, "price"));
            d.addProperty("sign_ended_at", Store.s(p, "sign_ended_at"));
            d.addProperty("started_at", Store.s(p, "started_at"));
            d.addProperty("status", Store.s(p, "status"));
            d.addProperty("status_str", statusStr(p));
            String signs = String.valueOf(r.store().count("spreader_signups", "_plan_id", Store.s(p, "id")));
            if (LIFE.equals(kind)) {
                JsonObject point = r.store().find("life_lessons", Store.s(p, "ref_id"));
                d.addProperty("point_name", Store.s(point, "name"));
                d.add("point_image", image(point, "image"));
                d.addProperty("student_points_count", signs);
            } else {
                JsonObject lesson = r.store().find("travel_lessons", Store.s(p, "ref_id"));
                d.addProperty("lesson_name", Store.s(lesson, "name"));
                d.add("lesson_image", image(lesson, "cover"));
                d.addProperty("term_students_count", signs);
            }
            out.add(d);
        }
        return out;
    }

    /** The user's plan of this kind named by "id", or fails. */
    private static JsonObject plan(Req r, String kind) {
        JsonObject user = r.needUser();
        JsonObject p = r.store().get("spreader_plans", r.need("id", "缺少计划id"), "推广计划");
        if (!kind.equals(Store.s(p, "_kind")) || !Store.s(p, "_user_id").equals(Store.s(user, "id"))) {
            throw r.fail("推广计划不存在");
        }
        return p;
    }

    private static JsonObject open(Req r, String kind) {
        JsonObject p = plan(r, kind);
        if (!OPEN.equals(Store.s(p, "status"))) {
            throw r.fail(CANCELLED.equals(Store.s(p, "status")) ? "计划已取消" : "计划已完成");
        }
        return p;
    }

    private static Object detail(Req r, String kind) {
        JsonObject p = plan(r, kind);
        JsonObject d = classInfo(r, p);
        d.addProperty("number", Store.s(p, "number"));
        d.addProperty("started_at", Store.s(p, "started_at"));
        d.addProperty("cancel_at", Store.s(p, "cancel_at"));
        d.addProperty("finish_at", Store.s(p, "finish_at"));
        d.addProperty("status", Store.s(p, "status"));
        d.addProperty("status_str", statusStr(p));
        String signs = String.valueOf(r.store().count("spreader_signups", "_plan_id", Store.s(p, "id")));
        if (LIFE.equals(kind)) {
            JsonObject point = r.store().find("life_lessons", Store.s(p, "ref_id"));
            d.addProperty("point_name", Store.s(point, "name"));
            d.add("point_image", image(point, "image"));
            d.addProperty("sign_ended_at", Store.s(p, "sign_ended_at"));
            d.addProperty("student_points_count", signs);
        } else {
            JsonObject lesson = r.store().find("travel_lessons", Store.s(p, "ref_id"));
            d.add("lesson_image", image(lesson, "cover"));
            d.addProperty("final_paid_at", Store.s(p, "sign_ended_at"));
            d.addProperty("term_students_count", signs);
        }
        List<JsonObject> signups = r.store().where("spreader_signups", "_plan_id", Store.s(p, "id"));
        signups.sort(Comparator.comparing((JsonObject o) -> Store.s(o, "created_at")).reversed());
        d.add("students", r.page(signups).get("data"));
        JsonArray students = d.getAsJsonArray("students");
        JsonArray clean = new JsonArray();
        for (int i = 0; i < students.size(); i++) {
            clean.add(Store.pick(students.get(i).getAsJsonObject(), "student_name", "user_name", "user_relation", "user_telephone", "order_sn", "created_at"));
        }
        d.add("students", clean);
        JsonObject out = new JsonObject();
        out.add("data", d);
        return out;
    }

    /** Sets the class date ("yyyy-MM-dd", today or later; not before the sign-up deadline). */
    private static Object start(Req r, String kind) {
        JsonObject p = open(r, kind);
        String date = r.need("date", "请选择线下课时间");
        if (!date.matches("\\d{4}-\\d{2}-\\d{2}")) {
            throw r.fail("请选择线下课时间");
        }
        if (date.compareTo(Store.today()) < 0) {
            throw r.fail("线下课时间不能早于今天");
        }
        String deadline = Store.s(p, "sign_ended_at");
        if (!deadline.isEmpty() && deadline.compareTo(date + " 23:59:59") > 0) {
            throw r.fail("报名截止时间不能晚于线下课时间");
        }
        p.addProperty("started_at", date + " 00:00:00");
        r.msg("设置成功");
        return null;
    }

    /** Sets the sign-up deadline ("yyyy-MM-dd HH:mm"): not past, not after the class date. */
    private static Object deadline(Req r, String kind) {
        JsonObject p = open(r, kind);
        String date = r.need("date", "请选择报名截止时间");
        if (!date.matches("\\d{4}-\\d{2}-\\d{2} \\d{2}:\\d{2}")) {
            throw r.fail("请选择报名截止时间");
        }
        String at = date + ":00";
        checkDeadline(r, at, Store.s(p, "started_at"));
        p.addProperty("sign_ended_at", at);
        r.msg("设置成功");
        return null;
    }

    private static void checkDeadline(Req r, String at, String started) {
        if (at.compareTo(Store.now()) < 0) {
            throw r.fail("报名截止时间不能早于现在");
        }
        if (!started.isEmpty() && at.compareTo(started.substring(0, 10) + " 23:59:59") > 0) {
            throw r.fail("报名截止时间不能晚于线下课时间");
        }
    }

    /** Confirms delivery: needs the class date, set before or given now. */
    private static Object finish(Req r, String kind) {
        JsonObject p = open(r, kind);
        if (Store.s(p, "started_at").isEmpty()) {
            String date = r.str("date");
            if (!date.matches("\\d{4}-\\d{2}-\\d{2}")) {
                throw r.fail("请先设置线下课时间");
            }
            p.addProperty("started_at", date + " 00:00:00");
        }
        p.addProperty("status", DELIVERED);
        p.addProperty("finish_at", Store.now());
        r.msg("已确认授课");
        return null;
    }

    private static Object cancel(Req r, String kind) {
        JsonObject p = open(r, kind);
        p.addProperty("status", CANCELLED);
        p.addProperty("cancel_at", Store.now());
        r.msg("计划已取消");
        return null;
    }

    /** A new plan from the JSON body: class, point or lesson, price, deadline, optional class date. */
    private static Object add(Req r, String kind) {
        JsonObject user = r.needUser();
        String cls = r.need("class_id", "请选择班级");
        r.store().get("spreader_classes", cls, "班级");
        String ref;
        if (LIFE.equals(kind)) {
            ref = Store.s(r.store().get("life_lessons", r.need("point_id", "缺少实践id"), "实践"), "id");
            r.store().get("bases", r.need("base_id", "请选择研学基地"), "研学基地");
        } else {
            ref = Store.s(r.store().get("travel_lessons", r.need("lesson_id", "缺少课程id"), "课程"), "id");
        }
        String deadline = r.need("sign_ended_at", "请设置报名截止时间");
        String date = r.str("date");
        if (!date.isEmpty() && !date.matches("\\d{4}-\\d{2}-\\d{2}")) {
            throw r.fail("请选择线下课时间");
        }
        String started = date.isEmpty() ? "" : date + " 00:00:00";
        String at = deadline.length() == 16 ? deadline + ":00" : deadline;
        checkDeadline(r, at, started);
        if (!r.store().filter("spreader_plans", p -> kind.equals(Store.s(p, "_kind")) && Store.s(p, "_class_id").equals(cls)
                && Store.s(p, "ref_id").equals(ref) && OPEN.equals(Store.s(p, "status"))).isEmpty()) {
            throw r.fail("该班级已有进行中的推广计划");
        }
        double price = number(r.str("price"));
        if (LIFE.equals(kind)) {
            for (JsonObject item : r.store().all("spreader_price_items")) {
                price += number(r.str(Store.s(item, "field")));
            }
        }
        JsonObject p = new JsonObject();
        p.addProperty("_kind", kind);
        p.addProperty("_user_id", Store.s(user, "id"));
        p.addProperty("_class_id", cls);
        p.addProperty("ref_id", ref);
        p.addProperty("base_id", r.str("base_id"));
        p.addProperty("price", money(String.valueOf(price)));
        p.addProperty("sign_ended_at", at);
        p.addProperty("started_at", started);
        p.addProperty("status", OPEN);
        p.addProperty("cancel_at", "");
        p.addProperty("finish_at", "");
        r.store().insert("spreader_plans", p);
        p.addProperty("number", (LIFE.equals(kind) ? "SH" : "QY") + Store.today().replace("-", "") + String.format("%04d", Store.i(p, "id")));
        if (LIFE.equals(kind)) {
            lifeTerm(r.store(), p);
        }
        JsonObject d = new JsonObject();
        d.addProperty("id", Store.s(p, "id"));
        r.msg("推广计划已创建");
        return d;
    }

    // ---- helpers ----

    /** The life practice term of a study-point plan, in "staff_terms" (see the top comment). */
    private static void lifeTerm(Store store, JsonObject plan) {
        JsonObject c = store.find("spreader_classes", Store.s(plan, "_class_id"));
        JsonObject t = new JsonObject();
        t.addProperty("term_id", Store.s(plan, "id"));
        t.addProperty("point_id", Store.s(plan, "ref_id"));
        t.addProperty("point_name", Store.s(store.find("life_lessons", Store.s(plan, "ref_id")), "name"));
        t.addProperty("school_name", Store.s(store.find("spreader_schools", Store.s(c, "_school_id")), "name"));
        t.addProperty("class_name", Store.s(store.find("spreader_grades", Store.s(c, "_grade_id")), "name") + Store.s(c, "name"));
        t.addProperty("started_at", Store.s(plan, "started_at"));
        JsonObject staff = new JsonObject();
        JsonArray spreader = new JsonArray();
        spreader.add(Store.s(plan, "_user_id"));
        staff.add("spreader", spreader);
        t.add("_staff", staff);
        t.add("_roster", new JsonArray());
        store.insert("staff_terms", t);
    }

    /** Seed sign-ups with "_days_ago" are dated that many days before the server starts. */
    private static void datesFromDaysAgo(Store store) {
        for (JsonObject sg : store.all("spreader_signups")) {
            if (sg.has("_days_ago")) {
                Calendar c = Calendar.getInstance();
                c.add(Calendar.DAY_OF_MONTH, -Store.i(sg, "_days_ago"));
                sg.addProperty("created_at", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(c.getTime()));
                sg.remove("_days_ago");
            }
        }
    }

    private static JsonObject school(Req r, JsonObject plan) {
        JsonObject c = r.store().find("spreader_classes", Store.s(plan, "_class_id"));
        return r.store().find("spreader_schools", Store.s(c, "_school_id"));
    }

    /** school_name, class_name (grade + class) and area_name of a plan's class. */
    private static JsonObject classInfo(Req r, JsonObject plan) {
        JsonObject c = r.store().find("spreader_classes", Store.s(plan, "_class_id"));
        JsonObject sc = r.store().find("spreader_schools", Store.s(c, "_school_id"));
        JsonObject g = r.store().find("spreader_grades", Store.s(c, "_grade_id"));
        JsonObject d = new JsonObject();
        d.addProperty("school_name", Store.s(sc, "name"));
        d.addProperty("class_name", Store.s(g, "name") + Store.s(c, "name"));
        d.addProperty("area_name", Store.s(sc, "area"));
        return d;
    }

    private static String statusStr(JsonObject p) {
        switch (Store.s(p, "status")) {
            case CANCELLED:
                return "已取消";
            case DELIVERED:
                return "已完成";
            default:
                return "进行中";
        }
    }

    private static List<JsonObject> areaSignups(Req r, JsonObject user) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject p : r.store().where("spreader_plans", "_user_id", Store.s(user, "id"))) {
            if (AREA.equals(Store.s(p, "_kind"))) {
                out.addAll(r.store().where("spreader_signups", "_plan_id", Store.s(p, "id")));
            }
        }
        return out;
    }

    /** The start ("yyyy-MM-dd 00:00:00") of this week, month or year. */
    private static String since(int field) {
        Calendar c = Calendar.getInstance();
        if (field == Calendar.DAY_OF_WEEK) {
            c.setFirstDayOfWeek(Calendar.MONDAY);
            c.set(Calendar.DAY_OF_WEEK, Calendar.MONDAY);
            if (c.getTime().after(new java.util.Date())) {
                c.add(Calendar.WEEK_OF_YEAR, -1);
            }
        } else {
            c.set(field, 1);
        }
        return new SimpleDateFormat("yyyy-MM-dd").format(c.getTime()) + " 00:00:00";
    }

    private static JsonObject image(JsonObject o, String field) {
        return o != null && o.has(field) && o.get(field).isJsonObject() ? o.getAsJsonObject(field).deepCopy() : new JsonObject();
    }

    static JsonObject share(String title, String desc, String cover, String url) {
        JsonObject d = new JsonObject();
        d.addProperty("title", title);
        d.addProperty("desc", desc);
        d.addProperty("cover", cover);
        d.addProperty("url", url);
        return d;
    }

    private static double number(String s) {
        try {
            return Double.parseDouble(s.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static String money(String s) {
        return String.format("%.2f", number(s));
    }
}
