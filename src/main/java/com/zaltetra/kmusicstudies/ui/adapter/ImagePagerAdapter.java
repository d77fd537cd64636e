/*
 * Supplies a ViewPager with one zoomable PhotoView per image address in the list, and Glide loads
 * the picture when the pager asks for that position. The view is detached again when the pager
 * drops the page. A tap on any page ends the host activity, so the pager works as a full-screen
 * viewer that closes on click.
 */
package com.zaltetra.kmusicstudies.ui.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.Glide;
import com.github.chrisbanes.photoview.PhotoView;
import com.zaltetra.kmusicstudies.aop.SingleClick;

import java.util.List;

public final class ImagePagerAdapter extends PagerAdapter implements View.OnClickListener {

    private final Activity mActivity;
    private final List<String> mData;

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
        // instantiateItem returns the PhotoView itself as the page key, so a view matches only its
        // own page.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        PhotoView photoView = new PhotoView(mActivity);
        // Every page shares this adapter as its click listener, so a tap on any image runs onClick
        // below.
        photoView.setOnClickListener(this);

        Glide.with(container.getContext())
                .load(mData.get(position))
                .into(photoView);

        container.addView(photoView);

        return photoView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @SingleClick
    @Override
    public void onClick(View v) {
        // Skips finish() when the activity is already finishing, such as on a second tap during
        // closing.
        if (!mActivity.isFinishing()) {
            mActivity.finish();
        }
    }

}
