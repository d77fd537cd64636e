/*
 * Groups a student summary, a list of timetable entries and three counts: starting_lesson_count,
 * undone_practice_count and undone_task_count. The counts are Strings, so any total or badge logic
 * parses them, and a null count means the value was never set rather than zero. StudentBean nests
 * its own AvatarBean and TencentFaceImageBean, each holding only a url, which makes them separate
 * from the richer types of the same names in study.DataBean. Every nested type implements
 * Serializable, so the full object can be serialized.
 */
package com.zaltetra.kmusicstudies.http.response.study;

import java.io.Serializable;
import java.util.List;

public class InfoBean implements Serializable {

    private String starting_lesson_count;
    private StudentBean student;
    private List<TimetablesBean> timetables;
    /**
     * Summing the two undone counts, for example "2" and "3" to 5, needs Integer.parseInt on each,
     * because joining the strings would give "23" instead.
     */
    private String undone_practice_count;
    private String undone_task_count;

    public String getStarting_lesson_count() {
        return starting_lesson_count;
    }

    public void setStarting_lesson_count(String starting_lesson_count) {
        this.starting_lesson_count = starting_lesson_count;
    }

    public StudentBean getStudent() {
        return student;
    }

    public void setStudent(StudentBean student) {
        this.student = student;
    }

    /**
     * getTimetables returns the stored list itself, so sorting or filtering it in place changes
     * what every holder of this bean sees.
     */
    public List<TimetablesBean> getTimetables() {
        return timetables;
    }

    public void setTimetables(List<TimetablesBean> timetables) {
        this.timetables = timetables;
    }

    public String getUndone_practice_count() {
        return undone_practice_count;
    }

    public void setUndone_practice_count(String undone_practice_count) {
        this.undone_practice_count = undone_practice_count;
    }

    public String getUndone_task_count() {
        return undone_task_count;
    }

    public void setUndone_task_count(String undone_task_count) {
        this.undone_task_count = undone_task_count;
    }

    public static class TimetablesBean implements Serializable {

        private String lesson_id;
        private String lesson_type;
        private String name;
        /**
         * need_paid is text rather than a boolean, so checks compare exact strings, and a null
         * value matches no expected flag.
         */
        private String need_paid;
        /**
         * started_at is unparsed, so ordering timetable entries by time must parse it or keep the
         * list order as received.
         */
        private String started_at;

        public String getLesson_id() {
            return lesson_id;
        }

        public void setLesson_id(String lesson_id) {
            this.lesson_id = lesson_id;
        }

        public String getLesson_type() {
            return lesson_type;
        }

        public void setLesson_type(String lesson_type) {
            this.lesson_type = lesson_type;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getNeed_paid() {
            return need_paid;
        }

        public void setNeed_paid(String need_paid) {
            this.need_paid = need_paid;
        }

        public String getStarted_at() {
            return started_at;
        }

        public void setStarted_at(String started_at) {
            this.started_at = started_at;
        }
    }

    public static class StudentBean implements Serializable {

        /**
         * need_perfect_info is a String flag, so any branch on it must compare against the exact
         * text received.
         */
        private String need_perfect_info;
        private String name;
        private String sex;
        private AvatarBean avatar;
        private TencentFaceImageBean tencent_face_image;
        private String id;
        /**
         * service_end_at stays a raw string, so an expiry check must parse it first and settle how
         * a null end is read.
         */
        private String service_end_at;

        public String getNeed_perfect_info() {
            return need_perfect_info;
        }

        public void setNeed_perfect_info(String need_perfect_info) {
            this.need_perfect_info = need_perfect_info;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getSex() {
            return sex;
        }

        public void setSex(String sex) {
            this.sex = sex;
        }

        public AvatarBean getAvatar() {
            return avatar;
        }

        public void setAvatar(AvatarBean avatar) {
            this.avatar = avatar;
        }

        public TencentFaceImageBean getTencent_face_image() {
            return tencent_face_image;
        }

        public void setTencent_face_image(TencentFaceImageBean tencent_face_image) {
            this.tencent_face_image = tencent_face_image;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getService_end_at() {
            return service_end_at;
        }

        public void setService_end_at(String service_end_at) {
            this.service_end_at = service_end_at;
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
         * This TencentFaceImageBean has no thumbnail_url, unlike the one in study.DataBean.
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
}
