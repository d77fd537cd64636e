/*
 * Builds the request for "clock/commentDelete"; setId stores the id of the comment to remove and
 * returns this object.
 */
package com.zaltetra.kmusicstudies.http.request.clock;

import com.hjq.http.config.IRequestApi;

public class ClockcommentDeleteApi implements IRequestApi {
    @Override
    public String getApi() {
        return "clock/commentDelete";
    }
    String id;

    public ClockcommentDeleteApi setId(String id) {
        this.id = id;
        return this;
    }
}
