/*
 * Pages through a list of image addresses full screen. Each page is a new zoomable PhotoView that
 * Glide fills, which is added to the pager container when created and removed when destroyed. A
 * tap on any page closes the host activity.
 */
package com.zaltetra.kmusicstudies.ui.pager;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.Glide;
import com.github.chrisbanes.photoview.PhotoView;
import com.zaltetra.kmusicstudies.R;
import com.zaltetra.kmusicstudies.aop.SingleClick;

import java.util.List;

/**
 *    desc   : 图片查看器适配器
 */
public final class ImagePagerAdapter extends PagerAdapter implements View.OnClickListener {

    /** 上下文对象 */
    private final Activity mActivity;
    /** 图片地址 */
    private final List<String> mData;

    /**
     * The list is kept by reference, so getCount follows later changes to it, but the pager only
     * redraws after notifyDataSetChanged.
     */
    public ImagePagerAdapter(Activity activity, List<String> data) {
        mActivity = activity;
        mData = data;
    }

    @Override
    public int getCount() {
        return mData.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the page view itself, so an identity check is enough.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        PhotoView photoView = new PhotoView(mActivity);
        photoView.setOnClickListener(this);
        // The same default drawable shows while loading and stays if the load fails.
        Glide.with(photoView.getContext()).load(mData.get(position)).error(R.drawable.defaults).placeholder(R.drawable.defaults).into(photoView);
        container.addView(photoView);
        return photoView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @SingleClick // 防止快速点击
    @Override
    public void onClick(View v) {
        // Skips finish when the activity is already closing, so a repeated tap does not finish it
        // twice.
        if (!mActivity.isFinishing()) {
            mActivity.finish();
        }
    }
}
