package com.zaltetra.kmusicstudies.http.request;

import com.hjq.http.config.IRequestApi;

/**
 * What a refund of a life practice order would return, before asking for it (life/orderRefund).
 */
public class lifeorderRefundInfoApi implements IRequestApi {
    @Override
    public String getApi() {
        return "life/orderRefundInfo";
    }

    private String id;

    public lifeorderRefundInfoApi setId(String id) {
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
