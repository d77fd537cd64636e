/*
 * Request definition for starShop/productDetail; the single id field, set through a chaining
 * setter, is sent with it.
 */
package com.zaltetra.kmusicstudies.http.request.starShop;

import com.hjq.http.config.IRequestApi;

public class StarShopProducttDetailApi implements IRequestApi {
    @Override
    public String getApi() {
        return "starShop/productDetail";
    }

    String id;

    public StarShopProducttDetailApi setId(String id) {
        this.id = id;
        return this;
    }
}
