/*
 * Carries a pre-order view for buying a single point of a lesson. The lesson block holds name,
 * image, price, per-point price, discount and a study card flag. The point block holds id, name,
 * image, condition, price, lesson price and a platform fee price. The top level adds remaining
 * times, the student's name and a count of unjoined points. The blocks are filled independently
 * and the bean derives no price from another, so any total is computed by the caller from these
 * Strings. Each block has its own ImageBean type.
 */
package com.zaltetra.kmusicstudies.http.response.growup;

import java.io.Serializable;

public class LifeLessonprePointOrderBean implements Serializable {

    /**
     * Lesson-level pricing. It is null if the response omitted it, so check it before reading its
     * price fields.
     */
    private LessonBean lesson;
    private PointBean point;
    private String rest_times;
    private String student_name;
    /**
     * A count held as text, which needs parsing before comparing it with zero.
     */
    private String un_joined_point_count;

    public LessonBean getLesson() {
        return lesson;
    }

    public void setLesson(LessonBean lesson) {
        this.lesson = lesson;
    }

    public PointBean getPoint() {
        return point;
    }

    public void setPoint(PointBean point) {
        this.point = point;
    }

    public String getRest_times() {
        return rest_times;
    }

    public void setRest_times(String rest_times) {
        this.rest_times = rest_times;
    }

    public String getStudent_name() {
        return student_name;
    }

    public void setStudent_name(String student_name) {
        this.student_name = student_name;
    }

    public String getUn_joined_point_count() {
        return un_joined_point_count;
    }

    public void setUn_joined_point_count(String un_joined_point_count) {
        this.un_joined_point_count = un_joined_point_count;
    }

    public static class PointBean implements Serializable {

        /**
         * Fee and price are separate Strings. If a caller adds them, parse both: new
         * BigDecimal("10.00").add(new BigDecimal("1.50")) gives exactly 11.50.
         */
        private String plat_fee_price;
        private String id;
        /**
         * Free text that this bean does not interpret.
         */
        private String condition;
        private String price;
        private ImageBean image;
        private String name;
        /**
         * This belongs to the point block and is a separate field from LessonBean.price. Neither
         * one is updated from the other.
         */
        private String lesson_price;

        public String getPlat_fee_price() {
            return plat_fee_price;
        }

        public void setPlat_fee_price(String plat_fee_price) {
            this.plat_fee_price = plat_fee_price;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getCondition() {
            return condition;
        }

        public void setCondition(String condition) {
            this.condition = condition;
        }

        public String getPrice() {
            return price;
        }

        public void setPrice(String price) {
            this.price = price;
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

        public String getLesson_price() {
            return lesson_price;
        }

        public void setLesson_price(String lesson_price) {
            this.lesson_price = lesson_price;
        }

        /**
         * Referenced from outside as LifeLessonprePointOrderBean.PointBean.ImageBean.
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

    public static class LessonBean implements Serializable {

        private String support_study_card;
        private String price;
        private ImageBean image;
        private String name;
        /**
         * Stored as given. The bean does not multiply it by any count.
         */
        private String price_pre_point;
        /**
         * Discount held as text, which is not applied to price anywhere in this bean.
         */
        private String price_discount;

        public String getSupport_study_card() {
            return support_study_card;
        }

        public void setSupport_study_card(String support_study_card) {
            this.support_study_card = support_study_card;
        }

        public String getPrice() {
            return price;
        }

        public void setPrice(String price) {
            this.price = price;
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

        public String getPrice_pre_point() {
            return price_pre_point;
        }

        public void setPrice_pre_point(String price_pre_point) {
            this.price_pre_point = price_pre_point;
        }

        public String getPrice_discount() {
            return price_discount;
        }

        public void setPrice_discount(String price_discount) {
            this.price_discount = price_discount;
        }

        /**
         * A distinct type from PointBean.ImageBean even though both hold only a url, so an
         * instance cannot be assigned across.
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
