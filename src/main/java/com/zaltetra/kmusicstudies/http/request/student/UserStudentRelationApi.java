/*
 * Request definition for common/userStudentRelation that sends no parameters; only the path is
 * supplied.
 */
package com.zaltetra.kmusicstudies.http.request.student;

import com.hjq.http.config.IRequestApi;

public class UserStudentRelationApi implements IRequestApi {
    @Override
    public String getApi() {
        return "common/userStudentRelation";
    }
}
