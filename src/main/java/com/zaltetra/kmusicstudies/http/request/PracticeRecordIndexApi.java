package com.zaltetra.kmusicstudies.http.request;

import com.hjq.http.config.IRequestApi;

/**
 * 首页
 * access_token	String	N	配置文件配置
 * page	String	N	页码
 */
public class PracticeRecordIndexApi implements IRequestApi {
    @Override
    public String getApi() {
        return "v2/practiceRecord/index";
    }

    /**
     * Page number as a String, unlike V2BaseAreaLessonsApi which takes an int.
     */
    private String page;

    public PracticeRecordIndexApi setPage(String page) {
        this.page = page;
        return this;
    }
}
