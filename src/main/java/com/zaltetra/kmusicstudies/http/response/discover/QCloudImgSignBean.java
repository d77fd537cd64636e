/*
 * Holds six string fields: a sign value, a session token, a temporary id and key pair, and the
 * start and expiry times that bound their validity. No method here checks those times, so any
 * expiry test falls to callers, who must parse the strings first.
 */
package com.zaltetra.kmusicstudies.http.response.discover;

import java.io.Serializable;

public class QCloudImgSignBean implements Serializable {

    /**
     * Stored as text; comparing it with the current time needs Long.parseLong, which throws
     * NumberFormatException on null or non-digit input.
     */
    private String expiredTime;
    private String sessionToken;
    private String sign;
    private String startTime;
    private String tmpSecretId;
    private String tmpSecretKey;

    public String getExpiredTime() {
        return expiredTime;
    }

    public void setExpiredTime(String expiredTime) {
        this.expiredTime = expiredTime;
    }

    public String getSessionToken() {
        return sessionToken;
    }

    public void setSessionToken(String sessionToken) {
        this.sessionToken = sessionToken;
    }

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getTmpSecretId() {
        return tmpSecretId;
    }

    public void setTmpSecretId(String tmpSecretId) {
        this.tmpSecretId = tmpSecretId;
    }

    public String getTmpSecretKey() {
        return tmpSecretKey;
    }

    public void setTmpSecretKey(String tmpSecretKey) {
        this.tmpSecretKey = tmpSecretKey;
    }
}
