/*
 * Share request for a base; setBase_id writes the id field, so the parameter sent is named id.
 */
package com.zaltetra.kmusicstudies.http.request;

import com.hjq.http.config.IRequestApi;

public class ShareBaseApi implements IRequestApi {
    @Override
    public String getApi() {
        return "share/base";
    }


    private String id;

    public ShareBaseApi setBase_id(String id) {
        this.id = id;
        return this;
    }

}
