/*
 * Holds two lists, livings of LivingsBean and wait_livings of WaitLivingsBean, which are set and
 * read as whole lists through their accessors. The two element types share cover, date, id,
 * is_appoint, status, time and title, and WaitLivingsBean adds fake_online_count. Each has its own
 * nested CoverBean with one url, so a cover from one list is a different type from a cover in the
 * other. All values are plain strings passed through without conversion.
 */
package com.zaltetra.kmusicstudies.http.response.live;

import java.io.Serializable;
import java.util.List;

public class LiveIndex implements Serializable {

    /**
     * Both list fields are null until set. The getters return the stored lists directly, so
     * callers should guard against null and should mutate them only when that change is meant to
     * persist in the bean.
     */
    private List<LivingsBean> livings;
    private List<WaitLivingsBean> wait_livings;

    public List<LivingsBean> getLivings() {
        return livings;
    }

    public void setLivings(List<LivingsBean> livings) {
        this.livings = livings;
    }

    public List<WaitLivingsBean> getWait_livings() {
        return wait_livings;
    }

    public void setWait_livings(List<WaitLivingsBean> wait_livings) {
        this.wait_livings = wait_livings;
    }

    /**
     * Has no fake_online_count, and shares no common supertype with WaitLivingsBean beyond
     * Serializable, so code handling both lists cannot treat the two element types as one.
     */
    public static class LivingsBean implements Serializable {

        private CoverBean cover;
        private String date;
        private String id;
        private String is_appoint;
        private String status;
        private String time;
        private String title;

        public CoverBean getCover() {
            return cover;
        }

        public void setCover(CoverBean cover) {
            this.cover = cover;
        }

        public String getDate() {
            return date;
        }

        public void setDate(String date) {
            this.date = date;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getIs_appoint() {
            return is_appoint;
        }

        public void setIs_appoint(String is_appoint) {
            this.is_appoint = is_appoint;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public String getTime() {
            return time;
        }

        public void setTime(String time) {
            this.time = time;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        /**
         * The url stays null until setUrl is called, and getCover itself may also return null, so
         * reading a cover url takes two null checks.
         */
        public static class CoverBean implements Serializable {

            private String url;

            public String getUrl() {
                return url;
            }

            public void setUrl(String url) {
                this.url = url;
            }
        }
    }

    /**
     * Same fields as LivingsBean plus fake_online_count. That field is a String like every other
     * value here, so any numeric use needs parsing by the caller.
     */
    public static class WaitLivingsBean implements Serializable {

        private CoverBean cover;
        private String date;
        private String fake_online_count;
        private String id;
        private String is_appoint;
        private String status;
        private String time;
        private String title;

        public CoverBean getCover() {
            return cover;
        }

        public void setCover(CoverBean cover) {
            this.cover = cover;
        }

        public String getDate() {
            return date;
        }

        public void setDate(String date) {
            this.date = date;
        }

        public String getFake_online_count() {
            return fake_online_count;
        }

        public void setFake_online_count(String fake_online_count) {
            this.fake_online_count = fake_online_count;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getIs_appoint() {
            return is_appoint;
        }

        public void setIs_appoint(String is_appoint) {
            this.is_appoint = is_appoint;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public String getTime() {
            return time;
        }

        public void setTime(String time) {
            this.time = time;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        /**
         * Separate from LivingsBean.CoverBean despite the identical field, so converting one list
         * element into the other requires copying the url across.
         */
        public static class CoverBean implements Serializable {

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
