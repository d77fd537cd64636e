/*
 * Builds the live/getExplain request, sending live_id; the key name matches the one
 * LivesetExplainApi sends when setting it.
 */
package com.zaltetra.kmusicstudies.http.request.live;

import com.hjq.http.config.IRequestApi;

public class LiveGetExplainApi implements IRequestApi {
    @Override
    public String getApi() {
        return "live/getExplain";
    }
    String live_id;
    public LiveGetExplainApi setLive_id(String live_id) {
        this.live_id = live_id;
        return this;
    }
}
