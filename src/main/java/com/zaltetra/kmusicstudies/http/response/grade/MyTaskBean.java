/*
 * Groups a user's task data: daily_tasks and newer are lists of task entries, and info holds level
 * and points figures. DailyTasksBean and NewerBean declare the same seven string fields but are
 * distinct types. One list can't hold the other's entries, so code shared between them must be
 * written twice or copy the fields one by one. All values, counts and thresholds included, are
 * strings that need parsing before arithmetic.
 */
package com.zaltetra.kmusicstudies.http.response.grade;

import java.io.Serializable;
import java.util.List;

public class MyTaskBean implements Serializable {

    /**
     * Returned as the same list object; a null list and an empty list are different states, and
     * both need handling before iteration.
     */
    private List<DailyTasksBean> daily_tasks;
    private InfoBean info;
    private List<NewerBean> newer;

    public List<DailyTasksBean> getDaily_tasks() {
        return daily_tasks;
    }

    public void setDaily_tasks(List<DailyTasksBean> daily_tasks) {
        this.daily_tasks = daily_tasks;
    }

    public InfoBean getInfo() {
        return info;
    }

    public void setInfo(InfoBean info) {
        this.info = info;
    }

    public List<NewerBean> getNewer() {
        return newer;
    }

    public void setNewer(List<NewerBean> newer) {
        this.newer = newer;
    }

    /**
     * One repeatable task; times and limit_times are kept as text, so a progress check such as "2"
     * of "5" needs both parsed to 2 and 5 before comparing.
     */
    public static class DailyTasksBean implements Serializable {

        private String desc;
        private String exp;
        private String integral;
        private String jump;
        /**
         * Parse this before comparing it with times; Integer.parseInt throws NumberFormatException
         * on null or non-digit text, which aborts a loop over the whole list unless caught.
         */
        private String limit_times;
        private String note;
        private String times;

        public String getDesc() {
            return desc;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }

        public String getExp() {
            return exp;
        }

        public void setExp(String exp) {
            this.exp = exp;
        }

        public String getIntegral() {
            return integral;
        }

        public void setIntegral(String integral) {
            this.integral = integral;
        }

        public String getJump() {
            return jump;
        }

        public void setJump(String jump) {
            this.jump = jump;
        }

        public String getLimit_times() {
            return limit_times;
        }

        public void setLimit_times(String limit_times) {
            this.limit_times = limit_times;
        }

        public String getNote() {
            return note;
        }

        public void setNote(String note) {
            this.note = note;
        }

        public String getTimes() {
            return times;
        }

        public void setTimes(String times) {
            this.times = times;
        }
    }

    /**
     * Has the same fields as DailyTasksBean; a change to one task shape must be copied here by
     * hand if both are to stay alike.
     */
    public static class NewerBean implements Serializable {

        private String desc;
        private String exp;
        private String integral;
        private String jump;
        private String limit_times;
        private String note;
        private String times;

        public String getDesc() {
            return desc;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }

        public String getExp() {
            return exp;
        }

        public void setExp(String exp) {
            this.exp = exp;
        }

        public String getIntegral() {
            return integral;
        }

        public void setIntegral(String integral) {
            this.integral = integral;
        }

        public String getJump() {
            return jump;
        }

        public void setJump(String jump) {
            this.jump = jump;
        }

        public String getLimit_times() {
            return limit_times;
        }

        public void setLimit_times(String limit_times) {
            this.limit_times = limit_times;
        }

        public String getNote() {
            return note;
        }

        public void setNote(String note) {
            this.note = note;
        }

        public String getTimes() {
            return times;
        }

        public void setTimes(String times) {
            this.times = times;
        }
    }

    /**
     * Holds the current and next level ids with their minimum thresholds, plus the level name, exp
     * and integral, all as text. Subtracting now_level_min from next_level_min once both are
     * parsed gives the gap between the two thresholds: "100" and "200" give 100.
     */
    public static class InfoBean implements Serializable {

        private String integral;
        private String level_name;
        private String now_level_id;
        private String now_level_min;
        private String next_level_id;
        private String next_level_min;
        /**
         * exp is text like the rest; parse it with the same method as the thresholds, so
         * comparisons against now_level_min and next_level_min use matching numeric types.
         */
        private String exp;

        public String getIntegral() {
            return integral;
        }

        public void setIntegral(String integral) {
            this.integral = integral;
        }

        public String getLevel_name() {
            return level_name;
        }

        public void setLevel_name(String level_name) {
            this.level_name = level_name;
        }

        public String getNow_level_id() {
            return now_level_id;
        }

        public void setNow_level_id(String now_level_id) {
            this.now_level_id = now_level_id;
        }

        public String getNow_level_min() {
            return now_level_min;
        }

        public void setNow_level_min(String now_level_min) {
            this.now_level_min = now_level_min;
        }

        public String getNext_level_id() {
            return next_level_id;
        }

        public void setNext_level_id(String next_level_id) {
            this.next_level_id = next_level_id;
        }

        public String getNext_level_min() {
            return next_level_min;
        }

        public void setNext_level_min(String next_level_min) {
            this.next_level_min = next_level_min;
        }

        public String getExp() {
            return exp;
        }

        public void setExp(String exp) {
            this.exp = exp;
        }
    }
}
