/*
 * Builds the live/getPushUrl request: getApi returns the path and the chained setter stores the id
 * the URL is asked for.
 */
package com.zaltetra.kmusicstudies.http.request.live;

import com.hjq.http.config.IRequestApi;

public class LiveGetPushUrlApi implements IRequestApi {
    @Override
    public String getApi() {
        return "live/getPushUrl";
    }

    String id;

    public LiveGetPushUrlApi setId(String id) {
        this.id = id;
        return this;
    }
}
