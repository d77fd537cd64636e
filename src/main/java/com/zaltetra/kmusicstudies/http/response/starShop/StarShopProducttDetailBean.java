/*
 * Holds one product's details in a single data object rather than a list: description, image,
 * name, stars, sales, a start and an end time, sum, student_buys and person_limit. Nothing here
 * checks or converts values. Every scalar is kept as a String and stays null until set, so callers
 * parse and null-check before use. Its DataBean and ImageBean are separate types from the
 * same-named ones in StarShopProductsBean, so an entry from that list cannot be passed where this
 * one is expected.
 */
package com.zaltetra.kmusicstudies.http.response.starShop;

import java.io.Serializable;

public class StarShopProducttDetailBean implements Serializable {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean implements Serializable {

        private String desc;
        private ImageBean image;
        private String name;
        private String stars;
        private String sold_count;
        /**
         * started_at and ended_at are stored as given with no parsing, so any time comparison must
         * parse them first and settle how a null end is read.
         */
        private String started_at;
        private String ended_at;
        private String sum;
        private String student_buys;
        /**
         * person_limit and student_buys are text as well, so comparing them as numbers, say 3
         * against 3, needs both parsed first.
         */
        private String person_limit;
        private String id;

        public String getDesc() {
            return desc;
        }

        public void setDesc(String desc) {
            this.desc = desc;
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

        public String getStars() {
            return stars;
        }

        public void setStars(String stars) {
            this.stars = stars;
        }

        public String getSold_count() {
            return sold_count;
        }

        public void setSold_count(String sold_count) {
            this.sold_count = sold_count;
        }

        public String getStarted_at() {
            return started_at;
        }

        public void setStarted_at(String started_at) {
            this.started_at = started_at;
        }

        public String getEnded_at() {
            return ended_at;
        }

        public void setEnded_at(String ended_at) {
            this.ended_at = ended_at;
        }

        public String getSum() {
            return sum;
        }

        public void setSum(String sum) {
            this.sum = sum;
        }

        public String getStudent_buys() {
            return student_buys;
        }

        public void setStudent_buys(String student_buys) {
            this.student_buys = student_buys;
        }

        public String getPerson_limit() {
            return person_limit;
        }

        public void setPerson_limit(String person_limit) {
            this.person_limit = person_limit;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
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
}
