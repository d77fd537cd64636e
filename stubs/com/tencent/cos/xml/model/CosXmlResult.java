/*
 * Stand-in for CosXmlResult of the Tencent COS XML SDK (not served): the outcome of an upload,
 * with the URL the stored object is served from.
 */
package com.tencent.cos.xml.model;

public class CosXmlResult {

    public int httpCode;
    public String httpMessage;
    public String accessUrl;

    public String printResult() {
        return httpCode + " " + httpMessage + "\n" + accessUrl;
    }
}
