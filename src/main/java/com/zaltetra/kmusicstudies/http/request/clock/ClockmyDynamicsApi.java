/*
 * Builds the paged request for "clock/myDynamics"; setPage stores the page string and returns this
 * object.
 */
package com.zaltetra.kmusicstudies.http.request.clock;

import com.hjq.http.config.IRequestApi;

public class ClockmyDynamicsApi implements IRequestApi {
    @Override
    public String getApi() {
        return "clock/myDynamics";
    }
    String page;

    public ClockmyDynamicsApi setPage(String page) {
        this.page = page;
        return this;
    }
}
