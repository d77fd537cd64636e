/*
 * Wraps one lesson detail in data: the detail holds its name, creation time, star values,
 * evaluation, note, status and a list of points, and each point carries its own stars, rank,
 * status text, task counts and an image wrapper. Reading a point takes three steps, getData(),
 * getPoints() and then an element, and each step can yield null. All values are Strings, so any
 * arithmetic on stars or task counts starts with parsing.
 */
package com.zaltetra.kmusicstudies.http.response.archive;

import java.io.Serializable;
import java.util.List;

public class LifeLessonDetailBean implements Serializable {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean implements Serializable {

        private String name;
        private String created_at;
        /**
         * gain_stars and gain_stars_percent are stored side by side and never recomputed from each
         * other here; setting one leaves the other unchanged, so a caller keeping them in step
         * must set both.
         */
        private String gain_stars;
        private String gain_stars_percent;
        private String surmount;
        private String evaluation;
        /**
         * Null until set; an empty list and a null list are different states, and only the empty
         * one can be iterated without a check.
         */
        private List<PointsBean> points;
        private String note;
        private String status;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getCreated_at() {
            return created_at;
        }

        public void setCreated_at(String created_at) {
            this.created_at = created_at;
        }

        public String getGain_stars() {
            return gain_stars;
        }

        public void setGain_stars(String gain_stars) {
            this.gain_stars = gain_stars;
        }

        public String getGain_stars_percent() {
            return gain_stars_percent;
        }

        public void setGain_stars_percent(String gain_stars_percent) {
            this.gain_stars_percent = gain_stars_percent;
        }

        public String getSurmount() {
            return surmount;
        }

        public void setSurmount(String surmount) {
            this.surmount = surmount;
        }

        public String getEvaluation() {
            return evaluation;
        }

        public void setEvaluation(String evaluation) {
            this.evaluation = evaluation;
        }

        public List<PointsBean> getPoints() {
            return points;
        }

        public void setPoints(List<PointsBean> points) {
            this.points = points;
        }

        public String getNote() {
            return note;
        }

        public void setNote(String note) {
            this.note = note;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        /**
         * Each point has status and status_str as two separate Strings; this class does not derive
         * one from the other, so both must be set.
         */
        public static class PointsBean implements Serializable {

            private String evaluation;
            private String gain_stars;
            private String id;
            private ImageBean image;
            private String name;
            /**
             * rank is text, so sorting points by it as strings puts "10" before "9"; parse it with
             * Integer.parseInt to order numerically.
             */
            private String rank;
            /**
             * stars and gain_stars are kept apart, and neither is checked against the other.
             */
            private String stars;
            private String status;
            private String status_str;
            /**
             * tasks_count and tasks_done_count are separate strings; progress such as 3 done of 4
             * comes to 3 * 100 / 4 = 75 percent after both are parsed, and a tasks_count of zero
             * would make that integer division throw ArithmeticException.
             */
            private String tasks_count;
            private String tasks_done_count;

            public String getEvaluation() {
                return evaluation;
            }

            public void setEvaluation(String evaluation) {
                this.evaluation = evaluation;
            }

            public String getGain_stars() {
                return gain_stars;
            }

            public void setGain_stars(String gain_stars) {
                this.gain_stars = gain_stars;
            }

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public ImageBean getImage() {
                return image;
            }

            public void setImage(ImageBean image) {
                this.image = image;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getRank() {
                return rank;
            }

            public void setRank(String rank) {
                this.rank = rank;
            }

            public String getStars() {
                return stars;
            }

            public void setStars(String stars) {
                this.stars = stars;
            }

            public String getStatus() {
                return status;
            }

            public void setStatus(String status) {
                this.status = status;
            }

            public String getStatus_str() {
                return status_str;
            }

            public void setStatus_str(String status_str) {
                this.status_str = status_str;
            }

            public String getTasks_count() {
                return tasks_count;
            }

            public void setTasks_count(String tasks_count) {
                this.tasks_count = tasks_count;
            }

            public String getTasks_done_count() {
                return tasks_done_count;
            }

            public void setTasks_done_count(String tasks_done_count) {
                this.tasks_done_count = tasks_done_count;
            }

            /**
             * Holds one url; a point can have a null image, so check getImage() before calling
             * getUrl().
             */
            public static class ImageBean implements Serializable {

                private String url;

                public String getUrl() {
                    return url;
                }

                public void setUrl(String url) {
                    this.url = url;
                }
            }
        }
    }
}
