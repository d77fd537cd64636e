// Stand-in for MPAndroidChart 3.1 (com.github.mikephil.charting, not served): the radar chart's
// spoke labels (the formatter gets the spoke index).
package com.github.mikephil.charting.components;

public class XAxis extends AxisBase {
}
