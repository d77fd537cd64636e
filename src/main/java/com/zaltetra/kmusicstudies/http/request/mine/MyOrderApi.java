/*
 * Requests one page of my/orders; the page number travels as a string set through the chained
 * setter.
 */
package com.zaltetra.kmusicstudies.http.request.mine;

import com.hjq.http.config.IRequestApi;

public class MyOrderApi implements IRequestApi {
    String page;

    @Override
    public String getApi() {
        return "my/orders";
    }

    public MyOrderApi setPage(String page) {
        this.page = page;
        return this;
    }
}
