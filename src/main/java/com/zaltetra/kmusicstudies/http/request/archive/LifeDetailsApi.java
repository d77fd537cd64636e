/*
 * Targets the same archive/detail endpoint as LifeArchivesDetailApi, also with a single string
 * type.
 */
package com.zaltetra.kmusicstudies.http.request.archive;

import com.hjq.http.config.IRequestApi;

public class LifeDetailsApi implements IRequestApi {

    String type;

    @Override
    public String getApi() {
        return "archive/detail";
    }

    public LifeDetailsApi setType(String type) {
        this.type = type;
        return this;
    }
}
