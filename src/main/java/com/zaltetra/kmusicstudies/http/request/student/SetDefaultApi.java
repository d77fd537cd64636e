/*
 * Request definition for student/setDefault; setId stores the id and returns this for chaining.
 */
package com.zaltetra.kmusicstudies.http.request.student;

import com.hjq.http.config.IRequestApi;

public class SetDefaultApi implements IRequestApi {
    @Override
    public String getApi() {
        return "student/setDefault";
    }

    String id;

    public SetDefaultApi setId(String id) {
        this.id = id;
        return this;
    }
}
