/*
 * Carries one page of lesson records plus a small paging block, as plain mutable fields with
 * paired getters and setters. A caller fills the bean through the setters or a field-binding
 * mapper, then reads the records from getData and the page size from getMeta. Nothing is
 * validated, defaulted or copied, so every field starts as null and each getter hands back the
 * very object that was stored.
 */
package com.zaltetra.kmusicstudies.http.response.archive;

import java.io.Serializable;
import java.util.List;

/**
 * With no serialVersionUID declared, Java serialization derives one from the class shape, so
 * adding, removing or renaming a field makes earlier serialized copies fail to load. The nested
 * types implement Serializable too, because writing this bean also writes every DataBean and the
 * MetaBean it reaches.
 */
public class LifeLessonsBean implements Serializable {

    private List<DataBean> data;
    private MetaBean meta;

    /**
     * Returns the stored list itself, so adding or removing through it changes this bean's
     * contents. It is null rather than empty until setData runs.
     */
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

        private String evaluation;
        /**
         * Counts arrive as text, so compare them only after parsing. As Strings,
         * "10".compareTo("9") is negative, which would rank ten tasks below nine.
         */
        private String finished_tasks_count;
        private String gain_stars;
        private String id;
        private String lesson_id;
        private String lesson_name;
        private String name;
        private String school_auth;
        private String school_name;
        private String stars;
        private String tasks_count;

        public String getEvaluation() {
            return evaluation;
        }

        public void setEvaluation(String evaluation) {
            this.evaluation = evaluation;
        }

        public String getFinished_tasks_count() {
            return finished_tasks_count;
        }

        public void setFinished_tasks_count(String finished_tasks_count) {
            this.finished_tasks_count = finished_tasks_count;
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

        public String getSchool_auth() {
            return school_auth;
        }

        public void setSchool_auth(String school_auth) {
            this.school_auth = school_auth;
        }

        public String getSchool_name() {
            return school_name;
        }

        public void setSchool_name(String school_name) {
            this.school_name = school_name;
        }

        public String getStars() {
            return stars;
        }

        public void setStars(String stars) {
            this.stars = stars;
        }

        public String getTasks_count() {
            return tasks_count;
        }

        public void setTasks_count(String tasks_count) {
            this.tasks_count = tasks_count;
        }
    }

    /**
     * Holds only per_page, as text. No current page or total is carried, so knowing whether more
     * pages follow needs data from outside this bean.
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
