/*
 * Requests the poster data for one area study plan and describes the flat reply the poster is
 * drawn from. Only the plan id goes with the path. Bean and its nested Image are filled from the
 * JSON reply by matching field names, so renaming a field breaks the mapping for that value.
 */
package com.zaltetra.kmusicstudies.http.request;

import com.hjq.http.config.IRequestApi;

/**
 * The poster of one area study plan: lesson, school, class, area, company and the sign-up url.
 */
public class posterAreaApi implements IRequestApi {
    @Override
    public String getApi() {
        // The path is relative to the base URL the HTTP client is configured with.
        return "lifeSpreader/areaPoster";
    }

    private String id;

    /**
     * Returns this, so the id can be set in the same expression that builds the request.
     */
    public posterAreaApi setId(String id) {
        this.id = id;
        return this;
    }

    public static class Bean {

        private String lesson_name;
        /**
         * The picture comes as a nested object rather than a string, so its address is read
         * through getLesson_image().getUrl().
         */
        private Image lesson_image;
        private String lesson_hours;
        private String school_name;
        private String class_name;
        private String area_name;
        private String company_name;
        private String url; // sign-up page for the QR code

        public String getLesson_name() {
            return lesson_name;
        }

        public Image getLesson_image() {
            return lesson_image;
        }

        public String getLesson_hours() {
            return lesson_hours;
        }

        public String getSchool_name() {
            return school_name;
        }

        public String getClass_name() {
            return class_name;
        }

        public String getArea_name() {
            return area_name;
        }

        public String getCompany_name() {
            return company_name;
        }

        public String getUrl() {
            return url;
        }

        public static class Image {

            private String url;

            public String getUrl() {
                return url;
            }
        }
    }
}
