/*
 * Builds the paged request for "clock/dynamicComments" from an id and a page number as strings.
 * Each setter stores its value and returns this object.
 */
package com.zaltetra.kmusicstudies.http.request.clock;

import com.hjq.http.config.IRequestApi;

public class ClockdynamicCommentsApi implements IRequestApi {
    @Override
    public String getApi() {
        return "clock/dynamicComments";
    }
    String id;
    String page;

    public ClockdynamicCommentsApi setId(String id) {
        this.id = id;
        return this;
    }

    public ClockdynamicCommentsApi setPage(String page) {
        this.page = page;
        return this;
    }
}
