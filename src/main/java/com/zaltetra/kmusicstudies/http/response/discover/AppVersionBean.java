/*
 * Holds four strings: desc, update, url and version. No comparison or parsing happens here, so
 * version and update come back exactly as stored, or null if never set.
 */
package com.zaltetra.kmusicstudies.http.response.discover;

import java.io.Serializable;

public class AppVersionBean implements Serializable {

    private String desc;
    /**
     * update is a String, not a boolean, so any test on it has to compare text.
     */
    private String update;
    private String url;
    private String version;

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getUpdate() {
        return update;
    }

    public void setUpdate(String update) {
        this.update = update;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }
}
