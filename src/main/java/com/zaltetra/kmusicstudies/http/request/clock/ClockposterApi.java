package com.zaltetra.kmusicstudies.http.request.clock;

import com.hjq.http.config.IRequestApi;

/**
 * Requests clock/poster for the given id.
 */
public class ClockposterApi implements IRequestApi {
    @Override
    public String getApi() {
        return "clock/poster";
    }
    String id;

    public ClockposterApi setId(String id) {
        this.id = id;
        return this;
    }
}
