/*
 * Models a detail response whose data is a single record, not a list: its dates, status, school
 * and class names, a count, an image holder and the list of students attached to it. Each student
 * entry carries order and contact strings for one entry in that list. All values are plain Strings
 * that start as null. The bean copies nothing and checks nothing, so parsing and null handling are
 * up to callers.
 */
package com.zaltetra.kmusicstudies.http.response.growup;

import java.io.Serializable;
import java.util.List;

public class LifeSpreaderIndexDetailBean implements Serializable {

    /**
     * A single object, unlike the index response's list; it is null until setData runs, so a call
     * chain such as getData().getNumber() needs a null check first.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean implements Serializable {

        /**
         * Because number is a String, leading zeros and any non-digit characters are kept exactly
         * as set.
         */
        private String number;
        private String point_name;
        private String started_at;
        private String sign_ended_at;
        private String status;
        /**
         * cancel_at and finish_at sit beside started_at and sign_ended_at as independent strings;
         * nothing here orders them or derives one from status.
         */
        private String cancel_at;
        private String finish_at;
        private String school_name;
        private String class_name;
        private String student_points_count;
        private String status_str;
        private PointImageBean point_image;
        /**
         * Stored by reference: getStudents hands back the same list, so appending to it changes
         * this bean. The list object must itself be Serializable, as ArrayList is, for the whole
         * bean to serialize.
         */
        private List<StudentsBean> students;

        public String getNumber() {
            return number;
        }

        public void setNumber(String number) {
            this.number = number;
        }

        public String getPoint_name() {
            return point_name;
        }

        public void setPoint_name(String point_name) {
            this.point_name = point_name;
        }

        public String getStarted_at() {
            return started_at;
        }

        public void setStarted_at(String started_at) {
            this.started_at = started_at;
        }

        public String getSign_ended_at() {
            return sign_ended_at;
        }

        public void setSign_ended_at(String sign_ended_at) {
            this.sign_ended_at = sign_ended_at;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public String getCancel_at() {
            return cancel_at;
        }

        public void setCancel_at(String cancel_at) {
            this.cancel_at = cancel_at;
        }

        public String getFinish_at() {
            return finish_at;
        }

        public void setFinish_at(String finish_at) {
            this.finish_at = finish_at;
        }

        public String getSchool_name() {
            return school_name;
        }

        public void setSchool_name(String school_name) {
            this.school_name = school_name;
        }

        public String getClass_name() {
            return class_name;
        }

        public void setClass_name(String class_name) {
            this.class_name = class_name;
        }

        public String getStudent_points_count() {
            return student_points_count;
        }

        public void setStudent_points_count(String student_points_count) {
            this.student_points_count = student_points_count;
        }

        public String getStatus_str() {
            return status_str;
        }

        public void setStatus_str(String status_str) {
            this.status_str = status_str;
        }

        public PointImageBean getPoint_image() {
            return point_image;
        }

        public void setPoint_image(PointImageBean point_image) {
            this.point_image = point_image;
        }

        public List<StudentsBean> getStudents() {
            return students;
        }

        public void setStudents(List<StudentsBean> students) {
            this.students = students;
        }

        /**
         * Static nested and Serializable so each entry can be written out along with the list; a
         * non-serializable element would make serializing the outer bean throw
         * NotSerializableException.
         */
        public static class StudentsBean implements Serializable {

            private String created_at;
            private String order_sn;
            private String student_name;
            private String user_name;
            private String user_relation;
            /**
             * Kept as text, so formatting such as spaces, a plus sign or leading zeros survives
             * unchanged.
             */
            private String user_telephone;

            public String getCreated_at() {
                return created_at;
            }

            public void setCreated_at(String created_at) {
                this.created_at = created_at;
            }

            public String getOrder_sn() {
                return order_sn;
            }

            public void setOrder_sn(String order_sn) {
                this.order_sn = order_sn;
            }

            public String getStudent_name() {
                return student_name;
            }

            public void setStudent_name(String student_name) {
                this.student_name = student_name;
            }

            public String getUser_name() {
                return user_name;
            }

            public void setUser_name(String user_name) {
                this.user_name = user_name;
            }

            public String getUser_relation() {
                return user_relation;
            }

            public void setUser_relation(String user_relation) {
                this.user_relation = user_relation;
            }

            public String getUser_telephone() {
                return user_telephone;
            }

            public void setUser_telephone(String user_telephone) {
                this.user_telephone = user_telephone;
            }
        }

        /**
         * Same single-url shape as the index response's image holder but a distinct class, so
         * values must be copied field by field between them.
         */
        public static class PointImageBean implements Serializable {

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
