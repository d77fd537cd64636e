/*
 * Request for lessonGuide/detail carrying one id; setId returns this so construction and setting
 * chain together.
 */
package com.zaltetra.kmusicstudies.http.request.discover;

import com.hjq.http.config.IRequestApi;

public class LessonGuideDetailApi implements IRequestApi {
     String id;
    @Override
    public String getApi() {
        return "lessonGuide/detail";
    }

    public LessonGuideDetailApi setId(String id) {
        this.id = id;
        return this;
    }
}
