/*
 * Request for common/document, selected by one code value.
 */
package com.zaltetra.kmusicstudies.http.request;

import com.hjq.http.config.IRequestApi;

/**
 * 文字协议
 */
public class DocumentApi implements IRequestApi {
    @Override
    public String getApi() {
        return "common/document";
    }

    String code;

    /**
     * Chainable; returns this.
     */
    public DocumentApi setCode(String code) {
        this.code = code;
        return this;
    }
}
