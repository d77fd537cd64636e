/*
 * Lists growth courses filtered by type, subject, grade and stage, with pull-to-refresh and
 * load-more paging. initData starts two separate requests: getMenuData for the filter options and
 * getData for the first course page. Tapping a filter row builds a name list from the matching
 * options plus a trailing 全部 entry and opens a MenuDialog. The choice sets that filter's id and
 * reloads page 1. getData sends all four ids and the page, then replaces or appends adapter data
 * and sets the load-more state. If a later page fails, it steps page back.
 */
package com.zaltetra.kmusicstudies.ui.activitystudy;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.zaltetra.base.BaseDialog;
import com.zaltetra.kmusicstudies.R;
import com.zaltetra.kmusicstudies.common.MyActivity;
import com.zaltetra.kmusicstudies.http.model.HttpData;
import com.zaltetra.kmusicstudies.http.request.v2GrowthCoursesApi;
import com.zaltetra.kmusicstudies.http.request.v2GrowthSearchParamsApi;
import com.zaltetra.kmusicstudies.ui.adapter.Growth_Content_ListAdapter;
import com.zaltetra.kmusicstudies.ui.dialog.MenuDialog;
import com.zaltetra.kmusicstudies.widget.EmptyViewHelper;

import java.util.ArrayList;
import java.util.List;

public final class Growth_Content_ListActivity extends MyActivity{

    @BindView(R.id.rcy_list)
    RecyclerView rcy_list;
    @BindView(R.id.stage_name)
    TextView stage_name;
    @BindView(R.id.grade_name)
    TextView grade_name;
    @BindView(R.id.subject_name)
    TextView subject_name;
    @BindView(R.id.type_name)
    TextView type_name;
    @BindView(R.id.stage_layout)
    LinearLayout stage_layout;
    @BindView(R.id.grade_layout)
    LinearLayout grade_layout;
    @BindView(R.id.subject_layout)
    LinearLayout subject_layout;
    @BindView(R.id.type_layout)
    LinearLayout type_layout;
    @BindView(R.id.srl_page)
    SmartRefreshLayout srlPage;
    private Growth_Content_ListAdapter adapter;
    /**
     * These are the selected filter ids, sent with every course request. They stay null until a
     * choice is made and become an empty string when the trailing entry is picked.
     */
    private String type_Id, grade_id, stage_id, subject_id;
    /**
     * These are the filter options from getMenuData, and they stay null until that response
     * succeeds. A dialog position indexes directly into the matching list.
     */
    private List<v2GrowthSearchParamsApi.Bean.TypesData> types;
    private List<v2GrowthSearchParamsApi.Bean.GradesData> grades;
    private List<v2GrowthSearchParamsApi.Bean.StagesData> stages;
    private List<v2GrowthSearchParamsApi.Bean.SubjectsData> subjects;
    private int page = 1;
    /**
     * This buffer holds the names shown in the menu dialog, and onClick refills it on each tap.
     */
    private List<String> list_name;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_growth_content_list;
    }

    @Override
    protected void initView() {
        list_name = new ArrayList<>();
        adapter = new Growth_Content_ListAdapter();
        rcy_list.setAdapter(adapter);
        srlPage.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {
                page = 1;
                getData();
            }
        });
        srlPage.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
                page++;
                getData();
            }
        });
        // All four filter rows are routed to onClick below.
        setOnClickListener(R.id.type_layout, R.id.subject_layout, R.id.grade_layout, R.id.stage_layout);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // The filter lists are filled only when getMenuData succeeds; until then no menu opens.
        if (types == null) {
            return;
        }
        // Clearing first keeps names from a previous menu out of this one. Each branch lists
        // options in server order and appends 全部 last, so option indices match dialog positions.
        list_name.clear();
        if (v.getId() == R.id.type_layout) {
            for (int i = 0; i < types.size(); i++) {
                list_name.add(types.get(i).getName());
            }
            list_name.add("全部");
            showMenuDialog(list_name, type_name);

        }
        if (v.getId() == R.id.subject_layout) {
            for (int i = 0; i < subjects.size(); i++) {
                list_name.add(subjects.get(i).getName());
            }
            list_name.add("全部");
            showMenuDialog(list_name, subject_name);
        }
        if (v.getId() == R.id.grade_layout) {
            for (int i = 0; i < grades.size(); i++) {
                list_name.add(grades.get(i).getName());
            }
            list_name.add("全部");
            showMenuDialog(list_name, grade_name);
        }
        if (v.getId() == R.id.stage_layout) {
            for (int i = 0; i < stages.size(); i++) {
                list_name.add(stages.get(i).getName());
            }
            list_name.add("全部");
            showMenuDialog(list_name, stage_name);
        }
    }

    private void showMenuDialog(List<String> list, TextView view) {
        MenuDialog.Builder menuDialog = new MenuDialog.Builder(this)
                .setList(list)
                .setListener(new MenuDialog.OnListener() {
                    @Override
                    public void onSelected(BaseDialog dialog, int position, Object o) {
                        // The row label shows the chosen name. Positions below the option count
                        // select that list's entry, and the appended entry sits one past the end.
                        // For example, with three types, positions 0–2 pick types 0–2 and position
                        // 3 clears type_Id. That is why the text check runs before get(position).
                        view.setText(o.toString());
                        if (view == type_name) {
                            if (o.toString().equals("全部")) {
                                type_Id = "";
                            } else {
                                type_Id = types.get(position).getId();
                            }
                        } else if (view == subject_name) {
                            if (o.toString().equals("全部")) {
                                subject_id = "";
                            } else {
                                subject_id = subjects.get(position).getId();
                            }
                        } else if (view == grade_name) {
                            if (o.toString().equals("全部")) {
                                grade_id = "";
                            } else {
                                grade_id = grades.get(position).getId();
                            }
                        } else if (view == stage_name) {
                            if (o.toString().equals("全部")) {
                                stage_id = "";
                            } else {
                                stage_id = stages.get(position).getId();
                            }
                        }
                        // a changed filter starts again from the first page
                        page = 1;
                        getData();
                    }
                });
        menuDialog.show();
    }

    @Override
    protected void initData() {
        // The two requests do not wait for each other, so courses can arrive before the filter
        // options. The first course request carries whatever ids are set, which is null before any
        // choice.
        getMenuData();
        getData();
    }

    private void getMenuData() {
        EasyHttp.post(this)
                .api(new v2GrowthSearchParamsApi())
                .request(new HttpCallback<HttpData<v2GrowthSearchParamsApi.Bean>>(this) {
                    @Override
                    public void onSucceed(HttpData<v2GrowthSearchParamsApi.Bean> data) {
                        if (data.getState() == 0) {
                            grades = data.getData().getGrades();
                            stages = data.getData().getStages();
                            subjects = data.getData().getSubjects();
                            types = data.getData().getTypes();
                        } else {
                            toast(data.getMessage());
                        }
                    }
                });
    }

    /**
     * Builds the request from the current filters and page. The callback reads page again to
     * choose between replacing the data on page 1 and appending it on later pages.
     */
    private void getData() {
        EasyHttp.post(this)
                .api(new v2GrowthCoursesApi().setGrade_id(grade_id).setStage_id(stage_id).setSubject_id(subject_id).setType_Id(type_Id).setPage(page))
                .request(new HttpCallback<HttpData<v2GrowthCoursesApi.Bean>>(this) {
                    @Override
                    public void onSucceed(HttpData<v2GrowthCoursesApi.Bean> data) {
                        if (data.getState() == 0) {
                            if (page == 1) {
                                srlPage.resetNoMoreData();
                                srlPage.finishRefresh();
                                adapter.setNewData(data.getData().getData());
                            } else {
                                adapter.addData(data.getData().getData());
                            }

                            // An empty first page shows the empty view and stops load-more.
                            // Otherwise a short page ends paging: with per_page "20", 20 items
                            // leave load-more open, while 13 items mark no more data.
                            if (page == 1 && data.getData().getData().size() == 0) {
                                srlPage.finishLoadMoreWithNoMoreData();
                                EmptyViewHelper.setErrEmpty(rcy_list, "一条记录也没有呢");
                            } else if (data.getData().getData().size() != Integer.parseInt(data.getData().getMeta().getPer_page())) {
                                srlPage.finishLoadMoreWithNoMoreData();
                            } else {
                                srlPage.finishLoadMore();
                            }
                        } else {
                            toast(data.getMessage());
                            // Stepping page back after a rejected later page lets the next
                            // load-more request the same page again. The guard keeps page from
                            // dropping below 1.
                            if (page > 1) {
                                page--;
                            }
                            srlPage.finishRefresh();
                            srlPage.finishLoadMore();
                        }
                    }

                    @Override
                    public void onFail(Exception e) {
                        super.onFail(e);
                        // Network failures get the same rollback. Both indicators are closed
                        // because this one callback serves refresh and load-more alike.
                        if (page > 1) {
                            page--;
                        }
                        srlPage.finishRefresh();
                        srlPage.finishLoadMore();
                    }
                });
    }
}
