/*
 * Request for v2/base/base keyed by one base_id, which the chained setBase_id stores as given.
 */
package com.zaltetra.kmusicstudies.http.request;

import com.hjq.http.config.IRequestApi;

/**
 * 接口
 */
public class v2BaseBaseApi implements IRequestApi {
    @Override
    public String getApi() {
        return "v2/base/base";
    }



    private String base_id;


    public v2BaseBaseApi setBase_id(String base_id) {
        this.base_id = base_id;
        return this;
    }
}
