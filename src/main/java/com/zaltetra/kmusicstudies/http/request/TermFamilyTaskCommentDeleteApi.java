/*
 * Deletes a comment by sending both the comment id and the term id; each setter returns this, so
 * the calls chain.
 */
package com.zaltetra.kmusicstudies.http.request;

import com.hjq.http.config.IRequestApi;

/**
 * id 评论id
 * term_id 活动id
 */
public final class TermFamilyTaskCommentDeleteApi implements IRequestApi {
    @Override
    public String getApi() {
        return "lifeRole/termFamilyTaskCommentDelete";
    }

    String id;
    String term_id;

    public TermFamilyTaskCommentDeleteApi setId(String id) {
        this.id = id;
        return this;
    }

    public TermFamilyTaskCommentDeleteApi setTerm_id(String term_id) {
        this.term_id = term_id;
        return this;
    }


    /**
     * An empty nested type with no fields; because it is a class rather than a field, it adds no
     * parameter.
     */
    public static final class Bean {

    }
}
