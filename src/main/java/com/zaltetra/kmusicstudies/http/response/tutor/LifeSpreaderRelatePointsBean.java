/*
 * Carries a paged list of point records, each with identifiers, display text, status values and a
 * nested list of school practice entries, plus a MetaBean holding per_page. Gson maps JSON keys
 * onto the snake_case fields by name, and only SchoolPracticesDTO.idX needs an explicit key. These
 * classes do nothing beyond getters and setters: the parser builds a response once, and callers
 * then read it and do any parsing of the string values. Every class in the tree is Serializable,
 * so a parsed response can be written out as one object graph.
 */
package com.zaltetra.kmusicstudies.http.response.tutor;

import com.google.gson.annotations.SerializedName;
import java.io.Serializable;
import java.util.List;

public class LifeSpreaderRelatePointsBean implements Serializable {

    /**
     * Getters at this level and below return the held reference, so a list that is read out and
     * then changed is the bean's own list.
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

    public static class DataBean implements Serializable {

        /**
         * Every value in a record is a String, including those named like ids, counts or switches.
         * Nothing here converts them, so callers compare text, and calling equals on a constant
         * stays false on null instead of throwing.
         */
        private String album_id;
        private String base_open_nfc;
        private String class_name;
        private String clock_task_id;
        private String clock_task_none_msg;
        private String family_tasks_count;
        private String family_tasks_none_msg;
        private String id;
        private String open_in_school;
        private String point_id;
        private String point_name;
        private String refunds_count;
        private String school_name;
        /**
         * The only non-String field in DataBean. Gson leaves it null when the key is absent and
         * gives an empty list for an empty array, so code that iterates it should check for null
         * first.
         */
        private List<SchoolPracticesDTO> school_practices;
        private String school_started_at;
        private String sign_url;
        private String started_at;
        /**
         * status and status_str are two separate fields with no link in code; setting one leaves
         * the other unchanged.
         */
        private String status;
        private String status_str;
        private String tag_new;
        private String term_id;

        public String getAlbum_id() {
            return album_id;
        }

        public void setAlbum_id(String album_id) {
            this.album_id = album_id;
        }

        public String getBase_open_nfc() {
            return base_open_nfc;
        }

        public void setBase_open_nfc(String base_open_nfc) {
            this.base_open_nfc = base_open_nfc;
        }

        public String getClass_name() {
            return class_name;
        }

        public void setClass_name(String class_name) {
            this.class_name = class_name;
        }

        public String getClock_task_id() {
            return clock_task_id;
        }

        public void setClock_task_id(String clock_task_id) {
            this.clock_task_id = clock_task_id;
        }

        public String getClock_task_none_msg() {
            return clock_task_none_msg;
        }

        public void setClock_task_none_msg(String clock_task_none_msg) {
            this.clock_task_none_msg = clock_task_none_msg;
        }

        public String getFamily_tasks_count() {
            return family_tasks_count;
        }

        public void setFamily_tasks_count(String family_tasks_count) {
            this.family_tasks_count = family_tasks_count;
        }

        public String getFamily_tasks_none_msg() {
            return family_tasks_none_msg;
        }

        public void setFamily_tasks_none_msg(String family_tasks_none_msg) {
            this.family_tasks_none_msg = family_tasks_none_msg;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getOpen_in_school() {
            return open_in_school;
        }

        public void setOpen_in_school(String open_in_school) {
            this.open_in_school = open_in_school;
        }

        public String getPoint_id() {
            return point_id;
        }

        public void setPoint_id(String point_id) {
            this.point_id = point_id;
        }

        public String getPoint_name() {
            return point_name;
        }

        public void setPoint_name(String point_name) {
            this.point_name = point_name;
        }

        public String getRefunds_count() {
            return refunds_count;
        }

        public void setRefunds_count(String refunds_count) {
            this.refunds_count = refunds_count;
        }

        public String getSchool_name() {
            return school_name;
        }

        public void setSchool_name(String school_name) {
            this.school_name = school_name;
        }

        public List<SchoolPracticesDTO> getSchool_practices() {
            return school_practices;
        }

        public void setSchool_practices(List<SchoolPracticesDTO> school_practices) {
            this.school_practices = school_practices;
        }

        public String getSchool_started_at() {
            return school_started_at;
        }

        public void setSchool_started_at(String school_started_at) {
            this.school_started_at = school_started_at;
        }

        public String getSign_url() {
            return sign_url;
        }

        public void setSign_url(String sign_url) {
            this.sign_url = sign_url;
        }

        public String getStarted_at() {
            return started_at;
        }

        public void setStarted_at(String started_at) {
            this.started_at = started_at;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public String getStatus_str() {
            return status_str;
        }

        public void setStatus_str(String status_str) {
            this.status_str = status_str;
        }

        public String getTag_new() {
            return tag_new;
        }

        public void setTag_new(String tag_new) {
            this.tag_new = tag_new;
        }

        public String getTerm_id() {
            return term_id;
        }

        public void setTerm_id(String term_id) {
            this.term_id = term_id;
        }

        /**
         * Nested inside DataBean, so outside code names it
         * LifeSpreaderRelatePointsBean.DataBean.SchoolPracticesDTO. Being static, it holds no
         * reference to the record that contains it.
         */
        public static class SchoolPracticesDTO implements Serializable {

            /**
             * Maps the JSON key id onto idX; without the annotation Gson would look for a key
             * named idX and leave the field null.
             */
            @SerializedName("id")
            private String idX;
            private String school_theme;

            public String getIdX() {
                return idX;
            }

            public void setIdX(String idX) {
                this.idX = idX;
            }

            public String getSchool_theme() {
                return school_theme;
            }

            public void setSchool_theme(String school_theme) {
                this.school_theme = school_theme;
            }
        }
    }

    /**
     * A separate type from LessonsTutorBean.MetaBean even though both hold the same single field,
     * so neither can be assigned to the other.
     */
    public static class MetaBean implements Serializable {

        private String per_page;

        public String getPer_page() {
            return per_page;
        }

        public void setPer_page(String per_page) {
            this.per_page = per_page;
        }
    }
}
