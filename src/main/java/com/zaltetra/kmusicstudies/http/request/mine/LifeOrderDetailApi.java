/*
 * Builds the request for the life/orderDetail path, sending the one id given through the chained
 * setter.
 */
package com.zaltetra.kmusicstudies.http.request.mine;

import com.hjq.http.config.IRequestApi;

public class LifeOrderDetailApi implements IRequestApi {
    String id;

    @Override
    public String getApi() {
        return "life/orderDetail";
    }

    public LifeOrderDetailApi setId(String id) {
        this.id = id;
        return this;
    }
}
