/*
 * Fetches one page of growth courses, narrowed by four filter ids. The ids offered by
 * v2GrowthSearchParamsApi fit the matching fields here. Each row carries the names of its type,
 * subject, grade and stage for display, a learn count and a cover image. Meta holds only the page
 * size.
 */
package com.zaltetra.kmusicstudies.http.request;

import com.hjq.http.config.IRequestApi;

import java.util.List;

/**
 * One page of growth courses, filtered by type, subject, grade and stage ("" = all).
 */
public class v2GrowthCoursesApi implements IRequestApi {
    @Override
    public String getApi() {
        return "v2/growth/courses";
    }

    /**
     * This is an int, so it stays 0 until setPage is called.
     */
    private int page;
    private String type_id;
    private String subject_id;
    private String grade_id;
    private String stage_id;

    public v2GrowthCoursesApi setPage(int page) {
        this.page = page;
        return this;
    }

    public v2GrowthCoursesApi setType_Id(String type_id) {
        this.type_id = type_id;
        return this;
    }

    public v2GrowthCoursesApi setSubject_id(String subject_id) {
        this.subject_id = subject_id;
        return this;
    }

    public v2GrowthCoursesApi setGrade_id(String grade_id) {
        this.grade_id = grade_id;
        return this;
    }

    public v2GrowthCoursesApi setStage_id(String stage_id) {
        this.stage_id = stage_id;
        return this;
    }

    public static class Bean {

        private List<DataData> data;
        private Meta meta;

        public List<DataData> getData() {
            return data;
        }

        public Meta getMeta() {
            return meta;
        }

        public static class DataData {

            private String id;
            private String name;
            /**
             * Arrives as a string; parse it before any arithmetic or comparison.
             */
            private String learn_count;
            private String subject_name;
            private String grade_name;
            private String type_name;
            private String stage_name;
            /**
             * The cover is a nested object, read through getImage().getUrl().
             */
            private Image image;

            public String getId() {
                return id;
            }

            public String getName() {
                return name;
            }

            public String getLearn_count() {
                return learn_count;
            }

            public String getSubject_name() {
                return subject_name;
            }

            public String getGrade_name() {
                return grade_name;
            }

            public String getType_name() {
                return type_name;
            }

            public String getStage_name() {
                return stage_name;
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
             * No total is mapped, so the end of the list can be told only by comparing a page's
             * row count with this size, e.g. 7 rows against "10".
             */
            private String per_page;

            public String getPer_page() {
                return per_page;
            }
        }
    }
}
