// Stand-in for DiscreteScrollView's Pivot (com.yarolegovich.discretescrollview, not served): the
// point of an item its scaling is centred on.
package com.yarolegovich.discretescrollview.transform;

import android.view.View;

public final class Pivot {

    private Pivot() {
    }

    public enum X {
        LEFT, CENTER, RIGHT;

        void apply(View view) {
            view.setPivotX(this == LEFT ? 0 : this == CENTER ? view.getWidth() / 2f : view.getWidth());
        }
    }

    public enum Y {
        TOP, CENTER, BOTTOM;

        void apply(View view) {
            view.setPivotY(this == TOP ? 0 : this == CENTER ? view.getHeight() / 2f : view.getHeight());
        }
    }
}
