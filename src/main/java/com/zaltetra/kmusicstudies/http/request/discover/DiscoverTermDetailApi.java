/*
 * Request for discover/termDetail carrying one id, set through a setter that returns this so it
 * can be chained onto construction.
 */
package com.zaltetra.kmusicstudies.http.request.discover;

import com.hjq.http.config.IRequestApi;

public class DiscoverTermDetailApi implements IRequestApi {

    String id;

    @Override
    public String getApi() {
        return "discover/termDetail";
    }


    public DiscoverTermDetailApi setId(String id) {
        this.id = id;
        return this;
    }

}
