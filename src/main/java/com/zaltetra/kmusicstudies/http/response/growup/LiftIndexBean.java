/*
 * Models one index response that combines several independent sections: an age-group id and name,
 * banners, a lesson-guide id, recommended items, the current student, a list of students and
 * per-type progress entries. Each section has its own static nested class, and image links are
 * wrapped in small single-url holders rather than plain strings. Nothing is computed here: every
 * scalar is a String that starts null, and every list is kept and returned by reference. Several
 * nested classes share the same shape but are distinct types, so values cannot move between
 * sections without copying.
 */
package com.zaltetra.kmusicstudies.http.response.growup;

import java.io.Serializable;
import java.util.List;

/**
 * No serialVersionUID is declared, so the JVM derives one from this class and its members; any
 * change to a field or accessor changes it and stops copies serialized before the change from
 * loading.
 */
public class LiftIndexBean implements Serializable {

    /**
     * age_group_id and age_group_name are set separately; nothing keeps them consistent with each
     * other or with the age-group name on each recommended item.
     */
    private String age_group_id;
    private String age_group_name;
    private List<BannersBean> banners;
    private LessonGuideBean lesson_guide;
    private List<RecommendsBean> recommends;
    /**
     * student (one StudentBean) and students (a list of StudentsBean) are separate fields of
     * different classes; filling one never fills the other.
     */
    private StudentBean student;
    private List<StudentsBean> students;
    private List<TypesBean> types;

    public String getAge_group_id() {
        return age_group_id;
    }

    public void setAge_group_id(String age_group_id) {
        this.age_group_id = age_group_id;
    }

    public String getAge_group_name() {
        return age_group_name;
    }

    public void setAge_group_name(String age_group_name) {
        this.age_group_name = age_group_name;
    }

    public List<BannersBean> getBanners() {
        return banners;
    }

    public void setBanners(List<BannersBean> banners) {
        this.banners = banners;
    }

    public LessonGuideBean getLesson_guide() {
        return lesson_guide;
    }

    public void setLesson_guide(LessonGuideBean lesson_guide) {
        this.lesson_guide = lesson_guide;
    }

    public List<RecommendsBean> getRecommends() {
        return recommends;
    }

    public void setRecommends(List<RecommendsBean> recommends) {
        this.recommends = recommends;
    }

    public StudentBean getStudent() {
        return student;
    }

    public void setStudent(StudentBean student) {
        this.student = student;
    }

    public List<StudentsBean> getStudents() {
        return students;
    }

    public void setStudents(List<StudentsBean> students) {
        this.students = students;
    }

    public List<TypesBean> getTypes() {
        return types;
    }

    public void setTypes(List<TypesBean> types) {
        this.types = types;
    }

    /**
     * Each banner has an image holder plus its own url; the two urls are separate fields.
     */
    public static class BannersBean implements Serializable {

        private ImageBean image;
        /**
         * type is kept as text and this bean attaches no meaning to its values, so any branching
         * on it happens in callers.
         */
        private String type;
        private String url;

        public ImageBean getImage() {
            return image;
        }

        public void setImage(ImageBean image) {
            this.image = image;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        /**
         * Static nested two levels deep, so it can be created and serialized without a banner
         * instance.
         */
        public static class ImageBean implements Serializable {

            private String url;

            public String getUrl() {
                return url;
            }

            public void setUrl(String url) {
                this.url = url;
            }
        }
    }

    public static class RecommendsBean implements Serializable {

        private String age_group_name;
        /**
         * authenticated is a String, not a boolean, so a caller must compare its text rather than
         * test it directly, and it may be null.
         */
        private String authenticated;
        /**
         * gain_stars and stars are both text, so comparing them needs both parsed first: as
         * strings, "10".compareTo("9") is negative.
         */
        private String gain_stars;
        private String id;
        private ImageBean image;
        private String learn_count;
        private String lesson_id;
        private String lesson_name;
        private String name;
        private String price;
        /**
         * As a String, rank sorts lexically, so "10" orders before "2"; numeric ordering requires
         * parsing.
         */
        private String rank;
        private String stars;
        private String status;
        private String tasks_count;
        /**
         * A list of strings kept by reference and null until set; its order is whatever the setter
         * received.
         */
        private List<String> type_path;

        public String getAge_group_name() {
            return age_group_name;
        }

        public void setAge_group_name(String age_group_name) {
            this.age_group_name = age_group_name;
        }

        public String getAuthenticated() {
            return authenticated;
        }

        public void setAuthenticated(String authenticated) {
            this.authenticated = authenticated;
        }

        public String getGain_stars() {
            return gain_stars;
        }

        public void setGain_stars(String gain_stars) {
            this.gain_stars = gain_stars;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public ImageBean getImage() {
            return image;
        }

        public void setImage(ImageBean image) {
            this.image = image;
        }

        public String getLearn_count() {
            return learn_count;
        }

        public void setLearn_count(String learn_count) {
            this.learn_count = learn_count;
        }

        public String getLesson_id() {
            return lesson_id;
        }

        public void setLesson_id(String lesson_id) {
            this.lesson_id = lesson_id;
        }

        public String getLesson_name() {
            return lesson_name;
        }

        public void setLesson_name(String lesson_name) {
            this.lesson_name = lesson_name;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getPrice() {
            return price;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public String getRank() {
            return rank;
        }

        public void setRank(String rank) {
            this.rank = rank;
        }

        public String getStars() {
            return stars;
        }

        public void setStars(String stars) {
            this.stars = stars;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public String getTasks_count() {
            return tasks_count;
        }

        public void setTasks_count(String tasks_count) {
            this.tasks_count = tasks_count;
        }

        public List<String> getType_path() {
            return type_path;
        }

        public void setType_path(List<String> type_path) {
            this.type_path = type_path;
        }

        /**
         * Distinct from BannersBean.ImageBean despite the same url-only shape; neither is
         * assignable to the other.
         */
        public static class ImageBean implements Serializable {

            private String url;

            public String getUrl() {
                return url;
            }

            public void setUrl(String url) {
                this.url = url;
            }
        }
    }

    /**
     * Each entry carries an avatar holder and a second image holder, while StudentBean carries an
     * avatar plus a stars value; the two classes are unrelated.
     */
    public static class StudentsBean implements Serializable {

        private AvatarBean avatar;
        private String id;
        private String name;
        private TencentFaceImageBean tencent_face_image;

        public AvatarBean getAvatar() {
            return avatar;
        }

        public void setAvatar(AvatarBean avatar) {
            this.avatar = avatar;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public TencentFaceImageBean getTencent_face_image() {
            return tencent_face_image;
        }

        public void setTencent_face_image(TencentFaceImageBean tencent_face_image) {
            this.tencent_face_image = tencent_face_image;
        }

        public static class AvatarBean implements Serializable {

            private String url;

            public String getUrl() {
                return url;
            }

            public void setUrl(String url) {
                this.url = url;
            }
        }

        /**
         * Same url-only shape as AvatarBean but a separate class, so the two image links are set
         * independently.
         */
        public static class TencentFaceImageBean implements Serializable {

            private String url;

            public String getUrl() {
                return url;
            }

            public void setUrl(String url) {
                this.url = url;
            }
        }
    }

    public static class TypesBean implements Serializable {

        /**
         * finished_lessons_count and lessons_count are independent strings; nothing here checks
         * that the finished count stays at or below the total.
         */
        private String finished_lessons_count;
        private String gain_stars;
        private String id;
        private String lessons_count;
        private String name;

        public String getFinished_lessons_count() {
            return finished_lessons_count;
        }

        public void setFinished_lessons_count(String finished_lessons_count) {
            this.finished_lessons_count = finished_lessons_count;
        }

        public String getGain_stars() {
            return gain_stars;
        }

        public void setGain_stars(String gain_stars) {
            this.gain_stars = gain_stars;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getLessons_count() {
            return lessons_count;
        }

        public void setLessons_count(String lessons_count) {
            this.lessons_count = lessons_count;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }

    /**
     * Holds only an id string; both a null lesson_guide and a null id are possible states for
     * callers to handle.
     */
    public static class LessonGuideBean implements Serializable {

        private String id;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }
    }

    /**
     * The single current-student section; its AvatarBean is a separate class from
     * StudentsBean.AvatarBean, though both hold one url.
     */
    public static class StudentBean implements Serializable {

        private AvatarBean avatar;
        private String name;
        private String stars;
        private String id;

        public AvatarBean getAvatar() {
            return avatar;
        }

        public void setAvatar(AvatarBean avatar) {
            this.avatar = avatar;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getStars() {
            return stars;
        }

        public void setStars(String stars) {
            this.stars = stars;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        /**
         * Nested inside StudentBean, so it is referenced as StudentBean.AvatarBean wherever both
         * avatar classes are in scope.
         */
        public static class AvatarBean implements Serializable {

            private String url;

            public String getUrl() {
                return url;
            }

            public void setUrl(String url) {
                this.url = url;
            }
        }
    }
}
