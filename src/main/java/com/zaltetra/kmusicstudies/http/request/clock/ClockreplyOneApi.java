/*
 * Builds the request for "clock/replyOne"; setId stores the id parameter and returns this object.
 */
package com.zaltetra.kmusicstudies.http.request.clock;

import com.hjq.http.config.IRequestApi;

public class ClockreplyOneApi implements IRequestApi {
    @Override
    public String getApi() {
        return "clock/replyOne";
    }
    String id;

    public ClockreplyOneApi setId(String id) {
        this.id = id;
        return this;
    }
}
