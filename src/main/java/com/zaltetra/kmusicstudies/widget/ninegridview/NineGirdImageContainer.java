/*
 * A FrameLayout stacks, in drawing order, the cropped picture, a centred play mark, a bottom-right
 * time label and the top-right delete button, which is added last so it draws above the rest. The
 * overlays start hidden and setters switch their visibility. isVideo reads the play mark's
 * visibility instead of a separate flag. The delete button gets its size only in onMeasure, as a
 * share of the tile width.
 */
package com.zaltetra.kmusicstudies.widget.ninegridview;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.zaltetra.kmusicstudies.R;

/**
 * One tile of a nine-grid: the picture, a play mark for a video, a duration label and, in edit
 * mode, a delete button in the top-right corner sized as a share of the tile.
 */
public class NineGirdImageContainer extends FrameLayout {

    private final ImageView mImageView;
    private final ImageView mDeleteView;
    private final ImageView mPlayMark;
    private final TextView mTimeView;
    /**
     * The default is a quarter of the tile width; the grids replace it through
     * setRatioOfDeleteIcon when they build tiles.
     */
    private float mRatioOfDelete = 0.25f;
    private boolean mDeleteMode;

    public NineGirdImageContainer(Context context) {
        super(context);
        mImageView = new ImageView(context);
        mImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        addView(mImageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        mPlayMark = new ImageView(context);
        mPlayMark.setImageResource(R.drawable.widget_grid_play);
        mPlayMark.setVisibility(GONE);
        // 28dp is truncated to pixels, so at density 2.75 the mark is 77px square.
        int mark = (int) (28 * getResources().getDisplayMetrics().density);
        addView(mPlayMark, new LayoutParams(mark, mark, Gravity.CENTER));

        mTimeView = new TextView(context);
        mTimeView.setTextColor(Color.WHITE);
        mTimeView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
        int pad = (int) (4 * getResources().getDisplayMetrics().density);
        mTimeView.setPadding(pad, 0, pad, pad);
        mTimeView.setVisibility(GONE);
        addView(mTimeView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.END | Gravity.BOTTOM));

        mDeleteView = new ImageView(context);
        mDeleteView.setImageResource(R.drawable.widget_grid_delete);
        mDeleteView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        mDeleteView.setVisibility(GONE);
        // The button is 0 by 0 until onMeasure sets its size, so it takes no room before the first
        // measure.
        addView(mDeleteView, new LayoutParams(0, 0, Gravity.END | Gravity.TOP));
    }

    public ImageView getImageView() {
        return mImageView;
    }

    public ImageView getDeleteView() {
        return mDeleteView;
    }

    public void setIsDeleteMode(boolean deleteMode) {
        mDeleteMode = deleteMode;
        mDeleteView.setVisibility(deleteMode ? VISIBLE : GONE);
    }

    public boolean isDeleteMode() {
        return mDeleteMode;
    }

    public void setDeleteIcon(int resId) {
        // 0 keeps the default delete drawable; the grids pass their resource id, which stays 0
        // unless one was set.
        if (resId != 0) {
            mDeleteView.setImageResource(resId);
        }
    }

    public void setRatioOfDeleteIcon(float ratio) {
        mRatioOfDelete = ratio;
        // This only stores the ratio; the new size is applied in the next onMeasure.
        requestLayout();
    }

    public void setIsVideo(boolean video) {
        mPlayMark.setVisibility(video ? VISIBLE : GONE);
    }

    public boolean isVideo() {
        return mPlayMark.getVisibility() == VISIBLE;
    }

    public void setTime(String time) {
        mTimeView.setText(time);
        // A null or empty time hides the label so its padding does not show as an empty strip.
        mTimeView.setVisibility(TextUtils.isEmpty(time) ? GONE : VISIBLE);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // For example, a 352px tile with ratio 0.25 gives an 88px button. The params are changed
        // before super.onMeasure so this same pass measures the button at the new size.
        int size = (int) (MeasureSpec.getSize(widthMeasureSpec) * mRatioOfDelete);
        LayoutParams params = (LayoutParams) mDeleteView.getLayoutParams();
        if (params.width != size) {
            params.width = size;
            params.height = size;
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
