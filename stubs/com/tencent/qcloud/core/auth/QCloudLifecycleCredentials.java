/*
 * Stand-in for QCloudLifecycleCredentials of the Tencent Cloud core SDK (not served): temporary
 * credentials with a validity period. The upload stand-in sends the secret id and session token
 * along with each upload.
 */
package com.tencent.qcloud.core.auth;

public interface QCloudLifecycleCredentials {

    String getSecretId();

    String getToken();

    /**
     * Whether the credentials are still inside their validity period.
     */
    boolean isValid();
}
