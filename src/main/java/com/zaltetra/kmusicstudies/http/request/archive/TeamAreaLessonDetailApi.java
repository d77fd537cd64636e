/*
 * Requests archive/teamAreaLessonDetail for the team area lesson whose string id is stored by the
 * chained setter.
 */
package com.zaltetra.kmusicstudies.http.request.archive;

import com.hjq.http.config.IRequestApi;

public class TeamAreaLessonDetailApi implements IRequestApi {

    String id;

    @Override
    public String getApi() {
        return "archive/teamAreaLessonDetail";
    }

    public TeamAreaLessonDetailApi setId(String id) {
        this.id = id;
        return this;
    }
}
