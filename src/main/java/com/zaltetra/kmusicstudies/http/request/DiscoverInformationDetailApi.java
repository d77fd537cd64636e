/*
 * Request for discover/informationDetail, identified by one id.
 */
package com.zaltetra.kmusicstudies.http.request;

import com.hjq.http.config.IRequestApi;

public class DiscoverInformationDetailApi implements IRequestApi {
    @Override
    public String getApi() {
        return "discover/informationDetail";
    }
    private  String id;

    /**
     * Chainable; returns this.
     */
    public DiscoverInformationDetailApi setId(String id) {
        this.id = id;
        return this;
    }
}
