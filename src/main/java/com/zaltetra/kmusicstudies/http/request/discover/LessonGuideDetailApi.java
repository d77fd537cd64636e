package com.zaltetra.kmusicstudies.http.request.discover;

import com.hjq.http.config.IRequestApi;

public class LessonGuideDetailApi implements IRequestApi {
     String id;
    @Override
    public String getApi() {
        return "lessonGuide/detail";
    }

    /**
     * Whatever is passed here is stored as id. This class has no page field.
     */
    public LessonGuideDetailApi setId(String page) {
        this.id = page;
        return this;
    }
}
