/*
 * Request definition for starShop/starRecords, paged through the page string that setPage stores
 * before returning this.
 */
package com.zaltetra.kmusicstudies.http.request.starShop;

import com.hjq.http.config.IRequestApi;

public class StarShopStarRecordsApi implements IRequestApi {
    @Override
    public String getApi() {
        return "starShop/starRecords";
    }

    String page;

    public StarShopStarRecordsApi setPage(String page) {
        this.page = page;
        return this;
    }
}
