package com.zaltetra.kmusicstudies.http.request;

import com.hjq.http.config.IRequestApi;

/**
 * access_token	String	Y	配置文件配置
 * pay_type	String	Y	支付方式： alipay  支付宝，autopay 网银，wxpay 微信
 */
public class OrderPlatFeeApi implements IRequestApi {


    @Override
    public String getApi() {
        return "order/platFee";
    }

    /**
     * Must be one of alipay, autopay or wxpay, per the table above.
     */
    String pay_type;

    public OrderPlatFeeApi setPay_type(String pay_type) {
        this.pay_type = pay_type;
        return this;
    }
}
