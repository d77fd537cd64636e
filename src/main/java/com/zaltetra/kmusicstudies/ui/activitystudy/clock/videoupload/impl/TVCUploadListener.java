/*
 * Receives an upload's progress sizes, then either its success identifiers or a failure code and
 * message.
 */
package com.zaltetra.kmusicstudies.ui.activitystudy.clock.videoupload.impl;

public interface TVCUploadListener {
    void onProgress(long uploadedSize, long totalSize);
    void onSucess(String url,String video_id,String fid);
    void onFailed(int code, String msg);

}
