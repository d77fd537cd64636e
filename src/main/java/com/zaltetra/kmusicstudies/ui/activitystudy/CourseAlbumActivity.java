/*
 * Shows an album screen with two tabs, each an `AlbumDetailsFragment` for the same album id. The
 * tabs are the same fragment built with a different first argument. A `ViewPager` holds the
 * fragments. A `RecyclerTabLayout` draws the tab strip, splitting the screen width evenly and
 * underlining the current tab. `titleList` and `fragmentList` are filled in the same order, and
 * both the pager and the tab adapter index them by position. `initData` requests the album detail
 * and sets the title only when the response state is 0.
 */
package com.zaltetra.kmusicstudies.ui.activitystudy;

import android.content.Context;
import android.view.Display;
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

import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.nshmura.recyclertablayout.RecyclerTabLayout;
import com.zaltetra.kmusicstudies.R;
import com.zaltetra.kmusicstudies.common.MyActivity;
import com.zaltetra.kmusicstudies.http.model.HttpData;
import com.zaltetra.kmusicstudies.http.request.album.AlbumDetailApi;
import com.zaltetra.kmusicstudies.http.response.album.AlbumDetailBean;
import com.zaltetra.kmusicstudies.ui.fragment.AlbumDetailsFragment;

import java.util.ArrayList;

public final class CourseAlbumActivity extends MyActivity {

    @BindView(R.id.viewPager)
    ViewPager viewPager;
    @BindView(R.id.recycler_tab_layout)
    RecyclerTabLayout recyclerTabLayout;

    /**
     * Tab labels. Index i labels `fragmentList` index i.
     */
    private ArrayList<String> titleList = new ArrayList<>();
    private ArrayList<Fragment> fragmentList = new ArrayList<>();
    private FragmentPagerAdapter mPageAdapter;
    private WindowManager windowManager;
    /**
     * Pixel width of the default display, read once in `initView` and used to size each tab.
     */
    private int screenWidth;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_course_album;
    }

    @Override
    protected void initView() {

        windowManager = (WindowManager) getActivity().getSystemService(Context.WINDOW_SERVICE);
        Display defaultDisplay = windowManager.getDefaultDisplay();
        screenWidth = defaultDisplay.getWidth();

        titleList.add("校外实践");
        titleList.add("学校实践");
        // Both fragments receive the same "id" value and differ only in the first argument, "1" or
        // "2".
        fragmentList.add(AlbumDetailsFragment.newInstance("1",getString("id")));
        fragmentList.add(AlbumDetailsFragment.newInstance("2",getString("id")));

        mPageAdapter = new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int i) {
                return fragmentList.get(i);
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return titleList.get(position);
            }

            // Item ids follow position, which holds because the fragment list is fixed once built.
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
        // The offscreen limit equals the page count, so neither fragment is destroyed when the
        // user switches tabs.
        viewPager.setOffscreenPageLimit(fragmentList.size());
        viewPager.setCurrentItem(0);
    }

    /**
     * Tab strip adapter. It has one item per fragment and marks the tab at the indicator position
     * as current.
     */
    class CustomRecyclerViewAdapter extends RecyclerTabLayout.Adapter<CustomRecyclerViewAdapter.ViewHolder> {

        public CustomRecyclerViewAdapter(ViewPager viewPager) {
            super(viewPager);
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(getActivity())
                    .inflate(R.layout.adapter_course_list, parent, false);
            return new ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(final ViewHolder holder, int position) {
            // Each bind rebuilds the layout params from the row's current ones and replaces only
            // gravity and width.
            LinearLayout.LayoutParams paramss = new LinearLayout.LayoutParams(holder.ll_goods_student.getLayoutParams());
            paramss.gravity = Gravity.CENTER_VERTICAL;
            // Example: on a 1080 px wide screen, (1080 - 10) / 2 gives each of the two tabs 535
            // px.
            paramss.width = (screenWidth - 10) / (fragmentList.size());
            holder.ll_goods_student.setLayoutParams(paramss);
            holder.tv_name.setText(titleList.get(position));
            /**
             * 下标 当做是否被选中 如果选中下面的线就显示
             */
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
                public void onClick(View v) {
                    // A hidden underline means the tab is not current, so only tapping another tab
                    // switches pages.
                    if (holder.ll_botton_bg.getVisibility() == View.INVISIBLE) {
                        viewPager.setCurrentItem(holder.getPosition());
                    }
                }
            });
        }

        @Override
        public int getItemCount() {
            return fragmentList.size();
        }

        public class ViewHolder extends RecyclerView.ViewHolder {
            LinearLayout ll_goods_student;
            LinearLayout ll_botton_bg;
            TextView tv_name;
            TextView tv_undone_task_count;

            public ViewHolder(View itemView) {
                super(itemView);
                ll_goods_student = (LinearLayout) itemView.findViewById(R.id.ll_goods_student);
                ll_botton_bg = (LinearLayout) itemView.findViewById(R.id.ll_botton_bg);
                tv_name = (TextView) itemView.findViewById(R.id.tv_name);
                tv_undone_task_count = (TextView) itemView.findViewById(R.id.tv_undone_task_count);
                // This screen never shows the count badge. It is hidden as soon as each holder is
                // created.
                tv_undone_task_count.setVisibility(View.INVISIBLE);
            }
        }
    }
    @Override
    protected void initData() {
        // The response is used only to set the title on state 0. Any other state shows the
        // server's message.
        EasyHttp.post(this)
                .api(new AlbumDetailApi()
                        .setId(getString("id"))
                )
                .request(new HttpCallback<HttpData<AlbumDetailBean>>(this) {

                    @Override
                    public void onSucceed(HttpData<AlbumDetailBean> data){
                        if (data.getState() == 0) {

                            setTitle("课程相册");
                        } else {
                            toast(data.getMessage());

                        }

                    }
                });
    }
}
