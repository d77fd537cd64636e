/*
 * Holds a list of entries with id and title strings. Each entry also has an isSel flag, a
 * primitive boolean, so it starts false and is never null, unlike the string fields.
 */
package com.zaltetra.kmusicstudies.http.response.clock;

import java.io.Serializable;
import java.util.List;

public class ClocktaskSelectBean implements Serializable {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean implements Serializable {

        private String id;
        private String title;
        /**
         * isSel is false for every new DataBean until setIsSel(true) is called. getIsSel and
         * setIsSel are the only accessors for it.
         */
        private boolean isSel;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public boolean getIsSel() {
            return isSel;
        }

        public void setIsSel(boolean isSel) {
            this.isSel = isSel;
        }
    }
}
