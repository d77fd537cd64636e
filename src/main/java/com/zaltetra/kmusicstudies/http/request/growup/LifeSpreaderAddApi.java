/*
 * Builds an order request for lifeSpreader/add. It has the same six string fields and setters as
 * AddCustomApi, which posts to lifeSpreader/addCustom instead. Each setter stores its value and
 * returns this so calls can be chained, and none of them validates its input.
 */
package com.zaltetra.kmusicstudies.http.request.growup;

import com.hjq.http.config.IRequestApi;

/**
 * 添加订单(报名)
 */
public class LifeSpreaderAddApi implements IRequestApi {
    @Override
    public String getApi() {
        return "lifeSpreader/add";
    }
    String class_id;
    /**
     * 所报名的课程ID
     */
    public LifeSpreaderAddApi setClass_id(String class_id) {
        this.class_id = class_id;
        return this;
    }
    String point_id;
    /**
     * 点位ID
     */
    public LifeSpreaderAddApi setPoint_id(String point_id) {
        this.point_id = point_id;
        return this;
    }

    String date;
    /**
     * 2019-04-16
     */
    public LifeSpreaderAddApi setDate(String date) {
        this.date = date;
        return this;
    }
    String price;
    /**
     * 金额
     */
    public LifeSpreaderAddApi setPrice(String price) {
        this.price = price;
        return this;
    }


    String base_id;
    /**
     * 是否关联报名表，不填写不关联（json字符串）
     */
    public LifeSpreaderAddApi setBase_id(String base_id) {
        this.base_id = base_id;
        return this;
    }
    /**
     * The value is stored exactly as given, and no date-format check happens here.
     */
    String sign_ended_at;
    /**
     * 	是否设置最终报名日期（插班人数满时使用的，格式：2019-01-02，不填报名时间，由班级设置：报满或班级结束时间）
     */
    public LifeSpreaderAddApi setSign_ended_at(String sign_ended_at) {
        this.sign_ended_at = sign_ended_at;
        return this;
    }
}
