package com.zaltetra.kmusicstudies.widget.ninegridview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * A grid of up to maxNum pictures (a post's images, an album day). Outside edit mode a tap on a
 * tile reports it; in edit mode each tile has a delete button and, while there is room, an "add"
 * tile follows the pictures and reports how many more may be added.
 */
public class NineGridView extends AbstractNineGrid {

    public interface onItemClickListener {
        /** The "add" tile was tapped; cha is how many more pictures fit. */
        void onNineGirdAddMoreClick(int cha);

        void onNineGirdItemClick(int position, NineGridBean gridBean, NineGirdImageContainer imageContainer);

        /** The tile is already gone from the data when this is called. */
        void onNineGirdItemDeleted(int position, NineGridBean gridBean, NineGirdImageContainer imageContainer);
    }

    private final List<NineGridBean> mDataList = new ArrayList<>();
    private int mIcAddMoreResId;
    private int mVideoId = -1;
    private onItemClickListener mListener;

    public NineGridView(Context context) {
        this(context, null);
    }

    public NineGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnItemClickListener(onItemClickListener listener) {
        mListener = listener;
    }

    public void setIcAddMoreResId(int resId) {
        mIcAddMoreResId = resId;
        rebuild();
    }

    /** Position of the tile that stands for a video (a play mark is drawn on it); -1 for none. */
    public void setVideoId(int position) {
        mVideoId = position;
        rebuild();
    }

    public void setDataList(List<NineGridBean> list) {
        List<NineGridBean> copy = list == null ? new ArrayList<>() : new ArrayList<>(list);
        mDataList.clear();
        mDataList.addAll(copy);
        rebuild();
    }

    /** Appends, up to maxNum pictures in all. */
    public void addDataList(List<NineGridBean> list) {
        if (list != null) {
            for (NineGridBean bean : new ArrayList<>(list)) {
                if (mDataList.size() >= mMaxNum) {
                    break;
                }
                mDataList.add(bean);
            }
        }
        rebuild();
    }

    public List<NineGridBean> getDataList() {
        return mDataList;
    }

    @Override
    protected boolean isSingleLarge() {
        return !mIsEditMode && mDataList.size() == 1 && getChildCount() == 1;
    }

    @Override
    protected void rebuild() {
        if (mDataList == null) {
            // Called from a setter before construction finished.
            return;
        }
        removeAllViews();
        for (int i = 0; i < mDataList.size(); i++) {
            final NineGridBean bean = mDataList.get(i);
            final NineGirdImageContainer container = new NineGirdImageContainer(getContext());
            container.setDeleteIcon(mIcDeleteResId);
            container.setRatioOfDeleteIcon(mRatioOfDeleteIcon);
            container.setIsDeleteMode(mIsEditMode);
            container.setIsVideo(i == mVideoId || bean.isVideo());
            container.setTime(bean.getTime());
            loadImage(container, bean.getOriginUrl());
            container.setOnClickListener(v -> {
                if (mListener != null) {
                    mListener.onNineGirdItemClick(indexOfChild(container), bean, container);
                }
            });
            container.getDeleteView().setOnClickListener(v -> {
                int position = mDataList.indexOf(bean);
                if (position < 0) {
                    return;
                }
                mDataList.remove(position);
                if (mVideoId == position) {
                    mVideoId = -1;
                } else if (mVideoId > position) {
                    mVideoId--;
                }
                rebuild();
                if (mListener != null) {
                    mListener.onNineGirdItemDeleted(position, bean, container);
                }
            });
            addView(container);
        }
        if (mIsEditMode && mDataList.size() < mMaxNum) {
            ImageView add = new ImageView(getContext());
            add.setScaleType(ImageView.ScaleType.FIT_XY);
            add.setImageResource(mIcAddMoreResId != 0 ? mIcAddMoreResId
                    : com.zaltetra.kmusicstudies.R.drawable.widget_grid_add_picture);
            add.setOnClickListener(v -> {
                if (mListener != null) {
                    mListener.onNineGirdAddMoreClick(mMaxNum - mDataList.size());
                }
            });
            addView(add);
        }
        requestLayout();
    }
}
