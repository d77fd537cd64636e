/*
 * Builds the request for "clock/tutorComment" from an id, a star rating, a dynamic id and the
 * comment text. Each setter stores one value and returns this object.
 */
package com.zaltetra.kmusicstudies.http.request.clock;

import com.hjq.http.config.IRequestApi;

public class ClocktutorCommentApi implements IRequestApi {
    @Override
    public String getApi() {
        return "clock/tutorComment";
    }
    String id;
    /**
     * The rating is kept as a string, and the code sets no range on it.
     */
    String star;
    String dynamic_id;
    String content;

    public ClocktutorCommentApi setId(String id) {
        this.id = id;
        return this;
    }

    public ClocktutorCommentApi setStar(String star) {
        this.star = star;
        return this;
    }

    public ClocktutorCommentApi setDynamic_id(String dynamic_id) {
        this.dynamic_id = dynamic_id;
        return this;
    }

    public ClocktutorCommentApi setContent(String content) {
        this.content = content;
        return this;
    }
}
