/*
 * Draws a horizontal row of star ImageViews whose images follow a float score, with full, half and
 * empty star drawables from attributes or bundled defaults. setStar clamps the score to 0..star
 * count and repaints every star. When the clickable flag is set, lifting a finger over a star sets
 * a whole-number score and notifies the listener.
 */
package com.zaltetra.kmusicstudies.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;

import com.zaltetra.kmusicstudies.R;

/**
 * A row of stars for tutor ratings. setStar shows a score (halves allowed); while clickable, a
 * tap on a star sets the score to that star's number. getRating gives the whole stars shown.
 */
public class RatingBar extends LinearLayout {

    public interface OnRatingChangeListener {
        void onRatingChange(float rating);
    }

    private int mStarCount;
    private int mStarSize;
    private int mStarPadding;
    private Drawable mStarEmpty;
    private Drawable mStarFill;
    private Drawable mStarHalf;
    private boolean mClickable;
    private float mRating;
    private OnRatingChangeListener mListener;

    public RatingBar(Context context) {
        this(context, null);
    }

    public RatingBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        float density = getResources().getDisplayMetrics().density;
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.RatingBar);
        // Defaults: 5 stars, 14dp each, 3dp gap, not clickable, score 0.
        mStarCount = array.getInt(R.styleable.RatingBar_rb_starCount, 5);
        mStarSize = array.getDimensionPixelSize(R.styleable.RatingBar_rb_starImageSize, (int) (14 * density));
        mStarPadding = array.getDimensionPixelSize(R.styleable.RatingBar_rb_starPadding, (int) (3 * density));
        mStarEmpty = array.getDrawable(R.styleable.RatingBar_rb_starEmpty);
        mStarFill = array.getDrawable(R.styleable.RatingBar_rb_starFill);
        mStarHalf = array.getDrawable(R.styleable.RatingBar_rb_starHalf);
        mClickable = array.getBoolean(R.styleable.RatingBar_rb_clickable, false);
        float rating = array.getFloat(R.styleable.RatingBar_rb_rating, 0);
        array.recycle();
        if (mStarEmpty == null) {
            mStarEmpty = ContextCompat.getDrawable(context, R.drawable.widget_star_empty);
        }
        if (mStarFill == null) {
            mStarFill = ContextCompat.getDrawable(context, R.drawable.widget_star_fill);
        }
        if (mStarHalf == null) {
            mStarHalf = ContextCompat.getDrawable(context, R.drawable.widget_star_half);
        }
        for (int i = 0; i < mStarCount; i++) {
            ImageView star = new ImageView(context);
            LayoutParams params = new LayoutParams(mStarSize, mStarSize);
            if (i > 0) {
                // The gap goes before each star but the first, so n stars take n sizes plus n-1
                // gaps.
                params.leftMargin = mStarPadding;
            }
            star.setScaleType(ImageView.ScaleType.FIT_CENTER);
            addView(star, params);
        }
        // Stars are only painted here, after all the children exist, because setStar walks the
        // child views.
        setStar(rating);
    }

    public void setOnRatingChangeListener(OnRatingChangeListener listener) {
        mListener = listener;
    }

    @Override
    public void setClickable(boolean clickable) {
        // Only this view's flag is stored, without calling the View version; onTouchEvent reads
        // this flag.
        mClickable = clickable;
    }

    @Override
    public boolean isClickable() {
        return mClickable;
    }

    /** Shows this score: full stars, then a half star for a fraction of .5 or more. */
    public void setStar(float rating) {
        if (rating < 0) {
            rating = 0;
        }
        if (rating > mStarCount) {
            rating = mStarCount;
        }
        mRating = rating;
        int full = (int) rating;
        // For 3.7: full is 3 and 0.7 is at least 0.5, so stars 0-2 are filled, star 3 is half and
        // star 4 empty. For 2.4, two stars are filled and the rest are empty.
        boolean half = rating - full >= 0.5f;
        for (int i = 0; i < getChildCount(); i++) {
            ImageView star = (ImageView) getChildAt(i);
            if (i < full) {
                // Each star gets a fresh, mutated copy of the drawable, so changing one star's
                // drawable does not affect the others.
                star.setImageDrawable(mStarFill.getConstantState().newDrawable().mutate());
            } else if (i == full && half) {
                star.setImageDrawable(mStarHalf.getConstantState().newDrawable().mutate());
            } else {
                star.setImageDrawable(mStarEmpty.getConstantState().newDrawable().mutate());
            }
        }
    }

    /** The whole stars shown, e.g. 3 for 3.5. */
    public int getRating() {
        return (int) mRating;
    }

    public float getStar() {
        // The clamped score as given to setStar, fractions kept.
        return mRating;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!mClickable) {
            // Returning false lets touches fall through to the parent when rating is off.
            return false;
        }
        if (event.getAction() == MotionEvent.ACTION_UP) {
            for (int i = 0; i < getChildCount(); i++) {
                // Each star owns up to the middle of the gap after it. With 14px stars and 3px
                // gaps, star 0 ends at 15.5 and star 1 at 32.5, so a lift at x 20 gives a score of
                // 2. A lift past the last boundary changes nothing.
                if (event.getX() < getChildAt(i).getRight() + mStarPadding / 2f) {
                    setStar(i + 1);
                    if (mListener != null) {
                        mListener.onRatingChange(i + 1);
                    }
                    break;
                }
            }
        }
        // Consuming ACTION_DOWN is what keeps the ACTION_UP coming to this view.
        return true;
    }
}
