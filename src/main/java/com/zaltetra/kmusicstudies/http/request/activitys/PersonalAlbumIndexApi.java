/*
 * Request for v2/personalAlbum/index that declares no fields to send as parameters.
 */
package com.zaltetra.kmusicstudies.http.request.activitys;

import com.hjq.http.config.IRequestApi;

/**
 * 接口
 */
public class PersonalAlbumIndexApi implements IRequestApi {
    @Override
    public String getApi() {
        return "v2/personalAlbum/index";
    }

}
