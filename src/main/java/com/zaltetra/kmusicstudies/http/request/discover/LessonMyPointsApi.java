/*
 * Request for life/myPoints, paged by a String page value; setPage returns this so it can be
 * chained.
 */
package com.zaltetra.kmusicstudies.http.request.discover;

import com.hjq.http.config.IRequestApi;

public class LessonMyPointsApi implements IRequestApi {
     String page;
    @Override
    public String getApi() {
        return "life/myPoints";
    }

    public LessonMyPointsApi setPage(String page) {
        this.page = page;
        return this;
    }
}
