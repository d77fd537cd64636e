/*
 * Request for the order/activity endpoint, carrying only the id set through the chained setId
 * call.
 */
package com.zaltetra.kmusicstudies.http.request.activitys;

import com.hjq.http.config.IRequestApi;

/**
 * 接口
 */
public class ActivityOrderMyApi implements IRequestApi {
    @Override
    public String getApi() {
        return "order/activity";
    }

    String id;

    public ActivityOrderMyApi setId(String id) {
        this.id = id;
        return this;
    }
}
