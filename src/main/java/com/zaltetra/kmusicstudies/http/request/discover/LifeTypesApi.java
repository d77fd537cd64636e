/*
 * Request for life/types keyed by age_group_id; the setter returns this so it chains onto
 * construction.
 */
package com.zaltetra.kmusicstudies.http.request.discover;

import com.hjq.http.config.IRequestApi;

public class LifeTypesApi implements IRequestApi {
    String age_group_id;
    @Override
    public String getApi() {
        return "life/types";
    }

    public LifeTypesApi setAge_group_id(String age_group_id) {
        this.age_group_id = age_group_id;
        return this;
    }
}
