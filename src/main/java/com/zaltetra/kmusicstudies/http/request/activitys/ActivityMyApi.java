/*
 * Request for the activity/my endpoint, where page is kept as text and set by chaining setPage
 * before sending.
 */
package com.zaltetra.kmusicstudies.http.request.activitys;

import com.hjq.http.config.IRequestApi;

/**
 * 接口
 */
public class ActivityMyApi implements IRequestApi {
    @Override
    public String getApi() {
        return "activity/my";
    }

    /**
     * KEY:page
     */
    String page;

    public ActivityMyApi setPage(String page) {
        this.page = page;
        return this;
    }
}
