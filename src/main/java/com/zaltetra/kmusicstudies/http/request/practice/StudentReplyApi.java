/*
 * Builds the student/reply request from an id and a content string, both set through chained
 * setters and sent under their field names.
 */
package com.zaltetra.kmusicstudies.http.request.practice;

import com.hjq.http.config.IRequestApi;

public class StudentReplyApi implements IRequestApi {
    String id;
    String content;

    @Override
    public String getApi() {
        return "student/reply";
    }

    public StudentReplyApi setId(String id) {
        this.id = id;
        return this;
    }

    public StudentReplyApi setContent(String content) {
        this.content = content;
        return this;
    }
}
