package com.zaltetra.kmusicstudies.http.request;

import com.hjq.http.config.IRequestApi;

/**
 * access_token	String	N	配置文件配置
 * id	String	N	实践记录id
 */
public class PracticeRecordDetailApi implements IRequestApi {
    @Override
    public String getApi() {
        return "v2/practiceRecord/detail";
    }
    
    /**
     * Practice record id, matching the key PracticeRecordDeleteApi sends.
     */
    String id;

    public PracticeRecordDetailApi setId(String id) {
        this.id = id;
        return this;
    }
}
