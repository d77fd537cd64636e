/*
 * Sends a tutor's comment on one family task dynamic to lifeRole/termFamilyTaskComment. The three
 * fields are the request's parameters, and each setter returns this, so a caller can chain all
 * three before sending.
 */
package com.zaltetra.kmusicstudies.http.request;

import com.hjq.http.config.IRequestApi;

/**
 * Adds or replaces the tutor's comment on a family task dynamic.
 */
public class TermFamilyTaskCommentApi implements IRequestApi {
    @Override
    public String getApi() {
        return "lifeRole/termFamilyTaskComment";
    }

    private String id; // the dynamic
    private String term_id;
    private String comment;

    public TermFamilyTaskCommentApi setId(String id) {
        this.id = id;
        return this;
    }

    public TermFamilyTaskCommentApi setTerm_id(String term_id) {
        this.term_id = term_id;
        return this;
    }

    public TermFamilyTaskCommentApi setComment(String comment) {
        this.comment = comment;
        return this;
    }
}
