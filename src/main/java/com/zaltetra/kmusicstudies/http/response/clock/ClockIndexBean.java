/*
 * Holds one clock-in index answer as plain mutable data. It carries reward cards with a shared
 * rules text, a last clock-in value, an info block with title, image and description, and a list
 * of per-task entries. Nothing here computes anything. Each getter returns its field as held,
 * lists included, and each setter replaces the field. Every value is therefore null until
 * something sets it.
 */
package com.zaltetra.kmusicstudies.http.response.clock;

import java.io.Serializable;
import java.util.List;

/**
 * Implements Serializable, and so does each nested type, because Java serialization of an instance
 * also writes every card, info, image and task object it reaches; a nested type without it would
 * make writing fail with NotSerializableException. No serialVersionUID is declared, so the runtime
 * derives one from the class shape, and adding or removing a field stops instances written earlier
 * from being read back.
 */
public class ClockIndexBean implements Serializable {

    private List<AwardCardsBean> award_cards;
    /**
     * One rules string for all cards, kept beside the list rather than inside each card.
     */
    private String award_rules;
    /**
     * A String like every scalar in these beans, so a caller that needs a number or a date must
     * parse it and handle null first.
     */
    private String clock_last;
    private InfoBean info;
    /**
     * Each entry pairs a task_id with its title, a clocked value and a clocked_count.
     */
    private List<TodayBean> today;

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

    public String getClock_last() {
        return clock_last;
    }

    public void setClock_last(String clock_last) {
        this.clock_last = clock_last;
    }

    public InfoBean getInfo() {
        return info;
    }

    public void setInfo(InfoBean info) {
        this.info = info;
    }

    public List<TodayBean> getToday() {
        return today;
    }

    public void setToday(List<TodayBean> today) {
        this.today = today;
    }

    /**
     * Reward card with only a name and a desc; both stay null if never set.
     */
    public static class AwardCardsBean implements Serializable {

        private String name;
        private String desc;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getDesc() {
            return desc;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }
    }

    /**
     * Info block, whose image is nested one level deeper as ImageBean rather than held as a bare
     * URL string.
     */
    public static class InfoBean implements Serializable {

        private String title;
        private ImageBean image;
        private String desc;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public ImageBean getImage() {
            return image;
        }

        public void setImage(ImageBean image) {
            this.image = image;
        }

        public String getDesc() {
            return desc;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }

        /**
         * Wraps a single url, so callers must null-check both getImage() and getUrl() before using
         * it.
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

    public static class TodayBean implements Serializable {

        private String title;
        /**
         * The count and the flag are both Strings: compare clocked by its text, and parse
         * clocked_count before doing arithmetic, e.g. "3" gives 3, checking for null first.
         */
        private String clocked_count;
        private String clocked;
        private String task_id;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getClocked_count() {
            return clocked_count;
        }

        public void setClocked_count(String clocked_count) {
            this.clocked_count = clocked_count;
        }

        public String getClocked() {
            return clocked;
        }

        public void setClocked(String clocked) {
            this.clocked = clocked;
        }

        public String getTask_id() {
            return task_id;
        }

        public void setTask_id(String task_id) {
            this.task_id = task_id;
        }
    }
}
