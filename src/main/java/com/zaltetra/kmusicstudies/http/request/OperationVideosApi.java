package com.zaltetra.kmusicstudies.http.request;

import com.hjq.http.config.IRequestApi;

/**
 * access_token	String	N	配置文件配置
 * type	String	N	分类 （data）
 */
public class OperationVideosApi implements IRequestApi {
    @Override
    public String getApi() {
        return "share/operationVideos";
    }

    /**
     * Optional category; the table gives data as an example value.
     */
    String type;

    public OperationVideosApi setType(String type) {
        this.type = type;
        return this;
    }
}
