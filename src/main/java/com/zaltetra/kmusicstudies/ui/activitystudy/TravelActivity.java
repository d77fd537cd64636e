/*
 * Shows lesson categories as tabs over a swipeable pager, with one StudiesListFragment per
 * category, plus a filter screen and a search screen. initData fetches the lesson types with the
 * global AREA-CODE request header blanked, fills two parallel lists, and binds both the pager and
 * the tab strip to them. The filter button opens ScreenActivity, and on result code 101 its
 * selections are logged, passed to the fragment of the chosen type, and that page is shown. The
 * AREA-CODE header is global in EasyConfig: it is cleared on entry and before filtering, and set
 * back from the stored "AdCode" value after filtering and on destroy.
 */
package com.zaltetra.kmusicstudies.ui.activitystudy;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.hjq.http.EasyConfig;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.nshmura.recyclertablayout.RecyclerTabLayout;
import com.zaltetra.base.BaseActivity;
import com.zaltetra.kmusicstudies.R;
import com.zaltetra.kmusicstudies.common.MyActivity;
import com.zaltetra.kmusicstudies.http.model.HttpData;
import com.zaltetra.kmusicstudies.http.request.discover.LessonTypesApi;
import com.zaltetra.kmusicstudies.http.response.discover.LessonSelectBean;
import com.zaltetra.kmusicstudies.http.response.discover.LessonTypesBean;
import com.zaltetra.kmusicstudies.ui.activitystudy.study.SearchStudyActivity;
import com.zaltetra.kmusicstudies.ui.fragment.StudiesListFragment;
import com.zaltetra.kmusicstudies.utils.SpUtils;

import java.util.ArrayList;
import java.util.List;

public final class TravelActivity extends MyActivity {


    @BindView(R.id.recycler_tab_layout)
    RecyclerTabLayout recyclerTabLayout;
    @BindView(R.id.viewPager)
    ViewPager viewPager;
    @BindView(R.id.ll_back)
    LinearLayout ll_back;

    @BindView(R.id.ll_search)
    LinearLayout ll_search;

    /**
     * Parallel with fragmentList: index i in both lists comes from the same lesson type, and that
     * index is also the pager page and the tab position.
     */
    private ArrayList<String> titleList = new ArrayList<>();
    private ArrayList<Fragment> fragmentList = new ArrayList<>();
    private FragmentPagerAdapter mPageAdapter;
    private WindowManager windowManager;
    private int screenWidth;
    /**
     * Last page the user selected, kept by the page listener; the filter callback falls back to it
     * when no type is chosen.
     */
    private int initPage = 0;

    @Override
    public boolean isStatusBarEnabled() {
        return super.isStatusBarEnabled();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_travel;
    }

    @Override
    protected void initView() {
        // The back, filter and search clicks all go to onClick below; tv_filtrate is registered by
        // id only and has no bound field.
        windowManager = (WindowManager) getActivity().getSystemService(Context.WINDOW_SERVICE);
        screenWidth = windowManager.getDefaultDisplay().getWidth();
        // 设置点击事件
        setOnClickListener(R.id.ll_back, R.id.tv_filtrate, R.id.ll_search);
    }

    /**
     * Writes the stored "AdCode" back into the global header that initData cleared, so later
     * requests from other screens carry the area code again; an empty stored value is written as
     * "".
     */
    @Override
    protected void onDestroy() {
        //添加通用请求头
        EasyConfig.getInstance().addHeader("AREA-CODE", SpUtils.getString(TravelActivity.this, "AdCode").isEmpty() ? "" : SpUtils.getString(TravelActivity.this, "AdCode"));
        super.onDestroy();
    }

    @Override
    protected void initData() {
        // Blanked before the lesson types request so that it goes out with an empty area code.
        EasyConfig.getInstance().addHeader("AREA-CODE", "");
        EasyHttp.post(this)
                .api(new LessonTypesApi())
                .request(new HttpCallback<HttpData<List<LessonTypesBean>>>(this) {
                    @Override
                    public void onSucceed(HttpData<List<LessonTypesBean>> data) {
                        // Only state 0 builds the pages; any other state leaves the pager and tab
                        // strip with no adapter.
                        if (data.getState() == 0) {
                            for (int i = 0; i < data.getData().size(); i++) {
                                // The "" + concatenation turns a null name into the text "null"
                                // instead of storing null.
                                titleList.add(""+data.getData().get(i).getName());
                                fragmentList.add(StudiesListFragment.newInstance(data.getData().get(i).getId()));
                            }

                            // Reads fragmentList and titleList by position; getItemId returns the
                            // position, so each fragment is identified by its page index.
                            mPageAdapter = new FragmentPagerAdapter(getSupportFragmentManager()) {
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
                                    return position;
                                }

                                @Override
                                public int getCount() {
                                    return titleList.size();
                                }
                            };

                            viewPager.setAdapter(mPageAdapter);
                            viewPager.setCurrentItem(viewPager.getCurrentItem());

                            final CustomRecyclerViewAdapter customRecyclerViewAdapter = new CustomRecyclerViewAdapter(viewPager);
                            // Links the tab strip to the same pager, so tab taps and swipes drive
                            // one shared current position.
                            recyclerTabLayout.setUpWithAdapter(customRecyclerViewAdapter);
                            recyclerTabLayout.setPositionThreshold(0.5f);
                            // With the limit equal to the page count, pages stay attached once
                            // created instead of being destroyed when scrolled far away.
                            viewPager.setOffscreenPageLimit(titleList.size());
                            customRecyclerViewAdapter.notifyDataSetChanged();

                            //初始化时范围第一个
                            viewPager.setCurrentItem(0);
                        }
                    }
                });
        // Registered at once, before the request returns, so initPage follows every page change
        // once the adapter is set.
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
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_back: {
                finish();
                break;
            }
            // Cleared before opening the filter screen; the callback puts the stored code back
            // only when it is non-empty, otherwise the header stays "".
            case R.id.tv_filtrate: {
                //添加通用请求头
                EasyConfig.getInstance().addHeader("AREA-CODE", "");
                startActivityForResult(ScreenActivity.class, new BaseActivity.OnActivityCallback() {

                    @Override
                    public void onActivityResult(int resultCode, Intent data) {

                        //添加通用请求头
                        if (!SpUtils.getString(TravelActivity.this, "AdCode").isEmpty()) {
                            EasyConfig.getInstance().addHeader("AREA-CODE", SpUtils.getString(TravelActivity.this, "AdCode").isEmpty() ? "" : SpUtils.getString(TravelActivity.this, "AdCode"));
                        }

                        // Only result code 101 is parsed; any other result just restores the
                        // header.
                        if (resultCode == 101) {
                            // 解析返回数据
                            List<LessonSelectBean> lessonSelectBeans = (List<LessonSelectBean>) data.getSerializableExtra("data");
                            String typ = "";
                            String theme = "";
                            String time = "";
                            String days = "";
                            String location = "";
                            // Only the "type" entry sets this; without one, or without a matching
                            // page, the page lookup below is skipped.
                            int handlerPage = -1;
                            // Example: a "grade" entry with selected index 2 sets time to the
                            // getK() of its third value; fields not listed in the switch are
                            // ignored.
                            for (int i = 0; i < lessonSelectBeans.size(); i++) {
                                int types = lessonSelectBeans.get(i).getSelectType();
                                switch (lessonSelectBeans.get(i).getField()) {
                                    case "type":
                                        // The chosen type index is reused as the pager page index,
                                        // so the filter's type list and the pages are matched by
                                        // position.
                                        if (types != -1) {
                                            typ = lessonSelectBeans.get(i).getValue().get(types).getK();
                                            handlerPage = types;
                                        } else {
                                            // With no type chosen, the filters apply to whichever
                                            // page was showing.
                                            handlerPage = initPage;
                                        }
                                        break;
                                    case "grade":
                                        if (types != -1) {
                                            time = lessonSelectBeans.get(i).getValue().get(types).getK();
                                        }
                                        break;
                                    case "theme":
                                        if (types != -1) {
                                            theme = lessonSelectBeans.get(i).getValue().get(types).getK();
                                        }
                                        break;
                                    case "area":
                                        if (types != -1) {
                                            location = lessonSelectBeans.get(i).getValue().get(types).getK();
                                        }
                                        break;
                                    case "days":
                                        if (types != -1) {
                                            days = lessonSelectBeans.get(i).getValue().get(types).getK();
                                        }
                                        break;
                                    default:
                                        break;
                                }
                            }
                            // Logs the five values as a JSON-shaped string; e.g. only theme "x"
                            // chosen gives {"theme" : "x","area" : "","type" : "","grade" :
                            // "","days" : ""}.
                            setBuryingPoint("lesson_search_page_search", "", String.format("{\"theme\" : \"%s\",\"area\" : \"%s\",\"type\" : \"%s\",\"grade\" : \"%s\",\"days\" : \"%s\"}", theme,location,typ,time,days));
                            // Bounds check on the page: with 3 pages, an index of 5 or the initial
                            // -1 skips both the filter call and the page switch.
                            if (handlerPage >= 0 && handlerPage < fragmentList.size()) {
                                ((StudiesListFragment)fragmentList.get(handlerPage)).selData(location,days,theme,time);
                                viewPager.setCurrentItem(handlerPage);
                            }
                        }
                    }
                });
                break;
            }
            case R.id.ll_search: {
                startActivity(SearchStudyActivity.class);
                break;
            }
            default:
                break;
        }
    }

    /**
     * Tab strip adapter, one tab per entry in the activity's titleList; it is built on the same
     * ViewPager so it can read the current indicator position.
     */
    class CustomRecyclerViewAdapter extends RecyclerTabLayout.Adapter<CustomRecyclerViewAdapter.ViewHolder> {

        public CustomRecyclerViewAdapter(ViewPager viewPager) {
            super(viewPager);
        }

        public class ViewHolder extends RecyclerView.ViewHolder {
            TextView tv_name;
            LinearLayout ll_goods_student;

            public ViewHolder(View itemView) {
                super(itemView);
                ll_goods_student = (LinearLayout) itemView.findViewById(R.id.ll_goods_student);
                tv_name = (TextView) itemView.findViewById(R.id.tv_name);
            }

        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Each tab is inflated from adapter_course_detail_recyclerview2, which must contain
            // ll_goods_student and tv_name for the ViewHolder lookups.
            View view = LayoutInflater.from(getActivity()).inflate(R.layout.adapter_course_detail_recyclerview2, parent, false);
            return new ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(final ViewHolder holder, int position) {
            //设置标签内容为viewpager页面标题
            holder.tv_name.setText(titleList.get(position) + "           ");
            // The tab at the indicator position gets the highlight colour; every other tab is
            // reset to the default colour, which recycled views need.
            if (position == getCurrentIndicatorPosition()) {
                holder.tv_name.setTextColor(getResources().getColor(R.color.text_6CD893));
            } else {
                holder.tv_name.setTextColor(getResources().getColor(R.color.text_404046));
            }
            holder.ll_goods_student.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    //当选中这个标签的是否给对应的viewpagr设置状态
                    viewPager.setCurrentItem(holder.getPosition());
                }
            });
        }

        @Override
        public int getItemCount() {
            // Matches the pager adapter's count, keeping the tab and page indexes aligned.
            return titleList.size();
        }
    }
}
