/*
 * Carries one school practice task: its text, its scoring standard and two student lists split by
 * whether stars were already given. Rows with stars hold the star count as text; rows without
 * stars add a local ischeck flag that a screen can toggle through setIscheck. Both row types share
 * the nested Avatar, which holds only a thumbnail url.
 */
package com.zaltetra.kmusicstudies.http.response;

import java.util.List;

/**
 * One school practice task with its students, rated and not rated yet.
 */
public class SchoolpanBean {

    private String content;
    private String school_task_score_standard;
    /**
     * Students already given stars; these rows have no checkbox state.
     */
    private List<StudentsGetStarsDTO> students_get_stars;
    /**
     * Students still without stars; only these rows carry the ischeck flag.
     */
    private List<StudentsNotGetStarsDTO> students_not_get_stars;

    public String getContent() {
        return content;
    }

    public String getSchool_task_score_standard() {
        return school_task_score_standard;
    }

    public List<StudentsGetStarsDTO> getStudents_get_stars() {
        return students_get_stars;
    }

    public List<StudentsNotGetStarsDTO> getStudents_not_get_stars() {
        return students_not_get_stars;
    }

    public static class StudentsGetStarsDTO {

        private int id;
        private String name;
        private String class_name;
        private String stars; // plain integer text
        private Avatar avatar;

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getClass_name() {
            return class_name;
        }

        public String getStars() {
            return stars;
        }

        public Avatar getAvatar() {
            return avatar;
        }
    }

    public static class StudentsNotGetStarsDTO {

        /**
         * Kept as an int, like the Integer list that StudentSchoolPracticeTaskEvaluateBean takes
         * as student_ids, so an id can be added there without parsing.
         */
        private int id;
        private String name;
        private String class_name;
        private Avatar avatar;
        private boolean ischeck; // not sent by the server: the row's checkbox

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getClass_name() {
            return class_name;
        }

        public Avatar getAvatar() {
            return avatar;
        }

        public boolean isIscheck() {
            return ischeck;
        }

        /**
         * Only flips the in-memory flag; a freshly parsed row starts as false because the server
         * sends no ischeck key.
         */
        public void setIscheck(boolean ischeck) {
            this.ischeck = ischeck;
        }
    }

    public static class Avatar {

        private String thumbnail_url;

        public String getThumbnail_url() {
            return thumbnail_url;
        }
    }
}
