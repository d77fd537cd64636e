/*
 * Names the studyCard/validCards path and sends no parameters of its own.
 */
package com.zaltetra.kmusicstudies.http.request.mine;

import com.hjq.http.config.IRequestApi;

public class StudyCardValidCardsApi implements IRequestApi {
    @Override
    public String getApi() {
        return "studyCard/validCards";
    }
}
