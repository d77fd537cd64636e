/*
 * Floating player widget that inflates a layout with play, close and picture views and lets the
 * user drag it inside its parent. onTouchEvent takes every touch. Down records the start point and
 * time, notes whether the touch began over the close view or over the picture or play views, and
 * caches the parent's size. Move shifts the view by the raw delta, clamped to the parent, but only
 * when the gesture began over picture or play. Up counts a gesture shorter than 300 ms that moved
 * under 10 px on each axis as a tap: a tap on close reports "delete", and any other tap arms the
 * picture's click listener to report "pic".
 */
package com.zaltetra.kmusicstudies.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.hjq.http.EasyLog;
import com.zaltetra.kmusicstudies.R;
import com.zaltetra.kmusicstudies.utils.ImageLoaderUtil;

public class DragView  extends FrameLayout {
    /**
     * Raw screen position of the previous event, so each move applies only the delta since then.
     */
    private int lastX;
    private int lastY;
    private ViewGroup parent;
    /**
     * Cached on down and used as the clamp bounds on move; they keep their earlier values (0 at
     * first) if the view has no parent.
     */
    private int pHeight;
    private int rawY;
    private int rawX;
    private int pWidth;
    private ImageView iv_play;
    private ImageView iv_close;
    private MusicButton iv_pic;
    private OnDragViewClickListener dragViewClickListener;
    private boolean isIvClose = false;
    private boolean isIvPic = false;


    public void SetClickListener(OnDragViewClickListener listener) {
        dragViewClickListener = listener;
    }

    public interface OnDragViewClickListener {
        /**
         * The first argument is a tag ("delete" or "pic"), and this view always passes an empty
         * second argument.
         */
        void onDragViewListener(String view, String s);
    }

    public DragView(Context context) {
        this(context, null);
    }

    public DragView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);

    }

    public DragView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // Inflating with this as the root attaches the layout's children to this frame, so the
        // views below are looked up inside this view.
        View rootView = LayoutInflater.from(context).inflate(R.layout.dragview, this);
        iv_play = (ImageView) rootView.findViewById(R.id.iv_play);
        iv_close = (ImageView) rootView.findViewById(R.id.iv_close);
        iv_pic = (MusicButton) rootView.findViewById(R.id.iv_pic);

    }

    public void setPlayBg(int dra) {
        iv_play.setBackgroundResource(dra);
    }

    public MusicButton getMusin() {
        return iv_pic;
    }

    public void setBg(String dra) {
        ImageLoaderUtil.loadImg(iv_pic, dra);
    }

    private float mStartX;
    private float mStartY;
    private long mLastTime;


    /**
     * Edges are inclusive and the measured size is used: a view at (100, 200) sized 50x50 contains
     * (150, 250) but not (151, 250).
     */
    private boolean isTouchInView(ImageView view, float xAxis, float yAxis) {
        if (view == null) {
            return false;
        }
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        int left = location[0];
        int top = location[1];
        int right = left + view.getMeasuredWidth();
        int bottom = top + view.getMeasuredHeight();
        if (yAxis >= top && yAxis <= bottom && xAxis >= left && xAxis <= right) {
            return true;
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Raw coordinates are screen-relative, so they stay steady while setX and setY move this
        // view; local coordinates would shift with it.
        rawX = (int) event.getRawX();
        rawY = (int) event.getRawY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mStartX = event.getRawX();
                mStartY = event.getRawY();
                // isIvClose and isIvPic are set only on down and cleared on every up, so they
                // describe the current gesture alone.
                if (isTouchInView(iv_close, rawX, rawY)) {
                    isIvClose = true;
                }
                if (isTouchInView(iv_pic, rawX, rawY)|| isTouchInView(iv_play, rawX, rawY)) {
                    isIvPic = true;
                }
                mLastTime = System.currentTimeMillis();
                EasyLog.print("loghhhhh" + mLastTime);
                lastX = rawX;
                lastY = rawY;
                if (getParent() != null) {
                    parent = (ViewGroup) getParent();
                    pHeight = parent.getHeight();
                    pWidth = parent.getWidth();
                }
                break;
            case MotionEvent.ACTION_MOVE: {
                // Only gestures that began on the picture or play view drag the widget, so a press
                // on close leaves it in place.
                if (isIvPic) {
                    int dx = rawX - lastX;
                    int dy = rawY - lastY;
                    float x = getX() + dx;
                    float y = getY() + dy;

                    //检测是否到达边缘 左上右下
                    x = x < 0 ? 0 : x > pWidth - getWidth() ? pWidth - getWidth() : x;
                    y = y < 0 ? 0 : y + getHeight() > pHeight ? pHeight - getHeight() : y;
                    setX(x);
                    setY(y);
                    lastX = rawX;
                    lastY = rawY;
                }
            }
            break;
            case MotionEvent.ACTION_UP:
                EasyLog.print("loghhhhh" + (System.currentTimeMillis() - mLastTime < 300));
                // A down at (500, 800) and an up at (505, 806) after 200 ms counts as a tap; a 12
                // px move or a 300 ms hold does not.
                if (System.currentTimeMillis() - mLastTime < 300 && Math.abs(mStartX - event.getRawX()) < 10 && Math.abs(mStartY - event.getRawY()) < 10) {
                    if (isIvClose) {
                        // The picture is disabled and given a click listener that does nothing
                        // before "delete" is reported.
                        iv_pic.setEnabled(false);
                        iv_pic.setOnClickListener(new OnClickListener() {
                            @Override
                            public void onClick(View v) {


                            }
                        });
                        dragViewClickListener.onDragViewListener("delete", "");
                    } else {
                        iv_pic.setEnabled(true);
                        // This listener reports "pic" only when the click comes within 300 ms of
                        // the latest down recorded here.
                        iv_pic.setOnClickListener(new OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (System.currentTimeMillis() - mLastTime < 300) {
                                    dragViewClickListener.onDragViewListener("pic", "");
                                }

                            }
                        });
                    }

                }
                isIvClose = false;
                isIvPic = false;
                break;
        }

        // Returning true claims the down, so move and up keep arriving here even when the press
        // landed outside the child views.
        return true;
    }
}
