/*
 * Holds a list of students. Each has an id, a name, school, grade, class and sub-class names, a
 * joined value and two price strings. Each item also has a boolean sel, which starts false and
 * changes only through setSel. The list stays null until setData runs.
 */
package com.zaltetra.kmusicstudies.http.response.discover;

import java.io.Serializable;
import java.util.List;

public class LessonMyStudentsBean implements Serializable {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean implements Serializable {

        private String class_name;
        private String grade_name;
        private String id;
        /**
         * joined is text, and nothing here turns it into a boolean or a date.
         */
        private String joined;
        private String name;
        /**
         * plat_fee_price and price are separate strings. Any sum of them is computed by callers
         * after parsing, for example "10.00" and "2.50" give 12.50 with BigDecimal.
         */
        private String plat_fee_price;
        private String price;
        private String school_name;
        private String sub_class_name;
        /**
         * A primitive boolean, so it is false rather than null on a new item or when never set.
         */
        private boolean sel;

        public String getClass_name() {
            return class_name;
        }

        public void setClass_name(String class_name) {
            this.class_name = class_name;
        }

        public String getGrade_name() {
            return grade_name;
        }

        public void setGrade_name(String grade_name) {
            this.grade_name = grade_name;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getJoined() {
            return joined;
        }

        public void setJoined(String joined) {
            this.joined = joined;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getPlat_fee_price() {
            return plat_fee_price;
        }

        public void setPlat_fee_price(String plat_fee_price) {
            this.plat_fee_price = plat_fee_price;
        }

        public String getPrice() {
            return price;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public String getSchool_name() {
            return school_name;
        }

        public void setSchool_name(String school_name) {
            this.school_name = school_name;
        }

        public String getSub_class_name() {
            return sub_class_name;
        }

        public void setSub_class_name(String sub_class_name) {
            this.sub_class_name = sub_class_name;
        }

        /**
         * Named isSel rather than getSel, which follows the JavaBeans convention for boolean
         * properties.
         */
        public boolean isSel() {
            return sel;
        }

        public void setSel(boolean sel) {
            this.sel = sel;
        }
    }
}
