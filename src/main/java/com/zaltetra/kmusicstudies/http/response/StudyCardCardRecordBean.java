/*
 * Models one page of study card usage rows, each a lesson with its image, base name, counts of
 * stars, points and tasks, creation time, and an optional age group and two type labels, with a
 * meta block for the page size. The id fields for the age group and the first type use "0" for
 * none, so the matching name fields mean something only when the id differs from "0". All counts
 * stay as strings and must be parsed before any arithmetic.
 */
package com.zaltetra.kmusicstudies.http.response;

import java.util.List;

/**
 * One page of lessons paid with a study card (StudyCardCardRecordApi).
 */
public class StudyCardCardRecordBean {

    private List<DataBean> data;
    private Meta meta;

    public List<DataBean> getData() {
        return data;
    }

    public Meta getMeta() {
        return meta;
    }

    public static class DataBean {

        private String lesson_id;
        private String lesson_name;
        private Image lesson_image;
        private String base_name;
        /**
         * Counts as text, e.g. "3"; Integer.parseInt turns that into 3 but throws on an empty or
         * null value.
         */
        private String stars_count;
        private String points_count;
        private String tasks_count;
        private String created_at;
        private String lesson_age_group_id; // "0" = none
        private String lesson_age_group_name;
        private String lesson_type_one_id; // "0" = none
        private String lesson_type_one;
        /**
         * lesson_type_two has no id of its own, so there is no "0" marker for it; test the string
         * itself.
         */
        private String lesson_type_two;

        public String getLesson_id() {
            return lesson_id;
        }

        public String getLesson_name() {
            return lesson_name;
        }

        public Image getLesson_image() {
            return lesson_image;
        }

        public String getBase_name() {
            return base_name;
        }

        public String getStars_count() {
            return stars_count;
        }

        public String getPoints_count() {
            return points_count;
        }

        public String getTasks_count() {
            return tasks_count;
        }

        public String getCreated_at() {
            return created_at;
        }

        public String getLesson_age_group_id() {
            return lesson_age_group_id;
        }

        public String getLesson_age_group_name() {
            return lesson_age_group_name;
        }

        public String getLesson_type_one_id() {
            return lesson_type_one_id;
        }

        public String getLesson_type_one() {
            return lesson_type_one;
        }

        public String getLesson_type_two() {
            return lesson_type_two;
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
         * Page size as text, like the other paged beans.
         */
        private String per_page;

        public String getPer_page() {
            return per_page;
        }
    }
}
