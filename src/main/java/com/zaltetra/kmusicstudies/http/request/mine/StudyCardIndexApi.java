/*
 * Names the studyCard/index path; the request carries no parameters of its own.
 */
package com.zaltetra.kmusicstudies.http.request.mine;

import com.hjq.http.config.IRequestApi;

public class StudyCardIndexApi implements IRequestApi {

    @Override
    public String getApi() {
        return "studyCard/index";
    }
}
