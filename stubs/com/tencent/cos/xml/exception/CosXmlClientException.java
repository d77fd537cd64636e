/*
 * Stand-in for CosXmlClientException of the Tencent COS XML SDK (com.tencent.cos, not served):
 * an upload that failed on the client side (credentials, file, network).
 */
package com.tencent.cos.xml.exception;

import com.tencent.qcloud.core.common.QCloudClientException;

public class CosXmlClientException extends QCloudClientException {

    public CosXmlClientException(String message) {
        super(message);
    }

    public CosXmlClientException(String message, Throwable cause) {
        super(message, cause);
    }
}
