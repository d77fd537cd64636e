/*
 * Builds the live/recommends request: getApi returns the path and the chained setter stores the id
 * whose recommendations are wanted.
 */
package com.zaltetra.kmusicstudies.http.request.live;

import com.hjq.http.config.IRequestApi;

public class LiveRecommendsApi implements IRequestApi {
    @Override
    public String getApi() {
        return "live/recommends";
    }
    String id;

    public LiveRecommendsApi setId(String id) {
        this.id = id;
        return this;
    }
}
