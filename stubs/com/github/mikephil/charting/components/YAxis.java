// Stand-in for MPAndroidChart 3.1 (com.github.mikephil.charting, not served): the radar chart's
// value scale (its minimum and maximum bound the web).
package com.github.mikephil.charting.components;

public class YAxis extends AxisBase {
}
