/*
 * Builds the common/document request: getApi returns the relative path and the chained setter
 * stores the code that selects the document.
 */
package com.zaltetra.kmusicstudies.http.request.level;

import com.hjq.http.config.IRequestApi;

public class CommonDocumentApi implements IRequestApi {

    @Override
    public String getApi() {
        return "common/document";
    }
    String code;

    public CommonDocumentApi setCode(String code) {
        this.code = code;
        return this;
    }
}
