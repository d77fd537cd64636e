/*
 * Requests archive/detail for one archive type, given as a string through a setter that returns
 * the request.
 */
package com.zaltetra.kmusicstudies.http.request.archive;

import com.hjq.http.config.IRequestApi;

public class LifeArchivesDetailApi implements IRequestApi {

    String type;

    @Override
    public String getApi() {
        return "archive/detail";
    }

    public LifeArchivesDetailApi setType(String type) {
        this.type = type;
        return this;
    }
}
