/*
 * Builds the request for "clock/dynamicDelete"; setId stores the id to delete and returns this
 * object.
 */
package com.zaltetra.kmusicstudies.http.request.clock;

import com.hjq.http.config.IRequestApi;

public class ClockdynamicDeleteApi implements IRequestApi {
    @Override
    public String getApi() {
        return "clock/dynamicDelete";
    }
    String id;

    public ClockdynamicDeleteApi setId(String id) {
        this.id = id;
        return this;
    }
}
