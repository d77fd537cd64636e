/*
 * Request for discover/stories with an int page, which stays 0 unless setPage is called.
 */
package com.zaltetra.kmusicstudies.http.request.discover;

import com.hjq.http.config.IRequestApi;

public class StoriesApi implements IRequestApi {

    @Override
    public String getApi() {
        return "discover/stories";
    }

    private int page;

    public StoriesApi setPage(int page) {
        this.page = page;
        return this;
    }
}
