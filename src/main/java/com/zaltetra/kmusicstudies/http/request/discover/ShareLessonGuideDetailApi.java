/*
 * Request for share/lessonGuideDetail carrying one id; setId returns this so construction and
 * setting chain.
 */
package com.zaltetra.kmusicstudies.http.request.discover;

import com.hjq.http.config.IRequestApi;

public class ShareLessonGuideDetailApi implements IRequestApi {
     String id;
    @Override
    public String getApi() {
        return "share/lessonGuideDetail";
    }

    public ShareLessonGuideDetailApi setId(String id) {
        this.id = id;
        return this;
    }
}
