/*
 * Lists the courses for a given "type" in one tab per role the user holds. Roles may be leader,
 * assistant, guest and head teacher. `initView` sets the title and wires a title-bar button that
 * opens `DataMonitoringActivity` with the same type, then hides the button. `initData` requests
 * the role data. On state 0 it appends a label, a `CourseListFragment` and a count for each role
 * flagged "1". It also shows the button when the leader or assistant role is present. The pager
 * and the tab adapter are only created after that, because both index the three parallel lists by
 * position.
 */
package com.zaltetra.kmusicstudies.ui.activitystudy;

import android.content.Context;
import android.os.Bundle;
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

import com.blankj.utilcode.util.ActivityUtils;
import com.hjq.http.EasyHttp;
import com.hjq.http.EasyLog;
import com.hjq.http.listener.HttpCallback;
import com.nshmura.recyclertablayout.RecyclerTabLayout;
import com.zaltetra.kmusicstudies.R;
import com.zaltetra.kmusicstudies.common.MyActivity;
import com.zaltetra.kmusicstudies.http.model.HttpData;
import com.zaltetra.kmusicstudies.http.request.RoleLessonsApi;
import com.zaltetra.kmusicstudies.http.response.RoleLessonsBean;
import com.zaltetra.kmusicstudies.ui.activitystudy.study.DataMonitoringActivity;
import com.zaltetra.kmusicstudies.ui.activitystudy.teacher.CourseListFragment;

import java.util.ArrayList;

public final class CourseListActivity extends MyActivity {

    @BindView(R.id.viewPager)
    ViewPager viewPager;
    @BindView(R.id.recycler_tab_layout)
    RecyclerTabLayout recyclerTabLayout;

    private ArrayList<String> titleList = new ArrayList<>();
    /**
     * Count text shown as a badge on each tab, kept at the same index as its label in `titleList`
     * and its fragment in `fragmentList`.
     */
    private ArrayList<String> titleListNum = new ArrayList<>();
    private ArrayList<Fragment> fragmentList = new ArrayList<>();
    private FragmentPagerAdapter mPageAdapter;
    private WindowManager windowManager;
    private int screenWidth;
    /**
     * Role data from the last successful response. It stays null until then.
     */
    private RoleLessonsBean roleLessonsBean;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_course_list;
    }

    @Override
    protected void initView() {
        setTitle("相关课程列表");
        windowManager = (WindowManager) getActivity().getSystemService(Context.WINDOW_SERVICE);
        Display defaultDisplay = windowManager.getDefaultDisplay();
        screenWidth = defaultDisplay.getWidth();
        // The button passes on only the "type" value.
        getTitleBar().getRightView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putString("type", getString("type"));
                ActivityUtils.startActivity(bundle, DataMonitoringActivity.class);
            }
        });
        // The button stays hidden unless the role response grants the leader or assistant role.
        getTitleBar().getRightView().setVisibility(View.GONE);
    }
    @Override
    protected void initData() {
        EasyHttp.post(this)
                .api(new RoleLessonsApi()
                        .setType(getString("type"))
                )
                .request(new HttpCallback<HttpData<RoleLessonsBean>>(this) {

                    @Override
                    public void onSucceed(HttpData<RoleLessonsBean> data) {
                        if (data.getState() == 0) {
                            roleLessonsBean = data.getData();
                            if (data.getState() == 0) {
                                // The roles are checked in a fixed order, so tabs always appear as
                                // leader, assistant, guest, head teacher, skipping any role not
                                // flagged "1". Example: flags for assistant and head teacher only
                                // give two tabs, assistant at 0 and head teacher at 1.
                                if (roleLessonsBean.getRoles().getTutor().equals("1")) {
                                    titleList.add("我是领队");
                                    // The second argument is fixed per role (0 to 3), not the tab
                                    // position. In the example above the head teacher tab is at
                                    // position 1 but is built with 3.
                                    fragmentList.add(CourseListFragment.newInstance(getString("type"), 0));
                                    titleListNum.add(roleLessonsBean.getTutors());
                                    getTitleBar().getRightView().setVisibility(View.VISIBLE);
                                }
                                if (roleLessonsBean.getRoles().getAssistant().equals("1")) {
                                    titleList.add("我是助教");
                                    fragmentList.add(CourseListFragment.newInstance(getString("type"), 1));
                                    titleListNum.add(roleLessonsBean.getAssistants());
                                    getTitleBar().getRightView().setVisibility(View.VISIBLE);
                                }
                                if (roleLessonsBean.getRoles().getGuest().equals("1")) {
                                    titleList.add("我是嘉宾");
                                    fragmentList.add(CourseListFragment.newInstance(getString("type"), 2));
                                    titleListNum.add(roleLessonsBean.getGuests());
                                }
                                if (roleLessonsBean.getRoles().getTeacher().equals("1")) {
                                    titleList.add("我是班主任");
                                    fragmentList.add(CourseListFragment.newInstance(getString("type"), 3));
                                    titleListNum.add(roleLessonsBean.getTeachers());
                                }


                                // The adapter is built only after all three lists are filled. It
                                // reads the lists live, so appending to them later would change
                                // `getCount`.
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
                                        return position;
                                    }

                                    @Override
                                    public int getCount() {
                                        return fragmentList.size();
                                    }

                                };
                                viewPager.setAdapter(mPageAdapter);
                                recyclerTabLayout.setUpWithAdapter(new CustomRecyclerViewAdapter(viewPager));
                                // Keeping every page alive means no role's fragment is rebuilt
                                // when switching tabs.
                                viewPager.setOffscreenPageLimit(fragmentList.size());
                                // The starting tab is chosen by matching the "role" value against
                                // the tab labels. `indexOf` returns -1 when nothing matches, and
                                // `ViewPager` clamps a negative item to the first page.
                                viewPager.setCurrentItem(titleList.indexOf(getString("role")));


                            } else {
                                toast(data.getMessage());

                            }

                        } else {
                            toast(data.getMessage());

                        }
                    }

                });
    }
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
            LinearLayout.LayoutParams paramss = new LinearLayout.LayoutParams(holder.ll_goods_student.getLayoutParams());
            paramss.gravity = Gravity.CENTER_VERTICAL;
            // Example: four tabs on a 1080 px screen get (1080 - 10) / 4 = 267 px each, since
            // integer division drops the .5.
            paramss.width = (screenWidth - 10) / (fragmentList.size());
            holder.ll_goods_student.setLayoutParams(paramss);
            holder.tv_name.setText(titleList.get(position));
            // Only the first two numbers are separated. With 2 tabs at position 0 this prints
            // "2===022": the position is followed by both list sizes with no separators.
            EasyLog.print(titleList.size()+"==="+position+fragmentList.size()+titleListNum.size());
            holder.tv_undone_task_count.setText(titleListNum.get(position));
            // A count of "0" hides the badge but keeps its space. Any other text, such as "3", is
            // shown.
            holder.tv_undone_task_count.setVisibility(titleListNum.get(position).equals("0")?View.INVISIBLE:View.VISIBLE);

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
                    // Switches pages only when the tapped tab's underline is hidden, that is, when
                    // it is not already the current tab.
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
            }
        }
    }


}
