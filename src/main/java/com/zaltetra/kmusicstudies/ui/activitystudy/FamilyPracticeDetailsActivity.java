/*
 * Shows one family-practice task as a header filled from FamilyPracticeDetailsApi, with three
 * paged tabs below it. initView pairs three tab titles with three fragments by index, links the
 * tab strip to the pager, and ties the title bar colours to how far the app bar is collapsed.
 * initData posts the same "id" and "term_id" values that getId and getTerm_id return. It then
 * writes names, type, counts and two HTML blocks into the header and keeps the reply body in
 * dataBean.
 */
package com.zaltetra.kmusicstudies.ui.activitystudy;

import android.graphics.Color;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.google.android.material.appbar.AppBarLayout;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.zhangteng.base.widget.MyTabLayout;
import com.zaltetra.kmusicstudies.R;
import com.zaltetra.kmusicstudies.common.MyActivity;
import com.zaltetra.kmusicstudies.http.model.HttpData;
import com.zaltetra.kmusicstudies.http.request.FamilyPracticeDetailsApi;
import com.zaltetra.kmusicstudies.ui.fragment.FinshFamilyPracticeFragment;
import com.zaltetra.kmusicstudies.ui.fragment.NoFinshFamilyPracticeFragment;
import com.zaltetra.kmusicstudies.ui.fragment.PlanDynFragment;
import com.zaltetra.kmusicstudies.widget.BrowserView;

import java.util.ArrayList;

/**
 * des  家庭练习详情
 */
public final class FamilyPracticeDetailsActivity extends MyActivity
{

    @BindView(R.id.appbar_layout)
    AppBarLayout appbar_layout;

    @BindView(R.id.titlebar)
    LinearLayoutCompat titlebar;

    @BindView(R.id.title_name)
    TextView title_name;

    @BindView(R.id.title1)
    TextView title1;

    @BindView(R.id.title2)
    TextView title2;

    @BindView(R.id.content)
    TextView content;

    @BindView(R.id.webview)
    BrowserView webview;

    @BindView(R.id.webview2)
    BrowserView webview2;

    @BindView(R.id.recycler_tab_layout)
    MyTabLayout recycler_tab_layout;



    @BindView(R.id.viewPager)
    ViewPager viewPager;

    /**
     * Holds the last reply body; it is set only in onSucceed, so it stays null until the request
     * succeeds.
     */
    private FamilyPracticeDetailsApi.Bean dataBean;

    /**
     * fragmentList and titleList are index-aligned: getPageTitle reads titleList at positions up
     * to fragmentList.size(), so both lists must grow together.
     */
    private final ArrayList<Fragment> fragmentList = new ArrayList<>();
    private final ArrayList<String> titleList = new ArrayList<>();


    private FragmentPagerAdapter mPageAdapter;

    public String getTerm_id()
    {
        return  getString("term_id");
    }

    public String getId()
    {
        return  getString("id");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_familypracticedetails;
    }

    @Override
    protected void initView() {
        titleList.add("任务动态");
        titleList.add("已完成");
        titleList.add("未完成");

        fragmentList.add(PlanDynFragment.newInstance());
        fragmentList.add(FinshFamilyPracticeFragment.newInstance());
        fragmentList.add(NoFinshFamilyPracticeFragment.newInstance());
        mPageAdapter = new FragmentPagerAdapter(getSupportFragmentManager())
        {

            @Override
            public Fragment getItem(int position) {
                return fragmentList.get(position);
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return titleList.get(position);
            }

            @Override
            public long getItemId(int position) {
                // The item id is the slot index, which FragmentPagerAdapter uses to find an
                // already attached fragment for that page.
                return position;
            }

            @Override
            public int getCount() {
                return fragmentList.size();
            }

        };
        viewPager.setAdapter(mPageAdapter);
        recycler_tab_layout.setupWithViewPager(viewPager);
        // The offset is 0 only when the app bar is fully expanded, and then the bar is transparent
        // with a white title; any other offset gives a white bar with a dark title, reapplied on
        // every offset change.
        appbar_layout.addOnOffsetChangedListener((appBarLayout, verticalOffset) ->
        {
            //0表示展开状态
            if (verticalOffset == 0)
            {
                getTitleBar().setTitleColor(getResources().getColor(R.color.white)) ;
                titlebar.setBackgroundColor(getResources().getColor(R.color.transparent));
            }
            //正在滚动
            else{
                getTitleBar().setTitleColor(getResources().getColor(R.color.text_404046)) ;
                titlebar.setBackgroundColor(getResources().getColor(R.color.white));

            }
        });
    }

    /**
     * 改变颜色透明度
     */
    public int changeAlpha(int color, float fraction) {
        int red = Color.red(color);
        int green = Color.green(color);
        int blue = Color.blue(color);
        // Only alpha is scaled: an opaque colour (alpha 255) with fraction 0.5 gives 127.5,
        // truncated to 127, while red, green and blue are kept.
        int alpha = (int) (Color.alpha(color) * fraction);
        return Color.argb(alpha, red, green, blue);
    }



    @Override
    protected void initData() {
        EasyHttp.post(getActivity())
                .api(new FamilyPracticeDetailsApi().setId(getString("id")).setTerm_id(getString("term_id")))
                .request(new HttpCallback<HttpData<FamilyPracticeDetailsApi.Bean>>(this)
                {
                    @Override
                    public void onSucceed(HttpData<FamilyPracticeDetailsApi.Bean> result) {
                        dataBean = result.getData();
                        title1.setText(result.getData().getPoint_name());
                        title_name.setText(result.getData().getClass_name());
                        title2.setText(result.getData().getType_str());
                        // Both counts go into one line after leading spaces, so 30 students with
                        // 12 finished reads as a total of 30 people and 12 people finished.
                        content.setText("        总人数："+result.getData().getStudents_count()+"人   已完成："+result.getData().getFinish_count()+"人");
                        // Both rich-text fields pass through getNewData before loading as UTF-8
                        // HTML; with a null base URL, WebView uses about:blank as the base.
                        webview.loadDataWithBaseURL(null, getNewData(result.getData().getReward_rule()), "text/html", "utf-8", null);
                        webview2.loadDataWithBaseURL(null, getNewData(result.getData().getDesc()), "text/html", "utf-8", null);

                    }
                });
    }
}
