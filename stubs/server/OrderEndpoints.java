package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/**
 * My orders: the course orders (area study tours) and the life-practice orders, their
 * details and refund requests.
 *
 * Course orders are the sign-ups for study-tour terms ("term_orders", made by order/personTerm)
 * and the earlier paid ones of data/orders.json ("course_orders", which keep the term they were
 * bought for in "term"). Life-practice orders are "life_orders" (made when a study point or a
 * course is unlocked). pay_type: "1" WeChat Pay, "2" Alipay, "4" study card, "7" star value; an
 * order is paid when status is "paid" (course) or "2" (life). WeChat Pay and Alipay answer
 * unpaid here (billing stand-in), so new orders stay unpaid.
 *
 * Refunds ("order_refunds": {_kind "course"|"life", _order_id, sn, price, reason, state "1"
 * requested, "2" agreed, "3" refused}): a paid order can be refunded while no request of it is
 * open or agreed and, for a course, before the term starts; the refund is the order's price.
 */
final class OrderEndpoints implements Endpoints {

    static final String COURSE = "course";
    static final String LIFE = "life";

    @Override
    public void register(StubServer s) {
        s.api("my/orders", r -> {
            JsonObject user = r.needUser();
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject o : courseOrders(r, user)) {
                JsonObject d = new JsonObject();
                d.addProperty("id", Store.s(o, "id"));
                d.addProperty("sn", sn(o));
                d.addProperty("price", Store.s(o, "price"));
                d.addProperty("out_trade_type", tradeType(o));
                d.addProperty("plat_fee_price", Store.s(o, "plat_fee_price").isEmpty() ? "0" : Store.s(o, "plat_fee_price"));
                d.addProperty("can_refund", refundable(r, COURSE, o) ? "1" : "2");
                JsonObject t = term(r, o);
                JsonObject term = Store.pick(t, "name", "area", "days", "period_time", "image");
                if (!term.has("period_time") || Store.s(term, "period_time").isEmpty()) {
                    term.addProperty("period_time", Store.s(t, "started_at").isEmpty() ? "开课时间待定"
                            : cut(Store.s(t, "started_at"), 10) + "至" + cut(Store.s(t, "ended_at"), 10));
                }
                d.add("term", term);
                rows.add(d);
            }
            return r.page(rows);
        });
        s.api("my/orderDetail", r -> {
            JsonObject user = r.needUser();
            JsonObject o = courseOrder(r, user, r.need("id", "缺少订单id"));
            JsonObject d = new JsonObject();
            d.addProperty("sn", sn(o));
            d.addProperty("price", Store.s(o, "price"));
            d.addProperty("stars", Store.s(o, "stars").isEmpty() ? "0" : Store.s(o, "stars"));
            d.addProperty("out_trade_type", tradeType(o));
            d.addProperty("pay_method", payMethod(o, paid(COURSE, o)));
            d.addProperty("paid_at", paid(COURSE, o) ? Store.s(o, "paid_at") : "未支付");
            JsonArray fee = new JsonArray();
            if (!Store.s(o, "plat_fee_price").isEmpty() && !"0".equals(Store.s(o, "plat_fee_price"))) {
                JsonObject f = new JsonObject();
                f.addProperty("price", Store.s(o, "plat_fee_price"));
                fee.add(f);
            }
            d.add("plat_fee", fee);
            d.add("refund", refunds(r, COURSE, o));
            JsonObject t = term(r, o);
            JsonObject term = Store.pick(t, "id", "lesson_id", "name", "type", "days", "started_at", "ended_at", "period_time", "times", "area");
            for (String k : new String[]{"id", "lesson_id", "name", "type", "days", "started_at", "ended_at", "period_time", "times", "area"}) {
                if (!term.has(k)) {
                    term.addProperty(k, "");
                }
            }
            d.add("term", term);
            d.add("student", student(r, user, Store.s(o, "_student_id")));
            return d;
        });
        s.api("my/orderRefundInfo", r -> refundInfo(r, COURSE, courseOrder(r, r.needUser(), r.need("id", "缺少订单id"))));
        s.api("my/orderRefund", r -> refund(r, COURSE, courseOrder(r, r.needUser(), r.need("id", "缺少订单id"))));

        s.api("life/orders", r -> {
            JsonObject user = r.needUser();
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject o : lifeOrders(r, user)) {
                JsonObject p = point(r, o);
                JsonObject d = new JsonObject();
                d.addProperty("id", Store.s(o, "id"));
                d.addProperty("sn", sn(o));
                d.addProperty("name", Store.s(p, "lesson_name").isEmpty() ? Store.s(o, "name") : Store.s(p, "lesson_name"));
                d.addProperty("point_name", Store.s(p, "name").isEmpty() ? Store.s(o, "name") : Store.s(p, "name"));
                d.add("image", p != null && p.has("image") ? p.get("image").deepCopy() : new JsonObject());
                d.addProperty("price", Store.s(o, "price"));
                d.addProperty("out_trade_type", tradeType(o));
                d.addProperty("plat_fee_price", Store.s(o, "plat_fee_price").isEmpty() ? "0" : Store.s(o, "plat_fee_price"));
                d.addProperty("stars_count", Store.s(p, "stars").isEmpty() ? "0" : Store.s(p, "stars"));
                d.addProperty("tasks_count", Store.s(p, "tasks_count").isEmpty() ? "0" : Store.s(p, "tasks_count"));
                d.addProperty("can_refund", refundable(r, LIFE, o) ? "1" : "2");
                d.addProperty("only_online", Store.s(p, "only_online").isEmpty() ? "2" : Store.s(p, "only_online"));
                addTypes(r, d, p);
                rows.add(d);
            }
            return r.page(rows);
        });
        s.api("life/orderDetail", r -> {
            JsonObject user = r.needUser();
            JsonObject o = lifeOrder(r, user, r.need("id", "缺少订单id"));
            JsonObject p = point(r, o);
            JsonObject st = r.store().find("students", Store.s(o, "_student_id"));
            JsonObject d = new JsonObject();
            d.addProperty("sn", sn(o));
            d.addProperty("name", Store.s(p, "lesson_name"));
            d.addProperty("point_id", Store.s(o, "point_id"));
            d.addProperty("point_name", Store.s(p, "name").isEmpty() ? Store.s(o, "name") : Store.s(p, "name"));
            d.addProperty("lesson_id", Store.s(o, "lesson_id"));
            d.addProperty("out_trade_type", tradeType(o));
            d.addProperty("out_trade_type_str", payMethod(o, paid(LIFE, o)));
            d.addProperty("price", Store.s(o, "price"));
            d.addProperty("point_price", Store.s(o, "price"));
            d.addProperty("price_discount", Store.s(o, "price_discount").isEmpty() ? "0.00" : Store.s(o, "price_discount"));
            d.addProperty("stars", Store.s(o, "stars").isEmpty() ? "0" : Store.s(o, "stars"));
            addTypes(r, d, p);
            d.addProperty("student_name", Store.s(st, "name"));
            d.addProperty("student_id_card", Store.s(st, "id_card"));
            d.add("student_avatar", st != null && st.has("avatar") ? st.get("avatar").deepCopy() : new JsonObject());
            d.addProperty("created_at", Store.s(o, "created_at"));
            JsonArray fee = new JsonArray();
            if (!Store.s(o, "plat_fee_price").isEmpty() && !"0".equals(Store.s(o, "plat_fee_price"))) {
                JsonObject f = new JsonObject();
                f.addProperty("price", Store.s(o, "plat_fee_price"));
                fee.add(f);
            }
            d.add("plat_fee", fee);
            d.add("refund", refunds(r, LIFE, o));
            JsonObject out = new JsonObject();
            out.add("data", d);
            return out;
        });
        s.api("life/orderRefundInfo", r -> refundInfo(r, LIFE, lifeOrder(r, r.needUser(), r.need("id", "缺少订单id"))));
        s.api("life/orderRefund", r -> refund(r, LIFE, lifeOrder(r, r.needUser(), r.need("id", "缺少订单id"))));
    }

    // ---- course orders ----

    /** The user's course orders, newest first. */
    static List<JsonObject> courseOrders(Req r, JsonObject user) {
        String uid = Store.s(user, "id");
        List<JsonObject> out = new ArrayList<>(r.store().where("course_orders", "_user_id", uid));
        out.addAll(r.store().where("term_orders", "_user_id", uid));
        out.sort(Comparator.comparing((JsonObject o) -> Store.s(o, "created_at")).reversed());
        return out;
    }

    private static JsonObject courseOrder(Req r, JsonObject user, String id) {
        for (JsonObject o : courseOrders(r, user)) {
            if (Store.s(o, "id").equals(id)) {
                return o;
            }
        }
        throw r.fail("订单不存在");
    }

    /** The term of a course order: its own copy, or the study-tour term and its lesson. */
    private static JsonObject term(Req r, JsonObject o) {
        if (o.has("term")) {
            return o.getAsJsonObject("term");
        }
        JsonObject t = r.store().find("travel_terms", Store.s(o, "term_id"));
        JsonObject lesson = r.store().find("travel_lessons", Store.s(o, "lesson_id"));
        JsonObject d = t == null ? new JsonObject() : Store.pick(t, "type", "started_at", "ended_at", "period_time", "times");
        d.addProperty("id", Store.s(o, "term_id"));
        d.addProperty("lesson_id", Store.s(o, "lesson_id"));
        d.addProperty("name", Store.s(lesson, "name") + (t == null ? "" : " " + Store.s(t, "name")));
        d.addProperty("area", Store.s(lesson, "area"));
        d.addProperty("days", Store.s(lesson, "days"));
        d.add("image", lesson != null && lesson.has("cover") ? lesson.get("cover").deepCopy() : new JsonObject());
        return d;
    }

    // ---- life orders ----

    static List<JsonObject> lifeOrders(Req r, JsonObject user) {
        List<JsonObject> out = new ArrayList<>(r.store().where("life_orders", "_user_id", Store.s(user, "id")));
        out.sort(Comparator.comparing((JsonObject o) -> Store.s(o, "created_at")).reversed());
        return out;
    }

    private static JsonObject lifeOrder(Req r, JsonObject user, String id) {
        for (JsonObject o : lifeOrders(r, user)) {
            if (Store.s(o, "id").equals(id)) {
                return o;
            }
        }
        throw r.fail("订单不存在");
    }

    /** The study point of a life order (or the first point of its course), or null. */
    private static JsonObject point(Req r, JsonObject o) {
        JsonObject p = r.store().find("life_lessons", Store.s(o, "point_id"));
        if (p == null) {
            List<JsonObject> of = r.store().where("life_lessons", "lesson_id", Store.s(o, "lesson_id"));
            p = of.isEmpty() ? null : of.get(0);
        }
        return p;
    }

    /** The category path and age group of a study point, as the life order beans name them. */
    private static void addTypes(Req r, JsonObject d, JsonObject p) {
        JsonObject type = r.store().find("life_types", Store.s(p, "_type_id"));
        JsonArray path = p != null && p.has("type_path") && p.get("type_path").isJsonArray() ? p.getAsJsonArray("type_path") : new JsonArray();
        d.addProperty("type_one_id", type == null ? "0" : Store.s(type, "id"));
        d.addProperty("type_one_name", Store.s(type, "name"));
        d.addProperty("type_two_name", path.size() > 0 ? path.get(0).getAsString() : "");
        d.addProperty("type_three_name", path.size() > 1 ? path.get(1).getAsString() : "");
        JsonObject age = r.store().find("age_groups", Store.s(p, "_age_group_id"));
        d.addProperty("age_group_id", age == null ? "0" : Store.s(age, "id"));
        d.addProperty("age_group_name", Store.s(age, "name"));
    }

    // ---- shared ----

    private static String sn(JsonObject o) {
        String sn = Store.s(o, "sn").isEmpty() ? Store.s(o, "order_no") : Store.s(o, "sn");
        return sn.isEmpty() ? "L" + Store.s(o, "created_at").replaceAll("\\D", "") + Store.s(o, "id") : sn;
    }

    static boolean paid(String kind, JsonObject o) {
        return COURSE.equals(kind) ? "paid".equals(Store.s(o, "status")) : "2".equals(Store.s(o, "status"));
    }

    /** The app's trade type: 1 WeChat Pay, 2 Alipay, 6 study card, 7 star value. */
    private static String tradeType(JsonObject o) {
        switch (Store.s(o, "pay_type")) {
            case "4":
                return "6";
            case "7":
                return "7";
            case "2":
                return "2";
            default:
                return "1";
        }
    }

    private static String payMethod(JsonObject o, boolean paid) {
        String m;
        switch (tradeType(o)) {
            case "6":
                m = "学习卡";
                break;
            case "7":
                m = "星值";
                break;
            case "2":
                m = "支付宝";
                break;
            default:
                m = "微信支付";
        }
        return paid ? m : m + "（待支付）";
    }

    private static JsonArray refunds(Req r, String kind, JsonObject o) {
        JsonArray a = new JsonArray();
        for (JsonObject f : refundsOf(r, kind, o)) {
            a.add(Store.pick(f, "sn", "created_at", "price", "state"));
        }
        return a;
    }

    private static List<JsonObject> refundsOf(Req r, String kind, JsonObject o) {
        return r.store().filter("order_refunds", f -> kind.equals(Store.s(f, "_kind")) && Store.s(f, "_order_id").equals(Store.s(o, "id")));
    }

    /** Paid, no open or agreed refund request, and (a course) its term has not started. */
    static boolean refundable(Req r, String kind, JsonObject o) {
        if (!paid(kind, o)) {
            return false;
        }
        for (JsonObject f : refundsOf(r, kind, o)) {
            if (!"3".equals(Store.s(f, "state"))) {
                return false;
            }
        }
        if (COURSE.equals(kind)) {
            String start = Store.s(term(r, o), "started_at");
            return start.isEmpty() || Store.now().compareTo(start) < 0;
        }
        return true;
    }

    private static void checkRefundable(Req r, String kind, JsonObject o) {
        if (!paid(kind, o)) {
            throw r.fail("订单未支付，无需退款");
        }
        for (JsonObject f : refundsOf(r, kind, o)) {
            if ("1".equals(Store.s(f, "state"))) {
                throw r.fail("退款申请处理中，请勿重复提交");
            }
            if ("2".equals(Store.s(f, "state"))) {
                throw r.fail("该订单已退款");
            }
        }
        if (!refundable(r, kind, o)) {
            throw r.fail("课程已开始，不能退款");
        }
    }

    private static Object refundInfo(Req r, String kind, JsonObject o) {
        checkRefundable(r, kind, o);
        JsonObject d = new JsonObject();
        d.addProperty("info", COURSE.equals(kind) ? "开课前可申请全额退款，开课后不再受理退款。" : "未开始实践的课程可申请全额退款。");
        d.addProperty("price", Store.s(o, "price"));
        d.addProperty("note", "审核通过后款项原路退回，1-3个工作日到账。");
        return d;
    }

    private static Object refund(Req r, String kind, JsonObject o) {
        String reason = r.need("reason", "请填写退款原因");
        checkRefundable(r, kind, o);
        JsonObject f = new JsonObject();
        f.addProperty("_kind", kind);
        f.addProperty("_order_id", Store.s(o, "id"));
        f.addProperty("sn", "R" + System.currentTimeMillis());
        f.addProperty("price", Store.s(o, "price"));
        f.addProperty("reason", reason);
        f.addProperty("state", "1");
        r.store().insert("order_refunds", f);
        r.msg("退款申请已提交");
        return null;
    }

    private static JsonObject student(Req r, JsonObject user, String id) {
        JsonObject st = r.store().find("students", id);
        JsonObject d = new JsonObject();
        d.addProperty("name", Store.s(st, "name"));
        d.addProperty("classes", (Store.s(st, "school_name") + " " + Store.s(st, "class_name")).trim());
        d.addProperty("id_card", Store.s(st, "id_card"));
        d.add("avatar", st != null && st.has("avatar") ? st.get("avatar").deepCopy() : new JsonObject());
        return d;
    }

    private static String cut(String s, int n) {
        return s.length() > n ? s.substring(0, n) : s;
    }
}
