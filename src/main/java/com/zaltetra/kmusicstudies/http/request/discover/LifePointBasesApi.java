/*
 * Request for life/pointBases keyed by point_id; LifePointBasessApi targets the same path but
 * carries lesson_id instead.
 */
package com.zaltetra.kmusicstudies.http.request.discover;

import com.hjq.http.config.IRequestApi;

public class LifePointBasesApi implements IRequestApi {
    String point_id;
    @Override
    public String getApi() {
        return "life/pointBases";
    }

    public LifePointBasesApi setPoint_id(String point_id) {
        this.point_id = point_id;
        return this;
    }

}
