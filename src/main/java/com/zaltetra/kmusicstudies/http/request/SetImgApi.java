/*
 * Builds a single-image request to common/image, with url, width and height all carried as strings
 * through chained setters.
 */
package com.zaltetra.kmusicstudies.http.request;

import com.hjq.http.config.IRequestApi;

public class SetImgApi implements IRequestApi {
    @Override
    public String getApi() {
        return "common/image";
    }

    private String url;
    /**
     * Dimensions are strings, so callers must convert numeric sizes before setting them.
     */
    private String width;
    private String height;

    public SetImgApi setUrl(String url) {
        this.url = url;
        return this;
    }

    public SetImgApi setWidth(String width) {
        this.width = width;
        return this;
    }

    public SetImgApi setHeight(String height) {
        this.height = height;
        return this;
    }
}
