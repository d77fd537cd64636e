/*
 * Builds the request for "clock/dynamicDetail"; setId stores the id parameter and returns this
 * object.
 */
package com.zaltetra.kmusicstudies.http.request.clock;

import com.hjq.http.config.IRequestApi;

public class ClockdynamicDetailApi implements IRequestApi {
    @Override
    public String getApi() {
        return "clock/dynamicDetail";
    }
    String id;

    public ClockdynamicDetailApi setId(String id) {
        this.id = id;
        return this;
    }
}
