/*
 * Carries the same three string parameters as SetImgApi but targets the plural common/images path;
 * each setter returns this.
 */
package com.zaltetra.kmusicstudies.http.request;

import com.hjq.http.config.IRequestApi;

public class SetImgsApi implements IRequestApi {
    @Override
    public String getApi() {
        return "common/images";
    }

    /**
     * There is one url field, so a single request carries only one url value.
     */
    private String url;
    private String width;
    private String height;

    public SetImgsApi setUrl(String url) {
        this.url = url;
        return this;
    }

    public SetImgsApi setWidth(String width) {
        this.width = width;
        return this;
    }

    public SetImgsApi setHeight(String height) {
        this.height = height;
        return this;
    }
}
