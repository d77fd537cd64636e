/*
 * Request definition for student/practiceThumb, carrying an id and an is_thumb flag as strings.
 */
package com.zaltetra.kmusicstudies.http.request.student;

import com.hjq.http.config.IRequestApi;

public class CommentThumbApi implements IRequestApi {
    @Override
    public String getApi() {
        return "student/practiceThumb";
    }

    /**
     * Each setter stores its own value and returns this, so the two can be set in either order.
     */
    String id, is_thumb;

    public CommentThumbApi setId(String id) {
        this.id = id;
        return this;
    }

    public CommentThumbApi setIs_thumb(String is_thumb) {
        this.is_thumb = is_thumb;
        return this;
    }
}
