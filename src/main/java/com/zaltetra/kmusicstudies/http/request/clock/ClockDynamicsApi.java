/*
 * Builds the request for "clock/dynamics"; setPage stores the page number as a string and returns
 * this object.
 */
package com.zaltetra.kmusicstudies.http.request.clock;

import com.hjq.http.config.IRequestApi;

public class ClockDynamicsApi implements IRequestApi {
    @Override
    public String getApi() {
        return "clock/dynamics";
    }
    private String page;

    public ClockDynamicsApi setPage(String page) {
        this.page = page;
        return this;
    }
}
