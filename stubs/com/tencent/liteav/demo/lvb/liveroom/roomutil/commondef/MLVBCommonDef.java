/*
 * Stand-in for MLVBCommonDef of the MLVB live-room demo module (not served).
 */
package com.tencent.liteav.demo.lvb.liveroom.roomutil.commondef;

public class MLVBCommonDef {

    private MLVBCommonDef() {
    }

    /**
     * How setCustomInfo changes a room field: set it, or increase/decrease a number.
     */
    public enum CustomFieldOp {
        SET,
        INC,
        DEC
    }
}
