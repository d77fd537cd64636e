/*
 * Builds the live/appoint request: getApi returns the path and the chained setter stores the id of
 * the live session.
 */
package com.zaltetra.kmusicstudies.http.request.live;

import com.hjq.http.config.IRequestApi;

public class LiveAppointApi implements IRequestApi {
    @Override
    public String getApi() {
        return "live/appoint";
    }

    String id;

    public LiveAppointApi setId(String id) {
        this.id = id;
        return this;
    }
}
