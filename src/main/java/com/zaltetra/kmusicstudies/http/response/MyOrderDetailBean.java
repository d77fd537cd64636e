/*
 * Holds one order of a course plan term at the top level: order number, price, stars, payment type
 * and method, payment time, platform fee and refund lists, the TermBean bought and the StudentBean
 * it is for. TermBean's type code sits beside its schedule fields, and StudentBean carries a name,
 * classes, an id card and an Avatar. Amounts and counts are strings.
 */
package com.zaltetra.kmusicstudies.http.response;

import java.util.List;

/**
 * One order of a course plan term (MyOrderDetailApi).
 */
public class MyOrderDetailBean {

    private String sn;
    private String price;
    private String stars;
    private String out_trade_type; // "6" study card, "7" star value, else money
    private String pay_method;
    private String paid_at;
    /**
     * Fee entries, each with its own price string; adding "2.00" and "1.50" gives 3.50 once
     * parsed.
     */
    private List<PlatFeeBean> plat_fee;
    /**
     * A list, so one order can hold several refunds, each with its own state code, for example one
     * refused and another applied.
     */
    private List<RefundBean> refund;
    private TermBean term;
    private StudentBean student;

    public String getSn() {
        return sn;
    }

    public String getPrice() {
        return price;
    }

    public String getStars() {
        return stars;
    }

    public String getOut_trade_type() {
        return out_trade_type;
    }

    public String getPay_method() {
        return pay_method;
    }

    public String getPaid_at() {
        return paid_at;
    }

    public List<PlatFeeBean> getPlat_fee() {
        return plat_fee;
    }

    public List<RefundBean> getRefund() {
        return refund;
    }

    public TermBean getTerm() {
        return term;
    }

    public StudentBean getStudent() {
        return student;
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

    public static class TermBean {

        private String id;
        private String lesson_id;
        private String name;
        private String type; // "1" dated, "2" periodic, "3" by times
        /**
         * Schedule fields sit side by side whatever the type, so a reader picks among them by the
         * type code above.
         */
        private String days;
        private String started_at;
        private String ended_at;
        private String period_time;
        /**
         * Count of times as a string, for example "8", parsed before use.
         */
        private String times;
        private String area;

        public String getId() {
            return id;
        }

        public String getLesson_id() {
            return lesson_id;
        }

        public String getName() {
            return name;
        }

        public String getType() {
            return type;
        }

        public String getDays() {
            return days;
        }

        public String getStarted_at() {
            return started_at;
        }

        public String getEnded_at() {
            return ended_at;
        }

        public String getPeriod_time() {
            return period_time;
        }

        public String getTimes() {
            return times;
        }

        public String getArea() {
            return area;
        }
    }

    public static class StudentBean {

        private String name;
        /**
         * A single string, not a list, despite the plural name.
         */
        private String classes;
        private String id_card;
        private Avatar avatar;

        public String getName() {
            return name;
        }

        public String getClasses() {
            return classes;
        }

        public String getId_card() {
            return id_card;
        }

        public Avatar getAvatar() {
            return avatar;
        }

        /**
         * Its own Avatar type, apart from the ones in other holders, though it has the same single
         * url field.
         */
        public static class Avatar {

            private String url;

            public String getUrl() {
                return url;
            }
        }
    }
}
