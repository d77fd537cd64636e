/*
 * Holds one life-practice order under a single data field, with no state or msg beside it.
 * DataBean carries the order number, point and lesson ids, the payment type with its display text,
 * money and point prices and a discount, stars, three type names and an age group, the student's
 * name, id card and Avatar, the creation time, and two lists: platform fee entries and refund
 * entries. Every amount is a string, so sums such as the total fee must be parsed first.
 */
package com.zaltetra.kmusicstudies.http.response;

import java.util.List;

/**
 * One life-practice order (LifeOrderDetailApi).
 */
public class LifeOrderDetailBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private String sn;
        private String name;
        private String point_id;
        private String point_name;
        private String lesson_id;
        private String out_trade_type; // "6" study card, "7" star value, else money
        /**
         * Display text for out_trade_type; the code decides the case, so a value of "7" means
         * payment in star value, and any code other than "6" or "7", such as "1", counts as money.
         */
        private String out_trade_type_str;
        private String price;
        private String point_price;
        private String price_discount;
        private String stars;
        private String type_one_name;
        private String type_two_name;
        private String type_three_name;
        private String age_group_name;
        private String student_name;
        private String student_id_card;
        private Avatar student_avatar;
        private String created_at;
        /**
         * A list of fee entries, each with its own price string; adding them, for example "2.00"
         * and "1.50", gives 3.50 once parsed.
         */
        private List<PlatFeeBean> plat_fee;
        /**
         * Each refund carries its own state, so one order can hold several refunds in different
         * states, for example one refused and a later one applied.
         */
        private List<RefundBean> refund;

        public String getSn() {
            return sn;
        }

        public String getName() {
            return name;
        }

        public String getPoint_id() {
            return point_id;
        }

        public String getPoint_name() {
            return point_name;
        }

        public String getLesson_id() {
            return lesson_id;
        }

        public String getOut_trade_type() {
            return out_trade_type;
        }

        public String getOut_trade_type_str() {
            return out_trade_type_str;
        }

        public String getPrice() {
            return price;
        }

        public String getPoint_price() {
            return point_price;
        }

        public String getPrice_discount() {
            return price_discount;
        }

        public String getStars() {
            return stars;
        }

        public String getType_one_name() {
            return type_one_name;
        }

        public String getType_two_name() {
            return type_two_name;
        }

        public String getType_three_name() {
            return type_three_name;
        }

        public String getAge_group_name() {
            return age_group_name;
        }

        public String getStudent_name() {
            return student_name;
        }

        public String getStudent_id_card() {
            return student_id_card;
        }

        public Avatar getStudent_avatar() {
            return student_avatar;
        }

        public String getCreated_at() {
            return created_at;
        }

        public List<PlatFeeBean> getPlat_fee() {
            return plat_fee;
        }

        public List<RefundBean> getRefund() {
            return refund;
        }

        public static class Avatar {

            private String url;

            public String getUrl() {
                return url;
            }
        }

        public static class PlatFeeBean {

            private String price;

            public String getPrice() {
                return price;
            }
        }

        public static class RefundBean {

            private String sn;
            private String created_at;
            private String price;
            private String state; // "1" applied, "2" agreed, "3" refused

            public String getSn() {
                return sn;
            }

            public String getCreated_at() {
                return created_at;
            }

            public String getPrice() {
                return price;
            }

            public String getState() {
                return state;
            }
        }
    }
}
