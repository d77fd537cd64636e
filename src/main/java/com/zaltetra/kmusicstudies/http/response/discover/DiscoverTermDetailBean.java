/*
 * Holds the details of one term as flat string fields plus a nested image that holds a url. Dates,
 * price, period and count-like values are kept as strings, so any parsing or formatting happens in
 * callers. No setter validates its input, and every field is null until set.
 */
package com.zaltetra.kmusicstudies.http.response.discover;

import java.io.Serializable;

public class DiscoverTermDetailBean implements Serializable {

    private String area;
    private String ended_at;
    private ImageBean image;
    private String lesson_name;
    private String period_time;
    /**
     * Price is kept as text. A caller converting it with new BigDecimal(price) gets an exception
     * for null or non-numeric text, while "12.50" gives 12.50.
     */
    private String price;
    private String started_at;
    private String term_name;
    private String times;
    private String type;

    public String getArea() {
        return area;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public String getEnded_at() {
        return ended_at;
    }

    public void setEnded_at(String ended_at) {
        this.ended_at = ended_at;
    }

    public ImageBean getImage() {
        return image;
    }

    public void setImage(ImageBean image) {
        this.image = image;
    }

    public String getLesson_name() {
        return lesson_name;
    }

    public void setLesson_name(String lesson_name) {
        this.lesson_name = lesson_name;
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

    public String getStarted_at() {
        return started_at;
    }

    public void setStarted_at(String started_at) {
        this.started_at = started_at;
    }

    public String getTerm_name() {
        return term_name;
    }

    public void setTerm_name(String term_name) {
        this.term_name = term_name;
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

    /**
     * Declared Serializable because Java serialization of the outer object also writes this field,
     * and it would throw NotSerializableException otherwise.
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
