/*
 * Names the company/areas endpoint and adds no request parameters.
 */
package com.zaltetra.kmusicstudies.http.request.allcourses;

import com.hjq.http.config.IRequestApi;

public class CompanyAreasApi  implements IRequestApi {



    @Override
    public String getApi() {
        return "company/areas";
    }

}
