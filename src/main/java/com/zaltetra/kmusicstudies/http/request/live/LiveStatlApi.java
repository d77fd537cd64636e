/*
 * Builds the live/stat request: getApi returns the path and the chained setter stores the id whose
 * statistics are wanted.
 */
package com.zaltetra.kmusicstudies.http.request.live;

import com.hjq.http.config.IRequestApi;

public class LiveStatlApi implements IRequestApi {
    @Override
    public String getApi() {
        return "live/stat";
    }
    String id;
    public LiveStatlApi setId(String id) {
        this.id = id;
        return this;
    }
}
