/*
 * Lists schools, with aggregate counts in a header row, and lets the user filter them by area,
 * name and date range. The filter state in Area_id, seacherContent, start_time and endTime is
 * shared by the school-list request and the count request. Every change to that state, and every
 * pull-to-refresh, calls initData, which resends both requests and also reloads the area list.
 * Tapping a school opens its detail page in BrowserActivity. Dates are picked through two chained
 * dialogs, start first and then end.
 */
package com.zaltetra.kmusicstudies.ui.activitystudy.study;

import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.zaltetra.base.BaseDialog;
import com.zaltetra.kmusicstudies.R;
import com.zaltetra.kmusicstudies.common.MyActivity;
import com.zaltetra.kmusicstudies.http.LifeSpreaderSchoolsApi;
import com.zaltetra.kmusicstudies.http.model.HttpData;
import com.zaltetra.kmusicstudies.http.request.CommonAreasApi;
import com.zaltetra.kmusicstudies.http.request.LifeDataApi;
import com.zaltetra.kmusicstudies.http.response.CommonAreasBean;
import com.zaltetra.kmusicstudies.http.response.LifeSpreaderSchoolBean;
import com.zaltetra.kmusicstudies.ui.activity.BrowserActivity;
import com.zaltetra.kmusicstudies.ui.dialog.CustomAddressDialog;
import com.zaltetra.kmusicstudies.ui.dialog.DateDialog;
import com.zaltetra.kmusicstudies.utils.SpUtils;
import com.zaltetra.kmusicstudies.widget.roundness.RCRelativeLayout;

import java.util.List;

public class SchoolPlayAndDataActivity extends MyActivity {
    private RCRelativeLayout areaOne;
    private RCRelativeLayout areaTwo;
    private EditText etSeacher;
    private RecyclerView rcyList;
    private SmartRefreshLayout srlPage;
    private SchoolListAdapter adapter;
    /**
     * Filled only by selSite's response, which initData requests on every call. The area dialog
     * receives whatever this holds at tap time, which is null before the first successful
     * response.
     */
    private List<CommonAreasBean> commonAreasBeans;
    String seacherContent = "";
    /**
     * etSeacher and et_seacher are bound to the same R.id.et_seacher view, so both read the same
     * text.
     */
    private EditText et_seacher;
    /**
     * Start and end of the date filter as year-month-day strings. Both stay null until chosen and
     * are passed unchanged to both filter requests.
     */
    private String start_time;
    private String endTime;
    private TextView tv_num1;
    private TextView tv_num2;
    private TextView tv_num3;
    private TextView tv_time;
    /**
     * Area filter id, replaced by the id chosen in the address dialog.
     */
    String Area_id = "";
    private TextView tv_num2_text;
    private TextView tv_num3_text;
    private TextView tv_province;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_schoolandplay;
    }

    @Override
    protected void initView() {
        et_seacher = findViewById(R.id.et_seacher);
        areaOne = findViewById(R.id.area_one);
        areaTwo = findViewById(R.id.area_two);
        etSeacher = findViewById(R.id.et_seacher);
        tv_province = findViewById(R.id.tv_province);
        tv_time = findViewById(R.id.tv_time);
        srlPage = findViewById(R.id.srl_page);
        rcyList = findViewById(R.id.rcy_list);
        rcyList.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new SchoolListAdapter();
        rcyList.setAdapter(adapter);
        // The tv_num fields stay null until this runs, and getLifeData's callback writes to them.
        inithead();
        srlPage.setEnableLoadMore(false);//不允许加载更多数据
        srlPage.setOnRefreshListener(
                new OnRefreshListener() {
                    @Override
                    public void onRefresh(RefreshLayout refreshLayout) {
                        // Refresh reruns the whole of initData with the current filters. Load-more
                        // is off, so the list is always replaced and never appended.
                        initData();
                    }
                }
        );


        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> baseQuickAdapter, View view, int i) {
                Bundle bundle = new Bundle();
                bundle.putBoolean("Is_Share", true);
                // The bundle carries Is_Share set to true and the school id as class_id, alongside
                // the URL.
                bundle.putString("class_id", adapter.getData().get(i).getId());
                // The URL is the stored school_detail_url plus query parameters: for id "12" it
                // ends with "?id=12&api_token=" followed by the stored token. Both values come
                // from SpUtils, so they must have been saved there earlier.
                BrowserActivity.start(SchoolPlayAndDataActivity.this, SpUtils.getString(SchoolPlayAndDataActivity.this, "school_detail_url") + "?id=" + adapter.getData().get(i).getId() + "&api_token=" + SpUtils.getString(SchoolPlayAndDataActivity.this, "api_token"), bundle);
            }
        });
        et_seacher.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Returning true consumes the key. Text
                // changes already trigger a search, so this repeats the current query.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    seacherContent = etSeacher.getText().toString();
                    initData();
                    return true;
                }
                return false;
            }
        });

        et_seacher.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Every edit, including each typed character or clearing the field, starts a new
                // round of requests; responses from earlier keystrokes may arrive after later
                // ones.
                seacherContent = etSeacher.getText().toString();
                initData();
            }
        });

        // Routes both area taps to onClick below.
        setOnClickListener(R.id.area_one, R.id.area_two);
    }

    private void inithead() {
        // Inflated with no parent, then handed to the adapter as its header so it scrolls with the
        // list.
        View head = getLayoutInflater().inflate(R.layout.head_data_play, null);
        tv_num1 = head.findViewById(R.id.tv_num1);
        tv_num2 = head.findViewById(R.id.tv_num2);
        tv_num3 = head.findViewById(R.id.tv_num3);
        tv_num2_text = head.findViewById(R.id.tv_num2_text);
        tv_num3_text = head.findViewById(R.id.tv_num3_text);
        adapter.setHeaderView(head);
    }

    @Override
    protected void initData() {
        // Sends all four filter values as they stand at call time.
        EasyHttp.post(this).api(new LifeSpreaderSchoolsApi().setArea_id(Area_id).setName(seacherContent).setStart(start_time).setEnd(endTime))
                .request(new HttpCallback<HttpData<LifeSpreaderSchoolBean>>(this) {
                    @Override
                    public void onSucceed(HttpData<LifeSpreaderSchoolBean> result) {
                        if (result.getState() == 0) {
                            // Stops the refresh indicator and replaces the whole list with the
                            // returned schools.
                            srlPage.finishRefresh();
                            adapter.setNewData(result.getData().getSchools());
                        } else {
                            toast(result.getMessage());
                        }
                    }
                });
        // Both calls are sent right after the list request without waiting for it. The three
        // responses arrive in any order, and each one updates only its own views or field.
        selSite();
        getLifeData();
    }

    private void getLifeData() {
        EasyHttp.post(this).api(new LifeDataApi().setArea_id(Area_id).setName(seacherContent).setStart(start_time).setEnd(endTime))
                .request(new HttpCallback<HttpData<LifeDataApi.Bean>>(this) {
                    @Override
                    public void onSucceed(HttpData<LifeDataApi.Bean> result) {
                        if (result.getState() == 0) {
                            // Counts are written straight into the header TextViews that inithead
                            // looked up.
                            tv_num1.setText(result.getData().getSchools_count());
                            tv_num2.setText(result.getData().getAll_terms_count());
                            tv_num3.setText(result.getData().getAll_signs_count());
                            // Each breakdown text holds two labelled counts separated by a
                            // newline, one per category.
                            tv_num2_text.setText("区域研学：" + result.getData().getArea_terms_count() + " \n生活实践：" + result.getData().getLife_terms_count());
                            tv_num3_text.setText("区域研学：" + result.getData().getArea_signs_count() + " \n生活实践：" + result.getData().getLife_signs_count());

                        } else {
                            toast(result.getMessage());
                        }
                    }
                });
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.area_one) {
            // commonAreasBeans is passed as it stands at tap time. Selecting an area shows the
            // province, city and area names joined together and reloads with the chosen id.
            new CustomAddressDialog.Builder(this, commonAreasBeans)
                    .setTitle(getString(R.string.address_title))
                    .setListener(new CustomAddressDialog.OnListener() {
                        @Override
                        public void onSelected(BaseDialog dialog, String province, String city, String area, String id) {
                            tv_province.setText(province + city + area);
                            Area_id = id;
                            initData();
                        }
                    })
                    .show();
        }
        if (view.getId() == R.id.area_two) {
            // Opens the start-date dialog; confirming it chains to the end-date dialog.
            showTimeDialog("开始时间");
        }
    }

    private void selSite() {
        // Fetches the area list again each time initData runs, not just once.
        EasyHttp.post(this)
                .api(new CommonAreasApi()).request(new HttpCallback<HttpData<List<CommonAreasBean>>>(this) {
            @Override
            public void onSucceed(HttpData<List<CommonAreasBean>> result) {
                if (result.getState() == 0) {
                    commonAreasBeans = result.getData();
                } else {
                    toast(result.getMessage());
                }
            }
        });
    }

    /**
     * title selects the step. The start title stores start_time and reopens the dialog with the
     * end title; the end title stores endTime and reloads. Cancelling the end dialog leaves the
     * new start_time paired with the previous endTime, and nothing reloads until another filter
     * changes.
     */
    private void showTimeDialog(String title) {
        new DateDialog.Builder(this)
                .setTitle(title)
                .setConfirm(getString(R.string.common_confirm))
                .setCancel(getString(R.string.common_cancel))
                .setListener(new DateDialog.OnListener() {
                    @Override
                    public void onSelected(BaseDialog dialog, int year, int month, int day) {
                        if (title.equals("开始时间")) {
                            // Parts are joined without zero padding, so month 3 and day 5 give a
                            // string ending in "-3-5"; start_time is then read back from this
                            // text.
                            tv_time.setText(year + "-" + month + "-" + day);
                            start_time = tv_time.getText().toString();
                            showTimeDialog("结束时间");
                        } else if (title == "结束时间") {
                            // Shows the stored start, the separator and the end date. endTime is
                            // built separately from the same three parts.
                            tv_time.setText(start_time + "至" + year + "-" + month + "-" + day);
                            endTime = year + "-" + month + "-" + day;
                            initData();
                        }
                    }
                })
                .show();
    }


    /**
     * Binds a school's name, area and data id, plus its term and order counts in the highlight
     * color.
     */
    class SchoolListAdapter extends BaseQuickAdapter<LifeSpreaderSchoolBean.Schools, BaseViewHolder> {

        public SchoolListAdapter() {
            super(R.layout.item_schoolplayanddata);
        }

        @Override
        protected void convert(BaseViewHolder baseViewHolder, LifeSpreaderSchoolBean.Schools s) {
            baseViewHolder.setText(R.id.school_name, s.getName()).setText(R.id.address, s.getArea())
                    .setText(R.id.tv_one, "ID：" + s.getData_id());
            TextView tv_two = baseViewHolder.getView(R.id.tv_two);
            TextView tv_three = baseViewHolder.getView(R.id.tv_three);
            // Each count is wrapped in a font tag, so Html.fromHtml renders only the number in
            // that color after its label.
            String mudi = "开课计划：" + "<font color = '#FF7856'>" + s.getTerms_count() + "</font>";
            String xinxi = "报名人数：" + "<font color = '#FF7856'>" + s.getOrders_count() + "</font>";
            tv_two.setText(Html.fromHtml(mudi));
            tv_three.setText(Html.fromHtml(xinxi));

        }
    }
}
