/*
 * Request for my/orderRefund that sends an order id and a refund reason through chained setters.
 * It matches liftorderRefunApi except for the path, and its Bean declares no fields.
 */
package com.zaltetra.kmusicstudies.http.request;

import com.hjq.http.config.IRequestApi;

/**
 * 接口
 */
public class orderRefunApi implements IRequestApi {

    @Override
    public String getApi() {

        return "my/orderRefund";
    }

    private String id;
    private String reason;

    public orderRefunApi setId(String id) {
        this.id = id;
        return this;
    }

    public orderRefunApi setReason(String reason) {
        this.reason = reason;
        return this;
    }

    /**
     * 服务器返回的数据
     */
    public final static class Bean {


    }
}
