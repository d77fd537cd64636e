/*
 * Stand-in for SessionQCloudCredentials of the Tencent Cloud core SDK (not served): a temporary
 * secret id/key with a session token, valid from startTime to expiredTime (epoch seconds). The
 * app builds them from the signature its server hands out (common/qCloudImgSign).
 */
package com.tencent.qcloud.core.auth;

public class SessionQCloudCredentials implements QCloudLifecycleCredentials {

    private final String mSecretId;
    private final String mSecretKey;
    private final String mToken;
    private final long mStartTime;
    private final long mExpiredTime;

    public SessionQCloudCredentials(String secretId, String secretKey, String token, long startTime, long expiredTime) {
        mSecretId = secretId;
        mSecretKey = secretKey;
        mToken = token;
        mStartTime = startTime;
        mExpiredTime = expiredTime;
    }

    @Override
    public String getSecretId() {
        return mSecretId;
    }

    public String getSecretKey() {
        return mSecretKey;
    }

    @Override
    public String getToken() {
        return mToken;
    }

    @Override
    public boolean isValid() {
        long now = System.currentTimeMillis() / 1000;
        return now >= mStartTime - 60 && now < mExpiredTime;
    }
}
