/*
 * Request for v2/practiceRecord/dimensions that declares no fields to send as parameters.
 */
package com.zaltetra.kmusicstudies.http.request;

import com.hjq.http.config.IRequestApi;

/**
 * 接口
 */
public class v2PracticeRecordDimensionsApi implements IRequestApi {
    @Override
    public String getApi() {
        return "v2/practiceRecord/dimensions";
    }



}
