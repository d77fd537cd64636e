/*
 * Names the company/lessonClasses endpoint; the request itself carries no parameters.
 */
package com.zaltetra.kmusicstudies.http.request.allcourses;

import com.hjq.http.config.IRequestApi;

public class CompanyLessonClassesApi  implements IRequestApi {



    @Override
    public String getApi() {
        return "company/lessonClasses";
    }

}
