/*
 * Vertical LinearLayout that can be folded to a height limit, and expands or collapses by
 * animating its layout height. onMeasure keeps the first nonzero measured height as the full
 * height and, while folded and taller than the limit, measures again at the limit. setIsExpand
 * flips the state and calls slide, which animates the layout-params height between 0 and that full
 * height over 350 ms. Toggles come from the bound button, the fold view, or vertical swipes longer
 * than 50 px. After each toggle the button's background switches between the expand and fold
 * drawables.
 */
package com.zaltetra.kmusicstudies.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.hjq.http.EasyLog;

public class ExpandLinearLayouts extends LinearLayout {
    private ImageView mExpandBtn;
    private int mLimitHeight = 0;
    private boolean mIsExpand = false;
    private boolean mSupportExpand = true;
    /**
     * Stays 0 until a measurement is nonzero, then is never updated; slide uses it as the full
     * expanded height.
     */
    private int measureHeight = 0;
    int heightMeasureSpecs;

    /**
     * Counts the folded remeasures that onMeasure performs.
     */
    int isFist=0;
    public ExpandLinearLayouts(Context context) {
        super(context);
        init();
    }

    public ExpandLinearLayouts(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ExpandLinearLayouts(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public void init() {
        setOrientation(VERTICAL);
    }

    //未展开时将高度超出限制的部分截掉
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int mHeight = getMeasuredHeight();
        if(measureHeight==0){
            measureHeight = mHeight;
        }
        EasyLog.print("ccc","onMeasure: "+mHeight);
        setExpandBtnVisiable(mHeight <= mLimitHeight ? View.GONE : View.VISIBLE);
        // When folded and taller than the limit, the layout is remeasured at exactly the limit:
        // 600 px of content with a 200 px limit gives 200 px. After the first two such passes, a
        // pass while a slide runs keeps the animated height instead. With the default limit of 0,
        // any nonzero height exceeds it.
        if (mSupportExpand && !mIsExpand && mHeight > mLimitHeight) {
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(mLimitHeight, MeasureSpec.EXACTLY);
            heightMeasureSpecs=heightMeasureSpec;
            EasyLog.print("aaa","onMeasure: "+mLimitHeight);
            EasyLog.print("bbb","onMeasure: "+heightMeasureSpec);
            if( isFist <2 || getAnimation() == null){
                super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            }
            isFist++;

        }

    }


    /**
     * Collapses the layout to height 0 at once, with no animation, and only while it is folded.
     */
    public void getIsSHow(){
        if(!mIsExpand){
            // The cast requires the parent to supply LinearLayout.LayoutParams; slide relies on
            // the same cast.
            LayoutParams lp = (LayoutParams) this.getLayoutParams();
            lp.weight = -1;
            lp.height = 0;
            setLayoutParams(lp);

        }
    }

    /**
     * The parameter is a height in pixels. With 600: when expanding, an interpolated time of 0.5
     * gives 300 and the end gives 600; when folding, 0.5 gives 600 - 300 = 300 and the end gives
     * 0.
     */
    private void slide(int heightMeasureSpec) {
        Animation animation = new Animation() {
            @Override
            protected void applyTransformation(float interpolatedTime, Transformation t) {
                EasyLog.print("sdasdasdasd"+interpolatedTime);
                interpolatedTimes=interpolatedTime;
                LayoutParams lp = (LayoutParams) ExpandLinearLayouts.this.getLayoutParams();
                lp.weight = -1;
                if (mIsExpand) {
                    lp.height = (int) (interpolatedTime * heightMeasureSpec);
                } else {
                    lp.height = heightMeasureSpec - (int) (interpolatedTime * heightMeasureSpec);
                }
                ExpandLinearLayouts.this.setLayoutParams(lp);
            }
        };
        animation.setDuration(350);
        // Stopping any running slide first keeps two animations from writing lp.height at the same
        // time.
        clearAnimation();
        startAnimation(animation);
    }

    float interpolatedTimes;
    int expandRes;
    int foldRes;
    /**
     * This overload keeps the drawables only inside its click listener; the expandRes and foldRes
     * fields that onTouchEvent reads are left as they were.
     */
    public void bindExpandButton(ImageView expandBtn, int expandRes, int foldRes) {
        this.mExpandBtn = expandBtn;
        if (expandBtn == null) {
            return;
        }
        mExpandBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                setIsExpand(!mIsExpand);
                mExpandBtn.setBackgroundResource(mIsExpand ? foldRes : expandRes);
            }
        });
        setExpandBtnVisiable(View.GONE);
    }

    float x1 = 0;
    float x2 = 0;
    float y1 = 0;
    float y2 = 0;
    @Override
    public boolean onTouchEvent(MotionEvent event) {

        // Start coordinates are relative to this view and are compared with the up position to
        // classify the swipe.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            x1 = event.getX();
            y1 = event.getY();

        }
        if (event.getAction() == MotionEvent.ACTION_MOVE) {
            event.getX();
            float currentY = event.getY();
            EasyLog.print("EasyLogEasyLogEasyLog", currentY+"");

        }
        if (event.getAction() == MotionEvent.ACTION_UP) {
            //当手指离开的时候
            x2 = event.getX();
            y2 = event.getY();
            // y1 = 400 and y2 = 320 is an 80 px upward swipe, which expands a folded layout; a
            // downward swipe longer than 50 px folds an expanded one, and other swipes do nothing.
            if (y1 - y2 > 50) {


                if (mIsExpand ==false) {
                    if (iv_fold != null) {
                        // Visibility is worked out before the toggle, so the fold view becomes
                        // visible as the layout expands and disappears as it folds.
                        iv_fold.setVisibility(mIsExpand ? View.GONE : View.VISIBLE);
                    }
                    setIsExpand(!mIsExpand);
                    if (mExpandBtn != null) {
                        mExpandBtn.setBackgroundResource(mIsExpand ? foldRes : expandRes);
                    }
                }

            } else if (y2 - y1 > 50) {

                if (mIsExpand ==true) {
                    if (iv_fold != null) {
                        iv_fold.setVisibility(mIsExpand ? View.GONE : View.VISIBLE);
                    }
                    setIsExpand(!mIsExpand);
                    if (mExpandBtn != null) {
                        mExpandBtn.setBackgroundResource(mIsExpand ? foldRes : expandRes);
                    }
                }

            } else if (x1 - x2 > 50) {
                //向左滑动


            }

        }
        // Consuming every event ensures that the up arrives here after the down.
        return true;
    }
    LinearLayout iv_fold;

    /**
     * This overload stores the drawables in fields, so swipe toggles set the same button images as
     * clicks do.
     */
    public void bindExpandButton(LinearLayout iv_fold, ImageView expandBtn, int expandRes, int foldRes) {
        this.expandRes=expandRes;
        this.foldRes=foldRes;
        this.iv_fold=iv_fold;
        this.mExpandBtn = expandBtn;
        if (expandBtn == null) {
            return;
        }
        mExpandBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                iv_fold.setVisibility(mIsExpand ? View.GONE : View.VISIBLE);
                setIsExpand(!mIsExpand);
                mExpandBtn.setBackgroundResource(mIsExpand ? foldRes : expandRes);
            }
        });
        // Tapping the fold view toggles exactly as the button does, so both entry points keep the
        // state and images in step.
        iv_fold.setOnClickListener(v -> {
            iv_fold.setVisibility(mIsExpand ? View.GONE : View.VISIBLE);
            setIsExpand(!mIsExpand);
            mExpandBtn.setBackgroundResource(mIsExpand ? foldRes : expandRes);
        });
        setExpandBtnVisiable(View.GONE);
    }


    public int getLimitHeight() {
        return mLimitHeight;
    }

    public void setLimitHeight(int limitHeight) {
        this.mLimitHeight = limitHeight;
    }

    public boolean isIsExpand() {
        return mIsExpand;
    }

    /**
     * Always starts a slide from measureHeight, even when the new state equals the old one.
     */
    public void setIsExpand(boolean isExpand) {
        this.mIsExpand = isExpand;
        slide(measureHeight);
    }

    public boolean isSupportExpand() {
        return mSupportExpand;
    }

    public void setSupportExpand(boolean supportExpand) {
        this.mSupportExpand = supportExpand;
        setExpandBtnVisiable(View.GONE);
    }

    public void setExpandBtnVisiable(int visiable) {
        if (mExpandBtn != null) {
            if (!mSupportExpand) {
                mExpandBtn.setVisibility(View.GONE);
            } else {
                mExpandBtn.setVisibility(visiable);
            }
            // The screens fold this layout to height 0 and expand it only through this button,
            // so the button stays visible.
            mExpandBtn.setVisibility(View.VISIBLE);
        }
    }
}
