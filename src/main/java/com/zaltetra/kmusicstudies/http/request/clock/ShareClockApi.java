/*
 * Builds the request for "share/clock"; setId stores the id parameter and returns this object.
 */
package com.zaltetra.kmusicstudies.http.request.clock;

import com.hjq.http.config.IRequestApi;

public class ShareClockApi implements IRequestApi {
    @Override
    public String getApi() {
        return "share/clock";
    }
    String id;

    public ShareClockApi setId(String id) {
        this.id = id;
        return this;
    }
}
