/*
 * Share request for one term, identified by the id that the chained setId stores.
 */
package com.zaltetra.kmusicstudies.http.request;

import com.hjq.http.config.IRequestApi;

public class TermApi implements IRequestApi {
    @Override
    public String getApi() {
        return "share/term";
    }


    private String id;

    public TermApi setId(String id) {
        this.id = id;
        return this;
    }

}
