/*
 * Builds the pointTask/guides request: getApi returns the relative path and the chained setter
 * stores the id whose guides are wanted.
 */
package com.zaltetra.kmusicstudies.http.request.guideIntroduction;

import com.hjq.http.config.IRequestApi;

public class PointTaskGuidesApi implements IRequestApi {

    @Override
    public String getApi() {
        return "pointTask/guides";
    }

    String id;

    public PointTaskGuidesApi setId(String id) {
        this.id = id;
        return this;
    }
}
