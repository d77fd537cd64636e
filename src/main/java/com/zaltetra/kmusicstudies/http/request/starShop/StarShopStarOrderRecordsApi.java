/*
 * Request definition for the paged starShop/starOrderRecords endpoint; setPage fills the page
 * field and returns this for chaining.
 */
package com.zaltetra.kmusicstudies.http.request.starShop;

import com.hjq.http.config.IRequestApi;

public class StarShopStarOrderRecordsApi implements IRequestApi {
    @Override
    public String getApi() {
        return "starShop/starOrderRecords";
    }

    String page;

    public StarShopStarOrderRecordsApi setPage(String page) {
        this.page = page;
        return this;
    }
}
