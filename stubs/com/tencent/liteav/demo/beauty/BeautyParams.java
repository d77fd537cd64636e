/*
 * Stand-in for BeautyParams of the Tencent beauty demo module (com.tencent.liteav.demo.beauty,
 * not served): the starting beauty settings (smooth style, beauty 4, whiteness 1, ruddiness 0)
 * that LiveAudienceActivity applies before joining as co-anchor.
 */
package com.tencent.liteav.demo.beauty;

public class BeautyParams {

    /** 0 smooth, 1 natural. */
    public int mBeautyStyle = 0;
    public float mBeautyLevel = 4;
    public float mWhiteLevel = 1;
    public float mRuddyLevel = 0;
}
