/*
 * Carries a list of DataBean messages and a MetaBean. Each message holds string fields plus a
 * LinkBean of many optional id strings, and MetaBean holds only per_page. Setters store what they
 * are given and getters return it, so the list from getData is the stored list itself and every
 * field is null until set. LinkBean has fifteen string fields with no logic tying them together,
 * and nothing here decides which of them carry values or how type and url_type relate to them.
 */
package com.zaltetra.kmusicstudies.http.response.message;

import java.io.Serializable;
import java.util.List;

public class MessageListBean implements Serializable {

    /**
     * Null until setData is called. Null and an empty list are different states, and a caller must
     * handle both before iterating.
     */
    private List<DataBean> data;
    /**
     * Holds paging information only as per_page, with no page number or total, so a caller cannot
     * derive a page count from this bean alone.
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

        private String content;
        private String created_at;
        /**
         * A plain String, whereas the other beans in this package nest a url inside an AvatarBean
         * object.
         */
        private String from_avatar;
        private String from_name;
        private String id;
        /**
         * A nested object that is null until setLink is called, so reading any id through
         * getLink() needs a null check on the link first.
         */
        private LinkBean link;
        /**
         * Stored as received. Whether a message counts as read is not derived anywhere in this
         * bean, so callers test this string themselves.
         */
        private String read_at;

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

        public String getFrom_avatar() {
            return from_avatar;
        }

        public void setFrom_avatar(String from_avatar) {
            this.from_avatar = from_avatar;
        }

        public String getFrom_name() {
            return from_name;
        }

        public void setFrom_name(String from_name) {
            this.from_name = from_name;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public LinkBean getLink() {
            return link;
        }

        public void setLink(LinkBean link) {
            this.link = link;
        }

        public String getRead_at() {
            return read_at;
        }

        public void setRead_at(String read_at) {
            this.read_at = read_at;
        }

        /**
         * Every id is a String and all default to null. The bean does not enforce that only one is
         * set or that any matches type, so a caller choosing an id must check the ones it expects.
         */
        public static class LinkBean implements Serializable {

            private String type;
            private String term_id;
            private String lesson_id;
            private String practice_id;
            private String live_id;
            private String student_id;
            private String dynamic_id;
            private String question_id;
            private String url_type;
            private String url;
            private String order_id;
            private String diploma_id;
            private String comment_id;
            private String parent_id;
            private String reply_id;

            public String getType() {
                return type;
            }

            public void setType(String type) {
                this.type = type;
            }

            public String getTerm_id() {
                return term_id;
            }

            public void setTerm_id(String term_id) {
                this.term_id = term_id;
            }

            public String getLesson_id() {
                return lesson_id;
            }

            public void setLesson_id(String lesson_id) {
                this.lesson_id = lesson_id;
            }

            public String getPractice_id() {
                return practice_id;
            }

            public void setPractice_id(String practice_id) {
                this.practice_id = practice_id;
            }

            public String getLive_id() {
                return live_id;
            }

            public void setLive_id(String live_id) {
                this.live_id = live_id;
            }

            public String getStudent_id() {
                return student_id;
            }

            public void setStudent_id(String student_id) {
                this.student_id = student_id;
            }

            public String getDynamic_id() {
                return dynamic_id;
            }

            public void setDynamic_id(String dynamic_id) {
                this.dynamic_id = dynamic_id;
            }

            public String getQuestion_id() {
                return question_id;
            }

            public void setQuestion_id(String question_id) {
                this.question_id = question_id;
            }

            public String getUrl_type() {
                return url_type;
            }

            public void setUrl_type(String url_type) {
                this.url_type = url_type;
            }

            public String getUrl() {
                return url;
            }

            public void setUrl(String url) {
                this.url = url;
            }

            public String getOrder_id() {
                return order_id;
            }

            public void setOrder_id(String order_id) {
                this.order_id = order_id;
            }

            public String getDiploma_id() {
                return diploma_id;
            }

            public void setDiploma_id(String diploma_id) {
                this.diploma_id = diploma_id;
            }

            public String getComment_id() {
                return comment_id;
            }

            public void setComment_id(String comment_id) {
                this.comment_id = comment_id;
            }

            public String getParent_id() {
                return parent_id;
            }

            public void setParent_id(String parent_id) {
                this.parent_id = parent_id;
            }

            public String getReply_id() {
                return reply_id;
            }

            public void setReply_id(String reply_id) {
                this.reply_id = reply_id;
            }
        }
    }

    /**
     * A single-field holder. per_page is text, so a caller that needs a number must parse it and
     * handle null or malformed values.
     */
    public static class MetaBean implements Serializable {

        private String per_page;

        public String getPer_page() {
            return per_page;
        }

        public void setPer_page(String per_page) {
            this.per_page = per_page;
        }
    }
}
