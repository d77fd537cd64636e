/*
 * Asks lifeSpreader/areaIndex for one page of the spreader's area study plans, sending page and
 * the school, year, grade and class filters as parameters. The reply's data list holds one DataDTO
 * per plan with lesson, price, head count, school, class, dates and status, and meta.per_page
 * gives the page size. Each setter returns this, so filters are chained onto one request object
 * before it is sent.
 */
package com.zaltetra.kmusicstudies.http.request;

import com.hjq.http.config.IRequestApi;

import java.util.List;

/**
 * One page of the spreader's area study plans, filtered by school, year, grade and class.
 */
public class indexAreaApi implements IRequestApi {
    @Override
    public String getApi() {
        return "lifeSpreader/areaIndex";
    }

    /**
     * Every parameter here is a string, the page number included, e.g. "1".
     */
    private String page;
    private String school_id;
    /**
     * Each filter is a separate field, so filters can be set or left out one by one.
     */
    private String year_id;
    private String grade_id;
    private String class_id;

    public indexAreaApi setPage(String page) {
        this.page = page;
        return this;
    }

    public indexAreaApi setSchool_id(String school_id) {
        this.school_id = school_id;
        return this;
    }

    public indexAreaApi setYear_id(String year_id) {
        this.year_id = year_id;
        return this;
    }

    public indexAreaApi setGrade_id(String grade_id) {
        this.grade_id = grade_id;
        return this;
    }

    public indexAreaApi setClass_id(String class_id) {
        this.class_id = class_id;
        return this;
    }

    public static class Bean {

        private List<DataDTO> data;
        private Meta meta;

        public List<DataDTO> getData() {
            return data;
        }

        public Meta getMeta() {
            return meta;
        }

        public static class DataDTO {

            private String id;
            private String number;
            private String lesson_name;
            private Image lesson_image;
            /**
             * The price arrives as text and has to be parsed before any sum or comparison.
             */
            private String price;
            private String term_students_count;
            private String school_name;
            private String class_name;
            /**
             * With the yyyy-MM-dd HH:mm layout, substring(0, 10) gives the date alone and the time
             * starts at index 11; check for "" first, since an open deadline has neither.
             */
            private String sign_ended_at; // "" while open, else "yyyy-MM-dd HH:mm..."
            private String started_at; // "" while open
            /**
             * status_str comes with the code, so the code can drive logic while the text is
             * displayed.
             */
            private String status; // "1", "2" or "3"
            private String status_str;

            public String getId() {
                return id;
            }

            public String getNumber() {
                return number;
            }

            public String getLesson_name() {
                return lesson_name;
            }

            public Image getLesson_image() {
                return lesson_image;
            }

            public String getPrice() {
                return price;
            }

            public String getTerm_students_count() {
                return term_students_count;
            }

            public String getSchool_name() {
                return school_name;
            }

            public String getClass_name() {
                return class_name;
            }

            public String getSign_ended_at() {
                return sign_ended_at;
            }

            public String getStarted_at() {
                return started_at;
            }

            public String getStatus() {
                return status;
            }

            public String getStatus_str() {
                return status_str;
            }

            public static class Image {

                private String url;

                public String getUrl() {
                    return url;
                }
            }
        }

        /**
         * Holds the page size of this listing as text, e.g. "10".
         */
        public static class Meta {

            private String per_page;

            public String getPer_page() {
                return per_page;
            }
        }
    }
}
