/*
 * Wraps a single desc string inside a DataBean, so reading it takes getData().getDesc() with a
 * null check on data first.
 */
package com.zaltetra.kmusicstudies.http.response.growup;

import java.io.Serializable;

public class LifeLessonDescBean implements Serializable {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean implements Serializable {

        private String desc;

        public String getDesc() {
            return desc;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }
    }
}
