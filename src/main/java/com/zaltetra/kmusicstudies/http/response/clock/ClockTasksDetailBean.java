/*
 * Carries the detail of one clock-in task: title, desc, class and lesson names, clock_last_days
 * and next_days, a user count, dimension names, a rule list and reward cards with their rules
 * text. When Gson reads it, each field's own name is its JSON key unless @SerializedName gives
 * another. A JSON number read into one of these String fields arrives as its text, so a days value
 * of 7 reads as "7". Every accessor only reads or replaces one field.
 */
package com.zaltetra.kmusicstudies.http.response.clock;

import com.google.gson.annotations.SerializedName;
import java.io.Serializable;
import java.util.List;

/**
 * Serializable along with its nested types, so the whole rule and card tree can be written by Java
 * serialization together.
 */
public class ClockTasksDetailBean implements Serializable {

    private List<AwardCardsBean> award_cards;
    private String award_rules;
    private String class_name;
    private String clock_last_days;
    private String desc;
    /**
     * Plain strings rather than objects, so each entry is the name itself.
     */
    private List<String> dimension_names;
    private String dynamic_user_count;
    private String lesson_name;
    private String next_days;
    /**
     * Kept in the order the JSON array gives; nothing here sorts the rules by days or stars.
     */
    private List<RulesDTO> rules;
    private String title;

    public List<AwardCardsBean> getAward_cards() {
        return award_cards;
    }

    public void setAward_cards(List<AwardCardsBean> award_cards) {
        this.award_cards = award_cards;
    }

    public String getAward_rules() {
        return award_rules;
    }

    public void setAward_rules(String award_rules) {
        this.award_rules = award_rules;
    }

    public String getClass_name() {
        return class_name;
    }

    public void setClass_name(String class_name) {
        this.class_name = class_name;
    }

    public String getClock_last_days() {
        return clock_last_days;
    }

    public void setClock_last_days(String clock_last_days) {
        this.clock_last_days = clock_last_days;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public List<String> getDimension_names() {
        return dimension_names;
    }

    public void setDimension_names(List<String> dimension_names) {
        this.dimension_names = dimension_names;
    }

    public String getDynamic_user_count() {
        return dynamic_user_count;
    }

    public void setDynamic_user_count(String dynamic_user_count) {
        this.dynamic_user_count = dynamic_user_count;
    }

    public String getLesson_name() {
        return lesson_name;
    }

    public void setLesson_name(String lesson_name) {
        this.lesson_name = lesson_name;
    }

    public String getNext_days() {
        return next_days;
    }

    public void setNext_days(String next_days) {
        this.next_days = next_days;
    }

    public List<RulesDTO> getRules() {
        return rules;
    }

    public void setRules(List<RulesDTO> rules) {
        this.rules = rules;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * One rule row whose four values are all text, so days and stars need parsing before they are
     * ordered: "10".compareTo("9") is negative as strings, though 10 is greater than 9 as numbers.
     */
    public static class RulesDTO implements Serializable {

        private String days;
        private IconBean icon;
        private String stars;
        private String type;

        public String getDays() {
            return days;
        }

        public void setDays(String days) {
            this.days = days;
        }

        public IconBean getIcon() {
            return icon;
        }

        public void setIcon(IconBean icon) {
            this.icon = icon;
        }

        public String getStars() {
            return stars;
        }

        public void setStars(String stars) {
            this.stars = stars;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        /**
         * Icon holding only a thumbnail_url; null-check both the icon and its URL.
         */
        public static class IconBean implements Serializable {

            private String thumbnail_url;

            public String getThumbnail_url() {
                return thumbnail_url;
            }

            public void setThumbnail_url(String thumbnail_url) {
                this.thumbnail_url = thumbnail_url;
            }
        }
    }

    /**
     * Same shape as the reward card in ClockIndexBean but a separate class, so one cannot be
     * assigned to the other without copying fields.
     */
    public static class AwardCardsBean implements Serializable {

        private String name;
        /**
         * The JSON key desc binds here. Renaming the Java field is harmless while the annotation
         * stays, but changing the annotation's value stops the binding and leaves descX null.
         */
        @SerializedName("desc")
        private String descX;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        /**
         * Accessor names follow the Java field, so callers use getDescX even though the key is
         * desc.
         */
        public String getDescX() {
            return descX;
        }

        public void setDescX(String descX) {
            this.descX = descX;
        }
    }
}
