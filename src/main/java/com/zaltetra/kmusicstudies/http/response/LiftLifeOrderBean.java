/*
 * Holds one page of the user's life-practice orders as a top-level list of DataBean entries and a
 * Meta page size. Each entry carries ids and an order number, point name, image, price and payment
 * type, fee and refund flags, counts, an online-only flag, and three type names with an age group.
 * Several codes use "0" for none and are strings, so they are compared as text.
 */
package com.zaltetra.kmusicstudies.http.response;

import java.util.List;

/**
 * One page of the user's life-practice orders.
 */
public class LiftLifeOrderBean {

    private List<DataBean> data;
    private Meta meta;

    public List<DataBean> getData() {
        return data;
    }

    public Meta getMeta() {
        return meta;
    }

    public static class DataBean {

        private String id;
        private String sn;
        private String name;
        private String point_name;
        private Image image;
        private String price;
        private String out_trade_type; // "6" study card, "7" star value, else money
        private String plat_fee_price; // "0" hides the fee row
        /**
         * Star and task counts are strings, for example "3", parsed before any arithmetic.
         */
        private String stars_count;
        private String tasks_count;
        /**
         * Only the code "2" hides the button, so any other value, for example "1", leaves the
         * refund button shown.
         */
        private String can_refund; // "2" hides the refund button
        private String only_online; // "1" = online only
        /**
         * Checked as the string "0", not as a number, so a value such as "00" would not count as
         * none.
         */
        private String type_one_id; // "0" = no type
        private String type_one_name;
        private String type_two_name;
        private String type_three_name;
        private String age_group_id; // "0" = no age group
        private String age_group_name;

        public String getId() {
            return id;
        }

        public String getSn() {
            return sn;
        }

        public String getName() {
            return name;
        }

        public String getPoint_name() {
            return point_name;
        }

        public Image getImage() {
            return image;
        }

        public String getPrice() {
            return price;
        }

        public String getOut_trade_type() {
            return out_trade_type;
        }

        public String getPlat_fee_price() {
            return plat_fee_price;
        }

        public String getStars_count() {
            return stars_count;
        }

        public String getTasks_count() {
            return tasks_count;
        }

        public String getCan_refund() {
            return can_refund;
        }

        public String getOnly_online() {
            return only_online;
        }

        public String getType_one_id() {
            return type_one_id;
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

        public String getAge_group_id() {
            return age_group_id;
        }

        public String getAge_group_name() {
            return age_group_name;
        }

        public static class Image {

            private String url;

            public String getUrl() {
                return url;
            }
        }
    }

    public static class Meta {

        /**
         * Page size as a string, for example "15", parsed before it is used for paging.
         */
        private String per_page;

        public String getPer_page() {
            return per_page;
        }
    }
}
