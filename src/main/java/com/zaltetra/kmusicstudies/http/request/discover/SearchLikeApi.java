/*
 * Request for discover/searchLike carrying a single keyword k; setK returns this for chaining.
 */
package com.zaltetra.kmusicstudies.http.request.discover;

import com.hjq.http.config.IRequestApi;

public class SearchLikeApi implements IRequestApi {
    String k;

    @Override
    public String getApi() {
        return "discover/searchLike";
    }

    public SearchLikeApi setK(String k) {
        this.k = k;
        return this;
    }
}
