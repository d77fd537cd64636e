/*
 * Holds a base's or company's introduction reply: state and msg around a Data object with an HTML
 * description, group strings, an opening time, a theme name, a ticket flag and a list of
 * Qualifications, each carrying only a name. The ticket flag stays a string, so "1" is tested as
 * text.
 */
package com.zaltetra.kmusicstudies.http.response;

import java.util.List;

/**
 * A whole reply (not wrapped in HttpData) with a base's or company's introduction: state "0" =
 * success.
 */
public class Institutions_eBean {

    private String state;
    private String msg;
    private Data data;

    public String getState() {
        return state;
    }

    public String getMsg() {
        return msg;
    }

    public Data getData() {
        return data;
    }

    public static class Data {

        private String desc; // HTML
        /**
         * Plain strings, unlike qualifications, which are objects with a name field.
         */
        private List<String> groups;
        private String open_time;
        private String theme_name;
        private String is_need_ticket; // "1" = a ticket is needed
        private List<Qualifications> qualifications;

        public String getDesc() {
            return desc;
        }

        public List<String> getGroups() {
            return groups;
        }

        public String getOpen_time() {
            return open_time;
        }

        public String getTheme_name() {
            return theme_name;
        }

        public String getIs_need_ticket() {
            return is_need_ticket;
        }

        public List<Qualifications> getQualifications() {
            return qualifications;
        }

        public static class Qualifications {

            private String name;

            public String getName() {
                return name;
            }
        }
    }
}
