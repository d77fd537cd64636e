/*
 * Request for discover/bases with a page number held as a String.
 */
package com.zaltetra.kmusicstudies.http.request;

import com.hjq.http.config.IRequestApi;

public class DiscoverBasesApi implements IRequestApi {

    private  String page;
    @Override
    public String getApi() {
        return "discover/bases";
    }

    /**
     * Chainable; the page string is not checked.
     */
    public DiscoverBasesApi setPage(String page) {
        this.page = page;
        return this;
    }
}
