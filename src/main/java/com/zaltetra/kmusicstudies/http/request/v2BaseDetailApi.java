package com.zaltetra.kmusicstudies.http.request;

import com.hjq.http.config.IRequestApi;

/**
 * 接口
 */
public class v2BaseDetailApi implements IRequestApi {
    @Override
    public String getApi() {
        // Same base_id parameter as v2BaseBaseApi, sent to the detail path.
        return "v2/base/detail";
    }



    private String base_id;


    public v2BaseDetailApi setBase_id(String base_id) {
        this.base_id = base_id;
        return this;
    }
}
