/*
 * Request definition for the starShop/orderDetail endpoint; setId stores the id and returns this,
 * so the call can be chained.
 */
package com.zaltetra.kmusicstudies.http.request.starShop;

import com.hjq.http.config.IRequestApi;

public class StarOrderDetailApi implements IRequestApi {
    @Override
    public String getApi() {
        return "starShop/orderDetail";
    }

    String id;

    public StarOrderDetailApi setId(String id) {
        this.id = id;
        return this;
    }
}
