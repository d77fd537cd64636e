/*
 * Registers the clock-in routes on the stub server and serves them from in-memory Store
 * collections. clock builds a post from uploaded image, video and audio records. view rebuilds a
 * post for the viewing user, joining its owner, student, task, likes, first comments and tutor
 * reviews. feed filters posts by visibility, user and task, newest first. Comments and replies
 * share one collection with ids above 100000, so isComment can tell a comment id from a post id,
 * and root_id and parent_id link each reply to its thread. Clock-in days are the distinct date
 * prefixes of created_at, and a post that raises that count to a rule's days returns the rule's
 * stars.
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

/**
 * Clock-in (打卡): the clock-in home (clock/index, ClockIndexBean), tasks (clock/tasks,
 * clock/taskDetail ClockTasksDetailBean, clock/taskSelect), the posts ("dynamics": clock/dynamics,
 * myDynamics, taskDynamics, dynamicOne as ClockDynamicsBean; dynamicDetail, dynamicBasInfo), the
 * submission (the app's raw JSON post to clock/clock, answered as TaskCheckBean), likes, comments
 * and their replies, tutor reviews with stars, complaints, the share card (share/clock
 * ShareClockBean) and poster (clock/poster), and v2/student/serviceInfo (the member service that
 * adding a clock-in needs).
 *
 * Data (data/clock.json): clock_home, clock_rules, clock_tasks, clock_posts {_user_id,
 * _student_id, task_id, content, images [{url, video_url, thumbnail_url}], audio {id, url,
 * duration, name}, permission "1" all / "2" tutors only, excellent_at, _thumbs}, clock_comments
 * and their replies {dynamic_id, root_id / parent_id "0" for a comment on the post, _user_id,
 * content, _thumbs; ids from 100001 so that an id names either a post or a comment},
 * clock_tutor_comments {dynamic_id, _user_id,
 * star, content}, complaint_types, complaints. Flags are "1" yes / "2" no, as the app reads them.
 */
final class ClockEndpoints implements Endpoints {

    private static final long COMMENT_IDS = 100000;

    @Override
    public void register(StubServer s) {
        s.api("clock/index", ClockEndpoints::index);
        s.api("clock/tasks", r -> {
            JsonObject user = r.user();
            JsonObject st = user == null ? null : StudentEndpoints.currentStudent(r, user);
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject t : r.store().all("clock_tasks")) {
                JsonObject o = Store.pick(t, "id", "title", "image");
                o.addProperty("desc", Store.s(t, "summary"));
                o.addProperty("dynamic_user_count", String.valueOf(taskUserCount(r, t)));
                o.addProperty("clocked", st != null && clockedToday(r, st, Store.s(t, "id")) ? "1" : "2");
                out.add(o);
            }
            return r.page(out);
        });
        s.api("clock/taskDetail", ClockEndpoints::taskDetail);
        s.api("clock/taskSelect", r -> {
            r.needUser();
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject t : r.store().all("clock_tasks")) {
                out.add(Store.pick(t, "id", "title"));
            }
            return r.page(out);
        });
        s.api("clock/students", r -> {
            JsonObject user = r.needUser();
            JsonObject d = new JsonObject();
            d.add("data", Store.pick(StudentEndpoints.students(r, user), "id", "name"));
            return d;
        });
        s.api("v2/student/serviceInfo", r -> {
            JsonObject user = r.needUser();
            JsonObject st = StudentEndpoints.currentStudent(r, user);
            JsonObject d = new JsonObject();
            d.addProperty("service_end_at", st == null || Store.s(st, "service_end_at").compareTo(Store.now()) < 0
                    ? "" : Store.s(st, "service_end_at"));
            return d;
        });

        s.api("clock/dynamics", r -> feed(r, null, null));
        s.api("clock/myDynamics", r -> {
            JsonObject user = r.needUser();
            return feed(r, Store.s(user, "id"), null);
        });
        s.api("clock/taskDynamics", r -> {
            String task = r.str("task_id", r.str("id"));
            r.store().get("clock_tasks", task, "打卡任务");
            return feed(r, null, task);
        });
        s.api("clock/dynamicOne", r -> {
            JsonObject post = post(r, r.need("id", "缺少动态ID"));
            JsonObject d = new JsonObject();
            JsonArray a = new JsonArray();
            a.add(view(r, post, r.user()));
            d.add("data", a);
            return d;
        });
        s.api("clock/dynamicDetail", r -> {
            JsonObject post = post(r, r.need("id", "缺少动态ID"));
            JsonObject d = new JsonObject();
            d.add("data", view(r, post, r.user()));
            return d;
        });
        s.api("clock/dynamicBasInfo", r -> {
            JsonObject post = post(r, r.need("id", "缺少动态ID"));
            JsonObject d = new JsonObject();
            JsonArray a = new JsonArray();
            a.add(Store.pick(post, "content", "images", "audio"));
            d.add("data", a);
            return d;
        });
        s.api("clock/clock", ClockEndpoints::clock);
        s.api("clock/dynamicThumb", r -> {
            JsonObject user = r.needUser();
            thumb(r, post(r, r.need("id", "缺少动态ID")), user);
            return null;
        });
        s.api("clock/dynamicDelete", r -> {
            JsonObject user = r.needUser();
            JsonObject post = post(r, r.need("id", "缺少动态ID"));
            if (!Store.s(post, "_user_id").equals(Store.s(user, "id"))) {
                throw r.fail("只能删除自己的打卡");
            }
            r.store().list("clock_posts").remove(post);
            r.msg("删除成功");
            return null;
        });

        s.api("clock/dynamicComment", r -> {
            JsonObject user = r.needUser();
            JsonObject post = post(r, r.need("id", "缺少动态ID"));
            addComment(r, user, post, null, r.need("content", "请输入评论内容"));
            r.msg("评论成功");
            return null;
        });
        s.api("clock/dynamicComments", r -> {
            JsonObject post = post(r, r.need("id", "缺少动态ID"));
            JsonObject user = r.user();
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject c : topComments(r, Store.s(post, "id"))) {
                out.add(commentView(r, c, post, user));
            }
            JsonObject page = r.page(out);
            page.getAsJsonObject("meta").addProperty("total", String.valueOf(out.size()));
            return page;
        });
        s.api("clock/dynamicCommentOne", r -> {
            JsonObject c = comment(r, r.need("id", "缺少评论ID"));
            JsonObject d = new JsonObject();
            JsonArray a = new JsonArray();
            a.add(commentView(r, c, r.store().find("clock_posts", Store.s(c, "dynamic_id")), r.user()));
            d.add("data", a);
            return d;
        });
        // id: a comment or reply (answered: a reply to it), or a post (a comment on it; with
        // parent_id of a comment or reply and type "3", a reply to that one).
        s.api("clock/commentReply", r -> {
            JsonObject user = r.needUser();
            String id = r.need("id", "缺少评论ID");
            String content = r.need("content", "请输入回复内容");
            JsonObject c;
            if (isComment(id)) {
                JsonObject parent = comment(r, id);
                c = addComment(r, user, post(r, Store.s(parent, "dynamic_id")), parent, content);
            } else {
                JsonObject post = post(r, id);
                JsonObject parent = "3".equals(r.str("type")) && isComment(r.str("parent_id")) ? comment(r, r.str("parent_id")) : null;
                c = addComment(r, user, post, parent, content);
            }
            r.msg("回复成功");
            JsonObject d = new JsonObject();
            d.addProperty("id", Store.s(c, "id"));
            return d;
        });
        // id: a comment (its replies) or a post (all its comments and replies, type 1 comment,
        // 2 reply to a comment, 3 reply to a reply).
        s.api("clock/replies", r -> {
            String id = r.need("id", "缺少评论ID");
            JsonObject user = r.user();
            List<JsonObject> list;
            if (isComment(id)) {
                list = replies(r, Store.s(comment(r, id), "id"));
            } else {
                list = r.store().where("clock_comments", "dynamic_id", Store.s(post(r, id), "id"));
                list.sort(StudentEndpoints.newestFirst());
            }
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject c : list) {
                out.add(replyView(r, c, user));
            }
            return r.page(out);
        });
        s.api("clock/replyOne", r -> {
            JsonObject c = comment(r, r.need("id", "缺少回复ID"));
            JsonObject d = new JsonObject();
            JsonArray a = new JsonArray();
            a.add(replyView(r, c, r.user()));
            d.add("data", a);
            return d;
        });
        s.api("clock/commentThumb", r -> {
            JsonObject user = r.needUser();
            thumb(r, comment(r, r.need("id", "缺少评论ID")), user);
            return null;
        });
        s.api("clock/commentDelete", r -> {
            JsonObject user = r.needUser();
            JsonObject c = comment(r, r.need("id", "缺少评论ID"));
            JsonObject post = r.store().find("clock_posts", Store.s(c, "dynamic_id"));
            String uid = Store.s(user, "id");
            if (!Store.s(c, "_user_id").equals(uid) && !Store.s(post, "_user_id").equals(uid)) {
                throw r.fail("只能删除自己的评论");
            }
            for (JsonObject o : r.store().all("clock_comments")) {
                if (o == c || Store.s(o, "root_id").equals(Store.s(c, "id")) || Store.s(o, "parent_id").equals(Store.s(c, "id"))) {
                    r.store().list("clock_comments").remove(o);
                }
            }
            r.msg("删除成功");
            return null;
        });
        s.api("student/complaintTypes", r -> Store.pick(r.store().all("complaint_types"), "id", "name"));
        s.api("clock/dynamicComplaint", r -> complaint(r, "clock_dynamic", post(r, r.need("id", "缺少动态ID"))));
        s.api("clock/commentComplaint", r -> complaint(r, "clock_comment", comment(r, r.need("id", "缺少评论ID"))));

        s.api("clock/tutorComment", r -> {
            JsonObject user = r.needUser();
            if (!"1".equals(Store.s(user, "is_tutor"))) {
                throw r.fail("只有导师可以点评");
            }
            JsonObject post = post(r, r.str("dynamic_id", r.str("id")));
            double star;
            try {
                star = Double.parseDouble(r.str("star"));
            } catch (NumberFormatException e) {
                star = 0;
            }
            if (star <= 0 || star > 5) {
                throw r.fail("请选择评分");
            }
            JsonObject t = new JsonObject();
            t.addProperty("dynamic_id", Store.s(post, "id"));
            t.addProperty("_user_id", Store.s(user, "id"));
            t.addProperty("star", star == Math.floor(star) ? String.valueOf((int) star) : String.valueOf(star));
            t.addProperty("content", r.need("content", "请输入点评内容"));
            r.store().insert("clock_tutor_comments", t);
            r.msg("点评成功");
            return null;
        });
        s.api("clock/tutorCommentDelete", r -> {
            JsonObject user = r.needUser();
            JsonObject t = r.store().get("clock_tutor_comments", r.need("id", "缺少点评ID"), "点评");
            if (!Store.s(t, "_user_id").equals(Store.s(user, "id"))) {
                throw r.fail("只能删除自己的点评");
            }
            r.store().list("clock_tutor_comments").remove(t);
            r.msg("删除成功");
            return null;
        });
        s.api("share/clock", r -> shareCard(r, post(r, r.need("id", "缺少动态ID"))));
        // Also the poster of a handed-in homework (HomeworkEndpoints' ids are apart from posts').
        s.api("clock/poster", r -> {
            String id = r.need("id", "缺少动态ID");
            JsonObject done = r.store().find("clock_posts", id) == null ? r.store().find("practice_dones", id) : null;
            if (done != null) {
                return HomeworkEndpoints.poster(r, done);
            }
            JsonObject post = post(r, id);
            JsonObject d = shareCard(r, post);
            JsonObject v = view(r, post, r.user());
            d.add("content", v.get("content"));
            d.add("created_at", v.get("created_at"));
            d.add("images", v.get("images"));
            d.add("user_clock_last", v.get("user_clock_last"));
            JsonObject audio = new JsonObject();
            audio.addProperty("id", Store.s(post.getAsJsonObject("audio"), "id"));
            d.add("audio", audio);
            String videoUrl = "";
            String cover = "";
            for (JsonElement e : post.getAsJsonArray("images")) {
                if (!Store.s(e.getAsJsonObject(), "video_url").isEmpty()) {
                    videoUrl = Store.s(e.getAsJsonObject(), "video_url");
                    cover = Store.s(e.getAsJsonObject(), "url");
                }
            }
            JsonObject video = new JsonObject();
            video.addProperty("id", videoUrl.isEmpty() ? "0" : "1");
            video.addProperty("url", videoUrl);
            d.add("video", video);
            d.add("video_cover", url(cover));
            d.addProperty("url", "{base}dist/#/clock?id=" + Store.s(post, "id"));
            d.addProperty("name", v.get("student_name").getAsString().isEmpty() ? Store.s(v, "user_name") + "的打卡" : Store.s(v, "student_name") + "的打卡");
            d.addProperty("description", Store.s(post, "content"));
            return d;
        });
        // The growth record of a post's student (OtherGrowthRecordActivity, LeRecordStudyBean).
        s.api("archive/studentInfo", r -> {
            JsonObject st = r.store().get("students", r.need("id", "缺少学员ID"), "学员");
            List<JsonObject> posts = r.store().where("clock_posts", "_student_id", Store.s(st, "id"));
            int days = days(posts).size();
            JsonObject d = new JsonObject();
            d.addProperty("name", Store.s(st, "name"));
            d.add("avatar", url(Store.s(st.getAsJsonObject("avatar"), "url")));
            d.addProperty("level_name", "Lv" + (1 + days / 7));
            d.addProperty("level_min", "0");
            d.addProperty("level_max", "70");
            d.addProperty("exp", String.valueOf(days * 5 + r.store().count("practice_dones", "_student_id", Store.s(st, "id")) * 5));
            d.addProperty("service_end_at", Store.s(st, "service_end_at"));
            d.addProperty("can_practice_record", "2");
            JsonObject model = new JsonObject();
            JsonArray legend = new JsonArray();
            JsonArray table = new JsonArray();
            JsonArray dims = new JsonArray();
            for (JsonObject task : r.store().all("clock_tasks")) {
                JsonObject n = new JsonObject();
                n.addProperty("name", Store.s(task, "title"));
                legend.add(n);
                JsonObject v = new JsonObject();
                v.addProperty("value", String.valueOf(r.store().filter("clock_posts", p -> Store.s(p, "_student_id").equals(Store.s(st, "id"))
                        && Store.s(p, "task_id").equals(Store.s(task, "id"))).size()));
                dims.add(v);
            }
            JsonObject row = new JsonObject();
            row.addProperty("type", "1");
            row.add("dimension", dims);
            table.add(row);
            model.add("legend_names", legend);
            model.add("table_data", table);
            d.add("model", model);
            return d;
        });
        s.page("clock", "clock_posts");
    }

    // ---- home and tasks ----

    private static Object index(Req r) {
        JsonObject user = r.user();
        JsonObject st = user == null ? null : StudentEndpoints.currentStudent(r, user);
        JsonObject home = r.store().object("clock_home");
        JsonObject d = new JsonObject();
        d.add("info", Store.pick(home, "title", "desc", "image"));
        d.add("award_cards", Store.copy(home).getAsJsonArray("award_cards"));
        d.addProperty("award_rules", Store.s(home, "award_rules"));
        d.addProperty("clock_last", String.valueOf(st == null ? 0 : streak(days(mine(r, user, st, null)))));
        JsonArray today = new JsonArray();
        for (JsonObject t : r.store().all("clock_tasks")) {
            String tid = Store.s(t, "id");
            Set<String> who = new TreeSet<>();
            for (JsonObject p : r.store().where("clock_posts", "task_id", tid)) {
                if (Store.s(p, "created_at").startsWith(Store.today())) {
                    who.add(Store.s(p, "_user_id") + "/" + Store.s(p, "_student_id"));
                }
            }
            JsonObject o = new JsonObject();
            o.addProperty("task_id", tid);
            o.addProperty("title", Store.s(t, "title"));
            o.addProperty("clocked_count", String.valueOf(who.size()));
            o.addProperty("clocked", st != null && clockedToday(r, st, tid) ? "1" : "2");
            today.add(o);
        }
        d.add("today", today);
        return d;
    }

    private static Object taskDetail(Req r) {
        JsonObject t = r.store().get("clock_tasks", r.str("id", r.str("task_id")), "打卡任务");
        JsonObject user = r.user();
        JsonObject st = user == null ? null : StudentEndpoints.currentStudent(r, user);
        int done = st == null ? 0 : days(mine(r, user, st, Store.s(t, "id"))).size();
        JsonObject d = Store.pick(t, "id", "title", "desc", "lesson_name", "class_name", "dimension_names");
        d.addProperty("clock_last_days", String.valueOf(done));
        d.addProperty("dynamic_user_count", String.valueOf(taskUserCount(r, t)));
        JsonArray rules = new JsonArray();
        String next = "已完成全部奖励";
        for (JsonObject rule : r.store().all("clock_rules")) {
            rules.add(Store.copy(rule));
            int need = Store.i(rule, "days");
            if (need > done && next.startsWith("已")) {
                next = "再打卡" + (need - done) + "天可获得" + Store.s(rule, "stars") + "颗星";
            }
        }
        d.add("rules", rules);
        d.addProperty("next_days", next);
        JsonObject home = r.store().object("clock_home");
        d.add("award_cards", Store.copy(home).getAsJsonArray("award_cards"));
        d.addProperty("award_rules", Store.s(home, "award_rules"));
        return d;
    }

    private static int taskUserCount(Req r, JsonObject task) {
        Set<String> who = new TreeSet<>();
        for (JsonObject p : r.store().where("clock_posts", "task_id", Store.s(task, "id"))) {
            who.add(Store.s(p, "_user_id") + "/" + Store.s(p, "_student_id"));
        }
        return who.size();
    }

    private static boolean clockedToday(Req r, JsonObject st, String taskId) {
        return !r.store().filter("clock_posts", p -> Store.s(p, "_student_id").equals(Store.s(st, "id"))
                && Store.s(p, "task_id").equals(taskId) && Store.s(p, "created_at").startsWith(Store.today())).isEmpty();
    }

    /** Posts of the student ST (of USER), of one task when TASK is not null. */
    private static List<JsonObject> mine(Req r, JsonObject user, JsonObject st, String task) {
        return r.store().filter("clock_posts", p -> Store.s(p, "_user_id").equals(Store.s(user, "id"))
                && Store.s(p, "_student_id").equals(Store.s(st, "id")) && (task == null || Store.s(p, "task_id").equals(task)));
    }

    private static Set<String> days(List<JsonObject> posts) {
        Set<String> d = new TreeSet<>();
        for (JsonObject p : posts) {
            String at = Store.s(p, "created_at");
            if (at.length() >= 10) {
                d.add(at.substring(0, 10));
            }
        }
        return d;
    }

    /** Consecutive days with a clock-in, ending today or yesterday. */
    static int streak(Set<String> days) {
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        try {
            long day = f.parse(Store.today()).getTime();
            if (!days.contains(Store.today())) {
                day -= 86400000L;
            }
            int n = 0;
            while (days.contains(f.format(new Date(day)))) {
                n++;
                day -= 86400000L;
            }
            return n;
        } catch (ParseException e) {
            return 0;
        }
    }

    // ---- posts ----

    private static JsonObject post(Req r, String id) {
        return r.store().get("clock_posts", id, "打卡动态");
    }

    private static boolean visible(JsonObject post, JsonObject viewer) {
        return !"2".equals(Store.s(post, "permission")) || viewer != null
                && (Store.s(post, "_user_id").equals(Store.s(viewer, "id")) || "1".equals(Store.s(viewer, "is_tutor")));
    }

    /** Visible posts, newest first; of one user / one task when given. */
    private static JsonObject feed(Req r, String userId, String taskId) {
        JsonObject viewer = r.user();
        List<JsonObject> list = r.store().filter("clock_posts", p -> visible(p, viewer)
                && (userId == null || Store.s(p, "_user_id").equals(userId))
                && (taskId == null || Store.s(p, "task_id").equals(taskId)));
        list.sort(StudentEndpoints.newestFirst());
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject p : list) {
            out.add(view(r, p, viewer));
        }
        return r.page(out);
    }

    /** The post as ClockDynamicsBean.DataBean / ClockdynamicDetailBean.DataBean for VIEWER. */
    static JsonObject view(Req r, JsonObject p, JsonObject viewer) {
        String vid = viewer == null ? "" : Store.s(viewer, "id");
        JsonObject owner = r.store().find("users", Store.s(p, "_user_id"));
        JsonObject st = r.store().find("students", Store.s(p, "_student_id"));
        JsonObject task = r.store().find("clock_tasks", Store.s(p, "task_id"));
        JsonObject v = Store.pick(p, "id", "content", "created_at", "images", "audio");
        v.addProperty("task_id", task == null ? "0" : Store.s(task, "id"));
        v.addProperty("task_title", Store.s(task, "title"));
        v.addProperty("excellent_at", Store.s(p, "excellent_at"));
        v.addProperty("user_name", Store.s(owner, "name"));
        v.add("user_avatar", url(owner == null ? "" : Store.s(owner.getAsJsonObject("avatar"), "url")));
        v.addProperty("student_id", st == null ? "0" : Store.s(st, "id"));
        v.addProperty("student_name", Store.s(st, "name"));
        v.add("student_avatar", url(st == null ? "" : Store.s(st.getAsJsonObject("avatar"), "url")));
        v.addProperty("student_level", Store.s(st, "level_name"));
        List<JsonObject> ofAuthor = r.store().filter("clock_posts", o -> Store.s(o, "_user_id").equals(Store.s(p, "_user_id"))
                && Store.s(o, "_student_id").equals(Store.s(p, "_student_id")));
        v.addProperty("user_clock_last", String.valueOf(days(ofAuthor).size()));
        v.addProperty("is_mine", Store.s(p, "_user_id").equals(vid) ? "1" : "2");
        String thumbed = has(p, vid) ? "1" : "2";
        v.addProperty("is_thumb", thumbed);
        v.addProperty("is_thumbed", thumbed);
        v.addProperty("thumbs_count", String.valueOf(thumbs(p)));
        List<JsonObject> cs = topComments(r, Store.s(p, "id"));
        v.addProperty("comments_count", String.valueOf(cs.size()));
        JsonArray first = new JsonArray();
        for (int i = 0; i < Math.min(3, cs.size()); i++) {
            JsonObject c = new JsonObject();
            c.addProperty("content", Store.s(cs.get(i), "content"));
            c.addProperty("user_name", Store.s(r.store().find("users", Store.s(cs.get(i), "_user_id")), "name"));
            c.addProperty("comments_count", String.valueOf(replies(r, Store.s(cs.get(i), "id")).size()));
            first.add(c);
        }
        v.add("comments", first);
        JsonArray tutors = new JsonArray();
        String stars = "0";
        for (JsonObject t : r.store().where("clock_tutor_comments", "dynamic_id", Store.s(p, "id"))) {
            JsonObject o = Store.pick(t, "id", "content", "created_at");
            o.addProperty("name", Store.s(r.store().find("users", Store.s(t, "_user_id")), "name"));
            o.addProperty("is_mine", Store.s(t, "_user_id").equals(vid) ? "1" : "2");
            tutors.add(o);
            stars = Store.s(t, "star");
        }
        v.add("tutor_comments", tutors);
        v.addProperty("tutor_stars", stars);
        v.addProperty("can_tutor_comment", viewer != null && "1".equals(Store.s(viewer, "is_tutor")) ? "1" : "2");
        JsonObject mineSt = viewer == null ? null : StudentEndpoints.currentStudent(r, viewer);
        JsonObject tags = new JsonObject();
        tags.addProperty("same_school", same(st, mineSt, "school_name") ? "1" : "2");
        tags.addProperty("same_class", same(st, mineSt, "school_name") && same(st, mineSt, "class_name") ? "1" : "2");
        v.add("tags", tags);
        return v;
    }

    private static boolean same(JsonObject a, JsonObject b, String field) {
        return a != null && b != null && !Store.s(a, "id").equals(Store.s(b, "id"))
                && !Store.s(a, field).isEmpty() && Store.s(a, field).equals(Store.s(b, field));
    }

    static JsonObject url(String u) {
        JsonObject o = new JsonObject();
        o.addProperty("url", u);
        return o;
    }

    /**
     * The app's raw JSON post: task_id, student_id, content, image_ids [ids of common/images],
     * video_id / audio_id (common/video), permission. Answers TaskCheckBean's data: the new id and
     * the reward when the student's clock-in days reach a rule's days.
     */
    private static Object clock(Req r) {
        JsonObject user = r.needUser();
        JsonObject st = StudentEndpoints.student(r, user, r.str("student_id"));
        String taskId = r.str("task_id", "0");
        JsonObject task = "0".equals(taskId) ? null : r.store().get("clock_tasks", taskId, "打卡任务");
        JsonArray images = new JsonArray();
        for (String id : r.list("image_ids")) {
            JsonObject img = r.store().find("images", id);
            if (img == null || !Store.s(img, "_user_id").equals(Store.s(user, "id"))) {
                throw r.fail("图片不存在");
            }
            JsonObject o = new JsonObject();
            o.addProperty("url", Store.s(img, "url"));
            o.addProperty("thumbnail_url", Store.s(img, "url"));
            o.addProperty("video_url", "");
            images.add(o);
        }
        JsonObject video = MediaEndpoints.media(r, r.str("video_id"));
        if (r.has("video_id") && !"0".equals(r.str("video_id")) && video == null) {
            throw r.fail("视频不存在");
        }
        if (video != null) {
            JsonObject o = new JsonObject();
            o.addProperty("url", "{base}upload/seed/video-cover-" + Store.s(video, "id") + ".png");
            o.addProperty("thumbnail_url", Store.s(o, "url"));
            o.addProperty("video_url", Store.s(video, "url"));
            images.add(o);
        }
        JsonObject audioRec = MediaEndpoints.media(r, r.str("audio_id"));
        if (r.has("audio_id") && !"0".equals(r.str("audio_id")) && audioRec == null) {
            throw r.fail("音频不存在");
        }
        JsonObject audio = new JsonObject();
        audio.addProperty("id", audioRec == null ? "0" : Store.s(audioRec, "id"));
        audio.addProperty("url", Store.s(audioRec, "url"));
        audio.addProperty("duration", audioRec == null ? "0" : Store.s(audioRec, "duration"));
        audio.addProperty("name", Store.s(audioRec, "name"));
        String content = r.str("content");
        if (content.isEmpty() && images.size() == 0 && audioRec == null) {
            throw r.fail("请输入打卡内容或添加图片、视频、音频");
        }
        int before = days(mine(r, user, st, null)).size();
        JsonObject p = new JsonObject();
        p.addProperty("_user_id", Store.s(user, "id"));
        p.addProperty("_student_id", Store.s(st, "id"));
        p.addProperty("task_id", task == null ? "0" : Store.s(task, "id"));
        p.addProperty("content", content);
        p.add("images", images);
        p.add("audio", audio);
        p.addProperty("permission", "2".equals(r.str("permission")) ? "2" : "1");
        p.addProperty("excellent_at", "");
        p.add("_thumbs", new JsonArray());
        r.store().insert("clock_posts", p);
        int after = days(mine(r, user, st, null)).size();
        JsonObject d = new JsonObject();
        d.addProperty("id", Store.s(p, "id"));
        d.addProperty("clock_last_days_str", "已累计打卡" + after + "天");
        d.addProperty("step_name", "");
        d.addProperty("step_time", "");
        d.add("step_image", url(""));
        d.addProperty("gain_stars", "0");
        if (after > before) {
            for (JsonObject rule : r.store().all("clock_rules")) {
                if (Store.i(rule, "days") == after) {
                    d.addProperty("step_name", "累计打卡" + after + "天");
                    d.addProperty("step_time", Store.s(p, "created_at"));
                    d.add("step_image", url(Store.s(rule.getAsJsonObject("icon"), "thumbnail_url")));
                    d.addProperty("gain_stars", Store.s(rule, "stars"));
                }
            }
            r.exp(5).integral(2);
        }
        r.msg("打卡成功");
        return d;
    }

    /** The share card (ShareClockBean) of a post. */
    private static JsonObject shareCard(Req r, JsonObject post) {
        JsonObject v = view(r, post, r.user());
        JsonObject d = new JsonObject();
        d.addProperty("dynamic_id", Store.s(post, "id"));
        d.add("user_name", v.get("user_name"));
        d.add("user_avatar", v.get("user_avatar"));
        d.add("student_name", v.get("student_name"));
        d.add("student_avatar", v.get("student_avatar"));
        String author = Store.s(post, "_user_id") + "/" + Store.s(post, "_student_id");
        List<Integer> others = new ArrayList<>();
        Map<String, Integer> counts = new HashMap<>();
        for (JsonObject p : r.store().all("clock_posts")) {
            String k = Store.s(p, "_user_id") + "/" + Store.s(p, "_student_id");
            counts.put(k, counts.getOrDefault(k, 0) + 1);
        }
        int total = counts.getOrDefault(author, 0);
        for (Map.Entry<String, Integer> e : counts.entrySet()) {
            if (!e.getKey().equals(author)) {
                others.add(e.getValue());
            }
        }
        int below = 0;
        for (int n : others) {
            below += n < total ? 1 : 0;
        }
        d.addProperty("clock_total", String.valueOf(total));
        d.addProperty("over_percent", String.valueOf(others.isEmpty() ? 100 : below * 100 / others.size()));
        d.addProperty("copywriting", Store.s(r.store().object("clock_home"), "copywriting"));
        d.addProperty("download_url", "{base}dist/#/download");
        String img = Store.s(Store.copy(r.store().object("clock_home")).getAsJsonObject("image"), "url");
        JsonArray images = post.getAsJsonArray("images");
        if (images != null && images.size() > 0) {
            img = Store.s(images.get(0).getAsJsonObject(), "url");
        }
        d.add("image", url(img));
        return d;
    }

    // ---- comments, replies, likes, complaints ----

    /** Comments and replies share one collection and ids from 100001, apart from posts' ids. */
    static boolean isComment(String id) {
        try {
            return Long.parseLong(id) > COMMENT_IDS;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    private static JsonObject comment(Req r, String id) {
        JsonObject c = isComment(id) ? r.store().find("clock_comments", id) : null;
        if (c == null) {
            throw r.fail("评论不存在");
        }
        return c;
    }

    /** A comment on POST, or a reply to PARENT (a comment or a reply) when not null. */
    private static JsonObject addComment(Req r, JsonObject user, JsonObject post, JsonObject parent, String content) {
        long max = COMMENT_IDS;
        for (JsonObject o : r.store().all("clock_comments")) {
            max = Math.max(max, Store.i(o, "id"));
        }
        JsonObject c = new JsonObject();
        c.addProperty("id", max + 1);
        c.addProperty("dynamic_id", Store.s(post, "id"));
        c.addProperty("root_id", parent == null ? "0" : "0".equals(Store.s(parent, "root_id")) ? Store.s(parent, "id") : Store.s(parent, "root_id"));
        c.addProperty("parent_id", parent == null ? "0" : Store.s(parent, "id"));
        c.addProperty("_user_id", Store.s(user, "id"));
        c.addProperty("content", content);
        c.add("_thumbs", new JsonArray());
        return r.store().insert("clock_comments", c);
    }

    private static List<JsonObject> topComments(Req r, String postId) {
        List<JsonObject> l = r.store().filter("clock_comments", o -> Store.s(o, "dynamic_id").equals(postId)
                && "0".equals(Store.s(o, "root_id")));
        l.sort(StudentEndpoints.newestFirst());
        return l;
    }

    private static List<JsonObject> replies(Req r, String commentId) {
        List<JsonObject> l = r.store().where("clock_comments", "root_id", commentId);
        l.sort(StudentEndpoints.newestFirst());
        return l;
    }

    private static JsonObject commentView(Req r, JsonObject c, JsonObject post, JsonObject viewer) {
        String vid = viewer == null ? "" : Store.s(viewer, "id");
        JsonObject author = r.store().find("users", Store.s(c, "_user_id"));
        JsonObject v = Store.pick(c, "id", "content", "created_at");
        v.addProperty("user_name", Store.s(author, "name"));
        v.add("user_avatar", url(author == null ? "" : Store.s(author.getAsJsonObject("avatar"), "url")));
        v.addProperty("is_mine", Store.s(c, "_user_id").equals(vid) ? "1" : "2");
        v.addProperty("is_thumb", has(c, vid) ? "1" : "2");
        v.addProperty("thumbs_count", String.valueOf(thumbs(c)));
        v.addProperty("parent_is_author", post != null && Store.s(post, "_user_id").equals(Store.s(c, "_user_id")) ? "1" : "2");
        v.addProperty("clock_last_days", String.valueOf(days(r.store().where("clock_posts", "_user_id", Store.s(c, "_user_id"))).size()));
        List<JsonObject> reps = replies(r, Store.s(c, "id"));
        v.addProperty("replies_count", String.valueOf(reps.size()));
        JsonArray first = new JsonArray();
        for (int i = 0; i < Math.min(3, reps.size()); i++) {
            JsonObject rv = replyView(r, reps.get(i), viewer);
            JsonObject o = Store.pick(rv, "content", "id", "is_mine", "parent_name", "user_name");
            o.addProperty("parent_is_author", post != null && Store.s(post, "_user_id").equals(Store.s(reps.get(i), "_user_id")) ? "1" : "2");
            first.add(o);
        }
        v.add("replies", first);
        return v;
    }

    /** ClockrepliesBean.DataBean: type 1 a comment on the post, 2 a reply to a comment, 3 to a reply. */
    private static JsonObject replyView(Req r, JsonObject c, JsonObject viewer) {
        String vid = viewer == null ? "" : Store.s(viewer, "id");
        JsonObject author = r.store().find("users", Store.s(c, "_user_id"));
        JsonObject parent = r.store().find("clock_comments", Store.s(c, "parent_id"));
        JsonObject v = Store.pick(c, "id", "content", "created_at");
        v.addProperty("user_name", Store.s(author, "name"));
        v.add("user_avatar", url(author == null ? "" : Store.s(author.getAsJsonObject("avatar"), "url")));
        v.addProperty("student_name", "");
        v.addProperty("is_mine", Store.s(c, "_user_id").equals(vid) ? "1" : "2");
        v.addProperty("is_thumb", has(c, vid) ? "1" : "2");
        v.addProperty("thumbs_count", String.valueOf(thumbs(c)));
        v.addProperty("type", parent == null ? "1" : "0".equals(Store.s(parent, "root_id")) ? "2" : "3");
        v.addProperty("parent_name", parent == null ? "" : Store.s(r.store().find("users", Store.s(parent, "_user_id")), "name"));
        v.addProperty("parent_content", parent == null ? "" : Store.s(parent, "content"));
        return v;
    }

    private static boolean has(JsonObject o, String userId) {
        JsonArray a = o.getAsJsonArray("_thumbs");
        return a != null && !userId.isEmpty() && a.contains(new JsonPrimitive(userId));
    }

    private static int thumbs(JsonObject o) {
        JsonArray a = o.getAsJsonArray("_thumbs");
        return a == null ? 0 : a.size();
    }

    /** type "1" likes, "2" takes the like back. */
    private static void thumb(Req r, JsonObject o, JsonObject user) {
        String type = r.need("type", "缺少点赞类型");
        JsonArray a = o.getAsJsonArray("_thumbs");
        if (a == null) {
            a = new JsonArray();
            o.add("_thumbs", a);
        }
        JsonPrimitive me = new JsonPrimitive(Store.s(user, "id"));
        if ("1".equals(type)) {
            if (a.contains(me)) {
                throw r.fail("已经点过赞了");
            }
            a.add(me);
            r.msg("点赞成功");
        } else {
            a.remove(me);
            r.msg("已取消点赞");
        }
    }

    static Object complaint(Req r, String kind, JsonObject target) {
        JsonObject user = r.needUser();
        JsonObject type = r.store().find("complaint_types", r.need("type", "请选择举报类型"));
        if (type == null) {
            throw r.fail("请选择举报类型");
        }
        JsonObject c = new JsonObject();
        c.addProperty("kind", kind);
        c.addProperty("target_id", Store.s(target, "id"));
        c.addProperty("type", Store.s(type, "id"));
        c.addProperty("_user_id", Store.s(user, "id"));
        r.store().insert("complaints", c);
        r.msg("举报成功，我们会尽快处理");
        return null;
    }
}
