package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/**
 * The growth tab's courses: categories (life/types, life/typeThree), study points by
 * category (life/points), courses of a category (lifeLesson/lessons), a course (lifeLesson/detail)
 * and a study point (lifeLesson/pointDetail, pointDynamics, pointRanks), my and recent points
 * (life/myPoints, life/pointBrowse), unlocking (studyCard/validCards, lifeLesson/prePointOrder,
 * order/lifeLessonPoint, order/lifeLesson; shares share/lifeLesson, share/lifePoint).
 *
 * Data (data/life.json, data/growth.json): top-level types "life_types", their second level
 * "life_subtypes" (_type_id) and third level "life_leaves" (_subtype_id); courses "life_courses"
 * (_leaf_id); study points "life_lessons" (id = point, lesson_id = course, _leaf_id) with their
 * tasks "point_tasks" (_point_id; type 1 scan, 2 photo, 3 video, 4 audio, 5 quiz). A student has
 * unlocked a point when it is free or a "life_progress" record {_student_id, point_id, lesson_id,
 * status, gain_stars, rank} exists; its status is "2" (locked, shows the price), "3" (to challenge),
 * "4" (learning) or "5" (all tasks done). Done tasks are "task_records" {_student_id, task_id,
 * point_id, status "3", gain_stars}. Orders "life_orders"; study cards "study_cards" (_user_id,
 * rest_times): a card pays one point per use; WeChat Pay and Alipay answer unpaid (billing stand-in).
 */
final class GrowthEndpoints implements Endpoints {

    static final String PAY_WECHAT = "1";
    static final String PAY_ALIPAY = "2";
    static final String PAY_CARD = "4";

    @Override
    public void register(StubServer s) {
        s.api("life/types", GrowthEndpoints::types);
        s.api("life/typeThree", r -> {
            r.needUser();
            List<JsonObject> subs = subtypes(r, r.str("ppid"), r.str("pid"));
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject sub : subs) {
                for (JsonObject leaf : r.store().where("life_leaves", "_subtype_id", Store.s(sub, "id"))) {
                    out.add(Store.pick(leaf, "id", "name", "image"));
                }
            }
            JsonObject d = new JsonObject();
            d.add("data", Store.array(out));
            return d;
        });
        s.api("life/points", GrowthEndpoints::points);
        s.api("lifeLesson/lessons", GrowthEndpoints::lessons);
        s.api("lifeLesson/detail", GrowthEndpoints::lessonDetail);
        s.api("lifeLesson/pointDetail", GrowthEndpoints::pointDetail);
        s.api("lifeLesson/pointDynamics", r -> {
            r.needUser();
            JsonObject point = r.store().get("life_lessons", r.need("id", "缺少研学单元"), "研学单元");
            List<JsonObject> recs = r.store().where("task_records", "point_id", Store.s(point, "id"));
            recs.sort(Comparator.comparing((JsonObject o) -> Store.s(o, "created_at")).reversed());
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject rec : recs) {
                JsonObject task = r.store().find("point_tasks", Store.s(rec, "task_id"));
                JsonObject st = r.store().find("students", Store.s(rec, "_student_id"));
                JsonObject o = new JsonObject();
                o.addProperty("created_at", Store.s(rec, "created_at"));
                o.addProperty("stars", Store.s(rec, "gain_stars"));
                o.add("student_avatar", avatar(st));
                o.addProperty("student_name", Store.s(st, "name"));
                o.addProperty("task_name", Store.s(task, "name"));
                o.addProperty("type", Store.s(task, "type"));
                o.addProperty("type_str", Store.s(task, "type_str"));
                out.add(o);
            }
            return r.page(out);
        });
        s.api("lifeLesson/pointRanks", GrowthEndpoints::pointRanks);
        s.api("life/myPoints", r -> {
            JsonObject st = needStudent(r);
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject p : r.store().where("life_progress", "_student_id", Store.s(st, "id"))) {
                JsonObject point = pointOf(r, p);
                if (point != null) {
                    out.add(myItem(r, st, point));
                }
            }
            return r.page(out);
        });
        // the points the student opened, newest first, a page of them grouped by day
        s.api("life/pointBrowse", r -> {
            JsonObject st = needStudent(r);
            List<JsonObject> views = r.store().where("point_browses", "_student_id", Store.s(st, "id"));
            views.sort(Comparator.comparing((JsonObject o) -> Store.s(o, "updated_at")).reversed());
            JsonObject page = r.page(views);
            JsonArray days = new JsonArray();
            JsonObject day = null;
            for (com.google.gson.JsonElement e : page.getAsJsonArray("data")) {
                JsonObject v = e.getAsJsonObject();
                JsonObject point = r.store().find("life_lessons", Store.s(v, "point_id"));
                if (point == null) {
                    continue;
                }
                String date = Store.s(v, "updated_at").length() >= 10 ? Store.s(v, "updated_at").substring(0, 10) : Store.s(v, "updated_at");
                if (day == null || !Store.s(day, "date").equals(date)) {
                    day = new JsonObject();
                    day.addProperty("date", date);
                    day.add("list", new JsonArray());
                    days.add(day);
                }
                day.getAsJsonArray("list").add(myItem(r, st, point));
            }
            page.add("data", days);
            return page;
        });
        s.api("studyCard/validCards", r -> {
            JsonObject user = r.needUser();
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject c : r.store().where("study_cards", "_user_id", Store.s(user, "id"))) {
                if (Store.i(c, "rest_times") > 0) {
                    out.add(Store.pick(c, "id", "name", "type_str", "rest_times"));
                }
            }
            JsonObject d = new JsonObject();
            d.add("data", Store.array(out));
            return d;
        });
        s.api("lifeLesson/prePointOrder", GrowthEndpoints::prePointOrder);
        // point_id empty: the whole course (lesson_id). The app reads data.order_id even from a
        // failed answer, so failures carry an empty data object.
        s.api("order/lifeLessonPoint", r -> withData(() -> {
            if (r.str("point_id").isEmpty()) {
                return order(r, lessonOf(r, r.need("lesson_id", "请选择课程")), null);
            }
            JsonObject point = r.store().get("life_lessons", r.str("point_id"), "研学单元");
            return order(r, lessonOf(r, Store.s(point, "lesson_id")), point);
        }));
        s.api("order/lifeLesson", r -> withData(() -> order(r, r.store().get("life_courses", r.need("id", "请选择课程"), "课程"), null)));
        s.api("share/lifeLesson", r -> {
            JsonObject lesson = r.store().get("life_courses", r.need("id", "缺少课程"), "课程");
            return share(r, Store.s(lesson, "name"), "一起来学习《" + Store.s(lesson, "name") + "》", lesson, "mini/#/lesson/detail?id=" + Store.s(lesson, "id"));
        });
        s.api("share/lifePoint", r -> {
            JsonObject point = r.store().get("life_lessons", r.need("id", "缺少研学单元"), "研学单元");
            return share(r, Store.s(point, "name"), "研学单元《" + Store.s(point, "name") + "》", point, "mini/#/lesson/grow?id=" + Store.s(point, "id"));
        });
    }

    // ---- categories and lists ----

    private static Object types(Req r) {
        r.needUser();
        JsonObject d = new JsonObject();
        d.addProperty("age_group_id", r.str("age_group_id"));
        JsonArray types = new JsonArray();
        for (JsonObject t : r.store().all("life_types")) {
            JsonObject o = Store.pick(t, "id", "name");
            JsonArray children = new JsonArray();
            for (JsonObject sub : r.store().where("life_subtypes", "_type_id", Store.s(t, "id"))) {
                JsonObject c = Store.pick(sub, "id", "name");
                c.add("children", Store.pick(r.store().where("life_leaves", "_subtype_id", Store.s(sub, "id")), "id", "name"));
                children.add(c);
            }
            o.add("children", children);
            types.add(o);
        }
        d.add("types", types);
        return d;
    }

    /** Second-level types of type PPID (all of them when PID is empty), else just PID. */
    private static List<JsonObject> subtypes(Req r, String ppid, String pid) {
        if (!pid.isEmpty() && !"0".equals(pid)) {
            JsonObject sub = r.store().find("life_subtypes", pid);
            List<JsonObject> one = new ArrayList<>();
            if (sub != null) {
                one.add(sub);
            }
            return one;
        }
        return ppid.isEmpty() ? r.store().all("life_subtypes") : r.store().where("life_subtypes", "_type_id", ppid);
    }

    /** life/points: the points of a third-level type (id; all when empty or "0") and age group,
     *  by status 0 all, 1 not bought, 2 learning, 3 finished. */
    private static Object points(Req r) {
        r.needUser();
        JsonObject st = student(r);
        String leaf = r.str("id");
        String age = r.str("age_group_id");
        int status = r.integer("status", 0);
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject p : r.store().all("life_lessons")) {
            if (!leaf.isEmpty() && !"0".equals(leaf) && !Store.s(p, "_leaf_id").equals(leaf)) {
                continue;
            }
            if (!age.isEmpty() && !Store.s(p, "_age_group_id").isEmpty() && !Store.s(p, "_age_group_id").equals(age)) {
                continue;
            }
            JsonObject item = pointItem(r, st, p);
            int s = Store.i(item, "status");
            if (status == 1 && s > 2 || status == 2 && (s < 3 || s > 4) || status == 3 && s != 5) {
                continue;
            }
            out.add(item);
        }
        return r.page(out);
    }

    /** lifeLesson/lessons: the courses of a third-level type. */
    private static Object lessons(Req r) {
        r.needUser();
        JsonObject st = student(r);
        String leaf = r.str("type_id");
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject l : r.store().all("life_courses")) {
            if (!leaf.isEmpty() && !Store.s(l, "_leaf_id").equals(leaf)) {
                continue;
            }
            JsonObject c = Store.pick(l, "id", "name", "image", "price", "base_name", "stars_count", "sold_count");
            LessonState ls = lessonState(r, st, l);
            c.addProperty("points_count", String.valueOf(ls.points));
            c.addProperty("tasks_count", String.valueOf(ls.tasks));
            c.addProperty("gain_stars_count", String.valueOf(ls.gained));
            c.addProperty("is_joined", ls.joined ? "1" : "2");
            c.addProperty("learn_status", ls.joined ? (ls.done == ls.points ? "3" : "2") : "1");
            c.addProperty("learn_status_str", ls.joined ? (ls.done == ls.points ? "已完成" : "学习中") : "未加入");
            c.addProperty("rank", ls.joined ? String.valueOf(lessonRank(r, l, st)) : "0");
            out.add(c);
        }
        return r.page(out);
    }

    // ---- a course ----

    private static Object lessonDetail(Req r) {
        r.needUser();
        JsonObject st = student(r);
        JsonObject l = lessonOf(r, r.need("id", "缺少课程"));
        LessonState ls = lessonState(r, st, l);
        JsonObject c = Store.pick(l, "id", "name", "desc", "price", "price_pre_point", "price_has_ticket", "base_name",
                "base_count", "base_open_time", "base_latitude", "base_longitude", "stars_count", "image", "cover", "desc_url");
        c.addProperty("points_count", String.valueOf(ls.points));
        c.addProperty("tasks_count", String.valueOf(ls.tasks));
        c.addProperty("point_done_count", String.valueOf(ls.done));
        c.addProperty("point_doing_count", String.valueOf(ls.points - ls.done));
        c.addProperty("un_joined_point_count", String.valueOf(ls.points - ls.unlocked));
        c.addProperty("is_joined", ls.joined ? "1" : "2");
        c.addProperty("status", !ls.joined ? "1" : ls.done == ls.points ? "3" : "2");
        c.addProperty("gain_stars_count", String.valueOf(ls.gained));
        c.addProperty("rank", ls.joined ? String.valueOf(lessonRank(r, l, st)) : "0");
        // the points grouped by age group, and all of them in one list
        JsonArray groups = new JsonArray();
        JsonArray only = new JsonArray();
        for (JsonObject ag : r.store().all("age_groups")) {
            JsonArray pts = new JsonArray();
            for (JsonObject p : pointsOf(r, l)) {
                if (Store.s(p, "_age_group_id").equals(Store.s(ag, "id"))) {
                    JsonObject item = coursePoint(r, st, p);
                    pts.add(item);
                    only.add(item);
                }
            }
            if (pts.size() > 0) {
                JsonObject g = new JsonObject();
                JsonObject info = new JsonObject();
                info.addProperty("name", Store.s(ag, "name"));
                g.add("age_group_info", info);
                g.add("points", pts);
                groups.add(g);
            }
        }
        c.add("research_points", groups);
        c.add("only_points", only);
        JsonArray dynamics = new JsonArray();
        for (JsonObject p : pointsOf(r, l)) {
            for (JsonObject rec : r.store().where("task_records", "point_id", Store.s(p, "id"))) {
                JsonObject who = r.store().find("students", Store.s(rec, "_student_id"));
                JsonObject task = r.store().find("point_tasks", Store.s(rec, "task_id"));
                dynamics.add(Store.s(who, "name") + " 完成了「" + Store.s(task, "name") + "」");
            }
        }
        c.add("dynamics", dynamics);
        JsonObject d = new JsonObject();
        d.add("data", c);
        return d;
    }

    private static JsonObject coursePoint(Req r, JsonObject st, JsonObject p) {
        JsonObject o = Store.pick(p, "id", "name", "image", "price", "stars");
        JsonObject state = pointState(r, st, p);
        o.addProperty("status", Store.s(state, "status"));
        o.addProperty("status_str", statusStr(Store.s(state, "status")));
        o.addProperty("gain_stars", Store.s(state, "gain_stars"));
        o.addProperty("rank", Store.s(state, "rank"));
        o.addProperty("finished_tasks_count", Store.s(state, "finished_tasks_count"));
        o.addProperty("tasks_count", String.valueOf(r.store().count("point_tasks", "_point_id", Store.s(p, "id"))));
        o.addProperty("is_try", "0".equals(Store.s(p, "price")) || Double.parseDouble(Store.s(p, "price")) == 0 ? "1" : "2");
        o.addProperty("condition", "");
        o.addProperty("open_purchase_field", "");
        o.addProperty("desc", Store.s(detailOf(r, p), "desc"));
        o.add("point_icon", p.get("image").deepCopy());
        return o;
    }

    // ---- a study point ----

    private static Object pointDetail(Req r) {
        JsonObject user = r.needUser();
        JsonObject st = student(r);
        JsonObject p = r.store().get("life_lessons", r.need("id", "缺少研学单元"), "研学单元");
        JsonObject l = lessonOf(r, Store.s(p, "lesson_id"));
        if (st != null) {
            browse(r, st, p);
        }
        JsonObject state = pointState(r, st, p);
        String status = Store.s(state, "status");
        JsonObject o = Store.pick(p, "id", "name", "lesson_id", "lesson_name", "image", "price", "stars", "authenticated");
        o.addProperty("authenticated_str", "1".equals(Store.s(p, "authenticated")) ? "官方认证" : "");
        o.addProperty("desc", "<p>" + Store.s(l, "desc") + "</p>");
        o.addProperty("status", status);
        o.addProperty("status_str", statusStr(status));
        o.addProperty("gain_stars", Store.s(state, "gain_stars"));
        o.addProperty("rank", Store.s(state, "rank"));
        o.addProperty("finished_tasks_count", Store.s(state, "finished_tasks_count"));
        o.addProperty("finished_count", String.valueOf(r.store().where("life_progress", "point_id", Store.s(p, "id")).stream()
                .filter(x -> "5".equals(Store.s(x, "status"))).count()));
        // pay_state: 3 can be bought, 2 unlocked (bought or free)
        o.addProperty("pay_state", Store.i(state, "status") >= 3 ? "2" : "3");
        o.addProperty("rest_price", Store.s(p, "price"));
        o.addProperty("open_purchase_field", "");
        // the bases teaching the point, as life/pointBases lists them
        String bases = String.valueOf(r.store().count("base_points", "point_id", Store.s(p, "id")));
        o.addProperty("base_count", bases);
        // the growth-record tab (mini/#/lesson/grow) shows the bases' places
        o.addProperty("base_place_count", bases);
        o.addProperty("can_spreader", "1".equals(Store.s(user, "is_life_spreader")) ? "1" : "2");
        o.addProperty("class_name", Store.s(st, "class_name"));
        o.addProperty("company_id", "0");
        o.addProperty("album_id", "0");
        o.addProperty("is_open_live", "2");
        o.addProperty("online_auth", "1");
        o.addProperty("family_auth", "1");
        o.addProperty("life_term_id", "0");
        o.addProperty("clock_task_id", "0");
        JsonObject clock = new JsonObject();
        clock.addProperty("id", "0");
        clock.addProperty("title", "");
        clock.add("dimension_names", new JsonArray());
        clock.addProperty("dynamic_user_count", "0");
        clock.addProperty("clocked", "2");
        o.add("clock_task", clock);
        // school practices: those the teachers of the student's school class hold for this point
        // (a class term in "staff_terms", its practices in "school_practices"); status "1" the
        // student has no school class, "2" the class has not opened one, "3" the list
        JsonArray practices = new JsonArray();
        List<JsonObject> terms = classTerms(r, st, Store.s(p, "id"));
        for (JsonObject t : terms) {
            for (JsonObject sp : r.store().where("school_practices", "term_id", Store.s(t, "term_id"))) {
                practices.add(Store.pick(sp, "id", "started_at", "teacher_name", "theme"));
            }
        }
        o.addProperty("school_practice_status", st == null || Store.s(st, "class_name").isEmpty() ? "1" : terms.isEmpty() ? "2" : "3");
        o.add("school_practices", practices);
        o.addProperty("out_school_status_str", "");
        o.addProperty("evaluation", "");
        JsonObject audio = new JsonObject();
        audio.addProperty("id", Store.s(l, "desc_url").isEmpty() ? "0" : Store.s(l.getAsJsonObject("desc_url"), "id"));
        audio.addProperty("url", Store.s(l, "desc_url").isEmpty() ? "" : Store.s(l.getAsJsonObject("desc_url"), "url"));
        o.add("audio", audio);
        JsonObject video = new JsonObject();
        video.addProperty("id", "0");
        video.addProperty("url", "");
        o.add("video", video);
        JsonArray tasks = new JsonArray();
        int unlocked = Store.i(state, "status") >= 3 ? 1 : 0;
        for (JsonObject t : r.store().where("point_tasks", "_point_id", Store.s(p, "id"))) {
            JsonObject rec = taskRecord(r, st, t);
            JsonObject x = Store.pick(t, "id", "name", "type", "open_guide");
            x.addProperty("status", rec != null ? "3" : unlocked == 1 ? "2" : "1");
            x.addProperty("gain_stars", rec == null ? "0" : Store.s(rec, "gain_stars"));
            x.addProperty("finish_guide_at", guideFinishedAt(r, st, t));
            tasks.add(x);
        }
        o.add("tasks", tasks);
        o.add("family_tasks", new JsonArray());
        o.addProperty("tasks_count", String.valueOf(tasks.size()));
        o.addProperty("created_at", Store.s(p, "created_at"));
        JsonObject d = new JsonObject();
        d.add("data", o);
        return d;
    }

    private static Object pointRanks(Req r) {
        r.needUser();
        JsonObject st = student(r);
        JsonObject p = r.store().get("life_lessons", r.need("id", "缺少研学单元"), "研学单元");
        List<JsonObject> recs = ranked(r, Store.s(p, "id"));
        JsonObject d = new JsonObject();
        JsonArray ranks = new JsonArray();
        for (JsonObject rec : recs) {
            JsonObject who = r.store().find("students", Store.s(rec, "_student_id"));
            JsonObject o = new JsonObject();
            o.addProperty("student_name", Store.s(who, "name"));
            o.add("student_avatar", avatar(who));
            o.addProperty("stars_count", Store.s(rec, "gain_stars"));
            o.addProperty("tasks_count", String.valueOf(doneTasks(r, Store.s(rec, "_student_id"), Store.s(p, "id"))));
            ranks.add(o);
        }
        d.add("ranks", ranks);
        JsonObject state = pointState(r, st, p);
        d.addProperty("my_rank", Store.s(state, "rank"));
        d.addProperty("my_stars_count", Store.s(state, "gain_stars"));
        d.addProperty("my_tasks_count", Store.s(state, "finished_tasks_count"));
        d.addProperty("student_name", Store.s(st, "name"));
        d.add("student_avatar", avatar(st));
        return d;
    }

    // ---- unlocking ----

    private static Object prePointOrder(Req r) {
        JsonObject user = r.needUser();
        JsonObject st = needStudent(r);
        JsonObject p = r.store().get("life_lessons", r.need("point_id", "请选择研学单元"), "研学单元");
        JsonObject l = lessonOf(r, r.str("lesson_id", Store.s(p, "lesson_id")));
        JsonObject d = new JsonObject();
        JsonObject lesson = Store.pick(l, "name", "image", "price", "price_pre_point", "support_study_card");
        lesson.addProperty("price_discount", Store.s(l, "price"));
        d.add("lesson", lesson);
        JsonObject point = Store.pick(p, "id", "name", "image", "price");
        // condition "2": the point can be unlocked with a study card
        point.addProperty("condition", "1".equals(Store.s(l, "support_study_card")) ? "2" : "1");
        point.addProperty("plat_fee_price", "0");
        point.addProperty("lesson_price", Store.s(l, "price"));
        d.add("point", point);
        int rest = 0;
        for (JsonObject c : r.store().where("study_cards", "_user_id", Store.s(user, "id"))) {
            rest += Store.i(c, "rest_times");
        }
        d.addProperty("rest_times", String.valueOf(rest));
        d.addProperty("student_name", Store.s(st, "name"));
        d.addProperty("un_joined_point_count", String.valueOf(lessonState(r, st, l).points - lessonState(r, st, l).unlocked));
        return d;
    }

    /** Orders POINT (or, when null, every locked point of LESSON) for the current student. */
    private static Object order(Req r, JsonObject lesson, JsonObject point) {
        JsonObject user = r.needUser();
        JsonObject st = needStudent(r);
        String payType = r.need("pay_type", "请选择支付方式");
        List<JsonObject> targets = new ArrayList<>();
        for (JsonObject p : point != null ? singleton(point) : pointsOf(r, lesson)) {
            if (Store.i(pointState(r, st, p), "status") < 3) {
                targets.add(p);
            }
        }
        if (targets.isEmpty()) {
            throw r.fail("已解锁，无需重复购买");
        }
        double amount = 0;
        for (JsonObject p : targets) {
            amount += Double.parseDouble(Store.s(p, "price"));
        }
        JsonObject order = new JsonObject();
        order.addProperty("_user_id", Store.s(user, "id"));
        order.addProperty("_student_id", Store.s(st, "id"));
        order.addProperty("lesson_id", Store.s(lesson, "id"));
        order.addProperty("point_id", point == null ? "" : Store.s(point, "id"));
        order.addProperty("name", point == null ? Store.s(lesson, "name") : Store.s(point, "name"));
        order.addProperty("pay_type", payType);
        order.addProperty("price", String.format("%.2f", amount));
        if (PAY_CARD.equals(payType)) {
            JsonObject card = r.store().find("study_cards", r.need("card_id", "请选择学习卡"));
            if (card == null || !Store.s(card, "_user_id").equals(Store.s(user, "id"))) {
                throw r.fail("学习卡不存在");
            }
            if (Store.i(card, "rest_times") < targets.size()) {
                throw r.fail("学习卡剩余次数不足");
            }
            card.addProperty("rest_times", String.valueOf(Store.i(card, "rest_times") - targets.size()));
            for (JsonObject p : targets) {
                unlock(r, st, p);
            }
            order.addProperty("card_id", Store.s(card, "id"));
            order.addProperty("status", "2");
            order.addProperty("status_str", "已支付");
            r.store().insert("life_orders", order);
            r.msg("解锁成功");
        } else if (PAY_WECHAT.equals(payType) || PAY_ALIPAY.equals(payType)) {
            order.addProperty("status", "1");
            order.addProperty("status_str", "待支付");
            r.store().insert("life_orders", order);
            r.msg("订单已创建，等待支付");
        } else {
            throw r.fail("不支持的支付方式");
        }
        JsonObject d = new JsonObject();
        d.addProperty("order_id", Store.s(order, "id"));
        d.addProperty("status", Store.s(order, "status"));
        // what WeChat Pay / Alipay would be called with; the billing stand-in never pays
        for (String k : new String[]{"appid", "partnerid", "prepayid", "package", "noncestr", "timestamp", "sign"}) {
            d.addProperty(k, "");
        }
        return d;
    }

    private static Object withData(java.util.function.Supplier<Object> answer) {
        try {
            return answer.get();
        } catch (ApiException e) {
            throw new ApiException(e.state, e.getMessage(), e.data != null ? e.data : new JsonObject());
        }
    }

    static void unlock(Req r, JsonObject st, JsonObject p) {
        if (progressOf(r, Store.s(st, "id"), p) == null) {
            JsonObject rec = new JsonObject();
            rec.addProperty("_student_id", Store.s(st, "id"));
            rec.addProperty("point_id", Store.s(p, "id"));
            rec.addProperty("lesson_id", Store.s(p, "lesson_id"));
            rec.addProperty("status", "3");
            rec.addProperty("gain_stars", "0");
            rec.addProperty("rank", "0");
            r.store().insert("life_progress", rec);
            rerank(r, Store.s(p, "id"));
        }
    }

    private static Object share(Req r, String title, String desc, JsonObject rec, String route) {
        JsonObject d = new JsonObject();
        d.addProperty("title", title);
        d.addProperty("desc", desc);
        d.addProperty("cover", rec.has("image") ? Store.s(rec.getAsJsonObject("image"), "url") : "");
        d.addProperty("url", r.base() + route);
        return d;
    }

    // ---- state of a student ----

    /** The user's current student, or null. */
    static JsonObject student(Req r) {
        JsonObject user = r.needUser();
        return StudentEndpoints.currentStudent(r, user);
    }

    /**
     * The class terms (teacher side, "staff_terms") of POINT_ID (any point when null) held in the
     * student's school class with school practice open: who may see their school practices.
     */
    static List<JsonObject> classTerms(Req r, JsonObject st, String pointId) {
        List<JsonObject> out = new ArrayList<>();
        if (st == null || Store.s(st, "class_name").isEmpty()) {
            return out;
        }
        for (JsonObject t : r.store().all("staff_terms")) {
            if ((pointId == null || pointId.equals(Store.s(t, "point_id")))
                    && Store.s(st, "school_name").equals(Store.s(t, "school_name"))
                    && Store.s(st, "class_name").equals(Store.s(t, "class_name"))
                    && !"2".equals(Store.s(t, "open_in_school"))) {
                out.add(t);
            }
        }
        return out;
    }

    static JsonObject needStudent(Req r) {
        JsonObject st = student(r);
        if (st == null) {
            throw r.fail("请先添加学员");
        }
        return st;
    }

    static JsonObject lessonOf(Req r, String id) {
        return r.store().get("life_courses", id, "课程");
    }

    static List<JsonObject> pointsOf(Req r, JsonObject lesson) {
        return r.store().where("life_lessons", "lesson_id", Store.s(lesson, "id"));
    }

    static JsonObject detailOf(Req r, JsonObject point) {
        return r.store().find("life_courses", Store.s(point, "lesson_id"));
    }

    private static JsonObject pointOf(Req r, JsonObject progress) {
        JsonObject p = r.store().find("life_lessons", Store.s(progress, "point_id"));
        if (p == null) {
            List<JsonObject> l = r.store().where("life_lessons", "lesson_id", Store.s(progress, "lesson_id"));
            p = l.isEmpty() ? null : l.get(0);
        }
        return p;
    }

    /** The student's progress record of POINT (by point_id, or by lesson_id for records without one). */
    static JsonObject progressOf(Req r, String sid, JsonObject point) {
        for (JsonObject p : r.store().where("life_progress", "_student_id", sid)) {
            if (Store.s(p, "point_id").isEmpty() ? Store.s(p, "lesson_id").equals(Store.s(point, "lesson_id"))
                    : Store.s(p, "point_id").equals(Store.s(point, "id"))) {
                return p;
            }
        }
        return null;
    }

    /** {status, gain_stars, rank, finished_tasks_count} of POINT for ST (null: nobody). */
    static JsonObject pointState(Req r, JsonObject st, JsonObject point) {
        JsonObject o = new JsonObject();
        String sid = Store.s(st, "id");
        JsonObject p = st == null ? null : progressOf(r, sid, point);
        boolean free = Double.parseDouble(Store.s(point, "price").isEmpty() ? "0" : Store.s(point, "price")) == 0;
        o.addProperty("status", p != null ? Store.s(p, "status") : free ? "3" : "2");
        o.addProperty("gain_stars", p != null ? Store.s(p, "gain_stars") : "0");
        o.addProperty("rank", p != null ? Store.s(p, "rank") : "0");
        o.addProperty("finished_tasks_count", String.valueOf(st == null ? 0 : doneTasks(r, sid, Store.s(point, "id"))));
        return o;
    }

    /** A point as the lists show it (LifePointsBean.DataBean). */
    static JsonObject pointItem(Req r, JsonObject st, JsonObject point) {
        JsonObject c = Store.pick(point, "id", "lesson_id", "name", "lesson_name", "image", "authenticated", "learn_count",
                "price", "stars", "tasks_count", "type_path");
        JsonObject ag = r.store().find("age_groups", Store.s(point, "_age_group_id"));
        c.addProperty("age_group_name", ag == null ? "全年龄" : Store.s(ag, "name"));
        JsonObject state = pointState(r, st, point);
        c.addProperty("status", Store.s(state, "status"));
        c.addProperty("gain_stars", Store.s(state, "gain_stars"));
        c.addProperty("rank", Store.s(state, "rank"));
        return c;
    }

    /** A point as "my points" and "recently studied" show it. */
    static JsonObject myItem(Req r, JsonObject st, JsonObject point) {
        JsonObject c = Store.pick(point, "lesson_id", "lesson_name", "name", "image", "stars", "tasks_count");
        c.addProperty("point_id", Store.s(point, "id"));
        JsonObject state = pointState(r, st, point);
        c.addProperty("gain_stars", Store.s(state, "gain_stars"));
        c.addProperty("rank", Store.s(state, "rank"));
        c.addProperty("finished_tasks_count", Store.s(state, "finished_tasks_count"));
        return c;
    }

    static String statusStr(String status) {
        switch (status) {
            case "1":
            case "2":
                return "待解锁";
            case "3":
                return "待挑战";
            case "4":
                return "学习中";
            default:
                return "已完成";
        }
    }

    static JsonObject taskRecord(Req r, JsonObject st, JsonObject task) {
        if (st == null) {
            return null;
        }
        for (JsonObject rec : r.store().where("task_records", "task_id", Store.s(task, "id"))) {
            if (Store.s(rec, "_student_id").equals(Store.s(st, "id"))) {
                return rec;
            }
        }
        return null;
    }

    static int doneTasks(Req r, String sid, String pointId) {
        int n = 0;
        for (JsonObject rec : r.store().where("task_records", "point_id", pointId)) {
            n += Store.s(rec, "_student_id").equals(sid) ? 1 : 0;
        }
        return n;
    }

    static String guideFinishedAt(Req r, JsonObject st, JsonObject task) {
        if (st == null) {
            return "";
        }
        for (JsonObject g : r.store().where("guide_finishes", "task_id", Store.s(task, "id"))) {
            if (Store.s(g, "_student_id").equals(Store.s(st, "id"))) {
                return Store.s(g, "created_at");
            }
        }
        return "";
    }

    /** Progress records of a point, most stars first. */
    static List<JsonObject> ranked(Req r, String pointId) {
        List<JsonObject> recs = r.store().where("life_progress", "point_id", pointId);
        recs.sort(Comparator.comparingInt((JsonObject o) -> Store.i(o, "gain_stars")).reversed());
        return recs;
    }

    /** Writes each student's place into the point's progress records. */
    static void rerank(Req r, String pointId) {
        List<JsonObject> recs = ranked(r, pointId);
        for (int i = 0; i < recs.size(); i++) {
            recs.get(i).addProperty("rank", String.valueOf(i + 1));
        }
    }

    /** Records that ST has done TASK: the task record, the point's progress (stars, status, rank). */
    static JsonObject finishTask(Req r, JsonObject st, JsonObject task, int stars, JsonObject content) {
        JsonObject point = r.store().get("life_lessons", Store.s(task, "_point_id"), "研学单元");
        JsonObject rec = taskRecord(r, st, task);
        if (rec == null) {
            rec = new JsonObject();
            rec.addProperty("_student_id", Store.s(st, "id"));
            rec.addProperty("task_id", Store.s(task, "id"));
            rec.addProperty("point_id", Store.s(point, "id"));
            rec.addProperty("status", "3");
            rec.addProperty("gain_stars", String.valueOf(stars));
            r.store().insert("task_records", rec);
        } else {
            rec.addProperty("created_at", Store.now());
        }
        if (content != null) {
            for (String k : content.keySet()) {
                rec.add(k, content.get(k));
            }
        }
        unlock(r, st, point);
        JsonObject progress = progressOf(r, Store.s(st, "id"), point);
        int gained = 0;
        for (JsonObject x : r.store().where("task_records", "point_id", Store.s(point, "id"))) {
            gained += Store.s(x, "_student_id").equals(Store.s(st, "id")) ? Store.i(x, "gain_stars") : 0;
        }
        int all = r.store().count("point_tasks", "_point_id", Store.s(point, "id"));
        progress.addProperty("gain_stars", String.valueOf(gained));
        progress.addProperty("status", doneTasks(r, Store.s(st, "id"), Store.s(point, "id")) >= all ? "5" : "4");
        rerank(r, Store.s(point, "id"));
        return rec;
    }

    private static void browse(Req r, JsonObject st, JsonObject p) {
        for (JsonObject v : r.store().where("point_browses", "_student_id", Store.s(st, "id"))) {
            if (Store.s(v, "point_id").equals(Store.s(p, "id"))) {
                v.addProperty("updated_at", Store.now());
                return;
            }
        }
        JsonObject v = new JsonObject();
        v.addProperty("_student_id", Store.s(st, "id"));
        v.addProperty("point_id", Store.s(p, "id"));
        v.addProperty("updated_at", Store.now());
        r.store().insert("point_browses", v);
    }

    private static final class LessonState {
        int points, tasks, unlocked, done, gained;
        boolean joined;
    }

    private static LessonState lessonState(Req r, JsonObject st, JsonObject lesson) {
        LessonState s = new LessonState();
        for (JsonObject p : pointsOf(r, lesson)) {
            s.points++;
            s.tasks += r.store().count("point_tasks", "_point_id", Store.s(p, "id"));
            JsonObject state = pointState(r, st, p);
            int status = Store.i(state, "status");
            s.unlocked += status >= 3 ? 1 : 0;
            s.done += status == 5 ? 1 : 0;
            s.gained += Store.i(state, "gain_stars");
            s.joined |= st != null && progressOf(r, Store.s(st, "id"), p) != null;
        }
        return s;
    }

    /** The student's place among the course's learners, by stars gained in it. */
    private static int lessonRank(Req r, JsonObject lesson, JsonObject st) {
        java.util.Map<String, Integer> stars = new java.util.HashMap<>();
        for (JsonObject p : r.store().where("life_progress", "lesson_id", Store.s(lesson, "id"))) {
            stars.merge(Store.s(p, "_student_id"), Store.i(p, "gain_stars"), Integer::sum);
        }
        int mine = stars.getOrDefault(Store.s(st, "id"), 0);
        int place = 1;
        for (int v : stars.values()) {
            place += v > mine ? 1 : 0;
        }
        return place;
    }

    static JsonObject avatar(JsonObject st) {
        JsonObject a = new JsonObject();
        a.addProperty("url", st != null && st.has("avatar") && st.get("avatar").isJsonObject() ? Store.s(st.getAsJsonObject("avatar"), "url") : "");
        return a;
    }

    private static List<JsonObject> singleton(JsonObject o) {
        List<JsonObject> l = new ArrayList<>();
        l.add(o);
        return l;
    }
}
