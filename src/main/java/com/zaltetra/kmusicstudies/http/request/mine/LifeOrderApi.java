package com.zaltetra.kmusicstudies.http.request.mine;

import com.hjq.http.config.IRequestApi;

/**
 * Request for life/orders with no parameters. Unlike MyOrderApi, it has no page field.
 */
public class LifeOrderApi implements IRequestApi {
    @Override
    public String getApi() {
        return "life/orders";
    }
}
