/*
 * Holds one school practice as the server returns it: header strings, a list of tasks and a list
 * of photos, each list using its own nested static type. Every field is private, and only a
 * photo's check flag has a setter, so values are written reflectively when the response is parsed
 * and are read-only to the rest of the app afterwards.
 */
package com.zaltetra.kmusicstudies.http.response;

import java.util.List;

/**
 * One school practice with its tasks and photos (pointSchoolPracticeDetailApi).
 */
public class pointSchoolPracticeDetailBean {

    private String school_name;
    private String class_name; // "" falls back to school_name
    private String theme;
    private String started_at;
    private String teacher_name;
    private String desc;
    /**
     * Stays null unless the response fills it, so a loop over tasks or photos needs a null check
     * first.
     */
    private List<TasksDTO> tasks;
    private List<PhotosDTO> photos;

    public String getSchool_name() {
        return school_name;
    }

    public String getClass_name() {
        return class_name;
    }

    public String getTheme() {
        return theme;
    }

    public String getStarted_at() {
        return started_at;
    }

    public String getTeacher_name() {
        return teacher_name;
    }

    public String getDesc() {
        return desc;
    }

    public List<TasksDTO> getTasks() {
        return tasks;
    }

    public List<PhotosDTO> getPhotos() {
        return photos;
    }

    public static class TasksDTO {

        private String id;
        private String sort;
        private String content;
        private String teacher_name; // "" hides the teacher row
        private String comment_at;
        private String stars; // parsed with Float.parseFloat

        public String getId() {
            return id;
        }

        public String getSort() {
            return sort;
        }

        public String getContent() {
            return content;
        }

        public String getTeacher_name() {
            return teacher_name;
        }

        public String getComment_at() {
            return comment_at;
        }

        public String getStars() {
            return stars;
        }
    }

    public static class PhotosDTO {

        /**
         * An int, unlike the String id of TasksDTO, so an id that is never filled reads as 0
         * rather than null.
         */
        private int id;
        private String url;
        private String thumbnail_url;
        /**
         * Defaults to false for every photo; setIscheck is the only way to change it after
         * parsing.
         */
        private boolean ischeck; // not sent by the server: the photo's checkbox

        public int getId() {
            return id;
        }

        public String getUrl() {
            return url;
        }

        public String getThumbnail_url() {
            return thumbnail_url;
        }

        /**
         * isIscheck and getIscheck read the same field, so renaming ischeck means updating both.
         */
        public boolean isIscheck() {
            return ischeck;
        }

        public void setIscheck(boolean ischeck) {
            this.ischeck = ischeck;
        }

        // PiLiangAdapter.kt writes item.ischeck, a Kotlin property that needs getIscheck().
        public boolean getIscheck() {
            return ischeck;
        }
    }
}
