package com.zaltetra.kmusicstudies.http.request;

import com.hjq.http.config.IRequestApi;

/**
 * access_token	String	N	配置文件配置
 * role	String	Y	角色标识
 * page	int	N	分页
 */
public class LifeSpreaderRelatePointsApi implements IRequestApi {
    @Override
    public String getApi() {
        return "lifeSpreader/relatePoints";
    }

    /**
     * Field names are sent as the parameter keys, so renaming role or page changes the request.
     */
    String role;
    String page;

    public LifeSpreaderRelatePointsApi setRole(String role) {
        this.role = role;
        return this;
    }


    public LifeSpreaderRelatePointsApi setPage(String page) {
        this.page = page;
        return this;
    }
}
