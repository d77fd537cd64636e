/*
 * Guide screen that adds the push registration id as a shared request parameter, fetches guide
 * image urls from GuidePageApi and shows one page per url in a ViewPager. The adapter and page
 * listener are attached only when the request succeeds, so the pager stays empty until then. The
 * complete button shows only while the pager rests on the last page. Tapping it stores the current
 * time under "evenTime", opens HomeActivity and finishes.
 */
package com.zaltetra.kmusicstudies.ui.activity;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import cn.jpush.android.api.JPushInterface;

import com.hjq.http.EasyConfig;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.rd.PageIndicatorView;
import com.zaltetra.kmusicstudies.R;
import com.zaltetra.kmusicstudies.aop.SingleClick;
import com.zaltetra.kmusicstudies.common.MyActivity;
import com.zaltetra.kmusicstudies.http.model.HttpData;
import com.zaltetra.kmusicstudies.http.request.GuidePageApi;
import com.zaltetra.kmusicstudies.utils.ImageLoaderUtil;
import com.zaltetra.kmusicstudies.utils.SpUtils;

import java.util.ArrayList;
import java.util.List;

/**
 *    desc   : 引导页
 */
public final class GuideActivity extends MyActivity implements ViewPager.OnPageChangeListener  {

    @BindView(R.id.vp_guide_pager)
    ViewPager mViewPager;
    @BindView(R.id.pv_guide_indicator)
    PageIndicatorView mIndicatorView;
    @BindView(R.id.iv_guide_complete)
    ImageView mCompleteView;

    private GuidePagerAdapter mPagerAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_guide;
    }

    /**
     * 获取渠道
     */
    private String getChannel() {
        // Reads the UMENG_CHANNEL manifest meta-data; it returns null when the value is empty or
        // missing, or when the lookup throws, for example because metaData is null.
        try {
            PackageManager pm = getPackageManager();
            ApplicationInfo appInfo = pm.getApplicationInfo(getPackageName(),
                    PackageManager.GET_META_DATA);
            String channel = appInfo.metaData.getString("UMENG_CHANNEL");
            if (!TextUtils.isEmpty(channel)) {
                return channel;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    protected void initView() {

        // The JPush registration id is added to the EasyConfig parameters, so later EasyHttp
        // requests carry it.
        String registrationID = JPushInterface.getRegistrationID(GuideActivity.this);
        EasyConfig.getInstance().addParam("registration_id",registrationID);
        // The indicator is bound to the pager but kept hidden.
        mIndicatorView.setViewPager(mViewPager);
        mIndicatorView.setVisibility(View.GONE);
        // Routes taps on the complete image to onClick below.
        setOnClickListener(R.id.iv_guide_complete);
    }

    @Override
    protected void initData() {
        EasyHttp.post(this)
                .api(new GuidePageApi())
                .request(new HttpCallback<HttpData<List<String>>>(this) {
                    @Override
                    public void onSucceed(HttpData<List<String>> data) {
                        // The page listener is added only after the adapter exists, so the scroll
                        // callbacks below always find mPagerAdapter set.
                        mPagerAdapter = new GuidePagerAdapter(data.getData());
                        mViewPager.setAdapter(mPagerAdapter);
                        mViewPager.addOnPageChangeListener(GuideActivity.this);
                        Log.i("onSucceed", "onSucceed: "+data+"=="+data.getMessage());
                    }
                });
    }

    @SingleClick
    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.iv_guide_complete) {

			// 记录引导页完成的时间
			SpUtils.putString(this,"evenTime",""+System.currentTimeMillis());

			// 跳转到首页
            startActivity(HomeActivity.class);

			// 进入到首页后关闭引导页
			finish();
		}
    }

    /**
     * {@link ViewPager.OnPageChangeListener}
     */

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // While resting on the last page, any drag with a positive pixel offset hides the button
        // at once; with 4 pages and current item 3, swiping back toward page 2 hides it.
        if (mViewPager.getCurrentItem() == mPagerAdapter.getCount() - 1 && positionOffsetPixels > 0) {
            mCompleteView.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void onPageSelected(int position) {

    }

    @Override
    public void onPageScrollStateChanged(int state) {
        // Visibility is decided only once scrolling settles; with 4 urls the button shows on index
        // 3 and stays invisible elsewhere.
        if (state == ViewPager.SCROLL_STATE_IDLE) {
            mCompleteView.setVisibility(mViewPager.getCurrentItem() == mPagerAdapter.getCount() - 1 ?
                    View.VISIBLE : View.INVISIBLE);
        }
    }

    @Override
    public boolean isSwipeEnable() {
        return false;
    }
    class GuidePagerAdapter extends PagerAdapter {

        /**
         * This initial list is replaced by the constructor argument, so the page count follows the
         * fetched urls.
         */
        private List<String> list = new ArrayList<>();

        /**
         * One of these four drawables is passed to ImageLoaderUtil with each url, chosen by
         * position modulo 4, so index 4 reuses guide1.
         */
        private final int[] DRAWABLES = {R.drawable.guide1,
                R.drawable.guide2, R.drawable.guide3, R.drawable.guide4};

        public GuidePagerAdapter(List<String> list) {
            this.list = list;
        }

        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // The page key returned by instantiateItem is the image view itself, so matching is
            // identity.
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            AppCompatImageView imageView = new AppCompatImageView(container.getContext());
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            ImageLoaderUtil.loadImg(imageView, list.get(position),DRAWABLES[position % DRAWABLES.length]);
            container.addView(imageView);
            return imageView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Removes the view that instantiateItem added for this page.
            container.removeView((View) object);
        }
    }
}
