/*
 * Builds the request for "clock/tutorCommentDelete"; setId stores the id of the tutor comment and
 * returns this object.
 */
package com.zaltetra.kmusicstudies.http.request.clock;

import com.hjq.http.config.IRequestApi;

public class TurorCommentDeleteApi implements IRequestApi {
    @Override
    public String getApi() {
        return "clock/tutorCommentDelete";
    }
    String id;

    public TurorCommentDeleteApi setId(String id) {
        this.id = id;
        return this;
    }
}
