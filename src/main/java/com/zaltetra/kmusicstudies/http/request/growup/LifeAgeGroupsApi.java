/*
 * Request for the life/ageGroups path, which declares no parameter fields at all.
 */
package com.zaltetra.kmusicstudies.http.request.growup;

import com.hjq.http.config.IRequestApi;

public class LifeAgeGroupsApi implements IRequestApi {
    @Override
    public String getApi() {
        return "life/ageGroups";
    }
}
