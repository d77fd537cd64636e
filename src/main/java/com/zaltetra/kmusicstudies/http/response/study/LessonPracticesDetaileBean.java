/*
 * Pairs one lesson's class and time window with one practice's student, title, content and lesson
 * name in a single Serializable object. The two parts are set separately and either can be left
 * null. Start and end times stay as raw strings, and nothing here parses them or checks their
 * order.
 */
package com.zaltetra.kmusicstudies.http.response.study;

import java.io.Serializable;

public class LessonPracticesDetaileBean implements Serializable {

    private LessonBean lesson;
    private PracticeBean practice;

    public LessonBean getLesson() {
        return lesson;
    }

    public void setLesson(LessonBean lesson) {
        this.lesson = lesson;
    }

    public PracticeBean getPractice() {
        return practice;
    }

    public void setPractice(PracticeBean practice) {
        this.practice = practice;
    }

    /**
     * Repeats the student fields of LessonPracticesBean.DataBean under a different class, so
     * moving data from a list entry into this detail object means copying each field by hand.
     */
    public static class PracticeBean implements Serializable {

        private String student_name;
        private String student_classes;
        private String student_sex;
        private StudentAvatarBean student_avatar;
        private String title;
        private String content;
        private String lesson_name;

        public String getStudent_name() {
            return student_name;
        }

        public void setStudent_name(String student_name) {
            this.student_name = student_name;
        }

        public String getStudent_classes() {
            return student_classes;
        }

        public void setStudent_classes(String student_classes) {
            this.student_classes = student_classes;
        }

        public String getStudent_sex() {
            return student_sex;
        }

        public void setStudent_sex(String student_sex) {
            this.student_sex = student_sex;
        }

        public StudentAvatarBean getStudent_avatar() {
            return student_avatar;
        }

        public void setStudent_avatar(StudentAvatarBean student_avatar) {
            this.student_avatar = student_avatar;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getLesson_name() {
            return lesson_name;
        }

        public void setLesson_name(String lesson_name) {
            this.lesson_name = lesson_name;
        }

        /**
         * A separate type from LessonPracticesBean.DataBean.StudentAvatarBean despite the
         * identical shape, so the two are not interchangeable.
         */
        public static class StudentAvatarBean implements Serializable {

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
     * Shares its simple name with LessonToPayBean.LessonBean but has different fields, so code
     * that uses both must qualify them through their outer classes.
     */
    public static class LessonBean implements Serializable {

        private String classes;
        /**
         * Neither started_at nor ended_at is checked, so an ended_at earlier than started_at is
         * stored as given.
         */
        private String started_at;
        private String ended_at;

        public String getClasses() {
            return classes;
        }

        public void setClasses(String classes) {
            this.classes = classes;
        }

        public String getStarted_at() {
            return started_at;
        }

        public void setStarted_at(String started_at) {
            this.started_at = started_at;
        }

        public String getEnded_at() {
            return ended_at;
        }

        public void setEnded_at(String ended_at) {
            this.ended_at = ended_at;
        }
    }
}
