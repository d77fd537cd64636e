/*
 * Stand-in for CosXmlRequest of the Tencent COS XML SDK (not served): the request an upload
 * result belongs to.
 */
package com.tencent.cos.xml.model;

public class CosXmlRequest {

    private final String mBucket;
    private final String mCosPath;

    public CosXmlRequest(String bucket, String cosPath) {
        mBucket = bucket;
        mCosPath = cosPath;
    }

    public String getBucket() {
        return mBucket;
    }

    public String getCosPath() {
        return mCosPath;
    }
}
