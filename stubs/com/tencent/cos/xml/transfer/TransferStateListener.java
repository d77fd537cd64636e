/*
 * Stand-in for TransferStateListener of the Tencent COS XML SDK (not served).
 */
package com.tencent.cos.xml.transfer;

public interface TransferStateListener {

    void onStateChanged(TransferState state);
}
