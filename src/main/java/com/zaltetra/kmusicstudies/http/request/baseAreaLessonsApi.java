/*
 * Asks v2/base/baseLessons for one page of a base's lessons, sending page and base_id as
 * parameters. The reply's data list holds one DataDTO per lesson card, and meta.per_page gives the
 * page size.
 */
package com.zaltetra.kmusicstudies.http.request;

import com.hjq.http.config.IRequestApi;

import java.util.List;

/**
 * One page of a base's own lessons (基地课程), next to its area study and life practice lessons.
 */
public class baseAreaLessonsApi implements IRequestApi {
    @Override
    public String getApi() {
        return "v2/base/baseLessons";
    }

    /**
     * page is an int here, while the other paged requests in this package take it as a string.
     */
    private int page;
    private String base_id;

    public baseAreaLessonsApi setPage(int page) {
        this.page = page;
        return this;
    }

    public baseAreaLessonsApi setBase_id(String base_id) {
        this.base_id = base_id;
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

        /**
         * One lesson card; BaseClassAdapter shows it.
         */
        public static class DataDTO {

            private String id;
            private String name;
            private String price;
            private String studied_count;
            private Cover cover;
            /**
             * A lesson may carry several tag strings, or none.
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

            /**
             * Wraps the cover address one level down, so it is read as getCover().getUrl().
             */
            public static class Cover {

                private String url;

                public String getUrl() {
                    return url;
                }
            }
        }

        public static class Meta {

            /**
             * The page size as text, e.g. "10"; it must be parsed before it is compared with the
             * size of data.
             */
            private String per_page;

            public String getPer_page() {
                return per_page;
            }
        }
    }
}
