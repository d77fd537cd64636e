/*
 * Request for the activity/preOrder endpoint, carrying only the id set through the chained setId
 * call.
 */
package com.zaltetra.kmusicstudies.http.request.activitys;

import com.hjq.http.config.IRequestApi;

/**
 * 接口
 */
public class ActivityPreOrderApi implements IRequestApi {
    @Override
    public String getApi() {
        return "activity/preOrder";
    }

    String id;

    public ActivityPreOrderApi setId(String id) {
        this.id = id;
        return this;
    }
}
