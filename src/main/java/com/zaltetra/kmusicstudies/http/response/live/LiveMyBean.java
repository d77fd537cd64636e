/*
 * Wraps a list of DataBean records, each holding string fields for one entry together with nested
 * AvatarBean and CoverBean objects that carry a single url. Setters store exactly what they
 * receive and getters return it, so the bean performs no validation, trimming or type conversion.
 * The list returned by getData is the stored list, not a copy.
 */
package com.zaltetra.kmusicstudies.http.response.live;

import java.io.Serializable;
import java.util.List;

public class LiveMyBean implements Serializable {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * Unlike LiveDetailBean.DataBean, this record holds push_url as a single String and has no
     * play_url list, and its only count is fake_online_count. The two DataBean types are unrelated
     * classes.
     */
    public static class DataBean implements Serializable {

        private AvatarBean avatar;
        private CoverBean cover;
        private String date;
        private String ended_at;
        private String fake_online_count;
        private String id;
        /**
         * A single String, not a list, and null until setPush_url is called.
         */
        private String push_url;
        private String started_at;
        private String status;
        private String title;
        private String user_name;

        public AvatarBean getAvatar() {
            return avatar;
        }

        public void setAvatar(AvatarBean avatar) {
            this.avatar = avatar;
        }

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

        public String getEnded_at() {
            return ended_at;
        }

        public void setEnded_at(String ended_at) {
            this.ended_at = ended_at;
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

        public String getPush_url() {
            return push_url;
        }

        public void setPush_url(String push_url) {
            this.push_url = push_url;
        }

        public String getStarted_at() {
            return started_at;
        }

        public void setStarted_at(String started_at) {
            this.started_at = started_at;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getUser_name() {
            return user_name;
        }

        public void setUser_name(String user_name) {
            this.user_name = user_name;
        }

        /**
         * Implements Serializable so that a DataBean holding an avatar can itself be serialized.
         * Without it, Java would throw NotSerializableException for the enclosing object.
         */
        public static class AvatarBean implements Serializable {

            private String url;

            public String getUrl() {
                return url;
            }

            public void setUrl(String url) {
                this.url = url;
            }
        }

        /**
         * Mirrors AvatarBean field for field but is its own type, so the two cannot stand in for
         * each other.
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
