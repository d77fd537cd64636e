/*
 * Stand-in for TCELKReportMgr of the Xiaozhibo demo module (not served): the real one reports
 * playback events to Tencent's ELK log service. Here the events go to the Android log.
 */
package com.tencent.qcloud.xiaozhibo.common.report;

import android.util.Log;

public class TCELKReportMgr {

    private static final TCELKReportMgr INSTANCE = new TCELKReportMgr();

    private TCELKReportMgr() {
    }

    public static TCELKReportMgr getInstance() {
        return INSTANCE;
    }

    public void reportELK(String type, String userId, long code, String message, Object callback) {
        Log.i("TCELKReportMgr", type + " user=" + userId + " code=" + code + " " + message);
    }
}
