package com.zaltetra.kmusicstudies.http.request.growup;

import com.hjq.http.config.IRequestApi;

/**
 * 	获取生成学期链接
 */
public class ShareLifeTermrApi implements IRequestApi {

    @Override
    public String getApi() {
        return "share/lifeTerm";
    }

    /**
     * id is stored from an argument named date; only id is sent.
     */
    String id;

    public ShareLifeTermrApi setId(String date) {
        this.id = date;
        return this;
    }
}
