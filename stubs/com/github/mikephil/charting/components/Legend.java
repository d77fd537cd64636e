// Stand-in for MPAndroidChart 3.1 (com.github.mikephil.charting, not served): the colour key of
// the data sets, drawn below the chart.
package com.github.mikephil.charting.components;

public class Legend extends ComponentBase {
}
