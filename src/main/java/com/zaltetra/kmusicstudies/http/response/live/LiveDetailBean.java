/*
 * Wraps one DataBean under data. DataBean carries string fields for a single record plus two
 * nested holders, AvatarBean and CoverBean, that each keep one url. Every value, including the
 * counts and the play_url list, is stored as given by its setter and returned as is by its getter,
 * with no parsing or checks. Reading a nested url means calling getData(), then getAvatar() or
 * getCover(), and any step in that chain can return null when it was never set.
 */
package com.zaltetra.kmusicstudies.http.response.live;

import java.io.Serializable;
import java.util.List;

/**
 * Every type in this graph implements Serializable, which Java requires of each object reached
 * when serializing the outer one. A nested field whose type lacked it would make serialization
 * fail with NotSerializableException.
 */
public class LiveDetailBean implements Serializable {

    /**
     * Null until setData is called, so callers must check it before reading any field through it.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Counts such as appointments_count and views_count are kept as Strings. Callers that need
     * numbers must parse them and handle null or non-numeric text themselves.
     */
    public static class DataBean implements Serializable {

        private String appointments_count;
        private AvatarBean avatar;
        private CoverBean cover;
        private String date;
        private String desc;
        private String ended_at;
        private String fake_online_count;
        private String id;
        private String is_appoint;
        /**
         * The only list-typed field here. The getter hands back this same list object rather than
         * a copy, so changes a caller makes to it show up in the bean.
         */
        private List<String> play_url;
        private String started_at;
        private String status;
        private String title;
        private String user_name;
        private String views_count;

        public String getAppointments_count() {
            return appointments_count;
        }

        public void setAppointments_count(String appointments_count) {
            this.appointments_count = appointments_count;
        }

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

        public String getDesc() {
            return desc;
        }

        public void setDesc(String desc) {
            this.desc = desc;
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

        public String getIs_appoint() {
            return is_appoint;
        }

        public void setIs_appoint(String is_appoint) {
            this.is_appoint = is_appoint;
        }

        public List<String> getPlay_url() {
            return play_url;
        }

        public void setPlay_url(List<String> play_url) {
            this.play_url = play_url;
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

        public String getViews_count() {
            return views_count;
        }

        public void setViews_count(String views_count) {
            this.views_count = views_count;
        }

        /**
         * Distinct from the CoverBean classes nested in the other beans of this package even
         * though the shape is the same, so instances cannot be passed between them.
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

        /**
         * Same single-url shape as CoverBean but a separate type, so avatar and cover values are
         * not interchangeable.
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
    }
}
