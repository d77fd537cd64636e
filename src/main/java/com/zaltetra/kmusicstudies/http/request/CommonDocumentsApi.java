package com.zaltetra.kmusicstudies.http.request;

import com.hjq.http.config.IRequestApi;

/**
 * All documents (agreements, policies) by name and code; one is then read by its code through
 * DocumentApi.
 */
public class CommonDocumentsApi implements IRequestApi {
    @Override
    public String getApi() {
        return "common/documents";
    }

    public static class Bean {

        private String code;
        private String name;

        public String getCode() {
            return code;
        }

        public String getName() {
            return name;
        }
    }
}
