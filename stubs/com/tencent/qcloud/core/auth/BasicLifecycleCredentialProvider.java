/*
 * Stand-in for BasicLifecycleCredentialProvider of the Tencent Cloud core SDK (not served). The
 * app subclasses it (MyCredentialProvider in the upload screens) and supplies
 * fetchNewCredentials(); credentials are fetched on first use and again once they expire.
 */
package com.tencent.qcloud.core.auth;

import com.tencent.qcloud.core.common.QCloudClientException;

public abstract class BasicLifecycleCredentialProvider implements QCloudCredentialProvider {

    private QCloudLifecycleCredentials mCredentials;

    @Override
    public synchronized QCloudLifecycleCredentials getCredentials() throws QCloudClientException {
        if (mCredentials == null || !mCredentials.isValid()) {
            try {
                mCredentials = fetchNewCredentials();
            } catch (RuntimeException e) {
                throw new QCloudClientException("fetching credentials failed: " + e, e);
            }
            if (mCredentials == null) {
                throw new QCloudClientException("no credentials");
            }
        }
        return mCredentials;
    }

    protected abstract QCloudLifecycleCredentials fetchNewCredentials() throws QCloudClientException;
}
