/*
 * Holds one page of lesson records and its paging block, as String fields behind direct getters
 * and setters. Its DataBean matches LifeTeamAreaLessonsBean.DataBean field for field but is a
 * distinct type, so code written for one does not compile against the other without conversion.
 */
package com.zaltetra.kmusicstudies.http.response.archive;

import java.io.Serializable;
import java.util.List;

/**
 * No serialVersionUID is declared, so any change to the fields here or in the nested types alters
 * the computed version and breaks reading instances serialized before the change.
 */
public class PersonAreaLessonsBean implements Serializable {

    /**
     * Stays null until setData is called. getData returns this same list, so a caller that appends
     * to it edits this bean.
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
         * Times and evaluations are plain text. Ordering or arithmetic on them needs parsing by
         * the caller, and a null field must be checked before that parse.
         */
        private String created_at;
        private String evaluation;
        private String id;
        private String name;
        private String school_auth;
        private String school_name;
        private String term_name;

        public String getCreated_at() {
            return created_at;
        }

        public void setCreated_at(String created_at) {
            this.created_at = created_at;
        }

        public String getEvaluation() {
            return evaluation;
        }

        public void setEvaluation(String evaluation) {
            this.evaluation = evaluation;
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

        public String getTerm_name() {
            return term_name;
        }

        public void setTerm_name(String term_name) {
            this.term_name = term_name;
        }
    }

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
