/*
 * Shows one course category: a header filled from a detail request by id, and below it a paged
 * lesson list that can be sorted and filtered. getData builds its request from shared fields
 * (page, single and the filter strings). The sort tabs, the filter screen and pull-up loading each
 * change those fields and then call getData. The first page replaces the list and later pages are
 * appended. Scroll callbacks from the ObservableNoScrollView fade in a title bar, move the large
 * course name toward it, and move the sort tab strip between the header and the title bar.
 */
package com.zaltetra.kmusicstudies.ui.activitystudy.allcourses;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.hjq.http.EasyHttp;
import com.hjq.http.EasyLog;
import com.hjq.http.listener.HttpCallback;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.zaltetra.base.BaseActivity;
import com.zaltetra.kmusicstudies.R;
import com.zaltetra.kmusicstudies.common.MyActivity;
import com.zaltetra.kmusicstudies.http.model.HttpData;
import com.zaltetra.kmusicstudies.http.request.allcourses.CompanyLessonClassDetailApi;
import com.zaltetra.kmusicstudies.http.request.allcourses.DiscoveLessonsApi;
import com.zaltetra.kmusicstudies.http.response.CompanyLessonClassDetailBean;
import com.zaltetra.kmusicstudies.http.response.DiscoveLessonsBean;
import com.zaltetra.kmusicstudies.http.response.discover.LessonSelectBean;
import com.zaltetra.kmusicstudies.ui.activity.FragmentCopyActivity;
import com.zaltetra.kmusicstudies.ui.activitystudy.ScreenActivity;
import com.zaltetra.kmusicstudies.utils.AppManager;
import com.zaltetra.kmusicstudies.utils.DensityUtil;
import com.zaltetra.kmusicstudies.utils.ImageLoaderUtil;
import com.zaltetra.kmusicstudies.utils.SpUtils;
import com.zaltetra.kmusicstudies.widget.EmptyViewHelper;
import com.zaltetra.kmusicstudies.widget.ObservableNoScrollView;
import com.zaltetra.kmusicstudies.widget.roundness.RCImageView;

import java.io.Serializable;
import java.util.List;

/**
 * The scroll listener interface is implemented here and registered in initSro.
 */
public final class CoursesDetailActivity extends MyActivity implements ObservableNoScrollView.OnObservableScrollViewScrollChanged {
    @BindView(R.id.ll_titles)
    LinearLayout llTitles;
    @BindView(R.id.iv_bg)
    ImageView ivBg;
    @BindView(R.id.ll_title)
    LinearLayout llTitle;
    @BindView(R.id.ll_slide_tab)
    LinearLayout llSlideTab;
    @BindView(R.id.ll_slide_tab_s)
    LinearLayout ll_slide_tab_s;
    @BindView(R.id.tv_title_hint)
    TextView tvTitleHint;
    @BindView(R.id.tv_clock_name)
    TextView tvClockName;
    @BindView(R.id.tv_comment)
    TextView tvComment;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_default_sort)
    TextView tvDefaultSort;
    @BindView(R.id.tv_sales_priority)
    TextView tvSalesPriority;
    @BindView(R.id.tv_pice_button)
    TextView tvPiceButton;
    @BindView(R.id.iv_price)
    ImageView ivPrice;
    @BindView(R.id.scrollView)
    ObservableNoScrollView scrollView;
    @BindView(R.id.tv_city)
    TextView tvCity;
    @BindView(R.id.rl_goods)
    RecyclerView rlGoods;
    @BindView(R.id.tv_screen)
    TextView tvScreen;
    @BindView(R.id.tv_names)
    TextView tvNames;
    @BindView(R.id.srl_page)
    SmartRefreshLayout srlPage;
    @BindView(R.id.ll_back)
    LinearLayout llBack;
    /**
     * mHeight is the scroll offset in pixels (265dp) at which the sort tabs are moved up into the
     * title bar.
     */
    private int mHeight;
    /**
     * hintComment and hintName are the starting x and y of the large name in pixels (15dp and
     * 130dp), used as its position when the scroll ratio is 0.
     */
    private float hintComment;
    private float hintName;
    private WindowManager wm;
    private int screenWidth;
    private String sort = "1";
    /**
     * Page numbers start at 1. Every new sort or filter resets the page to 1, load-more increments
     * it, and a failed load rolls it back.
     */
    private int page = 1;
    private CoursesDetailAdapter coursesDetailAdapter;
    // Filter values chosen on the screen page
    String grade = "";
    String theme = "";
    String base = "";
    String days = "";
    String type = "";

    @BindView(R.id.ll_price)
    LinearLayout llPrice;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_courese_detail;
    }

    @Override
    protected void initView() {
        // Pull-down refresh is turned off, so only pull-up paging is active; the first page comes
        // from initData.
        srlPage.setEnableRefresh(false);
        initSro();
        // The stored city name replaces the label only when it is non-empty.
        if (!SpUtils.getString(getActivity(), "citys").isEmpty()) {
            tvCity.setText(SpUtils.getString(getActivity(), "citys"));
        }
        // The summary label stays blank until the header detail response fills it.
        tvNames.setText("");
        wm = (WindowManager) getActivity().getSystemService(Context.WINDOW_SERVICE);
        screenWidth = wm.getDefaultDisplay().getWidth();
        // These dp values are converted to pixels once here, for the scroll animation and the pin
        // threshold.
        hintComment = DensityUtil.dip2px(this, 15.0f);
        hintName = DensityUtil.dip2px(this, 130.0f);
        mHeight = DensityUtil.dip2px(this, 265.0f);
        // The default tab starts highlighted to match the initial sort mode of 1.
        tvDefaultSort.setTextColor(getResources().getColor(R.color.text_6CD893));

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        linearLayoutManager.setSmoothScrollbarEnabled(true);
        linearLayoutManager.setAutoMeasureEnabled(true);
        rlGoods.setLayoutManager(linearLayoutManager);
        // Nested scrolling is off so the list moves with the outer scroll view, whose callback
        // drives the header animation and tab pinning.
        rlGoods.setHasFixedSize(true);
        rlGoods.setNestedScrollingEnabled(false);
        // One adapter is reused for every load; getData either replaces its list or appends to it.
        coursesDetailAdapter = new CoursesDetailAdapter();
        rlGoods.setAdapter(coursesDetailAdapter);
        llBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        srlPage.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                page = 1;
                getData();
            }
        });
        srlPage.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // The page is advanced before the request; getData decrements it again if the
                // server reports failure.
                page++;
                getData();
            }
        });
    }

    private void getData() {
        // The category id from the intent is sent as the type parameter, the sort mode in single
        // as the sort, and the current page, all as strings.
        EasyHttp.post(this).api(new DiscoveLessonsApi().setType(getString("id")).setBase(base).setDays(days).setTheme(theme).setGrade(grade).setSort(single + "").setPage(page + "")).request(new HttpCallback<HttpData<DiscoveLessonsBean>>(this) {
            @Override
            public void onSucceed(HttpData<DiscoveLessonsBean> result) {
                if (result.getState() == 0) {
                    // The first page replaces the rows and clears any earlier no-more-data state,
                    // so paging works again after a new sort or filter.
                    if (page == 1) {
                        srlPage.resetNoMoreData();
                        srlPage.finishRefresh();
                        if (coursesDetailAdapter != null) {
                            coursesDetailAdapter.setList(result.getData().getData());
                        }
                        // An empty first page puts a fixed empty-state message into the list.
                        if (result.getData().getData().size() == 0) {
                            EmptyViewHelper.setErrEmptys(rlGoods, "\u6ca1\u6709\u8be5\u7c7b\u578b\u8bfe\u7a0b\u54e6");
                        }
                    } else {
                        if (coursesDetailAdapter != null) {
                            coursesDetailAdapter.addData(result.getData().getData());
                        }

                    }
                    // End of paging is detected by page size. For example, with per_page "10", a
                    // page of 10 rows allows another load, while 7 rows or an empty first page
                    // stops further loading. per_page must be numeric text, or parseInt throws.
                    if (page == 1 && result.getData().getData().size() == 0) {
                        srlPage.finishLoadMoreWithNoMoreData();
                    } else if (result.getData().getData().size() != Integer.parseInt(result.getData().getMeta().getPer_page())) {
                        srlPage.finishLoadMoreWithNoMoreData();
                    } else {
                        srlPage.finishLoadMore();
                    }

                } else {
                    // Rolling the page back means the next pull-up asks for the same page again;
                    // page 1 is never rolled back.
                    if (page > 1) {
                        page--;
                    }
                    srlPage.finishLoadMore();
                    toast(result.getMessage());
                }
            }
        });
    }


    @Override
    protected void initData() {
        // The list request and the header request run independently, so either may finish first.
        getData();
        EasyHttp.post(this).api(new CompanyLessonClassDetailApi().setId(getString("id"))).request(new HttpCallback<HttpData<CompanyLessonClassDetailBean>>(this) {
            @Override
            public void onSucceed(HttpData<CompanyLessonClassDetailBean> result) {
                if (result.getState() == 0) {
                    // The category name fills both the large header label and the title bar hint
                    // that the scroll animation swaps between.
                    ImageLoaderUtil.loadImg(ivBg, result.getData().getData().getImage().getUrl());
                    tvClockName.setText(result.getData().getData().getName());
                    tvTitleHint.setText(result.getData().getData().getName());
                    tvComment.setText(result.getData().getData().getDesc());
                    // The summary combines the stored city, a fixed word, the category name and a
                    // fixed suffix.
                    tvNames.setText(SpUtils.getString(getActivity(), "citys") + "\u5168\u90e8" + result.getData().getData().getName() + "\u8bfe\u7a0b");
                } else {
                    toast(result.getMessage());
                }
            }
        });
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds the @BindView fields and @OnClick handler to this activity's views.
        ButterKnife.bind(this);

    }

    /**
     * Resets all three sort tabs to the unselected colour and the price arrow to neutral; each
     * click case then highlights only its own tab.
     */
    private void setTextColocs() {
        tvDefaultSort.setTextColor(getResources().getColor(R.color.text_404046));
        tvSalesPriority.setTextColor(getResources().getColor(R.color.text_404046));
        tvPiceButton.setTextColor(getResources().getColor(R.color.text_404046));
        ivPrice.setBackgroundResource(R.drawable.list_content_icon_arrow);
    }


    @OnClick({R.id.tv_sales_priority, R.id.tv_default_sort, R.id.tv_screen, R.id.ll_price, R.id.ll_back})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_back:
                finish();
                break;
            // Price sorting toggles direction on each tap. From singlePice 0 the mode becomes 3
            // with the up arrow; the next tap gives mode 4 with the down arrow, and so on.
            case R.id.ll_price:
                setTextColocs();
                tvPiceButton.setTextColor(getResources().getColor(R.color.text_6CD893));
                page = 1;
                if (singlePice == 0) {
                    singlePice = 1;
                    single = 3;
                    ivPrice.setBackgroundResource(R.drawable.list_content_icon_arrowon);
                } else {
                    singlePice = 0;
                    single = 4;
                    ivPrice.setBackgroundResource(R.drawable.list_content_icon_arrowdown);

                }
                getData();
                break;
            case R.id.tv_default_sort:
                setTextColocs();
                // Default order is sort mode 1; the page resets so the results replace the list.
                single = 1;
                tvDefaultSort.setTextColor(getResources().getColor(R.color.text_6CD893));
                page = 1;
                getData();
                break;
            case R.id.tv_sales_priority:
                setTextColocs();
                // Sales order is sort mode 2.
                single = 2;
                page = 1;
                tvSalesPriority.setTextColor(getResources().getColor(R.color.text_6CD893));
                getData();
                break;
            case R.id.tv_screen:
                // The current selections are passed to the filter screen, so it can show them
                // again; they are null on the first open.
                startActivityForResult(new Intent(this, ScreenActivity.class)
                        .putExtra("data", (Serializable) lessonSelectBeans)
                        , new BaseActivity.OnActivityCallback() {
                            @Override
                            public void onActivityResult(int resultCode, @Nullable Intent data) {
                                // Only result code 101 applies the filters; any other result
                                // leaves the list unchanged.
                                if (resultCode == 101) {
                                    page=1;
                                    // The returned selections are kept so the next open of the
                                    // filter screen starts from them.
                                    lessonSelectBeans = (List<LessonSelectBean>) data.getSerializableExtra("data");
                                    int position = initPage;
                                    // Take the selected value of each filter group
                                    for (int i = 0; i < lessonSelectBeans.size(); i++) {
                                        // getSelectType is the index of the chosen option in
                                        // getValue(), or -1 when nothing in that group is chosen.
                                        int tempIndex = lessonSelectBeans.get(i).getSelectType();
                                        switch (lessonSelectBeans.get(i).getField()) {
                                            case "type":
                                                if (tempIndex != -1) {
                                                    type = lessonSelectBeans.get(i).getValue().get(tempIndex).getK();
                                                } else {
                                                    tempIndex = position;
                                                }
                                                break;
                                            // For each group, a selection stores the option's key
                                            // and no selection clears that filter to an empty
                                            // string, which sends it unset.
                                            case "grade":
                                                if (tempIndex != -1) {
                                                    grade = lessonSelectBeans.get(i).getValue().get(tempIndex).getK();
                                                } else {
                                                    grade = "";
                                                }
                                                break;
                                            case "theme":
                                                if (tempIndex != -1) {
                                                    theme = lessonSelectBeans.get(i).getValue().get(tempIndex).getK();
                                                } else {
                                                    theme = "";
                                                }
                                                break;
                                            // The "area" group fills the base field, which is sent
                                            // through setBase.
                                            case "area":
                                                if (tempIndex != -1) {
                                                    base = lessonSelectBeans.get(i).getValue().get(tempIndex).getK();
                                                } else {
                                                    base = "";
                                                }
                                                break;
                                            case "days":
                                                if (tempIndex != -1) {
                                                    days = lessonSelectBeans.get(i).getValue().get(tempIndex).getK();
                                                } else {
                                                    days = "";
                                                }
                                                break;
                                        }
                                    }
                                    // The list reloads from page 1 with the new filter values.
                                    getData();
                                }
                            }
                        });
                break;

        }
    }


    private int single = 1;  // sort mode: 1 default, 2 sales, 3 and 4 price in either direction
    private int singlePice = 0; // price sort direction toggle
    /**
     * Holds the last selections returned by the filter screen.
     */
    private List<LessonSelectBean> lessonSelectBeans;

    private int initPage = 0;

    class CoursesDetailAdapter
            extends BaseQuickAdapter<DiscoveLessonsBean.DataBean, BaseViewHolder> {

        public CoursesDetailAdapter() {
            super(R.layout.adapter_courses_detail);



        }

        @Override
        protected void convert(BaseViewHolder baseViewHolder, DiscoveLessonsBean.DataBean dataBean) {
            ImageLoaderUtil.loadImg((RCImageView) baseViewHolder.getView(R.id.iv_img2), dataBean.getCover().getUrl());
            // The certification badge shows only when the value is exactly "1"; any other value
            // removes it from the layout.
            if (dataBean.getAuthenticated().equals("1")) {
                baseViewHolder.setVisible(R.id.renzheng, true);
            } else {
                baseViewHolder.setGone(R.id.renzheng, true);
            }
            // The price is prefixed with a currency sign. The sales row is hidden when the studied
            // count is above 50, and that count must parse as an int.
            baseViewHolder.setText(R.id.tv_title, dataBean.getName())
                    .setText(R.id.tv_pice, "\uffe5" + dataBean.getPrice())
                    .setGone(R.id.ll_xiaoliang, Integer.parseInt(dataBean.getStudied_count()) > 50 ? true : false)
                    .setText(R.id.tv_numbers, dataBean.getStudied_count())

            ;
            // Each bind gives the row's inner horizontal list a fresh layout manager and label
            // adapter filled with that lesson's labels.
            RecyclerView rcyLabel = baseViewHolder.getView(R.id.rcy_label);
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
            linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            rcyLabel.setLayoutManager(linearLayoutManager);
            StudiesListLabelAdapter studiesListLabelAdapter = new StudiesListLabelAdapter();
            rcyLabel.setAdapter(studiesListLabelAdapter);
            studiesListLabelAdapter.setList(dataBean.getLabel());
            // A click first records an event with the lesson id as JSON through the current
            // activity, then opens the lesson page with the id and the "travel" type.
            baseViewHolder.getView(R.id.ll_item).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ((MyActivity) AppManager.getAppManager().currentActivity()).setBuryingPoint("lesson_list_page_lesson",
                            "", String.format("{\"lesson_id\" : \"%s\"}", dataBean.getId()));
                    startActivity(new Intent(getActivity(), FragmentCopyActivity.class)
                            .putExtra("id", dataBean.getId() + "")
                            .putExtra("type", "travel")
                    );

                }
            });
        }
    }

    class StudiesListLabelAdapter
            extends BaseQuickAdapter<String, BaseViewHolder> {

        StudiesListLabelAdapter() {
            super(R.layout.adapter_studies_list_label);
        }

        @Override
        protected void convert(BaseViewHolder baseViewHolder, String s) {
            // Each label row shows one label string.
            baseViewHolder.setText(R.id.tv_lable, s);

        }
    }


    /**
     * Runs on every scroll of the outer view, with y as the vertical offset in pixels.
     */
    @Override
    public void onObservableScrollViewScrollChanged(int x, int y, int oldx, int oldy) {
        // Fade in the title bar and move the course name into it while scrolling
        float ratio = (float) Math.abs(y) / Math.abs(120);
        // The ratio covers the first 120 pixels of scroll. For example, y = 60 gives ratio 0.5 and
        // alpha 0.5, and y = 120 gives ratio 1 and alpha 0.
        float alpha = 1 - ratio;
        llTitles.setAlpha(ratio);
        // Past 120 pixels alpha goes negative, so this block is skipped and the name keeps its
        // last size and position.
        if (alpha <= 1 && alpha >= 0) {
            // Text size shrinks from 31 at the top (alpha 1) to 16 at ratio 1.
            tvClockName.setTextSize(16 + 15 * alpha);
            // x moves from hintComment toward the title hint's x plus half its width, in
            // proportion to the ratio.
            float xx = hintComment + (tvTitleHint.getX() - hintComment + tvTitleHint.getWidth() / 2) * ratio;
            tvClockName.setX(xx);
            // y moves from hintName toward the title hint's y in the same proportion.
            float yy = hintName + (tvTitleHint.getY() - hintName) * ratio;
            tvClockName.setY(yy);
            EasyLog.print("tvTitleHint.getY()=" + (hintComment + (tvTitleHint.getX() - hintComment) * ratio + tvTitleHint.getWidth() / 2 - tvClockName.getWidth() / 2));
        }
        // Above ratio 0.7 (y beyond 84 pixels) the large name is hidden and the title bar hint and
        // dark back icon are shown; below it the two swap back.
        if (ratio > 0.7) {
            tvClockName.setVisibility(View.INVISIBLE);
            tvTitleHint.setTextColor(getResources().getColor(R.color.text_404046));
            tvTitleHint.setVisibility(View.VISIBLE);
            ivBack.setBackgroundResource(R.drawable.news_nav_icon_back);
        } else {
            tvTitleHint.setVisibility(View.INVISIBLE);
            tvClockName.setVisibility(View.VISIBLE);
            tvTitleHint.setTextColor(getResources().getColor(R.color.text_404046));
            ivBack.setBackgroundResource(R.drawable.task_nav_icon_back);
        }
        // Pin the sort tabs under the title bar once the header is scrolled past
        if (y >= mHeight) {
            // The parent check makes the move happen once per crossing; adding a view that already
            // has a parent would throw IllegalStateException.
            if (ll_slide_tab_s.getParent() != llTitle) {
                llSlideTab.removeView(ll_slide_tab_s);
                llTitle.addView(ll_slide_tab_s);
            }
        } else {
            if (y < mHeight) {
                if (ll_slide_tab_s.getParent() != llSlideTab) {
                    llTitle.removeView(ll_slide_tab_s);
                    llSlideTab.addView(ll_slide_tab_s);
                }
            }
        }
    }

    private void initSro() {
        // The title bar starts fully transparent, matching ratio 0 at the top.
        llTitles.setAlpha(0);
        // The listener is registered before scrolling to the top, so this reset also reaches the
        // scroll handler.
        scrollView.setOnObservableScrollViewScrollChanged(this);
        scrollView.smoothScrollTo(0, 0);
        // A second scroll to the top is queued on the view, so it runs after work already waiting
        // on the main thread, such as pending layout.
        scrollView.postDelayed(new Runnable() {
            @Override
            public void run() {
                scrollView.smoothScrollTo(0, 0);
            }
        }, 0);
    }

}
