// Stand-in for Broccoli's PlaceholderParameter (me.samlss.broccoli, not served): a view and the
// drawable that covers it while it is a placeholder.
package me.samlss.broccoli;

import android.graphics.drawable.Drawable;
import android.view.View;

public final class PlaceholderParameter {

    private final View mView;
    private final Drawable mDrawable;

    private PlaceholderParameter(View view, Drawable drawable) {
        mView = view;
        mDrawable = drawable;
    }

    View getView() {
        return mView;
    }

    Drawable getDrawable() {
        return mDrawable;
    }

    public static final class Builder {

        private View mView;
        private Drawable mDrawable;

        public Builder setView(View view) {
            mView = view;
            return this;
        }

        public Builder setDrawable(Drawable drawable) {
            mDrawable = drawable;
            return this;
        }

        public PlaceholderParameter build() {
            return new PlaceholderParameter(mView, mDrawable);
        }
    }
}
