/*
 * Stand-in for CosXmlService of the Tencent COS XML SDK (not served): the client an upload runs
 * through. It holds the config and the app's credential provider.
 */
package com.tencent.cos.xml;

import android.content.Context;

import com.tencent.qcloud.core.auth.QCloudCredentialProvider;

public class CosXmlService {

    private final Context mContext;
    private final CosXmlServiceConfig mConfig;
    private final QCloudCredentialProvider mCredentialProvider;

    public CosXmlService(Context context, CosXmlServiceConfig config, QCloudCredentialProvider credentialProvider) {
        mContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        mConfig = config;
        mCredentialProvider = credentialProvider;
    }

    public Context getContext() {
        return mContext;
    }

    public CosXmlServiceConfig getConfig() {
        return mConfig;
    }

    public QCloudCredentialProvider getCredentialProvider() {
        return mCredentialProvider;
    }
}
