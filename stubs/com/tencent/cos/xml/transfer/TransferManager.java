/*
 * Stand-in for TransferManager of the Tencent COS XML SDK (not served): makes upload tasks. See
 * COSXMLUploadTask for where the file goes.
 */
package com.tencent.cos.xml.transfer;

import com.tencent.cos.xml.CosXmlService;

public class TransferManager {

    private final CosXmlService mService;
    private final TransferConfig mConfig;

    public TransferManager(CosXmlService service, TransferConfig config) {
        mService = service;
        mConfig = config;
    }

    /**
     * A task that uploads the local file srcPath as object cosPath; it starts on resume().
     * uploadId (resuming a multipart upload) is not used: uploads are single requests.
     */
    public COSXMLUploadTask upload(String bucket, String cosPath, String srcPath, String uploadId) {
        return new COSXMLUploadTask(mService, bucket, cosPath, srcPath);
    }
}
