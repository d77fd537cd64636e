/*
 * Pages through the growth courses the user has started. Only the page number is sent. Each row
 * names a course, how many videos it holds and which video the user has reached, with a thumbnail
 * for the list. Meta gives the page size.
 */
package com.zaltetra.kmusicstudies.http.request;

import com.hjq.http.config.IRequestApi;

import java.util.List;

/**
 * One page of the growth courses the user is learning (what v2GrowthLearnRecordApi records).
 */
public class v2GrowthLearnRecordsApi implements IRequestApi {
    @Override
    public String getApi() {
        return "v2/growth/learnRecords";
    }

    /**
     * This is an int, so it stays 0 until setPage is called.
     */
    private int page;

    public v2GrowthLearnRecordsApi setPage(int page) {
        this.page = page;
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

            /**
             * The key is course_id rather than id, so the row points at a course and not at a
             * record of its own.
             */
            private String course_id;
            private String name;
            /**
             * Goes with sort: with goods_count "12" and sort "3", the user is on video 3 of 12.
             * Both are strings and need parsing before they are compared.
             */
            private String goods_count;
            private String sort; // number of the video being learned
            private Image image;

            public String getCourse_id() {
                return course_id;
            }

            public String getName() {
                return name;
            }

            public String getGoods_count() {
                return goods_count;
            }

            public String getSort() {
                return sort;
            }

            public Image getImage() {
                return image;
            }

            public static class Image {

                /**
                 * This maps thumbnail_url, not url, so the list image is the small version.
                 */
                private String thumbnail_url;

                public String getThumbnail_url() {
                    return thumbnail_url;
                }
            }
        }

        public static class Meta {

            /**
             * Only the page size is mapped; compare a page's row count with it to tell whether
             * another page may follow.
             */
            private String per_page;

            public String getPer_page() {
                return per_page;
            }
        }
    }
}
