/*
 * Shows one help question with its paged list of answers, and lets the user answer, like, delete
 * or report. initData loads the question detail and the first answer page in parallel, and
 * pull-to-refresh and load-more reuse getListComment through the shared page counter. The loaded
 * question bean gates the header menu, and commentNums tracks the answer total so that a local
 * delete can update the header without a refetch. Reporting takes two steps: report fetches the
 * complaint types, then reportShow opens a bottom sheet whose OpenReportAdapter keeps a single
 * selection that the submit button sends as a question or answer complaint.
 */
package com.zaltetra.kmusicstudies.ui.activitystudy.quality.ipOnesSleeve;

import android.os.Bundle;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.tencent.qcloud.xiaozhibo.common.widget.TCInputTextMsgDialog;
import com.zaltetra.base.BaseDialog;
import com.zaltetra.kmusicstudies.R;
import com.zaltetra.kmusicstudies.common.MyActivity;
import com.zaltetra.kmusicstudies.http.evenrbus.MessageEvent;
import com.zaltetra.kmusicstudies.http.model.HttpData;
import com.zaltetra.kmusicstudies.http.request.clock.ClockcomplaintTypesApi;
import com.zaltetra.kmusicstudies.http.request.taskHelp.TaskHelPanswerComplaintApi;
import com.zaltetra.kmusicstudies.http.request.taskHelp.TaskHelpAnswerApi;
import com.zaltetra.kmusicstudies.http.request.taskHelp.TaskHelpAnswerDeleteApi;
import com.zaltetra.kmusicstudies.http.request.taskHelp.TaskHelpAnswerThumbApi;
import com.zaltetra.kmusicstudies.http.request.taskHelp.TaskHelpAnswersApi;
import com.zaltetra.kmusicstudies.http.request.taskHelp.TaskHelpQuestionComplaintApi;
import com.zaltetra.kmusicstudies.http.request.taskHelp.TaskHelpQuestionDeleteApi;
import com.zaltetra.kmusicstudies.http.request.taskHelp.TaskHelpQuestionDetailApi;
import com.zaltetra.kmusicstudies.http.response.clock.ClockcomplaintTypesBean;
import com.zaltetra.kmusicstudies.http.response.taskHelp.TaskHelpAnswersBean;
import com.zaltetra.kmusicstudies.http.response.taskHelp.TaskHelpQuestionDetailBean;
import com.zaltetra.kmusicstudies.ui.dialog.MenuDialog;
import com.zaltetra.kmusicstudies.ui.dialog.MessageDialog;
import com.zaltetra.kmusicstudies.utils.ImageLoaderUtil;
import com.zaltetra.kmusicstudies.widget.EmptyViewHelper;
import com.zaltetra.kmusicstudies.widget.roundness.RCImageView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Views come from the ButterKnife binding made in onCreate. The string read by getString("id")
 * names the question and is sent with every question-level request.
 */
public final  class HelpsListDetailsActivity extends MyActivity {
  
    
    @BindView(R.id.tv_comment_nums)
    TextView tvCommentNums;

    /**
     * Current answer page, starting at 1. Refresh resets it, load-more advances it before the
     * request, and loadFailed rolls it back so that a failed page is requested again.
     */
    int page = 1;
    @BindView(R.id.tv_questions)
    TextView tvQuestions;
    @BindView(R.id.rcy_list)
    RecyclerView rcyList;
    @BindView(R.id.srl_page)
    SmartRefreshLayout srlPage;
    @BindView(R.id.ll_report)
    LinearLayout llReport;
    HelpsListDetailsAdapter helpsListAdapter;
    /**
     * A new adapter is stored here each time the report sheet is shown. It stays null until the
     * first sheet opens, and the submit handler checks for that.
     */
    private OpenReportAdapter openReportAdapter;
    /**
     * Created once in initView and reused for every answer tap. showInputMsgDialog only resizes
     * and shows it.
     */
    private TCInputTextMsgDialog mInputTextMsgDialog;
    /**
     * Null until the detail request succeeds with state 0. While it is null the header menu
     * ignores taps, and a failed detail load closes the screen only in this case.
     */
    private TaskHelpQuestionDetailBean taskHelpQuestionDetailBean;
    @BindView(R.id.rivHeader)
    RCImageView rivHeader;
    @BindView(R.id.tv_content)
    TextView tvContent;
    @BindView(R.id.tv_times)
    TextView tvTimes;
    @BindView(R.id.tv_comment)
    TextView tvComment;

    /**
     * Answer total from the last list response. It is decremented locally when the user deletes
     * one of their own answers, so the header count stays current without a reload.
     */
    int commentNums = 0;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_helps_list_detail;
    }

    @Override
    protected void initView() {

        setTitle("帮帮团");

        mInputTextMsgDialog = new TCInputTextMsgDialog(getActivity(), R.style.InputDialog);
        rcyList.setLayoutManager(new LinearLayoutManager(this));
        rcyList.setAdapter(helpsListAdapter = new HelpsListDetailsAdapter());

        //刷新数据
        srlPage.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Refresh always restarts from page 1, which the success path treats as a replace
                // rather than an append.
                page = 1;
                getListComment();
            }
        });
        //加载更多数据
        srlPage.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // The page is advanced before the request. If the request fails, loadFailed steps
                // it back.
                page++;
                getListComment();
            }
        });


    }

    /**
     * Requests the answers for the current page. The request is tagged "TaskHelp" so that a failed
     * detail load can cancel it.
     */
    final void getListComment() {
        EasyHttp.post(getActivity())
                .api(new TaskHelpAnswersApi().setPage(page+"").setId(getString("id")))
                .tag("TaskHelp")
                .request(new HttpCallback<HttpData<TaskHelpAnswersBean>>(this) {

                    @Override
                    public void onSucceed(HttpData<TaskHelpAnswersBean> result) {
                        if (result.getState() == 0) {

                            // The total is kept as a number so later deletes can decrement it,
                            // while the header shows the raw string.
                            commentNums = Integer.parseInt(result.getData().getMeta().getTotal());

                            tvCommentNums.setText(String.format("共%s条问答", result.getData().getMeta().getTotal()));

                            // Page 1 replaces the list and clears any earlier no-more-data flag,
                            // while later pages append to the list.
                            if (page == 1) {
                                srlPage.resetNoMoreData();
                                srlPage.finishRefresh();
                                helpsListAdapter.setList(result.getData().getData());
                            } else {
                                helpsListAdapter.addData(result.getData().getData());
                            }
                            // A short page ends paging. With a page size of 10, a page of 7 items
                            // means nothing follows, while exactly 10 items leaves load-more
                            // enabled. An empty first page also ends paging and shows the empty
                            // placeholder.
                            if (page == 1 && result.getData().getData().size() == 0) {
                                srlPage.finishLoadMoreWithNoMoreData();
                                EmptyViewHelper.setErrEmpty(rcyList, "一条记录也没有呢");
                            } else if (result.getData().getData().size() != Integer.parseInt(result.getData().getMeta().getPer_page())) {
                                srlPage.finishLoadMoreWithNoMoreData();
                            } else {
                                srlPage.finishLoadMore();
                            }
                        } else {
                            // A non-zero state is handled like a network failure, so the page
                            // counter is rolled back.
                            toast(result.getMessage());
                            loadFailed();
                        }
                    }

                    @Override
                    public void onFail(Exception e) {
                        super.onFail(e);
                        loadFailed();
                    }
                });
    }

    /**
     * Steps back to the page that failed to load and stops the load-more spinner.
     */
    private void loadFailed() {
        // Page 1 is never decremented, so the counter stays at least 1. For example, a failed
        // request for page 3 leaves page at 2, and the next load-more asks for page 3 again.
        if (page > 1) {
            page--;
        }
        srlPage.finishLoadMore();
    }

    @Override
    protected void initData() {


        // The detail request runs in parallel with the getListComment call below, and neither
        // waits for the other.
        EasyHttp.post(getActivity())
                .api(new TaskHelpQuestionDetailApi().setId(getString("id")))
                .request(new HttpCallback<HttpData<TaskHelpQuestionDetailBean>>(this) {
                    @Override
                    public void onFail(Exception e) {
                        super.onFail(e);
                        // A failure closes the screen only if no detail has arrived yet. Before
                        // finishing, it cancels the in-flight answer list request by its
                        // "TaskHelp" tag.
                        if (taskHelpQuestionDetailBean == null) {
                            EasyHttp.cancel("TaskHelp");
                            finish();
                        }
                    }

                    @Override
                    public void onSucceed(HttpData<TaskHelpQuestionDetailBean> result) {
                        if (result.getState() == 0) {

                            // Storing the bean enables the header menu and decides its label.
                            taskHelpQuestionDetailBean = result.getData();
                            tvContent.setText(result.getData().getContent());
                            ImageLoaderUtil.loadImg(rivHeader, result.getData().getStudent_avatar().getUrl());
                            tvTimes.setText(String.format("%s提问于 %s", result.getData().getStudent_name(), result.getData().getCreated_at()));
                        } else {
                            toast(result.getMessage());
                        }
                    }
                });

        getListComment();

    }


    @OnClick({R.id.ll_report, R.id.tv_comment, R.id.tv_questions})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_report:
                if (taskHelpQuestionDetailBean == null) {
                    break;
                }
                List<String> data = new ArrayList<>();
                // The menu has one entry, "删除" for the user's own question or "举报" otherwise. It
                // reads the loaded detail, so nothing opens before the question has arrived.
                data.add(taskHelpQuestionDetailBean.getIs_mine().equals("1") ? "删除" : "举报");
                new MenuDialog.Builder(this, true)
                        .setList(data)
                        .setListener(new MenuDialog.OnListener<String>() {
                            @Override
                            public void onSelected(BaseDialog dialog, int position, String string) {
                                // The menu has a single entry, so position 0 is the only possible
                                // selection. The loaded bean decides whether that entry deletes
                                // the question or files a complaint of type 1, which reportShow
                                // sends as a question complaint.
                                if (position == 0) {
                                    if (taskHelpQuestionDetailBean.getIs_mine().equals("1")) {
                                        delComment();

                                    } else {
                                        report(getString("id"),1);
                                    }
                                }
                                dialog.dismiss();
                            }

                            @Override
                            public void onCancel(BaseDialog dialog) {

                            }
                        })
                        .show();
                break;
            case R.id.tv_comment:
            case R.id.tv_questions:
                // Both the comment bar and the question button open the same input dialog, and a
                // send listener is set on each tap.
                showInputMsgDialog();
                mInputTextMsgDialog.setMessageTextView("帮助小伙伴解决这个问题吧 ！", "发送");


                mInputTextMsgDialog.setmOnTextSendListener((msg, tanmuOpen) -> {
                    // Posts the typed text as an answer to this question. On state 0 the list
                    // reloads from page 1 so the new answer appears, and the server message is
                    // shown either way.
                    EasyHttp.post(getActivity())
                            .api(new TaskHelpAnswerApi()
                                    .setId(getString("id"))
                                    .setContent(msg))
                            .request(new HttpCallback<HttpData<Void>>(this) {

                                @Override
                                public void onSucceed(HttpData<Void> result) {
                                    if (result.getState() == 0) {
                                        page = 1;
                                        getListComment();
                                    }
                                    toast(result.getMessage());
                                }
                            });

                });
                break;
            default:
        }

    }

    /**
     * Asks for confirmation, then deletes the question using the id from the loaded detail. It
     * relies on taskHelpQuestionDetailBean being set, which the header menu check ensures. On
     * success it broadcasts "HelpsListInit" over EventBus and closes the screen.
     */
    private void delComment() {
        new MessageDialog.Builder(this)
                .setMessage("是否确认删除该问题？")
                .setConfirm("删除")
                .setCancel("取消")

                .setListener(new MessageDialog.OnListener() {

                    @Override
                    public void onConfirm(BaseDialog dialog) {
                        EasyHttp.post(getActivity())
                                .api(new TaskHelpQuestionDeleteApi().setId(taskHelpQuestionDetailBean.getId()))
                                .request(new HttpCallback<HttpData<Void>>(HelpsListDetailsActivity.this) {
                                    @Override
                                    public void onSucceed(HttpData<Void> result) {
                                        toast(result.getMessage());
                                        if (result.getState() == 0) {
                                            EventBus.getDefault().post(new MessageEvent("HelpsListInit"));
                                            finish();
                                        }
                                    }
                                });

                    }

                    @Override
                    public void onCancel(BaseDialog dialog) {
                    }
                })
                .show();
    }

    /**
     * Follows the same confirm-then-delete flow as delComment, but for the answer id passed in. On
     * success it also broadcasts "HelpsListInit" and closes the whole screen instead of removing a
     * single row.
     */
    private void answerDelete(String id) {
        new MessageDialog.Builder(this)
                .setMessage("是否确认删除该内容？")
                .setConfirm("删除")
                .setCancel("取消")

                .setListener(new MessageDialog.OnListener() {

                    @Override
                    public void onConfirm(BaseDialog dialog) {
                        EasyHttp.post(getActivity())
                                .api(new TaskHelpAnswerDeleteApi().setId(id))
                                .request(new HttpCallback<HttpData<Void>>(HelpsListDetailsActivity.this) {
                                    @Override
                                    public void onSucceed(HttpData<Void> result) {
                                        toast(result.getMessage());
                                        if (result.getState() == 0) {
                                            EventBus.getDefault().post(new MessageEvent("HelpsListInit"));
                                            finish();
                                        }
                                    }
                                });

                    }

                    @Override
                    public void onCancel(BaseDialog dialog) {
                    }
                })
                .show();
    }


    /**
     * Binds each answer row and wires up its own report/delete menu and like toggle. Each listener
     * captures the row's bean and view holder.
     */
    class HelpsListDetailsAdapter extends BaseQuickAdapter<TaskHelpAnswersBean.DataBean, BaseViewHolder> {

        public HelpsListDetailsAdapter() {
            super(R.layout.adapter_helps_list_details);
        }

        @Override
        protected void convert(BaseViewHolder backupHelper, TaskHelpAnswersBean.DataBean s) {

            backupHelper.setText(R.id.tv_name, s.getStudent_name())
                    .setText(R.id.tv_comment, s.getContent())
                    .setText(R.id.tv_like, String.format("%s有用", s.getThumbs_count()))
                    .setText(R.id.tv_times, s.getCreated_at())
                    .setTextColorRes(R.id.tv_like, s.getIs_thumb().equals("1") ? R.color.text_FF7856 : R.color.text_8E8E94);

            // A student id of "0" marks a platform reply. The name is replaced, the image is
            // cleared, and the logo is set as the background instead of loading an avatar.
            if (s.getStudent_id().equals("0")) {
                backupHelper.setText(R.id.tv_name, "平台回复")
                        .setImageDrawable(R.id.rivHeader, null)
                        .setBackgroundResource(R.id.rivHeader, R.drawable.login_content_logo);

            } else {
                ImageLoaderUtil.loadImg((RCImageView) backupHelper.getView(R.id.rivHeader), s.getStudent_avatar().getUrl());

            }

            // The liked state "1" picks both the highlighted text color set above and the filled
            // icon set here.
            setDrawables(backupHelper.getView(R.id.tv_like), s.getIs_thumb().equals("1") ? R.drawable.details_content_icon_zan : R.drawable.details_content_icon_default_zan, 0);

            // The per-answer menu mirrors the header menu. It has one entry, which is delete for
            // the user's own answer and otherwise a type 2 complaint.
            backupHelper.getView(R.id.ll_report).setOnClickListener(v -> {

                List<String> data = new ArrayList<>();
                data.add(s.getIs_mine().equals("1") ? "删除" : "举报");
                new MenuDialog.Builder(HelpsListDetailsActivity.this, true)
                        .setList(data)
                        .setListener(new MenuDialog.OnListener<String>() {
                            @Override
                            public void onSelected(BaseDialog dialog, int position, String string) {
                                if (position == 0) {
                                    if (s.getIs_mine().equals("1")) {

                                        new MessageDialog.Builder(HelpsListDetailsActivity.this)
                                                .setMessage("是否确认删除该回答？")
                                                .setConfirm("删除")
                                                .setCancel("取消")

                                                .setListener(new MessageDialog.OnListener() {

                                                    @Override
                                                    public void onConfirm(BaseDialog dialog) {
                                                        EasyHttp.post(getActivity())
                                                                .api(new TaskHelpAnswerDeleteApi().setId(s.getId()))
                                                                .request(new HttpCallback<HttpData<Void>>(HelpsListDetailsActivity.this) {
                                                                    @Override
                                                                    public void onSucceed(HttpData<Void> result) {
                                                                        toast(result.getMessage());
                                                                        if (result.getState() == 0) {
                                                                            // Unlike answerDelete, this removes only the row and
                                                                            // decrements the header count locally. The row
                                                                            // position is read when the response arrives, not
                                                                            // when the row was bound.
                                                                            commentNums--;
                                                                            tvCommentNums.setText(String.format("共%s条问答", commentNums));
                                                                            helpsListAdapter.removeAt(backupHelper.getLayoutPosition());
                                                                        }
                                                                    }
                                                                });
                                                    }

                                                    @Override
                                                    public void onCancel(BaseDialog dialog) {
                                                    }
                                                })
                                                .show();
                                    } else {
                                        report(s.getId(),2);
                                    }
                                }
                                dialog.dismiss();
                            }

                            @Override
                            public void onCancel(BaseDialog dialog) {

                            }
                        })
                        .show();

            });
            // Sends type "2" to undo an existing like and type "1" to add one.
            backupHelper.getView(R.id.tv_like).setOnClickListener(v -> {
                EasyHttp.post(getActivity())
                        .api(new TaskHelpAnswerThumbApi().setType(s.getIs_thumb().equals("1") ? "2" : "1").setId(s.getId()))
                        .request(new HttpCallback<HttpData<Void>>(HelpsListDetailsActivity.this) {
                            @Override
                            public void onSucceed(HttpData<Void> result) {
                                if (result.getState() == 0) {
                                    // The flag flips first, and the count then reads the new flag.
                                    // An unliked answer with 5 likes becomes "1" with 6, and a
                                    // liked one with 6 becomes "2" with 5.
                                    s.setIs_thumb(s.getIs_thumb().equals("1") ? "2" : "1");
                                    s.setThumbs_count(Integer.parseInt(s.getThumbs_count()) + (s.getIs_thumb().equals("1") ? 1 : -1) + "");
                                    // Rebinding the row refreshes its text, color and icon from
                                    // the updated bean.
                                    notifyItemChanged(backupHelper.getLayoutPosition());
                                }
                                toast(result.getMessage());
                            }
                        });
            });

        }
    }


    /**
     * Fetches the complaint type list before showing the report sheet. Type 1 targets a question
     * id and type 2 an answer id, and the type is carried through to the submit call.
     */
    final void report(String id, int type) {
        EasyHttp.post(getActivity())
                .api(new ClockcomplaintTypesApi())
                .request(new HttpCallback<HttpData<List<ClockcomplaintTypesBean>>>(HelpsListDetailsActivity.this) {
                    @Override
                    public void onSucceed(HttpData<List<ClockcomplaintTypesBean>> result) {
                        if (result.getState() == 0) {
                            reportShow(result.getData(),id,type);
                        } else {
                            toast(result.getMessage());
                        }
                    }
                });
    }

    private void reportShow(List<ClockcomplaintTypesBean> listData, String id, int type) {

        // Bottom sheet with cancel and submit buttons, whose type list is filled when the sheet is
        // shown.
        new BaseDialog.Builder<>(this)
                .setContentView(R.layout.dialog_report_layout)
                .setHeight(1000)
                .setGravity(Gravity.BOTTOM)
                .setOnClickListener(R.id.tv_cancel, new BaseDialog.OnClickListener() {
                    @Override
                    public void onClick(BaseDialog dialog, View view) {
                        dialog.dismiss();
                    }
                })
                .setOnClickListener(R.id.tv_submit, (BaseDialog.OnClickListener<TextView>) (dialog, view) -> {

                    // Takes the id of the selected type. The adapter keeps at most one type
                    // selected, and an empty id means nothing was picked.
                    String posId = "";
                    if (openReportAdapter != null) {
                        for (int i = 0; i < openReportAdapter.getData().size(); i++) {
                            if (openReportAdapter.getData().get(i).getSel()) {
                                posId = openReportAdapter.getData().get(i).getId();
                            }
                        }
                        if (posId.equals("")) {

                            toast("请选择投诉类型");
                        } else {

                            EasyHttp.post(getActivity())
                                    .api(type==1?new TaskHelpQuestionComplaintApi().setId(id).setTypeId(posId):new TaskHelPanswerComplaintApi().setId(id).setTypeId(posId))
                                    .request(new HttpCallback<HttpData<Void>>(HelpsListDetailsActivity.this) {

                                        @Override
                                        public void onSucceed(HttpData<Void> data) {
                                            // Only a successful complaint closes the sheet. On
                                            // failure the sheet stays open with the server
                                            // message, so the user can pick again and resubmit.
                                            if (data.getState() == 0) {
                                                toast(data.getMessage());
                                                dialog.dismiss();
                                            }else {
                                                toast(data.getMessage());
                                            }
                                        }
                                    });
                        }
                    } else {
                        // With no adapter there is nothing to submit, so the sheet just closes.
                        dialog.dismiss();
                    }
                })
                .addOnShowListener(dialog -> {

                    RecyclerView rey_report_list = dialog.findViewById(R.id.rey_report_list);
                    rey_report_list.setLayoutManager(new LinearLayoutManager(this));
                    // A new adapter is made on every showing and stored in the field that the
                    // submit handler reads.
                    openReportAdapter = new OpenReportAdapter();
                    rey_report_list.setAdapter(openReportAdapter);

                    List<String> list = new ArrayList<>();
                    for (int i = 0; i < 10; i++) {
                        list.add("");
                    }
                    openReportAdapter.setList(listData);

                })

                .setOnKeyListener((dialog, event) -> false)
                .show();

    }

    /**
     * Single-choice list of complaint types. The selection lives in each bean's sel flag, which
     * the submit handler scans.
     */
    class OpenReportAdapter extends BaseQuickAdapter<ClockcomplaintTypesBean, BaseViewHolder> {

        OpenReportAdapter() {
            super(R.layout.adapter_open_report);
        }

        @Override
        protected void convert(BaseViewHolder baseViewHolder, ClockcomplaintTypesBean s) {

            baseViewHolder.setText(R.id.tv_name, s.getName())
                    .setBackgroundResource(R.id.iv_sel, s.getSel() ? R.drawable.pay_content_icon_choose : R.drawable.pay_content_icon_default_choose)
                    .getView(R.id.ll_item).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Clears every flag and sets only the row at this holder's position, so
                    // exactly one type stays selected. notifyDataSetChanged then redraws every
                    // check icon.
                    for (int i = 0; i < OpenReportAdapter.this.getData().size(); i++) {
                        OpenReportAdapter.this.getData().get(i).setSel(false);
                        if (i == baseViewHolder.getPosition()) {
                            OpenReportAdapter.this.getData().get(i).setSel(true);
                        }
                    }
                    s.setSel(true);
                    OpenReportAdapter.this.notifyDataSetChanged();

                }
            });


        }
    }


    /**
     * Stretches the input dialog to the display width and asks for the soft keyboard to be visible
     * when the dialog opens.
     */
    private void showInputMsgDialog() {
        WindowManager windowManager = (getActivity()).getWindowManager();
        Display display = windowManager.getDefaultDisplay();
        WindowManager.LayoutParams lp = mInputTextMsgDialog.getWindow().getAttributes();
        lp.width = display.getWidth();
        mInputTextMsgDialog.getWindow().setAttributes(lp);
        mInputTextMsgDialog.setCancelable(true);
        mInputTextMsgDialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        mInputTextMsgDialog.show();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binding after super.onCreate fills the @BindView fields and attaches onViewClicked to
        // the three clickable views.
        ButterKnife.bind(this);
    }

}
