/*
 * Builds the star-value mall screen: a tab strip and view pager whose pages are
 * StarValueMallFragment instances, one per product category from StarShopTypesApi. On success
 * initData first adds an unfiltered page created with an empty category id, then one page per
 * returned category in server order, so titleList and fragmentList stay index-aligned with tab
 * positions. The adapter is built only after both lists are filled and is then attached to the
 * pager and the tab strip. The title bar's right text opens ExchangeRecordsActivity.
 */
package com.zaltetra.kmusicstudies.ui.activitystudy.quality;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.flyco.tablayout.SlidingTabLayout;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.zaltetra.kmusicstudies.R;
import com.zaltetra.kmusicstudies.common.MyActivity;
import com.zaltetra.kmusicstudies.http.model.HttpData;
import com.zaltetra.kmusicstudies.http.request.starShop.StarShopTypesApi;
import com.zaltetra.kmusicstudies.http.response.starShop.StarShopTypesBena;
import com.zaltetra.kmusicstudies.ui.activitystudy.quality.order.ExchangeRecordsActivity;
import com.zaltetra.kmusicstudies.ui.fragment.quality.StarValueMallFragment;

import java.util.ArrayList;

/**
 * 类目描述:  星值商城
 */
@SuppressLint("NonConstantResourceId")
public final class StarValueMallActivity extends MyActivity {

    @BindView(R.id.sliding_tabs_lesson)
    SlidingTabLayout slidingTabsLesson;
    @BindView(R.id.view_pager)
    ViewPager viewPager;

    /**
     * Tab titles; index i matches fragmentList index i and pager position i.
     */
    private ArrayList<String> titleList = new ArrayList<>();
    private ArrayList<Fragment> fragmentList = new ArrayList<>();
    private FragmentPagerAdapter mPageAdapter;
    /**
     * Index of the page the user last selected, updated by the page change listener.
     */
    private int initPage = 0;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_star_value_mall;
    }

    @Override
    protected void initView() {
        setTitle("星值商城");
        setRightTitle("兑换记录");
        // Colors the right title text that onRightClick reacts to.
        getTitleBar().getRightView().setTextColor(getResources().getColor(R.color.text_6CD893));
    }

    @Override
    public void onRightClick(View v) {
        startActivity(ExchangeRecordsActivity.class);
    }

    @Override
    protected void initData() {
        EasyHttp.post(this)
                .api(new StarShopTypesApi())
                .request(new HttpCallback<HttpData<StarShopTypesBena>>(this) {
                    @Override
                    public void onSucceed(HttpData<StarShopTypesBena> data) {
                        if (data.getState() == 0) {
                            titleList.add("全部");
                            // An empty id is passed for the unfiltered page, and each category
                            // page gets its server id.
                            fragmentList.add(StarValueMallFragment.newInstance(""));
                            for (int i = 0; i < data.getData().getData().size(); i++) {
                                titleList.add(data.getData().getData().get(i).getName());
                                fragmentList.add(StarValueMallFragment.newInstance(data.getData().getData().get(i).getId()));
                            }
                            // The adapter reads straight from the two lists, so its count and
                            // pages depend on them being filled before it is set. getItemId
                            // returns the position, which FragmentPagerAdapter uses to tag the
                            // fragments it adds.
                            mPageAdapter = new FragmentPagerAdapter(getSupportFragmentManager()) {
                                @Override
                                public Fragment getItem(int arg0) {
                                    return fragmentList.get(arg0);
                                }

                                @Override
                                public CharSequence getPageTitle(int position) {
                                    return titleList.get(position);
                                }

                                @Override
                                public long getItemId(int position) {
                                    return position;
                                }

                                @Override
                                public int getCount() {
                                    return titleList.size();
                                }
                            };
                            viewPager.setAdapter(mPageAdapter);
                            // The tab strip takes its titles from the pager's adapter, so the
                            // adapter must be set first.
                            slidingTabsLesson.setViewPager(viewPager);
                            viewPager.setCurrentItem(viewPager.getCurrentItem());
                            slidingTabsLesson.setCurrentTab(viewPager.getCurrentItem());
                            // Chooses the selected-tab text color by comparing the strip's tab
                            // with the pager's page after they were synced above.
                            if (slidingTabsLesson.getCurrentTab() == viewPager.getCurrentItem()) {
                                slidingTabsLesson.setTextSelectColor((getResources().getColor(R.color.text_404046)));
                            } else {
                                slidingTabsLesson.setTextSelectColor((getResources().getColor(R.color.text_666666)));
                            }

                            // An offscreen limit equal to the page count keeps every category
                            // fragment attached once created, so switching tabs does not rebuild
                            // them; with 4 categories plus the unfiltered page that limit is 5.
                            viewPager.setOffscreenPageLimit(titleList.size());
                            // Opens on the unfiltered first page.
                            viewPager.setCurrentItem(0);
                            viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                                @Override
                                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                                }

                                @Override
                                public void onPageSelected(int position) {
                                    initPage = position;
                                }

                                @Override
                                public void onPageScrollStateChanged(int state) {

                                }
                            });

                        } else {
                            toast(data.getMessage());
                        }
                    }
                });

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }
}
