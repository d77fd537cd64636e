/*
 * Holds the reply to a task check: state and msg strings at the top level, and a DataBean with the
 * step's id, name, time, stars gained, a days text and a nested image holding one url. The classes
 * only store what the parser put in. Callers read state and msg to judge the reply and then read
 * data, which is null if the reply carried none.
 */
package com.zaltetra.kmusicstudies.http.response.tutor;

import java.io.Serializable;

public class TaskCheckBean implements Serializable {

    /**
     * Null when the reply has no data object, so check it before reading; getStep_image on the
     * DataBean can likewise return null.
     */
    private DataBean data;
    private String msg;
    private String state;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public static class DataBean implements Serializable {

        private String clock_last_days_str;
        /**
         * gain_stars is text, not a number; a caller that adds stars up must parse it first, e.g.
         * "5" parses to 5.
         */
        private String gain_stars;
        private String id;
        private StepImageBean step_image;
        private String step_name;
        private String step_time;

        public String getClock_last_days_str() {
            return clock_last_days_str;
        }

        public void setClock_last_days_str(String clock_last_days_str) {
            this.clock_last_days_str = clock_last_days_str;
        }

        public String getGain_stars() {
            return gain_stars;
        }

        public void setGain_stars(String gain_stars) {
            this.gain_stars = gain_stars;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public StepImageBean getStep_image() {
            return step_image;
        }

        public void setStep_image(StepImageBean step_image) {
            this.step_image = step_image;
        }

        public String getStep_name() {
            return step_name;
        }

        public void setStep_name(String step_name) {
            this.step_name = step_name;
        }

        public String getStep_time() {
            return step_time;
        }

        public void setStep_time(String step_time) {
            this.step_time = step_time;
        }

        public static class StepImageBean implements Serializable {

            private String url;

            public String getUrl() {
                return url;
            }

            public void setUrl(String url) {
                this.url = url;
            }
        }
    }
}
