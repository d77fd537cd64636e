/*
 * Request definition for the paged starShop/products listing, carrying a page and a type_id
 * filter, both held as strings.
 */
package com.zaltetra.kmusicstudies.http.request.starShop;

import com.hjq.http.config.IRequestApi;

public class StarShopProductsApi implements IRequestApi {
    @Override
    public String getApi() {
        return "starShop/products";
    }

    /**
     * Both stay null until set; each setter returns this for chaining.
     */
    String page, type_id;

    public StarShopProductsApi setPage(String page) {
        this.page = page;
        return this;
    }

    public StarShopProductsApi setType_id(String type_id) {
        this.type_id = type_id;
        return this;
    }
}
