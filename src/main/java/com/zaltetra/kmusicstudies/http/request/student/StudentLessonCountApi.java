/*
 * Request definition for student/lessonCount that sends no parameters beyond the path.
 */
package com.zaltetra.kmusicstudies.http.request.student;

import com.hjq.http.config.IRequestApi;

public class StudentLessonCountApi implements IRequestApi {
    @Override
    public String getApi() {
        return "student/lessonCount";
    }
}
