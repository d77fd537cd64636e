/*
 * Stand-in for QCloudCredentialProvider of the Tencent Cloud core SDK (not served): where the
 * COS client gets its credentials from.
 */
package com.tencent.qcloud.core.auth;

import com.tencent.qcloud.core.common.QCloudClientException;

public interface QCloudCredentialProvider {

    QCloudLifecycleCredentials getCredentials() throws QCloudClientException;
}
