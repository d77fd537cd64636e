/*
 * Stand-in for CosXmlServiceConfig of the Tencent COS XML SDK (not served). The app id and
 * region name the COS account; the stand-in uploads to the app's own server instead, so they are
 * only kept for the log.
 */
package com.tencent.cos.xml;

public class CosXmlServiceConfig {

    private final String mAppid;
    private final String mRegion;
    private final boolean mDebuggable;

    private CosXmlServiceConfig(Builder builder) {
        mAppid = builder.mAppid;
        mRegion = builder.mRegion;
        mDebuggable = builder.mDebuggable;
    }

    public String getAppid() {
        return mAppid;
    }

    public String getRegion() {
        return mRegion;
    }

    public boolean isDebuggable() {
        return mDebuggable;
    }

    public static class Builder {
        private String mAppid;
        private String mRegion;
        private boolean mDebuggable;

        public Builder setAppidAndRegion(String appid, String region) {
            mAppid = appid;
            mRegion = region;
            return this;
        }

        public Builder setDebuggable(boolean debuggable) {
            mDebuggable = debuggable;
            return this;
        }

        public CosXmlServiceConfig builder() {
            return new CosXmlServiceConfig(this);
        }
    }
}
