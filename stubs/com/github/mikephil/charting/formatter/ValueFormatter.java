// Stand-in for MPAndroidChart 3.1 (com.github.mikephil.charting, not served): turns axis values
// into label texts; subclasses override getFormattedValue.
package com.github.mikephil.charting.formatter;

public abstract class ValueFormatter {

    public String getFormattedValue(float value) {
        if (value == (long) value) {
            return String.valueOf((long) value);
        }
        return String.valueOf(value);
    }
}
