/*
 * Maps the whole reply listing a term's family tasks. Callers check state, read msg on failure,
 * and otherwise walk data. Each task there has an id, a name, a kind and a finished count.
 */
package com.zaltetra.kmusicstudies.http.response;

import java.util.List;

/**
 * A whole reply (not wrapped in HttpData) of lifeRole/termFamilyTasks: state "0" = success.
 */
public class FamilyPractiveBean {

    private String state;
    private String msg;
    private List<DataData> data;

    public String getState() {
        return state;
    }

    public String getMsg() {
        return msg;
    }

    public List<DataData> getData() {
        return data;
    }

    public static class DataData {

        /**
         * This is the task id, kept as a string for the next request about this task.
         */
        private String id;
        private String name;
        private String type; // "1" sign-in, "2" photo, "3" video, "4" voice, "5" quiz
        /**
         * Arrives as a string; parse it before comparing or counting.
         */
        private String finish_count;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getType() {
            return type;
        }

        public String getFinish_count() {
            return finish_count;
        }
    }
}
