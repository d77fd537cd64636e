/*
 * Holds one monitored class term at the top level: ids and names, photo, trip and task counts with
 * their done counts, and a list of Students, each with a photo count, an arrival code and a face
 * code. Counts stay strings, so ratios such as done trips over trips need parsing.
 */
package com.zaltetra.kmusicstudies.http.response;

import java.util.List;

/**
 * One monitored class term with its students' arrival and photo state.
 */
public class MonitorDetailBean {

    private String id;
    private String name;
    private String class_name; // "" for a term without a class
    private String school_name;
    private String photos_count;
    private String no_image_student_count;
    /**
     * Paired with done_trips_count; for example, trips "4" and done "3" give 3 of 4 trips once
     * both are parsed.
     */
    private String trips_count;
    private String done_trips_count;
    private String tasks_count;
    private String done_tasks_count;
    private List<Students> students;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getClass_name() {
        return class_name;
    }

    public String getSchool_name() {
        return school_name;
    }

    public String getPhotos_count() {
        return photos_count;
    }

    public String getNo_image_student_count() {
        return no_image_student_count;
    }

    public String getTrips_count() {
        return trips_count;
    }

    public String getDone_trips_count() {
        return done_trips_count;
    }

    public String getTasks_count() {
        return tasks_count;
    }

    public String getDone_tasks_count() {
        return done_tasks_count;
    }

    public List<Students> getStudents() {
        return students;
    }

    public static class Students {

        private String id;
        private String name;
        private String photo_count;
        private String arrive_state; // "1" = arrived
        /**
         * Only "2" marks a missing face photo, so any other code, including "1", counts as having
         * one.
         */
        private String has_face; // "2" = no face photo

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getPhoto_count() {
            return photo_count;
        }

        public String getArrive_state() {
            return arrive_state;
        }

        public String getHas_face() {
            return has_face;
        }
    }
}
