/*
 * Builds the pointTask/guideIntroduction request: getApi returns the relative path and the chained
 * setter stores the id to look up.
 */
package com.zaltetra.kmusicstudies.http.request.guideIntroduction;

import com.hjq.http.config.IRequestApi;

public class GuideIntroductionApi implements IRequestApi {

    @Override
    public String getApi() {
        return "pointTask/guideIntroduction";
    }

    String id;

    public GuideIntroductionApi setId(String id) {
        this.id = id;
        return this;
    }
}
