/*
 * Paged request for v2/base/dynamics, where base_id picks the base and the int page picks which
 * page of its entries comes back.
 */
package com.zaltetra.kmusicstudies.http.request;

import com.hjq.http.config.IRequestApi;

/**
 * 接口
 */
public class v2BaseDynamicsApi implements IRequestApi {
    @Override
    public String getApi() {
        return "v2/base/dynamics";
    }



    private String base_id;
    /**
     * Defaults to 0 if setPage is never called, since it is a primitive int.
     */
    private int page;


    public v2BaseDynamicsApi setPage(int page) {
        this.page = page;
        return this;
    }

    public v2BaseDynamicsApi setBase_id(String base_id) {
        this.base_id = base_id;
        return this;
    }
}
