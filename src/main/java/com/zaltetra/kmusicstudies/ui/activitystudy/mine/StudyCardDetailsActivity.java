/*
 * Shows the details of a study card as a scaled carousel of the cards in the serialized
 * StudyCardIndexBean passed under "data", opened at the index passed under "pos", above a two-page
 * ViewPager with its own tab strip. initView builds the carousel first, then fills the parallel
 * lists titleList, titleListNum and fragmentList that both the pager adapter and the tab adapter
 * read by index. When a carousel scroll ends, the selected card's id is handed to the
 * StudyCarFragment at index 0 of fragmentList. The right title icon posts a DocumentApi request
 * with code "card_desc" and opens the returned text in DocumtActivity.
 */
package com.zaltetra.kmusicstudies.ui.activitystudy.mine;

import android.content.Context;
import android.content.Intent;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.hjq.http.EasyHttp;
import com.hjq.http.EasyLog;
import com.hjq.http.listener.HttpCallback;
import com.nshmura.recyclertablayout.RecyclerTabLayout;
import com.yarolegovich.discretescrollview.DiscreteScrollView;
import com.yarolegovich.discretescrollview.transform.Pivot;
import com.yarolegovich.discretescrollview.transform.ScaleTransformer;
import com.zaltetra.kmusicstudies.R;
import com.zaltetra.kmusicstudies.common.MyActivity;
import com.zaltetra.kmusicstudies.http.model.HttpData;
import com.zaltetra.kmusicstudies.http.request.DocumentApi;
import com.zaltetra.kmusicstudies.http.response.DocumentBean;
import com.zaltetra.kmusicstudies.http.response.study.StudyCardIndexBean;
import com.zaltetra.kmusicstudies.ui.activitystudy.DocumtActivity;
import com.zaltetra.kmusicstudies.ui.fragment.mine.StudyCarFragment;
import com.zaltetra.kmusicstudies.ui.fragment.mine.StudyCarLessonsFragment;

import java.util.ArrayList;

/**
 * 学习卡详情
 */
public final class StudyCardDetailsActivity extends MyActivity {
    //焦点图
    @BindView(R.id.discretescrollview)
    DiscreteScrollView discretescrollview;

    @BindView(R.id.recycler_tab_layout)
    RecyclerTabLayout recyclerTabLayout;
    @BindView(R.id.viewPager)
    ViewPager viewPager;

    /**
     * Read from the "data" extra in initView; adapter positions of the carousel index directly
     * into its getData() list.
     */
    StudyCardIndexBean studyCardIndexBean;
    /**
     * Tab titles, kept parallel to titleListNum and fragmentList so that index i is page i
     * everywhere.
     */
    private ArrayList<String> titleList = new ArrayList<>();
    /**
     * Badge counts as strings per tab; the value "0" hides the badge in the tab strip.
     */
    private ArrayList<String> titleListNum = new ArrayList<>();
    /**
     * Page fragments; index 0 must stay the StudyCarFragment because onScrollEnd casts it by
     * position.
     */
    private ArrayList<Fragment> fragmentList = new ArrayList<>();
    private FragmentPagerAdapter mPageAdapter;
    private WindowManager windowManager;
    /**
     * Width of the default display in pixels, split evenly across the tabs in onBindViewHolder.
     */
    private int screenWidth;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_study_card_detail;
    }

    @Override
    public void onRightClick(View v) {
        // The right icon shows the card description document.
        setPrivacy("card_desc");
    }

    /**
     * Posts DocumentApi with the given code; on success the document's name and value become the
     * "title" and "comment" extras of DocumtActivity.
     */
    private void setPrivacy(String type) {
        EasyHttp.post(this).api(new DocumentApi().setCode(type))
                .request(new HttpCallback<HttpData<DocumentBean>>(this) {
                    @Override
                    public void onSucceed(HttpData<DocumentBean> data) {
                        // State 0 is success; any other state only shows the server message as a
                        // toast.
                        if (data.getState() == 0) {
                            startActivity(new Intent(getActivity(), DocumtActivity.class)
                                    .putExtra("title", data.getData().getName())//标题
                                    .putExtra("comment", data.getData().getValue())//内容
                            );
                        } else {
                            toast(data.getMessage());
                        }
                    }
                });
    }

    @Override
    protected void initView() {
        setTitle("学习卡");
        // The transformer below keeps the centred card at scale 1.0 and shrinks side cards toward
        // 0.8, scaling each card about its own centre.
        setRightIcon(R.drawable.card_nav_icon_question);
        //焦点图
        discretescrollview.setItemTransformer(
                new ScaleTransformer.Builder()
                        .setMaxScale(1.00f)
                        .setMinScale(0.8f)
                        .setPivotX(Pivot.X.CENTER)
                        .setPivotY(Pivot.Y.CENTER)
                        .build());
        StudyCardDetailsTopAdapter studyCardDetailsTopAdapter = new StudyCardDetailsTopAdapter();
        discretescrollview.setAdapter(studyCardDetailsTopAdapter);
        // The caller must pass a StudyCardIndexBean under "data" whose list is non-empty, since
        // the list is bound here and indexed at "pos" below.
        studyCardIndexBean = (StudyCardIndexBean) getSerializable("data");

        studyCardDetailsTopAdapter.setList(studyCardIndexBean.getData());

        discretescrollview.addScrollStateChangeListener(new DiscreteScrollView.ScrollStateChangeListener<RecyclerView.ViewHolder>() {
            @Override
            public void onScrollStart(RecyclerView.ViewHolder currentItemHolder, int adapterPosition) {
                EasyLog.print("Start");
            }

            @Override
            public void onScrollEnd(RecyclerView.ViewHolder currentItemHolder, int adapterPosition) {
                // Reads fragmentList, which initView fills further down in the same method.
                EasyLog.print("onScrollEnd");
                //轮播选中id
                StudyCarFragment studyCarFragment = (StudyCarFragment) fragmentList.get(0);
                studyCarFragment.setDataId(studyCardIndexBean.getData().get(adapterPosition).getId());

            }

            @Override
            public void onScroll(float scrollPosition, int currentPosition, int newPosition, @Nullable RecyclerView.ViewHolder currentHolder,
                                 @Nullable RecyclerView.ViewHolder newCurrent) {
                EasyLog.print("onScroll");

            }
        });
        // The same "pos" value (default 0) selects the first card id for StudyCarFragment below,
        // so the carousel and the record page start on the same card.
        discretescrollview.scrollToPosition(getInt("pos", 0));


        windowManager = (WindowManager) getActivity().getSystemService(Context.WINDOW_SERVICE);
        Display display = windowManager.getDefaultDisplay();
        screenWidth = display.getWidth();

        titleList.add("使用记录");
        titleList.add("更多课程");

        // Both badges start at "0", so neither tab shows a count.
        titleListNum.add("0");
        titleListNum.add("0");
        // For example, with "pos" 2 the record page is created for the id of getData().get(2).
        fragmentList.add(StudyCarFragment.newInstance(studyCardIndexBean.getData().get(getInt("pos", 0)).getId()));
        fragmentList.add(StudyCarLessonsFragment.newInstance());

        mPageAdapter = new FragmentPagerAdapter(getSupportFragmentManager()) {

            @Override
            public Fragment getItem(int i) {
                return fragmentList.get(i);
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return titleList.get(position);
            }

            @NonNull
            @Override
            public Object instantiateItem(@NonNull ViewGroup container, int position) {
                // The FragmentManager may return an already attached fragment instead of calling
                // getItem; writing it back keeps fragmentList pointing at the live instance that
                // onScrollEnd updates.
                Fragment fragment = (Fragment) super.instantiateItem(container, position);
                fragmentList.set(position, fragment);
                return fragment;
            }

            @Override
            public long getItemId(int position) {
                // The position doubles as the id the pager uses to tag and find each page's
                // fragment.
                return position;
            }

            @Override
            public int getCount() {
                return fragmentList.size();
            }
        };
        viewPager.setAdapter(mPageAdapter);
        recyclerTabLayout.setUpWithAdapter(new CustomRecyclerViewAdapter(viewPager));

        // A limit equal to the page count (2) keeps every page created, so the record fragment
        // stays alive while the other tab is shown.
        viewPager.setOffscreenPageLimit(fragmentList.size());
        viewPager.setCurrentItem(0);


    }

    @Override
    protected void initData() {

    }

    /**
     * Card type "1" shows its type_str, any other type shows base_name in the joint-card format;
     * valid cards get a type-specific background and invalid ones get card_content_card_bgone.
     */
    class StudyCardDetailsTopAdapter extends BaseQuickAdapter<StudyCardIndexBean.DataBean, BaseViewHolder> {

        StudyCardDetailsTopAdapter() {
            super(R.layout.adapter_study_card_details_top);

        }

        @Override
        protected void convert(BaseViewHolder baseViewHolder, StudyCardIndexBean.DataBean dataBean) {
            // For example, type "2" with base_name "A" shows "（A研学单元联名卡）".
            baseViewHolder
                    .setText(R.id.tv_type_name, dataBean.getType().equals("1") ? dataBean.getType_str() : String.format("（%s研学单元联名卡）", dataBean.getBase_name()))
                    .setText(R.id.tv_times, dataBean.getTimes())
                    .setText(R.id.tv_rest_times, dataBean.getRest_times())
                    .setText(R.id.tv_sn, dataBean.getSn())
                    .setText(R.id.tv_active_at, dataBean.getActive_at())
                    .setBackgroundResource(R.id.fl_bg,
                            dataBean.getIs_valid().equals("1") ?
                                    (dataBean.getType().equals("1") ? R.drawable.card_content_card_default_bgone : R.drawable.card_content_card_default_bgtwo)
                                    :
                                    R.drawable.card_content_card_bgone)
                    .getView(R.id.fl_bg)
                    .setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                        }
                    });


        }
    }


    /**
     * Tab strip for viewPager; item count and labels come from fragmentList and titleList.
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

            // Tabs share the screen width minus 10 px; for a 1080 px screen and 2 pages each tab
            // is (1080 - 10) / 2 = 535 px.
            paramss.width = ((screenWidth - 10) / fragmentList.size());
            holder.ll_goods_student.setLayoutParams(paramss);
            holder.tv_name.setText(titleList.get(position));
            holder.tv_undone_task_count.setText(titleListNum.get(position));
            // INVISIBLE rather than GONE keeps the tab layout the same width whether or not a
            // count is shown.
            holder.tv_undone_task_count.setVisibility(titleListNum.get(position).equals("0") ? View.INVISIBLE : View.VISIBLE);
            // Only the tab under the indicator shows its underline; it also gets 16sp text against
            // 14sp for the others, with the same colour in both cases.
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
                    // A visible underline marks the current tab, so only a tap on another tab
                    // switches the page.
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
                // Starts hidden; onBindViewHolder then sets it from titleListNum.
                tv_undone_task_count.setVisibility(View.GONE);
            }
        }

    }

}
