/*
 * Request for lifeSpreader/nfcClock holding uid, uids and base_place_id, each filled by a chained
 * setter. Fields and setters are interleaved, so each setter sits beside a field other than its
 * own.
 */
package com.zaltetra.kmusicstudies.http.request;

import com.hjq.http.config.IRequestApi;

/**
 * 接口
 */
public class nfcClockApi implements IRequestApi {

    @Override
    public String getApi() {

        return "lifeSpreader/nfcClock";
    }

    String uid;

    /**
     * Writes uids, the field declared below, not the uid field just above.
     */
    public nfcClockApi setUids(String uids) {
        this.uids = uids;
        return this;
    }

    String uids;

    /**
     * Stores into base_place_id, the field declared below, under a camel-case setter name.
     */
    public nfcClockApi setBasePlaceId(String base_place_id) {
        this.base_place_id = base_place_id;
        return this;
    }

    String base_place_id;

    public nfcClockApi setUid(String uid) {
        this.uid = uid;
        return this;
    }


    /**
     * 服务器返回的数据
     */
    public final static class Bean {


    }
}
