/*
 * Fetches one task from lifeRole/termFamilyTaskDetail, identified by the task id and the term_id
 * it belongs to. Both are set through chained setters and sent as parameters, and the reply fills
 * Bean field by field under the same names.
 */
package com.zaltetra.kmusicstudies.http.request;

import com.hjq.http.config.IRequestApi;

/**
 * One family practice task of an activity, with its counts and HTML texts.
 */
public class FamilyPracticeDetailsApi implements IRequestApi {
    @Override
    public String getApi() {
        return "lifeRole/termFamilyTaskDetail";
    }

    private String id;
    private String term_id;

    public FamilyPracticeDetailsApi setId(String id) {
        this.id = id;
        return this;
    }

    public FamilyPracticeDetailsApi setTerm_id(String term_id) {
        this.term_id = term_id;
        return this;
    }

    /**
     * Every count is a string, so finish_count and students_count must be parsed before any
     * arithmetic such as a finished share; reward_rule and desc need an HTML renderer rather than
     * plain text display.
     */
    public static class Bean {

        private String point_name;
        private String class_name;
        private String type_str;
        private String students_count;
        private String finish_count;
        private String reward_rule; // HTML
        private String desc; // HTML

        public String getPoint_name() {
            return point_name;
        }

        public String getClass_name() {
            return class_name;
        }

        public String getType_str() {
            return type_str;
        }

        public String getStudents_count() {
            return students_count;
        }

        public String getFinish_count() {
            return finish_count;
        }

        public String getReward_rule() {
            return reward_rule;
        }

        public String getDesc() {
            return desc;
        }
    }
}
