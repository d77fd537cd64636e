// Stand-in for TextBannerView (com.superluo.textbannerlibrary, not served): shows one line of a
// list of texts at a time; while running it moves on to the next every few seconds, sliding it
// in from below; a tap reports the text shown and its position. XML attributes
// (res/values/stubs_attrs.xml): setInterval, setAnimDuration, setTextColor, setTextSize,
// setGravity (left | center | right), setSingleLine.
package com.superluo.textbannerlibrary;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.zaltetra.kmusicstudies.R;

import java.util.ArrayList;
import java.util.List;

public class TextBannerView extends FrameLayout {

    private final ViewFlipper mFlipper;
    private final List<String> mDatas = new ArrayList<>();
    private int mInterval = 3000;
    private int mAnimDuration = 500;
    private int mTextColor = Color.BLACK;
    private float mTextSizePx;
    private int mGravity = Gravity.START | Gravity.CENTER_VERTICAL;
    private boolean mSingleLine = true;
    private ITextBannerItemClickListener mListener;
    private boolean mRunning;

    private final Runnable mFlip = new Runnable() {
        @Override
        public void run() {
            if (!mRunning || mDatas.size() < 2) {
                return;
            }
            mFlipper.showNext();
            postDelayed(this, mInterval + mAnimDuration);
        }
    };

    public TextBannerView(Context context) {
        this(context, null);
    }

    public TextBannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTextSizePx = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14, getResources().getDisplayMetrics());
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.TextBannerView);
            mInterval = a.getInteger(R.styleable.TextBannerView_setInterval, mInterval);
            mAnimDuration = a.getInteger(R.styleable.TextBannerView_setAnimDuration, mAnimDuration);
            mTextColor = a.getColor(R.styleable.TextBannerView_setTextColor, mTextColor);
            mTextSizePx = a.getDimension(R.styleable.TextBannerView_setTextSize, mTextSizePx);
            int gravity = a.getInt(R.styleable.TextBannerView_setGravity, 0);
            mGravity = (gravity == 1 ? Gravity.CENTER_HORIZONTAL : gravity == 2 ? Gravity.END : Gravity.START)
                    | Gravity.CENTER_VERTICAL;
            mSingleLine = a.getBoolean(R.styleable.TextBannerView_setSingleLine, true);
            a.recycle();
        }
        mFlipper = new ViewFlipper(context);
        addView(mFlipper, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        Animation in = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_PARENT, 1f, Animation.RELATIVE_TO_PARENT, 0);
        in.setDuration(mAnimDuration);
        Animation out = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_PARENT, 0, Animation.RELATIVE_TO_PARENT, -1f);
        out.setDuration(mAnimDuration);
        mFlipper.setInAnimation(in);
        mFlipper.setOutAnimation(out);
        mFlipper.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                int position = mFlipper.getDisplayedChild();
                if (mListener != null && position >= 0 && position < mDatas.size()) {
                    mListener.onItemClick(mDatas.get(position), position);
                }
            }
        });
    }

    public void setDatas(List<String> datas) {
        mDatas.clear();
        if (datas != null) {
            mDatas.addAll(datas);
        }
        mFlipper.removeAllViews();
        for (String data : mDatas) {
            TextView view = new TextView(getContext());
            view.setText(data);
            view.setTextColor(mTextColor);
            view.setTextSize(TypedValue.COMPLEX_UNIT_PX, mTextSizePx);
            view.setGravity(mGravity);
            view.setSingleLine(mSingleLine);
            view.setEllipsize(TextUtils.TruncateAt.END);
            mFlipper.addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
        if (mRunning) {
            removeCallbacks(mFlip);
            postDelayed(mFlip, mInterval);
        }
    }

    public void setItemOnClickListener(ITextBannerItemClickListener listener) {
        mListener = listener;
    }

    public void startViewAnimator() {
        if (mRunning) {
            return;
        }
        mRunning = true;
        removeCallbacks(mFlip);
        postDelayed(mFlip, mInterval);
    }

    public void stopViewAnimator() {
        mRunning = false;
        removeCallbacks(mFlip);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        removeCallbacks(mFlip);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (mRunning) {
            removeCallbacks(mFlip);
            postDelayed(mFlip, mInterval);
        }
    }
}
