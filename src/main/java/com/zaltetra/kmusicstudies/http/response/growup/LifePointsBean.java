/*
 * Holds one page of a points list plus paging info. Each entry describes a point: id, name and
 * image link; its lesson id and name; age group, price, status and an authenticated marker; learn,
 * task and star counts, gained stars and rank; and a type_path list of strings. The meta block
 * gives total and per_page, both Strings, from which a caller can derive the page count. For
 * example, total "45" and per_page "10" parse to (45 + 10 - 1) / 10 = 5 pages in integer
 * arithmetic.
 */
package com.zaltetra.kmusicstudies.http.response.growup;

import java.io.Serializable;
import java.util.List;

public class LifePointsBean implements Serializable {

    /**
     * The reference is returned unchanged, so appending a later page's entries to it changes this
     * bean's list.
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

    public static class DataBean implements Serializable {

        private String age_group_name;
        /**
         * A marker held as text. Compare it with equals, constant first, to stay null-safe.
         */
        private String authenticated;
        /**
         * The gain_stars and stars fields are separate Strings, and the bean does not relate one
         * to the other.
         */
        private String gain_stars;
        private String id;
        private ImageBean image;
        private String learn_count;
        /**
         * Links the entry to a lesson by a text id. The lesson_name field beside it is stored
         * separately, not looked up.
         */
        private String lesson_id;
        private String lesson_name;
        private String name;
        private String price;
        /**
         * Rank is text, so sorting entries by it needs numeric parsing, or "10" sorts before "9".
         */
        private String rank;
        private String stars;
        private String status;
        private String tasks_count;
        /**
         * Segments keep list order, and the bean never joins them. String.join(" / ", type_path)
         * on a list holding "A" and "B" yields "A / B". The same call throws NullPointerException
         * if the list itself is null.
         */
        private List<String> type_path;

        public String getAge_group_name() {
            return age_group_name;
        }

        public void setAge_group_name(String age_group_name) {
            this.age_group_name = age_group_name;
        }

        public String getAuthenticated() {
            return authenticated;
        }

        public void setAuthenticated(String authenticated) {
            this.authenticated = authenticated;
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

        public String getLearn_count() {
            return learn_count;
        }

        public void setLearn_count(String learn_count) {
            this.learn_count = learn_count;
        }

        public String getLesson_id() {
            return lesson_id;
        }

        public void setLesson_id(String lesson_id) {
            this.lesson_id = lesson_id;
        }

        public String getLesson_name() {
            return lesson_name;
        }

        public void setLesson_name(String lesson_name) {
            this.lesson_name = lesson_name;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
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

        public String getTasks_count() {
            return tasks_count;
        }

        public void setTasks_count(String tasks_count) {
            this.tasks_count = tasks_count;
        }

        public List<String> getType_path() {
            return type_path;
        }

        public void setType_path(List<String> type_path) {
            this.type_path = type_path;
        }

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

    public static class MetaBean implements Serializable {

        /**
         * Both paging values are text. A per_page of "0" must be caught before dividing total by
         * it.
         */
        private String total;
        private String per_page;

        public String getTotal() {
            return total;
        }

        public void setTotal(String total) {
            this.total = total;
        }

        public String getPer_page() {
            return per_page;
        }

        public void setPer_page(String per_page) {
            this.per_page = per_page;
        }
    }
}
