/*
 * Models one page of comments on a student practice: meta holds the total, and each entry in data
 * joins a top-level comment, its author and the list of replies under it in downs. A reply's
 * author has its own type that holds only a name, while a top-level author also has an avatar URL.
 * Counts and flags such as thumb_count, reply_count, is_thumb and is_self are Strings, so any
 * arithmetic or test on them parses or compares text. All types implement Serializable and expose
 * plain getters and setters with no checks.
 */
package com.zaltetra.kmusicstudies.http.response.practice;

import java.io.Serializable;
import java.util.List;

public class StudentCommentsBean implements Serializable {

    /**
     * Stays null unless set or filled from the response, so iterate it only after a null check.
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

        private CommentBean comment;
        /**
         * Its size and comment.reply_count are separate fields, and nothing in this class keeps
         * the two in step.
         */
        private List<DownsBean> downs;
        private UserBean user;

        public CommentBean getComment() {
            return comment;
        }

        public void setComment(CommentBean comment) {
            this.comment = comment;
        }

        public List<DownsBean> getDowns() {
            return downs;
        }

        public void setDowns(List<DownsBean> downs) {
            this.downs = downs;
        }

        public UserBean getUser() {
            return user;
        }

        public void setUser(UserBean user) {
            this.user = user;
        }

        public static class DownsBean implements Serializable {

            private String content;
            private String id;
            private String parent_name;
            /**
             * Resolves to DownsBean.UserBean, the nearer nested class, not DataBean.UserBean, so a
             * reply's author has a name but no avatar.
             */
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

            public String getParent_name() {
                return parent_name;
            }

            public void setParent_name(String parent_name) {
                this.parent_name = parent_name;
            }

            public UserBean getUser() {
                return user;
            }

            public void setUser(UserBean user) {
                this.user = user;
            }

            /**
             * Shares its simple name with DataBean.UserBean; outside DownsBean, use the qualified
             * name so the other type is not picked by mistake.
             */
            public static class UserBean implements Serializable {

                private String name;

                public String getName() {
                    return name;
                }

                public void setName(String name) {
                    this.name = name;
                }
            }
        }

        public static class CommentBean implements Serializable {

            private String id;
            private String content;
            /**
             * Held as a String rather than a boolean, so checking it is a string comparison
             * against values the server decides.
             */
            private String is_thumb;
            /**
             * thumb_count and reply_count are text; updating a count after a like means parsing
             * it, changing it and writing the String back through its setter.
             */
            private String thumb_count;
            private String created_at;
            private String reply_count;
            private String is_self;

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getContent() {
                return content;
            }

            public void setContent(String content) {
                this.content = content;
            }

            public String getIs_thumb() {
                return is_thumb;
            }

            public void setIs_thumb(String is_thumb) {
                this.is_thumb = is_thumb;
            }

            public String getThumb_count() {
                return thumb_count;
            }

            public void setThumb_count(String thumb_count) {
                this.thumb_count = thumb_count;
            }

            public String getCreated_at() {
                return created_at;
            }

            public void setCreated_at(String created_at) {
                this.created_at = created_at;
            }

            public String getReply_count() {
                return reply_count;
            }

            public void setReply_count(String reply_count) {
                this.reply_count = reply_count;
            }

            public String getIs_self() {
                return is_self;
            }

            public void setIs_self(String is_self) {
                this.is_self = is_self;
            }
        }

        /**
         * Author of a top-level comment; the avatar is a nested object, so the image URL is
         * user.getAvatar().getUrl(), and either step may be null.
         */
        public static class UserBean implements Serializable {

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

    /**
     * Holds only the total; there is no page number or page size here, so the caller tracks paging
     * itself.
     */
    public static class MetaBean implements Serializable {

        private String total;

        public String getTotal() {
            return total;
        }

        public void setTotal(String total) {
            this.total = total;
        }
    }
}
