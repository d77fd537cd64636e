/*
 * findClass resolves a class id by scanning every school's classes in order, and returns {school,
 * class} or null. A student's current class is the last "school_members" entry for it. Editing
 * adds an entry only when the chosen class differs from that current class, so earlier classes
 * stay listed. editStudent runs profile on a deep copy, so a failed check leaves the stored
 * student untouched. addStudent inserts only after profile, the class lookup and a
 * case-insensitive id_card duplicate check all pass. A class_id of "0" means no class.
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * The mine tab and the account's students: the profile edits (my/edit), documents and
 * the app version for the about page, feedback, and the students' records: adding and editing a
 * student, the face photo, the student's classes, and the school / grade / class pickers with the
 * area tree they start from (data/mine.json). Schools and their classes are TimetableEndpoints'
 * "schools" (data/study.json: {name, area_id, area_name, classes [{id, name, grade_name}]}); a
 * grade is a grade_name of a school's classes (its id is the name). A student's classes are its
 * "school_members" entries {_student_id, class_id}, the last one its current class.
 * Answers: DataBean (student/data), StudyCleasssBean (student/classes), MyStudentsBean
 * (my/students), searchSchoolsApi.Bean (paged), searchGradesApi.Bean / searchClassesApi.Bean
 * ({data: [{id, name}]}), CommonAreasBean tree, UserStudentRelationBean {k, v}.
 */
final class MineEndpoints implements Endpoints {

    @Override
    public void register(StubServer s) {
        s.api("my/edit", MineEndpoints::edit);
        s.api("my/appVersion", r -> Store.copy(r.store().object("app_update")));
        s.api("common/documents", r -> Store.pick(r.store().all("documents"), "code", "name"));
        s.api("my/feedbackTypes", r -> Store.pick(r.store().all("feedback_types"), "id", "name"));
        s.api("my/feedback", MineEndpoints::feedback);

        s.api("common/areas", r -> r.store().list("area_tree"));
        s.api("common/searchSchools", r -> {
            String area = r.str("area_id");
            String name = r.str("name");
            List<JsonObject> found = new ArrayList<>();
            for (JsonObject o : r.store().filter("schools", o -> (area.isEmpty() || Store.s(o, "area_id").equals(area))
                    && Store.s(o, "name").contains(name))) {
                found.add(Store.pick(o, "id", "name", "area_name"));
            }
            return r.page(found);
        });
        s.api("common/searchGrades", r -> {
            Set<String> grades = new LinkedHashSet<>();
            for (JsonObject c : classesOf(r.store().find("schools", r.need("school_id", "请选择学校")))) {
                grades.add(Store.s(c, "grade_name"));
            }
            JsonArray data = new JsonArray();
            for (String g : grades) {
                JsonObject o = new JsonObject();
                o.addProperty("id", g);
                o.addProperty("name", g);
                data.add(o);
            }
            JsonObject d = new JsonObject();
            d.add("data", data);
            return d;
        });
        s.api("common/searchClasses", r -> {
            JsonObject school = r.store().find("schools", r.need("school_id", "请选择学校"));
            String grade = r.need("grade_id", "请选择年级");
            List<JsonObject> found = new ArrayList<>();
            for (JsonObject c : classesOf(school)) {
                if (Store.s(c, "grade_name").equals(grade)) {
                    found.add(c);
                }
            }
            return list(found);
        });
        s.api("common/userStudentRelation", r -> Store.pick(r.store().all("student_relations"), "k", "v"));

        s.api("my/students", MineEndpoints::myStudents);
        s.api("my/studentAdd", MineEndpoints::addStudent);
        s.api("student/data", r -> data(r, StudentEndpoints.student(r, r.needUser(), r.str("student_id"))));
        s.api("student/infoEdit", MineEndpoints::editStudent);
        s.api("student/uploadFace", r -> {
            JsonObject user = r.needUser();
            JsonObject image = image(r, user, r.need("image_id", "请上传照片"));
            JsonObject st = StudentEndpoints.student(r, user, "");
            JsonObject face = new JsonObject();
            face.addProperty("id", Store.s(image, "id"));
            face.addProperty("url", Store.s(image, "url"));
            face.addProperty("thumbnail_url", Store.s(image, "url"));
            st.add("tencent_face_image", face);
            r.msg("上传成功");
            return Store.pick(image, "id", "url");
        });
        s.api("student/classes", r -> {
            JsonObject st = StudentEndpoints.student(r, r.needUser(), r.str("student_id"));
            JsonArray list = new JsonArray();
            for (String id : classIds(r, st)) {
                JsonObject[] sc = findClass(r, id);
                if (sc != null) {
                    JsonObject o = new JsonObject();
                    o.addProperty("name", fullClassName(sc));
                    o.addProperty("lesson_count", String.valueOf(r.store().filter("lessons",
                            l -> Store.s(l, "classes").contains(Store.s(sc[1], "name"))).size()));
                    o.addProperty("student_count", String.valueOf(membersOf(r, id)));
                    list.add(o);
                }
            }
            JsonObject d = new JsonObject();
            d.add("list", list);
            return d;
        });
    }

    private static JsonObject sms(String msg, JsonObject user) {
        JsonObject d = new JsonObject();
        d.addProperty("msg", msg);
        d.addProperty("phone", Store.s(user, "telephone"));
        d.addProperty("api_token", "");
        return d;
    }

    /** A nickname (name) and/or an avatar (avatar_id, an image of this user). */
    private static Object edit(Req r) {
        JsonObject user = r.needUser();
        if (!r.has("name") && !r.has("avatar_id")) {
            throw r.fail("请填写要修改的内容");
        }
        String name = r.str("name");
        if (r.has("name") && name.length() > 16) {
            throw r.fail("昵称最多16个字");
        }
        JsonObject image = r.has("avatar_id") ? image(r, user, r.str("avatar_id")) : null;
        if (r.has("name")) {
            user.addProperty("name", name);
        }
        if (image != null) {
            user.add("avatar", Store.pick(image, "id", "url"));
        }
        r.msg("修改成功");
        return sms("修改成功", user);
    }

    /** An image (common/image) that USER made, or fails. */
    private static JsonObject image(Req r, JsonObject user, String id) {
        JsonObject image = r.store().find("images", id);
        if (image == null || !Store.s(image, "_user_id").equals(Store.s(user, "id"))) {
            throw r.fail("图片不存在，请重新上传");
        }
        return image;
    }

    /** Stored, and answered with a system notice the user finds in the message centre. */
    private static Object feedback(Req r) {
        JsonObject user = r.needUser();
        String content = r.need("content", "问题描述不能为空");
        JsonObject type = r.store().find("feedback_types", r.str("feedback_type_id"));
        if (type == null) {
            throw r.fail("请选择问题类型");
        }
        JsonObject fb = new JsonObject();
        fb.addProperty("_user_id", Store.s(user, "id"));
        fb.addProperty("feedback_type_id", Store.s(type, "id"));
        fb.addProperty("content", content);
        fb.addProperty("contact", r.str("contact"));
        r.store().insert("feedbacks", fb);
        JsonObject link = new JsonObject();
        link.addProperty("type", "feedback_get_reply");
        MessageEndpoints.notify(r, Store.s(user, "id"), "system", "乐研学客服",
                "感谢您的反馈（" + Store.s(type, "name") + "）：" + content + "。我们会尽快处理。", link);
        r.msg("提交成功，感谢您的反馈");
        return sms("提交成功", user);
    }

    private static JsonObject list(List<JsonObject> records) {
        JsonObject d = new JsonObject();
        d.add("data", Store.pick(records, "id", "name"));
        return d;
    }

    private static Object myStudents(Req r) {
        JsonObject user = r.needUser();
        JsonObject current = StudentEndpoints.currentStudent(r, user);
        JsonArray list = new JsonArray();
        for (JsonObject st : StudentEndpoints.students(r, user)) {
            JsonObject o = Store.pick(st, "id", "name", "sex", "avatar");
            JsonObject[] sc = findClass(r, currentClassId(r, st));
            o.addProperty("current_class_full_name", sc == null ? "" : fullClassName(sc));
            list.add(o);
        }
        JsonObject d = new JsonObject();
        d.addProperty("current_student_id", current == null ? "0" : Store.s(current, "id"));
        d.add("students", list);
        return d;
    }

    /** Checks and copies the profile fields that adding and editing share onto ST. */
    private static void profile(Req r, JsonObject user, JsonObject st) {
        String name = r.need("name", "请输入学员姓名");
        String sex = r.str("sex");
        if (!"1".equals(sex) && !"2".equals(sex)) {
            throw r.fail("请选择性别");
        }
        String idCard = r.need("id_card", "请输入学员身份证号");
        if (!idCard.matches("\\d{17}[\\dXx]")) {
            throw r.fail("身份证号格式不正确");
        }
        String parent = r.need("parent_name", "请输入家长姓名");
        String phone = r.need("parent_telephone", "请输入家长手机号");
        if (!phone.matches("1\\d{10}")) {
            throw r.fail("家长手机号格式不正确");
        }
        String type = r.str("type");
        if (r.store().where("student_relations", "k", type).isEmpty()) {
            throw r.fail("请选择与学员关系");
        }
        String avatarId = r.str("avatar_id");
        String currentAvatar = st.has("avatar") && st.get("avatar").isJsonObject() ? Store.s(st.getAsJsonObject("avatar"), "id") : "";
        // A new avatar is an image the user uploaded; the student's own one may come back as it is.
        JsonObject avatar = avatarId.isEmpty() || "0".equals(avatarId) || avatarId.equals(currentAvatar) ? null : image(r, user, avatarId);
        st.addProperty("name", name);
        st.addProperty("sex", sex);
        st.addProperty("id_card", idCard.toUpperCase());
        st.addProperty("parent_name", parent);
        st.addProperty("parent_telephone", phone);
        st.addProperty("type", type);
        st.addProperty("relation", Store.s(r.store().where("student_relations", "k", type).get(0), "v"));
        if (avatar != null) {
            st.add("avatar", Store.pick(avatar, "id", "url"));
        }
    }

    private static Object addStudent(Req r) {
        JsonObject user = r.needUser();
        JsonObject st = new JsonObject();
        st.addProperty("_user_id", Store.s(user, "id"));
        JsonObject none = new JsonObject();
        none.addProperty("id", "0");
        none.addProperty("url", "");
        st.add("avatar", none);
        profile(r, user, st);
        String classId = r.str("class_id", "0");
        JsonObject[] sc = "0".equals(classId) ? null : findClass(r, classId);
        if (!"0".equals(classId) && sc == null) {
            throw r.fail("班级不存在");
        }
        if (!r.store().filter("students", o -> Store.s(o, "id_card").equalsIgnoreCase(Store.s(st, "id_card"))).isEmpty()) {
            throw r.fail("该身份证号的学员已存在");
        }
        JsonObject face = none.deepCopy();
        face.addProperty("thumbnail_url", "");
        st.add("tencent_face_image", face);
        st.addProperty("service_end_at", "");
        st.addProperty("need_perfect_info", "1");
        st.addProperty("school_name", sc == null ? "" : Store.s(sc[0], "name"));
        st.addProperty("class_name", sc == null ? "" : Store.s(sc[1], "name"));
        r.store().insert("students", st);
        if (sc != null) {
            JsonObject member = new JsonObject();
            member.addProperty("_student_id", Store.s(st, "id"));
            member.addProperty("class_id", classId);
            r.store().insert("school_members", member);
        }
        // The first student of an account becomes its current one.
        if (StudentEndpoints.students(r, user).size() == 1 || "0".equals(Store.s(user, "_current_student_id"))) {
            user.addProperty("_current_student_id", Store.s(st, "id"));
        }
        r.msg("添加成功");
        return null;
    }

    private static Object editStudent(Req r) {
        JsonObject user = r.needUser();
        JsonObject st = StudentEndpoints.student(r, user, r.str("student_id"));
        String classId = r.str("class_id", "0");
        JsonObject[] sc = "0".equals(classId) ? null : findClass(r, classId);
        if (!"0".equals(classId) && sc == null) {
            throw r.fail("班级不存在");
        }
        JsonObject edited = st.deepCopy();
        profile(r, user, edited);
        for (String f : new String[]{"name", "sex", "id_card", "parent_name", "parent_telephone", "type", "relation", "avatar"}) {
            st.add(f, edited.get(f));
        }
        if (sc != null && !classId.equals(currentClassId(r, st))) {
            JsonObject member = new JsonObject();
            member.addProperty("_student_id", Store.s(st, "id"));
            member.addProperty("class_id", classId);
            r.store().insert("school_members", member);
            st.addProperty("school_name", Store.s(sc[0], "name"));
            st.addProperty("class_name", Store.s(sc[1], "name"));
        }
        st.addProperty("need_perfect_info", "2");
        r.msg("保存成功");
        return null;
    }

    private static List<JsonObject> classesOf(JsonObject school) {
        List<JsonObject> out = new ArrayList<>();
        if (school != null && school.has("classes") && school.get("classes").isJsonArray()) {
            for (JsonElement e : school.getAsJsonArray("classes")) {
                out.add(e.getAsJsonObject());
            }
        }
        return out;
    }

    /** {school, class} of a class id, or null. */
    private static JsonObject[] findClass(Req r, String classId) {
        for (JsonObject school : r.store().all("schools")) {
            for (JsonObject c : classesOf(school)) {
                if (Store.s(c, "id").equals(classId)) {
                    return new JsonObject[]{school, c};
                }
            }
        }
        return null;
    }

    /** The student's classes (school_members), oldest first, each once. */
    private static Set<String> classIds(Req r, JsonObject st) {
        Set<String> ids = new LinkedHashSet<>();
        for (JsonObject m : r.store().where("school_members", "_student_id", Store.s(st, "id"))) {
            ids.add(Store.s(m, "class_id"));
        }
        return ids;
    }

    /** The student's current class: the last of its memberships ("" when none). */
    private static String currentClassId(Req r, JsonObject st) {
        String id = "";
        for (JsonObject m : r.store().where("school_members", "_student_id", Store.s(st, "id"))) {
            id = Store.s(m, "class_id");
        }
        return id;
    }

    private static int membersOf(Req r, String classId) {
        Set<String> students = new LinkedHashSet<>();
        for (JsonObject m : r.store().where("school_members", "class_id", classId)) {
            students.add(Store.s(m, "_student_id"));
        }
        return students.size();
    }

    /** "School class", e.g. 海港区实验小学 三年级二班. */
    private static String fullClassName(JsonObject[] sc) {
        return (Store.s(sc[0], "name") + " " + Store.s(sc[1], "name")).trim();
    }

    /** DataBean: the student's profile with the school, grade and class of its current class. */
    private static JsonObject data(Req r, JsonObject st) {
        JsonObject d = Store.pick(st, "name", "sex", "id_card", "parent_name", "parent_telephone", "type");
        JsonObject avatar = st.has("avatar") && st.get("avatar").isJsonObject() ? Store.pick(st.getAsJsonObject("avatar"), "id", "url") : new JsonObject();
        d.add("avatar", avatar);
        JsonObject face = new JsonObject();
        JsonObject f = st.has("tencent_face_image") && st.get("tencent_face_image").isJsonObject() ? st.getAsJsonObject("tencent_face_image") : new JsonObject();
        face.addProperty("url", Store.s(f, "url"));
        face.addProperty("thumbnail_url", Store.s(f, "thumbnail_url").isEmpty() ? Store.s(f, "url") : Store.s(f, "thumbnail_url"));
        d.add("tencent_face_image", face);
        JsonObject[] sc = findClass(r, currentClassId(r, st));
        d.addProperty("class_id", sc == null ? "0" : Store.s(sc[1], "id"));
        d.addProperty("class_name", sc == null ? "" : Store.s(sc[1], "name"));
        d.addProperty("grade_id", sc == null ? "0" : Store.s(sc[1], "grade_name"));
        d.addProperty("grade_name", sc == null ? "" : Store.s(sc[1], "grade_name"));
        d.addProperty("school_id", sc == null ? "0" : Store.s(sc[0], "id"));
        d.addProperty("school_name", sc == null ? "" : Store.s(sc[0], "name"));
        List<String> names = new ArrayList<>();
        for (String id : classIds(r, st)) {
            JsonObject[] k = findClass(r, id);
            if (k != null) {
                names.add(fullClassName(k));
            }
        }
        d.addProperty("classes", String.join("、", names));
        if (Store.s(d, "type").isEmpty()) {
            d.addProperty("type", "0");
        }
        return d;
    }
}
