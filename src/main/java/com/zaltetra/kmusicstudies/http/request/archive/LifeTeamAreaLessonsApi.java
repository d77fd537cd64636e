/*
 * Requests one page of team area lessons from archive/teamAreaLessons, with the page given as a
 * string.
 */
package com.zaltetra.kmusicstudies.http.request.archive;

import com.hjq.http.config.IRequestApi;

public class LifeTeamAreaLessonsApi implements IRequestApi {

    String page;

    @Override
    public String getApi() {
        return "archive/teamAreaLessons";
    }

    public LifeTeamAreaLessonsApi setPage(String page) {
        this.page = page;
        return this;
    }
}
