/*
 * Builds a like or unlike request for the album/favorite endpoint from three strings: the file
 * type, the like flag and the target id. Each is set through its own setter, which returns the
 * request so the three calls can be chained in any order before sending.
 */
package com.zaltetra.kmusicstudies.http.request.album;

import com.hjq.http.config.IRequestApi;

/**
 * 家长点赞班级相册或点评/解除点赞班级相册
 */
public class AlbumFavoriteApi implements IRequestApi {
    /**
     * 文件类型
     * video/audio/picture/comment
     */
    private String type ;

    public AlbumFavoriteApi setType(String type) {
        this.type = type;
        return this;
    }

    public AlbumFavoriteApi setFav_type(String fav_type) {
        this.fav_type = fav_type;
        return this;
    }

    public AlbumFavoriteApi setId(String id) {
        this.id = id;
        return this;
    }

    /**
     * 0表示点赞/点评
     * 1表示解除点赞
     */
    private String fav_type ;
    /**
     * 相册ID，多个用“,”分隔，文件类型为comment时
     * 此字段为点评ID
     * 则fav_type必须为1
     */
    private String id ;


    @Override
    public String getApi() {
        return "album/favorite";
    }
}
