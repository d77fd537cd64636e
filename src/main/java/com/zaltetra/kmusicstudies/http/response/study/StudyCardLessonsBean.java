/*
 * Holds one page of course entries: a list of DataBean rows plus a MetaBean with the page size.
 * Each row keeps prices, counts, category names and ids as Strings, and holds its picture as a
 * nested ImageBean with a single url. No conversion or validation happens here, and every
 * reference field is null until set. All nested classes implement Serializable so the full graph
 * survives Java serialization.
 */
package com.zaltetra.kmusicstudies.http.response.study;

import java.io.Serializable;
import java.util.List;

public class StudyCardLessonsBean implements Serializable {

    /**
     * getData hands back the same list object that was set, so edits made through it change the
     * bean.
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

        private String age_group_id;
        private String age_group_name;
        private String base_name;
        private String id;
        /**
         * Nested rather than a flat url, so getImage().getUrl() throws NullPointerException when
         * the row carries no image object.
         */
        private ImageBean image;
        private String name;
        private String points_count;
        /**
         * Kept as text exactly as received. Converting with new BigDecimal("9.90") keeps the
         * decimal exact, while Double.parseDouble can introduce binary rounding.
         */
        private String price;
        /**
         * sold_count, stars_count, points_count and tasks_count are all Strings. Sorting rows by
         * them as text puts "10" before "9", so parse them to numbers before comparing.
         */
        private String sold_count;
        private String stars_count;
        private String tasks_count;
        /**
         * type_one and type_one_id are separate Strings, and nothing here keeps the pair
         * consistent; type_two has no matching id field.
         */
        private String type_one;
        private String type_one_id;
        private String type_two;

        public String getAge_group_id() {
            return age_group_id;
        }

        public void setAge_group_id(String age_group_id) {
            this.age_group_id = age_group_id;
        }

        public String getAge_group_name() {
            return age_group_name;
        }

        public void setAge_group_name(String age_group_name) {
            this.age_group_name = age_group_name;
        }

        public String getBase_name() {
            return base_name;
        }

        public void setBase_name(String base_name) {
            this.base_name = base_name;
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

        public String getType_one() {
            return type_one;
        }

        public void setType_one(String type_one) {
            this.type_one = type_one;
        }

        public String getType_one_id() {
            return type_one_id;
        }

        public void setType_one_id(String type_one_id) {
            this.type_one_id = type_one_id;
        }

        public String getType_two() {
            return type_two;
        }

        public void setType_two(String type_two) {
            this.type_two = type_two;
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

    /**
     * Same shape as the MetaBean in LessonsBean and PracticesBean but a different type, so one
     * cannot be passed where another is expected.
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
