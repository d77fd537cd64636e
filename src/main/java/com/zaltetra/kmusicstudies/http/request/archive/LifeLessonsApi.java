/*
 * Requests one page of learning experiences from archive/lifeLessons, filtered by a type string.
 * Both setters return this object, so they can be chained in either order.
 */
package com.zaltetra.kmusicstudies.http.request.archive;

import com.hjq.http.config.IRequestApi;

// 学习经历
public class LifeLessonsApi implements IRequestApi {

    String type;
    String page;

    @Override
    public String getApi() {
        return "archive/lifeLessons";
    }

    public LifeLessonsApi setPage(String page) {
        this.page = page;
        return this;
    }

    public LifeLessonsApi setType(String type) {
        this.type = type;
        return this;
    }
}
