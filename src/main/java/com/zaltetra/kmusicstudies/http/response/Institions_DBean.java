/*
 * Models an institution's dynamics reply as nested read-only holders: the top level carries state,
 * msg and a DataX wrapper, whose list holds one Data entry per date, and each entry holds Groups
 * entries with text content. Nothing here assigns a field, so every value comes from the parsed
 * reply.
 */
package com.zaltetra.kmusicstudies.http.response;

import java.util.List;

/**
 * A whole reply (not wrapped in HttpData) with an institution's dynamics by date: state "0" =
 * success.
 */
public class Institions_DBean {

    private String state;
    private String msg;
    private DataX data;

    public String getState() {
        return state;
    }

    public String getMsg() {
        return msg;
    }

    public DataX getData() {
        return data;
    }

    public static class DataX {

        /**
         * Named data like the outer field, so the list is reached as reply.getData().getData().
         */
        private List<Data> data;

        public List<Data> getData() {
            return data;
        }

        public static class Data {

            private String date;
            private List<Groups> groups;

            public String getDate() {
                return date;
            }

            public List<Groups> getGroups() {
                return groups;
            }

            public static class Groups {

                private String content;

                public String getContent() {
                    return content;
                }
            }
        }
    }
}
