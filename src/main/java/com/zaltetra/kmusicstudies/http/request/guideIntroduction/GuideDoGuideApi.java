/*
 * Builds the pointTask/doGuide request from three values, id, record_id and option, each stored by
 * a setter that returns this so one expression fills them all.
 */
package com.zaltetra.kmusicstudies.http.request.guideIntroduction;

import com.hjq.http.config.IRequestApi;

public class GuideDoGuideApi implements IRequestApi {

    @Override
    public String getApi() {
        return "pointTask/doGuide";
    }

    String id;

    public GuideDoGuideApi setId(String id) {
        this.id = id;
        return this;
    }

    /**
     * Keeps its underscore because the request library sends field names as parameter keys, so
     * renaming the field changes the request.
     */
    String record_id;

    public GuideDoGuideApi setRecord_id(String record_id) {
        this.record_id = record_id;
        return this;
    }

    String option;

    public GuideDoGuideApi setOption(String option) {
        this.option = option;
        return this;
    }
}
