/*
 * Request for life/orderRefund that sends an order id and a refund reason, both set through
 * chained setters. Its nested Bean declares no fields to hold reply data.
 */
package com.zaltetra.kmusicstudies.http.request;

import com.hjq.http.config.IRequestApi;

/**
 * 接口
 */
public class liftorderRefunApi implements IRequestApi {

    @Override
    public String getApi() {

        return "life/orderRefund";
    }

    /**
     * Both fields start null, and each is filled only by its own setter.
     */
    private String id;
    private String reason;

    public liftorderRefunApi setId(String id) {
        this.id = id;
        return this;
    }

    public liftorderRefunApi setReason(String reason) {
        this.reason = reason;
        return this;
    }

    /**
     * 服务器返回的数据
     */
    public final static class Bean {


    }
}
