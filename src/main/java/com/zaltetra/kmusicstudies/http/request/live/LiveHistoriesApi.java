/*
 * Builds the live/histories request: getApi returns the path, and the page field picks which page
 * of history comes back.
 */
package com.zaltetra.kmusicstudies.http.request.live;

import com.hjq.http.config.IRequestApi;

public class LiveHistoriesApi implements IRequestApi {
    @Override
    public String getApi() {
        return "live/histories";
    }

    String page;

    public LiveHistoriesApi setPage(String page) {
        this.page = page;
        return this;
    }
}
