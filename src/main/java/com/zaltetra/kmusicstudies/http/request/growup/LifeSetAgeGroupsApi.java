/*
 * Request for the life/setAgeGroup path that carries one age_group_id. The chainable setter stores
 * the string unchecked.
 */
package com.zaltetra.kmusicstudies.http.request.growup;

import com.hjq.http.config.IRequestApi;

public class LifeSetAgeGroupsApi implements IRequestApi {

    @Override
    public String getApi() {
        return "life/setAgeGroup";
    }
   String age_group_id;

    public LifeSetAgeGroupsApi setAge_group_id(String age_group_id) {
        this.age_group_id = age_group_id;
        return this;
    }

}
