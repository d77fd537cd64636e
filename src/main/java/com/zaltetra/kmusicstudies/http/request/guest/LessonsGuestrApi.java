/*
 * Builds the guest lesson-list request: getApi gives the relative path, and the page field, set
 * through a chained setter, selects which page.
 */
package com.zaltetra.kmusicstudies.http.request.guest;

import com.hjq.http.config.IRequestApi;

/**
 * 课程
 */

public class LessonsGuestrApi implements IRequestApi {

    @Override
    public String getApi() {
        return "guest/lessons";
    }

    String page;

    public LessonsGuestrApi setPage(String page) {
        this.page = page;
        return this;
    }
}
