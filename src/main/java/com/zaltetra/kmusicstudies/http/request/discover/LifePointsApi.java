/*
 * Request for life/points holding four String fields: id, page, status and age_group_id. Each
 * field has a setter that returns this, so callers can chain any subset in any order, and fields
 * left unset stay null.
 */
package com.zaltetra.kmusicstudies.http.request.discover;

import com.hjq.http.config.IRequestApi;

public class LifePointsApi implements IRequestApi {
    String id;
    String page;
    String status;
    String age_group_id;
    @Override
    public String getApi() {
        return "life/points";
    }

    public LifePointsApi setAge_group_id(String age_group_id) {
        this.age_group_id = age_group_id;
        return this;
    }
    public LifePointsApi setStatus(String status) {
        this.status = status;
        return this;
    }

    public LifePointsApi setId(String id) {
        this.id = id;
        return this;
    }
    public LifePointsApi setPage(String page) {
        this.page = page;
        return this;
    }
}
