/*
 * Requests one page of items from discover/counselInfo. The page and page_size values set through
 * the chained setters are the request parameters. The reply is read into Bean: its data lists the
 * items and its meta gives the page size as a string.
 */
package com.zaltetra.kmusicstudies.http.request;

import com.hjq.http.config.IRequestApi;

import java.util.List;

/**
 * One page of the information (资讯) items.
 */
public class CounselinfoApi implements IRequestApi {
    @Override
    public String getApi() {
        return "discover/counselInfo";
    }

    /**
     * Both default to 0 when their setter is not called; nothing here checks that they are
     * positive.
     */
    private int page;
    private int page_size;

    public CounselinfoApi setPage(int page) {
        this.page = page;
        return this;
    }

    public CounselinfoApi setPage_size(int page_size) {
        this.page_size = page_size;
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
         * Each item carries both a cover image and an optional link; url is itself an object with
         * its own url, so getUrl().getUrl() yields the image address.
         */
        public static class DataDTO {

            private String id;
            private String title;
            private String type;
            private Url url; // cover image
            private String link; // "" opens the item's own page by id

            public String getId() {
                return id;
            }

            public String getTitle() {
                return title;
            }

            public String getType() {
                return type;
            }

            public Url getUrl() {
                return url;
            }

            public String getLink() {
                return link;
            }

            public static class Url {

                private String url;

                public String getUrl() {
                    return url;
                }
            }
        }

        public static class Meta {

            private String per_page;

            public String getPer_page() {
                return per_page;
            }
        }
    }
}
