/*
 * Wraps a list of monitoring rows. Each DataX row has an id, a name, school and class names, and
 * several counts covering trips, tasks, photos and students without images. Every value, counts
 * included, is a String with a plain getter and setter, so any arithmetic is left to the caller.
 */
package com.zaltetra.kmusicstudies.http.response;

import java.util.List;

public class DataMonitoringBean {

    /**
     * Null until set. The getter hands back the stored list itself rather than a copy of it.
     */
    private List<DataX> data;

    public List<DataX> getData() {
        return data;
    }

    public void setData(List<DataX> data) {
        this.data = data;
    }

    /**
     * One monitoring row. A ratio such as done_tasks_count over tasks_count has to be computed by
     * the caller after parsing both strings, for example "3" and "4" give 0.75. A "0" or empty
     * total must be checked before dividing.
     */
    public static class DataX {
        private String id;
        private String name;
        private String school_name;
        private String class_name;
        /**
         * Counts arrive as text, so parse them before summing or comparing; comparing the strings
         * directly would put "10" before "9".
         */
        private String trips_count;
        private String tasks_count;
        private String done_trips_count;
        private String done_tasks_count;
        private String photos_count;
        private String no_image_student_count;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getSchool_name() {
            return school_name;
        }

        public void setSchool_name(String school_name) {
            this.school_name = school_name;
        }

        public String getClass_name() {
            return class_name;
        }

        public void setClass_name(String class_name) {
            this.class_name = class_name;
        }

        public String getTrips_count() {
            return trips_count;
        }

        public void setTrips_count(String trips_count) {
            this.trips_count = trips_count;
        }

        public String getTasks_count() {
            return tasks_count;
        }

        public void setTasks_count(String tasks_count) {
            this.tasks_count = tasks_count;
        }

        public String getDone_trips_count() {
            return done_trips_count;
        }

        public void setDone_trips_count(String done_trips_count) {
            this.done_trips_count = done_trips_count;
        }

        public String getDone_tasks_count() {
            return done_tasks_count;
        }

        public void setDone_tasks_count(String done_tasks_count) {
            this.done_tasks_count = done_tasks_count;
        }

        public String getPhotos_count() {
            return photos_count;
        }

        public void setPhotos_count(String photos_count) {
            this.photos_count = photos_count;
        }

        public String getNo_image_student_count() {
            return no_image_student_count;
        }

        public void setNo_image_student_count(String no_image_student_count) {
            this.no_image_student_count = no_image_student_count;
        }
    }
}
