package com.zaltetra.kmusicstudies.http.request;

import com.hjq.http.config.IRequestApi;

/**
 * What a refund of a course plan order would return, before asking for it (my/orderRefund).
 */
public class orderRefundInfoApi implements IRequestApi {
    @Override
    public String getApi() {
        return "my/orderRefundInfo";
    }

    private String id;

    public orderRefundInfoApi setId(String id) {
        this.id = id;
        return this;
    }

    public static class Bean {

        private String info;
        private String price;
        private String note;

        public String getInfo() {
            return info;
        }

        public String getPrice() {
            return price;
        }

        public String getNote() {
            return note;
        }
    }
}
