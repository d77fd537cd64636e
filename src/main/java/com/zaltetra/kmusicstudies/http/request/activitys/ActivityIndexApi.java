/*
 * Request for the activity/index endpoint, where page is kept as text and set by chaining setPage
 * before sending.
 */
package com.zaltetra.kmusicstudies.http.request.activitys;

import com.hjq.http.config.IRequestApi;

/**
 * 接口
 */
public class ActivityIndexApi implements IRequestApi {
    @Override
    public String getApi() {
        return "activity/index";
    }

    /**
     * KEY:page
     */
    String page;

    public ActivityIndexApi setPage(String page) {
        this.page = page;
        return this;
    }
}
