/*
 * Holds one page of a list response: a list of entries plus a meta block giving the page size.
 * Each entry pairs a student's name and avatar link with a task name, a type code and its display
 * text, a star value and a creation time. Every value is kept as a String, numbers included, so
 * callers parse before doing arithmetic. The nested classes carry no logic, and the outer bean
 * just holds references to them.
 */
package com.zaltetra.kmusicstudies.http.response.growup;

import java.io.Serializable;
import java.util.List;

public class LifeLessonPointDynamicsBean implements Serializable {

    /**
     * Null until set. The getter returns this same list reference, so any change a caller makes to
     * the list shows up in the bean.
     */
    private List<DataBean> data;
    private MetaBean meta;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public MetaBean getMeta() {
        return meta;
    }

    public void setMeta(MetaBean meta) {
        this.meta = meta;
    }

    /**
     * Each nested class also implements Serializable. Java serialization needs this for every
     * object reachable from the outer bean, and writing a graph with a non-serializable member
     * throws NotSerializableException.
     */
    public static class DataBean implements Serializable {

        private String created_at;
        /**
         * Text, not a number, and null when absent, so parse it only after a null check.
         */
        private String stars;
        private StudentAvatarBean student_avatar;
        private String student_name;
        private String task_name;
        private String type;
        private String type_str;

        public String getCreated_at() {
            return created_at;
        }

        public void setCreated_at(String created_at) {
            this.created_at = created_at;
        }

        public String getStars() {
            return stars;
        }

        public void setStars(String stars) {
            this.stars = stars;
        }

        public StudentAvatarBean getStudent_avatar() {
            return student_avatar;
        }

        public void setStudent_avatar(StudentAvatarBean student_avatar) {
            this.student_avatar = student_avatar;
        }

        public String getStudent_name() {
            return student_name;
        }

        public void setStudent_name(String student_name) {
            this.student_name = student_name;
        }

        public String getTask_name() {
            return task_name;
        }

        public void setTask_name(String task_name) {
            this.task_name = task_name;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getType_str() {
            return type_str;
        }

        public void setType_str(String type_str) {
            this.type_str = type_str;
        }

        /**
         * Only a url is held. The type is nested in DataBean, so code outside must name it as
         * LifeLessonPointDynamicsBean.DataBean.StudentAvatarBean.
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

    public static class MetaBean implements Serializable {

        /**
         * The page size arrives as text, so a caller must parse it before using it in any paging
         * arithmetic.
         */
        private String per_page;

        public String getPer_page() {
            return per_page;
        }

        public void setPer_page(String per_page) {
            this.per_page = per_page;
        }
    }
}
