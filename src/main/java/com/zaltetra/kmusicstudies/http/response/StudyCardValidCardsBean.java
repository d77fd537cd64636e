/*
 * Lists the study cards a lesson can be paid with, each with id, name, a type label and rest_times
 * as text. There is no meta block, so the reply is one unpaged list.
 */
package com.zaltetra.kmusicstudies.http.response;

import java.util.List;

/**
 * The study cards that can pay for a lesson (StudyCardValidCardsApi).
 */
public class StudyCardValidCardsBean {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        private String id;
        private String name;
        private String type_str;
        private String rest_times;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getType_str() {
            return type_str;
        }

        public String getRest_times() {
            return rest_times;
        }
    }
}
