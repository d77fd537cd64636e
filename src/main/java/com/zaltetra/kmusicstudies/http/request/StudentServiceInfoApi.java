/*
 * Requests a student's service info with no parameters; the nested Bean holds a service_end_at
 * string with a getter and setter.
 */
package com.zaltetra.kmusicstudies.http.request;

import com.hjq.http.config.IRequestApi;

public class StudentServiceInfoApi implements IRequestApi {
    @Override
    public String getApi() {
        return "v2/student/serviceInfo";
    }

    /**
     * A static nested type, not a field, so it is not sent as a request parameter.
     */
    public static final class Bean {

        private String service_end_at;

        public String getService_end_at() {
            return service_end_at;
        }

        public void setService_end_at(String service_end_at) {
            this.service_end_at = service_end_at;
        }
    }
}
