package com.zaltetra.kmusicstudies.http.request;

import com.hjq.http.config.IRequestApi;

/**
 * access_token	String	N	配置文件配置
 * name	String	N	名称
 * area_id	String	Y	活动区域id
 */
public class LifeSpreaderSchoolsApi implements IRequestApi {
    @Override
    public String getApi() {
        return "lifeSpreader/schools";
    }

    String name;
    /**
     * area_id is marked required in the table above; name is optional.
     */
    String area_id;

    public LifeSpreaderSchoolsApi setName(String name) {
        this.name = name;
        return this;
    }

    public LifeSpreaderSchoolsApi setArea_id(String area_id) {
        this.area_id = area_id;
        return this;
    }
}
