/*
 * Request for discover/lessonDetail carrying one id; setId returns this so the id can be set
 * inline.
 */
package com.zaltetra.kmusicstudies.http.request.discover;

import com.hjq.http.config.IRequestApi;

public class InformationApi implements IRequestApi {
    String id;

    @Override
    public String getApi() {
        return "discover/lessonDetail";
    }

    public InformationApi setId(String id) {
        this.id = id;
        return this;
    }
}
