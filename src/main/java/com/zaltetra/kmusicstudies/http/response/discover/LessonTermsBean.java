/*
 * Holds a list of terms. Each term has an id, name, type, price, start and end values,
 * period_time, times, final_paid_at and can_buy, all as strings. The two counts, sign_count and
 * sign_limit, are primitive ints, so they read 0 when never set rather than null. No paging data
 * is kept, and no setter checks its input.
 */
package com.zaltetra.kmusicstudies.http.response.discover;

import java.io.Serializable;
import java.util.List;

public class LessonTermsBean implements Serializable {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean implements Serializable {

        /**
         * can_buy is a string, not a boolean, so any check against it must compare text. Nothing
         * here ties it to the sign counts.
         */
        private String can_buy;
        private String ended_at;
        private String final_paid_at;
        private String id;
        private String name;
        private String period_time;
        private String price;
        /**
         * As ints, these cannot be null, so a term with both unset reads 0 of 0. A caller
         * computing sign_limit - sign_count gets 0 in that case, and for example 30 - 12 = 18
         * otherwise.
         */
        private int sign_count;
        private int sign_limit;
        /**
         * Start and end values stay as text, and parsing them into dates is left to callers.
         */
        private String started_at;
        private String times;
        private String type;

        public String getCan_buy() {
            return can_buy;
        }

        public void setCan_buy(String can_buy) {
            this.can_buy = can_buy;
        }

        public String getEnded_at() {
            return ended_at;
        }

        public void setEnded_at(String ended_at) {
            this.ended_at = ended_at;
        }

        public String getFinal_paid_at() {
            return final_paid_at;
        }

        public void setFinal_paid_at(String final_paid_at) {
            this.final_paid_at = final_paid_at;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getPeriod_time() {
            return period_time;
        }

        public void setPeriod_time(String period_time) {
            this.period_time = period_time;
        }

        public String getPrice() {
            return price;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public int getSign_count() {
            return sign_count;
        }

        public void setSign_count(int sign_count) {
            this.sign_count = sign_count;
        }

        public int getSign_limit() {
            return sign_limit;
        }

        public void setSign_limit(int sign_limit) {
            this.sign_limit = sign_limit;
        }

        public String getStarted_at() {
            return started_at;
        }

        public void setStarted_at(String started_at) {
            this.started_at = started_at;
        }

        public String getTimes() {
            return times;
        }

        public void setTimes(String times) {
            this.times = times;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }
    }
}
