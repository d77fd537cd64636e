/*
 * Models a paged list of order rows, each nested with the term it buys and that term's image, plus
 * a meta block giving the page size. Every value, prices and flags included, is held as a String,
 * so callers test codes such as "6" or "0" as text. Only getters exist and nothing in the class
 * sets a field, so the fields can only be filled reflectively, with keys spelled exactly like the
 * field names; renaming a field breaks that match.
 */
package com.zaltetra.kmusicstudies.http.response;

import java.util.List;

/**
 * One page of the user's course plan orders (MyOrdersApi).
 */
public class MyOrdersBean {

    /**
     * Stays null if the reply carries no data key, so check before iterating.
     */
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
        private String price;
        private String out_trade_type; // "6" study card, "7" star value, else money
        private String plat_fee_price; // "0" hides the fee row
        private String can_refund; // "2" hides the refund button
        /**
         * Nested object read through getTerm(); it is null when the row has no term key, so guard
         * before calling its getters.
         */
        private TermBean term;

        public String getId() {
            return id;
        }

        public String getSn() {
            return sn;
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

        public String getCan_refund() {
            return can_refund;
        }

        public TermBean getTerm() {
            return term;
        }

        public static class TermBean {

            private String name;
            private String area;
            private String days;
            private String period_time;
            private Image image;

            public String getName() {
                return name;
            }

            public String getArea() {
                return area;
            }

            public String getDays() {
                return days;
            }

            public String getPeriod_time() {
                return period_time;
            }

            public Image getImage() {
                return image;
            }

            public static class Image {

                private String url;

                public String getUrl() {
                    return url;
                }
            }
        }
    }

    /**
     * Same shape as the meta block of the other paged beans, but a separate class, so the two are
     * not interchangeable.
     */
    public static class Meta {

        /**
         * Page size as text; parse it before using it as a number.
         */
        private String per_page;

        public String getPer_page() {
            return per_page;
        }
    }
}
