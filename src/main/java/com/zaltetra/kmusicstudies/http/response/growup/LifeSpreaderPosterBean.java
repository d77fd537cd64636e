/*
 * Holds the strings of one poster response: area, class, company, school and point names, an hours
 * value, a top-level url and a nested image holder. The fields are independent and null until set;
 * nothing is computed or validated here.
 */
package com.zaltetra.kmusicstudies.http.response.growup;

import java.io.Serializable;

public class LifeSpreaderPosterBean implements Serializable {

    private String area_name;
    private String class_name;
    private String company_name;
    /**
     * point_hours is text, so a caller that needs a number must parse it and handle null or
     * non-numeric content.
     */
    private String point_hours;
    private PointImageBean point_image;
    private String point_name;
    private String school_name;
    /**
     * Two urls exist, this top-level one and the one inside point_image; they are unrelated
     * fields, and setting one leaves the other untouched.
     */
    private String url;

    public String getArea_name() {
        return area_name;
    }

    public void setArea_name(String area_name) {
        this.area_name = area_name;
    }

    public String getClass_name() {
        return class_name;
    }

    public void setClass_name(String class_name) {
        this.class_name = class_name;
    }

    public String getCompany_name() {
        return company_name;
    }

    public void setCompany_name(String company_name) {
        this.company_name = company_name;
    }

    public String getPoint_hours() {
        return point_hours;
    }

    public void setPoint_hours(String point_hours) {
        this.point_hours = point_hours;
    }

    public PointImageBean getPoint_image() {
        return point_image;
    }

    public void setPoint_image(PointImageBean point_image) {
        this.point_image = point_image;
    }

    public String getPoint_name() {
        return point_name;
    }

    public void setPoint_name(String point_name) {
        this.point_name = point_name;
    }

    public String getSchool_name() {
        return school_name;
    }

    public void setSchool_name(String school_name) {
        this.school_name = school_name;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public static class PointImageBean implements Serializable {

        private String url;

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }
}
