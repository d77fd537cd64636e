/*
 * Request for v2/growth/learnRecord that sends goods_id, course_id and time. All three are strings
 * set through independent chained setters, and any of them left unset stays null.
 */
package com.zaltetra.kmusicstudies.http.request;

import com.hjq.http.config.IRequestApi;

/**
 * 接口
 */
public class v2GrowthLearnRecordApi implements IRequestApi {
    @Override
    public String getApi() {
        return "v2/growth/learnRecord";
    }


    private String goods_id;
    private String course_id;
    /**
     * This is text, not a number; setTime stores it as given, with no unit or format check.
     */
    private String time;

    public v2GrowthLearnRecordApi setGoods_id(String goods_id) {
        this.goods_id = goods_id;
        return this;
    }

    public v2GrowthLearnRecordApi setCourse_id(String course_id) {
        this.course_id = course_id;
        return this;
    }

    public v2GrowthLearnRecordApi setTime(String time) {
        this.time = time;
        return this;
    }
}
