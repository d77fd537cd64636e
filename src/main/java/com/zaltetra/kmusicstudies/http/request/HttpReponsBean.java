/*
 * Plain data holder with two string fields, each with a getter and a setter; unlike the request
 * classes around it, it implements no interface.
 */
package com.zaltetra.kmusicstudies.http.request;

/**
 * "secret_content": "视频被删除或缺失997",
 *   "secret_contents": "第一章：视频被删除"
 */
public class HttpReponsBean {
    /**
     * The names differ only by a trailing s, so check which one is meant when reading or writing.
     */
    private String secret_content;
    private String secret_contents;

    public String getSecret_content() {
        return secret_content;
    }

    public void setSecret_content(String secret_content) {
        this.secret_content = secret_content;
    }

    public String getSecret_contents() {
        return secret_contents;
    }

    public void setSecret_contents(String secret_contents) {
        this.secret_contents = secret_contents;
    }

}
