/*
 * Shows three album pages (course, collection, personal space) in a pager, switched through a
 * custom tab strip above it. initView fills the title list and the fragment list in matching
 * order, and the pager adapter and the tab adapter both index into them by position, so the two
 * lists must stay the same length and order. Tapping an unselected tab either moves the pager or,
 * for the third tab, first asks the server for the user's personal albums. If that list is empty,
 * a notice dialog is shown; otherwise the album details screen opens.
 */
package com.zaltetra.kmusicstudies.ui.activitystudy;

import android.content.Context;
import android.content.Intent;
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
import com.zaltetra.base.BaseDialog;
import com.zaltetra.kmusicstudies.R;
import com.zaltetra.kmusicstudies.common.MyActivity;
import com.zaltetra.kmusicstudies.http.model.HttpData;
import com.zaltetra.kmusicstudies.http.request.activitys.PersonalAlbumIndexApi;
import com.zaltetra.kmusicstudies.http.response.activitys.AlbumPersonBean;
import com.zaltetra.kmusicstudies.ui.activity.AlbunDetailsActivity;
import com.zaltetra.kmusicstudies.ui.activitystudy.study.EditStudyActivity;
import com.zaltetra.kmusicstudies.ui.fragment.album.CollectionFragment;
import com.zaltetra.kmusicstudies.ui.fragment.album.CurriculumFragment;
import com.zaltetra.kmusicstudies.ui.fragment.album.PersonSpaceFragment;
import com.zaltetra.widget.layout.NoScrollViewPager;

import java.util.ArrayList;

/**
 * Activity whose layout supplies the tab strip, the pager and the is_face entry that opens
 * EditStudyActivity.
 */
public final class AlbumActivity extends MyActivity  {


    private WindowManager windowManager;
    /**
     * Display width in pixels, read once in initView and later split evenly among the tabs in
     * onBindViewHolder.
     */
    private int screenWidth;
    private FragmentPagerAdapter mPageAdapter;

    @BindView(R.id.recycler_tab_layout)
    RecyclerTabLayout recyclerTabLayout;
    @BindView(R.id.viewPager)
    NoScrollViewPager viewPager;

    @BindView(R.id.is_face)
    TextView is_face;


    /**
     * Titles by page index; these must line up with fragmentList, because getPageTitle and the tab
     * labels read this list with the same positions.
     */
    private ArrayList<String> titleList = new ArrayList<String>();
    private ArrayList<String> titleListNum = new ArrayList<String>();
    /**
     * Pages by index; its size is the page count and the tab count, and it also sets the pager's
     * offscreen limit.
     */
    private ArrayList<Fragment> fragmentList = new ArrayList<Fragment>();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_album;
    }

    @Override
    protected void initView() {
        windowManager = (WindowManager) getActivity().getSystemService(Context.WINDOW_SERVICE);
        // getDefaultDisplay().getWidth() returns the full display width in pixels, and the tab
        // widths are computed from it.
        screenWidth = windowManager.getDefaultDisplay().getWidth();


        titleList.add("课程");
        titleList.add("收藏");
        titleList.add("个人空间");

        fragmentList.add(CurriculumFragment.newInstance());
        fragmentList.add(CollectionFragment.newInstance());
        fragmentList.add(PersonSpaceFragment.newInstance());
        // Serves the same prebuilt fragment instances. Because getItemId returns the position,
        // each page's identity is just its index in fragmentList.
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
                return fragmentList.size();
            }
        };
        
        viewPager.setAdapter(mPageAdapter);

        // The tab strip takes its selected position from the pager passed in, and onBindViewHolder
        // reads that through getCurrentIndicatorPosition.
        recyclerTabLayout.setUpWithAdapter(new CustomRecyclerViewAdapter(viewPager));
        // The limit equals the page count (3), so the pager keeps every page alive instead of
        // destroying pages that scroll out of range.
        viewPager.setOffscreenPageLimit(fragmentList.size());
        viewPager.setCurrentItem(0);

        is_face.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(EditStudyActivity.class);
            }
        });

    }

    @Override
    protected void initData() {
        if (!getBundle().getBoolean( "is_face")) {
            is_face.setVisibility(View.GONE);
        }else{
            is_face.setVisibility(View.GONE);
        }
    }

    /**
     * Binds one tab cell per page. Each cell is sized to an equal share of the screen, shows its
     * title, and highlights itself when it is the pager's current item.
     */
    class CustomRecyclerViewAdapter extends RecyclerTabLayout.Adapter<CustomRecyclerViewAdapter.ViewHolder> {


        public CustomRecyclerViewAdapter(ViewPager viewPager) {
            super(viewPager);
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(getActivity()).inflate(R.layout.adapter_course_list, parent, false);

            return new ViewHolder(view);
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
                // The count badge in the shared list-item layout is hidden but still takes up
                // space, so the title keeps its place.
                tv_undone_task_count.setVisibility(View.INVISIBLE);
            }
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            LinearLayout.LayoutParams paramss = new LinearLayout.LayoutParams(holder.ll_goods_student.getLayoutParams());

            paramss.gravity = Gravity.CENTER_VERTICAL;
            // Splits the width evenly after removing 10px. For example, with a 1080px screen and 3
            // tabs, (1080 - 10) / 3 = 356 by integer division.
            paramss.width = (screenWidth - 10) / fragmentList.size();
            holder.ll_goods_student.setLayoutParams(paramss);

            holder.tv_name.setText(titleList.get(position));
            // Only the current tab shows its bottom bar, and the click handler below also checks
            // that bar's visibility.
            if (position == getCurrentIndicatorPosition()) {
                holder.ll_botton_bg.setVisibility(View.VISIBLE);
            } else {
                holder.ll_botton_bg.setVisibility(View.INVISIBLE);
            }
            // Both branches use the same colour; only the size marks the selection: 16 for the
            // current tab and 14 for the rest.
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
                    // An invisible bar means the tapped tab is not the current one, so tapping the
                    // already selected tab does nothing.
                    if (holder.ll_botton_bg.getVisibility() == View.INVISIBLE) {

                        // Index 2 is the third entry in both lists, the personal-space page. The
                        // check uses the holder's position at tap time, not the bound position.
                        if (holder.getPosition()==2) {

                            // The request and its callback are bound to this activity. The pager
                            // is not moved before the reply, and it is not moved in either reply
                            // branch.
                            EasyHttp.post(AlbumActivity.this)
                                    .api(new PersonalAlbumIndexApi())
                                    .request(new HttpCallback<HttpData<AlbumPersonBean>>(AlbumActivity.this) {
                                        @Override
                                        public void onSucceed(HttpData<AlbumPersonBean> data) {

                                        // The outer getData unwraps the HTTP envelope and the
                                        // inner one returns the album list; an empty list means
                                        // the user has no personal albums.
                                        if (data.getData().getData().size()==0){

                                            // The dialog cannot be cancelled by back or outside
                                            // taps, so the confirm button is the only way to close
                                            // it.
                                            new BaseDialog.Builder<>(getActivity())
                                                    .setContentView(R.layout.dialog_persionspice)
                                                    // 设置 dialog 是否可以被取消
                                                    .setCancelable(false)
                                                    .setText(R.id.tv_title,"温馨提示")
                                                    .setText(R.id.tv_hint,"个人空间目前仅对参加平台课程的学员开放")
                                                    .setOnClickListener(R.id.tv_ui_confirm, new BaseDialog.OnClickListener() {
                                                        @Override
                                                        public void onClick(BaseDialog dialog, View view) {
                                                            dialog.dismiss();

                                                        }
                                                    })
                                                    .show();

                                        }else {

                                            // Opens album details with the student_id extra set to
                                            // an empty string.
                                            startActivity(new Intent(AlbumActivity.this, AlbunDetailsActivity.class).putExtra("student_id", ""));
                                        }

                                        }
                                    });

                        }else {
                            // The first two tabs switch the pager directly to the tapped page.
                            viewPager.setCurrentItem(holder.getPosition());
                        }

                    }
                }
            });
        }

        @Override
        public int getItemCount() {
            // One tab per page, matching the pager adapter's getCount.
            return fragmentList.size();
        }
    }
}
