/*
 * Request for discover/imprintDetail carrying one id; setId returns this so the id can be set
 * while constructing.
 */
package com.zaltetra.kmusicstudies.http.request.discover;

import com.hjq.http.config.IRequestApi;

public class ImprintsDetailApi implements IRequestApi {
    String id;

    @Override
    public String getApi() {
        return "discover/imprintDetail";
    }


    public ImprintsDetailApi setId(String id) {
        this.id = id;
        return this;
    }


}
