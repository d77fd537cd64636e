/*
 * Serializable detail of a single question: content, created_at, id, is_mine and student_name as
 * text, plus one nested avatar bean holding a url. Each accessor only reads or writes its field,
 * with no parsing or null handling.
 */
package com.zaltetra.kmusicstudies.http.response.taskHelp;

import java.io.Serializable;

public class TaskHelpQuestionDetailBean implements Serializable {

    private String content;
    private String created_at;
    private String id;
    /**
     * Kept as a string flag, so callers compare its text rather than reading a boolean.
     */
    private String is_mine;
    private StudentAvatarBean student_avatar;
    private String student_name;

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

    public StudentAvatarBean getStudent_avatar() {
        return student_avatar;
    }

    public void setStudent_avatar(StudentAvatarBean student_avatar) {
        this.student_avatar = student_avatar;
    }

    public String getStudent_name() {
        return student_name;
    }

    public void setStudent_name(String student_name) {
        this.student_name = student_name;
    }

    /**
     * Must implement Serializable because the outer bean keeps it as a field, and serializing the
     * outer object would otherwise fail.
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
