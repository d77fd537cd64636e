/*
 * Request for discover/serviceClick carrying one id; setId returns this so it can be set inline.
 */
package com.zaltetra.kmusicstudies.http.request.discover;

import com.hjq.http.config.IRequestApi;

public class ServiceClickApi implements IRequestApi {

    String id;
    @Override
    public String getApi() {
        return "discover/serviceClick";
    }

    public ServiceClickApi setId(String id) {
        this.id = id;
        return this;
    }


}
