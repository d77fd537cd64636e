package com.zaltetra.kmusicstudies.http.request.clock;

import com.hjq.http.config.IRequestApi;

/**
 * Requests "student/complaintTypes" with no parameters, although the class sits in the clock
 * package.
 */
public class ClockcomplaintTypesApi implements IRequestApi {
    @Override
    public String getApi() {
        return "student/complaintTypes";
    }
}
