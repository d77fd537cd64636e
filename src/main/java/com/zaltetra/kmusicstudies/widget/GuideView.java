/*
 * Dims the whole activity window except for a hole around a target view, and places a hint view
 * beside that hole. Builder creates one GuideView and writes its fields directly, and build
 * returns that instance. show attaches it at full size to the activity's decor view and adds the
 * hint as a child. Each layout pass recomputes the hole from the target's screen position relative
 * to this view and positions the hint, and onDraw paints the dim colour and then clears the hole
 * shape. hide detaches the view, and the same instance can be shown again.
 */
package com.zaltetra.kmusicstudies.widget;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * A first-use hint laid over the whole screen: the screen is dimmed except for a hole around the
 * target view (a rectangle or a circle), and the hint view is placed next to the target in the
 * chosen direction. A tap anywhere calls the OnClickCallback (which usually hides it).
 */
public class GuideView extends FrameLayout {

    public enum Direction {
        LEFT, TOP, RIGHT, BOTTOM, LEFT_TOP, LEFT_BOTTOM, RIGHT_TOP, RIGHT_BOTTOM
    }

    public enum MyShape {
        CIRCULAR, ELLIPSE, RECTANGULAR
    }

    public interface OnClickCallback {
        void onClickedGuideView();
    }

    private View mTargetView;
    private View mCustomGuideView;
    private Direction mDirection = Direction.BOTTOM;
    private MyShape mShape = MyShape.RECTANGULAR;
    private int mRadius;
    /**
     * ARGB black with an alpha of 0xB2, about 70% opaque.
     */
    private int mBgColor = 0xB2000000;
    private OnClickCallback mCallback;
    private boolean mShowing;

    private final Paint mHolePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mHole = new RectF();
    private final int[] mLocation = new int[2];
    private final int[] mOwnLocation = new int[2];

    private GuideView(Context context) {
        super(context);
        // ViewGroups skip onDraw by default; without this line the screen would not be dimmed.
        setWillNotDraw(false);
        // A software layer gives the view its own bitmap, so the CLEAR paint erases the dim to
        // transparent pixels through which the screen under the guide shows.
        setLayerType(LAYER_TYPE_SOFTWARE, null);
        mHolePaint.setColor(Color.TRANSPARENT);
        mHolePaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        // Being clickable makes the guide take every tap, inside the hole too, so the views
        // beneath never receive it.
        setClickable(true);
        setOnClickListener(v -> {
            if (mCallback != null) {
                mCallback.onClickedGuideView();
            }
        });
    }

    public boolean isShowing() {
        return mShowing;
    }

    /** Lays the guide over the activity's window. */
    public void show() {
        // Adding the view to the decor view a second time would throw, because it already has a
        // parent.
        if (mShowing) {
            return;
        }
        Activity activity = findActivity(getContext());
        // Without an activity in the context chain, show does nothing and isShowing stays false.
        if (activity == null) {
            return;
        }
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        decor.addView(this, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        // hide removes only the guide and the hint stays its child, so a second show does not add
        // the hint again.
        if (mCustomGuideView != null && mCustomGuideView.getParent() == null) {
            addView(mCustomGuideView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        }
        mShowing = true;
        // The layout pass that follows computes the hole and places the hint.
        requestLayout();
    }

    public void hide() {
        if (!mShowing) {
            return;
        }
        mShowing = false;
        if (getParent() instanceof ViewGroup) {
            ((ViewGroup) getParent()).removeView(this);
        }
    }

    private static Activity findActivity(Context context) {
        // Unwraps ContextWrapper layers, such as a themed wrapper around an activity, until it
        // reaches an activity.
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    /** The target's rectangle in this view's coordinates. */
    private void computeHole() {
        // With no target, or a target of zero width or height, the hole stays empty: onDraw only
        // dims, and onLayout leaves the hint where FrameLayout put it.
        mHole.setEmpty();
        if (mTargetView == null) {
            return;
        }
        mTargetView.getLocationOnScreen(mLocation);
        getLocationOnScreen(mOwnLocation);
        // Both positions are screen coordinates, so the difference is relative to this view, e.g.
        // a target at (100, 400) and a guide at (0, 24) give a hole starting at (100, 376).
        float left = mLocation[0] - mOwnLocation[0];
        float top = mLocation[1] - mOwnLocation[1];
        mHole.set(left, top, left + mTargetView.getWidth(), top + mTargetView.getHeight());
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        computeHole();
        if (mCustomGuideView == null || mHole.isEmpty()) {
            return;
        }
        // The hint's size comes from FrameLayout's measure pass.
        int w = mCustomGuideView.getMeasuredWidth();
        int h = mCustomGuideView.getMeasuredHeight();
        float x;
        float y;
        // The hint's corner is set against the hole's edges, e.g. BOTTOM with a hole of (100, 376,
        // 300, 456) puts the hint's top-left corner at (100, 456).
        switch (mDirection) {
            case LEFT:
                x = mHole.left - w;
                y = mHole.top;
                break;
            case TOP:
                x = mHole.left;
                y = mHole.top - h;
                break;
            case RIGHT:
                x = mHole.right;
                y = mHole.top;
                break;
            case LEFT_TOP:
                x = mHole.left - w;
                y = mHole.top - h;
                break;
            case LEFT_BOTTOM:
                x = mHole.left - w;
                y = mHole.bottom;
                break;
            case RIGHT_TOP:
                x = mHole.right;
                y = mHole.top - h;
                break;
            case RIGHT_BOTTOM:
                x = mHole.right;
                y = mHole.bottom;
                break;
            case BOTTOM:
            default:
                x = mHole.left;
                y = mHole.bottom;
                break;
        }
        // Clamps the hint inside the guide, e.g. LEFT with a 150-wide hint and a hole left edge of
        // 100 gives x = -50, which becomes 0; a hint wider than the guide is placed at 0.
        x = Math.max(0, Math.min(x, getWidth() - w));
        y = Math.max(0, Math.min(y, getHeight() - h));
        // This replaces the position super.onLayout gave the hint.
        mCustomGuideView.layout((int) x, (int) y, (int) x + w, (int) y + h);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawColor(mBgColor);
        if (mHole.isEmpty()) {
            return;
        }
        switch (mShape) {
            case CIRCULAR:
                // With no radius set, the circle's radius is half the hole's longer side, e.g. a
                // 200 by 80 hole gives 100, which spans the target's width.
                float radius = mRadius > 0 ? mRadius : Math.max(mHole.width(), mHole.height()) / 2;
                canvas.drawCircle(mHole.centerX(), mHole.centerY(), radius, mHolePaint);
                break;
            case ELLIPSE:
                canvas.drawOval(mHole, mHolePaint);
                break;
            case RECTANGULAR:
            default:
                // mRadius also rounds the rectangle's corners; 0 gives square corners.
                canvas.drawRoundRect(mHole, mRadius, mRadius, mHolePaint);
                break;
        }
    }

    public static class Builder {

        /**
         * Each setter writes straight into this one view, so build returns the same instance every
         * time and setter calls made after build still change it.
         */
        private final GuideView mGuideView;

        private Builder(Context context) {
            mGuideView = new GuideView(context);
        }

        public static Builder newInstance(Context context) {
            return new Builder(context);
        }

        public Builder setTargetView(View target) {
            mGuideView.mTargetView = target;
            return this;
        }

        public Builder setCustomGuideView(View view) {
            mGuideView.mCustomGuideView = view;
            return this;
        }

        public Builder setDirction(Direction direction) {
            mGuideView.mDirection = direction;
            return this;
        }

        public Builder setShape(MyShape shape) {
            mGuideView.mShape = shape;
            return this;
        }

        public Builder setRadius(int radius) {
            mGuideView.mRadius = radius;
            return this;
        }

        public Builder setBgColor(int color) {
            mGuideView.mBgColor = color;
            return this;
        }

        public Builder setOnclickListener(OnClickCallback callback) {
            mGuideView.mCallback = callback;
            return this;
        }

        public GuideView build() {
            return mGuideView;
        }
    }
}
