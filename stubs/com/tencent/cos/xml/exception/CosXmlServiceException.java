/*
 * Stand-in for CosXmlServiceException of the Tencent COS XML SDK (not served): the storage
 * server answered the upload with an error.
 */
package com.tencent.cos.xml.exception;

public class CosXmlServiceException extends Exception {

    private final int mStatusCode;

    public CosXmlServiceException(int statusCode, String message) {
        super(message);
        mStatusCode = statusCode;
    }

    public int getStatusCode() {
        return mStatusCode;
    }
}
