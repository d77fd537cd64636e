/*
 * Stand-in for TransferState of the Tencent COS XML SDK (not served): the states an upload task
 * passes through.
 */
package com.tencent.cos.xml.transfer;

public enum TransferState {
    WAITING,
    IN_PROGRESS,
    COMPLETED,
    FAILED
}
