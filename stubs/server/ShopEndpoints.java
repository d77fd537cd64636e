package server;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The star shop and the parent's member level.
 *
 * Star shop: product types (starShop/types, StarShopTypesBena), products of a type, paged
 * (starShop/products), a product with the current student's purchases (starShop/productDetail),
 * the exchange (order/starProduct, StarStarProductBean), the student's exchanges
 * (starShop/starOrderRecords), one exchange (starShop/orderDetail, StarOrderDetailBean) and the
 * student's star-value ledger (starShop/starRecords).
 *
 * Star values belong to a student: what the growth lessons gave ("life_progress" gain_stars) plus
 * the "star_records" entries marked stars_is_plus "1", minus those marked "2" (an exchange adds
 * one). {@link #stars} is that balance. An exchange needs the product inside its time window, in
 * stock ("sum"), under the per-student limit and affordable; it stores a "star_orders" record
 * {_student_id, product_id, product_type, stars, sn, relate}, takes one from the stock, adds one
 * to sold_count and writes the spending to "star_records".
 *
 * Member level: my/tasks (MyTaskBean) and my/integralList (MyIntegralListBean, paged). A task of
 * "member_tasks" counts the user's records of the collection named in "_counts" (today's only for
 * "daily" tasks); a task that reached limit_times pays its integral and exp once (once a day for
 * daily tasks) as an "integral_records" entry. Points are the sum of those entries; exp is the
 * "member_accounts" base plus what tasks paid; the level ("member_levels" by min exp) is written
 * back to the user's level_id / level_name.
 *
 * Data: data/shop.json.
 */
final class ShopEndpoints implements Endpoints {

    @Override
    public void register(StubServer s) {
        s.api("starShop/types", r -> {
            JsonObject d = new JsonObject();
            d.add("data", Store.pick(r.store().all("star_types"), "id", "name"));
            return d;
        });
        s.api("starShop/products", r -> {
            String type = r.str("type_id");
            boolean all = type.isEmpty() || "null".equals(type) || "0".equals(type);
            List<JsonObject> items = new ArrayList<>();
            for (JsonObject p : r.store().all("star_products")) {
                if (all || Store.s(p, "_type_id").equals(type)) {
                    items.add(Store.pick(p, "id", "name", "image", "stars", "sold_count"));
                }
            }
            return r.page(items);
        });
        s.api("starShop/productDetail", r -> {
            JsonObject user = r.needUser();
            JsonObject p = r.store().get("star_products", r.need("id", "缺少商品ID"), "商品");
            JsonObject st = StudentEndpoints.student(r, user, r.str("student_id"));
            JsonObject d = Store.pick(p, "id", "name", "image", "stars", "sold_count", "started_at", "ended_at",
                    "sum", "person_limit", "desc");
            d.addProperty("student_buys", String.valueOf(buys(r, st, p)));
            JsonObject o = new JsonObject();
            o.add("data", d);
            return o;
        });
        s.api("order/starProduct", ShopEndpoints::exchange);
        s.api("starShop/starOrderRecords", r -> {
            JsonObject st = StudentEndpoints.student(r, r.needUser(), r.str("student_id"));
            List<JsonObject> items = new ArrayList<>();
            for (JsonObject o : orders(r, st)) {
                JsonObject p = r.store().find("star_products", Store.s(o, "product_id"));
                JsonObject x = new JsonObject();
                x.add("id", o.get("id"));
                x.addProperty("name", Store.s(o, "product_name"));
                x.add("image", p == null ? new JsonObject() : p.get("image"));
                x.addProperty("type", Store.s(o, "product_type"));
                items.add(x);
            }
            return r.page(items);
        });
        s.api("starShop/orderDetail", r -> {
            JsonObject st = StudentEndpoints.student(r, r.needUser(), r.str("student_id"));
            JsonObject o = r.store().get("star_orders", r.need("id", "缺少订单ID"), "订单");
            if (!Store.s(o, "_student_id").equals(Store.s(st, "id"))) {
                throw r.fail("订单不存在");
            }
            JsonObject p = r.store().find("star_products", Store.s(o, "product_id"));
            JsonObject d = Store.pick(o, "sn", "stars", "created_at", "product_id", "product_name", "product_type", "relate");
            d.add("product_image", p == null ? new JsonObject() : p.get("image"));
            d.addProperty("product_status", p == null ? "2" : Store.s(p, "product_status"));
            return d;
        });
        s.api("starShop/starRecords", r -> {
            JsonObject st = StudentEndpoints.student(r, r.needUser(), r.str("student_id"));
            List<JsonObject> items = new ArrayList<>();
            for (JsonObject rec : r.store().where("star_records", "_student_id", Store.s(st, "id"))) {
                items.add(Store.pick(rec, "title", "content", "desc", "stars", "stars_is_plus", "created_at"));
            }
            for (JsonObject p : r.store().where("life_progress", "_student_id", Store.s(st, "id"))) {
                if (Store.i(p, "gain_stars") <= 0) {
                    continue;
                }
                JsonObject point = r.store().find("life_lessons", Store.s(p, "point_id"));
                JsonObject x = new JsonObject();
                x.addProperty("title", "研学单元");
                x.addProperty("content", point == null ? "" : Store.s(point, "lesson_name") + "·" + Store.s(point, "name"));
                x.addProperty("desc", "完成研学任务获得星值");
                x.addProperty("stars", Store.s(p, "gain_stars"));
                x.addProperty("stars_is_plus", "1");
                x.addProperty("created_at", lastTaskTime(r, st, Store.s(p, "point_id")));
                items.add(x);
            }
            items.sort(StudentEndpoints.newestFirst());
            return r.page(items);
        });

        s.api("my/tasks", r -> {
            JsonObject user = r.needUser();
            settle(r, user);
            JsonObject d = new JsonObject();
            d.add("info", levelInfo(r, user));
            d.add("newer", Store.array(tasks(r, user, "newer")));
            d.add("daily_tasks", Store.array(tasks(r, user, "daily")));
            return d;
        });
        s.api("my/integralList", r -> {
            JsonObject user = r.needUser();
            settle(r, user);
            List<JsonObject> mine = r.store().where("integral_records", "_user_id", Store.s(user, "id"));
            mine.sort(StudentEndpoints.newestFirst());
            JsonObject page = r.page(mine);
            JsonObject d = new JsonObject();
            d.addProperty("integral", String.valueOf(integral(r, user)));
            d.add("list", Store.pick(toObjects(page), "type", "number", "task_desc", "date"));
            d.add("meta", page.get("meta"));
            return d;
        });
    }

    // ---- star values ----

    /** The student's star-value balance (what the growth tab shows and an exchange spends). */
    static int stars(Req r, String studentId) {
        int n = 0;
        for (JsonObject p : r.store().where("life_progress", "_student_id", studentId)) {
            n += Store.i(p, "gain_stars");
        }
        for (JsonObject rec : r.store().where("star_records", "_student_id", studentId)) {
            n += "1".equals(Store.s(rec, "stars_is_plus")) ? Store.i(rec, "stars") : -Store.i(rec, "stars");
        }
        return n;
    }

    private static Object exchange(Req r) {
        JsonObject user = r.needUser();
        JsonObject st = StudentEndpoints.student(r, user, r.str("student_id"));
        JsonObject p = r.store().get("star_products", r.need("id", "缺少商品ID"), "商品");
        String now = Store.now();
        if (now.compareTo(Store.s(p, "started_at")) < 0) {
            throw r.fail("兑换未开始");
        }
        if (now.compareTo(Store.s(p, "ended_at")) > 0) {
            throw r.fail("兑换已结束");
        }
        if (Store.i(p, "sum") <= 0) {
            throw r.fail("库存不足");
        }
        if (buys(r, st, p) >= Store.i(p, "person_limit")) {
            throw r.fail("兑换已达上限");
        }
        int price = Store.i(p, "stars");
        int have = stars(r, Store.s(st, "id"));
        if (have < price) {
            throw r.fail("星值不足，当前星值" + have);
        }
        JsonObject o = new JsonObject();
        o.addProperty("_student_id", Store.s(st, "id"));
        o.addProperty("_user_id", Store.s(user, "id"));
        o.addProperty("product_id", Store.s(p, "id"));
        o.addProperty("product_name", Store.s(p, "name"));
        o.addProperty("product_type", Store.s(p, "product_type"));
        o.addProperty("stars", String.valueOf(price));
        o.addProperty("sn", "XZ" + now.replaceAll("\\D", "") + Store.s(st, "id"));
        r.store().insert("star_orders", o);
        o.add("relate", relate(o, p));
        p.addProperty("sum", String.valueOf(Store.i(p, "sum") - 1));
        p.addProperty("sold_count", String.valueOf(Store.i(p, "sold_count") + 1));
        JsonObject rec = new JsonObject();
        rec.addProperty("_student_id", Store.s(st, "id"));
        rec.addProperty("title", "星值兑换");
        rec.addProperty("content", Store.s(p, "name"));
        rec.addProperty("desc", "订单号 " + Store.s(o, "sn"));
        rec.addProperty("stars", String.valueOf(price));
        rec.addProperty("stars_is_plus", "2");
        r.store().insert("star_records", rec);
        r.msg("兑换成功");
        JsonObject d = new JsonObject();
        d.addProperty("order_id", Store.s(o, "id"));
        return d;
    }

    /** What the exchange hands over, by product type: a course, a study card, a pickup code... */
    private static JsonObject relate(JsonObject order, JsonObject p) {
        JsonObject rel = new JsonObject();
        String id = Store.s(order, "id");
        rel.addProperty("id", Store.s(p, "_relate_id"));
        rel.addProperty("sn", "");
        rel.addProperty("password", "");
        rel.addProperty("active_at", "");
        rel.addProperty("receive_code", "");
        rel.addProperty("receive_address", "");
        rel.addProperty("receive_at", "");
        switch (Store.s(p, "product_type")) {
            case "3":
                rel.addProperty("sn", "XK" + (100000 + Integer.parseInt(id)));
                rel.addProperty("password", String.valueOf(100000 + (Integer.parseInt(id) * 7919) % 900000));
                break;
            case "5":
                rel.addProperty("receive_code", String.valueOf(1000 + (Integer.parseInt(id) * 37) % 9000));
                rel.addProperty("receive_address", Store.s(p, "_receive_address"));
                break;
            default:
                break;
        }
        return rel;
    }

    private static List<JsonObject> orders(Req r, JsonObject st) {
        List<JsonObject> l = r.store().where("star_orders", "_student_id", Store.s(st, "id"));
        l.sort(StudentEndpoints.newestFirst());
        return l;
    }

    private static int buys(Req r, JsonObject st, JsonObject p) {
        int n = 0;
        for (JsonObject o : orders(r, st)) {
            n += Store.s(o, "product_id").equals(Store.s(p, "id")) ? 1 : 0;
        }
        return n;
    }

    private static String lastTaskTime(Req r, JsonObject st, String pointId) {
        String last = "";
        for (JsonObject t : r.store().where("task_records", "point_id", pointId)) {
            if (Store.s(t, "_student_id").equals(Store.s(st, "id")) && Store.s(t, "created_at").compareTo(last) > 0) {
                last = Store.s(t, "created_at");
            }
        }
        return last;
    }

    // ---- member level ----

    /** The tasks of KIND with the user's progress (times) in the shape of MyTaskBean's lists. */
    private static List<JsonObject> tasks(Req r, JsonObject user, String kind) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject t : r.store().where("member_tasks", "_kind", kind)) {
            JsonObject x = Store.pick(t, "desc", "note", "integral", "exp", "jump", "limit_times");
            int limit = Store.i(t, "limit_times");
            int times = limit == 0 ? 0 : Math.min(limit, count(r, user, t));
            x.addProperty("times", String.valueOf(times));
            out.add(x);
        }
        return out;
    }

    /** How many of the user's records of the task's "_counts" collection there are (today's for daily tasks). */
    private static int count(Req r, JsonObject user, JsonObject task) {
        String coll = Store.s(task, "_counts");
        if (coll.isEmpty()) {
            return 0;
        }
        boolean daily = "daily".equals(Store.s(task, "_kind"));
        String uid = Store.s(user, "id");
        List<String> sids = StudentEndpoints.studentIds(r, user);
        int n = 0;
        for (JsonObject o : r.store().all(coll)) {
            boolean mine = o.has("_user_id") ? Store.s(o, "_user_id").equals(uid) : sids.contains(Store.s(o, "_student_id"));
            if (mine && (!daily || Store.s(o, "created_at").startsWith(Store.today()))) {
                n++;
            }
        }
        return n;
    }

    /** Pays every task that reached its limit and was not paid yet (today, for daily tasks). */
    private static void settle(Req r, JsonObject user) {
        String uid = Store.s(user, "id");
        for (JsonObject t : r.store().all("member_tasks")) {
            int limit = Store.i(t, "limit_times");
            if (limit == 0 || count(r, user, t) < limit) {
                continue;
            }
            boolean daily = "daily".equals(Store.s(t, "_kind"));
            boolean paid = false;
            for (JsonObject rec : r.store().where("integral_records", "_user_id", uid)) {
                if (Store.s(rec, "_task_id").equals(Store.s(t, "id")) && (!daily || Store.today().equals(Store.s(rec, "date")))) {
                    paid = true;
                }
            }
            if (!paid) {
                JsonObject rec = new JsonObject();
                rec.addProperty("_user_id", uid);
                rec.addProperty("_task_id", Store.s(t, "id"));
                rec.addProperty("type", "1");
                rec.addProperty("number", Store.s(t, "integral"));
                rec.addProperty("_exp", Store.s(t, "exp"));
                rec.addProperty("task_desc", Store.s(t, "desc"));
                rec.addProperty("date", Store.today());
                r.store().insert("integral_records", rec);
            }
        }
        JsonObject level = level(r, exp(r, user));
        user.addProperty("level_id", Store.s(level, "id"));
        user.addProperty("level_name", Store.s(level, "name"));
    }

    static int integral(Req r, JsonObject user) {
        int n = 0;
        for (JsonObject rec : r.store().where("integral_records", "_user_id", Store.s(user, "id"))) {
            n += "1".equals(Store.s(rec, "type")) ? Store.i(rec, "number") : -Store.i(rec, "number");
        }
        return n;
    }

    static int exp(Req r, JsonObject user) {
        List<JsonObject> acc = r.store().where("member_accounts", "_user_id", Store.s(user, "id"));
        int n = acc.isEmpty() ? 0 : Store.i(acc.get(0), "exp");
        for (JsonObject rec : r.store().where("integral_records", "_user_id", Store.s(user, "id"))) {
            n += Store.i(rec, "_exp");
        }
        return n;
    }

    /** The highest level whose min is not above EXP. */
    private static JsonObject level(Req r, int exp) {
        JsonObject best = null;
        for (JsonObject l : r.store().all("member_levels")) {
            if (Store.i(l, "min") <= exp && (best == null || Store.i(l, "min") > Store.i(best, "min"))) {
                best = l;
            }
        }
        return best == null ? new JsonObject() : best;
    }

    private static JsonObject levelInfo(Req r, JsonObject user) {
        int exp = exp(r, user);
        JsonObject now = level(r, exp);
        JsonObject next = now;
        for (JsonObject l : r.store().all("member_levels")) {
            if (Store.i(l, "min") > Store.i(now, "min") && (next == now || Store.i(l, "min") < Store.i(next, "min"))) {
                next = l;
            }
        }
        JsonObject info = new JsonObject();
        info.addProperty("integral", String.valueOf(integral(r, user)));
        info.addProperty("exp", String.valueOf(exp));
        info.addProperty("level_name", Store.s(now, "name"));
        info.addProperty("now_level_id", Store.s(now, "id"));
        info.addProperty("now_level_min", Store.s(now, "min"));
        info.addProperty("next_level_id", Store.s(next, "id"));
        // At the top level the bar runs to the exp reached (a full bar).
        info.addProperty("next_level_min", String.valueOf(next == now ? Math.max(exp, Store.i(now, "min") + 1) : Store.i(next, "min")));
        return info;
    }

    private static List<JsonObject> toObjects(JsonObject page) {
        List<JsonObject> l = new ArrayList<>();
        page.getAsJsonArray("data").forEach(e -> l.add(e.getAsJsonObject()));
        return l;
    }
}
