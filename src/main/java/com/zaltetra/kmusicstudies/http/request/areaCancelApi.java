/*
 * Cancels an area by id: setId stores the one string parameter and returns this for chaining.
 */
package com.zaltetra.kmusicstudies.http.request;

import com.hjq.http.config.IRequestApi;

/**
 * id	String	N	id
 */
public class areaCancelApi implements IRequestApi {
    @Override
    public String getApi() {
        return "lifeSpreader/areaCancel";
    }

    String id;

    public areaCancelApi setId(String id) {
        this.id = id;
        return this;
    }
}
