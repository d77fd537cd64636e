/*
 * Stand-in for QCloudClientException of the Tencent Cloud core SDK (com.tencent.qcloud.core,
 * not served). A failure on the client side: bad credentials, missing file, no network.
 */
package com.tencent.qcloud.core.common;

public class QCloudClientException extends Exception {

    public QCloudClientException(String message) {
        super(message);
    }

    public QCloudClientException(String message, Throwable cause) {
        super(message, cause);
    }

    public QCloudClientException(Throwable cause) {
        super(cause);
    }
}
