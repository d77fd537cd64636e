package com.zaltetra.kmusicstudies.http.request.mine;

import com.hjq.http.config.IRequestApi;

/**
 * Lists life/orders one page at a time. The page number is sent as text, as in MyOrderApi.
 */
public class LifeOrderApi implements IRequestApi {
    String page;

    @Override
    public String getApi() {
        return "life/orders";
    }

    public LifeOrderApi setPage(String page) {
        this.page = page;
        return this;
    }
}
