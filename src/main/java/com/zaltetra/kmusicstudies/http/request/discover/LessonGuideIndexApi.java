/*
 * Request for lessonGuide/index, paged by a page value held as a String, unlike the int page used
 * by ImprintsApi and StoriesApi.
 */
package com.zaltetra.kmusicstudies.http.request.discover;

import com.hjq.http.config.IRequestApi;

public class LessonGuideIndexApi implements IRequestApi {
     String page;
    @Override
    public String getApi() {
        return "lessonGuide/index";
    }

    public LessonGuideIndexApi setPage(String page) {
        this.page = page;
        return this;
    }
}
