/*
 * Holds one page of lesson records as a plain data object: a list of DataBean rows plus a MetaBean
 * carrying the page size, with every leaf value kept as a String. Nothing here parses, validates
 * or converts. The getters hand back exactly what was stored, and reference fields stay null until
 * something sets them. All three classes implement Serializable so the whole graph, including the
 * list, can go through Java serialization.
 */
package com.zaltetra.kmusicstudies.http.response.study;

import java.io.Serializable;
import java.util.List;

public class LessonsBean implements Serializable {

    /**
     * Null until setData runs or the field is filled in. getData returns this same list object,
     * not a copy, so changes a caller makes to it show up in the bean.
     */
    private List<DataBean> data;
    /**
     * Paging information kept apart from the rows; it stays null if never set, so callers reading
     * per_page must check it first.
     */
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
     * One lesson row. Dates, day counts and flags are all Strings, so a caller doing arithmetic or
     * ordering must parse them first; Integer.parseInt throws NumberFormatException on null or
     * non-digit text.
     */
    public static class DataBean implements Serializable {

        private String area;
        private String class_name;
        private String days;
        private String ended_at;
        private String id;
        private String lesson_id;
        private String lesson_name;
        private String lesson_type;
        private String name;
        /**
         * Kept as text rather than boolean, so a test must compare string contents with equals;
         * Boolean.parseBoolean returns true only for "true", ignoring case.
         */
        private String need_paid;
        private String period_time;
        private String school_started_at;
        private String started_at;
        private String term_id;
        private String times;
        private String type;

        public String getArea() {
            return area;
        }

        public void setArea(String area) {
            this.area = area;
        }

        public String getClass_name() {
            return class_name;
        }

        public void setClass_name(String class_name) {
            this.class_name = class_name;
        }

        public String getDays() {
            return days;
        }

        public void setDays(String days) {
            this.days = days;
        }

        public String getEnded_at() {
            return ended_at;
        }

        public void setEnded_at(String ended_at) {
            this.ended_at = ended_at;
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

        public String getPeriod_time() {
            return period_time;
        }

        public void setPeriod_time(String period_time) {
            this.period_time = period_time;
        }

        public String getSchool_started_at() {
            return school_started_at;
        }

        public void setSchool_started_at(String school_started_at) {
            this.school_started_at = school_started_at;
        }

        public String getStarted_at() {
            return started_at;
        }

        public void setStarted_at(String started_at) {
            this.started_at = started_at;
        }

        public String getTerm_id() {
            return term_id;
        }

        public void setTerm_id(String term_id) {
            this.term_id = term_id;
        }

        public String getTimes() {
            return times;
        }

        public void setTimes(String times) {
            this.times = times;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }
    }

    /**
     * Declared separately from PracticesBean.MetaBean and the other MetaBean types, so although
     * the shape matches they are not assignable to one another. per_page is a String: for example
     * "20" needs Integer.parseInt to become 20 before use as a number.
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
