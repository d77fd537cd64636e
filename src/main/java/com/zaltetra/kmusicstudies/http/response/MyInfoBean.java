/*
 * Holds the signed-in user's profile: name, Avatar, phone, linked WeChat id, level, order,
 * scenario, student and term counts, customer service contacts and seven role flags. Several roles
 * can be "1" at once, since each flag is its own field.
 */
package com.zaltetra.kmusicstudies.http.response;

/**
 * The signed-in user's profile (MyInfoApi). Counts and is_* flags are strings; a flag is on
 * only when it is "1".
 */
public class MyInfoBean {

    private String name;
    private Avatar avatar;
    private String telephone;
    private String wx_user_id;
    private String level_id;
    private String level_name;
    /**
     * Counts arrive as strings such as "4"; an empty or null value will not parse as a number, so
     * check before parsing.
     */
    private String order_count;
    private String scenarios_count;
    private String students_count;
    /**
     * term_person_count and term_class_count are separate strings, for example "2" and "1"; any
     * total must be parsed and added.
     */
    private String term_person_count;
    private String term_class_count;
    private String qiye_id; // WeChat Work corp id of customer service, "" = none
    private String server_url; // customer service url, "" = none
    /**
     * Each role flag is tested on its own: for example, is_teacher "1" and is_tutor "0" mean
     * teacher only, and a missing flag is not on.
     */
    private String is_teacher;
    private String is_tutor;
    private String is_guest;
    private String is_assistant;
    private String is_life_spreader;
    private String is_life_spreader_area;
    private String is_area_spreader;

    public String getName() {
        return name;
    }

    public Avatar getAvatar() {
        return avatar;
    }

    public String getTelephone() {
        return telephone;
    }

    public String getWx_user_id() {
        return wx_user_id;
    }

    public String getLevel_id() {
        return level_id;
    }

    public String getLevel_name() {
        return level_name;
    }

    public String getOrder_count() {
        return order_count;
    }

    public String getScenarios_count() {
        return scenarios_count;
    }

    public String getStudents_count() {
        return students_count;
    }

    public String getTerm_person_count() {
        return term_person_count;
    }

    public String getTerm_class_count() {
        return term_class_count;
    }

    public String getQiye_id() {
        return qiye_id;
    }

    public String getServer_url() {
        return server_url;
    }

    public String getIs_teacher() {
        return is_teacher;
    }

    public String getIs_tutor() {
        return is_tutor;
    }

    public String getIs_guest() {
        return is_guest;
    }

    public String getIs_assistant() {
        return is_assistant;
    }

    public String getIs_life_spreader() {
        return is_life_spreader;
    }

    public String getIs_life_spreader_area() {
        return is_life_spreader_area;
    }

    public String getIs_area_spreader() {
        return is_area_spreader;
    }

    public static class Avatar {

        private String url;

        public String getUrl() {
            return url;
        }
    }
}
