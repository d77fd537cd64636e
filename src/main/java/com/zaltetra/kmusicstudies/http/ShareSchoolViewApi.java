/*
 * Request for the share/schoolView endpoint, whose single parameter id is set through a chaining
 * setter.
 */
package com.zaltetra.kmusicstudies.http;

import com.hjq.http.config.IRequestApi;

/**
 * ShareSchoolViewApi:分享
 */
public class ShareSchoolViewApi implements IRequestApi {
    String id;

    @Override
    public String getApi() {
        return "share/schoolView";
    }

    public ShareSchoolViewApi setId(String id) {
        this.id = id;
        return this;
    }
}
