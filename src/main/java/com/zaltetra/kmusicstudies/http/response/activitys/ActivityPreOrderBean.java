/*
 * Models the summary shown before signing up for an activity, held flat with no data wrapper: the
 * activity's name, address, start time, condition, stars and image; the sign-up number and time;
 * the student's name, id card and stars; the user's telephone and type label; and whether buying
 * is allowed, with its message. All values are strings, every field has a setter, and the class
 * and its ImageBean are Serializable.
 */
package com.zaltetra.kmusicstudies.http.response.activitys;

import java.io.Serializable;

/**
 * There is no data wrapper here, unlike ActivityDetailsBean, so the fields are read straight from
 * this object.
 */
public class ActivityPreOrderBean implements Serializable {

    private String address;
    /**
     * can_buy is the raw flag as text and can_buy_str the text that goes with it; they are set
     * separately, so one can go stale if only the other changes.
     */
    private String can_buy;
    private String can_buy_str;
    private String condition;
    private ImageBean image;
    private String name;
    private String sign_number;
    private String sign_time;
    /**
     * stars and student_stars are both text; compare them only after parsing, since "100" sorts
     * before "20" as a string.
     */
    private String stars;
    private String started_at;
    private String student_id_card;
    private String student_name;
    private String student_stars;
    private String user_telephone;
    private String user_type_str;

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getCan_buy() {
        return can_buy;
    }

    public void setCan_buy(String can_buy) {
        this.can_buy = can_buy;
    }

    public String getCan_buy_str() {
        return can_buy_str;
    }

    public void setCan_buy_str(String can_buy_str) {
        this.can_buy_str = can_buy_str;
    }

    public String getCondition() {
        return condition;
    }

    public void setCondition(String condition) {
        this.condition = condition;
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

    public String getSign_number() {
        return sign_number;
    }

    public void setSign_number(String sign_number) {
        this.sign_number = sign_number;
    }

    public String getSign_time() {
        return sign_time;
    }

    public void setSign_time(String sign_time) {
        this.sign_time = sign_time;
    }

    public String getStars() {
        return stars;
    }

    public void setStars(String stars) {
        this.stars = stars;
    }

    public String getStarted_at() {
        return started_at;
    }

    public void setStarted_at(String started_at) {
        this.started_at = started_at;
    }

    public String getStudent_id_card() {
        return student_id_card;
    }

    public void setStudent_id_card(String student_id_card) {
        this.student_id_card = student_id_card;
    }

    public String getStudent_name() {
        return student_name;
    }

    public void setStudent_name(String student_name) {
        this.student_name = student_name;
    }

    public String getStudent_stars() {
        return student_stars;
    }

    public void setStudent_stars(String student_stars) {
        this.student_stars = student_stars;
    }

    public String getUser_telephone() {
        return user_telephone;
    }

    public void setUser_telephone(String user_telephone) {
        this.user_telephone = user_telephone;
    }

    public String getUser_type_str() {
        return user_type_str;
    }

    public void setUser_type_str(String user_type_str) {
        this.user_type_str = user_type_str;
    }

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
