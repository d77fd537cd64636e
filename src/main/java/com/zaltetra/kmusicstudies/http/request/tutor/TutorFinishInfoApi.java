/*
 * Describes a request to tutor/finishInfo with one id field, set by a setter that returns the
 * object.
 */
package com.zaltetra.kmusicstudies.http.request.tutor;

import com.hjq.http.config.IRequestApi;

public class TutorFinishInfoApi implements IRequestApi {
    @Override
    public String getApi() {
        return "tutor/finishInfo";
    }
    String id;

    public TutorFinishInfoApi setId(String id) {
        this.id = id;
        return this;
    }
}
