/*
 * Builds the request for "clock/commentThumb" from an id and a type. Each setter stores its value
 * and returns the same object.
 */
package com.zaltetra.kmusicstudies.http.request.clock;

import com.hjq.http.config.IRequestApi;

public class ClockcommentThumbApi implements IRequestApi {
    @Override
    public String getApi() {
        return "clock/commentThumb";
    }
    String id;
    String type;

    public ClockcommentThumbApi setId(String id) {
        this.id = id;
        return this;
    }

    public ClockcommentThumbApi setType(String type) {
        this.type = type;
        return this;
    }
}
