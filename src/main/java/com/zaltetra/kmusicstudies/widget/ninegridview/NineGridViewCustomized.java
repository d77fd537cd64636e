package com.zaltetra.kmusicstudies.widget.ninegridview;

import android.content.Context;
import android.util.AttributeSet;

import com.zaltetra.kmusicstudies.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The media grid of the clock-in and homework editors: at most one video (kept first, its
 * position is getIsmIsEditModePos(), -1 when there is none) and up to maxNum pictures. In edit
 * mode it ends with "add" tiles, each reporting a code to onNineGirdAddMoreClick: -1 add the
 * video (only while there is none), the number of pictures that still fit for "add picture",
 * and -3 "record audio" (only while setAudio(true)).
 */
public class NineGridViewCustomized extends AbstractNineGrid {

    public static final int ADD_VIDEO = -1;
    public static final int ADD_AUDIO = -3;

    public interface onItemClickListener {
        void onNineGirdAddMoreClick(int cha);

        void onNineGirdItemClick(int position, NineGridBean gridBean, NineGirdImageContainerCustomized imageContainer);

        /** The tile is already gone from the data when this is called. */
        void onNineGirdItemDeleted(int position, NineGridBean gridBean, NineGirdImageContainerCustomized imageContainer);
    }

    private final List<NineGridBean> mDataList = new ArrayList<>();
    private int mIsEditModePos = -1;
    private boolean mAudio = true;
    private boolean mNextIsVideo;
    private onItemClickListener mListener;

    public NineGridViewCustomized(Context context) {
        this(context, null);
    }

    public NineGridViewCustomized(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnItemClickListener(onItemClickListener listener) {
        mListener = listener;
    }

    /** Position of the video in the data, -1 when there is none. */
    public int getIsmIsEditModePos() {
        return mIsEditModePos;
    }

    public void setmIsEditModePos(int position) {
        mIsEditModePos = position;
        rebuild();
    }

    /** Whether the next picked media (addDataList) is the video. */
    public void isImageVideo(boolean video) {
        mNextIsVideo = video;
    }

    /** Whether the "record audio" tile is offered (false while a recording exists). */
    public void setAudio(boolean audio) {
        mAudio = audio;
    }

    /** Replaces the data (may be the list from getDataList) and redraws with the audio state. */
    public void setDataListAudio(List<NineGridBean> list) {
        List<NineGridBean> copy = list == null ? new ArrayList<>() : new ArrayList<>(list);
        mDataList.clear();
        mDataList.addAll(copy);
        if (mIsEditModePos >= mDataList.size()) {
            mIsEditModePos = -1;
        }
        rebuild();
    }

    /**
     * Appends picked media. After isImageVideo(true), and while there is no video yet, the first
     * item becomes the video at position 0.
     */
    public void addDataList(List<NineGridBean> list) {
        if (list == null || list.isEmpty()) {
            rebuild();
            return;
        }
        List<NineGridBean> copy = new ArrayList<>(list);
        if (mNextIsVideo && mIsEditModePos == -1) {
            NineGridBean video = copy.remove(0);
            video.setType(NineGridBean.TYPE_VIDEO);
            mDataList.add(0, video);
            mIsEditModePos = 0;
        }
        mNextIsVideo = false;
        for (NineGridBean bean : copy) {
            if (getImageCount() >= mMaxNum) {
                break;
            }
            mDataList.add(bean);
        }
        rebuild();
    }

    /** post -1 puts the item first as the video; any other value appends it as a picture. */
    public void addData(NineGridBean bean, int post) {
        if (bean == null) {
            return;
        }
        if (post == ADD_VIDEO) {
            if (mIsEditModePos >= 0 && mIsEditModePos < mDataList.size()) {
                mDataList.remove(mIsEditModePos);
            }
            mDataList.add(0, bean);
            mIsEditModePos = 0;
        } else if (getImageCount() < mMaxNum) {
            mDataList.add(bean);
        }
        rebuild();
    }

    public List<NineGridBean> getDataList() {
        return mDataList;
    }

    private int getImageCount() {
        return mDataList.size() - (mIsEditModePos >= 0 ? 1 : 0);
    }

    @Override
    protected boolean isSingleLarge() {
        return false;
    }

    @Override
    protected void rebuild() {
        if (mDataList == null) {
            return;
        }
        removeAllViews();
        for (int i = 0; i < mDataList.size(); i++) {
            final NineGridBean bean = mDataList.get(i);
            final NineGirdImageContainerCustomized container = new NineGirdImageContainerCustomized(getContext());
            container.setDeleteIcon(mIcDeleteResId);
            container.setRatioOfDeleteIcon(mRatioOfDeleteIcon);
            container.setIsDeleteMode(mIsEditMode);
            container.setIsVideo(i == mIsEditModePos);
            container.setTime(bean.getTime());
            loadImage(container, bean.getOriginUrl());
            container.setOnClickListener(v -> {
                if (mListener != null) {
                    mListener.onNineGirdItemClick(mDataList.indexOf(bean), bean, container);
                }
            });
            container.getDeleteView().setOnClickListener(v -> {
                int position = mDataList.indexOf(bean);
                if (position < 0) {
                    return;
                }
                mDataList.remove(position);
                if (position == mIsEditModePos) {
                    mIsEditModePos = -1;
                } else if (position < mIsEditModePos) {
                    mIsEditModePos--;
                }
                rebuild();
                if (mListener != null) {
                    mListener.onNineGirdItemDeleted(position, bean, container);
                }
            });
            addView(container);
        }
        if (mIsEditMode) {
            if (mIsEditModePos == -1) {
                addTile(R.drawable.widget_grid_add_video, ADD_VIDEO);
            }
            if (getImageCount() < mMaxNum) {
                addTile(R.drawable.widget_grid_add_picture, mMaxNum - getImageCount());
            }
            if (mAudio) {
                addTile(R.drawable.widget_grid_add_audio, ADD_AUDIO);
            }
        }
        requestLayout();
    }

    private void addTile(int drawable, final int code) {
        NineGirdImageContainerCustomized tile = new NineGirdImageContainerCustomized(getContext());
        tile.getImageView().setImageResource(drawable);
        tile.setOnClickListener(v -> {
            if (mListener != null) {
                mListener.onNineGirdAddMoreClick(code);
            }
        });
        addView(tile);
    }
}
