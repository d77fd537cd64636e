/*
 * Builds the request for "clock/dynamicBasInfo"; setId stores the id parameter and returns this
 * object for chaining.
 */
package com.zaltetra.kmusicstudies.http.request.clock;

import com.hjq.http.config.IRequestApi;

public class ClockdynamicBasInfoApi implements IRequestApi {
    @Override
    public String getApi() {
        return "clock/dynamicBasInfo";
    }
    String id;

    public ClockdynamicBasInfoApi setId(String id) {
        this.id = id;
        return this;
    }
}
