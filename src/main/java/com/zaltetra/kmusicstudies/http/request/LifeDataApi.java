/*
 * Request for lifeSpreader/lifeData that carries a start and an end value plus an optional area_id
 * and name, each set through a chainable setter; the nested Bean holds a set of count fields
 * shaped like the data object in its comment.
 */
package com.zaltetra.kmusicstudies.http.request;

import com.hjq.http.config.IRequestApi;

public class LifeDataApi implements IRequestApi {
    /**
     * start: 11111111
     * end: 3222222
     * area_id(optional): 1
     * name(optional): 张三
     */

    String start;
    /**
     * All four fields are Strings, so the numeric example values must be passed as text.
     */
    String end;
    /**
     * Stays null when the optional value is not set.
     */
    String area_id;
    String name;


    @Override
    public String getApi() {
        return "lifeSpreader/lifeData";
    }

    /**
     * Stores start as given; nothing checks it against end.
     */
    public LifeDataApi setStart(String start) {
        this.start = start;
        return this;
    }

    /**
     * Stores end as given, with no check on its order relative to start.
     */
    public LifeDataApi setEnd(String end) {
        this.end = end;
        return this;
    }

    /**
     * Leave this uncalled to keep area_id null.
     */
    public LifeDataApi setArea_id(String area_id) {
        this.area_id = area_id;
        return this;
    }

    /**
     * Leave this uncalled to keep name null.
     */
    public LifeDataApi setName(String name) {
        this.name = name;
        return this;
    }

    /**
     * Static, so it holds no reference to a LifeDataApi instance, and final, so it cannot be
     * subclassed; it has only the default constructor, and its fields are filled through the
     * setters.
     */
    public final static class Bean {
        /**
         * Getters and setters below pass field values through without conversion.
         */
        public String getLife_terms_count() {
            return life_terms_count;
        }

        public void setLife_terms_count(String life_terms_count) {
            this.life_terms_count = life_terms_count;
        }

        public String getArea_terms_count() {
            return area_terms_count;
        }

        public void setArea_terms_count(String area_terms_count) {
            this.area_terms_count = area_terms_count;
        }

        public String getAll_terms_count() {
            return all_terms_count;
        }

        public void setAll_terms_count(String all_terms_count) {
            this.all_terms_count = all_terms_count;
        }

        public String getLife_signs_count() {
            return life_signs_count;
        }

        public void setLife_signs_count(String life_signs_count) {
            this.life_signs_count = life_signs_count;
        }

        public String getArea_signs_count() {
            return area_signs_count;
        }

        public void setArea_signs_count(String area_signs_count) {
            this.area_signs_count = area_signs_count;
        }

        public String getAll_signs_count() {
            return all_signs_count;
        }

        public void setAll_signs_count(String all_signs_count) {
            this.all_signs_count = all_signs_count;
        }

        public String getSchools_count() {
            return schools_count;
        }

        public void setSchools_count(String schools_count) {
            this.schools_count = schools_count;
        }

        /**
         * "data": {
         *     "life_terms_count": 0,
         *     "area_terms_count": 0,
         *     "all_terms_count": 2,
         *     "life_signs_count": 0,
         *     "area_signs_count": 0,
         *     "all_signs_count": 0,
         *     "schools_count": 0
         *   },
         */
        private String life_terms_count;
        /**
         * Each count is a String, so a value such as 2 in the example reads back as the text "2"
         * and needs parsing before arithmetic.
         */
        private String area_terms_count;
        private String all_terms_count;
        private String life_signs_count;
        private String area_signs_count;
        private String all_signs_count;
        /**
         * Every field is null until set; nothing derives all_terms_count from the life or area
         * counts.
         */
        private String schools_count;
    }

}
