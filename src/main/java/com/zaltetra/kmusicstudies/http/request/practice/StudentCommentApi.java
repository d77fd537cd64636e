/*
 * Builds the student/comment request from an id and a content string, both set through chained
 * setters and sent under their field names.
 */
package com.zaltetra.kmusicstudies.http.request.practice;

import com.hjq.http.config.IRequestApi;

public class StudentCommentApi implements IRequestApi {
    String id;
    String content;

    @Override
    public String getApi() {
        return "student/comment";
    }

    public StudentCommentApi setId(String id) {
        this.id = id;
        return this;
    }

    public StudentCommentApi setContent(String content) {
        this.content = content;
        return this;
    }
}
