/*
 * Holds one archive experience-records response: flat level and price values plus a two-level
 * quality tree. Each Data entry names a first-level item and lists Children, and each child pairs
 * a second-level name with a value. Every member is a plain getter or setter with no logic, so
 * reading the tree means iterating data and then each entry's children.
 */
package com.zaltetra.kmusicstudies.http.response;

import java.util.List;

public class ArchiveExpRecordsBean {

    private String joined;
    private String student_level_rule;
    /**
     * exp, level_min and level_max are held as Strings like every other value here, so callers
     * must parse them and handle null or non-numeric text before comparing or computing with them.
     */
    private String exp;
    private String level_name;
    private String level_min;
    private String level_max;
    /**
     * Stays null until set. The getter returns this same list reference, so changes made through
     * it change this bean.
     */
    private List<Data> data;
    /**
     * Unlike the other fields, path is public and has no accessor, so it is read and written
     * directly.
     */
    public String path;
    private String outside_school_price; //线外劵单价
    private String teaching_aids_price;    //教辅单价
    private String online_class_price;     //线上课劵单价

    public String getJoined() {
        return joined;
    }

    public void setJoined(String joined) {
        this.joined = joined;
    }

    public String getOnline_class_price() {
        return online_class_price;
    }

    public void setOnline_class_price(String online_class_price) {
        this.online_class_price = online_class_price;
    }

    public String getOutside_school_price() {
        return outside_school_price;
    }

    public void setOutside_school_price(String outside_school_price) {
        this.outside_school_price = outside_school_price;
    }

    public String getTeaching_aids_price() {
        return teaching_aids_price;
    }

    public void setTeaching_aids_price(String teaching_aids_price) {
        this.teaching_aids_price = teaching_aids_price;
    }

    public String getStudent_level_rule() {
        return student_level_rule;
    }

    public void setStudent_level_rule(String student_level_rule) {
        this.student_level_rule = student_level_rule;
    }

    public String getExp() {
        return exp;
    }

    public void setExp(String exp) {
        this.exp = exp;
    }

    public String getLevel_name() {
        return level_name;
    }

    public void setLevel_name(String level_name) {
        this.level_name = level_name;
    }

    public String getLevel_min() {
        return level_min;
    }

    public void setLevel_min(String level_min) {
        this.level_min = level_min;
    }

    public String getLevel_max() {
        return level_max;
    }

    public void setLevel_max(String level_max) {
        this.level_max = level_max;
    }

    public List<Data> getData() {
        return data;
    }

    public void setData(List<Data> data) {
        this.data = data;
    }

    /**
     * One first-level group: its name plus the second-level rows in children, which may be null if
     * never set.
     */
    public static class Data {

        private String quality_level_1_name;
        private List<Children> children;

        public String getQuality_level_1_name() {
            return quality_level_1_name;
        }

        public void setQuality_level_1_name(String quality_level_1_name) {
            this.quality_level_1_name = quality_level_1_name;
        }

        public List<Children> getChildren() {
            return children;
        }

        public void setChildren(List<Children> children) {
            this.children = children;
        }

        /**
         * Leaf of the tree that pairs a second-level name with its value, both kept as text.
         */
        public static class Children {

            private String quality_level_2_name;
            private String value;

            public String getQuality_level_2_name() {
                return quality_level_2_name;
            }

            public void setQuality_level_2_name(String quality_level_2_name) {
                this.quality_level_2_name = quality_level_2_name;
            }

            public String getValue() {
                return value;
            }

            public void setValue(String value) {
                this.value = value;
            }
        }
    }
}
