/*
 * Builds the pointTask/guideContent request: getApi returns the relative path and the chained
 * setter stores the id to look up.
 */
package com.zaltetra.kmusicstudies.http.request.guideIntroduction;

import com.hjq.http.config.IRequestApi;

public class GuideGuideContentApi implements IRequestApi {

    @Override
    public String getApi() {
        return "pointTask/guideContent";
    }

    String id;

    public GuideGuideContentApi setId(String id) {
        this.id = id;
        return this;
    }
}
