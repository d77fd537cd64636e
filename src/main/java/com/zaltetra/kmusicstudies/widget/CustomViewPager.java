/*
 * A ViewPager that sizes its height to one registered page. Pages register their views by
 * position. onMeasure measures the current page with unbounded height and fixes the pager to that
 * height. resetHeight selects the position and copies the cached height into the LinearLayout
 * params. A per-registration flag lets a page skip that layout update, and scrollble can make the
 * pager swallow touches to block swiping.
 */
package com.zaltetra.kmusicstudies.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

import com.hjq.http.EasyLog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;

public class CustomViewPager extends ViewPager {
    /**
     * Position whose view drives the height. Only resetHeight changes it.
     */
    private int current;
    /**
     * Height from the last measure pass. resetHeight reuses it rather than measuring again.
     */
    private int height = 0;
    /**
     * Keys are page positions. A null value marks a page registered through the three-argument
     * overload.
     */
    private HashMap<Integer, View> mChildrenViews = new LinkedHashMap<Integer, View>();

    /**
     * Flags in registration order. resetHeight reads them by position, so they match only when
     * pages register as 0, 1, 2 and so on.
     */
    private List<Boolean> booleans = new ArrayList<>();

    public CustomViewPager(Context context) {
        super(context);
    }

    public CustomViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // Never intercepting leaves every touch with the child views first. A swipe starts only
        // through onTouchEvent when no child consumes the touch.
        return false;
    }


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (mChildrenViews.get(current) != null)
            if (mChildrenViews.size() > current) {//防止children未添加时 current造成的数组越界异常
                View child = mChildrenViews.get(current);//获取在当前显示的page
                // UNSPECIFIED lets the page report its full content height instead of being
                // clipped to the pager's height.
                child.measure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
                height = child.getMeasuredHeight();//获取到该view的高度
                EasyLog.print(height + "pppppppppppp");
            }
        if (mChildrenViews.isEmpty()) {
            // No page registered its view: wrap the tallest page.
            height = 0;
            for (int i = 0; i < getChildCount(); i++) {
                getChildAt(i).measure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
                height = Math.max(height, getChildAt(i).getMeasuredHeight());
            }
        }


        // Both branches use the last measured height minus 10, never below 0, e.g. 500 gives 490. Pages stored as
        // null reuse the previous page's height.
        if (mChildrenViews.get(current) != null) {
            super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(Math.max(0, height - 10), MeasureSpec.EXACTLY));//设置height为当前需要显示的page的高度
        } else {
            super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(Math.max(0, height - 10), MeasureSpec.EXACTLY));
        }
    }


    public void resetHeight(int current) {
        this.current = current;

        if (current < booleans.size() && booleans.get(current) != null)
            EasyLog.print(booleans.get(current)+"booleans");

        // A duplicate position adds a flag but does not grow the map, so the flag list is never
        // shorter than the map and this get cannot run past its end. Pages flagged true keep the
        // current layout height.
        if (mChildrenViews.size() > current && !booleans.get(current)) {//children未添加时,调用会出现问题

            // The pager must sit in a LinearLayout, or this cast throws ClassCastException.
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) getLayoutParams();
            if (layoutParams == null) {
                layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, height);
            } else {
                layoutParams.height = height;//设置当前需要显示的view高度
            }

            EasyLog.print(height + "pppppppppppp" + current);
            setLayoutParams(layoutParams);

        }
    }

    /**
     * Registers the position with a null view, so onMeasure keeps the height from the previous
     * page. The flag decides whether resetHeight updates the layout for this page.
     */
    public void setObjectForPosition(View view, int position, boolean is) {
        booleans.add(is);
        mChildrenViews.put(position, null);
    }

    public void setObjectForPosition(View view, int position) {
        // Stores the real view with a false flag, so both onMeasure and resetHeight use this
        // page's measured height.
        booleans.add(false);
        mChildrenViews.put(position, view);
    }

    private boolean scrollble = true;

    @Override
    public boolean onTouchEvent(MotionEvent ev) {

        // Returning true consumes the touch without paging, which disables swiping while children
        // still receive events.
        if (!scrollble) return true;
        else return super.onTouchEvent(ev);
    }

    public boolean isScrollble() {
        return scrollble;
    }

    public void setScrollble(boolean scrollble) {
        this.scrollble = scrollble;
    }
}
