/*
 * Request for common/bannerClick, naming the clicked banner by id.
 */
package com.zaltetra.kmusicstudies.http.request;

import com.hjq.http.config.IRequestApi;

public class BannerClickApi implements IRequestApi {

    String   id;
    @Override
    public String getApi() {
        return "common/bannerClick";
    }

    /**
     * Chainable; returns this.
     */
    public BannerClickApi setId(String id) {
        this.id = id;
        return this;
    }
}
