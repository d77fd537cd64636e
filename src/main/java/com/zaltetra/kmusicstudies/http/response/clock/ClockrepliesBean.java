/*
 * Holds one page of reply rows: data is the list of DataBean entries and meta carries
 * current_page. Every value is a String or a nested bean, and nothing is parsed or checked here.
 * Each field stays null until its setter runs, and each getter returns exactly what was last
 * stored. Every class in the file implements Serializable, so a whole page, nested avatars
 * included, can pass through Java serialization together.
 */
package com.zaltetra.kmusicstudies.http.response.clock;

import java.io.Serializable;
import java.util.List;

public class ClockrepliesBean implements Serializable {

    /**
     * setData stores the caller's list by reference, so later changes to that list show up here.
     * List itself is not Serializable, so Java serialization works only if the runtime list class
     * is serializable.
     */
    private List<DataBean> data;
    private MetaBean meta;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public MetaBean getMeta() {
        return meta;
    }

    public void setMeta(MetaBean meta) {
        this.meta = meta;
    }

    /**
     * One reply row. is_mine, is_thumb and thumbs_count are kept as strings, so any comparison or
     * arithmetic on them is left to the reader. Integer.parseInt on a null or non-numeric
     * thumbs_count throws NumberFormatException, so a caller that needs a number checks the value
     * first.
     */
    public static class DataBean implements Serializable {

        private String content;
        private String id;
        private String is_mine;
        private String is_thumb;
        /**
         * parent_content and parent_name are plain strings beside the row's own content and
         * user_name. Nothing here links them to another DataBean object.
         */
        private String parent_content;
        private String parent_name;
        private String student_name;
        private String thumbs_count;
        private String type;
        private UserAvatarBean user_avatar;
        private String user_name;

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getIs_mine() {
            return is_mine;
        }

        public void setIs_mine(String is_mine) {
            this.is_mine = is_mine;
        }

        public String getIs_thumb() {
            return is_thumb;
        }

        public void setIs_thumb(String is_thumb) {
            this.is_thumb = is_thumb;
        }

        public String getParent_content() {
            return parent_content;
        }

        public void setParent_content(String parent_content) {
            this.parent_content = parent_content;
        }

        public String getParent_name() {
            return parent_name;
        }

        public void setParent_name(String parent_name) {
            this.parent_name = parent_name;
        }

        public String getStudent_name() {
            return student_name;
        }

        public void setStudent_name(String student_name) {
            this.student_name = student_name;
        }

        public String getThumbs_count() {
            return thumbs_count;
        }

        public void setThumbs_count(String thumbs_count) {
            this.thumbs_count = thumbs_count;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public UserAvatarBean getUser_avatar() {
            return user_avatar;
        }

        public void setUser_avatar(UserAvatarBean user_avatar) {
            this.user_avatar = user_avatar;
        }

        public String getUser_name() {
            return user_name;
        }

        public void setUser_name(String user_name) {
            this.user_name = user_name;
        }

        /**
         * Wraps a single url string in its own Serializable class. A null user_avatar and an
         * avatar whose url is null are two separate states, and a reader has to check both before
         * using the link.
         */
        public static class UserAvatarBean implements Serializable {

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
     * current_page is held as text. A caller that needs the number parses it: "2" becomes 2, while
     * a null value makes Integer.parseInt throw.
     */
    public static class MetaBean implements Serializable {

        private String current_page;

        public String getCurrent_page() {
            return current_page;
        }

        public void setCurrent_page(String current_page) {
            this.current_page = current_page;
        }
    }
}
