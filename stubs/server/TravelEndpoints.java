package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/**
 * Study tours and course classes (data/travel.json + "travel_lessons" of data/discover.json):
 * discover/lessonTypes (the tabs), company/lessonClasses and lessonClassDetail (the same types as
 * course classes, with picture and text), discover/lessonSelect (the filter groups: type in tab
 * order, grade, theme, area, days as a slider), discover/lessons (paged; filters type, grade,
 * theme, area or base, days = at most that many days; sort 1 default, 2 most learners, 3 price
 * up, 4 price down; the AREA-CODE header keeps the lessons of that city and those of no city),
 * discover/lessonDetail (InformationDIsBean; the featured homework is the newest excellent one
 * handed in for the lesson), discover/lessonTerms (type "1" all terms, "2" those open for
 * sign-up), discover/termDetail, discover/myStudents (the user's students, joined = signed up
 * for the term, paid), order/personTerm (the raw JSON sign-up: one stored order per student, unpaid,
 * in place of an unpaid one; the answer carries the payment parameters), share/lesson, and lesson search
 * (discover/search stores the user's history; searchInfo, searchLike, searchDelete).
 */
final class TravelEndpoints implements Endpoints {

    @Override
    public void register(StubServer s) {
        s.api("discover/lessonTypes", r -> Store.pick(r.store().all("lesson_types"), "id", "name"));
        s.api("company/lessonClasses", r -> {
            JsonObject d = new JsonObject();
            d.add("data", Store.pick(r.store().all("lesson_types"), "id", "name", "desc", "image"));
            return d;
        });
        s.api("company/lessonClassDetail", r -> {
            JsonObject d = new JsonObject();
            d.add("data", Store.pick(r.store().get("lesson_types", r.need("id", "缺少分类id"), "课程分类"), "name", "desc", "image"));
            return d;
        });
        s.api("discover/lessonSelect", TravelEndpoints::select);
        s.api("discover/lessons", r -> {
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject l : lessons(r)) {
                out.add(row(l));
            }
            return r.page(out);
        });
        s.api("discover/lessonDetail", TravelEndpoints::detail);
        s.api("discover/lessonTerms", r -> {
            JsonObject lesson = r.store().get("travel_lessons", r.need("id", "缺少课程id"), "课程");
            boolean open = "2".equals(r.str("type"));
            JsonArray a = new JsonArray();
            for (JsonObject t : r.store().where("travel_terms", "_lesson_id", Store.s(lesson, "id"))) {
                JsonObject c = term(r, t);
                if (!open || "1".equals(Store.s(c, "can_buy"))) {
                    a.add(c);
                }
            }
            JsonObject d = new JsonObject();
            d.add("data", a);
            return d;
        });
        s.api("discover/termDetail", r -> {
            JsonObject t = r.store().get("travel_terms", r.need("id", "缺少开课计划id"), "开课计划");
            JsonObject lesson = r.store().find("travel_lessons", Store.s(t, "_lesson_id"));
            JsonObject d = Store.pick(t, "type", "started_at", "ended_at", "period_time", "times");
            d.addProperty("term_name", Store.s(t, "name"));
            d.addProperty("price", money(Store.s(t, "price")));
            d.addProperty("lesson_name", Store.s(lesson, "name"));
            d.addProperty("area", Store.s(lesson, "area"));
            d.add("image", lesson == null ? new JsonObject() : lesson.get("pic"));
            return d;
        });
        s.api("discover/myStudents", r -> {
            JsonObject user = r.needUser();
            JsonObject t = r.store().find("travel_terms", r.str("term_id"));
            JsonArray a = new JsonArray();
            for (JsonObject st : StudentEndpoints.students(r, user)) {
                JsonObject c = Store.pick(st, "id", "name", "school_name", "class_name");
                c.addProperty("grade_name", "");
                c.addProperty("sub_class_name", "");
                c.addProperty("price", t == null ? "0.00" : money(Store.s(t, "price")));
                c.addProperty("plat_fee_price", "0.00");
                c.addProperty("joined", t != null && OrderEndpoints.paid(OrderEndpoints.COURSE, order(r, Store.s(t, "id"), Store.s(st, "id"))) ? "1" : "2");
                a.add(c);
            }
            JsonObject d = new JsonObject();
            d.add("data", a);
            return d;
        });
        s.api("order/personTerm", TravelEndpoints::personTerm);
        s.api("share/lesson", r -> {
            JsonObject l = r.store().get("travel_lessons", r.need("id", "缺少课程id"), "课程");
            return ActivityEndpoints.share(Store.s(l, "name"), Store.s(l, "area") + " · " + Store.s(l, "days") + "天",
                    Store.s(l.getAsJsonObject("pic"), "url"), "{base}dist/#/lesson?id=" + Store.s(l, "id"));
        });
        s.page("lesson", "travel_lessons");
        s.api("discover/search", r -> {
            String k = r.str("k");
            JsonObject user = r.user();
            if (!k.isEmpty() && user != null && r.pageNo() == 1) {
                for (JsonObject h : r.store().where("search_histories", "_user_id", Store.s(user, "id"))) {
                    if (Store.s(h, "name").equals(k)) {
                        r.store().list("search_histories").remove(h);
                    }
                }
                JsonObject h = new JsonObject();
                h.addProperty("_user_id", Store.s(user, "id"));
                h.addProperty("name", k);
                r.store().insert("search_histories", h);
            }
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject l : r.store().all("travel_lessons")) {
                if (!k.isEmpty() && matches(r, l, k)) {
                    out.add(Store.pick(row(l), "id", "name", "pic", "price", "area", "label"));
                }
            }
            return r.page(out);
        });
        s.api("discover/searchInfo", r -> {
            JsonObject user = r.user();
            JsonObject d = new JsonObject();
            JsonArray hist = new JsonArray();
            if (user != null) {
                List<JsonObject> mine = r.store().where("search_histories", "_user_id", Store.s(user, "id"));
                mine.sort(StudentEndpoints.newestFirst().thenComparing(Comparator.comparing((JsonObject o) -> Store.i(o, "id")).reversed()));
                for (JsonObject h : mine.subList(0, Math.min(10, mine.size()))) {
                    hist.add(Store.pick(h, "name"));
                }
            }
            d.add("histories", hist);
            d.add("hots", r.store().list("search_hots").deepCopy());
            return d;
        });
        s.api("discover/searchLike", r -> {
            String k = r.str("k");
            JsonArray a = new JsonArray();
            for (JsonObject l : r.store().all("travel_lessons")) {
                if (!k.isEmpty() && matches(r, l, k)) {
                    a.add(Store.s(l, "name"));
                }
            }
            JsonObject d = new JsonObject();
            d.add("list", a);
            return d;
        });
        s.api("discover/searchDelete", r -> {
            JsonObject user = r.needUser();
            for (JsonObject h : r.store().where("search_histories", "_user_id", Store.s(user, "id"))) {
                r.store().list("search_histories").remove(h);
            }
            return null;
        });
    }

    static String money(String price) {
        try {
            return String.format("%.2f", Double.parseDouble(price));
        } catch (NumberFormatException e) {
            return "0.00";
        }
    }

    private static boolean matches(Req r, JsonObject l, String k) {
        String type = Store.s(r.store().find("lesson_types", Store.s(l, "type_id")), "name");
        return Store.s(l, "name").contains(k) || Store.s(l, "area").contains(k) || type.contains(k)
                || Store.s(l, "label").contains(k);
    }

    /** A list row: the fields of DiscoveLessonsBean and LessonsListBean. */
    private static JsonObject row(JsonObject l) {
        JsonObject c = Store.pick(l, "id", "name", "cover", "pic", "area", "authenticated", "label", "studied_count", "days");
        c.addProperty("price", money(Store.s(l, "price")));
        return c;
    }

    /** The lessons the request's filters and sort choose. */
    private static List<JsonObject> lessons(Req r) {
        String type = r.str("type");
        String grade = r.str("grade");
        String theme = r.str("theme");
        String area = r.str("area", r.str("base"));
        int days = r.integer("days", 0);
        String city = r.areaCode();
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject l : r.store().all("travel_lessons")) {
            if ((type.isEmpty() || type.equals(Store.s(l, "type_id")))
                    && (grade.isEmpty() || Store.s(l, "grades").contains("\"" + grade + "\""))
                    && (theme.isEmpty() || theme.equals(Store.s(l, "theme")))
                    && (area.isEmpty() || area.equals(Store.s(l, "area_id")))
                    && (days <= 0 || Store.i(l, "days") <= days)
                    && (city.isEmpty() || Store.s(l, "area_id").isEmpty() || city.equals(Store.s(l, "area_id")))) {
                out.add(l);
            }
        }
        switch (r.str("sort", "1")) {
            case "2":
                out.sort((a, b) -> Store.i(b, "studied_count") - Store.i(a, "studied_count"));
                break;
            case "3":
                out.sort(Comparator.comparingDouble(a -> Double.parseDouble(money(Store.s(a, "price")))));
                break;
            case "4":
                out.sort((a, b) -> Double.compare(Double.parseDouble(money(Store.s(b, "price"))), Double.parseDouble(money(Store.s(a, "price")))));
                break;
            default:
                break;
        }
        return out;
    }

    private static Object select(Req r) {
        JsonArray out = new JsonArray();
        JsonArray types = new JsonArray();
        for (JsonObject t : r.store().all("lesson_types")) {
            types.add(kv(Store.s(t, "id"), Store.s(t, "name")));
        }
        out.add(group("type", "课程类型", "1", types));
        JsonObject f = r.store().object("lesson_filters");
        out.add(group("grade", "适合年级", "1", f.getAsJsonArray("grades").deepCopy()));
        out.add(group("theme", "课程主题", "1", f.getAsJsonArray("themes").deepCopy()));
        JsonArray areas = new JsonArray();
        for (JsonObject a : r.store().all("areas")) {
            areas.add(kv(Store.s(a, "id"), Store.s(a, "name")));
        }
        out.add(group("area", "所在城市", "1", areas));
        JsonArray days = new JsonArray();
        for (int i = 0; i <= Store.i(f, "max_days"); i++) {
            days.add(kv(String.valueOf(i), i + "天"));
        }
        out.add(group("days", "行程天数", "2", days));
        return out;
    }

    private static JsonObject kv(String k, String v) {
        JsonObject o = new JsonObject();
        o.addProperty("k", k);
        o.addProperty("v", v);
        return o;
    }

    private static JsonObject group(String field, String name, String type, JsonArray values) {
        JsonObject g = new JsonObject();
        g.addProperty("field", field);
        g.addProperty("name", name);
        g.addProperty("type", type);
        g.add("value", values);
        return g;
    }

    private static Object detail(Req r) {
        JsonObject l = r.store().get("travel_lessons", r.need("id", "缺少课程id"), "课程");
        JsonObject d = new JsonObject();
        boolean auth = "1".equals(Store.s(l, "authenticated"));
        d.addProperty("authenticated", Store.s(l, "authenticated"));
        d.addProperty("authenticated_str", auth ? "该课程已通过平台认证" : "该课程尚未认证");
        int open = 0;
        for (JsonObject t : r.store().where("travel_terms", "_lesson_id", Store.s(l, "id"))) {
            open += "1".equals(Store.s(term(r, t), "can_buy")) ? 1 : 0;
        }
        d.addProperty("can_buy_terms_count", String.valueOf(open));
        JsonObject user = r.user();
        d.addProperty("can_spreader", user != null && "1".equals(Store.s(user, "is_area_spreader")) ? "1" : "2");
        JsonObject lesson = Store.pick(l, "id", "company_id", "base_id", "name", "pic", "pics", "days", "area", "studied_count",
                "label", "introduction", "characteristic", "content", "guarantee");
        lesson.addProperty("price", money(Store.s(l, "price")));
        d.add("lesson", lesson);
        d.add("task_groups", l.has("task_groups") ? l.get("task_groups").deepCopy() : new JsonArray());
        d.add("excellent_practices", excellent(r, Store.s(l, "id")));
        return d;
    }

    /** The excellent homework handed in for the lesson (data of the homework endpoints), newest first. */
    private static JsonArray excellent(Req r, String lessonId) {
        List<JsonObject> dones = r.store().filter("practice_dones", o -> "1".equals(Store.s(o, "is_excellent"))
                && lessonId.equals(Store.s(o, "_lesson_id")));
        dones.sort(StudentEndpoints.newestFirst());
        JsonArray a = new JsonArray();
        for (JsonObject done : dones) {
            JsonObject st = r.store().find("students", Store.s(done, "_student_id"));
            JsonObject p = new JsonObject();
            p.addProperty("id", Store.s(done, "id"));
            p.addProperty("student_name", Store.s(st, "name"));
            p.addProperty("student_sex", Store.s(st, "sex"));
            p.addProperty("content", Store.s(done, "content"));
            JsonElement avatar = st == null ? null : st.get("avatar");
            p.add("student_avatar", avatar == null ? new JsonObject() : avatar.deepCopy());
            a.add(p);
        }
        return a;
    }

    /** LessonTermsBean.DataBean: sign_count counts the paid sign-ups; open = not full and before final_paid_at. */
    private static JsonObject term(Req r, JsonObject t) {
        JsonObject c = Store.pick(t, "id", "name", "type", "started_at", "ended_at", "period_time", "times", "final_paid_at");
        c.addProperty("price", money(Store.s(t, "price")));
        int count = Store.i(t, "_signed_before") + r.store().filter("term_orders",
                o -> Store.s(o, "term_id").equals(Store.s(t, "id")) && OrderEndpoints.paid(OrderEndpoints.COURSE, o)).size();
        int limit = Store.i(t, "sign_limit");
        c.addProperty("sign_count", count);
        c.addProperty("sign_limit", limit);
        boolean open = Store.now().compareTo(Store.s(t, "final_paid_at")) < 0 && (limit == 0 || count < limit);
        c.addProperty("can_buy", open ? "1" : "2");
        return c;
    }

    private static JsonObject order(Req r, String termId, String studentId) {
        for (JsonObject o : r.store().where("term_orders", "term_id", termId)) {
            if (Store.s(o, "_student_id").equals(studentId)) {
                return o;
            }
        }
        return null;
    }

    /** The sign-up for a term: {id, student_ids, pay_type} as JSON; answers OrderBean's data. */
    private static Object personTerm(Req r) {
        JsonObject user = r.needUser();
        JsonObject t = r.store().get("travel_terms", r.need("id", "请选择开课计划"), "开课计划");
        List<String> ids = r.list("student_ids");
        if (ids.isEmpty()) {
            throw r.fail("请选择学员");
        }
        String payType = r.str("pay_type", "1");
        if (!"1".equals(payType) && !"2".equals(payType)) {
            throw r.fail("不支持的支付方式");
        }
        JsonObject c = term(r, t);
        if (!"1".equals(Store.s(c, "can_buy"))) {
            throw r.fail("该开课计划已停止报名");
        }
        int limit = Store.i(t, "sign_limit");
        if (limit > 0 && c.get("sign_count").getAsInt() + ids.size() > limit) {
            throw r.fail("该开课计划名额不足");
        }
        List<JsonObject> students = new ArrayList<>();
        for (String id : ids) {
            JsonObject st = StudentEndpoints.student(r, user, id);
            if (OrderEndpoints.paid(OrderEndpoints.COURSE, order(r, Store.s(t, "id"), id))) {
                throw r.fail(Store.s(st, "name") + "已报名该开课计划");
            }
            students.add(st);
        }
        String no = "T" + System.currentTimeMillis();
        JsonObject first = null;
        for (JsonObject st : students) {
            // paying again after a cancelled payment: the new order replaces the unpaid one
            r.store().list("term_orders").remove(order(r, Store.s(t, "id"), Store.s(st, "id")));
            JsonObject o = new JsonObject();
            o.addProperty("_user_id", Store.s(user, "id"));
            o.addProperty("_student_id", Store.s(st, "id"));
            o.addProperty("term_id", Store.s(t, "id"));
            o.addProperty("lesson_id", Store.s(t, "_lesson_id"));
            o.addProperty("price", money(Store.s(t, "price")));
            o.addProperty("pay_type", payType);
            o.addProperty("order_no", no);
            o.addProperty("status", "unpaid");
            r.store().insert("term_orders", o);
            if (first == null) {
                first = o;
            }
        }
        JsonObject d = new JsonObject();
        d.addProperty("order_id", Store.s(first, "id"));
        // These payment fields are fixed or made up, and no payment service is contacted. The app
        // id, partner id and package are constants, the prepay id is the local order number, and
        // the nonce comes from Math.random. A real WeChat Pay APP payment instead gets its prepay
        // id from WeChat's order API and sends parameters signed by the merchant.
        d.addProperty("appid", "stub-wechat-app");
        d.addProperty("partnerid", "stub-partner");
        d.addProperty("prepayid", no);
        d.addProperty("package", "Sign=WXPay");
        d.addProperty("noncestr", Long.toHexString(Double.doubleToLongBits(Math.random())));
        d.addProperty("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
        // The sign is not a signature: pay type 1 gets the bare order number, and pay type 2 gets
        // an unsigned order_no and total_amount query string.
        d.addProperty("sign", "2".equals(payType) ? "order_no=" + no + "&total_amount=" + money(Store.s(t, "price")) : no);
        return d;
    }
}
