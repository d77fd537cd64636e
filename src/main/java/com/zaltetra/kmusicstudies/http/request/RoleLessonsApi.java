package com.zaltetra.kmusicstudies.http.request;

import com.hjq.http.config.IRequestApi;

/**
 * access_token	String	Y	配置文件配置
 * type	String	Y	1：正在上课 2：已结束
 * page	int	N	页码
 */
public class RoleLessonsApi implements IRequestApi {
    @Override
    public String getApi() {
        return "my/roleLessons";
    }

    /**
     * type is 1 for lessons in progress and 2 for ended ones, per the table.
     */
    String type;
    String page;

    public RoleLessonsApi setType(String type) {
        this.type = type;
        return this;
    }

    public RoleLessonsApi setPage(String page) {
        this.page = page;
        return this;
    }
}
