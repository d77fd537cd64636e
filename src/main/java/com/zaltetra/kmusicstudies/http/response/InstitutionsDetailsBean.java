/*
 * Holds the header reply for a base or company: state and msg at the top, and a Data object with
 * the name, an Image with full and thumbnail addresses, school and student counts, certification
 * and qualification flags with their display strings, and per-tab lesson and dynamics counts.
 * Every value, counts included, is a String, so a caller parses numbers itself and compares flags
 * as text.
 */
package com.zaltetra.kmusicstudies.http.response;

/**
 * A whole reply (not wrapped in HttpData) with a base's or company's header: state "0" = success.
 */
public class InstitutionsDetailsBean {

    private String state;
    private String msg;
    private Data data;

    public String getState() {
        return state;
    }

    public String getMsg() {
        return msg;
    }

    public Data getData() {
        return data;
    }

    public static class Data {

        private String name;
        private Image image;
        /**
         * Counts arrive as strings, for example "12", and must be parsed before any arithmetic; a
         * null or "" value will not parse as a number.
         */
        private String schools_count;
        private String students_count;
        private String authenticated; // "1" = certified
        /**
         * Ready-made text for the authenticated flag, kept apart from the flag, which holds the
         * code.
         */
        private String authenticated_str;
        private String qualifications_perfected; // "1" = complete
        private String qualifications_perfected_str;
        private String area_lesson_count; // "0" hides the tab
        private String life_lesson_count; // "0" hides the tab
        private String dynamics_count;

        public String getName() {
            return name;
        }

        public Image getImage() {
            return image;
        }

        public String getSchools_count() {
            return schools_count;
        }

        public String getStudents_count() {
            return students_count;
        }

        public String getAuthenticated() {
            return authenticated;
        }

        public String getAuthenticated_str() {
            return authenticated_str;
        }

        public String getQualifications_perfected() {
            return qualifications_perfected;
        }

        public String getQualifications_perfected_str() {
            return qualifications_perfected_str;
        }

        public String getArea_lesson_count() {
            return area_lesson_count;
        }

        public String getLife_lesson_count() {
            return life_lesson_count;
        }

        public String getDynamics_count() {
            return dynamics_count;
        }

        public static class Image {

            /**
             * The full-size address and the thumbnail address are separate fields, so a caller
             * picks one; neither falls back to the other.
             */
            private String url;
            private String thumbnail_url;

            public String getUrl() {
                return url;
            }

            public String getThumbnail_url() {
                return thumbnail_url;
            }
        }
    }
}
