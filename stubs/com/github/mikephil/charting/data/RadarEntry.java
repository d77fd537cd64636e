// Stand-in for MPAndroidChart 3.1 (com.github.mikephil.charting, not served): one value of a
// radar data set (its position on the spokes is its index in the set).
package com.github.mikephil.charting.data;

public class RadarEntry {

    private final float mValue;

    public RadarEntry(float value) {
        mValue = value;
    }

    public float getValue() {
        return mValue;
    }
}
