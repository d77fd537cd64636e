/*
 * Combines two shapes in one type: the fields inherited from the comment type of a dynamic, and a
 * comment page in data with its total in meta. Each comment in data has an author name and avatar,
 * text, creation time, id, thumb and ownership flags, counts, a clock_last_days value and a list
 * of replies. Gson also binds superclass fields, so one JSON object can fill both the inherited
 * part and the page part. The reply fields marked @SerializedName take the plain keys content, id,
 * is_mine and user_name. Gson rejects a class that declares two fields with the same JSON name, so
 * a superclass field named data or meta would clash with the ones here.
 */
package com.zaltetra.kmusicstudies.http.response.clock;

import com.google.gson.annotations.SerializedName;
import java.io.Serializable;
import java.util.List;

/**
 * Comments of one clock-in: the page list in data/meta. The answer to posting a comment is parsed
 * into this class too and inserted into a dynamic's comment list, so it is a
 * {@link ClockDynamicsBean.DataBean.CommentsBean} (content, user_name).
 */
public class ClockdynamicCommentsBean extends ClockDynamicsBean.DataBean.CommentsBean implements Serializable {

    /**
     * Stays null when the JSON has no data key, so check it before iterating.
     */
    private List<DataBean> data;
    /**
     * meta.total is a count held as text and is separate from data.size(); nothing here keeps the
     * two equal.
     */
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

        private String clock_last_days;
        private String content;
        private String created_at;
        private String id;
        /**
         * is_mine, is_thumb and parent_is_author are Strings rather than booleans, so test them by
         * their text; a missing key leaves them null.
         */
        private String is_mine;
        private String is_thumb;
        private String parent_is_author;
        /**
         * Replies nest only one level, because RepliesBean has no replies list of its own.
         */
        private List<RepliesBean> replies;
        /**
         * Reported apart from replies, and nothing here keeps it equal to replies.size().
         */
        private String replies_count;
        /**
         * Text count; parse it before changing it, e.g. "4" plus one becomes "5", and then set it
         * back as a String.
         */
        private String thumbs_count;
        private UserAvatarBean user_avatar;
        private String user_name;

        public String getClock_last_days() {
            return clock_last_days;
        }

        public void setClock_last_days(String clock_last_days) {
            this.clock_last_days = clock_last_days;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getCreated_at() {
            return created_at;
        }

        public void setCreated_at(String created_at) {
            this.created_at = created_at;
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

        public String getParent_is_author() {
            return parent_is_author;
        }

        public void setParent_is_author(String parent_is_author) {
            this.parent_is_author = parent_is_author;
        }

        public List<RepliesBean> getReplies() {
            return replies;
        }

        public void setReplies(List<RepliesBean> replies) {
            this.replies = replies;
        }

        public String getReplies_count() {
            return replies_count;
        }

        public void setReplies_count(String replies_count) {
            this.replies_count = replies_count;
        }

        public String getThumbs_count() {
            return thumbs_count;
        }

        public void setThumbs_count(String thumbs_count) {
            this.thumbs_count = thumbs_count;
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
         * A reply names its parent through the parent_name string rather than through a nested
         * object.
         */
        public static class RepliesBean implements Serializable {

            /**
             * The X suffix exists only in Java, while the JSON keys stay content, id, is_mine and
             * user_name; changing these annotation values would leave the fields null.
             */
            @SerializedName("content")
            private String contentX;
            @SerializedName("id")
            private String idX;
            @SerializedName("is_mine")
            private String is_mineX;
            /**
             * Not annotated, so it binds under its own name, parent_is_author.
             */
            private String parent_is_author;
            private String parent_name;
            @SerializedName("user_name")
            private String user_nameX;

            public String getContentX() {
                return contentX;
            }

            public void setContentX(String contentX) {
                this.contentX = contentX;
            }

            public String getIdX() {
                return idX;
            }

            public void setIdX(String idX) {
                this.idX = idX;
            }

            public String getIs_mineX() {
                return is_mineX;
            }

            public void setIs_mineX(String is_mineX) {
                this.is_mineX = is_mineX;
            }

            public String getParent_is_author() {
                return parent_is_author;
            }

            public void setParent_is_author(String parent_is_author) {
                this.parent_is_author = parent_is_author;
            }

            public String getParent_name() {
                return parent_name;
            }

            public void setParent_name(String parent_name) {
                this.parent_name = parent_name;
            }

            public String getUser_nameX() {
                return user_nameX;
            }

            public void setUser_nameX(String user_nameX) {
                this.user_nameX = user_nameX;
            }
        }

        /**
         * Avatar holding only a url; null-check both the avatar and its URL.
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

    public static class MetaBean implements Serializable {

        /**
         * Total held as text, e.g. "25": Integer.parseInt gives 25, but it throws
         * NumberFormatException on null or on text that is not digits.
         */
        private String total;

        public String getTotal() {
            return total;
        }

        public void setTotal(String total) {
            this.total = total;
        }
    }
}
