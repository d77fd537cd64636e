package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.ArrayList;
import java.util.List;

/**
 * Homework (作业) of enrolled courses: the student's homework list (student/practices,
 * PracticesBean), handing one in (the app's raw JSON post to student/doPractice, or the form
 * post of a led lesson), the handed-in homework (student/practiceDetail, the featured ones of a
 * study tour: discover/lessonPractices and lessonPracticeDetail, the handed-in ones of a task:
 * student/donePractices), likes, comments and replies (student/comments, comment, commentOne,
 * replies, reply, commentThumb, commentDelete), complaints and deletion.
 *
 * Data (data/study.json): lesson_practices {lesson_id, name, practice_content}, practices (one
 * per student and lesson practice: {_student_id, lesson_practice_id, _done}), practice_dones
 * (handed in: {practice_id, _student_id, _user_id, title, content, images, audio, is_excellent,
 * tutor_comment, tutor_comment_at, _thumbs}), practice_comments ({done_id, root_id, parent_id
 * ("0" for a comment on the homework), _user_id, content, _thumbs}); handed-in ids start at 500001,
 * apart from clock-in posts' (clock/poster serves both). Lessons come from
 * TimetableEndpoints' "lessons", the student's lesson from "timetables".
 */
final class HomeworkEndpoints implements Endpoints {

    @Override
    public void register(StubServer s) {
        s.api("student/practices", r -> {
            JsonObject user = r.needUser();
            JsonObject st = StudentEndpoints.currentStudent(r, user);
            List<JsonObject> out = new ArrayList<>();
            if (st != null) {
                List<JsonObject> mine = r.store().where("practices", "_student_id", Store.s(st, "id"));
                mine.sort((a, b) -> Store.s(b, "created_at").compareTo(Store.s(a, "created_at")));
                for (JsonObject p : mine) {
                    out.add(practiceItem(r, p, st));
                }
            }
            return r.page(out);
        });
        s.api("student/doPractice", HomeworkEndpoints::doPractice);
        s.api("student/practiceDetail", r -> {
            JsonObject d = new JsonObject();
            d.add("practice", doneView(r, done(r, r.need("id", "缺少作业ID")), r.user()));
            return d;
        });
        s.api("discover/lessonPractices", r -> {
            String lesson = r.need("id", "缺少课程ID");
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject d : dones(r, o -> Store.s(o, "_lesson_id").equals(lesson) && "1".equals(Store.s(o, "is_excellent")))) {
                out.add(doneView(r, d, r.user()));
            }
            return r.page(out);
        });
        s.api("discover/lessonPracticeDetail", r -> {
            JsonObject done = done(r, r.need("id", "缺少作业ID"));
            JsonObject lesson = r.store().find("lessons", Store.s(done, "_lesson_id"));
            JsonObject d = new JsonObject();
            d.add("practice", doneView(r, done, r.user()));
            JsonObject l = new JsonObject();
            l.addProperty("classes", Store.s(lesson, "classes"));
            l.addProperty("started_at", Store.s(lesson, "started_at"));
            l.addProperty("ended_at", Store.s(lesson, "ended_at"));
            d.add("lesson", l);
            return d;
        });
        // id: the student's practice of a task; my_practice = the student's, list = the others'
        // (sort "2": most liked first, else newest first).
        s.api("student/donePractices", r -> {
            JsonObject user = r.needUser();
            JsonObject p = r.store().get("practices", r.need("id", "缺少作业ID"), "作业");
            String lp = Store.s(p, "lesson_practice_id");
            List<String> mineIds = StudentEndpoints.studentIds(r, user);
            JsonArray my = new JsonArray();
            JsonArray list = new JsonArray();
            List<JsonObject> all = dones(r, o -> Store.s(practiceOf(r, o), "lesson_practice_id").equals(lp));
            if ("2".equals(r.str("sort"))) {
                all.sort((a, b) -> thumbs(b) - thumbs(a));
            }
            for (JsonObject d : all) {
                (mineIds.contains(Store.s(d, "_student_id")) ? my : list).add(doneView(r, d, user));
            }
            JsonObject out = new JsonObject();
            out.add("my_practice", my);
            out.add("list", list);
            return out;
        });
        s.api("student/practiceThumb", r -> {
            JsonObject user = r.needUser();
            thumb(r, done(r, r.need("id", "缺少作业ID")), user);
            return null;
        });
        s.api("student/practiceDelete", r -> {
            JsonObject user = r.needUser();
            JsonObject d = done(r, r.need("id", "缺少作业ID"));
            if (!Store.s(d, "_user_id").equals(Store.s(user, "id"))) {
                throw r.fail("只能删除自己的作业");
            }
            r.store().list("practice_dones").remove(d);
            JsonObject p = practiceOf(r, d);
            if (p != null) {
                p.addProperty("_done", "2");
            }
            r.msg("删除成功");
            return null;
        });

        s.api("student/comments", r -> {
            JsonObject done = done(r, r.need("id", "缺少作业ID"));
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject c : comments(r, o -> Store.s(o, "done_id").equals(Store.s(done, "id")) && "0".equals(Store.s(o, "root_id")))) {
                out.add(commentView(r, c, r.user()));
            }
            JsonObject page = r.page(out);
            page.getAsJsonObject("meta").addProperty("total", String.valueOf(out.size()));
            return page;
        });
        s.api("student/comment", r -> {
            JsonObject user = r.needUser();
            JsonObject done = done(r, r.need("id", "缺少作业ID"));
            addComment(r, user, done, null, r.need("content", "请输入评论内容"));
            r.msg("评论成功");
            return null;
        });
        s.api("student/commentOne", r -> commentView(r, comment(r, r.need("id", "缺少评论ID")), r.user()));
        s.api("student/replies", r -> {
            JsonObject c = comment(r, r.need("id", "缺少评论ID"));
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject rep : comments(r, o -> Store.s(o, "root_id").equals(Store.s(c, "id")))) {
                out.add(replyView(r, rep, r.user()));
            }
            return r.page(out);
        });
        s.api("student/reply", r -> {
            JsonObject user = r.needUser();
            JsonObject parent = comment(r, r.need("id", "缺少评论ID"));
            JsonObject c = addComment(r, user, done(r, Store.s(parent, "done_id")), parent, r.need("content", "请输入回复内容"));
            r.msg("回复成功");
            JsonObject d = new JsonObject();
            d.addProperty("id", Store.s(c, "id"));
            return d;
        });
        s.api("student/commentThumb", r -> {
            JsonObject user = r.needUser();
            thumb(r, comment(r, r.need("id", "缺少评论ID")), user);
            return null;
        });
        s.api("student/commentDelete", r -> {
            JsonObject user = r.needUser();
            JsonObject c = comment(r, r.need("id", "缺少评论ID"));
            JsonObject done = r.store().find("practice_dones", Store.s(c, "done_id"));
            String uid = Store.s(user, "id");
            if (!Store.s(c, "_user_id").equals(uid) && !Store.s(done, "_user_id").equals(uid)) {
                throw r.fail("只能删除自己的评论");
            }
            for (JsonObject o : r.store().all("practice_comments")) {
                if (o == c || Store.s(o, "root_id").equals(Store.s(c, "id"))) {
                    r.store().list("practice_comments").remove(o);
                }
            }
            r.msg("删除成功");
            return null;
        });
        s.api("student/complaint", r -> {
            String id = r.need("id", "缺少ID");
            JsonObject target = r.store().find("practice_comments", id);
            return ClockEndpoints.complaint(r, target == null ? "practice" : "practice_comment",
                    target == null ? done(r, id) : target);
        });
        s.page("practice", "practice_dones");
    }

    // ---- homework ----

    static JsonObject practiceOf(Req r, JsonObject done) {
        return r.store().find("practices", Store.s(done, "practice_id"));
    }

    private static JsonObject done(Req r, String id) {
        return r.store().get("practice_dones", id, "作业");
    }

    private static List<JsonObject> dones(Req r, java.util.function.Predicate<JsonObject> p) {
        List<JsonObject> l = r.store().filter("practice_dones", p);
        l.sort(StudentEndpoints.newestFirst());
        return l;
    }

    /** PracticesBean.DataBean of the student's practice P. */
    private static JsonObject practiceItem(Req r, JsonObject p, JsonObject st) {
        JsonObject lp = r.store().find("lesson_practices", Store.s(p, "lesson_practice_id"));
        JsonObject o = new JsonObject();
        o.addProperty("id", Store.s(p, "id"));
        o.addProperty("name", Store.s(lp, "name"));
        o.addProperty("practice_content", Store.s(lp, "practice_content"));
        List<JsonObject> mine = r.store().where("practice_dones", "practice_id", Store.s(p, "id"));
        o.addProperty("done_id", mine.isEmpty() ? "0" : Store.s(mine.get(0), "id"));
        int count = 0;
        for (JsonObject other : r.store().where("practices", "lesson_practice_id", Store.s(lp, "id"))) {
            // of the term's students only, whom its student_count counts
            count += r.store().count("practice_dones", "practice_id", Store.s(other, "id")) > 0
                    && r.store().filter("timetables", t -> Store.s(t, "lesson_id").equals(Store.s(lp, "lesson_id"))
                    && Store.s(t, "_student_id").equals(Store.s(other, "_student_id"))).size() > 0 ? 1 : 0;
        }
        o.addProperty("done_student_count", String.valueOf(count));
        JsonObject lesson = r.store().find("lessons", Store.s(lp, "lesson_id"));
        String started = Store.s(lesson, "started_at");
        o.addProperty("do_practice_msg", !started.isEmpty() && started.compareTo(Store.now()) > 0 ? "课程开始后才能写作业" : "");
        o.add("term", TimetableEndpoints.term(r, lesson));
        return o;
    }

    /**
     * Hands in the practice "id" of the user's student: content and/or image_ids (common/images),
     * video_id / audio_id (common/video); a led lesson's form sends title and content.
     */
    private static Object doPractice(Req r) {
        JsonObject user = r.needUser();
        JsonObject p = r.store().get("practices", r.need("id", "缺少作业ID"), "作业");
        JsonObject st = r.store().find("students", Store.s(p, "_student_id"));
        if (st == null || !Store.s(st, "_user_id").equals(Store.s(user, "id"))) {
            throw r.fail("这不是你的作业");
        }
        if (r.has("student_id") && !r.str("student_id").equals(Store.s(st, "id"))) {
            throw r.fail("学员不存在");
        }
        if (!r.store().where("practice_dones", "practice_id", Store.s(p, "id")).isEmpty()) {
            throw r.fail("作业已提交");
        }
        JsonArray images = new JsonArray();
        for (String id : r.list("image_ids")) {
            JsonObject img = r.store().find("images", id);
            if (img == null || !Store.s(img, "_user_id").equals(Store.s(user, "id"))) {
                throw r.fail("图片不存在");
            }
            JsonObject o = new JsonObject();
            o.addProperty("url", Store.s(img, "url"));
            o.addProperty("video_url", "");
            images.add(o);
        }
        JsonObject video = MediaEndpoints.media(r, r.str("video_id"));
        if (video != null) {
            JsonObject o = new JsonObject();
            o.addProperty("url", "{base}upload/seed/video-cover-" + Store.s(video, "id") + ".png");
            o.addProperty("video_url", Store.s(video, "url"));
            images.add(o);
        }
        JsonObject audioRec = MediaEndpoints.media(r, r.str("audio_id"));
        String content = r.str("content");
        if (content.isEmpty() && images.size() == 0 && audioRec == null) {
            throw r.fail("请填写作业内容");
        }
        JsonObject lp = r.store().find("lesson_practices", Store.s(p, "lesson_practice_id"));
        JsonObject d = new JsonObject();
        d.addProperty("practice_id", Store.s(p, "id"));
        d.addProperty("_student_id", Store.s(st, "id"));
        d.addProperty("_user_id", Store.s(user, "id"));
        d.addProperty("_lesson_id", Store.s(lp, "lesson_id"));
        d.addProperty("title", r.str("title", Store.s(lp, "name")));
        d.addProperty("content", content);
        d.add("images", images);
        JsonObject audio = new JsonObject();
        audio.addProperty("id", audioRec == null ? "0" : Store.s(audioRec, "id"));
        audio.addProperty("url", Store.s(audioRec, "url"));
        audio.addProperty("duration", audioRec == null ? "0" : Store.s(audioRec, "duration"));
        audio.addProperty("name", Store.s(audioRec, "name"));
        d.add("audio", audio);
        d.addProperty("permission", "2".equals(r.str("permission")) ? "2" : "1");
        d.addProperty("is_excellent", "2");
        d.addProperty("tutor_comment", "");
        d.addProperty("tutor_comment_at", "");
        d.add("_thumbs", new JsonArray());
        r.store().insert("practice_dones", d);
        p.addProperty("_done", "1");
        r.msg("作业提交成功").exp(5).integral(2);
        JsonObject out = new JsonObject();
        out.addProperty("id", Store.s(d, "id"));
        out.addProperty("clock_last_days_str", "");
        out.addProperty("step_name", "");
        out.addProperty("step_time", "");
        out.add("step_image", ClockEndpoints.url(""));
        out.addProperty("gain_stars", "0");
        return out;
    }

    /** A handed-in homework as the beans read it (StudentPracticeDetailSBean.PracticeBean and the lists). */
    static JsonObject doneView(Req r, JsonObject d, JsonObject viewer) {
        String vid = viewer == null ? "" : Store.s(viewer, "id");
        JsonObject st = r.store().find("students", Store.s(d, "_student_id"));
        JsonObject lesson = r.store().find("lessons", Store.s(d, "_lesson_id"));
        JsonObject v = Store.pick(d, "id", "title", "content", "images", "is_excellent", "tutor_comment", "tutor_comment_at", "created_at");
        JsonObject audio = Store.copy(d.getAsJsonObject("audio"));
        audio.add("idX", audio.get("id"));
        v.add("audio", audio);
        v.addProperty("student_name", Store.s(st, "name"));
        v.addProperty("student_sex", Store.s(st, "sex"));
        v.addProperty("student_classes", (Store.s(st, "school_name") + " " + Store.s(st, "class_name")).trim());
        v.add("student_avatar", ClockEndpoints.url(st == null ? "" : Store.s(st.getAsJsonObject("avatar"), "url")));
        v.addProperty("lesson_name", Store.s(lesson, "name"));
        v.addProperty("is_my_student", Store.s(d, "_user_id").equals(vid) ? "1" : "2");
        v.addProperty("is_thumb", has(d, vid) ? "1" : "2");
        v.addProperty("thumb_count", String.valueOf(thumbs(d)));
        v.addProperty("comment_count", String.valueOf(comments(r, o -> Store.s(o, "done_id").equals(Store.s(d, "id"))
                && "0".equals(Store.s(o, "parent_id"))).size()));
        return v;
    }

    /** The share poster of a handed-in homework, shaped as clock/poster answers (ClockposterBean). */
    static JsonObject poster(Req r, JsonObject done) {
        JsonObject v = doneView(r, done, r.user());
        JsonObject user = r.store().find("users", Store.s(done, "_user_id"));
        JsonObject d = new JsonObject();
        d.addProperty("dynamic_id", Store.s(done, "id"));
        d.add("content", v.get("content"));
        d.add("created_at", v.get("created_at"));
        d.add("student_name", v.get("student_name"));
        d.add("student_avatar", v.get("student_avatar"));
        d.addProperty("user_name", Store.s(user, "name"));
        d.add("user_avatar", ClockEndpoints.url(user == null ? "" : Store.s(user.getAsJsonObject("avatar"), "url")));
        d.addProperty("user_clock_last", String.valueOf(r.store().count("practice_dones", "_student_id", Store.s(done, "_student_id"))));
        JsonArray images = new JsonArray();
        String videoUrl = "";
        String cover = "";
        for (JsonElement e : done.getAsJsonArray("images")) {
            JsonObject img = e.getAsJsonObject();
            if (Store.s(img, "video_url").isEmpty()) {
                images.add(ClockEndpoints.url(Store.s(img, "url")));
            } else {
                videoUrl = Store.s(img, "video_url");
                cover = Store.s(img, "url");
            }
        }
        d.add("images", images);
        JsonObject audio = new JsonObject();
        audio.addProperty("id", Store.s(done.getAsJsonObject("audio"), "id"));
        d.add("audio", audio);
        JsonObject video = new JsonObject();
        video.addProperty("id", videoUrl.isEmpty() ? "0" : "1");
        d.add("video", video);
        d.add("video_cover", ClockEndpoints.url(cover));
        d.add("image", ClockEndpoints.url(images.size() > 0 ? Store.s(images.get(0).getAsJsonObject(), "url") : cover));
        d.addProperty("url", "{base}dist/#/practice?id=" + Store.s(done, "id"));
        d.addProperty("name", Store.s(v, "student_name") + "的作业：" + Store.s(done, "title"));
        d.addProperty("description", Store.s(done, "content"));
        return d;
    }

    // ---- comments ----

    private static JsonObject comment(Req r, String id) {
        return r.store().get("practice_comments", id, "评论");
    }

    private static List<JsonObject> comments(Req r, java.util.function.Predicate<JsonObject> p) {
        List<JsonObject> l = r.store().filter("practice_comments", p);
        l.sort(StudentEndpoints.newestFirst());
        return l;
    }

    private static JsonObject addComment(Req r, JsonObject user, JsonObject done, JsonObject parent, String content) {
        JsonObject c = new JsonObject();
        c.addProperty("done_id", Store.s(done, "id"));
        c.addProperty("root_id", parent == null ? "0" : "0".equals(Store.s(parent, "root_id")) ? Store.s(parent, "id") : Store.s(parent, "root_id"));
        c.addProperty("parent_id", parent == null ? "0" : Store.s(parent, "id"));
        c.addProperty("_user_id", Store.s(user, "id"));
        c.addProperty("content", content);
        c.add("_thumbs", new JsonArray());
        return r.store().insert("practice_comments", c);
    }

    private static JsonObject userView(Req r, String userId) {
        JsonObject u = r.store().find("users", userId);
        JsonObject o = new JsonObject();
        o.addProperty("name", Store.s(u, "name"));
        o.add("avatar", ClockEndpoints.url(u == null ? "" : Store.s(u.getAsJsonObject("avatar"), "url")));
        return o;
    }

    /** StudentCommentsBean.DataBean: {comment, user, downs (first replies)}. */
    private static JsonObject commentView(Req r, JsonObject c, JsonObject viewer) {
        String vid = viewer == null ? "" : Store.s(viewer, "id");
        JsonObject cm = Store.pick(c, "id", "content", "created_at");
        cm.addProperty("is_thumb", has(c, vid) ? "1" : "2");
        cm.addProperty("thumb_count", String.valueOf(thumbs(c)));
        List<JsonObject> reps = comments(r, o -> Store.s(o, "root_id").equals(Store.s(c, "id")));
        cm.addProperty("reply_count", String.valueOf(reps.size()));
        cm.addProperty("is_self", Store.s(c, "_user_id").equals(vid) ? "1" : "2");
        JsonArray downs = new JsonArray();
        for (int i = 0; i < Math.min(3, reps.size()); i++) {
            JsonObject rv = replyView(r, reps.get(i), viewer);
            JsonObject o = Store.pick(rv, "id", "content", "parent_name");
            JsonObject u = new JsonObject();
            u.addProperty("name", rv.getAsJsonObject("user").get("name").getAsString());
            o.add("user", u);
            downs.add(o);
        }
        JsonObject d = new JsonObject();
        d.add("comment", cm);
        d.add("user", userView(r, Store.s(c, "_user_id")));
        d.add("downs", downs);
        return d;
    }

    /** StudentrepliesBean.DataBean. */
    private static JsonObject replyView(Req r, JsonObject c, JsonObject viewer) {
        String vid = viewer == null ? "" : Store.s(viewer, "id");
        JsonObject parent = r.store().find("practice_comments", Store.s(c, "parent_id"));
        JsonObject v = Store.pick(c, "id", "content", "created_at");
        v.addProperty("is_self", Store.s(c, "_user_id").equals(vid) ? "1" : "2");
        v.addProperty("is_thumb", has(c, vid) ? "1" : "2");
        v.addProperty("thumb_count", String.valueOf(thumbs(c)));
        boolean toReply = parent != null && !"0".equals(Store.s(parent, "root_id"));
        v.addProperty("parent_name", toReply ? Store.s(r.store().find("users", Store.s(parent, "_user_id")), "name") : "");
        v.addProperty("parent_content", toReply ? Store.s(parent, "content") : "");
        v.add("user", userView(r, Store.s(c, "_user_id")));
        return v;
    }

    // ---- likes ----

    private static boolean has(JsonObject o, String userId) {
        JsonArray a = o.getAsJsonArray("_thumbs");
        return a != null && !userId.isEmpty() && a.contains(new JsonPrimitive(userId));
    }

    private static int thumbs(JsonObject o) {
        JsonArray a = o.getAsJsonArray("_thumbs");
        return a == null ? 0 : a.size();
    }

    /** is_thumb (or type) "1" likes, anything else takes the like back. */
    private static void thumb(Req r, JsonObject o, JsonObject user) {
        JsonArray a = o.getAsJsonArray("_thumbs");
        if (a == null) {
            a = new JsonArray();
            o.add("_thumbs", a);
        }
        JsonPrimitive me = new JsonPrimitive(Store.s(user, "id"));
        boolean like = "1".equals(r.str("is_thumb", r.str("type")));
        for (JsonElement e : a.deepCopy()) {
            if (e.equals(me)) {
                a.remove(e);
            }
        }
        if (like) {
            a.add(me);
        }
        r.msg(like ? "点赞成功" : "已取消点赞");
    }
}
