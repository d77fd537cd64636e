/*
 * Request definition whose path, order/starProduct, sits outside starShop; setId stores the id and
 * returns this for chaining.
 */
package com.zaltetra.kmusicstudies.http.request.starShop;

import com.hjq.http.config.IRequestApi;

public class StarStarProductApi implements IRequestApi {
    @Override
    public String getApi() {
        return "order/starProduct";
    }

    String id;

    public StarStarProductApi setId(String id) {
        this.id = id;
        return this;
    }
}
