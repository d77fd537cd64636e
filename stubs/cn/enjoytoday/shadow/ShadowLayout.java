// Stand-in for ShadowLayout (cn.enjoytoday.shadow, not served): a FrameLayout that draws a soft
// shadow and a rounded background behind its content, which is inset by the shadow's size.
// XML attributes (res/values/stubs_attrs.xml): shadowColor, shadowRadius, shadowDx, shadowDy,
// shadowCornerRadius, shadowBgColor.
package cn.enjoytoday.shadow;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.zaltetra.kmusicstudies.R;

public class ShadowLayout extends FrameLayout {

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mRect = new RectF();
    private int mShadowColor = Color.parseColor("#33000000");
    private float mShadowRadius;
    private float mDx;
    private float mDy;
    private float mCornerRadius;
    private int mBgColor = Color.WHITE;

    public ShadowLayout(Context context) {
        this(context, null);
    }

    public ShadowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        mShadowRadius = 6 * density;
        mCornerRadius = 6 * density;
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ShadowLayout);
            mShadowColor = a.getColor(R.styleable.ShadowLayout_shadowColor, mShadowColor);
            mShadowRadius = a.getDimension(R.styleable.ShadowLayout_shadowRadius, mShadowRadius);
            mDx = a.getDimension(R.styleable.ShadowLayout_shadowDx, 0);
            mDy = a.getDimension(R.styleable.ShadowLayout_shadowDy, 0);
            mCornerRadius = a.getDimension(R.styleable.ShadowLayout_shadowCornerRadius, mCornerRadius);
            mBgColor = a.getColor(R.styleable.ShadowLayout_shadowBgColor, mBgColor);
            a.recycle();
        }
        // shadow layers are drawn in software
        setLayerType(LAYER_TYPE_SOFTWARE, null);
        setWillNotDraw(false);
        int inset = (int) Math.ceil(mShadowRadius);
        setPadding(getPaddingLeft() + inset + (int) Math.max(0, -mDx), getPaddingTop() + inset + (int) Math.max(0, -mDy),
                getPaddingRight() + inset + (int) Math.max(0, mDx), getPaddingBottom() + inset + (int) Math.max(0, mDy));
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        float inset = mShadowRadius;
        mRect.set(inset + Math.max(0, -mDx), inset + Math.max(0, -mDy),
                getWidth() - inset - Math.max(0, mDx), getHeight() - inset - Math.max(0, mDy));
        mPaint.setColor(mBgColor);
        mPaint.setShadowLayer(mShadowRadius, mDx, mDy, mShadowColor);
        canvas.drawRoundRect(mRect, mCornerRadius, mCornerRadius, mPaint);
        mPaint.clearShadowLayer();
        super.dispatchDraw(canvas);
    }
}
