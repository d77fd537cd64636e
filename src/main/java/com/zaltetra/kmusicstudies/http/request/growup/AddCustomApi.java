/*
 * Builds one request for the lifeSpreader/addCustom endpoint. The caller chains the six setters,
 * and each one stores a string and returns the same object. getApi supplies the relative path that
 * the HTTP library sends it to. No setter checks its value, so null, empty or badly formatted
 * dates and amounts are kept exactly as given.
 */
package com.zaltetra.kmusicstudies.http.request.growup;

import com.hjq.http.config.IRequestApi;

/**
 * 自定义报名（插班生）
 */
public class AddCustomApi implements IRequestApi {
    @Override
    public String getApi() {
        return "lifeSpreader/addCustom";
    }
    String class_id;
    /**
     * 所报名的课程ID
     */
    public AddCustomApi setClass_id(String class_id) {
        this.class_id = class_id;
        return this;
    }
    String point_id;
    /**
     * 点位ID
     */
    public AddCustomApi setPoint_id(String point_id) {
        this.point_id = point_id;
        return this;
    }

    String date;
    /**
     * 2019-04-16
     */
    public AddCustomApi setDate(String date) {
        this.date = date;
        return this;
    }
    /**
     * The price is kept as text, so this class never rounds, parses or converts it.
     */
    String price;
    /**
     * 金额
     */
    public AddCustomApi setPrice(String price) {
        this.price = price;
        return this;
    }


    String base_id;
    /**
     * 是否关联报名表，不填写不关联（json字符串）
     */
    public AddCustomApi setBase_id(String base_id) {
        this.base_id = base_id;
        return this;
    }
    String sign_ended_at;
    /**
     * 	是否设置最终报名日期（插班人数满时使用的，格式：2019-01-02，不填报名时间，由班级设置：报满或班级结束时间）
     */
    public AddCustomApi setSign_ended_at(String sign_ended_at) {
        this.sign_ended_at = sign_ended_at;
        return this;
    }
}
