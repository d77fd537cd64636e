/*
 * Registers the challenge routes on the stub server: task detail, quiz start, question fetch,
 * answer, task completion and share card. A quiz record holds the task's question ids, and answers
 * must come in order by 1-based sort. When the last answer lands, finishQuiz awards the task's
 * stars scaled by rights over the question count and rounded, and its done flag lets it run only
 * once per record. doTask either finishes such a record or checks the scan code, image ids or
 * media id for the task's type, then grants the task's full stars. openTask makes every
 * task-specific route require a point status of at least 3.
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.List;

/**
 * Study-point challenges: a task's detail for the current student
 * (lifeLesson/pointTaskDetail), the quiz (lifeLesson/generateTaskQuestion makes a "quiz_records"
 * record of the task's "task_questions"; recordQuestionDetail shows question SORT, 1-based;
 * answerTaskQuestion takes the index of the chosen option), and lifeLesson/doPointTask, which
 * completes a task: a quiz by its record (stars by the share of right answers), a scan by its
 * qr_content (it must be the task's code), a photo, video or audio challenge by the JSON the app
 * posts (content, image_ids of common/images records, video_id / audio_id of common/video records).
 * A task can be done once the student has unlocked its point (GrowthEndpoints).
 */
final class ChallengeEndpoints implements Endpoints {

    @Override
    public void register(StubServer s) {
        s.api("lifeLesson/pointTaskDetail", ChallengeEndpoints::taskDetail);
        s.api("lifeLesson/generateTaskQuestion", r -> {
            JsonObject st = GrowthEndpoints.needStudent(r);
            JsonObject task = openTask(r, st, r.need("task_id", "缺少任务"));
            List<JsonObject> qs = r.store().where("task_questions", "_task_id", Store.s(task, "id"));
            if (qs.isEmpty()) {
                throw r.fail("该挑战还没有题目");
            }
            JsonObject rec = new JsonObject();
            rec.addProperty("_student_id", Store.s(st, "id"));
            rec.addProperty("task_id", Store.s(task, "id"));
            JsonArray ids = new JsonArray();
            for (JsonObject q : qs) {
                ids.add(Store.s(q, "id"));
            }
            rec.add("question_ids", ids);
            rec.add("answers", new JsonArray());
            rec.addProperty("rights", "0");
            rec.addProperty("done", "2");
            r.store().insert("quiz_records", rec);
            JsonObject d = new JsonObject();
            d.addProperty("record_id", Store.s(rec, "id"));
            d.addProperty("questions_count", String.valueOf(qs.size()));
            return d;
        });
        s.api("lifeLesson/recordQuestionDetail", r -> {
            JsonObject rec = quizRecord(r);
            JsonObject q = question(r, rec, r.integer("sort", 0));
            JsonObject task = r.store().find("point_tasks", Store.s(rec, "task_id"));
            JsonObject d = new JsonObject();
            d.addProperty("question", Store.s(q, "question"));
            JsonObject img = new JsonObject();
            img.addProperty("url", q.has("image") ? Store.s(q.getAsJsonObject("image"), "url") : "");
            d.add("question_image", img);
            JsonArray options = new JsonArray();
            for (JsonElement e : q.getAsJsonArray("options")) {
                JsonObject o = e.getAsJsonObject().deepCopy();
                if (!o.has("image")) {
                    JsonObject none = new JsonObject();
                    none.addProperty("url", "");
                    o.add("image", none);
                }
                options.add(o);
            }
            d.add("options", options);
            d.addProperty("analysis", Store.s(q, "analysis"));
            d.addProperty("questions_count", String.valueOf(rec.getAsJsonArray("question_ids").size()));
            d.addProperty("rights", Store.s(rec, "rights"));
            d.addProperty("stars", Store.s(task, "stars"));
            return d;
        });
        s.api("lifeLesson/answerTaskQuestion", r -> {
            JsonObject rec = quizRecord(r);
            int sort = r.integer("sort", 0);
            JsonObject q = question(r, rec, sort);
            JsonArray answers = rec.getAsJsonArray("answers");
            if (answers.size() != sort - 1) {
                throw r.fail(answers.size() >= sort ? "该题已作答" : "请按顺序答题");
            }
            int answer = r.integer("answer", -1);
            JsonArray options = q.getAsJsonArray("options");
            if (answer < 0 || answer >= options.size()) {
                throw r.fail("请选择答案");
            }
            answers.add(String.valueOf(answer));
            boolean right = "1".equals(Store.s(options.get(answer).getAsJsonObject(), "is_answer"));
            rec.addProperty("rights", String.valueOf(Store.i(rec, "rights") + (right ? 1 : 0)));
            if (answers.size() == rec.getAsJsonArray("question_ids").size()) {
                finishQuiz(r, rec);
            }
            r.msg(right ? "回答正确" : "回答错误");
            return null;
        });
        s.api("lifeLesson/doPointTask", ChallengeEndpoints::doTask);
        s.api("share/pointTask", r -> {
            JsonObject task = r.store().get("point_tasks", r.need("id", "缺少任务"), "任务");
            JsonObject st = GrowthEndpoints.needStudent(r);
            JsonObject d = new JsonObject();
            d.addProperty("title", Store.s(st, "name") + "完成了「" + Store.s(task, "name") + "」");
            d.addProperty("desc", Store.s(task, "type_str"));
            d.addProperty("cover", Store.s(task.getAsJsonObject("image"), "url"));
            d.addProperty("url", r.base() + "mini/#/lesson/grow?id=" + Store.s(task, "_point_id"));
            return d;
        });
    }

    private static Object taskDetail(Req r) {
        JsonObject st = GrowthEndpoints.student(r);
        JsonObject task = r.store().get("point_tasks", r.need("id", "缺少任务"), "任务");
        JsonObject d = Store.pick(task, "desc", "challenge_statement", "reward_rule", "type_str", "open_guide", "image");
        JsonObject rec = GrowthEndpoints.taskRecord(r, st, task);
        d.addProperty("finished_count", String.valueOf(r.store().count("task_records", "task_id", Store.s(task, "id"))));
        d.addProperty("finished_id", rec == null ? "0" : Store.s(rec, "id"));
        d.addProperty("finished_time", rec == null ? "" : Store.s(rec, "created_at"));
        d.addProperty("gain_stars", rec == null ? "0" : Store.s(rec, "gain_stars"));
        d.addProperty("questions_count", String.valueOf(r.store().count("task_questions", "_task_id", Store.s(task, "id"))));
        d.addProperty("questions_right_count", rec == null ? "0" : Store.s(rec, "rights").isEmpty() ? "0" : Store.s(rec, "rights"));
        d.addProperty("task_content", rec == null ? "" : Store.s(rec, "content"));
        d.addProperty("thumb_count", rec == null ? "0" : String.valueOf(Store.i(rec, "thumb_count")));
        d.addProperty("tutor_comment", rec == null ? "" : Store.s(rec, "tutor_comment"));
        JsonArray images = new JsonArray();
        if (rec != null && rec.has("images") && rec.get("images").isJsonArray()) {
            for (JsonElement e : rec.getAsJsonArray("images")) {
                JsonObject img = r.store().find("images", e.getAsString());
                if (img != null) {
                    JsonObject o = new JsonObject();
                    o.addProperty("url", Store.s(img, "url"));
                    o.addProperty("thumbnail_url", Store.s(img, "url"));
                    images.add(o);
                }
            }
        }
        d.add("task_images", images);
        JsonObject video = new JsonObject();
        JsonObject vm = rec == null ? null : r.store().find("media", Store.s(rec, "video_id"));
        // the uploaded video (common/video), or for seed records the file they name
        video.addProperty("url", vm != null ? Store.s(vm, "url") : Store.s(rec, "video_url"));
        JsonObject cover = new JsonObject();
        cover.addProperty("url", images.size() > 0 ? Store.s(images.get(0).getAsJsonObject(), "url") : "");
        video.add("cover", cover);
        d.add("task_video", video);
        JsonObject audio = new JsonObject();
        JsonObject am = rec == null ? null : r.store().find("media", Store.s(rec, "audio_id"));
        boolean seedAudio = am == null && !Store.s(rec, "audio_url").isEmpty();
        audio.addProperty("id", am != null ? Store.s(am, "id") : seedAudio ? "s" + Store.s(rec, "id") : "0");
        audio.addProperty("name", am != null ? Store.s(am, "name") : seedAudio ? "录音" : "");
        audio.addProperty("url", am != null ? Store.s(am, "url") : Store.s(rec, "audio_url"));
        audio.addProperty("duration", am != null ? Store.s(am, "duration") : Store.s(rec, "audio_duration"));
        audio.addProperty("file_id", Store.s(am, "file_id"));
        d.add("task_audio", audio);
        JsonObject out = new JsonObject();
        out.add("data", d);
        return out;
    }

    private static Object doTask(Req r) {
        JsonObject st = GrowthEndpoints.needStudent(r);
        JsonObject task = openTask(r, st, r.need("id", "缺少任务"));
        String type = Store.s(task, "type");
        if (r.has("record_id")) {
            JsonObject rec = quizRecord(r);
            if (!Store.s(rec, "task_id").equals(Store.s(task, "id"))) {
                throw r.fail("答题记录不属于该挑战");
            }
            if (rec.getAsJsonArray("answers").size() < rec.getAsJsonArray("question_ids").size()) {
                throw r.fail("还没有答完题哦");
            }
            finishQuiz(r, rec);
            r.msg("挑战完成");
            return null;
        }
        JsonObject content = new JsonObject();
        switch (type) {
            case "1":
                if (!r.need("qr_content", "请扫描任务二维码").equals(Store.s(task, "_qr_content"))) {
                    throw r.fail("二维码不正确，请扫描本任务的二维码");
                }
                break;
            case "2":
            case "3":
            case "4":
                JsonArray images = new JsonArray();
                for (String id : r.list("image_ids")) {
                    if (r.store().find("images", id) == null) {
                        throw r.fail("图片不存在");
                    }
                    images.add(id);
                }
                String media = "3".equals(type) ? r.str("video_id") : "4".equals(type) ? r.str("audio_id") : "";
                if ("2".equals(type) && images.size() == 0) {
                    throw r.fail("请上传照片");
                }
                if (!"2".equals(type) && (media.isEmpty() || "0".equals(media) || r.store().find("media", media) == null)) {
                    throw r.fail("3".equals(type) ? "请上传视频" : "请上传录音");
                }
                content.addProperty("content", r.str("content"));
                content.add("images", images);
                if (!media.isEmpty()) {
                    content.addProperty("3".equals(type) ? "video_id" : "audio_id", media);
                }
                break;
            default:
                throw r.fail("答题挑战请先答题");
        }
        GrowthEndpoints.finishTask(r, st, task, Store.i(task, "stars"), content);
        r.msg("挑战成功");
        return null;
    }

    /** The task ID, failing unless ST has unlocked its point. */
    static JsonObject openTask(Req r, JsonObject st, String id) {
        JsonObject task = r.store().get("point_tasks", id, "任务");
        JsonObject point = r.store().get("life_lessons", Store.s(task, "_point_id"), "研学单元");
        if (Store.i(GrowthEndpoints.pointState(r, st, point), "status") < 3) {
            throw r.fail("请先解锁该研学单元");
        }
        return task;
    }

    private static JsonObject quizRecord(Req r) {
        JsonObject st = GrowthEndpoints.needStudent(r);
        JsonObject rec = r.store().find("quiz_records", r.need("record_id", "缺少答题记录"));
        if (rec == null || !Store.s(rec, "_student_id").equals(Store.s(st, "id"))) {
            throw r.fail("答题记录不存在");
        }
        return rec;
    }

    private static JsonObject question(Req r, JsonObject rec, int sort) {
        JsonArray ids = rec.getAsJsonArray("question_ids");
        if (sort < 1 || sort > ids.size()) {
            throw r.fail("题目不存在");
        }
        return r.store().get("task_questions", ids.get(sort - 1).getAsString(), "题目");
    }

    /** Completes the quiz task of REC: stars in proportion to the right answers (once). */
    private static void finishQuiz(Req r, JsonObject rec) {
        if ("1".equals(Store.s(rec, "done"))) {
            return;
        }
        rec.addProperty("done", "1");
        JsonObject task = r.store().get("point_tasks", Store.s(rec, "task_id"), "任务");
        JsonObject st = r.store().get("students", Store.s(rec, "_student_id"), "学员");
        int all = rec.getAsJsonArray("question_ids").size();
        int rights = Store.i(rec, "rights");
        int stars = Math.round((float) Store.i(task, "stars") * rights / all);
        JsonObject content = new JsonObject();
        content.addProperty("rights", String.valueOf(rights));
        content.addProperty("gain_stars", String.valueOf(stars));
        GrowthEndpoints.finishTask(r, st, task, stars, content);
    }
}
