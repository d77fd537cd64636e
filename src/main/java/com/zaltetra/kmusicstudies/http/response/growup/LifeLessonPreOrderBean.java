/*
 * Describes a lesson before purchase. It holds the lesson's name, base name and image; a price and
 * a price_has_ticket value; counts of points, tasks and stars; remaining times; and the student's
 * name. It also holds flags for whether buying is allowed and whether a study card is supported.
 * All values are Strings, flags included, so a check on can_buy compares text instead of testing a
 * boolean. The one nested class holds the image link.
 */
package com.zaltetra.kmusicstudies.http.response.growup;

import java.io.Serializable;

public class LifeLessonPreOrderBean implements Serializable {

    private String base_name;
    /**
     * To test this flag, put the constant on the left of equals. That avoids a
     * NullPointerException when the field was absent.
     */
    private String can_buy;
    private ImageBean image;
    private String name;
    private String points_count;
    /**
     * The price and price_has_ticket fields are separate Strings, and the bean computes nothing
     * between them. Parsing with BigDecimal keeps the decimal digits as given, whereas double may
     * not represent them exactly.
     */
    private String price;
    private String price_has_ticket;
    /**
     * A count held as text, which needs parsing before any comparison with zero.
     */
    private String rest_times;
    private String stars_count;
    private String student_name;
    /**
     * Another flag held as text, with the same null-aware comparison advice as can_buy.
     */
    private String support_study_card;
    private String tasks_count;

    public String getBase_name() {
        return base_name;
    }

    public void setBase_name(String base_name) {
        this.base_name = base_name;
    }

    public String getCan_buy() {
        return can_buy;
    }

    public void setCan_buy(String can_buy) {
        this.can_buy = can_buy;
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

    public String getPoints_count() {
        return points_count;
    }

    public void setPoints_count(String points_count) {
        this.points_count = points_count;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getPrice_has_ticket() {
        return price_has_ticket;
    }

    public void setPrice_has_ticket(String price_has_ticket) {
        this.price_has_ticket = price_has_ticket;
    }

    public String getRest_times() {
        return rest_times;
    }

    public void setRest_times(String rest_times) {
        this.rest_times = rest_times;
    }

    public String getStars_count() {
        return stars_count;
    }

    public void setStars_count(String stars_count) {
        this.stars_count = stars_count;
    }

    public String getStudent_name() {
        return student_name;
    }

    public void setStudent_name(String student_name) {
        this.student_name = student_name;
    }

    public String getSupport_study_card() {
        return support_study_card;
    }

    public void setSupport_study_card(String support_study_card) {
        this.support_study_card = support_study_card;
    }

    public String getTasks_count() {
        return tasks_count;
    }

    public void setTasks_count(String tasks_count) {
        this.tasks_count = tasks_count;
    }

    /**
     * Only a url is held, and the type is used only by the image field above.
     */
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
