/*
 * Uploads an image file to update/image; because the parameter is a File, EasyHttp sends it as a
 * multipart upload.
 */
package com.zaltetra.kmusicstudies.http.request;

import com.hjq.http.config.IRequestApi;

import java.io.File;

public class UpdateImageApi implements IRequestApi {

    @Override
    public String getApi() {
        return "update/image";
    }

    private File image;

    public UpdateImageApi setImage(File image) {
        this.image = image;
        return this;
    }
}
