// Stand-in for DanmakuFlameMaster's DanmakuView (master.flame.danmaku, not served): draws comments
// moving right to left in rows, each row taking the next comment once the last one has cleared
// the right edge; a comment is dropped when it has left the view.
package master.flame.danmaku.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import master.flame.danmaku.controller.IDanmakuView;

/**
 * Unlike the library's DanmakuView, which shows nothing until prepare() has been given a parser
 * and a DanmakuContext, this view needs no setup: it moves its comments itself in onDraw and asks
 * for a next frame while any remain.
 */
public class DanmakuView extends View implements IDanmakuView {

    /** Pixels per second, in dp. */
    private static final float SPEED_DP = 90f;

    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mShadowPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final List<Item> mItems = new ArrayList<>();
    private final List<CharSequence> mWaiting = new ArrayList<>();
    private boolean mPaused;
    private long mLastFrame;

    public DanmakuView(Context context) {
        this(context, null);
    }

    public DanmakuView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        mTextPaint.setColor(Color.WHITE);
        mTextPaint.setTextSize(16 * density);
        mShadowPaint.setColor(Color.argb(160, 0, 0, 0));
        mShadowPaint.setTextSize(16 * density);
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public void addDanmaku(CharSequence text) {
        if (text == null || text.length() == 0) {
            return;
        }
        mWaiting.add(text);
        placeWaiting();
        invalidate();
    }

    @Override
    public void pause() {
        mPaused = true;
    }

    @Override
    public void resume() {
        mPaused = false;
        mLastFrame = 0;
        invalidate();
    }

    @Override
    public void release() {
        mItems.clear();
        mWaiting.clear();
        invalidate();
    }

    private float rowHeight() {
        return mTextPaint.getTextSize() * 1.5f;
    }

    /** Gives waiting comments a row whose last comment has fully entered the view. */
    private void placeWaiting() {
        int width = getWidth();
        int rows = Math.max(1, (int) (getHeight() / rowHeight()));
        if (width == 0) {
            return;
        }
        Iterator<CharSequence> waiting = mWaiting.iterator();
        while (waiting.hasNext()) {
            CharSequence text = waiting.next();
            int freeRow = -1;
            for (int row = 0; row < rows && freeRow < 0; row++) {
                boolean free = true;
                for (Item item : mItems) {
                    if (item.row == row && item.x + item.width > width - 8) {
                        free = false;
                        break;
                    }
                }
                if (free) {
                    freeRow = row;
                }
            }
            if (freeRow < 0) {
                return;
            }
            Item item = new Item();
            item.text = text.toString();
            item.width = mTextPaint.measureText(item.text);
            item.x = width;
            item.row = freeRow;
            mItems.add(item);
            waiting.remove();
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        placeWaiting();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        long now = SystemClock.uptimeMillis();
        float step = 0f;
        if (!mPaused && mLastFrame != 0) {
            step = (now - mLastFrame) / 1000f * SPEED_DP * getResources().getDisplayMetrics().density;
        }
        mLastFrame = mPaused ? 0 : now;
        Iterator<Item> items = mItems.iterator();
        while (items.hasNext()) {
            Item item = items.next();
            item.x -= step;
            if (item.x + item.width < 0) {
                items.remove();
                continue;
            }
            float y = rowHeight() * item.row + mTextPaint.getTextSize();
            canvas.drawText(item.text, item.x + 1, y + 1, mShadowPaint);
            canvas.drawText(item.text, item.x, y, mTextPaint);
        }
        placeWaiting();
        if (!mPaused && (!mItems.isEmpty() || !mWaiting.isEmpty())) {
            postInvalidateOnAnimation();
        } else {
            mLastFrame = 0;
        }
    }

    private static final class Item {
        String text;
        float width;
        float x;
        int row;
    }
}
