/*
 * Holds four flat strings, cover, desc, title and url, with plain accessors, and all fields start
 * null. Unlike the other beans here, cover is a String rather than a nested object with a url
 * field.
 */
package com.zaltetra.kmusicstudies.http.response.live;

import java.io.Serializable;

public class ShareLiveBean implements Serializable {

    private String cover;
    private String desc;
    private String title;
    private String url;

    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
