/*
 * Request for the share/activity endpoint, carrying only the id set through the chained setId
 * call.
 */
package com.zaltetra.kmusicstudies.http.request.activitys;

import com.hjq.http.config.IRequestApi;

/**
 * 接口
 */
public class ShopactivityApi implements IRequestApi {
    @Override
    public String getApi() {
        return "share/activity";
    }

    String id;

    public ShopactivityApi setId(String id) {
        this.id = id;
        return this;
    }
}
