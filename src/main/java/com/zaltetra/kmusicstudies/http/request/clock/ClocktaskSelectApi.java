/*
 * Builds the paged request for "clock/taskSelect"; setPage stores the page string and returns this
 * object.
 */
package com.zaltetra.kmusicstudies.http.request.clock;

import com.hjq.http.config.IRequestApi;

public class ClocktaskSelectApi implements IRequestApi {
    @Override
    public String getApi() {
        return "clock/taskSelect";
    }
    String page;

    public ClocktaskSelectApi setPage(String page) {
        this.page = page;
        return this;
    }
}
