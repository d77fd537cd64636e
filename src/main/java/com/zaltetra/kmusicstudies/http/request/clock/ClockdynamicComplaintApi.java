/*
 * Builds the request for "clock/dynamicComplaint" from an id and a type. Each setter stores its
 * value and returns this object.
 */
package com.zaltetra.kmusicstudies.http.request.clock;

import com.hjq.http.config.IRequestApi;

public class ClockdynamicComplaintApi implements IRequestApi {
    @Override
    public String getApi() {
        return "clock/dynamicComplaint";
    }
    String id;
    String type;

    public ClockdynamicComplaintApi setId(String id) {
        this.id = id;
        return this;
    }

    public ClockdynamicComplaintApi setType(String type) {
        this.type = type;
        return this;
    }
}
