package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Course and service guides ("lesson_guides" of data/discover.json; the lessons a guide points to
 * are "lesson_guide_lessons" {guide_id, lesson_id, type "1" study tour / "2" growth course} of
 * data/travel.json): lessonGuide/index (LessonGuideIndexBean, paged), lessonGuide/detail
 * (LessonGuideDetailBean; counts a view; link_type 0 none, 1 study tours, 2 growth courses),
 * share/lessonGuideDetail and share/lessonGuideList (ShopDowBean).
 */
final class LessonGuideEndpoints implements Endpoints {

    @Override
    public void register(StubServer s) {
        s.api("lessonGuide/index", r -> {
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject g : r.store().all("lesson_guides")) {
                out.add(Store.pick(g, "id", "name", "views_count", "image", "video"));
            }
            return r.page(out);
        });
        s.api("lessonGuide/detail", r -> {
            JsonObject g = r.store().get("lesson_guides", r.need("id", "缺少导览id"), "导览");
            g.addProperty("views_count", String.valueOf(Store.i(g, "views_count") + 1));
            JsonObject d = Store.pick(g, "name", "desc", "image", "video");
            d.addProperty("link_type", Store.s(g, "link_type").isEmpty() ? "0" : Store.s(g, "link_type"));
            JsonArray lessons = new JsonArray();
            for (JsonObject gl : r.store().where("lesson_guide_lessons", "guide_id", Store.s(g, "id"))) {
                boolean tour = "1".equals(Store.s(gl, "type"));
                JsonObject l = r.store().find(tour ? "travel_lessons" : "life_courses", Store.s(gl, "lesson_id"));
                if (l == null) {
                    continue;
                }
                JsonObject c = new JsonObject();
                c.addProperty("lesson_id", Store.s(l, "id"));
                c.addProperty("name", Store.s(l, "name"));
                c.addProperty("type", tour ? "1" : "2");
                c.addProperty("price", Store.s(l, "price"));
                c.addProperty("students_count", Store.s(l, tour ? "studied_count" : "sold_count"));
                c.add("image", (tour ? l.get("pic") : l.get("image")).deepCopy());
                lessons.add(c);
            }
            d.add("lessons", lessons);
            return d;
        });
        s.api("share/lessonGuideDetail", r -> {
            JsonObject g = r.store().get("lesson_guides", r.need("id", "缺少导览id"), "导览");
            return ActivityEndpoints.share(Store.s(g, "name"), "课程/服务导览", Store.s(g.getAsJsonObject("image"), "url"),
                    "{base}dist/#/guide?id=" + Store.s(g, "id"));
        });
        s.api("share/lessonGuideList", r -> ActivityEndpoints.share("课程/服务导览", "研学课程与服务一览",
                "", "{base}dist/#/guide"));
    }
}
