package com.zaltetra.kmusicstudies.http.request;

import com.hjq.http.config.IRequestApi;

/**
 * The service city nearest to where the request comes from (location headers, else the
 * address).
 */
public class getCityFromIpApi implements IRequestApi {
    @Override
    public String getApi() {
        return "common/cityFromIp";
    }

    public static class Bean {

        private String id; // area code, sent back as the AREA-CODE header
        private String name;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }
    }
}
