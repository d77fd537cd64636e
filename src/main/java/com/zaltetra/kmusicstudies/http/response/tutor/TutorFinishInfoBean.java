/*
 * Holds a term's finish list for one class: class_name, term_id and term_name at the top level,
 * and one DataBean per student with a finish time, ids, a name, an avatar url and a selection
 * flag. The classes only store and return values. Any sorting by finish_at or counting of selected
 * rows happens in callers.
 */
package com.zaltetra.kmusicstudies.http.response.tutor;

import java.io.Serializable;
import java.util.List;

public class TutorFinishInfoBean implements Serializable {

    private String class_name;
    /**
     * Stored and returned by reference; null when the key is absent.
     */
    private List<DataBean> data;
    private String term_id;
    private String term_name;

    public String getClass_name() {
        return class_name;
    }

    public void setClass_name(String class_name) {
        this.class_name = class_name;
    }

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public String getTerm_id() {
        return term_id;
    }

    public void setTerm_id(String term_id) {
        this.term_id = term_id;
    }

    public String getTerm_name() {
        return term_name;
    }

    public void setTerm_name(String term_name) {
        this.term_name = term_name;
    }

    public static class DataBean implements Serializable {

        /**
         * class_name appears both here and at the top level. They are independent fields, and
         * nothing here keeps them equal.
         */
        private String class_name;
        private String finish_at;
        /**
         * Each record carries id and student_id as separate strings, and code here never relates
         * them.
         */
        private String id;
        /**
         * Defaults to false and can be changed after parsing. Counting selected rows means walking
         * data and reading getIs_select on each record, after checking that data is not null.
         */
        private boolean is_select;
        private StudentAvatarBean student_avatar;
        private String student_id;
        private String student_name;

        public String getClass_name() {
            return class_name;
        }

        public void setClass_name(String class_name) {
            this.class_name = class_name;
        }

        public String getFinish_at() {
            return finish_at;
        }

        public void setFinish_at(String finish_at) {
            this.finish_at = finish_at;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public boolean getIs_select() {
            return is_select;
        }

        public void setIs_select(boolean is_select) {
            this.is_select = is_select;
        }

        public StudentAvatarBean getStudent_avatar() {
            return student_avatar;
        }

        public void setStudent_avatar(StudentAvatarBean student_avatar) {
            this.student_avatar = student_avatar;
        }

        public String getStudent_id() {
            return student_id;
        }

        public void setStudent_id(String student_id) {
            this.student_id = student_id;
        }

        public String getStudent_name() {
            return student_name;
        }

        public void setStudent_name(String student_name) {
            this.student_name = student_name;
        }

        /**
         * Nested avatar holding one url. getStudent_avatar may return null, so check it before
         * calling getUrl.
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
}
