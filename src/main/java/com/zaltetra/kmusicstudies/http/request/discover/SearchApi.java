/*
 * Request for discover/search holding a keyword k and a String page; both setters return this, so
 * a query and its page chain together.
 */
package com.zaltetra.kmusicstudies.http.request.discover;

import com.hjq.http.config.IRequestApi;

public class SearchApi implements IRequestApi {
    String k;
    String page;

    @Override
    public String getApi() {
        return "discover/search";
    }

    public SearchApi setK(String k) {
        this.k = k;
        return this;
    }

    public SearchApi setPage(String page) {
        this.page = page;
        return this;
    }
}
