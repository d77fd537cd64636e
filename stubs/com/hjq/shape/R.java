// Stand-in for ShapeView's R class (com.hjq.shape, not served): the app binds views with
// com.hjq.shape.R.id.scrollView, an id the library re-exported; it is the app's own id of that name.
package com.hjq.shape;

public final class R {

    private R() {
    }

    public static final class id {

        public static final int scrollView = com.zaltetra.kmusicstudies.R.id.scrollView;

        private id() {
        }
    }
}
