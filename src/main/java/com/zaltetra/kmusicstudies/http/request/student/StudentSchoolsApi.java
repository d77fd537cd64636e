/*
 * Request definition for school/schools that takes no parameters; only the path is supplied.
 */
package com.zaltetra.kmusicstudies.http.request.student;

import com.hjq.http.config.IRequestApi;

public class StudentSchoolsApi implements IRequestApi {
    @Override
    public String getApi() {
        return "school/schools";
    }
}
