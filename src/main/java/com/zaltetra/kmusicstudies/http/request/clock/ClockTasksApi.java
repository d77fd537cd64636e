/*
 * Builds the request for "clock/tasks"; setPage stores the page as a string and returns this
 * object for chaining.
 */
package com.zaltetra.kmusicstudies.http.request.clock;

import com.hjq.http.config.IRequestApi;

public class ClockTasksApi implements IRequestApi {
    @Override
    public String getApi() {
        return "clock/tasks";
    }
    String page;

    public ClockTasksApi setPage(String page) {
        this.page = page;
        return this;
    }
}
