/*
 * Builds a request for the areaSpreader/records path and describes its answer. The chained setters
 * fill the page number and the filters, the request object goes to EasyHttp, and the reply is
 * mapped onto Bean: its data holds the rows and its meta holds the page size. Field names in both
 * parts are the wire names, so renaming one changes what is sent or leaves a value null.
 */
package com.zaltetra.kmusicstudies.http.request;

import com.hjq.http.config.IRequestApi;

import java.util.List;

/**
 * One page of the area spreader's sign-up records, filtered by student name and sign-up dates.
 */
public class AreaSpreaderRecordsApi implements IRequestApi {
    @Override
    public String getApi() {
        return "areaSpreader/records";
    }

    /**
     * Left unset, page stays 0 and the three strings stay null; each setter stores its value
     * unchecked and returns this so calls can be chained.
     */
    private int page;
    private String name;
    private String start;
    private String end;

    public AreaSpreaderRecordsApi setPage(int page) {
        this.page = page;
        return this;
    }

    public AreaSpreaderRecordsApi setName(String name) {
        this.name = name;
        return this;
    }

    public AreaSpreaderRecordsApi setStart(String start) {
        this.start = start;
        return this;
    }

    public AreaSpreaderRecordsApi setEnd(String end) {
        this.end = end;
        return this;
    }

    public static class Bean {

        private List<DataDTOX> data;
        private Meta meta;

        public List<DataDTOX> getData() {
            return data;
        }

        public Meta getMeta() {
            return meta;
        }

        /**
         * One sign-up row; price and the dates arrive as strings and are not parsed here.
         */
        public static class DataDTOX {

            private String sn;
            private String lesson_name;
            private Image lesson_image;
            private String area_name;
            private String started_at; // "" while the class date is open
            private String price;
            private String student_name;
            private String sign_at;
            private String class_name;

            public String getSn() {
                return sn;
            }

            public String getLesson_name() {
                return lesson_name;
            }

            public Image getLesson_image() {
                return lesson_image;
            }

            public String getArea_name() {
                return area_name;
            }

            public String getStarted_at() {
                return started_at;
            }

            public String getPrice() {
                return price;
            }

            public String getStudent_name() {
                return student_name;
            }

            public String getSign_at() {
                return sign_at;
            }

            public String getClass_name() {
                return class_name;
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
             * Kept as a string, so any arithmetic on the page size needs a parse first, which
             * fails on an empty or non-numeric value.
             */
            private String per_page;

            public String getPer_page() {
                return per_page;
            }
        }
    }
}
