/*
 * Sends a face image as an image_id string; the image file itself is not part of this request.
 */
package com.zaltetra.kmusicstudies.http.request;

import com.hjq.http.config.IRequestApi;

/**
 * access_token	String	N	配置文件配置
 * image_id	String	N	图片id：1
 */
public class StudentUploadFaceApi implements IRequestApi {
    @Override
    public String getApi() {
        return "student/uploadFace";
    }

    String image_id;

    public StudentUploadFaceApi setImage_id(String image_id) {
        this.image_id = image_id;
        return this;
    }
}
