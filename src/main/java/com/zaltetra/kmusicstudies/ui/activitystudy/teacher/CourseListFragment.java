/*
 * Shows one role's course list as pages, choosing the data source and row adapter from the "type"
 * and "position" arguments that newInstance stores. initView reads those arguments, builds the
 * matching adapter and hooks pull-to-refresh and load-more to the shared page counter. initData
 * sends the request for that page; its success callbacks replace or append rows and decide whether
 * more pages remain, and finishPageFailed rolls the counter back after a failure. The header icons
 * open web pages in BrowserActivity, or, for add_img, fetch a class list into a bottom dialog
 * whose rows save the choice and open AddImgActivity. Each row adapter shows course dates, a
 * refund badge and menu buttons that launch other screens.
 */
package com.zaltetra.kmusicstudies.ui.activitystudy.teacher;

import android.content.Intent;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.blankj.utilcode.util.ActivityUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.hjq.http.EasyConfig;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.hjq.http.listener.OnHttpListener;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.zaltetra.base.BaseDialog;
import com.zaltetra.kmusicstudies.R;
import com.zaltetra.kmusicstudies.common.MyFragment;
import com.zaltetra.kmusicstudies.http.MonitoringLifeTermNmaesApi;
import com.zaltetra.kmusicstudies.http.model.HttpData;
import com.zaltetra.kmusicstudies.http.request.LifeSpreaderRelatePointsApi;
import com.zaltetra.kmusicstudies.http.request.MonitoringTermNmaesApi;
import com.zaltetra.kmusicstudies.http.request.assistant.LessonsAssistantApi;
import com.zaltetra.kmusicstudies.http.request.growup.ShareLifeTermrApi;
import com.zaltetra.kmusicstudies.http.request.guest.LessonsGuestrApi;
import com.zaltetra.kmusicstudies.http.request.teacher.LessonsteacherApi;
import com.zaltetra.kmusicstudies.http.request.tutor.LessonsApi;
import com.zaltetra.kmusicstudies.http.response.MonitoringTermNumaesBean;
import com.zaltetra.kmusicstudies.http.response.ShopDowBean;
import com.zaltetra.kmusicstudies.http.response.tutor.LessonsTutorBean;
import com.zaltetra.kmusicstudies.http.response.tutor.LifeSpreaderRelatePointsBean;
import com.zaltetra.kmusicstudies.ui.activity.AlbumDetailsActivity;
import com.zaltetra.kmusicstudies.ui.activity.BrowserActivity;
import com.zaltetra.kmusicstudies.ui.activity.FragmentCopyActivity;
import com.zaltetra.kmusicstudies.ui.activitystudy.AddImgActivity;
import com.zaltetra.kmusicstudies.ui.activitystudy.BindNfcActivity;
import com.zaltetra.kmusicstudies.ui.activitystudy.CourseAlbumActivity;
import com.zaltetra.kmusicstudies.ui.activitystudy.CourseListActivity;
import com.zaltetra.kmusicstudies.ui.activitystudy.FamilyPracticeActivity;
import com.zaltetra.kmusicstudies.ui.activitystudy.HabitTeacherActivity;
import com.zaltetra.kmusicstudies.ui.activitystudy.NFCCheckActivity;
import com.zaltetra.kmusicstudies.ui.dialog.PracticeDialog;
import com.zaltetra.kmusicstudies.ui.dialog.ShareDialog;
import com.zaltetra.kmusicstudies.utils.DateUtils;
import com.zaltetra.kmusicstudies.utils.SpUtils;
import com.zaltetra.kmusicstudies.utils.WxShareUtils;
import com.zaltetra.kmusicstudies.widget.EmptyViewHelper;
import com.zaltetra.kmusicstudies.widget.badgeView.BadgeFactory;
import com.zaltetra.kmusicstudies.widget.badgeView.BadgeView;

import org.jetbrains.annotations.NotNull;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * Hosted by CourseListActivity. type and typeFrag are read once in initView and then used by
 * initData, onClick and both adapters, so initView must run before any of them.
 */
public final class CourseListFragment extends MyFragment<CourseListActivity> {
    @BindView(R.id.rcyList)
    RecyclerView rcyList;
    @BindView(R.id.srl_page)
    SmartRefreshLayout srlPage;
    /**
     * Created only when type is not "2". Every path that uses it (the lesson requests in initData)
     * sits behind the same check, so it stays null in the "2" mode.
     */
    private ListCourseAdapter listCourseAdapter;
    /**
     * Created only when type is "2", and used only by the life spreader points request in
     * initData.
     */
    private ListCourseAdapters listCourseAdapters;
    /**
     * Page number sent to the server, starting at 1. Refresh resets it to 1, load-more increments
     * it before the request, and finishPageFailed decrements it again when a later page fails.
     */
    private int page = 1;
    /**
     * "2" selects the points list and ListCourseAdapters, and any other value selects the lesson
     * lists. In onClick, "1" also picks MonitoringTermNmaesApi over the life variant. The fragment
     * must be built through newInstance so this is non-null before initView calls equals on it.
     */
    private String type;
    /**
     * Role position. initData maps 0, 1 and 2 to the tutor, assistant and guest requests and 3 to
     * teacher. Positions 0 to 2 show add_img, and every other value shows the instructions and
     * evaluation icons.
     */
    private int typeFrag;
    @BindView(R.id.add_img)
    ImageView add_img;
    @BindView(R.id.add_instructions)
    ImageView add_instructions;
    @BindView(R.id.study_ev)
    ImageView study_ev;

    /**
     * Stores path under "type" and positon under "position", the two keys that initView reads
     * back.
     */
    public static CourseListFragment newInstance(String path, int positon) {
        CourseListFragment fragment = new CourseListFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("position", positon);
        bundle.putString("type", path);
        fragment.setArguments(bundle);
        return fragment;
    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_list_course;
    }

    @Override
    protected void initView() {
        setTitle("相关课程列表");
        // Without arguments, typeFrag keeps its default of 0 and type stays null.
        Bundle bundle = getArguments();  //Fragment接收数据
        if (bundle != null) {
            typeFrag = bundle.getInt("position");
            type = bundle.getString("type");
        }
        // In points mode, position 3 uses adapter_list_course and the others use
        // adapter_list_course2. ListCourseAdapters binds both, so each layout must contain every
        // view id its convert method looks up.
        if (type.equals("2")) {
            rcyList.setLayoutManager(new LinearLayoutManager(getActivity()));
            if (typeFrag == 3) {
                listCourseAdapters = new ListCourseAdapters(R.layout.adapter_list_course);
            } else {
                listCourseAdapters = new ListCourseAdapters(R.layout.adapter_list_course2);
            }
            rcyList.setAdapter(listCourseAdapters);
        } else {
            rcyList.setLayoutManager(new LinearLayoutManager(getActivity()));
            listCourseAdapter = new ListCourseAdapter();
            rcyList.setAdapter(listCourseAdapter);
        }
        // Positions 0 to 2 can only add images. Every other position gets the operation guide and
        // yearly evaluation icons instead.
        if (typeFrag == 0 || typeFrag == 1 || typeFrag == 2) {
            add_img.setVisibility(View.VISIBLE);
            add_instructions.setVisibility(View.GONE);
            study_ev.setVisibility(View.GONE);
        } else {
            add_img.setVisibility(View.GONE);
            add_instructions.setVisibility(View.VISIBLE);
            study_ev.setVisibility(View.VISIBLE);
        }
        // Refresh goes back to page 1 and clears the no-more-data flag, so load-more works again
        // after the list has once reached its end.
        srlPage.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                page = 1;
                srlPage.resetNoMoreData();
                initData();
            }
        });
        // The page is advanced before the request. If page 3 fails, finishPageFailed puts it back
        // to 2, and the next load-more asks for page 3 again.
        srlPage.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                page++;
                initData();
            }
        });

        // Registers the three header icons so their taps reach onClick below.
        setOnClickListener(R.id.add_img, R.id.add_instructions, R.id.study_ev);
    }

    @Override
    public void onClick(View view) {
        // The three checks are independent ifs on the view id. Only one can match a given view, so
        // only one action runs per tap.
        if (view.getId() == R.id.add_instructions) {
            Bundle bd = new Bundle();
            bd.putBoolean("Is_Share", true);
            bd.putBoolean("Is_CaozuoTeacher", true);
            // The operation guide page is opened with sharing enabled. Both flags travel to
            // BrowserActivity in the extra bundle.
            BrowserActivity.start(getActivity(), EasyConfig.getInstance().getServer().getHost() + "dist/#/actionGuide?type=teacher", bd);
        }
        if (view.getId() == R.id.study_ev) {
            Bundle bd = new Bundle();
            bd.putBoolean("Is_Share", false);
            bd.putBoolean("Is_CaozuoTeacher", true);
            // The evaluation page gets the api_token from SharedPreferences in its query string,
            // and sharing is disabled for it.
            BrowserActivity.start(getActivity(), EasyConfig.getInstance().getServer().getHost() + "dist/#/student/yearEvaluation/teacherEvaIndex?api_token=" + SpUtils.getString(getActivity(), "api_token"), bd);
        }
        if (view.getId() == R.id.add_img) {
            // Type "1" fetches classes with MonitoringTermNmaesApi and every other type uses
            // MonitoringLifeTermNmaesApi. Both callbacks handle the response the same way. The
            // callback casts the host activity to OnHttpListener, so the host must implement it.
            if (type.equals("1")) {
                EasyHttp.post(getActivity()).api(new MonitoringTermNmaesApi()).request(new HttpCallback<HttpData<MonitoringTermNumaesBean>>((OnHttpListener) getAttachActivity()) {
                    @Override
                    public void onSucceed(HttpData<MonitoringTermNumaesBean> result) {
                        if (result.getState() == 0) {
                            // A local entry with id "0" is inserted at index 0, so the shared
                            // photo pool is always the first choice, even when the server returns
                            // no classes. Its name and class_name are both set, so the row label
                            // does not depend on the fallback in AddSeletClass.
                            MonitoringTermNumaesBean.Data data = new MonitoringTermNumaesBean.Data();
                            data.setId("0");
                            data.setName("公共照片池");
                            data.setClass_name("公共照片池");
                            result.getData().getData().add(0, data);
                            selTask(result.getData());
                        } else {
                            toast(result.getMessage());
                        }
                    }
                });
            } else {
                EasyHttp.post(getActivity()).api(new MonitoringLifeTermNmaesApi()).request(new HttpCallback<HttpData<MonitoringTermNumaesBean>>((OnHttpListener) getAttachActivity()) {
                    @Override
                    public void onSucceed(HttpData<MonitoringTermNumaesBean> result) {
                        // Same handling as the type "1" branch: on state 0 the pool entry goes
                        // first and the list goes to selTask, otherwise the server message is
                        // shown.
                        if (result.getState() == 0) {
                            MonitoringTermNumaesBean.Data data = new MonitoringTermNumaesBean.Data();
                            data.setId("0");
                            data.setName("公共照片池");
                            data.setClass_name("公共照片池");
                            result.getData().getData().add(0, data);
                            selTask(result.getData());
                        } else {
                            toast(result.getMessage());
                        }
                    }
                });
            }

        }
    }

    /**
     * Kept so a later fetch can tell whether the picker is already open, and so
     * AddSeletClass.addImage can dismiss it after a choice.
     */
    BaseDialog baseDialogTask;
    /**
     * Refresh layout inside the picker dialog. It is found only when the dialog is shown, and
     * load-more is turned off there because the whole class list arrives in one response.
     */
    private SmartRefreshLayout srl_pageTask;
    /**
     * Adapter of the picker list. It is created in the dialog's show listener, so it is null until
     * the dialog has been shown once.
     */
    private AddSeletClass openReportAdapter;

    /**
     * When the picker is already open, the new rows are added after the existing ones instead of
     * replacing them. Otherwise a fresh bottom dialog, 1000 pixels tall, is built and shown.
     */
    private void selTask(MonitoringTermNumaesBean termNames) {
        if (baseDialogTask != null && baseDialogTask.isShowing()) {
            openReportAdapter.addData(termNames.getData());
        } else {
            baseDialogTask = new BaseDialog.Builder<>(getActivity())
                    // 设置 Dialog 布局
                    .setContentView(R.layout.dialog_sel_task_layout)
                    // 设置 Dialog 高度
                    .setHeight(1000)
                    .setText(R.id.title, "选择学校年级班级")
                    // 设置 Dialog 重心
                    .setGravity(Gravity.BOTTOM)
                    .setOnClickListener(R.id.iv_close, new BaseDialog.OnClickListener<LinearLayout>() {

                        @Override
                        public void onClick(BaseDialog dialog, LinearLayout view) {
                            dialog.dismiss();
                        }
                    })
                    .addOnShowListener(dialog -> {
                        // The views are looked up in the show listener because the dialog's
                        // content exists only after it is inflated and shown.
                        srl_pageTask = dialog.findViewById(R.id.srl_page);
                        srl_pageTask.setEnableLoadMore(false);
                        RecyclerView rey_report_list = dialog.findViewById(R.id.rey_report_list);
                        rey_report_list.setLayoutManager(new LinearLayoutManager(getActivity()));
                        openReportAdapter = new AddSeletClass();
                        rey_report_list.setAdapter(openReportAdapter);
                        List<String> arrayList = new ArrayList<>();
                        for (int i = 0; i < 10; i++) {
                            arrayList.add("");
                        }
                        // termNames is captured by the lambda, so the list shown is the one passed
                        // to this call of selTask.
                        openReportAdapter.setList(termNames.getData());
                    })
                    .setOnKeyListener((dialog, event) -> false)
                    .show();

        }
    }

    /**
     * After the base handling, the back button in the title bar closes the screen.
     */
    @Override
    public void onLeftClick(View v) {
        super.onLeftClick(v);
        finish();
    }

    @Override
    public void onRightClick(View v) {

    }

    /**
     * Sends the request for the current page value. Refresh and load-more change the page before
     * calling this, and the callbacks decide how the result joins the list.
     */
    @Override
    protected void initData() {
        if (type.equals("2")) {
            // The role string follows typeFrag: 0 gives "tutor", 1 "assistant", 2 "guest" and any
            // other value "teacher". For example, position 3 sends role "teacher". The page goes
            // as a string, so page 2 becomes "2".
            EasyHttp.post(this).api(new LifeSpreaderRelatePointsApi().setRole(typeFrag == 0 ? "tutor" : typeFrag == 1 ? "assistant" : typeFrag == 2 ? "guest" : "teacher").setPage(page + "")).request(new HttpCallback<HttpData<LifeSpreaderRelatePointsBean>>(this) {
                @Override
                public void onSucceed(HttpData<LifeSpreaderRelatePointsBean> result) {
                    if (result.getState() == 0) {
                        if (result.getState() == 0) {
                            // The first page replaces the list and ends the refresh animation.
                            // Later pages are added after the rows already shown.
                            if (page == 1) {
                                srlPage.resetNoMoreData();
                                srlPage.finishRefresh();
                                listCourseAdapters.setList(result.getData().getData());
                            } else {
                                listCourseAdapters.addData(result.getData().getData());
                            }
                            // An empty first page shows the empty-list view and stops load-more.
                            // Otherwise a page shorter than per_page (a numeric string in meta)
                            // means the end. For example, with per_page "15", 15 rows allow
                            // another load-more, while 7 or 0 rows mark no more data.
                            if (page == 1 && result.getData().getData().size() == 0) {
                                srlPage.finishLoadMoreWithNoMoreData();
                                EmptyViewHelper.setErrEmpty(rcyList, "一条记录也没有呢~");
                            } else if (result.getData().getData().size() != Integer.parseInt(result.getData().getMeta().getPer_page())) {
                                srlPage.finishLoadMoreWithNoMoreData();
                            } else {
                                srlPage.finishLoadMore();
                            }
                        } else {
                            toast(result.getMessage());
                        }
                    } else {
                        // A non-zero state shows the server message both in the empty view and as
                        // a toast, then rolls the page back.
                        EmptyViewHelper.setErrEmpty(rcyList, result.getMessage());
                        toast(result.getMessage());
                        finishPageFailed();
                    }

                }

                // A network or parse failure runs the base handling, then rolls back the page and
                // stops both animations.
                @Override
                public void onFail(Exception e) {
                    super.onFail(e);
                    finishPageFailed();
                }
            });
        } else {
            // In lesson mode each position has its own request. These are separate ifs, so
            // positions outside 0 to 3 send no request at all.
            if (typeFrag == 3) {
                // Teacher lessons. Paging, the end-of-data check and the error handling follow the
                // same rules as the points request above.
                EasyHttp.post(this).api(new LessonsteacherApi().setPage(page + "")).request(new HttpCallback<HttpData<LessonsTutorBean>>(this) {
                    @Override
                    public void onSucceed(HttpData<LessonsTutorBean> result) {
                        if (result.getState() == 0) {
                            if (result.getState() == 0) {
                                if (page == 1) {
                                    srlPage.resetNoMoreData();
                                    srlPage.finishRefresh();
                                    listCourseAdapter.setList(result.getData().getData());
                                } else {
                                    listCourseAdapter.addData(result.getData().getData());
                                }
                                if (page == 1 && result.getData().getData().size() == 0) {
                                    srlPage.finishLoadMoreWithNoMoreData();
                                    EmptyViewHelper.setErrEmpty(rcyList, "一条记录也没有呢~");
                                } else if (result.getData().getData().size() != Integer.parseInt(result.getData().getMeta().getPer_page())) {
                                    srlPage.finishLoadMoreWithNoMoreData();
                                } else {
                                    srlPage.finishLoadMore();
                                }
                            } else {
                                toast(result.getMessage());
                            }
                        } else {
                            EmptyViewHelper.setErrEmpty(rcyList, result.getMessage());
                            toast(result.getMessage());
                            finishPageFailed();
                        }

                    }

                    @Override
                    public void onFail(Exception e) {
                        super.onFail(e);
                        finishPageFailed();
                    }
                });
            }
            if (typeFrag == 2) {
                // Guest lessons, loaded into the same ListCourseAdapter with the same paging
                // rules.
                EasyHttp.post(this).api(new LessonsGuestrApi().setPage(page + "")).request(new HttpCallback<HttpData<LessonsTutorBean>>(this) {
                    @Override
                    public void onSucceed(HttpData<LessonsTutorBean> result) {
                        if (result.getState() == 0) {
                            if (result.getState() == 0) {
                                if (page == 1) {
                                    srlPage.resetNoMoreData();
                                    srlPage.finishRefresh();
                                    listCourseAdapter.setList(result.getData().getData());
                                } else {
                                    listCourseAdapter.addData(result.getData().getData());
                                }
                                if (page == 1 && result.getData().getData().size() == 0) {
                                    srlPage.finishLoadMoreWithNoMoreData();
                                    EmptyViewHelper.setErrEmpty(rcyList, "一条记录也没有呢~");
                                } else if (result.getData().getData().size() != Integer.parseInt(result.getData().getMeta().getPer_page())) {
                                    srlPage.finishLoadMoreWithNoMoreData();
                                } else {
                                    srlPage.finishLoadMore();
                                }
                            } else {
                                toast(result.getMessage());
                            }
                        } else {
                            EmptyViewHelper.setErrEmpty(rcyList, result.getMessage());
                            toast(result.getMessage());
                            finishPageFailed();
                        }

                    }

                    @Override
                    public void onFail(Exception e) {
                        super.onFail(e);
                        finishPageFailed();
                    }
                });
            }
            if (typeFrag == 1) {
                // Assistant lessons, loaded into the same ListCourseAdapter with the same paging
                // rules.
                EasyHttp.post(this).api(new LessonsAssistantApi().setPage(page + "")).request(new HttpCallback<HttpData<LessonsTutorBean>>(this) {
                    @Override
                    public void onSucceed(HttpData<LessonsTutorBean> result) {
                        if (result.getState() == 0) {
                            if (result.getState() == 0) {
                                if (page == 1) {
                                    srlPage.resetNoMoreData();
                                    srlPage.finishRefresh();
                                    listCourseAdapter.setList(result.getData().getData());
                                } else {
                                    listCourseAdapter.addData(result.getData().getData());
                                }
                                if (page == 1 && result.getData().getData().size() == 0) {
                                    srlPage.finishLoadMoreWithNoMoreData();
                                    EmptyViewHelper.setErrEmpty(rcyList, "一条记录也没有呢~");
                                } else if (result.getData().getData().size() != Integer.parseInt(result.getData().getMeta().getPer_page())) {
                                    srlPage.finishLoadMoreWithNoMoreData();
                                } else {
                                    srlPage.finishLoadMore();
                                }
                            } else {
                                toast(result.getMessage());
                            }
                        } else {
                            EmptyViewHelper.setErrEmpty(rcyList, result.getMessage());
                            toast(result.getMessage());
                            finishPageFailed();
                        }

                    }

                    @Override
                    public void onFail(Exception e) {
                        super.onFail(e);
                        finishPageFailed();
                    }
                });
            }

            if (typeFrag == 0) {
                // Tutor lessons. The paging matches the other requests; on a non-zero state this
                // branch only shows a toast and rolls back the page.
                EasyHttp.post(this).api(new LessonsApi().setPage(page + "")).request(new HttpCallback<HttpData<LessonsTutorBean>>(this) {
                    @Override
                    public void onSucceed(HttpData<LessonsTutorBean> result) {
                        if (result.getState() == 0) {
                            if (result.getState() == 0) {
                                if (page == 1) {
                                    srlPage.resetNoMoreData();
                                    srlPage.finishRefresh();
                                    listCourseAdapter.setList(result.getData().getData());
                                } else {
                                    listCourseAdapter.addData(result.getData().getData());
                                }
                                if (page == 1 && result.getData().getData().size() == 0) {
                                    srlPage.finishLoadMoreWithNoMoreData();
                                    EmptyViewHelper.setErrEmpty(rcyList, "一条记录也没有呢~");
                                } else if (result.getData().getData().size() != Integer.parseInt(result.getData().getMeta().getPer_page())) {
                                    srlPage.finishLoadMoreWithNoMoreData();
                                } else {
                                    srlPage.finishLoadMore();
                                }
                            } else {
                                toast(result.getMessage());
                            }
                        } else {
                            toast(result.getMessage());
                            finishPageFailed();
                        }

                    }

                    @Override
                    public void onFail(Exception e) {
                        super.onFail(e);
                        finishPageFailed();
                    }
                });
            }
        }

    }

    /**
     * The page never drops below 1, so a failed first load or refresh still asks for page 1 next
     * time. Both animations are finished because the code does not track whether a refresh or a
     * load-more started the request.
     */
    private void finishPageFailed() {
        if (page > 1) {
            page--;
        }
        srlPage.finishRefresh();
        srlPage.finishLoadMore();
    }

    /**
     * Row adapter for the class picker dialog. Each row is one class, or the pool entry added in
     * onClick.
     */
    class AddSeletClass extends BaseQuickAdapter<MonitoringTermNumaesBean.Data, BaseViewHolder> {
        public AddSeletClass() {
            super(R.layout.adapter_add_sel_task);
        }

        @Override
        protected void convert(@NotNull BaseViewHolder baseViewHolder, MonitoringTermNumaesBean.Data data) {
            // The label is class_name, or name when class_name is an empty string. Tapping the row
            // background calls addImage with that row's data.
            baseViewHolder.setText(R.id.tv_name, data.getClass_name().equals("") ? data.getName() : data.getClass_name()).getView(R.id.rcr_bg).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    addImage(data);
                }
            });
        }

        /**
         * Saves the chosen label, id and type to SharedPreferences under the Pre_ keys and sends
         * the same three values to AddImgActivity. The bundle keys "calss_name" and "calss_id"
         * must match what AddImgActivity reads. The picker is closed last.
         */
        private void addImage(MonitoringTermNumaesBean.Data data) {
            SpUtils.putString(getActivity(), "Pre_ClassName", data.getClass_name().equals("") ? data.getName() : data.getClass_name());
            SpUtils.putString(getActivity(), "Pre_Class_id", data.getId());
            SpUtils.putString(getActivity(), "Pre_Type", getString("type"));
            Bundle bundle = new Bundle();
            bundle.putString("calss_name", data.getClass_name().equals("") ? data.getName() : data.getClass_name());
            bundle.putString("calss_id", data.getId());
            bundle.putString("type", getString("type"));
            ActivityUtils.startActivity(bundle, AddImgActivity.class);
            baseDialogTask.dismiss();
        }
    }

    /**
     * Binds LessonsTutorBean rows for the lesson lists, with a single fixed layout.
     */
    class ListCourseAdapter extends BaseQuickAdapter<LessonsTutorBean.DataBean, BaseViewHolder> {
        /**
         * Holds the badge made by the latest convert call; each bind replaces it.
         */
        private BadgeView badgeView;

        public ListCourseAdapter() {
            super(R.layout.adapter_list_course_quyu);
        }

        @Override
        protected void convert(@NotNull BaseViewHolder baseViewHolder, LessonsTutorBean.DataBean tutoringCourseBean) {
            // The evaluation button tv_menu1 shows only at position 3. The album button shows only
            // when album_id is neither empty nor "0", and days get a suffix unit.
            baseViewHolder.setText(R.id.tv_name, tutoringCourseBean.getName()).setText(R.id.tv_address, tutoringCourseBean.getArea())
                    .setText(R.id.tv_study_site, tutoringCourseBean.getClassX()).setVisible(R.id.tv_menu1, typeFrag == 3)
                    .setVisible(R.id.tv_album, !tutoringCourseBean.getAlbum_id().isEmpty() && !tutoringCourseBean.getAlbum_id().equals("0")).setText(R.id.tv_days, tutoringCourseBean.getDays() + "天");
            // A new circle badge is made for every bound row. A refund count of "0" removes the
            // badge, and any other count is shown on the refund button.
            badgeView = BadgeFactory.createCircleType(getActivity(), 13);
            if (tutoringCourseBean.getRefunds_count().equals("0")) {
                badgeView.removebindView();
            } else {
                badgeView.setBadgeText(tutoringCourseBean.getRefunds_count());
                badgeView.setBindView(baseViewHolder.getView(R.id.tv_refound));
            }
            baseViewHolder.getView(R.id.tv_refound).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Opens the refund page for this course id, with type=area and the stored
                    // api_token.
                    BrowserActivity.start(getActivity(), EasyConfig.getInstance().getServer().getHost() + "dist/#/refund?api_token=" + SpUtils.getString(getActivity(), "api_token") + "&id=" + tutoringCourseBean.getId() + "&type=area");

                }
            });
            baseViewHolder.getView(R.id.tv_album).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Opens album details with the album_id, which is only reachable when the
                    // button is visible.
                    startActivity(new Intent(getActivity(), AlbumDetailsActivity.class).putExtra("id", tutoringCourseBean.getAlbum_id()));
                }
            });
            baseViewHolder.getView(R.id.tv_menu1).setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    // Type "2" is sent to the evaluation page as "3", and every other type is
                    // passed through unchanged.
                    String type_ids;
                    if (type.equals("2")) {
                        type_ids = "3";
                    } else {
                        type_ids = type;
                    }
                    Bundle bd = new Bundle();
                    bd.putBoolean("Is_Share", false);
                    bd.putBoolean("Is_Caozuo", false);
                    BrowserActivity.start(getActivity(), EasyConfig.getInstance().getServer().getHost() + "dist/#/teacherEvaIndex?term_id=" + tutoringCourseBean.getId() + "&api_token=" + SpUtils.getString(getActivity(), "api_token") + "&type=" + type_ids, bd);
                }
            });

            // Picks one date state in order: no start date, ended, started, or not yet started.
            // The ended check comes first, so a finished course is not labelled as running. All
            // dates are compared as "yyyy-MM-dd HH:mm:ss" strings, and substring(0, 10) keeps the
            // date part, so non-empty dates need at least ten characters.
            if (tutoringCourseBean.getStarted_at().equals("")) {
                baseViewHolder.setGone(R.id.tv_hint, true).setText(R.id.tv_start_time, "开课时间待定").setGone(R.id.tv_day, true);
            } else if (DateUtils.isDate2Bigger(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(System.currentTimeMillis()), tutoringCourseBean.getEnded_at())) {
                baseViewHolder.setText(R.id.tv_hint, "已结束").setGone(R.id.tv_hint, false).setText(R.id.tv_start_time, String.format("开课时间：%s 至 %s", tutoringCourseBean.getStarted_at().substring(0, 10), tutoringCourseBean.getEnded_at().substring(0, 10))).setGone(R.id.tv_day, true);
            } else if (DateUtils.isDate2Bigger(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(System.currentTimeMillis()), tutoringCourseBean.getStarted_at())) {
                baseViewHolder.setText(R.id.tv_hint, "进行中").setGone(R.id.tv_hint, false).setText(R.id.tv_start_time, String.format("开课时间：%s", tutoringCourseBean.getStarted_at().substring(0, 10))).setGone(R.id.tv_day, true);
            } else if (DateUtils.isDate2Bigger(tutoringCourseBean.getStarted_at(), new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(System.currentTimeMillis()))) {
                // For a future start, the countdown line shows the days left from getRestTime, and
                // the hint label is hidden.
                showAppend((TextView) baseViewHolder.getView(R.id.tv_day), "距离开课还有  ",
                        DateUtils.getRestTime(tutoringCourseBean.getStarted_at(), new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(System.currentTimeMillis())), "   天");
                baseViewHolder.setGone(R.id.tv_hint, true).setText(R.id.tv_start_time, String.format("开课时间：%s", tutoringCourseBean.getStarted_at().substring(0, 10))).setGone(R.id.tv_day, false);
            }
            baseViewHolder.getView(R.id.ll_study_detalie).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The detail screen's type follows the role: 0 gives "course", 3 "teacher", 1
                    // "assistants" and 2 "guests". The id goes as a string.
                    if (typeFrag == 0)
                        startActivity(new Intent(getActivity(), FragmentCopyActivity.class).putExtra("id", tutoringCourseBean.getId() + "").putExtra("type", "course"));
                    if (typeFrag == 3)
                        startActivity(new Intent(getActivity(), FragmentCopyActivity.class).putExtra("id", tutoringCourseBean.getId() + "").putExtra("type", "teacher"));
                    if (typeFrag == 1)
                        startActivity(new Intent(getActivity(), FragmentCopyActivity.class).putExtra("id", tutoringCourseBean.getId() + "").putExtra("type", "assistants"));
                    if (typeFrag == 2)
                        startActivity(new Intent(getActivity(), FragmentCopyActivity.class).putExtra("id", tutoringCourseBean.getId() + "").putExtra("type", "guests"));

                }
            });
        }
    }


    /**
     * Binds the points rows for type "2". The layout comes from the constructor, so one adapter
     * serves both layouts chosen in initView.
     */
    class ListCourseAdapters extends BaseQuickAdapter<LifeSpreaderRelatePointsBean.DataBean, BaseViewHolder> {
        private BadgeView badgeView;

        public ListCourseAdapters(int layout) {
            super(layout);
        }

        @Override
        protected void convert(@NotNull BaseViewHolder baseViewHolder, LifeSpreaderRelatePointsBean.DataBean dataBean) {
            // An empty school or off-campus practice time shows a not-set text in the highlight
            // colour, and a set time shows the normal colour. The clock, family, evaluation and
            // refund buttons show only at position 3. Both NFC buttons hide when base_open_nfc is
            // "2", and new_img shows when tag_new is "1".
            baseViewHolder.setText(R.id.tv_name, dataBean.getPoint_name()).setText(R.id.tv_address, dataBean.getSchool_name())
                    .setText(R.id.tv_school_time, dataBean.getSchool_started_at().isEmpty() ? "学校实践时间:未设置" : "学校实践时间:" + dataBean.getSchool_started_at()).setTextColor(R.id.tv_school_time, dataBean.getSchool_started_at().isEmpty() ? getColor(R.color.text_fff7856) : getColor(R.color.text_404046))
                    .setText(R.id.tv_outschool_time, dataBean.getStarted_at().isEmpty() ? "校外实践时间:未设置" : "校外实践时间:" + dataBean.getStarted_at()).setTextColor(R.id.tv_outschool_time, dataBean.getStarted_at().isEmpty() ? getColor(R.color.text_fff7856) : getColor(R.color.text_404046)).setGone(R.id.view, true)
                    .setGone(R.id.tv_menu3, typeFrag != 3).setGone(R.id.tv_menu4, typeFrag != 3).setGone(R.id.tv_refound, typeFrag != 3)
                    .setGone(R.id.tv_menu6, typeFrag != 3).setGone(R.id.tv_menu5, dataBean.getBase_open_nfc().equals("2")).setGone(R.id.tv_menu7, dataBean.getBase_open_nfc().equals("2"))
                    .setVisible(R.id.tv_album, !dataBean.getAlbum_id().isEmpty()).setVisible(R.id.tv_album, !dataBean.getAlbum_id().equals("0")).setText(R.id.tv_study_site, dataBean.getClass_name()).setVisible(R.id.new_img, dataBean.getTag_new().equals("1"));
            badgeView = BadgeFactory.createCircleType(getActivity(), 13);
            // The refund badge shows only at position 3 with a non-zero count. Every other row
            // removes it.
            if (typeFrag == 3) {
                if (dataBean.getRefunds_count().equals("0")) {
                    badgeView.removebindView();
                } else {
                    badgeView.setBadgeText(dataBean.getRefunds_count());
                    badgeView.setBindView(baseViewHolder.getView(R.id.tv_refound));
                }
            } else {
                badgeView.removebindView();
            }
            baseViewHolder.getView(R.id.tv_album).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    startActivity(new Intent(getActivity(), CourseAlbumActivity.class).putExtra("id", dataBean.getAlbum_id()));
                }
            });
            baseViewHolder.getView(R.id.tv_menu3).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // A clock_task_id of "0" means there is no task, so the server's message is
                    // shown instead of opening HabitTeacherActivity.
                    if (dataBean.getClock_task_id().equals("0")) {
                        toast(dataBean.getClock_task_none_msg());
                    } else {
                        Bundle bundle = new Bundle();
                        bundle.putString("id", dataBean.getClock_task_id());
                        bundle.putString("term_id", dataBean.getTerm_id());
                        ActivityUtils.startActivity(bundle, HabitTeacherActivity.class);
                    }

                }
            });
            // The NFC check screen gets the term id under the key "term_id".
            baseViewHolder.getView(R.id.tv_menu5).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Bundle bundle = new Bundle();
                    bundle.putString("term_id", dataBean.getTerm_id());
                    ActivityUtils.startActivity(bundle, NFCCheckActivity.class);
                }
            });
            // The NFC binding screen gets the term id under the key "termId", not "term_id".
            baseViewHolder.getView(R.id.tv_menu7).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Bundle bundle = new Bundle();
                    bundle.putString("termId", dataBean.getTerm_id());
                    ActivityUtils.startActivity(bundle, BindNfcActivity.class);
                }
            });
            baseViewHolder.getView(R.id.tv_menu6).setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    // Same type mapping as the lesson adapter: "2" becomes "3". This page uses the
                    // row id, while other buttons use term_id.
                    String type_ids;
                    if (type.equals("2")) {
                        type_ids = "3";
                    } else {
                        type_ids = type;
                    }
                    Bundle bd = new Bundle();
                    bd.putBoolean("Is_Share", false);
                    bd.putBoolean("Is_Caozuo", false);
                    BrowserActivity.start(getActivity(), EasyConfig.getInstance().getServer().getHost() + "dist/#/teacherEvaIndex?term_id=" + dataBean.getId() + "&api_token=" + SpUtils.getString(getActivity(), "api_token") + "&type=" + type_ids, bd);

                }
            });
            baseViewHolder.getView(R.id.tv_menu4).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // A family task count of "0" shows the server message. Otherwise the practice
                    // screen opens with both the row id and the term id.
                    if (dataBean.getFamily_tasks_count().equals("0")) {
                        toast(dataBean.getFamily_tasks_none_msg());
                    } else {
                        Bundle bundle = new Bundle();
                        bundle.putString("id", dataBean.getId());
                        bundle.putString("term_id", dataBean.getTerm_id());
                        ActivityUtils.startActivity(bundle, FamilyPracticeActivity.class);
                    }

                }
            });
            baseViewHolder.getView(R.id.tv_menu1).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Sharing works per term, so the term id is what the share request fetches
                    // content for.
                    share(dataBean.getTerm_id());
                }
            });
            baseViewHolder.getView(R.id.tv_refound).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    BrowserActivity.start(getActivity(), EasyConfig.getInstance().getServer().getHost() + "dist/#/refund?api_token=" + SpUtils.getString(getActivity(), "api_token") + "&id=" + dataBean.getTerm_id() + "&type=life");
                }
            });
            baseViewHolder.getView(R.id.tv_menu2).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The sign-in page opens straight from the url in the row data, with no token
                    // added.
                    BrowserActivity.start(getActivity(), dataBean.getSign_url());
                }
            });
            setDrawables((TextView) baseViewHolder.getView(R.id.tv_days), R.drawable.learn_little_grade_icon, 0);
            // Chooses the start-date line. No date means pending; status "2" uses the server's
            // status text; otherwise "now" is compared with started_at to choose running or a
            // countdown.
            if (dataBean.getStarted_at().equals("")) {
                baseViewHolder.setGone(R.id.tv_hint, true).setText(R.id.tv_start_time, "线下课时间待定").setGone(R.id.tv_day, true);
            } else if (dataBean.getStatus().equals("2")) {
                baseViewHolder.setText(R.id.tv_hint, dataBean.getStatus_str()).setText(R.id.tv_start_time, String.format("线下课时间：%s 至 %s", dataBean.getStarted_at().substring(0, 10), dataBean.getStarted_at().substring(0, 10))).setGone(R.id.tv_day, true).setGone(R.id.tv_hint,false);
            } else if (DateUtils.isDate2Bigger(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(System.currentTimeMillis()), dataBean.getStarted_at())) {
                baseViewHolder.setText(R.id.tv_hint, "进行中").setGone(R.id.tv_hint,false).setText(R.id.tv_start_time, String.format("线下课时间：%s", dataBean.getStarted_at().substring(0, 10))).setGone(R.id.tv_day, true);

            } else if (DateUtils.isDate2Bigger(dataBean.getStarted_at(), new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(System.currentTimeMillis()))) {
                showAppend((TextView) baseViewHolder.getView(R.id.tv_day), "距离开课还有  ",
                        DateUtils.getRestTime(dataBean.getStarted_at(), new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(System.currentTimeMillis())), "   天");
                baseViewHolder.setGone(R.id.tv_hint, true).setText(R.id.tv_start_time, String.format("线下课时间：%s", dataBean.getStarted_at().substring(0, 10))).setGone(R.id.tv_day, false);
            }
            // Runs after every branch, so the hint text always ends up as status_str. The branches
            // above still decide whether the hint is visible.
            baseViewHolder.setText(R.id.tv_hint,dataBean.getStatus_str());
            baseViewHolder.getView(R.id.ll_study_detalie).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // An open_in_school of "2" means no school practice exists yet. An empty
                    // practice list gets its own message, and only a non-empty list opens
                    // PracticeDialog with the point, term and row ids.
                    if (dataBean.getOpen_in_school().equals("2")) {
                        toast("该班级还未创建学校实践活动");
                    } else {
                        if (dataBean.getSchool_practices().size() == 0) {
                            toast("该班级没有学校实践活动");
                        } else {
                            new PracticeDialog.Builder(getActivity())
                                    .setText(R.id.className, dataBean.getSchool_name() + "\n" + dataBean.getClass_name())
                                    .setData(dataBean.getSchool_practices())
                                    .setPoint_id(dataBean.getPoint_id())
                                    .setTerm_id(dataBean.getTerm_id())
                                    .setId(dataBean.getId())
                                    .show();
                        }

                    }

                }
            });
        }
    }


    /**
     * WeChat must be installed and supported before any request is sent. Otherwise only a toast is
     * shown.
     */
    private void share(String term_id) {
        if (!ShareDialog.Builder.isWxAppInstalledAndSupported(getActivity())) {
            toast("请先安装微信客户端");
        } else {
            // Fetches the share content for the term. The dialog opens only when the state is 0,
            // and other states do nothing here.
            EasyHttp.post(this).api(new ShareLifeTermrApi().setId(term_id)).request(new HttpCallback<HttpData<ShopDowBean>>(this) {
                @Override
                public void onSucceed(HttpData<ShopDowBean> datas) {
                    super.onSucceed(datas);
                    if (datas.getState() == 0) {
                        new ShareDialog.Builder(getActivity(), true)
                                // 标题
                                .setShareTitle("Github")
                                // 描述
                                .setShareDescription("AndroidProject")
                                // 缩略图
                                .setShareLogo("https://images.example/logo.png")
                                // 网页
                                .setShareUrl("https://share.example/app")
                                .setItemListener(new ShareDialog.Builder.ItemOnShareListener() {
                                    @Override
                                    public void onSucceed(int type) {
                                        // The share target type chosen in the dialog is passed on,
                                        // and the url, title, description and cover come from the
                                        // response, not from the builder's fixed fields.
                                        WxShareUtils.shareWeb(getAttachActivity(), datas.getData().getUrl(), datas.getData().getTitle(), datas.getData().getDesc(), datas.getData().getCover(), type);
                                    }
                                }).show();
                    }
                }
            });
        }
    }

    /**
     * Builds str1 followed by str2 in the highlight colour, then str3. It is used for the
     * countdown line, for example a lead text, then the number of days left in colour, then the
     * day unit.
     */
    private void showAppend(TextView tvAppend, String str1, String str2, String str3) {
        //当点击textview时将不会显示高亮色
        tvAppend.setText("");
        // Three builders: 1 holds the whole line, 2 holds the coloured middle part, and 3 stays
        // empty, so appending it adds nothing.
        SpannableStringBuilder strBuilder1 = new SpannableStringBuilder();
        SpannableStringBuilder strBuilder2 = new SpannableStringBuilder();
        SpannableStringBuilder strBuilder3 = new SpannableStringBuilder();
        tvAppend.setText("");
        strBuilder2.append(str2);
        // The clickable span has an empty onClick and an empty updateDrawState, so it adds no
        // underline or link colour. The colour comes only from the ForegroundColorSpan below.
        strBuilder2.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {

            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {

            }
        }, 0, strBuilder2.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        strBuilder2.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.text_FF7856)),
                0, strBuilder2.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        strBuilder1.append(str1).append(strBuilder2).append(str3).append(strBuilder3);
        // LinkMovementMethod is what lets a TextView deliver taps to ClickableSpan. The text was
        // cleared first, so append leaves only the new line.
        tvAppend.setMovementMethod(LinkMovementMethod.getInstance());
        tvAppend.append(strBuilder1);

    }
}
