/*
 * Declares nested types only: DataBean holds no fields, and ResearchPointsBean inside it carries
 * one research point's data. That data covers the condition, description, task counts, stars,
 * status, purchase field, name and an image url. Five of its fields end in X in Java, while
 * @SerializedName binds them to the plain JSON keys desc, image, name, status and tasks_count.
 */
package com.zaltetra.kmusicstudies.http.response.growup;

import com.google.gson.annotations.SerializedName;
import java.io.Serializable;

public class LifeLessonDetailBean implements Serializable {


    /**
     * Has no fields; it only scopes ResearchPointsBean, reached as
     * LifeLessonDetailBean.DataBean.ResearchPointsBean.
     */
    public static class DataBean implements Serializable {


        public static class ResearchPointsBean implements Serializable {

            private String condition;
            /**
             * Gson reads the "desc" key into descX. The Java name can change freely, but editing
             * the annotation's string changes which JSON key is read, and the field stays null
             * unless the response has that new key.
             */
            @SerializedName("desc")
            private String descX;
            /**
             * Counts such as finished_tasks_count and tasks_countX are text; "3" of "8" must be
             * parsed to 3 and 8 before comparing or computing a ratio such as 0.375.
             */
            private String finished_tasks_count;
            private String gain_stars;
            @SerializedName("image")
            private ImageXBean imageX;
            @SerializedName("name")
            private String nameX;
            private String open_purchase_field;
            private String stars;
            @SerializedName("status")
            private String statusX;
            private String status_str;
            @SerializedName("tasks_count")
            private String tasks_countX;

            public String getCondition() {
                return condition;
            }

            public void setCondition(String condition) {
                this.condition = condition;
            }

            public String getDescX() {
                return descX;
            }

            public void setDescX(String descX) {
                this.descX = descX;
            }

            public String getFinished_tasks_count() {
                return finished_tasks_count;
            }

            public void setFinished_tasks_count(String finished_tasks_count) {
                this.finished_tasks_count = finished_tasks_count;
            }

            public String getGain_stars() {
                return gain_stars;
            }

            public void setGain_stars(String gain_stars) {
                this.gain_stars = gain_stars;
            }

            public ImageXBean getImageX() {
                return imageX;
            }

            public void setImageX(ImageXBean imageX) {
                this.imageX = imageX;
            }

            public String getNameX() {
                return nameX;
            }

            public void setNameX(String nameX) {
                this.nameX = nameX;
            }

            public String getOpen_purchase_field() {
                return open_purchase_field;
            }

            public void setOpen_purchase_field(String open_purchase_field) {
                this.open_purchase_field = open_purchase_field;
            }

            public String getStars() {
                return stars;
            }

            public void setStars(String stars) {
                this.stars = stars;
            }

            public String getStatusX() {
                return statusX;
            }

            public void setStatusX(String statusX) {
                this.statusX = statusX;
            }

            public String getStatus_str() {
                return status_str;
            }

            public void setStatus_str(String status_str) {
                this.status_str = status_str;
            }

            public String getTasks_countX() {
                return tasks_countX;
            }

            public void setTasks_countX(String tasks_countX) {
                this.tasks_countX = tasks_countX;
            }

            /**
             * Wraps the image url; the path getImageX().getUrl() needs a null check on the image
             * first.
             */
            public static class ImageXBean implements Serializable {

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
