/*
 * Models one page of practice entries: a list of DataBean rows, each with an optional nested
 * TermBean, plus a MetaBean with the page size. All leaf values are Strings stored as received,
 * and objects not yet set are null. A caller walking from data to term to a field must therefore
 * check each level. Every class implements Serializable so the nested graph can go through Java
 * serialization without a NotSerializableException.
 */
package com.zaltetra.kmusicstudies.http.response.study;

import java.io.Serializable;
import java.util.List;

public class PracticesBean implements Serializable {

    /**
     * The getter returns this exact list, not a copy; the field is null until set.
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
     * One practice entry. done_id and done_student_count are Strings, so counts need parsing
     * before any arithmetic; for example, Integer.parseInt("5") gives 5.
     */
    public static class DataBean implements Serializable {

        private String do_practice_msg;
        private String done_id;
        private String done_student_count;
        private String id;
        private String name;
        private String practice_content;
        /**
         * Held as a separate nested object; getTerm() may return null, so reading
         * getTerm().getName() must guard against that.
         */
        private TermBean term;

        public String getDo_practice_msg() {
            return do_practice_msg;
        }

        public void setDo_practice_msg(String do_practice_msg) {
            this.do_practice_msg = do_practice_msg;
        }

        public String getDone_id() {
            return done_id;
        }

        public void setDone_id(String done_id) {
            this.done_id = done_id;
        }

        public String getDone_student_count() {
            return done_student_count;
        }

        public void setDone_student_count(String done_student_count) {
            this.done_student_count = done_student_count;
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

        public String getPractice_content() {
            return practice_content;
        }

        public void setPractice_content(String practice_content) {
            this.practice_content = practice_content;
        }

        public TermBean getTerm() {
            return term;
        }

        public void setTerm(TermBean term) {
            this.term = term;
        }

        /**
         * Repeats several field names of LessonsBean.DataBean, such as started_at, ended_at,
         * period_time and times, but is an unrelated type. Values must be copied field by field to
         * move between them.
         */
        public static class TermBean implements Serializable {

            private String type;
            private String started_at;
            private String ended_at;
            private String period_time;
            private String times;
            private String name;
            /**
             * Another count kept as text; it sits on the term, separate from done_student_count on
             * the entry, and nothing here keeps the two in step.
             */
            private String student_count;

            public String getType() {
                return type;
            }

            public void setType(String type) {
                this.type = type;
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

            public String getPeriod_time() {
                return period_time;
            }

            public void setPeriod_time(String period_time) {
                this.period_time = period_time;
            }

            public String getTimes() {
                return times;
            }

            public void setTimes(String times) {
                this.times = times;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getStudent_count() {
                return student_count;
            }

            public void setStudent_count(String student_count) {
                this.student_count = student_count;
            }
        }
    }

    /**
     * Same single per_page field as the other MetaBean classes, but a distinct type tied to this
     * response.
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
