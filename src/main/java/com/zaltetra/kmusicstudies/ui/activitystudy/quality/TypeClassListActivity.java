/*
 * Shows one lesson category. initData requests LifeLessonTypesApi for the category id passed as
 * the "id" extra, then fills the header image and name and builds one TypeClassListFragment per
 * entry of the returned list. Each fragment gets its index and its list item, and the pager titles
 * are just those indices as strings, for example "0", "1", "2" for three entries. titleList and
 * fragmentList are filled together in the same loop, so they stay index-aligned, and the adapter
 * reading them is created only after the loop.
 */
package com.zaltetra.kmusicstudies.ui.activitystudy.quality;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.zaltetra.kmusicstudies.R;
import com.zaltetra.kmusicstudies.common.MyActivity;
import com.zaltetra.kmusicstudies.http.model.HttpData;
import com.zaltetra.kmusicstudies.http.request.growup.LifeLessonTypesApi;
import com.zaltetra.kmusicstudies.http.response.growup.LifeLessonTypesBean;
import com.zaltetra.kmusicstudies.ui.fragment.quality.TypeClassListFragment;
import com.zaltetra.kmusicstudies.utils.ImageLoaderUtil;
import com.zaltetra.kmusicstudies.widget.ArcView;

import java.util.ArrayList;

/**
 * 类目描述:  课程分类列表
 */
@SuppressLint("NonConstantResourceId")
public final class TypeClassListActivity extends MyActivity  {

    @BindView(R.id.iv_top_bg)
    ImageView ivTopBg;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.ll_back)
    LinearLayout llBack;
    @BindView(R.id.view_pager)
    ViewPager viewPager;
    @BindView(R.id.abl_test_bar)
    ArcView ablTestBar;

    private FragmentPagerAdapter mPageAdapter;
    private ArrayList<String> titleList = new ArrayList<>();
    private ArrayList<Fragment> fragmentList = new ArrayList<>();
    /**
     * Last selected pager index, updated by the page change listener.
     */
    private int initPage = 0;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_type_class_list;
    }

    @Override
    protected void initView() {
        // The custom back area closes the screen.
        llBack.setOnClickListener(v -> finish());

    }


    @Override
    protected void initData() {
        EasyHttp.post(this)
                .api(new LifeLessonTypesApi()
                        .setType_id(getString("id")))
                .request(new HttpCallback<HttpData<LifeLessonTypesBean>>(this) {
                    @Override
                    public void onSucceed(HttpData<LifeLessonTypesBean> data) {
                        if (data.getState() == 0) {
                            ImageLoaderUtil.loadImg(ivTopBg, data.getData().getImage().getUrl());
                            tvName.setText(data.getData().getName());
                            // With an empty list the loop adds nothing, and the pager gets an
                            // adapter with zero pages.
                            for (int i = 0; i < data.getData().getList().size(); i++) {
                                titleList.add(i + "");
                                fragmentList.add(TypeClassListFragment.newInstance(i, data.getData().getList().get(i)));
                            }
                            // getItemId returns the position, which FragmentPagerAdapter uses to
                            // tag the fragments it adds, and getCount follows titleList.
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
                            viewPager.setCurrentItem(viewPager.getCurrentItem());
                            // Keeps all pages attached once created, since the limit equals the
                            // number of list entries.
                            viewPager.setOffscreenPageLimit(titleList.size());
                            // Leaves a 30-pixel gap between adjacent pages, because setPageMargin
                            // takes pixels.
                            viewPager.setPageMargin(30);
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
