/*
 * Builds the paged request for "clock/dynamicOne" from an id and a page number. Each setter stores
 * its value and returns this object.
 */
package com.zaltetra.kmusicstudies.http.request.clock;

import com.hjq.http.config.IRequestApi;

public class ClockdynamicOneApi implements IRequestApi {
    @Override
    public String getApi() {
        return "clock/dynamicOne";
    }
    String id;
    String page;

    public ClockdynamicOneApi setId(String id) {
        this.id = id;
        return this;
    }

    public ClockdynamicOneApi setPage(String page) {
        this.page = page;
        return this;
    }
}
