/*
 * Stand-in for TXBeautyManager of the Tencent LiteAV SDK (native code, cannot load under
 * Robolectric). It holds the beauty settings the live room applies (LiveAudienceActivity sets
 * them from BeautyParams); with no camera stream here they are only kept and logged.
 */
package com.tencent.liteav.beauty;

import android.util.Log;

public class TXBeautyManager {

    private static final String TAG = "TXBeautyManager";

    private int mBeautyStyle;
    private float mBeautyLevel;
    private float mWhitenessLevel;
    private float mRuddyLevel;

    public void setBeautyStyle(int beautyStyle) {
        mBeautyStyle = beautyStyle;
        Log.d(TAG, "beauty style " + beautyStyle);
    }

    public void setBeautyLevel(float beautyLevel) {
        mBeautyLevel = beautyLevel;
        Log.d(TAG, "beauty level " + beautyLevel);
    }

    public void setWhitenessLevel(float whitenessLevel) {
        mWhitenessLevel = whitenessLevel;
        Log.d(TAG, "whiteness level " + whitenessLevel);
    }

    public void setRuddyLevel(float ruddyLevel) {
        mRuddyLevel = ruddyLevel;
        Log.d(TAG, "ruddy level " + ruddyLevel);
    }
}
