package com.zaltetra.kmusicstudies.http.request;

import com.hjq.http.config.IRequestApi;

/**
 * access_token	String	N	配置文件配置
 * id	String	N	实践记录id
 */
public class PracticeRecordDeleteApi implements IRequestApi {
    @Override
    public String getApi() {
        return "v2/practiceRecord/delete";
    }

    /**
     * Practice record id, the same key the detail request takes.
     */
    String id;

    public PracticeRecordDeleteApi setId(String id) {
        this.id = id;
        return this;
    }
}
