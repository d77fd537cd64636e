/*
 * Requests the my/orderDetail path for the one order whose id is given through the chained setter.
 */
package com.zaltetra.kmusicstudies.http.request.mine;

import com.hjq.http.config.IRequestApi;

public class MyOrderDetailApi implements IRequestApi {
    String id;

    @Override
    public String getApi() {
        return "my/orderDetail";
    }

    public MyOrderDetailApi setId(String id) {
        this.id = id;
        return this;
    }
}
