/*
 * Builds the request for "clock/dynamicCommentOne"; setId stores the id parameter and returns this
 * object for chaining.
 */
package com.zaltetra.kmusicstudies.http.request.clock;

import com.hjq.http.config.IRequestApi;

public class ClockdynamicCommentOneApi implements IRequestApi {
    @Override
    public String getApi() {
        return "clock/dynamicCommentOne";
    }
    String id;

    public ClockdynamicCommentOneApi setId(String id) {
        this.id = id;
        return this;
    }
}
