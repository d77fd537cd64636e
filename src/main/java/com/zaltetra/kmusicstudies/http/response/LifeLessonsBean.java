/*
 * Holds one page of life-practice lessons for a base or company: state and msg wrap a DataX with
 * the lesson list and a Meta page size. Each Data entry carries two ids and two names, a numeric
 * status code, star and task counts, rank, learner count, price, age group, a type path and an
 * image. Status, rank and all counts are strings, so a caller parses or compares them as text.
 */
package com.zaltetra.kmusicstudies.http.response;

import java.util.List;

/**
 * A whole reply (not wrapped in HttpData) with one page of life-practice lessons of a base or
 * company: state "0" = success. Not the same shape as archive.LifeLessonsBean.
 */
public class LifeLessonsBean {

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
         * Sits under the outer data field, so entries are reached as reply.getData().getData().
         */
        private List<Data> data;
        private Meta meta;

        public List<Data> getData() {
            return data;
        }

        public Meta getMeta() {
            return meta;
        }

        public static class Data {

            private String id;
            private String lesson_id;
            private String name;
            private String lesson_name;
            /**
             * Parse before comparing: a status of "3" falls in the challenge case, while "5" falls
             * to finished because it matches none of the listed codes.
             */
            private String status; // numeric: "1"/"2" show the price, "3" to challenge, "4" learning, else finished
            private String stars;
            private String gain_stars;
            private String tasks_count;
            private String rank; // "0" = no rank
            private String learn_count;
            private String price;
            private String age_group_name;
            /**
             * Kept as a list of strings rather than one joined string, so joining them for display
             * is left to the caller.
             */
            private List<String> type_path;
            private Image image;

            public String getId() {
                return id;
            }

            public String getLesson_id() {
                return lesson_id;
            }

            public String getName() {
                return name;
            }

            public String getLesson_name() {
                return lesson_name;
            }

            public String getStatus() {
                return status;
            }

            public String getStars() {
                return stars;
            }

            public String getGain_stars() {
                return gain_stars;
            }

            public String getTasks_count() {
                return tasks_count;
            }

            public String getRank() {
                return rank;
            }

            public String getLearn_count() {
                return learn_count;
            }

            public String getPrice() {
                return price;
            }

            public String getAge_group_name() {
                return age_group_name;
            }

            public List<String> getType_path() {
                return type_path;
            }

            public Image getImage() {
                return image;
            }

            public static class Image {

                private String url;

                public String getUrl() {
                    return url;
                }
            }
        }

        public static class Meta {

            /**
             * Page size as a string, parsed before use.
             */
            private String per_page;

            public String getPer_page() {
                return per_page;
            }
        }
    }
}
