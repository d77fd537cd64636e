/*
 * Shows the order list as two ViewPager pages, an OrderFragment and an OrderRigthFragment, under a
 * custom RecyclerTabLayout tab strip. titleList, titleListNum and fragmentList are parallel lists
 * indexed by page position. Both the pager adapter and the tab adapter read them, so they must
 * keep the same length. Each tab gets an equal share of the screen width and is styled by whether
 * it is the current indicator position. The starting page depends on whether a "type" string is
 * present.
 */
package com.zaltetra.kmusicstudies.ui.activitystudy.mine;

import android.content.Context;
import android.view.Gravity;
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

import com.nshmura.recyclertablayout.RecyclerTabLayout;
import com.zaltetra.kmusicstudies.R;
import com.zaltetra.kmusicstudies.common.MyActivity;
import com.zaltetra.kmusicstudies.ui.fragment.mine.OrderFragment;
import com.zaltetra.kmusicstudies.ui.fragment.mine.OrderRigthFragment;

import java.util.ArrayList;

/**
 *    desc   : 订单列表
 */
public final class OrderFormActivity extends MyActivity {

    @BindView(R.id.recycler_tab_layout)
    RecyclerTabLayout recyclerTabLayout;
    @BindView(R.id.viewPager)
    ViewPager viewPager;
    private FragmentPagerAdapter mPageAdapter;
    /**
     * Tab titles; index i labels page i of fragmentList.
     */
    private ArrayList<String> titleList=new ArrayList<>();
    /**
     * Badge text per tab; "0" hides the badge.
     */
    private ArrayList<String> titleListNum=new ArrayList<>();
    private ArrayList<Fragment> fragmentList=new ArrayList<>();
    private WindowManager windowManager;
    /**
     * Display width in pixels, read in initView and used to size each tab.
     */
    private int screenWidth;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_order_form;
    }

    @Override
    protected void initView() {
        setTitle("我的订单");
        windowManager = (WindowManager) getActivity().getSystemService(Context.WINDOW_SERVICE);
        screenWidth = windowManager.getDefaultDisplay().getWidth();
        titleList.add("智慧区域研学");
        titleList.add("智慧生活实践");
        // Both counts start at "0", so both badges start out invisible.
        titleListNum.add("0");
        titleListNum.add("0");
        fragmentList.add(OrderFragment.newInstance());
        fragmentList.add(OrderRigthFragment.newInstance());
        mPageAdapter = new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return fragmentList.get(position);
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return titleList.get(position);
            }

            // Returning the position ties each page's fragment identity to its index in
            // fragmentList.
            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public int getCount() {
                return fragmentList.size();
            }
        };
        viewPager.setAdapter(mPageAdapter);
        recyclerTabLayout.setUpWithAdapter(new CustomRecyclerViewAdapter(viewPager));
        // The limit equals the page count, so both fragments stay alive while the user switches
        // pages.
        viewPager.setOffscreenPageLimit(fragmentList.size());
        // Any non-null "type" opens the second page (index 1); otherwise the first page opens.
        viewPager.setCurrentItem(getString("type")==null?0:1);

    }
    @Override
    public void onLeftClick(View v) {
        super.onLeftClick(v);
        finish();
    }


    @Override
    protected void initData() {

    }

    /**
     * Binds one tab per fragment and drives the pager when an unselected tab is tapped.
     */
    class CustomRecyclerViewAdapter extends RecyclerTabLayout.Adapter<CustomRecyclerViewAdapter.ViewHolder> {
        public CustomRecyclerViewAdapter(ViewPager viewPager){
            super(viewPager);
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
            View rootView = LayoutInflater.from(getActivity()).inflate(R.layout.adapter_course_list, viewGroup, false);
            return new ViewHolder(rootView);
        }

        @Override
        public void onBindViewHolder(final ViewHolder holder, final int i) {
            // Copies the item's existing layout params, then overrides gravity and width.
            LinearLayout.LayoutParams paramss = new LinearLayout.LayoutParams(holder.ll_goods_student.getLayoutParams());
            paramss.gravity = Gravity.CENTER_VERTICAL;
            // Splits the width minus 10 px across the tabs, e.g. a 1080 px screen with 2 fragments
            // gives (1080 - 10) / 2 = 535 px per tab.
            paramss.width = (screenWidth-10)/fragmentList.size();
            holder.ll_goods_student.setLayoutParams(paramss);
            holder.tv_name.setText(titleList.get(i));
            holder.tv_undone_task_count.setText(titleListNum.get(i));
            // INVISIBLE keeps the badge's space in the layout, so tab content does not shift when
            // a count changes.
            holder.tv_undone_task_count.setVisibility(titleListNum.get(i).equals("0")?View.INVISIBLE:View.VISIBLE);
            // The bottom indicator bar shows only under the tab at the current indicator position.
            if(i==getCurrentIndicatorPosition()){
                holder.ll_botton_bg.setVisibility(View.VISIBLE);
            }else {
                holder.ll_botton_bg.setVisibility(View.INVISIBLE);
            }
            // The selected tab uses 16sp text and the others 14sp; both states use the same color.
            if(i==getCurrentIndicatorPosition()){
                holder.tv_name.setTextColor(getResources().getColor(R.color.text_404046));
                holder.tv_name.setTextSize(16);
            }else {
                holder.tv_name.setTextSize(14);
                holder.tv_name.setTextColor(getResources().getColor(R.color.text_404046));
            }
            holder.ll_goods_student.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // A tab whose indicator is hidden is not the current one, so only taps on
                    // other tabs change the page.
                    if(holder.ll_botton_bg.getVisibility()==View.INVISIBLE){
                        viewPager.setCurrentItem(holder.getPosition());
                    }

                }
            });
        }

        @Override
        public int getItemCount() {
            return fragmentList.size();
        }

        public class ViewHolder extends RecyclerView.ViewHolder{
            TextView tv_name,tv_undone_task_count;
            LinearLayout ll_goods_student,ll_botton_bg;
            public ViewHolder(View itemView){
                super(itemView);
                ll_goods_student=(LinearLayout)itemView.findViewById(R.id.ll_goods_student);
                ll_botton_bg=itemView.findViewById(R.id.ll_botton_bg);
                tv_name = (TextView) itemView.findViewById(R.id.tv_name);
                tv_undone_task_count = (TextView) itemView.findViewById(R.id.tv_undone_task_count);
                // Starts GONE; onBindViewHolder then replaces this with VISIBLE or INVISIBLE from
                // titleListNum.
                tv_undone_task_count .setVisibility(View.GONE);
            }
        }
    }
}
