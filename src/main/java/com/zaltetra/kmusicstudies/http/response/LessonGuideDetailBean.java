/*
 * Holds one course guide: its name, HTML description, an unlock link type, image and video
 * addresses, and the lessons the guide leads to. One small Url holder is shared by the guide's
 * image, its video and each lesson's image, so all three are read the same way through getUrl().
 * Each LessonsBean keeps an id, name, type, price, student count and image.
 */
package com.zaltetra.kmusicstudies.http.response;

import java.util.List;

/**
 * One course guide (LessonGuideDetailApi): video, HTML text and the lessons it leads to.
 */
public class LessonGuideDetailBean {

    private String name;
    private String desc;
    private String link_type; // "0" hides the unlock button
    private Url image;
    private Url video;
    private List<LessonsBean> lessons;

    public String getName() {
        return name;
    }

    public String getDesc() {
        return desc;
    }

    public String getLink_type() {
        return link_type;
    }

    public Url getImage() {
        return image;
    }

    public Url getVideo() {
        return video;
    }

    public List<LessonsBean> getLessons() {
        return lessons;
    }

    /**
     * Reused for every picture and video field here, so changing it changes all of them.
     */
    public static class Url {

        private String url;

        public String getUrl() {
            return url;
        }
    }

    public static class LessonsBean {

        private String lesson_id;
        private String name;
        private String type; // "1" opens the travel page, else the course page
        private String price; // "0" hides the price
        private String students_count;
        private Url image;

        public String getLesson_id() {
            return lesson_id;
        }

        public String getName() {
            return name;
        }

        public String getType() {
            return type;
        }

        public String getPrice() {
            return price;
        }

        public String getStudents_count() {
            return students_count;
        }

        public Url getImage() {
            return image;
        }
    }
}
