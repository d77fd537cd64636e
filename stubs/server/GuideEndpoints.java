package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/**
 * A study point's help group, task guides and notes.
 *
 * Help group (taskHelp/*): questions "help_questions" {_user_id, _student_id, point_id, content}
 * and their answers "help_answers" {_user_id, _student_id, question_id, content}, likes
 * "help_thumbs" {_user_id, answer_id}, reports "help_complaints" {_user_id, target, target_id,
 * type}. Only the author deletes.
 *
 * Guides (pointTask/*): a task with open_guide "1" has a guide "task_guides" {_task_id,
 * introduction, intro_audio, content, questions: [...]}; pointTask/guides starts (or continues) the
 * student's walk through it, a "guide_records" record; pointTask/doGuide answers one question
 * (option "a" / "b"); when all are answered the guide counts as finished ("guide_finishes", which
 * the point's task list reads as finish_guide_at).
 *
 * Notes (taskNote/*): "task_notes" {_student_id, task_id, point_id, content, images, audio_id},
 * added by the raw JSON post taskNote/add.
 */
final class GuideEndpoints implements Endpoints {

    @Override
    public void register(StubServer s) {
        // ---- help group ----
        s.api("taskHelp/questions", r -> {
            JsonObject user = r.needUser();
            JsonObject point = r.store().get("life_lessons", r.need("point_id", "缺少研学单元"), "研学单元");
            List<JsonObject> qs = r.store().where("help_questions", "point_id", Store.s(point, "id"));
            qs.sort(Comparator.comparing((JsonObject o) -> Store.s(o, "created_at")).thenComparing(o -> Store.i(o, "id")).reversed());
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject q : qs) {
                List<JsonObject> answers = r.store().where("help_answers", "question_id", Store.s(q, "id"));
                JsonObject o = new JsonObject();
                o.addProperty("id", Store.s(q, "id"));
                o.addProperty("question", Store.s(q, "content"));
                o.addProperty("answer", answers.isEmpty() ? "" : Store.s(answers.get(0), "content"));
                o.addProperty("answer_user_name", answers.isEmpty() ? "" : Store.s(author(r, answers.get(0)), "name"));
                o.addProperty("answers_count", String.valueOf(answers.size()));
                o.addProperty("question_is_mine", mine(user, q) ? "1" : "2");
                out.add(o);
            }
            return r.page(out);
        });
        s.api("taskHelp/question", r -> {
            JsonObject user = r.needUser();
            JsonObject st = GrowthEndpoints.needStudent(r);
            JsonObject point = r.store().get("life_lessons", r.need("point_id", "缺少研学单元"), "研学单元");
            String content = r.need("content", "请输入问题");
            if (content.length() < 4 || content.length() > 40) {
                throw r.fail("问题需要4-40个字");
            }
            JsonObject q = new JsonObject();
            q.addProperty("_user_id", Store.s(user, "id"));
            q.addProperty("_student_id", Store.s(st, "id"));
            q.addProperty("point_id", Store.s(point, "id"));
            q.addProperty("content", content);
            r.store().insert("help_questions", q);
            r.msg("提问成功");
            return null;
        });
        s.api("taskHelp/questionDelete", r -> {
            JsonObject q = own(r, "help_questions", "问题");
            r.store().remove("help_questions", Store.s(q, "id"));
            for (JsonObject a : r.store().where("help_answers", "question_id", Store.s(q, "id"))) {
                r.store().remove("help_answers", Store.s(a, "id"));
            }
            r.msg("删除成功");
            return null;
        });
        s.api("taskHelp/questionDetail", r -> {
            JsonObject user = r.needUser();
            JsonObject q = r.store().get("help_questions", r.need("id", "缺少问题"), "问题");
            JsonObject st = author(r, q);
            JsonObject d = new JsonObject();
            d.addProperty("id", Store.s(q, "id"));
            d.addProperty("content", Store.s(q, "content"));
            d.addProperty("created_at", Store.s(q, "created_at"));
            d.addProperty("is_mine", mine(user, q) ? "1" : "2");
            d.add("student_avatar", GrowthEndpoints.avatar(st));
            d.addProperty("student_name", Store.s(st, "name"));
            return d;
        });
        s.api("taskHelp/answers", r -> {
            JsonObject user = r.needUser();
            JsonObject q = r.store().get("help_questions", r.need("id", "缺少问题"), "问题");
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject a : r.store().where("help_answers", "question_id", Store.s(q, "id"))) {
                JsonObject st = author(r, a);
                JsonObject o = new JsonObject();
                o.addProperty("id", Store.s(a, "id"));
                o.addProperty("content", Store.s(a, "content"));
                o.addProperty("created_at", Store.s(a, "created_at"));
                o.addProperty("is_mine", mine(user, a) ? "1" : "2");
                o.addProperty("is_thumb", thumb(r, user, a) != null ? "1" : "2");
                o.add("student_avatar", GrowthEndpoints.avatar(st));
                o.addProperty("student_id", Store.s(st, "id"));
                o.addProperty("student_name", Store.s(st, "name"));
                o.addProperty("thumbs_count", String.valueOf(r.store().count("help_thumbs", "answer_id", Store.s(a, "id"))));
                out.add(o);
            }
            return r.page(out);
        });
        s.api("taskHelp/answer", r -> {
            JsonObject user = r.needUser();
            JsonObject st = GrowthEndpoints.needStudent(r);
            JsonObject q = r.store().get("help_questions", r.need("id", "缺少问题"), "问题");
            String content = r.need("content", "请输入回答");
            JsonObject a = new JsonObject();
            a.addProperty("_user_id", Store.s(user, "id"));
            a.addProperty("_student_id", Store.s(st, "id"));
            a.addProperty("question_id", Store.s(q, "id"));
            a.addProperty("content", content);
            r.store().insert("help_answers", a);
            r.msg("回答成功");
            return null;
        });
        s.api("taskHelp/answerDelete", r -> {
            JsonObject a = own(r, "help_answers", "回答");
            r.store().remove("help_answers", Store.s(a, "id"));
            r.msg("删除成功");
            return null;
        });
        // type 1 like, 2 take the like back
        s.api("taskHelp/answerThumb", r -> {
            JsonObject user = r.needUser();
            JsonObject a = r.store().get("help_answers", r.need("id", "缺少回答"), "回答");
            JsonObject t = thumb(r, user, a);
            if ("1".equals(r.str("type"))) {
                if (t == null) {
                    t = new JsonObject();
                    t.addProperty("_user_id", Store.s(user, "id"));
                    t.addProperty("answer_id", Store.s(a, "id"));
                    r.store().insert("help_thumbs", t);
                }
                r.msg("点赞成功");
            } else {
                if (t != null) {
                    r.store().remove("help_thumbs", Store.s(t, "id"));
                }
                r.msg("已取消点赞");
            }
            return null;
        });
        // ---- guides ----
        s.api("pointTask/guideIntroduction", r -> {
            r.needUser();
            JsonObject g = guide(r, r.need("id", "缺少任务"));
            JsonObject d = new JsonObject();
            d.addProperty("guide_introduction", Store.s(g, "introduction"));
            JsonObject audio = new JsonObject();
            audio.addProperty("url", Store.s(g, "intro_audio"));
            d.add("guide_introduction_audio", audio);
            return d;
        });
        s.api("pointTask/guideContent", r -> {
            r.needUser();
            JsonObject g = guide(r, r.need("id", "缺少任务"));
            JsonObject d = new JsonObject();
            d.addProperty("name", "任务指南");
            d.addProperty("task_guide_content", Store.s(g, "content"));
            d.addProperty("value", Store.s(g, "content"));
            return d;
        });
        s.api("pointTask/guides", r -> {
            JsonObject st = GrowthEndpoints.needStudent(r);
            JsonObject task = r.store().get("point_tasks", r.need("id", "缺少任务"), "任务");
            JsonObject g = guide(r, Store.s(task, "id"));
            JsonObject rec = null;
            for (JsonObject x : r.store().where("guide_records", "task_id", Store.s(task, "id"))) {
                if (Store.s(x, "_student_id").equals(Store.s(st, "id"))) {
                    rec = x;
                }
            }
            if (rec == null) {
                rec = new JsonObject();
                rec.addProperty("_student_id", Store.s(st, "id"));
                rec.addProperty("task_id", Store.s(task, "id"));
                rec.addProperty("started_at", Store.now());
                rec.addProperty("finished_at", "");
                rec.add("answers", new JsonObject());
                r.store().insert("guide_records", rec);
            }
            JsonObject answers = rec.getAsJsonObject("answers");
            JsonObject d = new JsonObject();
            d.addProperty("record_id", Store.s(rec, "id"));
            d.addProperty("started_at", Store.s(rec, "started_at"));
            d.addProperty("finished_at", Store.s(rec, "finished_at"));
            d.addProperty("guide_limit", Store.s(g, "limit").isEmpty() ? "0" : Store.s(g, "limit"));
            d.addProperty("has_task_guide_content", Store.s(g, "content").isEmpty() ? "2" : "1");
            JsonArray qs = new JsonArray();
            for (JsonObject q : r.store().where("guide_questions", "_task_id", Store.s(task, "id"))) {
                JsonObject o = Store.pick(q, "id", "type", "question", "a", "b", "a_guide", "b_guide", "time_limit", "time_button", "time_ahead_finish");
                for (String img : new String[]{"a_guide_image_id", "b_guide_image_id", "question_image"}) {
                    JsonObject i = new JsonObject();
                    i.addProperty("id", q.has(img) ? Store.s(q.getAsJsonObject(img), "id") : "0");
                    i.addProperty("url", q.has(img) ? Store.s(q.getAsJsonObject(img), "url") : "");
                    o.add(img, i);
                }
                JsonObject audio = new JsonObject();
                audio.addProperty("url", Store.s(q, "audio"));
                o.add("question_audio", audio);
                o.addProperty("answer", Store.s(answers, Store.s(q, "id")));
                qs.add(o);
            }
            d.add("questions", qs);
            return d;
        });
        s.api("pointTask/doGuide", r -> {
            JsonObject st = GrowthEndpoints.needStudent(r);
            JsonObject rec = r.store().find("guide_records", r.need("record_id", "缺少锦囊记录"));
            if (rec == null || !Store.s(rec, "_student_id").equals(Store.s(st, "id"))) {
                throw r.fail("锦囊记录不存在");
            }
            JsonObject q = r.store().get("guide_questions", r.need("id", "缺少问题"), "问题");
            if (!Store.s(q, "_task_id").equals(Store.s(rec, "task_id"))) {
                throw r.fail("问题不属于该锦囊");
            }
            String option = r.need("option", "请选择");
            if ("1".equals(Store.s(q, "type")) && !"a".equals(option) && !"b".equals(option)) {
                throw r.fail("请选择a或b");
            }
            rec.getAsJsonObject("answers").addProperty(Store.s(q, "id"), option);
            int all = r.store().count("guide_questions", "_task_id", Store.s(rec, "task_id"));
            if (rec.getAsJsonObject("answers").size() >= all && Store.s(rec, "finished_at").isEmpty()) {
                rec.addProperty("finished_at", Store.now());
                JsonObject f = new JsonObject();
                f.addProperty("_student_id", Store.s(st, "id"));
                f.addProperty("task_id", Store.s(rec, "task_id"));
                r.store().insert("guide_finishes", f);
            }
            return null;
        });

        // ---- notes ----
        s.api("taskNote/index", r -> {
            JsonObject st = GrowthEndpoints.needStudent(r);
            String point = r.str("point_id");
            String task = r.str("id");
            List<JsonObject> notes = r.store().filter("task_notes", o -> Store.s(o, "_student_id").equals(Store.s(st, "id"))
                    && (point.isEmpty() || Store.s(o, "point_id").equals(point)) && (task.isEmpty() || Store.s(o, "task_id").equals(task)));
            notes.sort(Comparator.comparing((JsonObject o) -> Store.i(o, "id")).reversed());
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject n : notes) {
                JsonObject o = Store.pick(n, "id", "content", "created_at");
                JsonArray images = new JsonArray();
                JsonObject video = r.store().find("media", Store.s(n, "video_id"));
                for (JsonElement e : ids(n.get("images"))) {
                    JsonObject img = r.store().find("images", e.getAsString());
                    if (img != null) {
                        JsonObject i = new JsonObject();
                        i.addProperty("url", Store.s(img, "url"));
                        i.addProperty("video_url", "");
                        images.add(i);
                    }
                }
                if (video != null) {
                    JsonObject i = new JsonObject();
                    i.addProperty("url", "");
                    i.addProperty("video_url", Store.s(video, "url"));
                    images.add(i);
                }
                o.add("images", images);
                JsonObject audio = new JsonObject();
                JsonObject am = r.store().find("media", Store.s(n, "audio_id"));
                audio.addProperty("id", am == null ? "0" : Store.s(am, "id"));
                audio.addProperty("url", Store.s(am, "url"));
                // SuiShoujiActivity parses the duration as a long, a note without audio too
                audio.addProperty("duration", am == null || Store.s(am, "duration").isEmpty() ? "0" : Store.s(am, "duration"));
                audio.addProperty("name", Store.s(am, "name"));
                audio.addProperty("file_id", Store.s(am, "file_id"));
                o.add("audio", audio);
                out.add(o);
            }
            return r.page(out);
        });
        s.api("taskNote/add", r -> {
            JsonObject user = r.needUser();
            JsonObject st = GrowthEndpoints.needStudent(r);
            JsonObject point = r.store().get("life_lessons", r.need("point_id", "缺少研学单元"), "研学单元");
            JsonArray images = ids(r.json("image_ids"));
            for (JsonElement e : images) {
                if (r.store().find("images", e.getAsString()) == null) {
                    throw r.fail("图片不存在");
                }
            }
            String video = r.str("video_id");
            String audio = r.str("audio_id");
            String content = r.str("content");
            if (content.isEmpty() && images.size() == 0 && (video.isEmpty() || "0".equals(video)) && (audio.isEmpty() || "0".equals(audio))) {
                throw r.fail("请填写内容");
            }
            JsonObject n = new JsonObject();
            n.addProperty("_user_id", Store.s(user, "id"));
            n.addProperty("_student_id", Store.s(st, "id"));
            n.addProperty("point_id", Store.s(point, "id"));
            n.addProperty("task_id", r.str("task_id"));
            n.addProperty("content", content);
            n.add("images", images);
            n.addProperty("video_id", video);
            n.addProperty("audio_id", audio);
            n.addProperty("permission", r.str("permission"));
            r.store().insert("task_notes", n);
            r.msg("添加成功");
            // TaskCheckBean: AddFindActivity hands the new note's id back to the notes list
            JsonObject d = new JsonObject();
            d.addProperty("id", Store.s(n, "id"));
            return d;
        });
        s.api("taskNote/delete", r -> {
            JsonObject st = GrowthEndpoints.needStudent(r);
            JsonObject n = r.store().get("task_notes", r.need("id", "缺少随手记"), "随手记");
            if (!Store.s(n, "_student_id").equals(Store.s(st, "id"))) {
                throw r.fail("只能删除自己的随手记");
            }
            r.store().remove("task_notes", Store.s(n, "id"));
            r.msg("删除成功");
            return null;
        });

        s.api("taskHelp/questionComplaint", r -> complaint(r, "help_questions", "question"));
        s.api("taskHelp/answerComplaint", r -> complaint(r, "help_answers", "answer"));
    }

    /** The guide of task TASK_ID, or fails when the task has none. */
    private static JsonObject guide(Req r, String taskId) {
        List<JsonObject> gs = r.store().where("task_guides", "_task_id", taskId);
        if (gs.isEmpty()) {
            throw r.fail("该任务没有锦囊");
        }
        return gs.get(0);
    }

    private static boolean mine(JsonObject user, JsonObject rec) {
        return Store.s(rec, "_user_id").equals(Store.s(user, "id"));
    }

    private static JsonObject author(Req r, JsonObject rec) {
        return r.store().find("students", Store.s(rec, "_student_id"));
    }

    /** The record of COLLECTION with the request's id, failing unless the user wrote it. */
    private static JsonObject own(Req r, String collection, String what) {
        JsonObject user = r.needUser();
        JsonObject rec = r.store().get(collection, r.need("id", "缺少" + what), what);
        if (!mine(user, rec)) {
            throw r.fail("只能删除自己的" + what);
        }
        return rec;
    }

    private static JsonObject thumb(Req r, JsonObject user, JsonObject answer) {
        for (JsonObject t : r.store().where("help_thumbs", "answer_id", Store.s(answer, "id"))) {
            if (mine(user, t)) {
                return t;
            }
        }
        return null;
    }

    private static Object complaint(Req r, String collection, String target) {
        JsonObject user = r.needUser();
        JsonObject rec = r.store().get(collection, r.need("id", "缺少举报对象"), "举报对象");
        JsonObject c = new JsonObject();
        c.addProperty("_user_id", Store.s(user, "id"));
        c.addProperty("target", target);
        c.addProperty("target_id", Store.s(rec, "id"));
        c.addProperty("type", r.need("type", "请选择举报类型"));
        r.store().insert("help_complaints", c);
        r.msg("举报成功");
        return null;
    }

    static JsonArray ids(JsonElement e) {
        JsonArray a = new JsonArray();
        if (e != null && e.isJsonArray()) {
            for (JsonElement x : e.getAsJsonArray()) {
                a.add(x.isJsonPrimitive() ? x.getAsString() : x.toString());
            }
        }
        return a;
    }
}
