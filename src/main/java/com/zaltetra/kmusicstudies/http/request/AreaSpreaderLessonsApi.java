/*
 * Request for areaSpreader/lessons with no parameters.
 */
package com.zaltetra.kmusicstudies.http.request;

import com.hjq.http.config.IRequestApi;

public class AreaSpreaderLessonsApi implements IRequestApi {


    @Override
    public String getApi() {
        return "areaSpreader/lessons";
    }
}
