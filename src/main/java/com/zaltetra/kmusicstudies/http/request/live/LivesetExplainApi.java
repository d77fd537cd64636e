/*
 * Builds the live/setExplain request from recommend_id, type and live_id; each setter stores its
 * value and returns this, so one chained expression fills the whole request.
 */
package com.zaltetra.kmusicstudies.http.request.live;

import com.hjq.http.config.IRequestApi;

public class LivesetExplainApi implements IRequestApi {
    @Override
    public String getApi() {
        return "live/setExplain";
    }
    String recommend_id;

    public LivesetExplainApi setRecommend_id(String recommend_id) {
        this.recommend_id = recommend_id;
        return this;
    }

    String type;

    public LivesetExplainApi setType(String type) {
        this.type = type;
        return this;
    }

    /**
     * Shares its key name with the live_id that LiveGetExplainApi sends to live/getExplain.
     */
    String live_id;

    public LivesetExplainApi setLive_id(String live_id) {
        this.live_id = live_id;
        return this;
    }
}
