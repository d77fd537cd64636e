/*
 * Request for im/dynamics, paged and filtered by a type, both held as Strings.
 */
package com.zaltetra.kmusicstudies.http.request;

import com.hjq.http.config.IRequestApi;

public class ImDynamicsApi implements IRequestApi {

    @Override
    public String getApi() {
        return "im/dynamics";
    }

    /**
     * Both fields stay null until their setters are called.
     */
    String page;
    String type;
    public ImDynamicsApi setPage(String page) {
        this.page = page;
        return this;
    }

    public ImDynamicsApi setType(String type) {
        this.type = type;
        return this;
    }
}
