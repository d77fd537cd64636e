package com.zaltetra.kmusicstudies.http.response;

import java.util.Map;

/**
 * Reads the map PayTask.payV2 returns: resultStatus ("9000" = paid) and result (the signed
 * reply to verify). A null map leaves both null.
 */
public class PayResult {

    private String resultStatus;
    private String result;

    public PayResult(Map<String, String> rawResult) {
        if (rawResult == null) {
            return;
        }
        resultStatus = rawResult.get("resultStatus");
        result = rawResult.get("result");
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getResult() {
        return result;
    }
}
