package com.zaltetra.kmusicstudies.http.request;

import com.hjq.http.config.IRequestApi;

/**
 * access_token	String	Y	配置文件配置
 * page	int	N	页码
 * base_id	String	Y	基地id
 */
public class V2BaseAreaLessonsApi implements IRequestApi {
    @Override
    public String getApi() {
        return "v2/base/areaLessons";
    }


    /**
     * An int, so an unset page goes as 0 rather than being absent.
     */
    private int page;
    private String base_id;

    public V2BaseAreaLessonsApi setPage(int page) {
        this.page = page;
        return this;
    }

    public V2BaseAreaLessonsApi setBase_id(String base_id) {
        this.base_id = base_id;
        return this;
    }

}
