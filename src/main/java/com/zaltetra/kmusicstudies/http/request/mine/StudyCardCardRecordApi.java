/*
 * Requests one page of studyCard/cardRecord for one id; both id and page travel as strings set
 * through chained setters.
 */
package com.zaltetra.kmusicstudies.http.request.mine;

import com.hjq.http.config.IRequestApi;

public class StudyCardCardRecordApi implements IRequestApi {
    String id;
    String page;

    @Override
    public String getApi() {
        return "studyCard/cardRecord";
    }

    public StudyCardCardRecordApi setPage(String page) {
        this.page = page;
        return this;
    }

    public StudyCardCardRecordApi setId(String id) {
        this.id = id;
        return this;
    }
}
