/*
 * Describes a request to tutor/tripDetail with one id field, set by a setter that returns the
 * object.
 */
package com.zaltetra.kmusicstudies.http.request.tutor;

import com.hjq.http.config.IRequestApi;

public class TripDetailApi implements IRequestApi {
    @Override
    public String getApi() {
        return "tutor/tripDetail";
    }
    String id;

    public TripDetailApi setId(String id) {
        this.id = id;
        return this;
    }
}
