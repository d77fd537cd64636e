/*
 * Stand-in for TransferConfig of the Tencent COS XML SDK (not served). The app uses the defaults
 * only; uploads always go in one request.
 */
package com.tencent.cos.xml.transfer;

public class TransferConfig {

    private TransferConfig() {
    }

    public static class Builder {

        public TransferConfig build() {
            return new TransferConfig();
        }
    }
}
