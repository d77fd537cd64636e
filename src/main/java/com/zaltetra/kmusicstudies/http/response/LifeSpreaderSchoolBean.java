/*
 * Holds the spreader's schools as a single list, each with two ids, a name, an area and two counts
 * kept as strings: terms_count for plans and orders_count for sign-ups.
 */
package com.zaltetra.kmusicstudies.http.response;

import java.util.List;

/**
 * The spreader's schools with their plan and sign-up counts (lifeSpreader/schools).
 */
public class LifeSpreaderSchoolBean {

    private List<Schools> schools;

    public List<Schools> getSchools() {
        return schools;
    }

    public static class Schools {

        private String id;
        /**
         * A second id beside id; both are kept, and neither is derived from the other here.
         */
        private String data_id;
        private String name;
        private String area;
        private String terms_count;
        private String orders_count;

        public String getId() {
            return id;
        }

        public String getData_id() {
            return data_id;
        }

        public String getName() {
            return name;
        }

        public String getArea() {
            return area;
        }

        public String getTerms_count() {
            return terms_count;
        }

        public String getOrders_count() {
            return orders_count;
        }
    }
}
