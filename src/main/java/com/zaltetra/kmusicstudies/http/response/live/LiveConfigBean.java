/*
 * Holds three string values, appid, license_key and license_url. Each is stored by its setter and
 * returned unchanged by its getter, and every field is null until set.
 */
package com.zaltetra.kmusicstudies.http.response.live;

import java.io.Serializable;

/**
 * Implements Serializable without a declared serialVersionUID, so adding, removing or renaming a
 * field changes the version Java computes for the class.
 */
public class LiveConfigBean implements Serializable {

    private String appid;
    private String license_key;
    private String license_url;

    public String getAppid() {
        return appid;
    }

    public void setAppid(String appid) {
        this.appid = appid;
    }

    public String getLicense_key() {
        return license_key;
    }

    public void setLicense_key(String license_key) {
        this.license_key = license_key;
    }

    public String getLicense_url() {
        return license_url;
    }

    public void setLicense_url(String license_url) {
        this.license_url = license_url;
    }
}
