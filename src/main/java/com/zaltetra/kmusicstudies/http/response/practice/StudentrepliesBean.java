/*
 * Models a page of replies: data lists each reply with its text, id, like state and count, an
 * is_self flag, the name and text of the entry it answers, and an author with a name and an
 * avatar. meta carries only current_page, so there is no total here to compare against when
 * deciding whether another page exists.
 */
package com.zaltetra.kmusicstudies.http.response.practice;

import java.io.Serializable;
import java.util.List;

public class StudentrepliesBean implements Serializable {

    /**
     * Null until filled; an absent data key leaves it null rather than empty.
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

    public static class DataBean implements Serializable {

        private String content;
        private String id;
        private String is_self;
        private String is_thumb;
        /**
         * parent_content and parent_name sit on the reply itself, so the answered entry is read
         * from this object, and either may be null when it is not filled.
         */
        private String parent_content;
        private String parent_name;
        private String thumb_count;
        private UserBean user;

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

        public String getIs_self() {
            return is_self;
        }

        public void setIs_self(String is_self) {
            this.is_self = is_self;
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

        public String getThumb_count() {
            return thumb_count;
        }

        public void setThumb_count(String thumb_count) {
            this.thumb_count = thumb_count;
        }

        public UserBean getUser() {
            return user;
        }

        public void setUser(UserBean user) {
            this.user = user;
        }

        public static class UserBean implements Serializable {

            /**
             * The avatar is nested, so its URL is user.getAvatar().getUrl(), and both user and
             * avatar may be null.
             */
            private AvatarBean avatar;
            private String name;

            public AvatarBean getAvatar() {
                return avatar;
            }

            public void setAvatar(AvatarBean avatar) {
                this.avatar = avatar;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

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

    public static class MetaBean implements Serializable {

        /**
         * Stored as a String; moving to the next page means parsing it, adding one and converting
         * the result back.
         */
        private String current_page;

        public String getCurrent_page() {
            return current_page;
        }

        public void setCurrent_page(String current_page) {
            this.current_page = current_page;
        }
    }
}
