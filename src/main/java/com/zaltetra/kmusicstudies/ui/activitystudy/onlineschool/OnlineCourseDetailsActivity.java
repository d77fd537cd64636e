/*
 * Shows online course details as two pages, details then catalog, in a ViewPager driven by a
 * custom tab strip. initView reads the screen width, fills titleList and fragmentList in matching
 * order, and attaches the pager adapter and a tab adapter that both read those lists by index.
 * Each tab is given an equal share of the screen width, and tapping a tab that is not current
 * switches the page. The pager adapter has no instantiateItem override, so fragmentList keeps the
 * instances created here.
 */
package com.zaltetra.kmusicstudies.ui.activitystudy.onlineschool;

import android.content.Context;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.nshmura.recyclertablayout.RecyclerTabLayout;
import com.zaltetra.kmusicstudies.R;
import com.zaltetra.kmusicstudies.common.MyActivity;
import com.zaltetra.kmusicstudies.ui.activitystudy.onlineschool.fragment.OnlineSchoolCatalogFragment;
import com.zaltetra.kmusicstudies.ui.activitystudy.onlineschool.fragment.OnlineSchoolDetailFragment;

import java.util.ArrayList;

/**
 * 在线课堂详情
 */

public final class OnlineCourseDetailsActivity extends MyActivity {



    @BindView(R.id.recycler_tab_layout)
    RecyclerTabLayout recyclerTabLayout;
    @BindView(R.id.viewPager)
    ViewPager viewPager;

    /**
     * Tab labels by page index; the order must match fragmentList.
     */
    private ArrayList<String> titleList = new ArrayList<>();
    private ArrayList<String> titleListNum = new ArrayList<>();
    private ArrayList<Fragment> fragmentList = new ArrayList<>();
    private FragmentPagerAdapter mPageAdapter;
    private WindowManager windowManager;
    /**
     * Pixel width of the default display, used to size each tab.
     */
    private int screenWidth;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_online_course_details;
    }


    @Override
    protected void initView() {
        windowManager = (WindowManager) getActivity().getSystemService(Context.WINDOW_SERVICE);
        Display display = windowManager.getDefaultDisplay();
        screenWidth = display.getWidth();


        // Index 0 is the details page and index 1 the catalog, matching the fragments added below.
        titleList.add("详情");
        titleList.add("目录");


        fragmentList.add(OnlineSchoolDetailFragment.newInstance());
        fragmentList.add(OnlineSchoolCatalogFragment.newInstance());
        mPageAdapter = new FragmentPagerAdapter(getSupportFragmentManager()) {

            @Override
            public Fragment getItem(int i) {
                return fragmentList.get(i);
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return titleList.get(position);
            }

            @Override
            public long getItemId(int position) {
                // The position serves as the id the pager uses to tag each page's fragment.
                return position;
            }

            @Override
            public int getCount() {
                return fragmentList.size();
            }
        };
        viewPager.setAdapter(mPageAdapter);
        recyclerTabLayout.setUpWithAdapter(new CustomRecyclerViewAdapter(viewPager));

        // A limit of 2 keeps both pages created while either one is shown.
        viewPager.setOffscreenPageLimit(fragmentList.size());
        viewPager.setCurrentItem(0);
    }

    @Override
    protected void initData() {

    }


    /**
     * Draws one tab per fragment and drives viewPager through the RecyclerTabLayout base adapter.
     */
    class CustomRecyclerViewAdapter extends RecyclerTabLayout.Adapter<CustomRecyclerViewAdapter.ViewHolder> {

        public CustomRecyclerViewAdapter(ViewPager viewPager) {
            super(viewPager);
        }


        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

            View view = LayoutInflater.from(getActivity()).inflate(R.layout.adapter_course_list, parent, false);
            return new ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull CustomRecyclerViewAdapter.ViewHolder holder, int position) {

            LinearLayout.LayoutParams paramss = new LinearLayout.LayoutParams(holder.ll_goods_student.getLayoutParams());
            paramss.gravity = Gravity.CENTER_VERTICAL;

            // For a 1080 px screen with 2 pages each tab is (1080 - 10) / 2 = 535 px wide.
            paramss.width = ((screenWidth - 10) / fragmentList.size());
            holder.ll_goods_student.setLayoutParams(paramss);
            holder.tv_name.setText(titleList.get(position));
            // The current tab shows its underline and 16sp text; the other tab gets 14sp text in
            // the same colour.
            if (position == getCurrentIndicatorPosition()) {
                holder.ll_botton_bg.setVisibility(View.VISIBLE);
            } else {
                holder.ll_botton_bg.setVisibility(View.INVISIBLE);
            }

            if (position == getCurrentIndicatorPosition()) {
                holder.tv_name.setTextColor(getResources().getColor(R.color.text_404046));
                holder.tv_name.setTextSize(16);
            } else {
                holder.tv_name.setTextSize(14);
                holder.tv_name.setTextColor(getResources().getColor(R.color.text_404046));
            }
            holder.ll_goods_student.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The underline is visible only on the current tab, so tapping that tab does
                    // nothing.
                    if (holder.ll_botton_bg.getVisibility() == View.INVISIBLE)
                        viewPager.setCurrentItem(holder.getPosition());
                }
            });

        }

        @Override
        public int getItemCount() {
            return fragmentList.size();
        }

        public class ViewHolder extends RecyclerView.ViewHolder {
            LinearLayout ll_goods_student;
            TextView tv_name;
            TextView tv_undone_task_count;
            LinearLayout ll_botton_bg;

            public ViewHolder(View itemView) {
                super(itemView);
                ll_goods_student = itemView.findViewById(R.id.ll_goods_student);
                ll_botton_bg = itemView.findViewById(R.id.ll_botton_bg);
                tv_name = itemView.findViewById(R.id.tv_name);
                tv_undone_task_count = itemView.findViewById(R.id.tv_undone_task_count);
                // Nothing in onBindViewHolder changes this view, so the badge stays hidden while
                // still taking up space.
                tv_undone_task_count.setVisibility(View.INVISIBLE);
            }
        }

    }


}
