package com.zaltetra.kmusicstudies.http.request;

import com.hjq.http.config.IRequestApi;

/**
 * access_token	String	N	配置文件配置
 * id	int	Y	相册ID
 */
public class PersonalAlbumDeleteApi implements IRequestApi {


    @Override
    public String getApi() {
        return "v2/personalAlbum/delete";
    }

    /**
     * Held as a String though the table lists the album id as int.
     */
    String id;

    public PersonalAlbumDeleteApi setId(String id) {
        this.id = id;
        return this;
    }
}
