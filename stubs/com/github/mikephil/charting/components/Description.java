// Stand-in for MPAndroidChart 3.1 (com.github.mikephil.charting, not served): a text drawn in
// the chart's bottom-right corner (empty by default).
package com.github.mikephil.charting.components;

public class Description extends ComponentBase {

    private String mText = "";

    public String getText() {
        return mText;
    }

    public void setText(String text) {
        mText = text == null ? "" : text;
    }
}
