/*
 * Request for the activity/signDetail endpoint, carrying only the id set through the chained setId
 * call.
 */
package com.zaltetra.kmusicstudies.http.request.activitys;

import com.hjq.http.config.IRequestApi;

/**
 * 接口
 */
public class ActivitySignDetailApi implements IRequestApi {
    @Override
    public String getApi() {
        return "activity/signDetail";
    }

    String id;

    public ActivitySignDetailApi setId(String id) {
        this.id = id;
        return this;
    }
}
