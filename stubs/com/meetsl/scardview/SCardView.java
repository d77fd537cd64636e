// Stand-in for SCardView (com.meetsl.scardview, not served): a card (rounded corners, elevation
// shadow, background colour) around its content; androidx CardView does the drawing, so its XML
// attributes apply (app:cardCornerRadius, app:cardElevation, app:cardBackgroundColor, ...).
package com.meetsl.scardview;

import android.content.Context;
import android.util.AttributeSet;

import androidx.cardview.widget.CardView;

public class SCardView extends CardView {

    public SCardView(Context context) {
        super(context);
    }

    public SCardView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
