// Stand-in for DiscreteScrollView's ScaleTransformer (com.yarolegovich.discretescrollview, not
// served): the centred item at the maximum scale, shrinking to the minimum one item away.
package com.yarolegovich.discretescrollview.transform;

import android.view.View;

public class ScaleTransformer implements DiscreteScrollItemTransformer {

    private float mMaxScale = 1f;
    private float mMinScale = 0.8f;
    private Pivot.X mPivotX = Pivot.X.CENTER;
    private Pivot.Y mPivotY = Pivot.Y.CENTER;

    @Override
    public void transformItem(View item, float position) {
        mPivotX.apply(item);
        mPivotY.apply(item);
        float closeness = 1f - Math.min(1f, Math.abs(position));
        float scale = mMinScale + (mMaxScale - mMinScale) * closeness;
        item.setScaleX(scale);
        item.setScaleY(scale);
    }

    public static class Builder {

        private final ScaleTransformer mTransformer = new ScaleTransformer();

        public Builder setMaxScale(float scale) {
            mTransformer.mMaxScale = scale;
            return this;
        }

        public Builder setMinScale(float scale) {
            mTransformer.mMinScale = scale;
            return this;
        }

        public Builder setPivotX(Pivot.X pivot) {
            mTransformer.mPivotX = pivot;
            return this;
        }

        public Builder setPivotY(Pivot.Y pivot) {
            mTransformer.mPivotY = pivot;
            return this;
        }

        public ScaleTransformer build() {
            return mTransformer;
        }
    }
}
