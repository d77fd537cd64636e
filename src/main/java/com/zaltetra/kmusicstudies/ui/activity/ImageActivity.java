/*
 * A full-screen pager of pictures, started through one of three start overloads that all end in
 * the same intent extras. initData reads the list, builds one zoomable PhotoView per page, which
 * is created and removed by the adapter as the user swipes, and opens at the requested index. The
 * page whose position equals the video position launches the video URL in an outside viewer on
 * tap; every other page closes the screen on tap. A text indicator shows the current page as "n /
 * total".
 */
package com.zaltetra.kmusicstudies.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.github.chrisbanes.photoview.PhotoView;
import com.zaltetra.kmusicstudies.R;
import com.zaltetra.kmusicstudies.common.MyActivity;
import com.zaltetra.kmusicstudies.utils.ImageLoaderUtil;

import java.util.ArrayList;

/**
 * Full-screen pictures of a post, swiped one by one from the tapped one. The picture at the video
 * position is the video's cover: tapping it hands the video to the device's player; tapping any
 * other picture closes the screen.
 */
public final class ImageActivity extends MyActivity {

    private static final String IMAGES = "images";
    private static final String INDEX = "index";
    private static final String VIDEO_POS = "video_pos";
    private static final String VIDEO_URL = "video_url";

    /**
     * One picture becomes a one-item list shown at index 0, with no video.
     */
    public static void start(Context context, String url) {
        ArrayList<String> urls = new ArrayList<>();
        urls.add(url);
        start(context, urls, 0);
    }

    public static void start(Context context, ArrayList<String> urls, int index) {
        // A video position of -1 matches no page, so every tap closes the screen.
        start(context, urls, index, -1, "");
    }

    public static void start(Context context, ArrayList<String> urls, int index, int videoPos, String videoUrl) {
        Intent intent = new Intent(context, ImageActivity.class)
                .putStringArrayListExtra(IMAGES, urls)
                .putExtra(INDEX, index)
                .putExtra(VIDEO_POS, videoPos)
                .putExtra(VIDEO_URL, videoUrl == null ? "" : videoUrl);
        // Starting an activity from a non-Activity context needs a new task.
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * Filled in initData and read by the adapter and showIndex for the life of the screen.
     */
    private ArrayList<String> mImages;
    private TextView mIndicator;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_image;
    }

    @Override
    protected void initView() {
        mIndicator = findViewById(R.id.tv_image_indicator);
    }

    @Override
    protected void initData() {
        mImages = getIntent().getStringArrayListExtra(IMAGES);
        // With no pictures to show, the screen closes before any view is set up.
        if (mImages == null || mImages.isEmpty()) {
            finish();
            return;
        }
        // Defaults to -1 (no video) when the extra is missing.
        int videoPos = getIntent().getIntExtra(VIDEO_POS, -1);
        String videoUrl = getIntent().getStringExtra(VIDEO_URL);
        ViewPager pager = findViewById(R.id.vp_image_pager);
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return mImages.size();
            }

            @Override
            public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
                return view == object;
            }

            @NonNull
            @Override
            public Object instantiateItem(@NonNull ViewGroup container, int position) {
                // A new view per page; the pager keeps only the pages near the current one, and
                // destroyItem removes the others.
                PhotoView photo = new PhotoView(ImageActivity.this);
                ImageLoaderUtil.loadImg(photo, mImages.get(position));
                photo.setOnClickListener(v -> {
                    // Both conditions are needed: the page must be the video position and the URL
                    // must be non-empty. Otherwise the tap just closes the screen.
                    if (position == videoPos && videoUrl != null && !videoUrl.isEmpty()) {
                        // Leaves the choice of player to the device through the video MIME type.
                        startActivity(new Intent(Intent.ACTION_VIEW).setDataAndType(Uri.parse(videoUrl), "video/*"));
                    } else {
                        finish();
                    }
                });
                // The adapter returns the view itself as the page key, which is why
                // isViewFromObject compares by identity.
                container.addView(photo, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                return photo;
            }

            @Override
            public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
                container.removeView((View) object);
            }
        });
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showIndex(position);
            }
        });
        // Keeps the start index inside the list: with 5 pictures, 9 becomes 4 and -2 becomes 0.
        int index = Math.max(0, Math.min(getIntent().getIntExtra(INDEX, 0), mImages.size() - 1));
        pager.setCurrentItem(index);
        // Called directly because setCurrentItem leaves a fresh pager at index 0 unchanged, so
        // onPageSelected does not fire for the first page.
        showIndex(index);
    }

    private void showIndex(int position) {
        // Positions start at 0, so the first of three pictures shows "1 / 3".
        mIndicator.setText((position + 1) + " / " + mImages.size());
    }
}
