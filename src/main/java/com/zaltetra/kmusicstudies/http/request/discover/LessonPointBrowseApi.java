/*
 * Request for life/pointBrowse, paged by a String page value; setPage returns this so it chains
 * onto construction.
 */
package com.zaltetra.kmusicstudies.http.request.discover;

import com.hjq.http.config.IRequestApi;

public class LessonPointBrowseApi implements IRequestApi {
     String page;
    @Override
    public String getApi() {
        return "life/pointBrowse";
    }

    public LessonPointBrowseApi setPage(String page) {
        this.page = page;
        return this;
    }
}
