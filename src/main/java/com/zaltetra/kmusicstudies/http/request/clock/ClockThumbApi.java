/*
 * Builds the request for "clock/dynamicThumb" from an id and a type. Each setter stores its value
 * and returns this object.
 */
package com.zaltetra.kmusicstudies.http.request.clock;

import com.hjq.http.config.IRequestApi;

public class ClockThumbApi implements IRequestApi {
    @Override
    public String getApi() {
        return "clock/dynamicThumb";
    }
    String id;
    String type;

    public ClockThumbApi setId(String id) {
        this.id = id;
        return this;
    }

    public ClockThumbApi setType(String type) {
        this.type = type;
        return this;
    }
}
