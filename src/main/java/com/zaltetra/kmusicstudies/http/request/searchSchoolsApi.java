/*
 * Fetches one page of the schools in an area whose names match a filter. The caller sets area,
 * page and name through chained setters. It then reads data for the rows and meta for the paging
 * counts. Each row also carries its area name for display.
 */
package com.zaltetra.kmusicstudies.http.request;

import com.hjq.http.config.IRequestApi;

import java.util.List;

/**
 * One page of the schools of an area, filtered by name.
 */
public class searchSchoolsApi implements IRequestApi {
    @Override
    public String getApi() {
        return "common/searchSchools";
    }

    private String area_id;
    /**
     * This is an int, so it stays 0 until setPage is called.
     */
    private int page;
    private String name;

    public searchSchoolsApi setArea_id(String area_id) {
        this.area_id = area_id;
        return this;
    }

    public searchSchoolsApi setPage(int page) {
        this.page = page;
        return this;
    }

    public searchSchoolsApi setName(String name) {
        this.name = name;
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
            private String name;
            /**
             * The area is given by name, not id, so it is ready to show under the school name.
             */
            private String area_name;

            public String getId() {
                return id;
            }

            public String getName() {
                return name;
            }

            public String getArea_name() {
                return area_name;
            }
        }

        public static class Meta {

            /**
             * Both counts arrive as strings and must be parsed before paging arithmetic; with
             * total "45" and per_page "20", pages 1 and 2 are full and page 3 holds 5 rows.
             */
            private String per_page;
            private String total;

            public String getPer_page() {
                return per_page;
            }

            public String getTotal() {
                return total;
            }
        }
    }
}
