/*
 * Shows a tabbed list of growth categories fetched from v2GrowthTypesApi. Each category id gets
 * one Growth_Auth_Child_Fragment in a ViewPager, with a RecyclerTabLayout strip above it. initView
 * wires the title bar's right button, and initData starts the request. Its success callback loads
 * the header image and calls initTab with the index of the category whose id matches
 * getString("id"), or 0 if none matches. initTab fills the shared titleList and fragmentList,
 * which both the pager adapter and the inner tab adapter read by position, so the two lists must
 * keep the same length and order.
 */
package com.zaltetra.kmusicstudies.ui.activitystudy;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.blankj.utilcode.util.ActivityUtils;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.nshmura.recyclertablayout.RecyclerTabLayout;
import com.zaltetra.kmusicstudies.R;
import com.zaltetra.kmusicstudies.common.MyActivity;
import com.zaltetra.kmusicstudies.http.model.HttpData;
import com.zaltetra.kmusicstudies.http.request.v2GrowthTypesApi;
import com.zaltetra.kmusicstudies.ui.fragment.Growth_Auth_Child_Fragment;
import com.zaltetra.kmusicstudies.utils.AppManager;
import com.zaltetra.kmusicstudies.utils.ImageLoaderUtil;
import com.zaltetra.kmusicstudies.utils.SpUtils;

import java.util.ArrayList;
import java.util.List;

public final class GrowthAuthActivity extends MyActivity {

    @BindView(R.id.viewPager)
    ViewPager viewPager;
    private FragmentPagerAdapter mPageAdapter;
    private ArrayList<String> titleList = new ArrayList<>();
    private ArrayList<String> titleListNum = new ArrayList<>();
    private ArrayList<Fragment> fragmentList = new ArrayList<>();
    @BindView(R.id.recycler_tab_layout)
    RecyclerTabLayout recyclerTabLayout;
    private WindowManager windowManager;
    /**
     * Display width in pixels, read once in initView; every tab cell gets an equal integer share
     * of it in onBindViewHolder.
     */
    private int screenWidth;
    @BindView(R.id.img_url)
    AppCompatImageView img_url;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_griwthauth;
    }

    @Override
    protected void initView() {
        windowManager = (WindowManager) getActivity().getSystemService(Context.WINDOW_SERVICE);
        // getDefaultDisplay().getWidth() reports the current display width in pixels, so it
        // changes with orientation but is only read here.
        screenWidth = windowManager.getDefaultDisplay().getWidth();
        getTitleBar().getRightView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A non-null, non-empty api_token under SpUtils counts as logged in and opens
                // Growth_Auth_RecoildActivity; otherwise setInstanceLogin is called on the
                // AppManager instance.
                if (SpUtils.getString(getActivity(), "api_token") != null && !SpUtils.getString(getActivity(), "api_token").equals("")) {
                    ActivityUtils.startActivity(Growth_Auth_RecoildActivity.class);
                } else {
                    AppManager.getAppManager().setInstanceLogin();
                }

            }
        });
    }

    @Override
    protected void initData() {
        getGrowthTabData();
    }


    private void getGrowthTabData() {
        EasyHttp.post(this)
                .api(new v2GrowthTypesApi())
                .request(new HttpCallback<HttpData<v2GrowthTypesApi.Bean>>(this) {
                    @Override
                    public void onSucceed(HttpData<v2GrowthTypesApi.Bean> data) {
                        ImageLoaderUtil.loadImg(img_url, data.getData().getImage().getUrl());
                        ArrayList<String> stringList = new ArrayList<String>();
                        stringList.clear();
                        // Ids are collected in server order, so an index found in stringList is
                        // also the index of that category in the list handed to initTab.
                        for (int i = 0; i < data.getData().getData().size(); i++) {
                            stringList.add(data.getData().getData().get(i).getId());
                        }
                        // With an empty category list initTab is never called, so the pager keeps
                        // no adapter and no tabs are shown.
                        if (stringList.size() > 0) {
                            if (stringList.contains(getString("id"))) {
                                int q = 0;
                                // The loop keeps the last match: for ids ["3","7","9"] and
                                // getString("id") = "7", q ends as 1, so tab 1 is selected.
                                for (int i = 0; i < stringList.size(); i++) {
                                    if (stringList.get(i).equals(getString("id"))) {
                                       q=i;
                                    }
                                }
                                initTab(data.getData().getData(),q);
                            } else {
                                initTab(data.getData().getData(),0);
                            }
                        }

                    }


                });
    }

    private void initTab(List<v2GrowthTypesApi.Bean.DataData> list, int position) {
        titleList.clear();
        for (int i = 0; i < list.size(); i++) {
            titleList.add(list.get(i).getName());
            // The fragment index equals the title index, which getPageTitle and the tab adapter
            // rely on.
            fragmentList.add(Growth_Auth_Child_Fragment.newInstance(list.get(i).getId()));
        }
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
                // Using the position as item id gives FragmentPagerAdapter a stable key per page
                // for finding the fragment it already created.
                return position;
            }

            @Override
            public int getCount() {
                return fragmentList.size();
            }
        };
        viewPager.setAdapter(mPageAdapter);
        recyclerTabLayout.setUpWithAdapter(new CustomRecyclerViewAdapter(viewPager));
        // The limit equals the page count, so every category fragment stays alive while the user
        // swipes between tabs.
        viewPager.setOffscreenPageLimit(fragmentList.size());
        // This selects the preselected category after the tab strip is bound, so the indicator and
        // the page agree.
        viewPager.setCurrentItem(position);
    }


    /**
     * Tab strip cells bound to the same ViewPager; getCurrentIndicatorPosition from
     * RecyclerTabLayout marks which cell is selected.
     */
    class CustomRecyclerViewAdapter extends RecyclerTabLayout.Adapter<CustomRecyclerViewAdapter.ViewHolder> {

        public CustomRecyclerViewAdapter(ViewPager viewPager) {
            super(viewPager);
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(getActivity()).inflate(R.layout.adapter_course_list,parent,false);
            return new ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(final ViewHolder holder, int position) {
            LinearLayout.LayoutParams paramss= new LinearLayout.LayoutParams(holder.ll_goods_student.getLayoutParams());
            paramss.gravity= Gravity.CENTER_VERTICAL;
            // The tab width is an integer share of the screen minus 10 px: with a width of 1080
            // and 4 categories, each cell is (1080 - 10) / 4 = 267 px.
            paramss.width=(screenWidth-10)/fragmentList.size();
            holder.ll_goods_student.setLayoutParams(paramss);
            holder.tv_name.setText(titleList.get(position));
            // The underline bar is shown only under the selected tab; INVISIBLE keeps its space,
            // so the cell heights do not change.
            if (position == getCurrentIndicatorPosition()) {
                holder.ll_botton_bg.setVisibility(View.VISIBLE);
            } else {
                holder.ll_botton_bg.setVisibility(View.INVISIBLE);
            }
            // The selected tab uses 16sp text and the others 14sp, with the same color in both
            // cases.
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
                    // The invisible underline marks an unselected tab, so tapping the already
                    // selected tab does nothing.
                    if (holder.ll_botton_bg.getVisibility()==View.INVISIBLE) {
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

            LinearLayout ll_goods_student,ll_botton_bg;
            TextView tv_name,tv_undone_task_count;
            public ViewHolder(View itemView) {
                super(itemView);
                ll_goods_student=itemView.findViewById(R.id.ll_goods_student);
                ll_botton_bg=itemView.findViewById(R.id.ll_botton_bg);
                tv_name = (TextView) itemView.findViewById(R.id.tv_name);
                tv_undone_task_count = (TextView) itemView.findViewById(R.id.tv_undone_task_count);
                // The count label from the shared cell layout is never used on this screen, so it
                // is hidden but still takes up space.
                tv_undone_task_count.setVisibility(View.INVISIBLE);

            }
        }
    }
}
