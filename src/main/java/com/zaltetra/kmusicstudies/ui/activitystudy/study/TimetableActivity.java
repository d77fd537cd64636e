/*
 * Builds a two-tab timetable screen with class and personal tabs, each labelled with a count from
 * the server. Loading runs in a fixed order: initData requests the student's service info, and
 * only after that arrives does getDetails request the lesson counts, create both fragments with
 * the service end time, and wire up the pager and tab strip. titleList, titleListNum and
 * fragmentList are filled in matching order, so index 0 is the class tab and index 1 is the
 * personal tab in all three. The tab adapter reads these lists and the screen width to size and
 * label each tab.
 */
package com.zaltetra.kmusicstudies.ui.activitystudy.study;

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

import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.nshmura.recyclertablayout.RecyclerTabLayout;
import com.zaltetra.kmusicstudies.R;
import com.zaltetra.kmusicstudies.common.MyActivity;
import com.zaltetra.kmusicstudies.http.model.HttpData;
import com.zaltetra.kmusicstudies.http.request.StudentServiceInfoApi;
import com.zaltetra.kmusicstudies.http.request.student.StudentLessonCountApi;
import com.zaltetra.kmusicstudies.http.response.study.LessonCountBean;
import com.zaltetra.kmusicstudies.ui.fragment.timetable.TimetableFragment;
import com.zaltetra.kmusicstudies.ui.fragment.timetable.TimetablePersonalFragment;

import java.util.ArrayList;

import okhttp3.Call;

public final class TimetableActivity extends MyActivity {

    @BindView(R.id.recycler_tab_layout)
    RecyclerTabLayout recyclerTabLayout;

    @BindView(R.id.viewPager)
    ViewPager viewPager;
    private FragmentPagerAdapter mPageAdapter;
    private ArrayList<String> titleList = new ArrayList();//标题集合
    private ArrayList<String> titleListNum = new ArrayList();//标题数量集合
    private ArrayList<Fragment> fragmentList = new ArrayList();//fragment集合
    /**
     * Width in pixels, read in initView; each tab takes an equal share of it.
     */
    private int screenWidth;
    private WindowManager windowManager;
    /**
     * Service info from the first request. getDetails reads its service end time, so it is set
     * before getDetails is called.
     */
    private StudentServiceInfoApi.Bean dataBean;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_album;
    }

    @Override
    protected void initView() {
        windowManager = (WindowManager) getActivity().getSystemService(Context.WINDOW_SERVICE);
        screenWidth = windowManager.getDefaultDisplay().getWidth();
        setTitle("课表");
        // The titles are fixed here, before any request, and their order must match the counts and
        // fragments that getDetails adds.
        titleList.add("班级课表");
        titleList.add("个人课表");
    }

    @Override
    protected void initData() {
        getIsleRecordVip();
    }

    /**
     * 获取课程数量并创建页面
     */
    private void getDetails() {
        EasyHttp.post(TimetableActivity.this)
                .api(new StudentLessonCountApi())
                .request(new HttpCallback<HttpData<LessonCountBean>>(TimetableActivity.this) {
                    @Override
                    public void onSucceed(HttpData<LessonCountBean> data) {
                        if (data.getState() == 0) {
                            // Counts are added in the same order as titleList: the class count
                            // first, then the personal count.
                            titleListNum.add(data.getData().getTerm_class_count());
                            titleListNum.add(data.getData().getTerm_person_count());
                            fragmentList.add(TimetableFragment.newInstance(dataBean.getService_end_at()));
                            fragmentList.add(TimetablePersonalFragment.newInstance(dataBean.getService_end_at()));
                            mPageAdapter = new FragmentPagerAdapter(getSupportFragmentManager()) {

                                @Override
                                public Fragment getItem(int position) {
                                    return fragmentList.get(position);
                                }

                                // Returning the position gives each page an id tied to its slot.
                                @Override
                                public long getItemId(int position) {
                                    return position;
                                }

                                @Override
                                public int getCount() {
                                    return fragmentList.size();
                                }

                                @Override
                                public CharSequence getPageTitle(int position) {
                                    return titleList.get(position);
                                }
                            };
                            viewPager.setAdapter(mPageAdapter);
                            // The tab strip is attached after the pager has its adapter, because
                            // the tab adapter is built from the pager.
                            recyclerTabLayout.setUpWithAdapter(new CustomRecyclerViewAdapter(viewPager));
                            // Setting the limit to the page count keeps both fragments alive while
                            // the user switches tabs.
                            viewPager.setOffscreenPageLimit(fragmentList.size());//预加载ViewPage
                            //默认选中第一项
                            viewPager.setCurrentItem(0);
                        }
                    }
                });
    }

    /**
     * 获取是否会员
     */
    private void getIsleRecordVip() {
        EasyHttp.post(TimetableActivity.this)
                .api(new StudentServiceInfoApi())
                .request(new HttpCallback<HttpData<StudentServiceInfoApi.Bean>>(TimetableActivity.this) {
                    @Override
                    public void onEnd(Call call) {
                        super.onEnd(call);
                        // onEnd runs once the request is over, whether it succeeded or failed, so
                        // the lesson-count request follows only when service info was received.
                        if (dataBean != null) {
                            getDetails();
                        }
                    }

                    @Override
                    public void onSucceed(HttpData<StudentServiceInfoApi.Bean> result) {
                        dataBean = result.getData();
                    }
                });

    }

    /**
     * 自定义适配器
     */
    class CustomRecyclerViewAdapter extends RecyclerTabLayout.Adapter<CustomRecyclerViewAdapter.ViewHolder> {

        public CustomRecyclerViewAdapter(ViewPager pager) {
            super(pager);
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(getActivity()).inflate(R.layout.adapter_course_list, parent, false);
            return new ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {

            // Copies the item's layout params and gives it an equal share of the width: on a
            // 1080-pixel screen with two fragments, each tab is (1080 - 10) / 2 = 535 pixels wide.
            LinearLayout.LayoutParams paramss = new LinearLayout.LayoutParams(holder.ll_goods_student.getLayoutParams());
            paramss.gravity = Gravity.CENTER_VERTICAL;
            paramss.width = (screenWidth - 10) / fragmentList.size();
            holder.ll_goods_student.setLayoutParams(paramss);
            holder.tv_name.setText(titleList.get(position));
            holder.tv_undone_task_count.setText(titleListNum.get(position));
            // A count of "0" hides the badge; INVISIBLE keeps its space, so the layout does not
            // shift.
            if (titleListNum.get(position).equals("0")) {
                holder.tv_undone_task_count.setVisibility(View.INVISIBLE);
            } else {
                holder.tv_undone_task_count.setVisibility(View.VISIBLE);
            }
            // Only the tab under the indicator shows the bottom bar and uses the larger size of
            // 16; the text colour is the same for every tab.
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
                    // The visible bar marks the selected tab, so a click switches pages only for
                    // an unselected tab. The holder's position is read when the click happens, not
                    // when the tab is bound.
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
            LinearLayout ll_goods_student, ll_botton_bg;
            TextView tv_undone_task_count;
            TextView tv_name;

            public ViewHolder(View itemView) {
                super(itemView);
                ll_goods_student = itemView.findViewById(R.id.ll_goods_student);
                ll_botton_bg = itemView.findViewById(R.id.ll_botton_bg);
                tv_name = itemView.findViewById(R.id.tv_name);
                tv_undone_task_count = itemView.findViewById(R.id.tv_undone_task_count);
                // The badge starts hidden; onBindViewHolder then sets it visible or invisible from
                // the count.
                tv_undone_task_count.setVisibility(View.GONE);
            }
        }
    }


}
