/*
 * Shows the profile of a base or a company, chosen by the "type" extra ("1" for base, anything
 * else for company) and identified by the "base_id" extra. `initData` reads these extras and posts
 * the matching detail API. On success it stores the response in `data1Bean`, fills the header
 * views, shows or hides two badges, and calls `InitTab`. `InitTab` builds parallel lists of tab
 * titles and fragments for a `ViewPager` driven by a custom `RecyclerTabLayout` adapter. The badge
 * dialogs and the share action read `data1Bean`, `type` and `base_id`, so they depend on
 * `initData` having run first. Sharing requests share data from the server and hands it to
 * `WxShareUtils` through `ShareDialog`.
 */
package com.zaltetra.kmusicstudies.ui.activitystudy;

import android.graphics.Typeface;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.blankj.utilcode.util.ConvertUtils;
import com.hjq.http.EasyHttp;
import com.hjq.http.config.IRequestApi;
import com.hjq.http.listener.HttpCallback;
import com.nshmura.recyclertablayout.RecyclerTabLayout;
import com.zaltetra.base.BaseDialog;
import com.zaltetra.kmusicstudies.R;
import com.zaltetra.kmusicstudies.common.MyActivity;
import com.zaltetra.kmusicstudies.http.model.HttpData;
import com.zaltetra.kmusicstudies.http.request.ShareBaseApi;
import com.zaltetra.kmusicstudies.http.request.shareCompanyApi;
import com.zaltetra.kmusicstudies.http.request.v2BaseBaseApi;
import com.zaltetra.kmusicstudies.http.request.v2CompanyBaseApi;
import com.zaltetra.kmusicstudies.http.response.InstitutionsDetailsBean;
import com.zaltetra.kmusicstudies.http.response.ShopDowBean;
import com.zaltetra.kmusicstudies.ui.dialog.ShareDialog;
import com.zaltetra.kmusicstudies.ui.fragment.Institutions_AFragment;
import com.zaltetra.kmusicstudies.ui.fragment.Institutions_BFragment;
import com.zaltetra.kmusicstudies.ui.fragment.Institutions_CFragment;
import com.zaltetra.kmusicstudies.ui.fragment.Institutions_DFragment;
import com.zaltetra.kmusicstudies.ui.fragment.Institutions_EFragment;
import com.zaltetra.kmusicstudies.utils.ImageLoaderUtil;
import com.zaltetra.kmusicstudies.utils.WxShareUtils;

import java.util.ArrayList;

public final class InstitutionsActivity extends MyActivity {

    /**
     * Set from the intent extras in `initData`. The value "1" selects the base APIs and the
     * `Institutions_EFragment` detail tab; any other value selects the company APIs and
     * `Institutions_CFragment`.
     */
    public String type;
    public String base_id;

    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.imgs)
    ImageView imgs;
    @BindView(R.id.img)
    ImageView img;
    @BindView(R.id.yirenhzneg)
    ImageView yirenhzneg;
    @BindView(R.id.zizhi)
    ImageView zizhi;
    @BindView(R.id.school_num)
    TextView school_num;
    @BindView(R.id.person_num)
    TextView person_num;
    @BindView(R.id.tv_num)
    TextView tv_num;

    @BindView(R.id.recycler_tab_layout)
    RecyclerTabLayout recyclerTabLayout;
    @BindView(R.id.viewPager)
    ViewPager viewPager;
    private ArrayList<String> titleList = new ArrayList<>();
    private ArrayList<String> titleListNum = new ArrayList<>();
    private ArrayList<Fragment> fragmentList = new ArrayList<>();
    private FragmentPagerAdapter mPageAdapter;
    private WindowManager windowManager;
    private int screenWidth;
    /**
     * Filled only by a successful detail response. The badge dialogs and `InitTab` read their text
     * and lesson counts from it.
     */
    private InstitutionsDetailsBean.Data data1Bean;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_institutions;
    }

    @Override
    protected void initView() {
        windowManager = (WindowManager) getActivity().getSystemService(WINDOW_SERVICE);
        screenWidth = windowManager.getDefaultDisplay().getWidth();
        // The title bar's right view starts the share flow.
        getTitleBar().getRightView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                share();
            }
        });

        // Shows `authenticated_str` from the loaded detail in a hint dialog. Both the cancel view
        // and the confirm button simply dismiss it.
        yirenhzneg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                new BaseDialog.Builder<>(getActivity())
                        .setContentView(R.layout.dialog_ui_hint)
                        .setText(R.id.btn_ui_confirm, "我知道了")
                        .setText(R.id.tv_ui_title, data1Bean.getAuthenticated_str())
                        .setOnClickListener(R.id.tv_ui_cancel, (BaseDialog.OnClickListener<TextView>) (dialog, view1) -> dialog.dismiss())
                        .setOnClickListener(R.id.btn_ui_confirm, (BaseDialog.OnClickListener<TextView>) (dialog, view12) -> dialog.dismiss())
                        .show();
            }
        });
        // Same dialog as the authentication badge, but it shows `qualifications_perfected_str`
        // instead.
        zizhi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                new BaseDialog.Builder<>(getActivity())
                        .setContentView(R.layout.dialog_ui_hint)
                        .setText(R.id.btn_ui_confirm, "我知道了")
                        .setText(R.id.tv_ui_title, data1Bean.getQualifications_perfected_str())
                        .setOnClickListener(R.id.tv_ui_cancel, (BaseDialog.OnClickListener<TextView>) (dialog, view1) -> dialog.dismiss())
                        .setOnClickListener(R.id.btn_ui_confirm, (BaseDialog.OnClickListener<TextView>) (dialog, view12) -> dialog.dismiss())
                        .show();
            }
        });
    }

    /**
     * Picks the share endpoint from `type` in the same way `initData` picks the detail endpoint,
     * and sends the same `base_id`.
     */
    private void share() {
        IRequestApi api ;
        if (type.equals("1")) {
            api= new ShareBaseApi().setBase_id(base_id);
        }else {
            api= new shareCompanyApi().setBase_id(base_id);
        }
        EasyHttp.post(this).api(api).request(new HttpCallback<HttpData<ShopDowBean>>(this) {
                    @Override
                    public void onSucceed(HttpData<ShopDowBean> datas) {
                        // The share dialog appears only when the state is 0. Any other state shows
                        // nothing.
                        if (datas.getState() == 0) {
                            new ShareDialog.Builder(getActivity())
                                    .setShareTitle("Github")
                                    .setShareDescription("AndroidProject")
                                    .setShareLogo("https://avatars.example/logo.png")
                                    .setShareUrl("https://code.example/demo/AndroidProject")
                                    // 分享回调接口
                                    .setItemListener(new ShareDialog.Builder.ItemOnShareListener() {
                                        @Override
                                        public void onSucceed(int platform) {
                                            // The platform code picked in the dialog is passed
                                            // through unchanged. The URL, title, description and
                                            // cover all come from the share response, not from the
                                            // values set on the builder.
                                            WxShareUtils.shareWeb(getActivity(), datas.getData().getUrl(), datas.getData().getTitle(), datas.getData().getDesc(), datas.getData().getCover(), platform);
                                        }
                                    })
                                    .show();
                        }

                    }
                });
    }

    @Override
    protected void initData() {
        // Without extras nothing is requested, and `type` and `base_id` stay null.
        if (getIntent().getExtras() != null) {
            type = getIntent().getExtras().getString("type");
            base_id = getIntent().getExtras().getString("base_id");
            IRequestApi api;
            if (type.equals("1")) {
                api=new v2BaseBaseApi().setBase_id(base_id);
            } else {
                api =   new v2CompanyBaseApi().setId(base_id);
            }
            EasyHttp.post(this).api(api).request(new HttpCallback<InstitutionsDetailsBean>(this) {
                        @Override
                        public void onSucceed(InstitutionsDetailsBean data) {
                            // Here the state is compared as the string "0", while other responses
                            // in this package are compared as the int 0.
                            if (data.getState().equals("0")) {
                                data1Bean = data.getData();
                                title.setText(data.getData().getName());
                                ImageLoaderUtil.loadImg(img, data.getData().getImage().getUrl());
                                ImageLoaderUtil.loadImg(imgs, data.getData().getImage().getThumbnail_url());
                                school_num.setText(data.getData().getSchools_count());
                                person_num.setText(data.getData().getStudents_count());
                                // Each badge is visible only when its flag equals "1", which is
                                // how the user reaches the matching hint dialog.
                                if (data.getData().getAuthenticated().equals("1")) {//已认证
                                    yirenhzneg.setVisibility(View.VISIBLE);
                                } else {
                                    yirenhzneg.setVisibility(View.GONE);
                                }
                                if (data.getData().getQualifications_perfected().equals("1")) {//已完善
                                    zizhi.setVisibility(View.VISIBLE);
                                } else {
                                    zizhi.setVisibility(View.GONE);
                                }
                                InitTab(data.getData());
                            } else {
                                toast(data.getMsg());
                            }
                        }
                    }
            );
        }
    }

    /**
     * Appends to `titleList` and `fragmentList` without clearing them, so it expects one
     * successful load per screen. The fragments are added in this order: detail, area lessons if
     * that count is not "0", life lessons if that count is not "0", then dynamics. For example,
     * with an area count of "3" and a life count of "0", the pages are detail, area and dynamics.
     */
    private void InitTab(InstitutionsDetailsBean.Data data) {
        titleList.add("详   情");
        if (!data1Bean.getArea_lesson_count().equals("0")) {
            titleList.add("区域研学");
        }
        if (!data1Bean.getLife_lesson_count().equals("0")) {
            titleList.add("生活实践");
        }
        // A dynamics count of "0" gives a plain title. Any other count is appended in parentheses,
        // so "5" gives a title ending in "(5)".
        if (data.getDynamics_count().equals("0")) {
            titleList.add("动   态");
        } else {
            titleList.add("动   态(" + data.getDynamics_count() + ")");
            titleList.add("动态(" + data.getDynamics_count() + ")");
        }
        if (type.equals("1")) {
            fragmentList.add(Institutions_EFragment.newInstance());
        } else {
            fragmentList.add(Institutions_CFragment.newInstance());
        }
        if (!data1Bean.getArea_lesson_count().equals("0")) {
            fragmentList.add(Institutions_AFragment.newInstance());
        }
        if (!data1Bean.getLife_lesson_count().equals("0")) {
            fragmentList.add(Institutions_BFragment.newInstance());
        }
        fragmentList.add(Institutions_DFragment.newInstance());
        // Returning the position as the item id makes `FragmentPagerAdapter` tag each fragment by
        // its index. Titles are looked up by the same index as the fragments.
        mPageAdapter = new FragmentPagerAdapter(getSupportFragmentManager()) {
            @NonNull
            @Override
            public Fragment getItem(int i) {
                return fragmentList.get(i);
            }

            @Nullable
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
        // Setting the limit to the page count keeps every fragment alive, so switching tabs never
        // rebuilds a page.
        viewPager.setOffscreenPageLimit(fragmentList.size());
        //默认其中一个
        viewPager.setCurrentItem(0);
    }

    /**
     * Renders each tab from `titleList` at the pager position. The item count follows
     * `fragmentList`, so there are as many tabs as pages.
     */
    class CustomRecyclerViewAdapter extends RecyclerTabLayout.Adapter<CustomRecyclerViewAdapter.ViewHolder> {
        public CustomRecyclerViewAdapter(ViewPager viewPager) {
            super(viewPager);
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(getActivity()).inflate(R.layout.adapter_item_institutions, parent, false);
            return new ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(final ViewHolder holder, int position) {
            // Copies the row's existing layout params, then forces vertical centering and a fixed
            // width of 91 dp for each tab.
            LinearLayout.LayoutParams paramss = new LinearLayout.LayoutParams(holder.ll_goods_student.getLayoutParams());
            paramss.gravity = Gravity.CENTER_VERTICAL;
            paramss.width = ConvertUtils.dp2px(91);
            holder.ll_goods_student.setLayoutParams(paramss);
            holder.tv_name.setText(titleList.get(position));
            // The tab at the indicator position is shown bold at 18 with its background view
            // visible. Other tabs are normal weight at 15. Both branches set every property
            // because recycled holders keep their previous styling.
            if (position == getCurrentIndicatorPosition()) {
                holder.tv_bg.setVisibility(View.VISIBLE);
                holder.tv_name.setTextColor(getResources().getColor(R.color.text_404046));
                holder.tv_name.setTextSize(18);
                holder.tv_name.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            } else {
                holder.tv_name.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                holder.tv_bg.setVisibility(View.GONE);
                holder.tv_name.setTextSize(15);
                holder.tv_name.setTextColor(getResources().getColor(R.color.text_8E8E94));
            }
            holder.ll_goods_student.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // A tap moves the pager to this holder's position, and the tab layout follows
                    // the pager to update the indicator.
                    viewPager.setCurrentItem(holder.getPosition());
                }
            });
        }

        @Override
        public int getItemCount() {
            return fragmentList.size();
        }

        /**
         * Caches the tab's container, label and highlight views so `onBindViewHolder` does not
         * look them up on every bind.
         */
        public class ViewHolder extends RecyclerView.ViewHolder {
            LinearLayout ll_goods_student;
            TextView tv_name;
            TextView tv_bg;

            public ViewHolder(View itemView) {
                super(itemView);
                ll_goods_student = itemView.findViewById(R.id.ll_goods_student);
                tv_name = itemView.findViewById(R.id.tv_name);
                tv_bg = itemView.findViewById(R.id.tv_bg);
            }
        }
    }

}
