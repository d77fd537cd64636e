package com.zaltetra.kmusicstudies.http.response;

/**
 * Holder of the practice record types; the reply is a list of DataBean.
 */
public class PracticeRecordTypeBean {

    public static class DataBean {

        private String key; // sent back as the record's type
        private String value; // label

        public String getKey() {
            return key;
        }

        public String getValue() {
            return value;
        }
    }
}
