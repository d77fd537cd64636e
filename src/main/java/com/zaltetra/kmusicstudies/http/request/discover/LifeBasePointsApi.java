/*
 * Request for life/basePoints holding base_id and page as Strings; both setters return this, so
 * they can be chained in either order.
 */
package com.zaltetra.kmusicstudies.http.request.discover;

import com.hjq.http.config.IRequestApi;

public class LifeBasePointsApi implements IRequestApi {
    String base_id;
    String page;
    @Override
    public String getApi() {
        return "life/basePoints";
    }

    public LifeBasePointsApi setBase_id(String base_id) {
        this.base_id = base_id;
        return this;
    }

    public LifeBasePointsApi setPage(String page) {
        this.page = page;
        return this;
    }
}
