package com.zaltetra.kmusicstudies.http.request;

import com.hjq.http.config.IRequestApi;

/**
 * 课程
 * access_token	String	N	配置文件配置
 * id	String	N	实践记录id
 */
public class PracticeRecordTypesApi implements IRequestApi {
    @Override
    public String getApi() {
        return "v2/practiceRecord/types";
    }

    String id;

}
