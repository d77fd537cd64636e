package server;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Events ("activities" in data/activity.json): activity/index (ActivityIndexBean, paged, newest
 * start first), activity/detail ({data: ActivityDetailsBean.DataBean}), activity/preOrder
 * (ActivityPreOrderBean: the event, the current student and whether they may sign up),
 * order/activity (the sign-up: stored in "activity_signs", stars spent when the condition asks
 * for them), activity/my (ActivityMyBean, the events I signed up for), activity/signDetail
 * (ActivityPreOrderBean with sign_number and sign_time), share/activity (ShopDowBean).
 *
 * An event's status follows today's date: before sign_started_at "2" (not open), up to
 * sign_ended_at "3" (signing up), up to ended_at "4" (under way, sign-up still open), then "5"
 * (ended). condition: "1" free, "2" costs stars, "3" free with limited places; limit_count "0" =
 * no limit. A student's stars are the star shop's balance ({@link ShopEndpoints#stars}); a
 * sign-up that costs stars is written to "star_records" as a spending, like an exchange.
 */
final class ActivityEndpoints implements Endpoints {

    @Override
    public void register(StubServer s) {
        s.api("activity/index", r -> {
            JsonObject user = r.user();
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject a : r.store().all("activities")) {
                JsonObject c = row(r, a);
                c.addProperty("is_signed", user != null && sign(r, user, Store.s(a, "id")) != null ? "1" : "2");
                list.add(c);
            }
            list.sort((a, b) -> Store.s(b, "started_at").compareTo(Store.s(a, "started_at")));
            return r.page(list);
        });
        s.api("activity/detail", r -> {
            JsonObject user = r.user();
            JsonObject a = r.store().get("activities", r.need("id", "缺少活动id"), "活动");
            JsonObject c = row(r, a);
            c.addProperty("is_signed", user != null && sign(r, user, Store.s(a, "id")) != null ? "1" : "2");
            for (String f : new String[]{"sign_started_at", "sign_ended_at", "desc", "longitude", "latitude"}) {
                c.addProperty(f, Store.s(a, f));
            }
            JsonObject d = new JsonObject();
            d.add("data", c);
            return d;
        });
        s.api("activity/preOrder", r -> {
            JsonObject user = r.needUser();
            JsonObject a = r.store().get("activities", r.need("id", "缺少活动id"), "活动");
            JsonObject st = StudentEndpoints.currentStudent(r, user);
            JsonObject d = person(r, user, st, a);
            String why = refusal(r, user, st, a);
            d.addProperty("can_buy", why == null ? "1" : "2");
            d.addProperty("can_buy_str", why == null ? "满足报名条件，可以报名" : why);
            return d;
        });
        s.api("order/activity", r -> {
            JsonObject user = r.needUser();
            JsonObject a = r.store().get("activities", r.need("id", "缺少活动id"), "活动");
            JsonObject st = StudentEndpoints.currentStudent(r, user);
            String why = refusal(r, user, st, a);
            if (why != null) {
                throw r.fail(why);
            }
            if ("2".equals(Store.s(a, "condition"))) {
                JsonObject spend = new JsonObject();
                spend.addProperty("_student_id", Store.s(st, "id"));
                spend.addProperty("title", "活动报名");
                spend.addProperty("content", Store.s(a, "name"));
                spend.addProperty("desc", "报名活动消耗星值");
                spend.addProperty("stars", Store.s(a, "stars"));
                spend.addProperty("stars_is_plus", "2");
                r.store().insert("star_records", spend);
            }
            JsonObject sign = new JsonObject();
            sign.addProperty("_user_id", Store.s(user, "id"));
            sign.addProperty("_student_id", Store.s(st, "id"));
            sign.addProperty("activity_id", Store.s(a, "id"));
            sign.addProperty("sign_number", "HD" + Store.today().replace("-", "") + String.format("%04d", r.store().all("activity_signs").size() + 1));
            sign.addProperty("sign_time", Store.now());
            r.store().insert("activity_signs", sign);
            r.msg("报名成功");
            return null;
        });
        s.api("activity/my", r -> {
            JsonObject user = r.needUser();
            List<JsonObject> list = new ArrayList<>();
            List<JsonObject> signs = r.store().where("activity_signs", "_user_id", Store.s(user, "id"));
            signs.sort(StudentEndpoints.newestFirst());
            for (JsonObject sg : signs) {
                JsonObject a = r.store().find("activities", Store.s(sg, "activity_id"));
                if (a != null) {
                    list.add(row(r, a));
                }
            }
            return r.page(list);
        });
        s.api("activity/signDetail", r -> {
            JsonObject user = r.needUser();
            JsonObject a = r.store().get("activities", r.need("id", "缺少活动id"), "活动");
            JsonObject sg = sign(r, user, Store.s(a, "id"));
            if (sg == null) {
                throw r.fail("还没有报名该活动");
            }
            JsonObject d = person(r, user, r.store().find("students", Store.s(sg, "_student_id")), a);
            d.addProperty("sign_number", Store.s(sg, "sign_number"));
            d.addProperty("sign_time", Store.s(sg, "sign_time"));
            return d;
        });
        s.api("share/activity", r -> {
            JsonObject a = r.store().get("activities", r.need("id", "缺少活动id"), "活动");
            return share(Store.s(a, "name"), Store.s(a, "address"), Store.s(a.getAsJsonObject("image"), "url"),
                    "{base}dist/#/activity?id=" + Store.s(a, "id"));
        });
        s.page("activity", "activities");
    }

    /** A ShopDowBean. */
    static JsonObject share(String title, String desc, String cover, String url) {
        JsonObject d = new JsonObject();
        d.addProperty("title", title);
        d.addProperty("desc", desc);
        d.addProperty("cover", cover);
        d.addProperty("url", url);
        return d;
    }

    /** A list row: the record's own fields with its status and signed count of today. */
    private static JsonObject row(Req r, JsonObject a) {
        JsonObject c = Store.pick(a, "id", "name", "image", "address", "started_at", "condition", "stars", "limit_count");
        String status = status(a);
        c.addProperty("activity_status", status);
        c.addProperty("activity_status_str", statusText(status));
        c.addProperty("signed_count", String.valueOf(signedCount(r, a)));
        return c;
    }

    static String status(JsonObject a) {
        String now = Store.now();
        if (now.compareTo(Store.s(a, "sign_started_at")) < 0) {
            return "2";
        }
        if (now.compareTo(Store.s(a, "sign_ended_at")) <= 0) {
            return "3";
        }
        return now.compareTo(Store.s(a, "ended_at")) <= 0 ? "4" : "5";
    }

    private static String statusText(String status) {
        switch (status) {
            case "2":
                return "报名未开始";
            case "3":
                return "报名中";
            case "4":
                return "进行中";
            default:
                return "已结束";
        }
    }

    private static int signedCount(Req r, JsonObject a) {
        return Store.i(a, "_signed_before") + r.store().count("activity_signs", "activity_id", Store.s(a, "id"));
    }

    private static JsonObject sign(Req r, JsonObject user, String activityId) {
        for (JsonObject sg : r.store().where("activity_signs", "activity_id", activityId)) {
            if (Store.s(sg, "_user_id").equals(Store.s(user, "id"))) {
                return sg;
            }
        }
        return null;
    }

    /** Why this user may not sign up for A now, or null. */
    private static String refusal(Req r, JsonObject user, JsonObject st, JsonObject a) {
        String status = status(a);
        if ("2".equals(status)) {
            return "报名还未开始";
        }
        if ("5".equals(status)) {
            return "活动已结束";
        }
        if (st == null) {
            return "请先添加学员";
        }
        if (sign(r, user, Store.s(a, "id")) != null) {
            return "已经报名过该活动";
        }
        int limit = Store.i(a, "limit_count");
        if (limit > 0 && signedCount(r, a) >= limit) {
            return "名额已满";
        }
        if ("2".equals(Store.s(a, "condition")) && ShopEndpoints.stars(r, Store.s(st, "id")) < Store.i(a, "stars")) {
            return "星值不足，需要 " + Store.s(a, "stars") + " 星值";
        }
        return null;
    }

    /** ActivityPreOrderBean without can_buy: the event and who signs up. */
    private static JsonObject person(Req r, JsonObject user, JsonObject st, JsonObject a) {
        JsonObject d = Store.pick(a, "name", "image", "address", "started_at", "condition", "stars");
        d.addProperty("student_name", Store.s(st, "name"));
        d.addProperty("student_id_card", Store.s(st, "id_card"));
        d.addProperty("student_stars", String.valueOf(st == null ? 0 : ShopEndpoints.stars(r, Store.s(st, "id"))));
        d.addProperty("user_telephone", Store.s(user, "telephone"));
        d.addProperty("user_type_str", "1".equals(Store.s(user, "is_teacher")) ? "老师" : "家长");
        return d;
    }
}
