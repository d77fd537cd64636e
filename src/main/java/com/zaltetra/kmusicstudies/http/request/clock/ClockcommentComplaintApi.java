/*
 * Builds the request for "clock/commentComplaint" from a comment id and a type. Both setters store
 * their value and return this object for chaining.
 */
package com.zaltetra.kmusicstudies.http.request.clock;

import com.hjq.http.config.IRequestApi;

public class ClockcommentComplaintApi implements IRequestApi {
    @Override
    public String getApi() {
        return "clock/commentComplaint";
    }
    String id;
    String type;

    public ClockcommentComplaintApi setId(String id) {
        this.id = id;
        return this;
    }

    public ClockcommentComplaintApi setType(String type) {
        this.type = type;
        return this;
    }
}
