/*
 * Describes a result made of a list of entries and a meta block, where each entry may carry an
 * image; every level is a mutable bean with getters and setters and no logic. Every value, counts
 * and prices included, is held as a String, so numeric use needs parsing by the caller. The nested
 * classes are static and Serializable, so the whole object graph can go through Java serialization
 * together, provided the list placed in it is itself serializable, such as an ArrayList.
 */
package com.zaltetra.kmusicstudies.http.response.growup;

import java.io.Serializable;
import java.util.List;

public class LifeLessonLessonsBean implements Serializable {

    /**
     * Stored and returned by reference with no copy, so a list taken from getData and then changed
     * also changes this bean; it is null until setData runs.
     */
    private List<DataBean> data;
    private MetaBean meta;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public MetaBean getMeta() {
        return meta;
    }

    public void setMeta(MetaBean meta) {
        this.meta = meta;
    }

    /**
     * Static, so entries hold no reference to an enclosing LifeLessonLessonsBean and can be
     * created on their own.
     */
    public static class DataBean implements Serializable {

        private String base_name;
        /**
         * Star, point, sold and task counts are kept as text; Integer.parseInt on any of them
         * throws NumberFormatException when the value is null or not a whole number, so callers
         * must guard that.
         */
        private String gain_stars_count;
        private String id;
        private ImageBean image;
        /**
         * A flag held as text rather than boolean, so checks must compare strings; calling equals
         * on a string literal with a null value here yields false instead of throwing.
         */
        private String is_joined;
        private String learn_status;
        private String learn_status_str;
        private String name;
        private String points_count;
        private String price;
        private String rank;
        private String sold_count;
        private String stars_count;
        private String tasks_count;

        public String getBase_name() {
            return base_name;
        }

        public void setBase_name(String base_name) {
            this.base_name = base_name;
        }

        public String getGain_stars_count() {
            return gain_stars_count;
        }

        public void setGain_stars_count(String gain_stars_count) {
            this.gain_stars_count = gain_stars_count;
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

        public String getIs_joined() {
            return is_joined;
        }

        public void setIs_joined(String is_joined) {
            this.is_joined = is_joined;
        }

        public String getLearn_status() {
            return learn_status;
        }

        public void setLearn_status(String learn_status) {
            this.learn_status = learn_status;
        }

        public String getLearn_status_str() {
            return learn_status_str;
        }

        public void setLearn_status_str(String learn_status_str) {
            this.learn_status_str = learn_status_str;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getPoints_count() {
            return points_count;
        }

        public void setPoints_count(String points_count) {
            this.points_count = points_count;
        }

        public String getPrice() {
            return price;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public String getRank() {
            return rank;
        }

        public void setRank(String rank) {
            this.rank = rank;
        }

        public String getSold_count() {
            return sold_count;
        }

        public void setSold_count(String sold_count) {
            this.sold_count = sold_count;
        }

        public String getStars_count() {
            return stars_count;
        }

        public void setStars_count(String stars_count) {
            this.stars_count = stars_count;
        }

        public String getTasks_count() {
            return tasks_count;
        }

        public void setTasks_count(String tasks_count) {
            this.tasks_count = tasks_count;
        }

        /**
         * A separate type from the ImageBean nested in LifeLessonPointDetailBean.DataBean; the two
         * have the same shape but cannot be assigned to each other.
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

    /**
     * Holds only the per-page value, again as a String, and it stays null until set.
     */
    public static class MetaBean implements Serializable {

        private String per_page;

        public String getPer_page() {
            return per_page;
        }

        public void setPer_page(String per_page) {
            this.per_page = per_page;
        }
    }
}
