/*
 * Holds one page of area study lessons: the reply's state and msg wrap a DataX holding the lesson
 * list and a Meta with the page size. Each Data lesson carries an id, name, price, studied count,
 * a Cover image address and a list of label strings. All numbers stay strings.
 */
package com.zaltetra.kmusicstudies.http.response;

import java.util.List;

/**
 * A whole reply (not wrapped in HttpData) with one page of area study lessons: state "0" = success.
 */
public class Institutions_AListBean {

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
         * Nested under the outer data field, so lessons are read as reply.getData().getData().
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
            private String name;
            private String price;
            private String studied_count;
            private Cover cover;
            /**
             * Zero or more tag strings per lesson; the field stays null unless the parsed reply
             * sets it, so check before iterating.
             */
            private List<String> label;

            public String getId() {
                return id;
            }

            public String getName() {
                return name;
            }

            public String getPrice() {
                return price;
            }

            public String getStudied_count() {
                return studied_count;
            }

            public Cover getCover() {
                return cover;
            }

            public List<String> getLabel() {
                return label;
            }

            public static class Cover {

                private String url;

                public String getUrl() {
                    return url;
                }
            }
        }

        public static class Meta {

            /**
             * Page size as a string, for example "10", which must be parsed before it is compared
             * with the list size.
             */
            private String per_page;

            public String getPer_page() {
                return per_page;
            }
        }
    }
}
