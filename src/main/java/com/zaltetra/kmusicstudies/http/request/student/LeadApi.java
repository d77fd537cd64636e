/*
 * Request definition for student/lead that takes no parameters; only the path is supplied.
 */
package com.zaltetra.kmusicstudies.http.request.student;

import com.hjq.http.config.IRequestApi;

public class LeadApi implements IRequestApi {
    @Override
    public String getApi() {
        return "student/lead";
    }
}
