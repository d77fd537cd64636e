/*
 * Shows a paged list of help questions for the point id given to the activity, lets the user ask a
 * new question through an input dialog, and lets them delete questions the server marks as theirs.
 * The page field is shared by pull-to-refresh, load-more, the EventBus reload event and reloads
 * after a successful post. Each of these sets the page and then calls initData, which fetches that
 * page and either replaces or appends the adapter's rows. Failed loads roll the page back, and
 * onResume triggers a refresh so the list reloads from page 1 whenever the screen returns.
 */
package com.zaltetra.kmusicstudies.ui.activitystudy.quality.ipOnesSleeve;

import android.content.Intent;
import android.os.Bundle;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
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
import com.zaltetra.kmusicstudies.http.request.taskHelp.TaskHelpQuestionApi;
import com.zaltetra.kmusicstudies.http.request.taskHelp.TaskHelpQuestionDeleteApi;
import com.zaltetra.kmusicstudies.http.request.taskHelp.TaskHelpQuestionsApi;
import com.zaltetra.kmusicstudies.http.response.taskHelp.TaskHelpQuestionsBean;
import com.zaltetra.kmusicstudies.ui.dialog.MessageDialog;
import com.zaltetra.kmusicstudies.widget.EmptyViewHelper;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public final class HelpsListActivity extends MyActivity {
    @BindView(R.id.tv_comment)
    TextView tvComment;
    @BindView(R.id.tv_questions)
    TextView tvQuestions;
    @BindView(R.id.rcy_list)
    RecyclerView rcyList;
    @BindView(R.id.srl_page)
    SmartRefreshLayout srlPage;
    /**
     * Single input dialog reused for every question the user asks from this screen.
     */
    private TCInputTextMsgDialog mInputTextMsgDialog;
    /**
     * 1-based page of the last requested load; it is set to 1 for a reload, incremented for
     * load-more, and stepped back by finishLoadFailed on failure.
     */
    int page = 1;
    private HelpsListAdapter helpsListAdapter;
    private BaseDialog baseDialogComment;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_helps_list;
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the register call in initView so reload events stop arriving once the screen is
        // gone.
        EventBus.getDefault().unregister(this);
    }

    /**
     * 初始化控件
     */
    @Override
    protected void initView() {
        setTitle("帮帮团");
        // Registered so onMessageEvent receives the reload message on the main thread.
        EventBus.getDefault().register(this);

        mInputTextMsgDialog = new TCInputTextMsgDialog(this.getActivity(), R.style.InputDialog);

        rcyList.setLayoutManager(new LinearLayoutManager(this));
        helpsListAdapter = new HelpsListAdapter();
        rcyList.setAdapter(helpsListAdapter);
        //下拉刷新
        srlPage.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Resetting to 1 makes initData replace the list instead of appending to it.
                page = 1;
                initData();
            }
        });
        //上拉加载更多
        srlPage.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Incremented first; if the request fails, finishLoadFailed undoes it so the same
                // page is asked for again.
                page++;
                initData();
            }
        });

    }

    @Override
    protected void onResume() {
        super.onResume();
        // autoRefresh starts the refresh animation and fires the refresh listener above, so each
        // resume reloads from page 1.
        srlPage.autoRefresh();
    }

    @Override
    protected void initData() {

        // The page number is sent as a string, with the value of getString("id") as the point id.
        EasyHttp.post(this)
                .api(new TaskHelpQuestionsApi().setPoint_id(getString("id")).setPage(page + ""))
                .request(new HttpCallback<HttpData<TaskHelpQuestionsBean>>(this) {
                    @Override
                    public void onFail(Exception e) {
                        super.onFail(e);
                        finishLoadFailed();
                    }

                    @Override
                    public void onSucceed(HttpData<TaskHelpQuestionsBean> data) {
                        // State 0 marks success; any other state is handled the same way as a
                        // network failure.
                        if (data.getState() == 0) {
                            if (page == 1) {
                                // A first-page load clears any earlier no-more-data mark so
                                // load-more works again.
                                srlPage.resetNoMoreData();
                                srlPage.finishRefresh();
                                helpsListAdapter.setList(data.getData().getData());
                            } else {
                                helpsListAdapter.addData(data.getData().getData());
                            }

                            // An empty first page both disables load-more and shows the
                            // empty-state view over the list.
                            if (page == 1 && data.getData().getData().size() == 0) {
                                srlPage.finishLoadMoreWithNoMoreData();
                                EmptyViewHelper.setErrEmpty(rcyList, "一条记录也没有呢~");
                            } else if (data.getData().getData().size() != Integer.parseInt(data.getData().getMeta().getPer_page())) {
                                srlPage.finishLoadMoreWithNoMoreData();
                            } else {
                                srlPage.finishLoadMore();
                            }
                        } else {
                            finishLoadFailed();
                        }

                    }
                });

    }


    /**
     * Stops both indicators, since either may be running, and steps the page back. A failed page 3
     * returns to 2, so the next pull-up asks for 3 again; page 1 is left as it is.
     */
    private void finishLoadFailed() {
        srlPage.finishRefresh();
        srlPage.finishLoadMore();
        if (page > 1) {
            page--;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent event) {
        // Only the "HelpsListInit" message triggers a reload from page 1; any other message is
        // ignored.
        if (event.getMessage().equals("HelpsListInit")) {
            page = 1;
            initData();
        }
    }

    @OnClick({R.id.tv_comment, R.id.tv_questions})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // Both views open the same question dialog with the same hint and send button text.
            case R.id.tv_comment:
            case R.id.tv_questions:
                showInputMsgDialog();
                mInputTextMsgDialog.setMessageTextView("寻求帮忙，4-40字 ~", "提问");
                // The send callback posts the typed msg as the question content for the same point
                // id.
                mInputTextMsgDialog.setmOnTextSendListener((msg, tanmuOpen) -> {

                    EasyHttp.post(getActivity())
                            .api(new TaskHelpQuestionApi().setPoint_id(getString("id")).setContent(msg))
                            .request(new HttpCallback<HttpData<Void>>(this) {
                                @Override
                                public void onSucceed(HttpData<Void> data) {
                                    if (data.getState() == 0) {
                                        // After a successful post the list is reloaded from page 1.
                                        // The server message is shown as a toast whatever the
                                        // state.
                                        page = 1;
                                        initData();
                                    }
                                    toast(data.getMessage());
                                }
                            });

                });
                break;
        }
    }

    private void showInputMsgDialog() {
        WindowManager windowManager = getActivity().getWindowManager();
        Display display = windowManager.getDefaultDisplay();
        WindowManager.LayoutParams lp = mInputTextMsgDialog.getWindow().getAttributes();
        // The dialog is stretched to the full display width, and the keyboard is asked to show
        // when it opens.
        lp.width = display.getWidth();
        mInputTextMsgDialog.getWindow().setAttributes(lp);
        mInputTextMsgDialog.setCancelable(true);
        mInputTextMsgDialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        mInputTextMsgDialog.show();
    }

    /**
     * 初始化
     *
     * @param savedInstanceState
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds the @BindView fields and the @OnClick handler to this activity's views.
        ButterKnife.bind(this);
    }



    /**
     * Renders one question per row with its answer, answer count and a delete control; the row and
     * delete clicks are wired inside convert for each bound row.
     */
    class HelpsListAdapter extends BaseQuickAdapter<TaskHelpQuestionsBean.DataBean, BaseViewHolder> {

        public HelpsListAdapter() {
            super(R.layout.adapter_helps_list);
        }

        @Override
        protected void convert(BaseViewHolder baseViewHolder, TaskHelpQuestionsBean.DataBean s) {
            // An empty answer string hides the answer text, its image and the answer count. The
            // delete button is hidden when question_is_mine is "2", so only other values show it.
            baseViewHolder.setText(R.id.tv_problem, s.getQuestion())
                    .setText(R.id.tv_answer, String.format("%s：%s", s.getAnswer_user_name(), s.getAnswer()))
                    .setGone(R.id.tv_answer, s.getAnswer().equals(""))
                    .setGone(R.id.tv_answer_image, s.getAnswer().equals(""))
                    .setGone(R.id.tv_answers, s.getAnswer().equals(""))
                    .setText(R.id.tv_answers, String.format("全部%s个回答", s.getAnswers_count()))
                    .setGone(R.id.tv_del, s.getQuestion_is_mine().equals("2"));

            // Opens the detail screen with this question's id as the "id" extra.
            baseViewHolder.getView(R.id.ll_item).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startActivity(new Intent(getActivity(), HelpsListDetailsActivity.class).putExtra("id", s.getId()));


                }
            });
            baseViewHolder.getView(R.id.tv_del).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Deletion waits for confirmation in a dialog; cancelling it sends nothing.
                    new MessageDialog.Builder(HelpsListActivity.this)
                            .setMessage("是否确认删除该问题？")
                            // 确定按钮文本
                            .setConfirm("删除")
                            .setCancel("取消")
                            .setListener(new MessageDialog.OnListener() {

                                @Override
                                public void onConfirm(BaseDialog dialog) {
                                    EasyHttp.post(getActivity())
                                            .api(new TaskHelpQuestionDeleteApi().setId(s.getId()))
                                            .request(new HttpCallback<HttpData<Void>>(HelpsListActivity.this) {
                                                @Override
                                                public void onSucceed(HttpData<Void> data) {
                                                    if (data.getState() == 0) {
                                                        // The row is looked up by its item when the response
                                                        // arrives, not by position, so earlier removals that
                                                        // shifted rows are taken into account.
                                                        int index = helpsListAdapter.getData().indexOf(s);
                                                        if (index != -1) {
                                                            helpsListAdapter.removeAt(index);
                                                        }
                                                    }
                                                    // The server message is shown as a toast whether or
                                                    // not the deletion succeeded.
                                                    toast(data.getMessage());
                                                }
                                            });
                                }

                                @Override
                                public void onCancel(BaseDialog dialog) {
                                }
                            })
                            .show();
                }
            });
        }
    }
}
