/*
 * Describes a request to the activity/detail endpoint, carrying one id string that callers set
 * through the chained setId call.
 */
package com.zaltetra.kmusicstudies.http.request.activitys;

import com.hjq.http.config.IRequestApi;

/**
 * 接口
 */
public class ActivityDetailsApi implements IRequestApi {
    @Override
    public String getApi() {
        return "activity/detail";
    }

    String id;

    public ActivityDetailsApi setId(String id) {
        this.id = id;
        return this;
    }
}
