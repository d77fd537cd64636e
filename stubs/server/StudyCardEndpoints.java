package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Study cards. The cards are "study_cards" (data/growth.json, shared with the growth
 * courses, which spend a use of a card to unlock a study point): a card belongs to an account by
 * "_user_id" ("" while nobody has bound it) and to one of its students by "_student_id" (a card
 * without one counts for every student); it is bound with its number (sn) and "_password".
 * "rest_times" is what is left of "times" (a card type 1 is for any lesson, a co-branded card,
 * type 2, for the lessons of its base "base_name"). What a card was used for: "card_records"
 * (data/mine.json, {_card_id, lesson_id}) and the growth orders paid with it ("life_orders" with
 * card_id). Lessons to be had with a card: "card_lessons" ("_card_types": the card types that buy
 * them). studyCard/index and studyCard/lessons are about the current student (studyCard/validCards
 * is GrowthEndpoints').
 */
final class StudyCardEndpoints implements Endpoints {

    @Override
    public void register(StubServer s) {
        s.api("studyCard/index", r -> {
            JsonArray list = new JsonArray();
            for (JsonObject card : cards(r, current(r))) {
                list.add(view(r, card));
            }
            JsonObject d = new JsonObject();
            d.add("data", list);
            return d;
        });
        s.api("studyCard/bind", r -> {
            JsonObject st = current(r);
            String sn = r.need("sn", "卡号不能为空");
            String password = r.need("password", "密码不能为空");
            List<JsonObject> l = r.store().where("study_cards", "sn", sn);
            if (l.isEmpty() || !Store.s(l.get(0), "_password").equals(password)) {
                throw r.fail("卡号或密码错误");
            }
            JsonObject card = l.get(0);
            if (!Store.s(card, "_user_id").isEmpty()) {
                throw r.fail("该学习卡已被绑定");
            }
            card.addProperty("_user_id", Store.s(st, "_user_id"));
            card.addProperty("_student_id", Store.s(st, "id"));
            card.addProperty("active_at", Store.now());
            r.msg("绑定成功");
            return null;
        });
        s.api("studyCard/cardRecord", r -> {
            JsonObject card = r.store().find("study_cards", r.need("id", "请选择学习卡"));
            JsonObject user = r.needUser();
            if (card == null || !Store.s(card, "_user_id").equals(Store.s(user, "id"))) {
                throw r.fail("学习卡不存在");
            }
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject rec : records(r, card)) {
                JsonObject lesson = lessonOf(r, rec);
                JsonObject o = new JsonObject();
                o.addProperty("lesson_id", Store.s(rec, "lesson_id"));
                o.addProperty("lesson_name", Store.s(rec, "name").isEmpty() ? Store.s(lesson, "name") : Store.s(rec, "name"));
                JsonObject image = new JsonObject();
                image.addProperty("url", imageUrl(lesson));
                o.add("lesson_image", image);
                o.addProperty("base_name", Store.s(lesson, "base_name"));
                o.addProperty("stars_count", Store.s(lesson, "stars_count"));
                o.addProperty("points_count", Store.s(lesson, "points_count"));
                o.addProperty("tasks_count", Store.s(lesson, "tasks_count"));
                o.addProperty("created_at", Store.s(rec, "created_at"));
                o.addProperty("lesson_age_group_id", Store.s(lesson, "age_group_id").isEmpty() ? "0" : Store.s(lesson, "age_group_id"));
                o.addProperty("lesson_age_group_name", Store.s(lesson, "age_group_name"));
                o.addProperty("lesson_type_one_id", Store.s(lesson, "type_one_id").isEmpty() ? "0" : Store.s(lesson, "type_one_id"));
                o.addProperty("lesson_type_one", Store.s(lesson, "type_one"));
                o.addProperty("lesson_type_two", Store.s(lesson, "type_two"));
                out.add(o);
            }
            return r.page(out);
        });
        s.api("studyCard/lessons", r -> {
            List<JsonObject> valid = new ArrayList<>();
            for (JsonObject card : cards(r, current(r))) {
                if (rest(r, card) > 0) {
                    valid.add(card);
                }
            }
            return r.page(r.store().filter("card_lessons", lesson -> {
                for (JsonObject card : valid) {
                    if (buys(card, lesson)) {
                        return true;
                    }
                }
                return false;
            }));
        });
    }

    private static JsonObject current(Req r) {
        return StudentEndpoints.student(r, r.needUser(), "");
    }

    private static List<JsonObject> cards(Req r, JsonObject st) {
        List<JsonObject> l = r.store().filter("study_cards", c -> Store.s(c, "_user_id").equals(Store.s(st, "_user_id"))
                && (Store.s(c, "_student_id").isEmpty() || Store.s(c, "_student_id").equals(Store.s(st, "id"))));
        l.sort((a, b) -> Store.s(b, "active_at").compareTo(Store.s(a, "active_at")));
        return l;
    }

    /** The uses of CARD, newest first: card_records and the growth orders paid with it. */
    private static List<JsonObject> records(Req r, JsonObject card) {
        List<JsonObject> l = r.store().where("card_records", "_card_id", Store.s(card, "id"));
        l.addAll(r.store().where("life_orders", "card_id", Store.s(card, "id")));
        l.sort(StudentEndpoints.newestFirst());
        return l;
    }

    private static int rest(Req r, JsonObject card) {
        return Store.i(card, "rest_times");
    }

    private static String imageUrl(JsonObject lesson) {
        JsonElement e = lesson == null ? null : lesson.get("image");
        return e == null || e.isJsonNull() ? "" : e.isJsonObject() ? Store.s(e.getAsJsonObject(), "url") : e.getAsString();
    }

    /** The lesson a use was for: a card lesson, or the growth course of an order. */
    private static JsonObject lessonOf(Req r, JsonObject use) {
        return use.has("_card_id") ? r.store().find("card_lessons", Store.s(use, "lesson_id"))
                : r.store().find("life_courses", Store.s(use, "lesson_id"));
    }

    private static boolean buys(JsonObject card, JsonObject lesson) {
        String type = Store.s(card, "type").isEmpty() ? "1" : Store.s(card, "type");
        if ("2".equals(type)) {
            return Store.s(lesson, "base_name").equals(Store.s(card, "base_name"));
        }
        if (lesson.has("_card_types") && lesson.get("_card_types").isJsonArray()) {
            for (JsonElement e : lesson.getAsJsonArray("_card_types")) {
                if (e.getAsString().equals(type)) {
                    return true;
                }
            }
        }
        return false;
    }

    /** StudyCardIndexBean.DataBean of CARD. */
    private static JsonObject view(Req r, JsonObject card) {
        JsonObject o = Store.pick(card, "id", "sn", "type_str", "base_name", "active_at");
        int rest = rest(r, card);
        o.addProperty("type", Store.s(card, "type").isEmpty() ? "1" : Store.s(card, "type"));
        o.addProperty("times", Store.s(card, "times").isEmpty() ? String.valueOf(rest) : Store.s(card, "times"));
        o.addProperty("rest_times", String.valueOf(rest));
        o.addProperty("is_valid", rest > 0 ? "1" : "2");
        return o;
    }
}
