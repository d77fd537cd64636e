/*
 * Serializable page of answer entries: data holds the entries and meta holds total and per_page,
 * both as strings. Each entry carries its content, author fields, a nested avatar bean and several
 * flag and count values, all as text. Getters return the stored references, and setters store
 * whatever they are given without validation.
 */
package com.zaltetra.kmusicstudies.http.response.taskHelp;

import java.io.Serializable;
import java.util.List;

public class TaskHelpAnswersBean implements Serializable {

    private List<DataBean> data;
    /**
     * meta sits beside data rather than inside it, so the list and the paging values are set
     * separately and need not agree. For example, total "40" with per_page "20" says nothing about
     * how many entries data actually holds.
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
        private String id;
        /**
         * is_mine and is_thumb are strings, not booleans, so a caller must compare the text
         * itself. Null or unexpected values reach it unchanged.
         */
        private String is_mine;
        private String is_thumb;
        private StudentAvatarBean student_avatar;
        private String student_id;
        private String student_name;
        /**
         * The count is kept as text. Incrementing it means parsing, adding and storing the result
         * back as a string, and a non-numeric value makes Integer.parseInt throw
         * NumberFormatException.
         */
        private String thumbs_count;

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

        public StudentAvatarBean getStudent_avatar() {
            return student_avatar;
        }

        public void setStudent_avatar(StudentAvatarBean student_avatar) {
            this.student_avatar = student_avatar;
        }

        public String getStudent_id() {
            return student_id;
        }

        public void setStudent_id(String student_id) {
            this.student_id = student_id;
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

        /**
         * This is a separate type from the StudentAvatarBean nested in TaskHelpQuestionDetailBean,
         * even though both hold only url, so the two are not assignable to each other.
         */
        public static class StudentAvatarBean implements Serializable {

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

        private String total;
        private String per_page;

        public String getTotal() {
            return total;
        }

        public void setTotal(String total) {
            this.total = total;
        }

        public String getPer_page() {
            return per_page;
        }

        public void setPer_page(String per_page) {
            this.per_page = per_page;
        }
    }
}
