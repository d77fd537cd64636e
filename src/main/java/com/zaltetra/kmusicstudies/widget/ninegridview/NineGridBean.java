package com.zaltetra.kmusicstudies.widget.ninegridview;

import com.zaltetra.kmusicstudies.http.response.album.AlbumFavoritesBean;

import java.io.Serializable;

/**
 * One tile of a nine-grid: the picture's URL or local path (originUrl), its kind ("1" picture,
 * "2" video, as the media picker's mime type), a duration label for videos and, for album
 * grids, the album item it stands for.
 */
public class NineGridBean implements Serializable {

    public static final String TYPE_IMAGE = "1";
    public static final String TYPE_VIDEO = "2";

    private String key;
    private String originUrl;
    private String type = TYPE_IMAGE;
    private String time;
    private AlbumFavoritesBean.DataBean.ListBean listBean;

    public NineGridBean(String originUrl) {
        this.originUrl = originUrl;
        this.key = originUrl;
    }

    /** A picked file: key names the tile, mimeType is the picker's (1 picture, 2 video). */
    public NineGridBean(String key, String originUrl, int mimeType) {
        this.key = key;
        this.originUrl = originUrl;
        this.type = String.valueOf(mimeType);
    }

    public String getKey() {
        return key;
    }

    public String getOriginUrl() {
        return originUrl;
    }

    public void setOriginUrl(String originUrl) {
        this.originUrl = originUrl;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public boolean isVideo() {
        return TYPE_VIDEO.equals(type);
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public AlbumFavoritesBean.DataBean.ListBean getListBean() {
        return listBean;
    }

    public void setListBean(AlbumFavoritesBean.DataBean.ListBean listBean) {
        this.listBean = listBean;
    }
}
